/*
 * Base fragment whose only override, onCreateView, returns whatever the androidx Fragment default
 * gives, so subclasses start from the standard fragment behaviour.
 */
package lib.screenrecoderdemo.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {






    public BaseFragment()
    {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {





        return super.onCreateView(inflater, container, savedInstanceState);


    }














}
