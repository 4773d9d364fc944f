/*
 * Robolectric tests that start the main activity once per test and drive its drawer, toolbar menu,
 * call button and web view client, checking which URL the shared WebView last loaded. Each test
 * reads the WebView and activity captured in setUp. The slide helper advances the main looper so
 * drawer animations finish before a drawer state is asserted. The clickTorRuf helper fakes the
 * current date for one button click and returns the intent it started.
 */
package de.dravavex.lollipopnavdrawertutorial;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedConstruction;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity;
    WebView webView;

    @Before
    public void setUp() {
        // setup() runs the activity through its full start-up lifecycle, so the start page is
        // already loaded before any test runs.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.findViewById(R.id.ivAnzeige);
    }

    @Test
    public void startLoadsStartPage() {
        assertEquals("file:///android_asset/start.html", shadowOf(webView).getLastLoadedUrl());
        // The date view is expected to hold a single space rather than an empty string.
        assertEquals(" ", ((TextView) activity.findViewById(R.id.textViewdate)).getText().toString());
        assertNotNull(activity.getSupportActionBar());
    }

    @Test
    public void drawerItemsLoadTheirPagesAndCloseTheDrawer() {
        DrawerLayout drawer = activity.findViewById(R.id.drawerlayoutgesamt);
        NavigationView navView = activity.findViewById(R.id.navView);
        // items and urls are parallel arrays: the menu entry at index i must load the URL at the
        // same index.
        int[] items = {R.id.drawerViewItem1, R.id.drawerViewItem2, R.id.drawerViewItem3,
                R.id.drawerViewItem4, R.id.drawerViewItem5, R.id.drawerViewItem6};
        String[] urls = {"https://www.verein.example/app/auswertungmann.php",
                "https://www.verein.example/app/auswertungew.php",
                "https://www.verein.example/app/auswertungem.php",
                "https://www.verein.example/app/Bahnen.php",
                "file:///android_asset/regeln.html",
                "file:///android_asset/strafen.html"};
        for (int i = 0; i < items.length; i++) {
            // The home button is expected to open the drawer, so each pass starts from an open
            // drawer.
            shadowOf(activity).clickMenuItem(android.R.id.home);
            slide(drawer);
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));

            // Selecting the item through the menu with flag 0 triggers the selection listener as a
            // tap would.
            navView.getMenu().performIdentifierAction(items[i], 0);
            slide(drawer);
            assertEquals(urls[i], shadowOf(webView).getLastLoadedUrl());
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            // The checked item shows that selection marks the entry, not just that it loads a URL.
            assertTrue(navView.getMenu().findItem(items[i]).isChecked());
        }
    }

    @Test
    public void optionsMenuShowsInfoAndLoadsClubSite() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar1);
        toolbar.getMenu().performIdentifierAction(R.id.action_info, 0);
        assertEquals("Copyright Max Muster \n für Beispielverein e.V.\n max.muster@verein.example",
                ShadowToast.getTextOfLatestToast());

        toolbar.getMenu().performIdentifierAction(R.id.action_web, 0);
        assertEquals("http://www.verein.example", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void torRufCallsOnlyOn29And30June() {
        // Day 29 and day 30 must each start an ACTION_CALL intent to the fixed number.
        for (int tag : new int[] {29, 30}) {
            Intent call = clickTorRuf(5, tag);
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals("tel:015550000000", call.getDataString());
        }
        // These clicks use the wrong day, then the wrong month, so neither may start an activity.
        assertNull(clickTorRuf(5, 28));
        assertNull(clickTorRuf(6, 29));
        // Two toasts across the four clicks means the two rejected clicks showed the message and
        // the accepted calls did not.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Funktioniert nur am 29. und 30. Juni 2019", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadErrorShowsErrorPage() {
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "offline",
                "https://www.verein.example/app/Bahnen.php");
        assertEquals("file:///android_asset/error.html", shadowOf(webView).getLastLoadedUrl());
    }

    private Intent clickTorRuf(int monat, int tag) {
        // Every new Date() made during the click is replaced by a mock reporting the given month
        // and day. Date.getMonth is zero-based, so 5 is the sixth month. Closing the try block
        // ends the interception.
        try (MockedConstruction<Date> dates = mockConstruction(Date.class, (date, context) -> {
            when(date.getMonth()).thenReturn(monat);
            when(date.getDate()).thenReturn(tag);
        })) {
            activity.findViewById(R.id.torRuf).performClick();
        }
        // Returns null when the click started nothing. The intent is also consumed, so a later
        // call sees only activities started after it.
        return shadowOf(activity).getNextStartedActivity();
    }

    // The drawer moves only on computeScroll, once the clock has run past its animation.
    private void slide(DrawerLayout drawer) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        // Runs anything the scroll step posted to the main looper before the drawer state is
        // checked.
        shadowOf(getMainLooper()).idle();
    }
}
