/*
 * Shows the home screen: a logo image above a grid of menu items. A tap on the grid is passed to
 * the host activity through MenuItemSelectionCallbacks, and the logo comes from LogoManager.
 * refreshGridViewData rebuilds the grid from MenuService's current items and must run after
 * onCreateView, which assigns mGridView.
 */
package com.dorletra.grammar.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.dorletra.grammar.Application;
import com.dorletra.grammar.R;
import com.dorletra.grammar.data.api.MenuService;
import com.dorletra.grammar.data.storage.LogoManager;
import com.dorletra.grammar.ui.adapters.HomeMenuItemAdapter;

/**
 * Home fragment with custom logo and menu items
 */
public class HomeFragment extends Fragment {

    private static final String TAG = "HomeFragment";
    private ImageView mLogoView;
    private GridView mGridView;
    private MenuItemSelectionCallbacks mCallbacks;

    /**
     * Required to forward the selection event to the parent activity
     *
     * @param activity Parent activity which is instance of MenuItemSelectionCallbacks
     */
    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        try {
            // The host must implement the callbacks; otherwise the cast error is rethrown with a
            // clearer message, failing at attach time instead of on the first tap.
            mCallbacks = (MenuItemSelectionCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement MenuItemSelectionCallbacks.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        mLogoView = (ImageView) rootView.findViewById(R.id.home_logo);
        mGridView = (GridView) rootView.findViewById(R.id.home_grid_view);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // The host treats menu index 0 as this home screen, so the grid is offset by one:
                // tapping the first cell (position 0) reports 1.
                mCallbacks.onMenuItemSelected(position + 1);
            }
        });

        // Either callback can fire twice, once for the cached logo and once for the download, and
        // each success replaces the image. On failure the view is still made visible, showing
        // whatever image it already has.
        LogoManager.INSTANCE.getCustomLogo(new LogoManager.OnCustomLogoResult() {

            @Override
            public void onSuccess(Drawable drawable) {

                mLogoView.setImageDrawable(drawable);
                mLogoView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure() {

                mLogoView.setVisibility(View.VISIBLE);

            }
        });

        refreshGridViewData();

        return rootView;
    }

    /**
     * Forces grid view to refresh
     */
    public void refreshGridViewData() {

        // A new adapter is built on each call rather than updating the old one, so the grid always
        // reflects the list MenuService returns now.
        mGridView.setAdapter(new HomeMenuItemAdapter(
                        Application.getContext(),
                        MenuService.INSTANCE.getMenuItems()
                )
        );
    }
}
