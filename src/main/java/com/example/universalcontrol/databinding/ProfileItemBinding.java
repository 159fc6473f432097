/*
 * Holds typed references to the profile_item row layout: a LinearLayout root with the robot icon,
 * the selection radio button, and the profile name and status texts. inflate builds the row and
 * passes it to bind. bind finds the four children in order and throws a NullPointerException
 * naming the first missing ID.
 */
package com.example.universalcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.universalcontrol.R;

public final class ProfileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgRobotIcon;

  @NonNull
  public final RadioButton radioSelected;

  @NonNull
  public final TextView txtProfileName;

  @NonNull
  public final TextView txtStatus;

  /**
   * Private; bind calls it only after all four views were found.
   */
  private ProfileItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgRobotIcon,
      @NonNull RadioButton radioSelected, @NonNull TextView txtProfileName,
      @NonNull TextView txtStatus) {
    this.rootView = rootView;
    this.imgRobotIcon = imgRobotIcon;
    this.radioSelected = radioSelected;
    this.txtProfileName = txtProfileName;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the row is added by hand only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup for the error message.
    int id;
    // A break jumps past the return to the throw below.
    missingId: {
      id = R.id.imgRobotIcon;
      ImageView imgRobotIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgRobotIcon == null) {
        break missingId;
      }

      id = R.id.radioSelected;
      RadioButton radioSelected = ViewBindings.findChildViewById(rootView, id);
      if (radioSelected == null) {
        break missingId;
      }

      id = R.id.txtProfileName;
      TextView txtProfileName = ViewBindings.findChildViewById(rootView, id);
      if (txtProfileName == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ProfileItemBinding((LinearLayout) rootView, imgRobotIcon, radioSelected,
          txtProfileName, txtStatus);
    }
    // For example, a row without txtStatus reports that ID's full resource name, such as
    // com.example.universalcontrol:id/txtStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
