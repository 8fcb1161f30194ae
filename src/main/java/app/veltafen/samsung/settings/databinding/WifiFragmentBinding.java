/*
 * Binds the wifi_fragment layout: a ConstraintLayout root with a card, two text views, an image, a
 * SwipeRefreshLayout, an ActivationBanner and a RecyclerView. inflate creates the tree and hands
 * the root to bind. bind finds the seven children in a fixed order and stops at the first one
 * absent, naming it in a NullPointerException. Callers then work with the typed fields, including
 * the two library containers and the app's banner view.
 */
package app.veltafen.samsung.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.veltafen.samsung.settings.R;
import app.veltafen.samsung.settings.ui.customview.ActivationBanner;

public final class WifiFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView currentNetwork;

  @NonNull
  public final TextView currentNetworkName;

  @NonNull
  public final ImageView imageView3;

  /**
   * A library view type, so the view with this id must be a SwipeRefreshLayout or a subclass, or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  /**
   * The app's own banner class; the same type appears in the location layout's binding under a
   * different id.
   */
  @NonNull
  public final ActivationBanner wifiBanner;

  @NonNull
  public final TextView wifiError;

  @NonNull
  public final RecyclerView wifiList;

  private WifiFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView currentNetwork, @NonNull TextView currentNetworkName,
      @NonNull ImageView imageView3, @NonNull SwipeRefreshLayout swipeLayout,
      @NonNull ActivationBanner wifiBanner, @NonNull TextView wifiError,
      @NonNull RecyclerView wifiList) {
    this.rootView = rootView;
    this.currentNetwork = currentNetwork;
    this.currentNetworkName = currentNetworkName;
    this.imageView3 = imageView3;
    this.swipeLayout = swipeLayout;
    this.wifiBanner = wifiBanner;
    this.wifiError = wifiError;
    this.wifiList = wifiList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and without container layout params; the caller must add
    // getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind always receives the inflated ConstraintLayout; the optional attach
    // follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.wifi_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup skips the return and reaches the throw with id set to that view. For
    // example, a missing wifiBanner after four successful lookups leaves id equal to
    // R.id.wifiBanner.
    missingId: {
      id = R.id.currentNetwork;
      CardView currentNetwork = ViewBindings.findChildViewById(rootView, id);
      if (currentNetwork == null) {
        break missingId;
      }

      id = R.id.currentNetworkName;
      TextView currentNetworkName = ViewBindings.findChildViewById(rootView, id);
      if (currentNetworkName == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      // findChildViewById searches below the root, so a view with this id nested inside another
      // child still matches.
      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.wifiBanner;
      ActivationBanner wifiBanner = ViewBindings.findChildViewById(rootView, id);
      if (wifiBanner == null) {
        break missingId;
      }

      id = R.id.wifiError;
      TextView wifiError = ViewBindings.findChildViewById(rootView, id);
      if (wifiError == null) {
        break missingId;
      }

      // Checked last, so a layout missing both wifiError and wifiList reports only wifiError.
      id = R.id.wifiList;
      RecyclerView wifiList = ViewBindings.findChildViewById(rootView, id);
      if (wifiList == null) {
        break missingId;
      }

      // The cast is deferred until all seven children are found, so a missing child is reported
      // before a wrong root type.
      return new WifiFragmentBinding((ConstraintLayout) rootView, currentNetwork,
          currentNetworkName, imageView3, swipeLayout, wifiBanner, wifiError, wifiList);
    }
    // Reached only through a break, so id always names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
