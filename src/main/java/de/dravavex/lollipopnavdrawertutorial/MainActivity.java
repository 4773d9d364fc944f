/*
 * Hosts one screen whose WebView shows bundled HTML pages and remote result pages, chosen from a
 * navigation drawer or the toolbar menu. onCreate wires the views in order: a call button that
 * only dials on two fixed days of one month, then the WebView with its error fallback, the
 * toolbar, the drawer toggle and the drawer's item listener. The ivanzeige WebView is shared
 * state, and drawer items, the web menu action and the error handler all replace its page.
 * drawerToggle links the toolbar and the drawer, and it is kept in sync through onPostCreate and
 * onConfigurationChanged.
 */
package de.dravavex.lollipopnavdrawertutorial;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.security.Timestamp;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends AppCompatActivity {

    Toolbar toolbar;

    NavigationView navigationView;
    DrawerLayout drawerLayoutgesamt;
    ActionBarDrawerToggle drawerToggle;
    WebView ivanzeige;
    ImageButton torruf;
    Timestamp timestamp;
    Date datum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        torruf = findViewById(R.id.torRuf);
        torruf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datum = new Date();
                // getMonth is zero-based and getDate is the day of the month, both in the default
                // time zone; any day in the following month gives monat one past JUNE, which fails
                // the month check and falls to the outer toast.
                int monat = datum.getMonth();
                int tag = datum.getDate();
                // Monat ist 0-basiert: 5 = Juni
                if (monat == Calendar.JUNE)
                {
                    // Both accepted days send the same call intent; any other day of the month
                    // shows the same toast as the other months.
                    if (tag == 29) {
                        // ACTION_CALL places the call without a dialer confirmation, so the app
                        // must hold the phone-call permission at runtime or startActivity fails.
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:015550000000"));
                        startActivity(callIntent);
                    }
                    else if (tag == 30) {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:015550000000"));
                        startActivity(callIntent);
                    }
                    else {Toast.makeText(getApplicationContext(), "Funktioniert nur am 29. und 30. Juni 2019", Toast.LENGTH_LONG).show();}
                }
                else {Toast.makeText(getApplicationContext(), "Funktioniert nur am 29. und 30. Juni 2019", Toast.LENGTH_LONG).show();}
            }
        });
        ivanzeige = findViewById(R.id.ivAnzeige);
        // JavaScript must be on for the javascript: URL below and for scripts in the loaded pages.
        ivanzeige.getSettings().setJavaScriptEnabled(true);
        ivanzeige.getSettings().setAppCacheEnabled(true);
        ivanzeige.loadUrl("javascript:window.location.reload( true )");
        ivanzeige.loadUrl("file:///android_asset/start.html");
        // Once set, this client also keeps later link navigations inside the WebView, and any load
        // error swaps in the bundled error page.
        ivanzeige.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view , int errorCode , String description , String failingUrl) {
                    ivanzeige.loadUrl("file:///android_asset/error.html");
                }
        });
        TextView textviewdate = findViewById(R.id.textViewdate);
        textviewdate.setText(" ");


        // initiate toolbar
        toolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);

        drawerLayoutgesamt = findViewById(R.id.drawerlayoutgesamt);
        // drawerLayoutgesamt ist das Menü gesamt
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayoutgesamt, R.string.auf, R.string.zu);
        // Registering the toggle as the drawer listener lets it animate the toolbar icon as the
        // drawer slides.
        drawerLayoutgesamt.setDrawerListener(drawerToggle);


        navigationView = findViewById(R.id.navView);

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // An unlisted id loads nothing, but the drawer still closes and the item is still
                // checked.
                switch (menuItem.getItemId()) {
                    case R.id.drawerViewItem1:
                            ivanzeige.loadUrl("https://www.verein.example/app/auswertungmann.php");
                         break;
                    case R.id.drawerViewItem2:
                            ivanzeige.loadUrl("https://www.verein.example/app/auswertungew.php");
                         break;
                    case R.id.drawerViewItem3:
                        ivanzeige.loadUrl("https://www.verein.example/app/auswertungem.php");

                        break;
                    case R.id.drawerViewItem4:
                        ivanzeige.loadUrl("https://www.verein.example/app/Bahnen.php");
                        break;
                    case R.id.drawerViewItem5:
                        ivanzeige.loadUrl("file:///android_asset/regeln.html");
                        break;

                    case R.id.drawerViewItem6:
                        ivanzeige.loadUrl("file:///android_asset/strafen.html");
                        break;

                }

                // Close drawer
                drawerLayoutgesamt.closeDrawers();

                menuItem.setChecked(true);
                // Returning false tells NavigationView not to mark the item as selected itself;
                // the explicit setChecked call above does that instead.
                return false;
            }
        });

        // Shows the home button, which the toggle then draws as the drawer icon.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerToggle.syncState();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id) {

            case R.id.action_info:

                Toast.makeText(getApplicationContext(),"Copyright Max Muster \n für Beispielverein e.V.\n max.muster@verein.example" ,Toast.LENGTH_LONG).show();
                break;

            case R.id.action_web:
                ivanzeige.loadUrl("http://www.verein.example");
                break;

        }
        // Every item, including the two handled above, reaches the toggle; it returns true only
        // for the home button, where it opens or closes the drawer, and otherwise the superclass
        // decides.
        return drawerToggle.onOptionsItemSelected(item)? true:super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after state restore makes the icon match a drawer that was reopened when the
        // activity was recreated.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes size or orientation changes on so the toggle can update its indicator.
        drawerToggle.onConfigurationChanged(newConfig);
    }

}
