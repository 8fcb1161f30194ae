/*
 * Binds the connectable_item layout, a CardView root holding a button, an image and two text lines
 * for one entry. Both inflate overloads inflate detached and then call bind, which fails with a
 * NullPointerException naming the first missing id.
 */
package app.veltafen.samsung.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.veltafen.samsung.settings.R;

public final class ConnectableItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemSubtext;

  private ConnectableItemBinding(@NonNull CardView rootView, @NonNull Button button,
      @NonNull ImageView itemImage, @NonNull TextView itemName, @NonNull TextView itemSubtext) {
    this.rootView = rootView;
    this.button = button;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemSubtext = itemSubtext;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectableItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card gets no LayoutParams from a container. The three-argument form with
    // attachToParent false resolves them against parent without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so LayoutParams can be resolved, and nothing is attached during
    // inflation, so root stays the CardView.
    View root = inflater.inflate(R.layout.connectable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectableItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ids are checked in the order button, item_image, item_name, item_subtext. The three item ids
    // use underscores, while the fields use camel case.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_subtext;
      TextView itemSubtext = ViewBindings.findChildViewById(rootView, id);
      if (itemSubtext == null) {
        break missingId;
      }

      // This cast requires the layout root to be a CardView.
      return new ConnectableItemBinding((CardView) rootView, button, itemImage, itemName,
          itemSubtext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
