/*
 * Binds the menu_content_item views when they are inflated directly into a caller's container.
 * That container then becomes the binding's root. inflate adds the layout's views to the required
 * parent and calls bind on that parent. bind finds a group, a divider, a switch, two text views
 * and an icon in order, and throws on the first missing one. Unlike the other bindings here, the
 * root is kept as a plain View and never cast.
 */
package app.veltafen.samsung.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.veltafen.samsung.settings.R;

public final class MenuContentItemBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view was given to bind, not a view created
   * from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Group clickableGroup;

  /**
   * Typed as a plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Switch menuActive;

  @NonNull
  public final TextView menuAdditional;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView menuTitle;

  private MenuContentItemBinding(@NonNull View rootView, @NonNull Group clickableGroup,
      @NonNull View divider, @NonNull Switch menuActive, @NonNull TextView menuAdditional,
      @NonNull ImageView menuIcon, @NonNull TextView menuTitle) {
    this.rootView = rootView;
    this.clickableGroup = clickableGroup;
    this.divider = divider;
    this.menuActive = menuActive;
    this.menuAdditional = menuAdditional;
    this.menuIcon = menuIcon;
    this.menuTitle = menuTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected at once with the message "parent", before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so they end up as its
    // children and no separate root view is returned for this binding to use.
    inflater.inflate(R.layout.menu_content_item, parent);
    // bind searches the parent, which now holds the inflated views, so the lookups find them
    // there.
    return bind(parent);
  }

  @NonNull
  public static MenuContentItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks here with id set to the view being sought. For example, a missing
    // menu_active switch leaves id equal to R.id.menu_active, and the message names it even though
    // clickableGroup and divider were found.
    missingId: {
      id = R.id.clickableGroup;
      Group clickableGroup = ViewBindings.findChildViewById(rootView, id);
      if (clickableGroup == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.menu_active;
      Switch menuActive = ViewBindings.findChildViewById(rootView, id);
      if (menuActive == null) {
        break missingId;
      }

      id = R.id.menuAdditional;
      TextView menuAdditional = ViewBindings.findChildViewById(rootView, id);
      if (menuAdditional == null) {
        break missingId;
      }

      id = R.id.menuIcon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menuTitle;
      TextView menuTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuTitle == null) {
        break missingId;
      }

      // No cast is needed because rootView is stored as a View, so any container type is accepted
      // as the root.
      return new MenuContentItemBinding(rootView, clickableGroup, divider, menuActive,
          menuAdditional, menuIcon, menuTitle);
    }
    // The id is turned into its resource name so the exception says which view the container
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
