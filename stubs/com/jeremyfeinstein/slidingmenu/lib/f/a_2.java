/*
 * Stand-in for the sliding-menu library's activity base (com.jeremyfeinstein.slidingmenu.lib.f.a_2),
 * which no registry serves, under the names MainActivity calls: an androidx AppCompatActivity whose
 * content sits in a SlidingMenu; V() = the sliding menu, b(int) = the layout of the menu behind.
 */
package com.jeremyfeinstein.slidingmenu.lib.f;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class a_2 extends AppCompatActivity {

    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        super.setContentView(slidingMenu);
    }

    /** The sliding menu. */
    public SlidingMenu V() {
        return slidingMenu;
    }

    /** Sets the layout of the menu behind the content. */
    public void b(int layoutResId) {
        slidingMenu.setMenu(getLayoutInflater().inflate(layoutResId, slidingMenu, false));
    }

    @Override
    public void setContentView(int layoutResId) {
        slidingMenu.setContent(getLayoutInflater().inflate(layoutResId, slidingMenu, false));
    }

    @Override
    public void setContentView(View view) {
        slidingMenu.setContent(view);
    }
}
