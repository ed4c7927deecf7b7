/*
 * Builds the drawer's list from OCApplication.Titles, remembers the selected position, and
 * forwards each selection to the hosting activity. The host must implement
 * NavigationDrawerCallbacks, which onAttach enforces. The calls come in a set order: onAttach,
 * then onCreate (which builds the screen lists, reads the learned flag and selects the current
 * item), then onCreateView, then the activity's call to setUp, which wires the DrawerLayout and
 * toggle. The help menu item starts a web search using the Hints entry that sits at the same index
 * as the current title. The selected position survives recreation through saved instance state.
 */
package com.lantador.fauxclock.activities;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.lantador.fauxclock.R;

public class NavigationDrawerFragment extends Fragment {

    private static final String logTag = "NavigationDrawerFragment";
    private static final String selectedPositionKey = "selected_navigation_drawer_position";
    static final String drawerLearnedKey = "navigation_drawer_learned";
    /**
     * True only when onCreate received saved state. It stops setUp from opening the drawer again
     * after recreation.
     */
    private boolean restoredFromState;
    /**
     * Indexes Titles, Hints and Frags. It is 0 on a fresh start.
     */
    private int currentPosition = 0;
    private NavigationDrawerCallbacks callbacks;
    private DrawerLayout drawerLayout;
    private ListView drawerListView;
    private View fragmentContainerView;

    private void setupActionBar() {
        ActionBar bar = getActionBar();
        bar.setDisplayShowTitleEnabled(true);
        bar.setSubtitle(R.string.app_side_alter_name);
    }

    private ActionBar getActionBar() {
        return ((ActionBarActivity) getActivity()).getSupportActionBar();
    }

    /**
     * The view and layout checks matter because onCreate calls this before onCreateView and setUp
     * have run, when both are still null. The title is still set right away, so the activity's
     * action bar must already exist.
     */
    void selectItem(int position) {
        currentPosition = position;
        getActionBar().setTitle(OCApplication.Titles.get(position));
        if (drawerListView != null) {
            drawerListView.setItemChecked(position, true);
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }
        if (callbacks != null) {
            // Reaches the host, which replaces the content fragment. This is skipped once onDetach
            // has cleared the callback.
            callbacks.onNavigationDrawerItemSelected(position);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        drawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        drawerListView.setOnItemClickListener(new DrawerItemClickListener(this));
        // The list entries come from Titles in order, so a list row's position matches the index
        // used by selectItem and the help lookup.
        drawerListView.setAdapter(new ArrayAdapter<String>(
                getActionBar().getThemedContext(),
                android.R.layout.simple_list_item_activated_1,
                android.R.id.text1,
                OCApplication.Titles.toArray(new String[OCApplication.Titles.size()])));
        // Re-checks the row chosen in onCreate, which might be a restored position, because the
        // list did not exist then.
        drawerListView.setItemChecked(currentPosition, true);
        return drawerListView;
    }

    @SuppressWarnings("deprecation")
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // fragmentId is the drawer panel's view id. The layout uses it to open, close and test the
        // drawer.
        fragmentContainerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        this.drawerLayout.setDrawerShadow(R.drawable.ic_drawer, GravityCompat.START);
        ActionBar bar = getActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setHomeButtonEnabled(true);

        bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
        drawerToggle = new NavigationDrawerToggle(
                this,
                getActivity(),
                drawerLayout,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        // Open the drawer on first launch until the user has learned about it
        if (!drawerLearned && !restoredFromState) {
            drawerLayout.openDrawer(fragmentContainerView);
        }
        drawerLayout.post(new DrawerLayoutPostRunnable(this));
        // The toggle is also the drawer listener, so it follows the open and close state.
        drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails right away here, not later on the
            // first selection.
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen lists must be filled before selectItem reads Titles, and before the host
        // reads Frags through the callback.
        OCApplication.initScreens();
        drawerLearned = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getBoolean(drawerLearnedKey, false);
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt(selectedPositionKey);
            restoredFromState = true;
        }
        // Selecting in onCreate makes the host show a content fragment at startup, or the restored
        // one.
        selectItem(currentPosition);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The help menu and subtitle appear only while the drawer is open. The activity's own menu
        // covers the closed state.
        if (drawerLayout != null && isDrawerOpen()) {
            menuInflater.inflate(R.menu.menu_help, menu);
            setupActionBar();
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the first chance at the item, for the home button. drawerToggle exists
        // only after setUp.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.action_help){
            Intent helpSearch = new Intent(Intent.ACTION_WEB_SEARCH);
            ActionBar bar = getActionBar();
            if (bar.getTitle() != null) {
                String title = bar.getTitle().toString();
                // The current title maps back to its index. For example, a title equal to
                // Titles.get(3) makes Hints.get(3) the search query. A title not in the list gives
                // -1 and falls through to super.
                final int index = OCApplication.Titles.indexOf(title);
                if (index >= 0) {
                    String hint = OCApplication.Hints.get(index);
                    helpSearch.putExtra(SearchManager.QUERY, hint);
                    // When no installed activity can handle a web search, a toast is shown instead
                    // of starting one.
                    if (helpSearch.resolveActivity(OCApplication.getAppContext().getPackageManager()) != null) {
                        startActivity(helpSearch);
                    } else {
                        Toast.makeText(OCApplication.getAppContext(), R.string.app_search_no_web_browser, Toast.LENGTH_LONG).show();
                    }
                    return true;
                } else Log.e(logTag, "negative index!");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected would never
        // be called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(selectedPositionKey, currentPosition);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the host reference so that later selections do not call into a detached activity.
        callbacks = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the change on so the toggle can update its state. It assumes setUp has already
        // created the toggle.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Created in setUp. It is both the drawer listener and the handler for the home button.
     */
    ActionBarDrawerToggle drawerToggle;

    /**
     * Loaded from the drawerLearnedKey preference in onCreate. When false, the drawer opens on
     * first setUp.
     */
    boolean drawerLearned;

    public static interface NavigationDrawerCallbacks {

        void onNavigationDrawerItemSelected(int position);
    }
}
