/*
 * The drawer's list of MainActivity's menu items. Its ListView passes each click to the host
 * through MenuItemSelectionCallbacks and then closes the drawer. onActivityCreated fills the list
 * from MainActivity's menu items, and setUp, which the host calls with this fragment's id and its
 * DrawerLayout, joins the drawer to the action bar's home button. mCurrentSelectedPosition keeps
 * the checked row so that it can be marked once the list exists. The host must be a MainActivity
 * that implements MenuItemSelectionCallbacks.
 */
package com.dorletra.grammar.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorletra.grammar.R;

import java.util.ArrayList;

/**
 * The navigation drawer, which lists the menu items of MainActivity
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * The host activity, set in onAttach.
     */
    private MenuItemSelectionCallbacks mCallbacks;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Null until setUp runs; a click before then only reaches the host, and the drawer is not
     * closed.
     */
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerListView;
    /**
     * The view that closeDrawer closes, looked up in setUp.
     */
    private View mFragmentContainerView;
    /**
     * Starts at 0, so the first row is checked when the list is first filled.
     */
    private int mCurrentSelectedPosition = 0;

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        try {
            mCallbacks = (MenuItemSelectionCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement MenuItemSelectionCallbacks.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The action bar's home button opens the drawer through onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mDrawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position is also an index into getmMenuItems, since the adapter's texts are
                // built from that list in order.
                mCallbacks.onMenuItemSelected(position);
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
            }
        });
        return mDrawerListView;
    }

    /**
     * The menu items are read once MainActivity's onCreate has loaded them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        ArrayList<String> texts = new ArrayList<>();
        // The cast ties this fragment to MainActivity, and its menu items must be loaded by now,
        // as they are read only once.
        for (com.dorletra.grammar.data.api.model.MenuItem menuItem : ((MainActivity) getActivity()).getmMenuItems()) {
            texts.add(menuItem.text);
        }
        mDrawerListView.setAdapter(new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_activated_1, texts));
        // Marks a row chosen through setSelectedMenuItem before the list view existed.
        mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
    }

    /**
     * Joins the drawer to the action bar's home button
     *
     * @param fragmentId   The id of this fragment in the activity's layout
     * @param drawerLayout The DrawerLayout that holds this fragment
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {

        // Looked up in the activity, so the activity's layout must already be set.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        ActionBar actionBar = getActivity().getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        mDrawerToggle = new ActionBarDrawerToggle(
                getActivity(),
                mDrawerLayout,
                R.drawable.ic_drawer,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Makes the drawer icon match whether the drawer is open now.
        mDrawerToggle.syncState();
    }

    public void setSelectedMenuItem(int position) {

        setSelectedMenuItem(position, false);
    }

    /**
     * Marks the item in the list
     *
     * @param force Marks it even when it is already the selected position
     */
    public void setSelectedMenuItem(int position, boolean force) {

        // An unchanged position is skipped; force marks it again, as after the list is rebuilt.
        if (!force && position == mCurrentSelectedPosition) return;

        mCurrentSelectedPosition = position;
        // Before the view exists only the position is kept; onActivityCreated applies it.
        if (mDrawerListView != null) {
            mDrawerListView.setItemChecked(position, true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toggle gets the home button first and opens or closes the drawer; before setUp, or
        // for other items, the default handling decides.
        return (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item))
                || super.onOptionsItemSelected(item);
    }
}
