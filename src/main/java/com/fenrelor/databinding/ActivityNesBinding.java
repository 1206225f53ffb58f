/*
 * Maps the activity_nes layout, rooted in a LinearLayoutCompat, onto a button, a NesSurfaceView
 * and a WebView. Both inflate overloads end in bind, the only place lookups happen. The surface
 * view lookup is the one step with no null check.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrelor.R;
import com.fenrelor.view.NesSurfaceView;

/**
 * Binding for activity_nes; the surface view is optional, the button and web view are required.
 */
public final class ActivityNesBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnLoadRom;

  /**
   * Callers must null-check this field before use. It is null whenever the bound view tree has no
   * surface_view.
   */
  @Nullable
  public final NesSurfaceView surfaceView;

  @NonNull
  public final WebView webview;

  public ActivityNesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnLoadRom, @Nullable NesSurfaceView surfaceView,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.btnLoadRom = btnLoadRom;
    this.surfaceView = surfaceView;
    this.webview = webview;
  }

  @NonNull
  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root is the layout itself, then attached by hand when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_nes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_load_rom;
      AppCompatButton btnLoadRom = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadRom == null) {
        break missingId;
      }

      // No break here: a null result passes straight to the constructor. Because id is overwritten
      // on the next step, a missing surface view never appears in an error.
      id = R.id.surface_view;
      NesSurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayoutCompat.
      return new ActivityNesBinding((LinearLayoutCompat) rootView, btnLoadRom, surfaceView,
          webview);
    }
    // Only btn_load_rom or webview can be named here, since those are the only lookups that break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
