/*
 * Main screen that shows the categories from mylinks.db in a two-column grid and leads to the
 * other screens: create category, settings, favourites, help, sharing and store pages. onCreate
 * binds views through Initial, starts the banner and an interstitial ad, opens DatabaseAccess plus
 * a second raw SQLiteDatabase handle, counts category rows to hide the empty-state hint, then
 * installs the adapter and listeners. Every change in the search box rebuilds the grid from
 * get_Search_Category_Data, and Refresh restores the full list once the box is empty. The
 * favourites button shows the interstitial when one is ready and opens Favorite_Activity after it
 * is hidden, loading a new interstitial each time.
 */
package com.DravoVel.SAAPPDevelopers.UI;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DravoVel.SAAPPDevelopers.Adapter.Adapter_Show_Category;
import com.DravoVel.SAAPPDevelopers.DB.DatabaseAccess;
import com.DravoVel.SAAPPDevelopers.Model.Model_Class_Category;
import com.DravoVel.SAAPPDevelopers.R;
import com.DravoVel.SAAPPDevelopers.Utility.Permission_Class;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

public class Main_Dashboard extends AppCompatActivity implements MaxAdViewAdListener {

    /**
     * Request code that onActivityResult compares against before reading the returned sum.
     */
    protected static final int ID_ACT_SUM = 6001;
    /**
     * Time in milliseconds of the previous back press; static, so it is shared by all instances.
     * It starts at 0, so the first press never exits.
     */
    private static long back_pressed;

    private RecyclerView recyclerView;
    private Adapter_Show_Category adapter_show_category;
    private SQLiteDatabase sqLiteDatabase;
    private DatabaseAccess databaseAccess;
    ArrayList<Model_Class_Category> arrayList = new ArrayList<>();

    private ImageView Btn_Setting,Btn_Fav, Btn_Search,Btn_Search_Cat;
    private RelativeLayout Search_relativeLayout;
    private EditText Txt_search;

    private Button Btn_Create_Category;
    private LinearLayout Img_crt_linearLayout;

    private ActionBarDrawerToggle ActionBar_Toggle;
    private Toolbar App_Tool_Bar;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;

    MaxInterstitialAd interstitialAd;
    MaxAdView adView;
    /**
     * Set to "interstitial" only when the favourites button shows the interstitial; onAdHidden
     * checks it to decide whether to open favourites.
     */
    String adState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);

           // Must run first: it binds the toolbar, drawer, search views and buttons used
           // throughout onCreate.
           Initial();

            adView = findViewById(R.id.bannerads );
            adView.setListener(this);
            adView.loadAd();

            // The activity listens to both the banner and the interstitial, so each callback below
            // can fire for either ad.
            interstitialAd = new MaxInterstitialAd( "f66680244ce40df6", this);
            interstitialAd.setListener(this);
            interstitialAd.loadAd();

            databaseAccess = DatabaseAccess.getInstance(this);
            databaseAccess.open();
            // Second handle to the same file, used directly for the category count and passed to
            // each Adapter_Show_Category; closed in onDestroy.
            sqLiteDatabase = openOrCreateDatabase("mylinks.db",MODE_PRIVATE,null);

            setSupportActionBar(App_Tool_Bar);
            getSupportActionBar().setTitle("Keep My Links");
            App_Tool_Bar.setTitleTextColor(getResources().getColor(R.color.white));

            drawerLayout = findViewById(R.id.drawerlayout);
            // The toggle ties the drawer to the toolbar's home button; syncState draws the icon to
            // match the drawer's current open or closed state.
            ActionBar_Toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
            ActionBar_Toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
            drawerLayout.addDrawerListener(ActionBar_Toggle);
            ActionBar_Toggle.syncState();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem menuItem) {
                    UserMenuSelector(menuItem);
                    // Returning false leaves the tapped item unmarked as selected in the
                    // navigation view.
                    return false;
                }
            });

            // Only the row count is needed, so the cursor is closed at once; with 0 rows the hint
            // stays, with 3 it becomes invisible but keeps its layout space.
            Cursor c = sqLiteDatabase.rawQuery("select * from category", null);
            int icount = c.getCount();
            c.close();

            // Hide the "create category" hint once categories exist
            if(icount > 0){
                Img_crt_linearLayout.setVisibility(View.INVISIBLE);
            }

            recyclerView = findViewById(R.id.recyclerview);
            adapter_show_category = new Adapter_Show_Category(databaseAccess.getCategoryData(), sqLiteDatabase,this);
            recyclerView.setHasFixedSize(true);
            // Two columns per row, so for example 5 categories fill three rows, the last holding
            // one.
            GridLayoutManager manager = new GridLayoutManager(this,2);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter_show_category);

        Txt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke runs a new search query and builds a new adapter; clearing the
                // box to length 0 reloads all categories through Refresh instead.
                if (s.length() != 0)
                {
                    String Search_Key = Txt_search.getText().toString();
                    Search_Category(Search_Key);
                }

                if (s.length() == 0)
                {
                   Refresh();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        Btn_Create_Category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The create screen opens only when Permission_Class.checkPermission returns true;
                // otherwise this tap does nothing more.
                final boolean result = Permission_Class.checkPermission(Main_Dashboard.this);

                if(result){
                    Send_to_Create_Cat();
                }

            }
        });

        Btn_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the search bar and hides the create button; onBackPressed reverses both.
                Search_relativeLayout.setVisibility(View.VISIBLE);
                Btn_Create_Category.setVisibility(View.INVISIBLE);
            }
        });

        Btn_Setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Send_to_Setting();
            }
        });

        Btn_Fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // When the interstitial is ready it is shown and favourites open later from
               // onAdHidden; otherwise favourites open at once. Both branches replace the field
               // with a new MaxInterstitialAd and start loading it, so the next tap has a fresh
               // ad.
               if(interstitialAd.isReady()){
                    interstitialAd.showAd();
                    adState = "interstitial";

                    interstitialAd = new MaxInterstitialAd("f66680244ce40df6", Main_Dashboard.this);
                    interstitialAd.setListener(Main_Dashboard.this);
                    interstitialAd.loadAd();

                }else{

                   Intent intent = new Intent(Main_Dashboard.this, Favorite_Activity.class);
                   startActivity(intent);

                   interstitialAd = new MaxInterstitialAd("f66680244ce40df6", Main_Dashboard.this);
                   interstitialAd.setListener(Main_Dashboard.this);
                   interstitialAd.loadAd();
               }
            }
        });

            Btn_Search_Cat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String Search_Key = Txt_search.getText().toString();

                    // An empty key puts an error on the field and keeps focus there instead of
                    // searching.
                    if (Search_Key.isEmpty()) {
                        Txt_search.setError("Please enter any keyword");
                        Txt_search.requestFocus();
                    }else{

                        // Sends the done editor action to the field before searching with the
                        // typed key.
                        Txt_search.onEditorAction(EditorInfo.IME_ACTION_DONE);
                        Search_Category(Search_Key);
                    }
                }
            });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This screen's own handle; DatabaseAccess's is shared by every screen and stays open.
        sqLiteDatabase.close();
    }

    /**
     * Called when the search box becomes empty: queries all categories again and installs a new
     * adapter, keeping the layout manager already set on the grid.
     */
    public void Refresh(){

        arrayList.clear();
        Adapter_Show_Category adapter_show_category = new Adapter_Show_Category(databaseAccess.getCategoryData(), sqLiteDatabase,this);
        recyclerView.setAdapter(adapter_show_category);
    }

    @Override
    public void onBackPressed() {

        // Every back press first restores the create button and hides the search bar, even when it
        // does not exit.
        Btn_Create_Category.setVisibility(View.VISIBLE);
        Search_relativeLayout.setVisibility(View.INVISIBLE);

        // Exits only if the previous press came less than 2000 ms before; presses at 10000 and
        // 11500 give 12000 > 11500, so the second exits, while a second press at 12500 only toasts
        // again.
        if (back_pressed + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
        }

        // Recorded after the check, so each press is compared with the one before it.
        back_pressed = System.currentTimeMillis();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts only to its own request code with RESULT_OK and a non-null intent; getInt gives 0
        // when the "sum" extra is absent.
        if (requestCode == ID_ACT_SUM && resultCode == Activity.RESULT_OK
                && null != data) {

            Bundle bundle = data.getExtras();
            if(bundle != null) {
                int sum = bundle.getInt("sum");
                new AlertDialog.Builder(this)
                        .setMessage("ActivityB returns the sum: " + sum)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                    }
                                })

                        .create().show();
            }

        }
    }

    /**
     * Replaces the grid with the rows from get_Search_Category_Data(key), setting a new two-column
     * layout manager each call; any exception is caught and ignored, leaving the previous list on
     * screen.
     */
    private void Search_Category(String key){
        try {

            recyclerView = findViewById(R.id.recyclerview);
            adapter_show_category = new Adapter_Show_Category(databaseAccess.get_Search_Category_Data(key), sqLiteDatabase, this);
            recyclerView.setHasFixedSize(true);
            GridLayoutManager manager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter_show_category);
        }catch (Exception e){

        }
    }

    private void Feedback(){
        try {
            // The market URI opens this package's page in the store app; when no app handles it,
            // the same page opens over https.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.DravoVel.SAAPPDevelopers"));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.DravoVel.SAAPPDevelopers"));
            startActivity(intent);
        }

    }

    private void GoTo_Help_Activity(){
        Intent intent = new Intent(Main_Dashboard.this,Help_Activity.class);
        startActivity(intent);
    }

    private void Send_to_Create_Cat(){
        Intent intent = new Intent(Main_Dashboard.this,Create_Category_Activity.class);
        startActivity(intent);
    }

    private void Send_to_Setting(){
        Intent intent = new Intent(Main_Dashboard.this,Settings_Activity.class);
        startActivity(intent);
    }

    /**
     * Sends the store link as plain text through the system chooser, so the user picks the target
     * app each time.
     */
    private void Share_App(){

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                "Share Keep Link App");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.DravoVel.SAAPPDevelopers");

        startActivity(Intent.createChooser(shareIntent, "Share via"));

    }

    private void Goto_More_App(){
        // Searches the store by publisher name; falls back to the web search page when no app
        // handles the market scheme.
        Uri uri = Uri.parse("market://search?q=pub:SAAPP Developers");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/search?q=pub:SAAPP Developers")));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The drawer toggle handles the home button first; other items go to the default handling.
        if (ActionBar_Toggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void UserMenuSelector(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.nav_home:

                // Restarts this screen by finishing it and starting its own intent again, which
                // reruns onCreate and reloads the categories.
                finish();
                startActivity(getIntent());
                break;

            case R.id.nav_setting:
                startActivity(new Intent(Main_Dashboard.this,Settings_Activity.class));
                break;

            case R.id.nav_feedback:
                Feedback();
                break;

            case R.id.nav_share:
                Share_App();
                break;

            case R.id.nav_more_app:
                Goto_More_App();
                break;

            case R.id.nav_help:
                GoTo_Help_Activity();
                break;

        }
    }

    private void Initial(){
        App_Tool_Bar = findViewById(R.id.main_app_bar);
        drawerLayout = findViewById(R.id.drawerlayout);
        navigationView = findViewById(R.id.navigation_view);
        // Each call adds another header to the drawer, so Initial runs once per creation.
        navigationView.inflateHeaderView(R.layout.layout_nav_header);
        Btn_Search_Cat =findViewById(R.id.search_real);
        Txt_search =findViewById(R.id.txt_search);
        Search_relativeLayout =findViewById(R.id.bottom_search);
        Btn_Create_Category = findViewById(R.id.create_category);
        Btn_Search = findViewById(R.id.search);
        Btn_Setting = findViewById(R.id.setting);
        Btn_Fav = findViewById(R.id.favorite);
        Img_crt_linearLayout =findViewById(R.id.layout_img_Crt);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // The banner becomes visible once an ad loads; the interstitial shares this listener, so
        // its load reaches here too.
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {

        // Only when an interstitial shown from the favourites button closes does this open
        // Favorite_Activity and start loading a replacement ad.
        if(adState.equals("interstitial")) {
            Intent myIntent = new Intent(this, Favorite_Activity.class);
            startActivity(myIntent);

            interstitialAd = new MaxInterstitialAd("f66680244ce40df6", this);
            interstitialAd.setListener(this);
            interstitialAd.loadAd();
        }
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }
}
