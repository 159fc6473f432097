/*
 * Holds typed references to the dialog_edit_profile layout: a ScrollView root with the name field,
 * five command fields and the copy and paste JSON buttons. inflate builds the layout and passes it
 * to bind. bind looks up the eight children in a fixed order and throws a NullPointerException
 * naming the first ID it cannot find. Every field is final and non-null once an instance exists.
 */
package com.example.universalcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.universalcontrol.R;

public final class DialogEditProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCopyJson;

  @NonNull
  public final Button btnPasteJson;

  @NonNull
  public final EditText editBack;

  @NonNull
  public final EditText editFwd;

  @NonNull
  public final EditText editLeft;

  @NonNull
  public final EditText editName;

  @NonNull
  public final EditText editRight;

  @NonNull
  public final EditText editStop;

  /**
   * Private, reached only from bind after all eight lookups have succeeded.
   */
  private DialogEditProfileBinding(@NonNull ScrollView rootView, @NonNull Button btnCopyJson,
      @NonNull Button btnPasteJson, @NonNull EditText editBack, @NonNull EditText editFwd,
      @NonNull EditText editLeft, @NonNull EditText editName, @NonNull EditText editRight,
      @NonNull EditText editStop) {
    this.rootView = rootView;
    this.btnCopyJson = btnCopyJson;
    this.btnPasteJson = btnPasteJson;
    this.editBack = editBack;
    this.editFwd = editFwd;
    this.editLeft = editLeft;
    this.editName = editName;
    this.editRight = editRight;
    this.editStop = editStop;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // The same ScrollView that bind was given.
    return rootView;
  }

  @NonNull
  public static DialogEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent-less inflate: the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view itself when asked, so bind always gets the layout root;
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditProfileBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the exception can name it.
    int id;
    // A break skips the return and reaches the throw below.
    missingId: {
      id = R.id.btnCopyJson;
      Button btnCopyJson = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyJson == null) {
        break missingId;
      }

      id = R.id.btnPasteJson;
      Button btnPasteJson = ViewBindings.findChildViewById(rootView, id);
      if (btnPasteJson == null) {
        break missingId;
      }

      id = R.id.editBack;
      EditText editBack = ViewBindings.findChildViewById(rootView, id);
      if (editBack == null) {
        break missingId;
      }

      id = R.id.editFwd;
      EditText editFwd = ViewBindings.findChildViewById(rootView, id);
      if (editFwd == null) {
        break missingId;
      }

      id = R.id.editLeft;
      EditText editLeft = ViewBindings.findChildViewById(rootView, id);
      if (editLeft == null) {
        break missingId;
      }

      id = R.id.editName;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.editRight;
      EditText editRight = ViewBindings.findChildViewById(rootView, id);
      if (editRight == null) {
        break missingId;
      }

      id = R.id.editStop;
      EditText editStop = ViewBindings.findChildViewById(rootView, id);
      if (editStop == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView.
      return new DialogEditProfileBinding((ScrollView) rootView, btnCopyJson, btnPasteJson,
          editBack, editFwd, editLeft, editName, editRight, editStop);
    }
    // For example, with editStop absent, every earlier lookup succeeds, id is R.id.editStop, and
    // the message names that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
