/*
 * Binds the wifi_form layout: a check box, a text view, an editable text field and a second text
 * view under a ConstraintLayout root. inflate builds the layout, optionally attaches it, and
 * passes the root to bind. bind looks the four children up in order and fails on the first one
 * missing.
 */
package app.veltafen.samsung.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.veltafen.samsung.settings.R;

public final class WifiFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView networkName;

  /**
   * Typed as EditText, the only editable view in this binding, so the view found by this id must
   * be an EditText or a subclass.
   */
  @NonNull
  public final EditText networkPassword;

  @NonNull
  public final TextView textView2;

  private WifiFormBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull TextView networkName, @NonNull EditText networkPassword,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.networkName = networkName;
    this.networkPassword = networkPassword;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params; the root is attached afterwards so bind
    // still receives the inflated ConstraintLayout.
    View root = inflater.inflate(R.layout.wifi_form, parent, false);
    // A true flag with no parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id is updated before each lookup, so a break reports the view just searched. For example, if
    // checkBox and networkName are found but networkPassword is not, the exception names
    // R.id.networkPassword.
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.networkName;
      TextView networkName = ViewBindings.findChildViewById(rootView, id);
      if (networkName == null) {
        break missingId;
      }

      id = R.id.networkPassword;
      EditText networkPassword = ViewBindings.findChildViewById(rootView, id);
      if (networkPassword == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The root cast runs only after all four children are found, and throws ClassCastException
      // for any other root type.
      return new WifiFormBinding((ConstraintLayout) rootView, checkBox, networkName, networkPassword,
          textView2);
    }
    // getResourceName gives the full resource name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
