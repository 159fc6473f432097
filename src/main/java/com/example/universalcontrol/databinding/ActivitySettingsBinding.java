/*
 * Holds typed references to the activity_settings layout: the add-profile button, the profile list
 * view and the header, under a RelativeLayout root. inflate builds the layout and passes its root
 * to bind. bind finds the three children in order and throws a NullPointerException naming the
 * first ID that is absent.
 */
package com.example.universalcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.universalcontrol.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnAddProfile;

  @NonNull
  public final ListView profileListView;

  @NonNull
  public final LinearLayout settingsHeader;

  /**
   * Private, so only bind creates instances, and only once all three views were found.
   */
  private ActivitySettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnAddProfile, @NonNull ListView profileListView,
      @NonNull LinearLayout settingsHeader) {
    this.rootView = rootView;
    this.btnAddProfile = btnAddProfile;
    this.profileListView = profileListView;
    this.settingsHeader = settingsHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no attaching and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching is done by hand below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID currently being looked up, and a miss jumps to the exception
    // below naming it.
    missingId: {
      id = R.id.btnAddProfile;
      ImageButton btnAddProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnAddProfile == null) {
        break missingId;
      }

      id = R.id.profileListView;
      ListView profileListView = ViewBindings.findChildViewById(rootView, id);
      if (profileListView == null) {
        break missingId;
      }

      id = R.id.settingsHeader;
      LinearLayout settingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeader == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast fails.
      return new ActivitySettingsBinding((RelativeLayout) rootView, btnAddProfile, profileListView,
          settingsHeader);
    }
    // getResourceName gives the full name, e.g. com.example.universalcontrol:id/settingsHeader
    // when the header is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
