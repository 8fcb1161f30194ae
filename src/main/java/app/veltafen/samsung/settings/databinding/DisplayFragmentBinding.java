/*
 * Keeps typed references to the views of the display_fragment layout: a check box, a seek bar and
 * a text view under a ConstraintLayout root. Both inflate overloads build the layout and pass its
 * root to bind. bind finds each child by id and fails on the first one that is missing. Callers
 * then read the public fields rather than searching the view tree themselves.
 */
package app.veltafen.samsung.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.veltafen.samsung.settings.R;

public final class DisplayFragmentBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it as a ConstraintLayout so callers
   * need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox brightnessAuto;

  @NonNull
  public final SeekBar brightnessPicker;

  @NonNull
  public final TextView textView;

  private DisplayFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox brightnessAuto, @NonNull SeekBar brightnessPicker,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.brightnessAuto = brightnessAuto;
    this.brightnessPicker = brightnessPicker;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisplayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisplayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout params without
    // adding the view. That way bind always gets the inflated root, not the parent.
    View root = inflater.inflate(R.layout.display_fragment, parent, false);
    // A true attachToParent needs a non-null parent, since parent.addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisplayFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks past the return and leaves id holding the view that was not found.
    // For example, if brightnessAuto is found but brightnessPicker is not, id is
    // R.id.brightnessPicker and the exception names it.
    missingId: {
      id = R.id.brightnessAuto;
      CheckBox brightnessAuto = ViewBindings.findChildViewById(rootView, id);
      if (brightnessAuto == null) {
        break missingId;
      }

      id = R.id.brightnessPicker;
      SeekBar brightnessPicker = ViewBindings.findChildViewById(rootView, id);
      if (brightnessPicker == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast runs only after all three children are found, and throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new DisplayFragmentBinding((ConstraintLayout) rootView, brightnessAuto,
          brightnessPicker, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
