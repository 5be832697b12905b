/*
 * Shows the tools tab, whose single card opens CustomVideoPickerActivity.
 */
package lib.screenrecoderdemo.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.card.MaterialCardView;

import lib.screenrecoderdemo.CustomVideoPicker.Activites.CustomVideoPickerActivity;
import lib.screenrecoderdemo.R;

public class ToolsFragment extends Fragment implements View.OnClickListener {

    MaterialCardView cardView_btn;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.tools_fragment, container, false);
        findViews(view);
        return view;
    }

    private void findViews(View view) {
      // The card is the only bound view, and this fragment handles its clicks.
      cardView_btn=view.findViewById(R.id.cardView_btn);
      cardView_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cardView_btn) {
            // Starts the picker as a new activity on top of the host activity; no result is
            // expected here.
            startActivity(new Intent(requireActivity(), CustomVideoPickerActivity.class));
        }
    }
}
