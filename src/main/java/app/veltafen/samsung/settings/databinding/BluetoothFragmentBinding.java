/*
 * Binds the bluetooth_fragment layout, whose ConstraintLayout root holds sixteen named child
 * views: an activation banner, name and add-device buttons, a progress bar, two RecyclerViews for
 * found and known devices with their CardView holders, an image and several labels. The inflate
 * overloads inflate the layout detached, optionally add it to a parent and pass it to bind. bind
 * finds every view by id and is the only caller of the private constructor. A binding therefore
 * exists only when all sixteen views were found, and its fields never change afterwards.
 */
package app.veltafen.samsung.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.veltafen.samsung.settings.R;
import app.veltafen.samsung.settings.ui.customview.ActivationBanner;

public final class BluetoothFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addDeviceButton;

  /**
   * This field is an ActivationBanner custom view. Its id resource is bluetooth_banner, with an
   * underscore, unlike the camel-case ids of most sibling views.
   */
  @NonNull
  public final ActivationBanner bluetoothBanner;

  @NonNull
  public final TextView bluetoothName;

  @NonNull
  public final Button bluetoothNameButton;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final CardView deviceNameCard;

  @NonNull
  public final ProgressBar discovering;

  @NonNull
  public final RecyclerView foundDevices;

  @NonNull
  public final CardView foundDevicesCard;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final RecyclerView knownDevices;

  @NonNull
  public final CardView knownDevicesCard;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  /**
   * The parameter order must match the argument order in bind, which passes views alphabetically
   * by field name. Swapping two views of the same type, such as two TextViews, would still compile
   * but would bind the wrong view.
   */
  private BluetoothFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addDeviceButton, @NonNull ActivationBanner bluetoothBanner,
      @NonNull TextView bluetoothName, @NonNull Button bluetoothNameButton,
      @NonNull CardView cardView2, @NonNull CardView deviceNameCard,
      @NonNull ProgressBar discovering, @NonNull RecyclerView foundDevices,
      @NonNull CardView foundDevicesCard, @NonNull ImageView imageView2,
      @NonNull RecyclerView knownDevices, @NonNull CardView knownDevicesCard,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView textView7) {
    this.rootView = rootView;
    this.addDeviceButton = addDeviceButton;
    this.bluetoothBanner = bluetoothBanner;
    this.bluetoothName = bluetoothName;
    this.bluetoothNameButton = bluetoothNameButton;
    this.cardView2 = cardView2;
    this.deviceNameCard = deviceNameCard;
    this.discovering = discovering;
    this.foundDevices = foundDevices;
    this.foundDevicesCard = foundDevicesCard;
    this.imageView2 = imageView2;
    this.knownDevices = knownDevices;
    this.knownDevicesCard = knownDevicesCard;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluetoothFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses no parent and no attach, so the caller adds getRoot() to a container
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluetoothFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view as the layout root. If attach were passed to
    // inflate, it would return parent instead, and the cast in bind would target the wrong view.
    View root = inflater.inflate(R.layout.bluetooth_fragment, parent, false);
    if (attachToParent) {
      // This line is reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Sixteen lookups run in order, and id always holds the id currently being tried, so after a
    // break it names the first missing view. For example, a layout lacking both foundDevices and
    // knownDevices reports only foundDevices.
    missingId: {
      id = R.id.addDeviceButton;
      Button addDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceButton == null) {
        break missingId;
      }

      id = R.id.bluetooth_banner;
      ActivationBanner bluetoothBanner = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothBanner == null) {
        break missingId;
      }

      id = R.id.bluetoothName;
      TextView bluetoothName = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothName == null) {
        break missingId;
      }

      id = R.id.bluetoothNameButton;
      Button bluetoothNameButton = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothNameButton == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.deviceNameCard;
      CardView deviceNameCard = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameCard == null) {
        break missingId;
      }

      id = R.id.discovering;
      ProgressBar discovering = ViewBindings.findChildViewById(rootView, id);
      if (discovering == null) {
        break missingId;
      }

      id = R.id.foundDevices;
      // Both RecyclerViews are required, so a layout variant without either one cannot be bound.
      RecyclerView foundDevices = ViewBindings.findChildViewById(rootView, id);
      if (foundDevices == null) {
        break missingId;
      }

      id = R.id.foundDevicesCard;
      CardView foundDevicesCard = ViewBindings.findChildViewById(rootView, id);
      if (foundDevicesCard == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.knownDevices;
      RecyclerView knownDevices = ViewBindings.findChildViewById(rootView, id);
      if (knownDevices == null) {
        break missingId;
      }

      id = R.id.knownDevicesCard;
      CardView knownDevicesCard = ViewBindings.findChildViewById(rootView, id);
      if (knownDevicesCard == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, and the cast runs only after every child has been
      // found.
      return new BluetoothFragmentBinding((ConstraintLayout) rootView, addDeviceButton,
          bluetoothBanner, bluetoothName, bluetoothNameButton, cardView2, deviceNameCard, discovering,
          foundDevices, foundDevicesCard, imageView2, knownDevices, knownDevicesCard, textView4,
          textView5, textView6, textView7);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
