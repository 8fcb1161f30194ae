/*
 * Binds the about_fragment layout to typed references by inflating it, looking up six child views
 * by id and keeping them in final fields next to the root LinearLayout. Both inflate overloads end
 * in bind, and bind is the only caller of the private constructor, so an instance holds all six
 * views or none is made. Three MenuContentItem views are paired with three CardView holders under
 * the aboutImei, aboutModel and aboutSerial ids.
 */
package app.veltafen.samsung.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.veltafen.samsung.settings.R;
import app.veltafen.samsung.settings.ui.customview.MenuContentItem;

public final class AboutFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MenuContentItem aboutImei;

  @NonNull
  public final CardView aboutImeiCard;

  @NonNull
  public final MenuContentItem aboutModel;

  @NonNull
  public final CardView aboutModelCard;

  @NonNull
  public final MenuContentItem aboutSerial;

  @NonNull
  public final CardView aboutSerialCard;

  private AboutFragmentBinding(@NonNull LinearLayout rootView, @NonNull MenuContentItem aboutImei,
      @NonNull CardView aboutImeiCard, @NonNull MenuContentItem aboutModel,
      @NonNull CardView aboutModelCard, @NonNull MenuContentItem aboutSerial,
      @NonNull CardView aboutSerialCard) {
    this.rootView = rootView;
    this.aboutImei = aboutImei;
    this.aboutImeiCard = aboutImeiCard;
    this.aboutModel = aboutModel;
    this.aboutModelCard = aboutModelCard;
    this.aboutSerial = aboutSerial;
    this.aboutSerialCard = aboutSerialCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes are not resolved against any container, and
    // nothing gets attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so the call returns the layout's own root
    // rather than parent, and getRoot keeps pointing at the LinearLayout. Attaching is done by
    // hand afterwards, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.about_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Views are looked up in a fixed order and the first null breaks out, so id names only that
    // view. For example, if aboutImei is present but aboutModel is not, the lookups for
    // aboutModelCard onward never run.
    missingId: {
      id = R.id.aboutImei;
      MenuContentItem aboutImei = ViewBindings.findChildViewById(rootView, id);
      if (aboutImei == null) {
        break missingId;
      }

      id = R.id.aboutImeiCard;
      CardView aboutImeiCard = ViewBindings.findChildViewById(rootView, id);
      if (aboutImeiCard == null) {
        break missingId;
      }

      id = R.id.aboutModel;
      MenuContentItem aboutModel = ViewBindings.findChildViewById(rootView, id);
      if (aboutModel == null) {
        break missingId;
      }

      id = R.id.aboutModelCard;
      CardView aboutModelCard = ViewBindings.findChildViewById(rootView, id);
      if (aboutModelCard == null) {
        break missingId;
      }

      id = R.id.aboutSerial;
      MenuContentItem aboutSerial = ViewBindings.findChildViewById(rootView, id);
      if (aboutSerial == null) {
        break missingId;
      }

      id = R.id.aboutSerialCard;
      CardView aboutSerialCard = ViewBindings.findChildViewById(rootView, id);
      if (aboutSerialCard == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type fails here
      // with ClassCastException, after all six lookups have succeeded.
      return new AboutFragmentBinding((LinearLayout) rootView, aboutImei, aboutImeiCard, aboutModel,
          aboutModelCard, aboutSerial, aboutSerialCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
