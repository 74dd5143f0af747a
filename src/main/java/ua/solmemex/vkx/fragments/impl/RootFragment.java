/*
 * Abstract base fragment whose whole view is the fragment_root layout. It is inflated with
 * attachToRoot false, so the fragment manager attaches it to the container.
 */
package ua.solmemex.vkx.fragments.impl;

import ua.solmemex.vkx.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class RootFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_root, container, false);
    }
}
