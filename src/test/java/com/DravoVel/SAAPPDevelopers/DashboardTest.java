package com.DravoVel.SAAPPDevelopers;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.DravoVel.SAAPPDevelopers.UI.Main_Dashboard;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DashboardTest extends AppTestBase {

    @Test
    public void startShowsTitleEmptyGridAndCreateHint() {
        AppCompatActivity dashboard = Robolectric.buildActivity(Main_Dashboard.class).setup().get();
        assertEquals("Keep My Links", dashboard.getSupportActionBar().getTitle());
        RecyclerView grid = dashboard.findViewById(R.id.recyclerview);
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.layout_img_Crt).getVisibility());
    }

    @Test
    public void existingCategoriesFillTheGridAndHideTheHint() {
        addCategory("Work", "0");
        AppCompatActivity dashboard = Robolectric.buildActivity(Main_Dashboard.class).setup().get();
        RecyclerView grid = dashboard.findViewById(R.id.recyclerview);
        layout(grid);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, dashboard.findViewById(R.id.layout_img_Crt).getVisibility());
    }
}
