/*
 * Binds the bluetooth_change_name layout, a LinearLayout root holding a single EditText, through
 * the same inflate-then-bind path as the other bindings in this package.
 */
package app.veltafen.samsung.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.veltafen.samsung.settings.R;

/**
 * Instances come only from bind, so bluetoothChangeName is never null once a binding is
 * constructed.
 */
public final class BluetoothChangeNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText bluetoothChangeName;

  private BluetoothChangeNameBinding(@NonNull LinearLayout rootView,
      @NonNull EditText bluetoothChangeName) {
    this.rootView = rootView;
    this.bluetoothChangeName = bluetoothChangeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluetoothChangeNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluetoothChangeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the LinearLayout itself, which bind then casts. addView
    // attaches it afterwards only when asked to, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.bluetooth_change_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothChangeNameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // There is only one required view, so any failure here names bluetoothChangeName's resource in
    // the NullPointerException.
    missingId: {
      id = R.id.bluetoothChangeName;
      EditText bluetoothChangeName = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothChangeName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new BluetoothChangeNameBinding((LinearLayout) rootView, bluetoothChangeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
