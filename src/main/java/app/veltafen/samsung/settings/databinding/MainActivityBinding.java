/*
 * Binds the main_activity layout: a FrameLayout root holding a button, a card, two text views and
 * a progress bar. The root is also exposed as container. inflate creates the view tree and calls
 * bind. bind casts the root first, then looks up the five children in order and throws on the
 * first one that is absent.
 */
package app.veltafen.samsung.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.veltafen.samsung.settings.R;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not looked up by id: bind fills it from the root cast, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Button licenseActivationButton;

  @NonNull
  public final CardView licenseActivationCard;

  @NonNull
  public final TextView licenseActivationError;

  @NonNull
  public final TextView licenseActivationText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Receives the root twice, once as rootView and once as container, so both fields refer to the
   * same FrameLayout.
   */
  private MainActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull Button licenseActivationButton, @NonNull CardView licenseActivationCard,
      @NonNull TextView licenseActivationError, @NonNull TextView licenseActivationText,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.container = container;
    this.licenseActivationButton = licenseActivationButton;
    this.licenseActivationCard = licenseActivationCard;
    this.licenseActivationError = licenseActivationError;
    this.licenseActivationText = licenseActivationText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the optional attach happens next, so bind receives the inflated
    // FrameLayout rather than the parent.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If any lookup comes back null, control skips the return and reaches the throw with id naming
    // that view. For example, a missing progressBar leaves id equal to R.id.progressBar after four
    // successful lookups.
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before any child id is checked.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.licenseActivationButton;
      Button licenseActivationButton = ViewBindings.findChildViewById(rootView, id);
      if (licenseActivationButton == null) {
        break missingId;
      }

      id = R.id.licenseActivationCard;
      CardView licenseActivationCard = ViewBindings.findChildViewById(rootView, id);
      if (licenseActivationCard == null) {
        break missingId;
      }

      id = R.id.licenseActivationError;
      TextView licenseActivationError = ViewBindings.findChildViewById(rootView, id);
      if (licenseActivationError == null) {
        break missingId;
      }

      id = R.id.licenseActivationText;
      TextView licenseActivationText = ViewBindings.findChildViewById(rootView, id);
      if (licenseActivationText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root cast is repeated for rootView and gives the same object as container.
      return new MainActivityBinding((FrameLayout) rootView, container, licenseActivationButton,
          licenseActivationCard, licenseActivationError, licenseActivationText, progressBar);
    }
    // Reached only through a break, so id is always the last id that was tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
