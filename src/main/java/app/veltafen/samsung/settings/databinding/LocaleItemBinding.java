/*
 * Binds the locale_item layout, whose root is a CardView holding one TextView. inflate builds the
 * view and passes it to bind, which does one lookup and throws if the text view is absent.
 */
package app.veltafen.samsung.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.veltafen.samsung.settings.R;

public final class LocaleItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView localeName;

  private LocaleItemBinding(@NonNull CardView rootView, @NonNull TextView localeName) {
    this.rootView = rootView;
    this.localeName = localeName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LocaleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocaleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the card layout params from that
    // parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.locale_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocaleItemBinding bind(@NonNull View rootView) {
    // There is only one lookup, so the id is used directly with no running id variable or labeled
    // block.
    TextView localeName = ViewBindings.findChildViewById(rootView, R.id.localeName);
    if (localeName == null) {
      String missingId = rootView.getResources().getResourceName(R.id.localeName);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the inflated root is not a CardView.
    return new LocaleItemBinding((CardView) rootView, localeName);
  }
}
