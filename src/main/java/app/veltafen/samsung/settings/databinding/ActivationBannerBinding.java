/*
 * Binds the activation_banner layout by inflating its views straight into a parent the caller
 * supplies, and exposes its switch and title TextView. Unlike the other inflate methods here, the
 * parent itself becomes the binding's root.
 */
package app.veltafen.samsung.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.veltafen.samsung.settings.R;

public final class ActivationBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Switch activationSwitch;

  @NonNull
  public final TextView activationTitle;

  private ActivationBannerBinding(@NonNull View rootView, @NonNull Switch activationSwitch,
      @NonNull TextView activationTitle) {
    this.rootView = rootView;
    this.activationSwitch = activationSwitch;
    this.activationTitle = activationTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivationBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check gives a NullPointerException with the message "parent" even when a
    // caller passes null despite the @NonNull annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a non-null parent without an attach flag attaches the inflated views to parent.
    // Because of that, bind searches parent rather than a separate layout root.
    inflater.inflate(R.layout.activation_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivationBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The switch is checked before the title, so the exception names the first of the two that is
    // absent.
    missingId: {
      id = R.id.activationSwitch;
      Switch activationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (activationSwitch == null) {
        break missingId;
      }

      id = R.id.activationTitle;
      TextView activationTitle = ViewBindings.findChildViewById(rootView, id);
      if (activationTitle == null) {
        break missingId;
      }

      return new ActivationBannerBinding(rootView, activationSwitch, activationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
