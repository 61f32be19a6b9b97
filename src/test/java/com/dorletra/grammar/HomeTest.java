/*
 * Tests of MainActivity's home screen after logIn(): the grid of sections with badges from the
 * portal's notification counts, a portal logo kept across starts and dropped at logout, sections
 * opened from the grid and the drawer with their page, title and bar colour, and a tap after the
 * session ends, which leads to LoginActivity. The helpers find a visible badge in a cell, read the
 * logo's width and check a shown page. Data arrives asynchronously, so the tests wait with waitFor
 * before asserting.
 */
package com.dorletra.grammar;

import android.app.ActionBar;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorletra.grammar.data.api.MenuService;
import com.dorletra.grammar.data.storage.LogoManager;
import com.dorletra.grammar.ui.BadgeView;
import com.dorletra.grammar.ui.LoginActivity;
import com.dorletra.grammar.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends PortalTestCase {

    /**
     * Each test starts from logIn() and a newly set up activity.
     */
    private static MainActivity openHome() throws Exception {
        logIn();
        return Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Searches the view tree depth first and returns the first BadgeView it finds, or null when
     * that view is hidden or there is none, so a hidden badge counts as no badge.
     */
    private static BadgeView badge(View view) {
        if (view instanceof BadgeView) {
            return view.getVisibility() == View.VISIBLE ? (BadgeView) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BadgeView badge = badge(((ViewGroup) view).getChildAt(i));
                if (badge != null) {
                    return badge;
                }
            }
        }
        return null;
    }

    /**
     * Gives 0 while the logo is hidden, so waitFor can poll until the portal's 200 pixel wide
     * picture is shown.
     */
    private static int logoWidth(MainActivity activity) {
        ImageView logo = activity.findViewById(R.id.home_logo);
        return logo.getVisibility() == View.VISIBLE ? ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() : 0;
    }

    private static void assertPage(MainActivity activity, String url, String title, String color) {
        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // The WebView has a session cookie for the page, which WebViewFragment.loadUrl copied from
        // the app's cookie store before loading.
        assertTrue(CookieManager.getInstance().getCookie(url).startsWith("PHPSESSID="));

        ActionBar actionBar = activity.getActionBar();
        assertTrue(actionBar.isShowing());
        assertEquals(title, actionBar.getTitle().toString());
        // The bar's container is found by its platform id name, and its private mBackground field
        // is read by reflection to compare the colour.
        View bar = activity.getWindow().getDecorView().findViewById(
                activity.getResources().getIdentifier("action_bar_container", "id", "android"));
        ColorDrawable background = ReflectionHelpers.getField(bar, "mBackground");
        assertEquals(Color.parseColor(color), background.getColor());
    }

    @Test
    public void gridShowsSectionsWithPortalBadges() throws Exception {
        MainActivity activity = openHome();
        GridView grid = activity.findViewById(R.id.home_grid_view);
        // Counts come from the portal after the grid appears, so the test waits until the first
        // cell has a badge.
        waitFor(() -> badge(grid.getAdapter().getView(0, null, grid)) != null);

        assertEquals(4, grid.getAdapter().getCount());
        View schoolNews = grid.getAdapter().getView(0, null, grid);
        assertEquals("School News", ((TextView) schoolNews.findViewById(R.id.home_menu_item_image_text)).getText().toString());
        assertEquals(R.drawable.icon_updates,
                shadowOf(((ImageView) schoolNews.findViewById(R.id.home_menu_item_image)).getDrawable()).getCreatedFromResId());
        // Cells 0 and 2 have counts 3 and 12, and cell 1 has no badge.
        assertEquals("3", badge(schoolNews).getText().toString());
        assertEquals("12", badge(grid.getAdapter().getView(2, null, grid)).getText().toString());
        assertNull(badge(grid.getAdapter().getView(1, null, grid)));
        // The home screen hides the action bar; opening a section shows it again, as assertPage
        // checks.
        assertFalse(activity.getActionBar().isShowing());

        // A recycled cell shows the item that it is given, with that item's badge or none.
        View recycled = grid.getAdapter().getView(1, schoolNews, grid);
        // Reusing the School News cell for item 1 must drop its "3" badge.
        assertEquals("Calendar", ((TextView) recycled.findViewById(R.id.home_menu_item_image_text)).getText().toString());
        assertNull(badge(recycled));
        // Reusing that cell again for item 2 brings back a badge with item 2's own count.
        assertEquals("12", badge(grid.getAdapter().getView(2, recycled, grid)).getText().toString());
    }

    @Test
    public void refusedCountsKeepBadges() throws Exception {
        MainActivity activity = openHome();
        GridView grid = activity.findViewById(R.id.home_grid_view);
        waitFor(() -> badge(grid.getAdapter().getView(0, null, grid)) != null);
        // After logout the next count request is refused, and the callback still runs.
        Application.getAuthenticationService().logout();

        boolean[] answered = {false};
        MenuService.INSTANCE.fetchNotifications(() -> answered[0] = true);
        waitFor(() -> answered[0]);
        // A refused fetch keeps the counts already shown.
        assertEquals("3", badge(grid.getAdapter().getView(0, null, grid)).getText().toString());
    }

    @Test
    public void portalLogoShowsIsKeptAndDroppedAtLogout() throws Exception {
        MainActivity activity = openHome();
        // The logo comes from the portal, so the test waits for its width.
        waitFor(() -> logoWidth(activity) == 200);

        // The next start shows the kept logo before the portal answers.
        assertEquals(200, logoWidth(Robolectric.setupActivity(MainActivity.class)));

        // After onLogOut the test expects LogoManager's reset() to return false.
        Application.onLogOut();
        assertFalse(LogoManager.INSTANCE.reset());
    }

    @Test
    public void gridAndDrawerOpenSectionsAndHomeComesBack() throws Exception {
        MainActivity activity = openHome();
        GridView grid = activity.findViewById(R.id.home_grid_view);
        // Grid cell 0 is School News and opens its page with that section's title and bar colour.
        grid.performItemClick(null, 0, 0);
        assertPage(activity, "https://app.portal.example/school-news/", "School News", "#F57C00");

        // The fragment's view is the drawer's ListView itself, as
        // NavigationDrawerFragment.onCreateView returns it.
        ListView drawer = (ListView) activity.getFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        // Drawer row 2 opens Calendar, which is grid cell 1: the drawer has a home row at 0, so
        // its rows are the grid's cells moved down by one.
        drawer.performItemClick(null, 2, 2);
        assertPage(activity, "https://app.portal.example/calendar/", "Calendar", "#388E3C");
        // The clicked row stays checked in the drawer.
        assertEquals(2, drawer.getCheckedItemPosition());

        drawer.performItemClick(null, 0, 0);
        // Drawer row 0 brings the home grid back and hides the bar again.
        assertNotNull(activity.findViewById(R.id.home_grid_view));
        assertFalse(activity.getActionBar().isShowing());
    }

    @Test
    public void tapAfterSessionEndedOpensLogin() throws Exception {
        MainActivity activity = openHome();
        Application.getAuthenticationService().logout();

        ((GridView) activity.findViewById(R.id.home_grid_view)).performItemClick(null, 1, 1);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The tap starts LoginActivity, not the section's page.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
