/*
 * Binds the locale_fragment layout: a card, a text view and a RecyclerView found under a
 * ConstraintLayout root. inflate creates the layout, optionally attaches it, and hands the root to
 * bind. bind checks the children in a fixed order and throws on the first one absent.
 */
package app.veltafen.samsung.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.veltafen.samsung.settings.R;

public final class LocaleFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView currentLocale;

  @NonNull
  public final RecyclerView localeList;

  /**
   * Private, so the only way to get an instance is through inflate or bind, which guarantee every
   * field is non-null.
   */
  private LocaleFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull TextView currentLocale, @NonNull RecyclerView localeList) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.currentLocale = currentLocale;
    this.localeList = localeList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocaleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocaleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params at this point; attaching is a separate step, so the
    // returned binding's root is the inflated view either way.
    View root = inflater.inflate(R.layout.locale_fragment, parent, false);
    // When this is true the parent must not be null, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocaleFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id is set before each lookup, so a break from this block always reports the view that was
    // searched for last. If current_locale is missing, the message names that id even though
    // cardView was already found.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The id is R.id.current_locale while the field is currentLocale; a rename in the layout
      // must update this line.
      id = R.id.current_locale;
      TextView currentLocale = ViewBindings.findChildViewById(rootView, id);
      if (currentLocale == null) {
        break missingId;
      }

      id = R.id.localeList;
      RecyclerView localeList = ViewBindings.findChildViewById(rootView, id);
      if (localeList == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after every
      // child was found.
      return new LocaleFragmentBinding((ConstraintLayout) rootView, cardView, currentLocale,
          localeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
