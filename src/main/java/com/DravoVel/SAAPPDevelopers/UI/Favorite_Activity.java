/*
 * Shows the links returned by DatabaseAccess.getLinkFav_Links for fav_key in a vertical list. Two
 * handles reach mylinks.db: the shared DatabaseAccess runs the query, while a handle opened here
 * is passed to each Adapter_Show_Link. onCreate loads the banner, sets the toolbar, opens both
 * handles and only then builds the adapter, so the adapter never gets a null handle. Refresh
 * repeats the query and installs a new adapter.
 */
package com.DravoVel.SAAPPDevelopers.UI;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DravoVel.SAAPPDevelopers.Adapter.Adapter_Show_Link;
import com.DravoVel.SAAPPDevelopers.DB.DatabaseAccess;
import com.DravoVel.SAAPPDevelopers.Model.Model_Class_Link;
import com.DravoVel.SAAPPDevelopers.R;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import java.util.ArrayList;

public class Favorite_Activity extends AppCompatActivity implements MaxAdViewAdListener {

    private DatabaseAccess databaseAccess;
    private RecyclerView recyclerView_link;

    SQLiteDatabase sqLiteDatabase;
   /**
    * Both onCreate and Refresh query with this same key.
    */
   String fav_key="1";
   ArrayList<Model_Class_Link> arrayList = new ArrayList<>();

   private Toolbar App_Tool_Bar;

   MaxAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_activity);

        adView = findViewById(R.id.bannerads );
        // The activity is its own listener, so onAdLoaded below decides when the banner shows.
        adView.setListener(this);
        adView.loadAd();

        App_Tool_Bar = findViewById(R.id.main_app_bar);

        setSupportActionBar(App_Tool_Bar);
        App_Tool_Bar.setTitleTextColor(getResources().getColor(R.color.white));
        getSupportActionBar().setTitle("My Favorite Links");

        // Opens, creating if absent, this screen's own handle to the app database; the adapters
        // receive it and onDestroy closes it.
        sqLiteDatabase = openOrCreateDatabase("mylinks.db",MODE_PRIVATE,null);

        databaseAccess = DatabaseAccess.getInstance(this);
        // open() must run before getLinkFav_Links below uses this instance.
        databaseAccess.open();

        recyclerView_link = findViewById(R.id.recyclerview_link);
        recyclerView_link.setHasFixedSize(true);
        recyclerView_link.setLayoutManager(new LinearLayoutManager(this));

        Adapter_Show_Link adapter_show_link = new Adapter_Show_Link(databaseAccess.getLinkFav_Links(fav_key), sqLiteDatabase,this);
        recyclerView_link.setAdapter(adapter_show_link);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This screen's own handle; DatabaseAccess's is shared by every screen and stays open.
        sqLiteDatabase.close();
    }

    /**
     * Public so code holding this activity can redraw the list; it reopens DatabaseAccess, queries
     * again and swaps in a new adapter instead of updating the old one.
     */
    public void Refresh(){
        arrayList.clear();
        databaseAccess.open();
        Adapter_Show_Link adapter_show_link = new Adapter_Show_Link(databaseAccess.getLinkFav_Links(fav_key), sqLiteDatabase,this);
        recyclerView_link.setAdapter(adapter_show_link);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // The banner keeps the visibility the layout gives it until an ad loads; the other
        // callbacks do nothing.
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

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }
}
