/*
 * Holds typed references to the views of the activity_main layout: a RelativeLayout root with a
 * joystick, three image buttons, two list views, status and info texts and several containers.
 * inflate builds the layout and hands its root to bind. bind looks up each child by ID in a fixed
 * order and either returns a fully filled instance or throws, naming the first ID it could not
 * find. Every public field is final and set once, so a returned binding never holds a missing
 * view.
 */
package com.example.universalcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.universalcontrol.JoystickView;
import com.example.universalcontrol.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnAbout;

  @NonNull
  public final ImageButton btnConnect;

  @NonNull
  public final ImageButton btnSettings;

  @NonNull
  public final LinearLayout infoBar;

  @NonNull
  public final JoystickView joystick;

  @NonNull
  public final ListView logListView;

  @NonNull
  public final LinearLayout rxContainer;

  @NonNull
  public final ListView rxListView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final LinearLayout txContainer;

  @NonNull
  public final TextView txtConnectedDevice;

  @NonNull
  public final TextView txtCurrentProfile;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnAbout,
      @NonNull ImageButton btnConnect, @NonNull ImageButton btnSettings,
      @NonNull LinearLayout infoBar, @NonNull JoystickView joystick,
      @NonNull ListView logListView, @NonNull LinearLayout rxContainer,
      @NonNull ListView rxListView, @NonNull TextView statusText, @NonNull LinearLayout topBar,
      @NonNull LinearLayout txContainer, @NonNull TextView txtConnectedDevice,
      @NonNull TextView txtCurrentProfile) {
    this.rootView = rootView;
    this.btnAbout = btnAbout;
    this.btnConnect = btnConnect;
    this.btnSettings = btnSettings;
    this.infoBar = infoBar;
    this.joystick = joystick;
    this.logListView = logListView;
    this.rxContainer = rxContainer;
    this.rxListView = rxListView;
    this.statusText = statusText;
    this.topBar = topBar;
    this.txContainer = txContainer;
    this.txtConnectedDevice = txtConnectedDevice;
    this.txtCurrentProfile = txtCurrentProfile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that bind was given, cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view by hand when asked, so bind
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the view that was not found.
    int id;
    // Any break leaves this block and skips the constructor, falling through to the exception
    // below.
    missingId: {
      id = R.id.btnAbout;
      // Searches rootView's children for the ID; lookups run in this order, so only the first
      // missing view is reported.
      ImageButton btnAbout = ViewBindings.findChildViewById(rootView, id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btnConnect;
      ImageButton btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      ImageButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.infoBar;
      LinearLayout infoBar = ViewBindings.findChildViewById(rootView, id);
      if (infoBar == null) {
        break missingId;
      }

      id = R.id.joystick;
      JoystickView joystick = ViewBindings.findChildViewById(rootView, id);
      if (joystick == null) {
        break missingId;
      }

      id = R.id.logListView;
      ListView logListView = ViewBindings.findChildViewById(rootView, id);
      if (logListView == null) {
        break missingId;
      }

      id = R.id.rxContainer;
      LinearLayout rxContainer = ViewBindings.findChildViewById(rootView, id);
      if (rxContainer == null) {
        break missingId;
      }

      id = R.id.rxListView;
      ListView rxListView = ViewBindings.findChildViewById(rootView, id);
      if (rxListView == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.txContainer;
      LinearLayout txContainer = ViewBindings.findChildViewById(rootView, id);
      if (txContainer == null) {
        break missingId;
      }

      id = R.id.txtConnectedDevice;
      TextView txtConnectedDevice = ViewBindings.findChildViewById(rootView, id);
      if (txtConnectedDevice == null) {
        break missingId;
      }

      id = R.id.txtCurrentProfile;
      TextView txtCurrentProfile = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentProfile == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityMainBinding((RelativeLayout) rootView, btnAbout, btnConnect, btnSettings,
          infoBar, joystick, logListView, rxContainer, rxListView, statusText, topBar, txContainer,
          txtConnectedDevice, txtCurrentProfile);
    }
    // For example, if btnConnect is absent, id still holds R.id.btnConnect and the message ends in
    // its full resource name, such as com.example.universalcontrol:id/btnConnect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
