/*
 * Inflates fragment_home without attaching it to the container, because the fragment manager
 * attaches the returned view itself; the fragment keeps no state.
 */
package com.calteto.radioseithigal.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calteto.radioseithigal.R;

/**
 * The "Radio" page of the main screen's pager.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }
}
