/*
 * Binds the menu_fragment layout: a ConstraintLayout root, also exposed as main, with seven
 * MenuContentItem children. inflate creates the tree and passes the root to bind. bind casts the
 * root first, then finds the seven items in a fixed order. The first item not found stops the
 * binding and is named in a NullPointerException. Callers use the fields to reach each menu entry
 * without searching by id.
 */
package app.veltafen.samsung.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.veltafen.samsung.settings.R;
import app.veltafen.samsung.settings.ui.customview.MenuContentItem;

public final class MenuFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the root cast in bind rather than a lookup, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * Every menu field has the app's MenuContentItem type, so each view found must be that class or
   * a subclass.
   */
  @NonNull
  public final MenuContentItem menuAbout;

  @NonNull
  public final MenuContentItem menuBluetooth;

  @NonNull
  public final MenuContentItem menuDatetime;

  @NonNull
  public final MenuContentItem menuDisplay;

  @NonNull
  public final MenuContentItem menuLocale;

  @NonNull
  public final MenuContentItem menuLocation;

  @NonNull
  public final MenuContentItem menuWifi;

  private MenuFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout main,
      @NonNull MenuContentItem menuAbout, @NonNull MenuContentItem menuBluetooth,
      @NonNull MenuContentItem menuDatetime, @NonNull MenuContentItem menuDisplay,
      @NonNull MenuContentItem menuLocale, @NonNull MenuContentItem menuLocation,
      @NonNull MenuContentItem menuWifi) {
    this.rootView = rootView;
    this.main = main;
    this.menuAbout = menuAbout;
    this.menuBluetooth = menuBluetooth;
    this.menuDatetime = menuDatetime;
    this.menuDisplay = menuDisplay;
    this.menuLocale = menuLocale;
    this.menuLocation = menuLocation;
    this.menuWifi = menuWifi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor sized by container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so bind gets the inflated ConstraintLayout itself. A true
    // attachToParent then adds it to parent, which must not be null.
    View root = inflater.inflate(R.layout.menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from any lookup skips the return and reaches the throw with id set to that item. For
    // example, a missing menu_datetime leaves id equal to R.id.menu_datetime, and the two items
    // already found are discarded.
    missingId: {
      // This cast comes before the lookups, so a root of the wrong type throws ClassCastException
      // before any child is checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // The ids mix snake_case (menu_about) and camelCase (menuDisplay) while every field is
      // camelCase, so each line must match the id exactly as the layout spells it.
      id = R.id.menu_about;
      MenuContentItem menuAbout = ViewBindings.findChildViewById(rootView, id);
      if (menuAbout == null) {
        break missingId;
      }

      id = R.id.menu_bluetooth;
      MenuContentItem menuBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (menuBluetooth == null) {
        break missingId;
      }

      id = R.id.menu_datetime;
      MenuContentItem menuDatetime = ViewBindings.findChildViewById(rootView, id);
      if (menuDatetime == null) {
        break missingId;
      }

      id = R.id.menuDisplay;
      MenuContentItem menuDisplay = ViewBindings.findChildViewById(rootView, id);
      if (menuDisplay == null) {
        break missingId;
      }

      id = R.id.menu_locale;
      MenuContentItem menuLocale = ViewBindings.findChildViewById(rootView, id);
      if (menuLocale == null) {
        break missingId;
      }

      id = R.id.menuLocation;
      MenuContentItem menuLocation = ViewBindings.findChildViewById(rootView, id);
      if (menuLocation == null) {
        break missingId;
      }

      id = R.id.menuWifi;
      MenuContentItem menuWifi = ViewBindings.findChildViewById(rootView, id);
      if (menuWifi == null) {
        break missingId;
      }

      // The cast for rootView repeats the earlier one and yields the same object as main.
      return new MenuFragmentBinding((ConstraintLayout) rootView, main, menuAbout, menuBluetooth,
          menuDatetime, menuDisplay, menuLocale, menuLocation, menuWifi);
    }
    // Only a break reaches this line, so id is always the item that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
