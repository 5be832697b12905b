/*
 * Binds the tools_fragment layout to its ConstraintLayout root and one MaterialCardView. inflate
 * builds the tree, and bind looks the card up by id and throws with the id's name if it is absent.
 * Otherwise bind returns a binding holding both.
 */
package lib.screenrecoderdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import lib.screenrecoderdemo.R;

public final class ToolsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardViewBtn;

  private ToolsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardViewBtn) {
    this.rootView = rootView;
    this.cardViewBtn = cardViewBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the return value; attachToParent true then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.tools_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolsFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which the exception below then names.
    int id;
    missingId: {
      // With a single lookup, the exception can only ever name cardView_btn.
      id = R.id.cardView_btn;
      MaterialCardView cardViewBtn = ViewBindings.findChildViewById(rootView, id);
      if (cardViewBtn == null) {
        break missingId;
      }

      // Even when the card is found, a root that is not a ConstraintLayout still fails here with
      // ClassCastException.
      return new ToolsFragmentBinding((ConstraintLayout) rootView, cardViewBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
