/*
 * Sends a sticky battery broadcast at level 80 of 100 before starting MainActivity, so the
 * activity finds a level when it starts. It then visits each tab in TABS order. For each tab it
 * lays the window out at a fixed 480 by 800 pixels and prints every visible, non-empty text depth
 * first. It then draws the same view tree into a bitmap and saves it as a numbered PNG.
 */
package com.fentedex.battery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ads.power.battery.R;
import com.fentedex.battery.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric, which stands in for the device: prints the texts of the main
 * screen under each tab and writes a PNG of each to target/. Left out of the default test run;
 * start it with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    /**
     * This order fixes the screen numbers: saver is screen 1 and operation is screen 4.
     */
    private static final int[] TABS = {R.id.tab_saver, R.id.tab_smart, R.id.tab_notification, R.id.tab_operation};

    @Test
    public void launch() throws Exception {
        // The stand-in device's battery stands at 80%.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 80);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        // The broadcast is sticky and sent before setupActivity, so a receiver registered during
        // startup gets it at once.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        for (int i = 0; i < TABS.length; i++) {
            activity.findViewById(TABS[i]).performClick();
            ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            // Measuring and laying out by hand gives the tree a fixed 480 by 800 size, which
            // matches the bitmap it is drawn into.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            System.out.println("== screen " + (i + 1));
            print(root);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // FileOutputStream throws when the target directory doesn't exist, which fails the
            // run.
            try (FileOutputStream out = new FileOutputStream("target/screen-" + (i + 1) + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void print(View view) {
        // A view that isn't VISIBLE is skipped with all its children, so texts on hidden parts
        // don't print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
