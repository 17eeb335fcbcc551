/*
 * Runs the app's first screen without a device on a fixed 360x640dp screen and saves what it drew.
 * start() seeds the statuses folder before the activity is built, so anything the launcher screen
 * reads while starting already includes those files. The screenshot is drawn only after setup()
 * has taken the activity through create, start, resume and visible, when the window is laid out.
 */
package com.zennelor.statusdownloader.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zennelor.statusdownloader.free.utils.StatusDownloadUtils;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start, not a test (mvn test does not run it): under Robolectric it plays the phone's part.
 * It copies the files of the folder given as -Dstatuses into the messaging app's statuses folder,
 * launches the manifest's launcher activity and writes a PNG of its window to
 * target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhoneStart {

    @Test
    public void start() throws Exception {
        // An absent or empty property skips the copy, so the screen starts with whatever the
        // folder already holds.
        String statuses = System.getProperty("statuses", "");
        if (!statuses.isEmpty()) {
            FileUtils.copyDirectory(new File(statuses), new File(StatusDownloadUtils.WHATSAPP_STATUSES_LOCATION));
        }
        Context context = RuntimeEnvironment.getApplication();
        // The manifest must declare a launcher activity; without one this intent is null and the
        // next line fails.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        View window = Robolectric.buildActivity(launcher, launch).setup().get().getWindow().getDecorView();

        // Uses the decor view's size after layout; the qualifiers give a 360x640dp screen at
        // xhdpi, which is 2 pixels per dp.
        Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screenshot));
        // The target folder must already exist, because FileOutputStream does not create parent
        // folders.
        try (OutputStream out = new FileOutputStream("target/screenshot.png")) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getName() + "; window in target/screenshot.png");
    }
}
