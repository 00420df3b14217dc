package com.melbevel.waroftheages;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app as the launcher does and taps through it, with the display stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DisplayShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTestBase {

    ActivityController<? extends Activity> controller;

    @Before
    public void registerSounds() {
        // Gives every sound a 1000 ms length with no preparation delay, so the shadow players can
        // load what the host cannot decode.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void close() {
        // Some tests destroy their activity themselves; it is not destroyed twice.
        if (controller != null && !controller.get().isDestroyed()) controller.pause().stop().destroy();
    }

    MainActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        return (MainActivity) controller.get();
    }

    View view(int id) {
        return Device.find(controller.get(), id);
    }

    void tap(int id) {
        View view = view(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        // Every tap moves on to any activity it started.
        follow();
    }

    /** Runs posted work and moves on to a started activity; returns its intent, or null. */
    Intent follow() {
        ActivityController<? extends Activity> before = controller;
        controller = Device.follow(controller);
        return controller == before ? null : controller.get().getIntent();
    }

    /** Opens stage n from the menu, with the battle's render thread stopped so the test drives it. */
    GameEngine1 battle(int level) {
        launch();
        tap(12);
        tap(level);
        GameEngine1 game = (GameEngine1) controller.get();
        // Stopping the render thread leaves tick as the only thing that advances the battle.
        game.gameView.pause();
        return game;
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    SharedPreferences slot(int n) {
        return controller.get().getApplicationContext().getSharedPreferences("save_file" + n, Context.MODE_PRIVATE);
    }

    /** Picks a build icon (past its first-use tip), drags the ghost to x, y (fractions of the screen) and taps Yes. */
    void place(GameEngine1 game, int icon, float x, float y) {
        tap(icon);
        Dialog tip = ShadowDialog.getLatestDialog();
        // The first use of an icon shows its tip instead of the ghost.
        if (tip != null && tip.isShowing()) {
            tip.dismiss();
            tap(icon);
        }
        // x and y are fractions of the screen, scaled to pixels here.
        game.gameView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x * game.screenWidth, y * game.screenLength, 0));
        // 5 is Yes.
        tap(5);
    }

    /** Places a barrack, a bestiary and an academy at free spots inside the boundary. */
    void placeOneOfEach(GameEngine1 game) {
        place(game, 1, 0.19f, 0.04f);
        place(game, 2, 0.375f, 0.04f);
        place(game, 3, 0.375f, 0.355f);
    }

    /** Opens the tutorial from the menu, with the battle's render thread stopped. */
    GameEngine1 tutorial() {
        launch();
        tap(11);
        GameEngine1 game = (GameEngine1) controller.get();
        game.gameView.pause();
        return game;
    }

    /** Moves the battle on by n ticks of 100 ms, as its render loop does. */
    void tick(GameEngine1 game, int n) {
        for (int i = 0; i < n; i++) {
            // Zeroing the last frame time makes update treat each call as due, whatever the clock
            // says.
            ReflectionHelpers.setField(game.gameView, "lastFrameChangeTime", 0L);
            game.gameView.update();
            game.gameView.draw();
            // Runs the UI work that update posted.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
