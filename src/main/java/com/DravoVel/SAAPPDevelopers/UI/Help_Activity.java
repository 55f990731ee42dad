/*
 * Help screen whose three items all open the same tutorial video. watchYoutubeVideo first tries
 * the YouTube app through a vnd.youtube URI and, when no activity can handle that, opens the same
 * video's web page instead.
 */
package com.DravoVel.SAAPPDevelopers.UI;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.DravoVel.SAAPPDevelopers.R;

public class Help_Activity extends AppCompatActivity {

    private TextView Watch_video_category,Link_Video,Private_Video;
   private Toolbar App_Tool_Bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity);

        // Initial binds the three text views and must run before listeners are set on them.
        Initial();

        App_Tool_Bar = findViewById(R.id.toolbar);
        setSupportActionBar(App_Tool_Bar);
        App_Tool_Bar.setTitleTextColor(getResources().getColor(R.color.white));
        getSupportActionBar().setTitle("Help");

        Watch_video_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               watchYoutubeVideo();
            }
        });

        Link_Video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                watchYoutubeVideo();
            }
        });

        Private_Video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                watchYoutubeVideo();
            }
        });
    }

    /**
     * Runs after setContentView, so each lookup finds its view in help_activity.
     */
    private void Initial(){
       Watch_video_category = findViewById(R.id.watch_video_category);
       Link_Video = findViewById(R.id.watch_video_link);
       Private_Video= findViewById(R.id.watch_video_private);
    }

    //Open Help tutorial videos
    public void watchYoutubeVideo(){

        // Both intents carry the same video id; only the scheme differs, app URI first and web URL
        // as fallback.
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + "C5KH5DU8HzI"));
        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.youtube.com/watch?v=" + "C5KH5DU8HzI"));
        try {
            startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            startActivity(webIntent);
        }
    }

}
