package com.melbevel.waroftheages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Stand-in for the phone: registers media info for the sounds (the host has no decoder), starts
 * MainActivity as the launcher would, taps the views whose ids -Dtaps gives (comma separated),
 * follows each activity a tap starts, lets the last one run for -Dseconds, then prints what shows
 * and writes the screen to target/screen.png. Run with: mvn test -Dtest=Device -Dtaps=12,1
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DisplayShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {

    private ActivityController<? extends Activity> controller;

    @Test
    public void run() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        String taps = System.getProperty("taps", "");
        for (String tap : taps.split(",")) {
            if (tap.trim().isEmpty()) continue;
            View view = find(controller.get(), Integer.parseInt(tap.trim()));
            if (view == null) {
                System.out.println("no view with id " + tap.trim());
                continue;
            }
            view.performClick();
            controller = follow(controller);
        }
        long end = System.currentTimeMillis() + (long) (Double.parseDouble(System.getProperty("seconds", "1")) * 1000);
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            controller = follow(controller);
        }
        Activity activity = controller.get();
        System.out.println("activity: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            if (dialog instanceof AlertDialog) {
                ShadowAlertDialog shadow = shadowOf((AlertDialog) dialog);
                System.out.println("dialog title: " + shadow.getTitle());
                System.out.println("dialog message: " + shadow.getMessage());
            }
        }
        // Pausing joins the render thread, as onPause does, so the last frame is a whole one.
        controller.pause();
        screenshot(activity);
        controller.stop().destroy();
    }

    /** A view of the activity (its toolbar first, whose icons share ids with buildings), else of the dialog showing over it. */
    static View find(Activity activity, int id) {
        View toolbar = activity.findViewById(R.id.tool_bar);
        View view = toolbar != null ? toolbar.findViewById(id) : null;
        if (view == null) view = activity.findViewById(id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (view == null && dialog != null && dialog.isShowing()) view = dialog.findViewById(id);
        return view;
    }

    /** Runs the posted work and moves on to an activity that it started, as the system would. */
    static ActivityController<? extends Activity> follow(ActivityController<? extends Activity> controller) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        if (next == null) return controller;
        controller.pause().stop();
        Class<? extends Activity> type = next.getComponent().getClassName().endsWith("GameEngine1")
                ? GameEngine1.class : MainActivity.class;
        return Robolectric.buildActivity(type, next).setup();
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + " " + view.getId() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void screenshot(Activity activity) throws Exception {
        View content = activity.findViewById(android.R.id.content);
        Bitmap frame = DisplayShadow.lastFrame;
        Bitmap screen = frame != null ? frame.copy(Bitmap.Config.ARGB_8888, true)
                : Bitmap.createBitmap(Math.max(1, content.getWidth()), Math.max(1, content.getHeight()), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(screen));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
