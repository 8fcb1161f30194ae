/*
 * Binds the location_fragment layout: an ActivationBanner found under a ConstraintLayout root.
 * inflate builds the view and passes it to bind. bind makes the single lookup and either returns
 * the binding or throws with the missing id's resource name.
 */
package app.veltafen.samsung.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.veltafen.samsung.settings.R;
import app.veltafen.samsung.settings.ui.customview.ActivationBanner;

public final class LocationFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's own ActivationBanner view, so the view found by this id must be that class
   * or a subclass.
   */
  @NonNull
  public final ActivationBanner locationBanner;

  private LocationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActivationBanner locationBanner) {
    this.rootView = rootView;
    this.locationBanner = locationBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attach false. When attachToParent is true,
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.location_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationFragmentBinding bind(@NonNull View rootView) {
    // findChildViewById searches the root's descendants, so a view with this id anywhere below the
    // root matches.
    ActivationBanner locationBanner = ViewBindings.findChildViewById(rootView, R.id.locationBanner);
    if (locationBanner == null) {
      // getResourceName turns the int id into its full resource name for the message.
      String missingId = rootView.getResources().getResourceName(R.id.locationBanner);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast happens after the lookup succeeds, so a missing banner is reported before a wrong
    // root type.
    return new LocationFragmentBinding((ConstraintLayout) rootView, locationBanner);
  }
}
