/*
 * Binds the date_time_fragment layout, a ConstraintLayout root with fifteen child views: a switch,
 * a format ToggleButton, date, time and timezone buttons that each have a label and a value
 * TextView, two divider Views and two further TextViews. inflate inflates detached, optionally
 * attaches, then hands the root to bind, which alone calls the private constructor once every
 * lookup succeeds.
 */
package app.veltafen.samsung.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.veltafen.samsung.settings.R;

public final class DateTimeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button dateButton;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final Switch dateTimeSwitch;

  /**
   * Dividers are bound as plain View, so a view of any type under that id satisfies the lookup.
   */
  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  /**
   * ToggleButton is checked by its declared type. A widget of another class under formatToggle
   * makes the assignment in bind throw ClassCastException instead of breaking out.
   */
  @NonNull
  public final ToggleButton formatToggle;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final Button timeButton;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final Button timezoneButton;

  @NonNull
  public final TextView timezoneLabel;

  @NonNull
  public final TextView timezoneText;

  /**
   * Argument order is alphabetical by field name, so textView13 comes before textView3. bind's
   * constructor call must keep the same order.
   */
  private DateTimeFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button dateButton,
      @NonNull TextView dateLabel, @NonNull TextView dateText, @NonNull Switch dateTimeSwitch,
      @NonNull View divider2, @NonNull View divider3, @NonNull ToggleButton formatToggle,
      @NonNull TextView textView13, @NonNull TextView textView3, @NonNull Button timeButton,
      @NonNull TextView timeLabel, @NonNull TextView timeText, @NonNull Button timezoneButton,
      @NonNull TextView timezoneLabel, @NonNull TextView timezoneText) {
    this.rootView = rootView;
    this.dateButton = dateButton;
    this.dateLabel = dateLabel;
    this.dateText = dateText;
    this.dateTimeSwitch = dateTimeSwitch;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.formatToggle = formatToggle;
    this.textView13 = textView13;
    this.textView3 = textView3;
    this.timeButton = timeButton;
    this.timeLabel = timeLabel;
    this.timeText = timeText;
    this.timezoneButton = timezoneButton;
    this.timezoneLabel = timezoneLabel;
    this.timezoneText = timezoneText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateTimeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses no parent and no attach, so the root carries no container LayoutParams
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateTimeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the ConstraintLayout itself. Passing attachToParent straight to
    // inflate would return parent and break the cast in bind.
    View root = inflater.inflate(R.layout.date_time_fragment, parent, false);
    if (attachToParent) {
      // This needs a non-null parent. The null-parent overload never reaches this line because it
      // passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateTimeFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup overwrites id before searching, so on a break id is the first missing view in
    // this order. For example, with dateButton present and dateLabel absent, the message names
    // dateLabel, and dateText onward are never looked up.
    missingId: {
      id = R.id.dateButton;
      Button dateButton = ViewBindings.findChildViewById(rootView, id);
      if (dateButton == null) {
        break missingId;
      }

      id = R.id.dateLabel;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.dateTimeSwitch;
      Switch dateTimeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeSwitch == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.formatToggle;
      ToggleButton formatToggle = ViewBindings.findChildViewById(rootView, id);
      if (formatToggle == null) {
        break missingId;
      }

      // textView13 is looked up before textView3, which matches the alphabetical order of the
      // fields.
      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.timeButton;
      Button timeButton = ViewBindings.findChildViewById(rootView, id);
      if (timeButton == null) {
        break missingId;
      }

      id = R.id.timeLabel;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.timezoneButton;
      Button timezoneButton = ViewBindings.findChildViewById(rootView, id);
      if (timezoneButton == null) {
        break missingId;
      }

      id = R.id.timezoneLabel;
      TextView timezoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (timezoneLabel == null) {
        break missingId;
      }

      id = R.id.timezoneText;
      TextView timezoneText = ViewBindings.findChildViewById(rootView, id);
      if (timezoneText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens last, only once all fifteen views have been found.
      return new DateTimeFragmentBinding((ConstraintLayout) rootView, dateButton, dateLabel,
          dateText, dateTimeSwitch, divider2, divider3, formatToggle, textView13, textView3,
          timeButton, timeLabel, timeText, timezoneButton, timezoneLabel, timezoneText);
    }
    // The thrown message is the literal prefix joined with the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
