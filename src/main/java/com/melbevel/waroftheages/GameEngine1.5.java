package com.melbevel.waroftheages;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import java.util.Random;

/**
 * Hosts the game surface and its pause, save and exit controls. It also owns the background music
 * player, which is created again on each resume and released on each pause.
 */
public class GameEngine1 extends AppCompatActivity{

    MediaPlayer mediaPlayer;
    /**
     * Playback offset in milliseconds. onPause saves it before the player is released, and
     * onResume seeks back to it.
     */
    int currentMediaPosition;

    boolean gamePaused;

    int screenWidth, screenLength;
    int stage_level;

    float TL_FrameX, TL_FrameY;
    float academyFrameX, academyFrameY;
    float barrackFrameX, barrackFrameY;
    float beamFrameX, beamFrameY;
    float beastFrameX, beastFrameY;
    float bulletFrame2X, bulletFrame2Y;
    float bulletFrameX, bulletFrameY;
    int calypsoFrameX, calypsoFrameY;
    float calypsoPosX, calypsoPosY;
    float coinFrameX, coinFrameY;
    float coinPosX, coinPosY;
    float explodeFrame2X, explodeFrame2Y;
    float explodeFrameX, explodeFrameY;
    float fireballFrameX, fireballFrameY;
    float firstLevelFrameX, firstLevelFrameY;
    float flamerockFrameX, flamerockFrameY;
    float fortressFrameX, fortressFrameY;
    float fourthLevelFrameX, fourthLevelFrameY;
    float meteorFrameX, meteorFrameY;
    float missileFrameX, missileFrameY;
    float populationPosX, populationPosY;
    float portraitFrameX, portraitFrameY;
    float portraitPosX, portraitPosY;
    float secondLevelFrameX, secondLevelFrameY;
    float skeletonFrameX, skeletonFrameY;
    float thirdLevelFrameX, thirdLevelFrameY;
    float towerFrameX, towerFrameY;
    float towerWeaponFrameX, towerWeaponFrameY;
    float uiWindowFrameX, uiWindowFrameY;
    float uiWindowPosX, uiWindowPosY;
    float upkeepFrameX, upkeepFrameY;
    float upkeepPosX, upkeepPosY;
    float wmFont;

    Bitmap yes_icon, cancel_icon;

    float barrackPositionX = 150.0f, barrackPositionY = 400.0f;
    float bestiaryPositionX = 150.0f, bestiaryPositionY = 400.0f;
    float academyPositionX = 150.0f, academyPositionY = 400.0f;

    ImageButton pauseIcon, saveIcon, exitIcon, exitYes, exitNo;
    ConstraintLayout mainView;

    /**
     * This stays false once the exit dialog is built. Further back presses do nothing until
     * something sets it true again.
     */
    boolean onBackEnable = true;

    GameView gameView;

    @Override
    public void onBackPressed() {

            // Returns here with no effect while the flag is false, so repeated presses cannot
            // stack several dialogs.
            if (onBackEnable) {   //prevents overloading the dialog popup by rapid consecutive clicks.

                // The pause, save and exit buttons are turned off first so they cannot be used
                // while the dialog is open. Only the yes and no buttons are turned on below.
                saveIcon.setEnabled(false);
                pauseIcon.setEnabled(false);
                exitIcon.setEnabled(false);

                onBackEnable = false;

                clickDisable();

                Typeface rocker_font = Typeface.createFromAsset(this.getAssets(), "fonts/newrocker.ttf");
                TextView exitText = new TextView(mainView.getContext());

                exitText.setText("Exit Game?");
                // Fixed view ids for the added dialog views. 5927 and 5925 must stay distinct from
                // each other and from any other id in mainView.
                exitText.setId(5927);
                exitText.setTextColor(Color.parseColor("#dee8ea"));
                exitText.setTextSize(wmFont);
                exitText.setX(exPosX);
                exitText.setY(exPosY);
                exitText.setTypeface(rocker_font);
                ConstraintLayout.LayoutParams exParams = new ConstraintLayout.LayoutParams((int) exWidth, (int) exLength);
                mainView.addView(exitText, exParams);

                exitYes.setImageBitmap(yes_icon);
                exitNo.setImageBitmap(cancel_icon);

                exitYes.setEnabled(true);
                exitNo.setEnabled(true);

                View exitBox = new View(mainView.getContext());
                exitBox.setId(5925);
                ConstraintLayout.LayoutParams backgroundParams = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);

                exitBox.setVisibility(View.VISIBLE);
                exitBox.setBackgroundColor(Color.BLACK);
                // Fades the backdrop from its default full opacity to half, so the game stays
                // faintly visible behind it.
                exitBox.animate().alpha((float)0.5);
                mainView.addView(exitBox, backgroundParams);

            }
    }





    /**
     * These fields are declared below onBackPressed but can still be read there. They must already
     * hold the dialog text's position and size when the back button is pressed.
     */
    float exPosX, exPosY, exWidth, exLength;

    @Override
    protected void onResume(){
        super.onResume();
        // When the flag is set, the game loop and music are not restarted.
        if (gamePaused) {
            onPause();
        } else {
            gamePaused = false;
            gameView.resume();

            // Levels 1 to 5 each have their own track. Any other value, including 0, plays the
            // level 1 track.
            if (stage_level == 1) {
                mediaPlayer = MediaPlayer.create(this, R.raw.level1);
                mediaPlayer.setLooping(true);
                mediaPlayer.setVolume(100, 100);
            } else if (stage_level == 2) {
                mediaPlayer = MediaPlayer.create(this, R.raw.level2);
                mediaPlayer.setLooping(true);
                mediaPlayer.setVolume(100, 100);
            } else if (stage_level == 3) {
                mediaPlayer = MediaPlayer.create(this, R.raw.level3);
                mediaPlayer.setLooping(true);
                mediaPlayer.setVolume(100, 100);
            } else if (stage_level == 4) {
                mediaPlayer = MediaPlayer.create(this, R.raw.level4);
                mediaPlayer.setLooping(true);
                mediaPlayer.setVolume(100, 100);
            } else if (stage_level == 5) {
                mediaPlayer = MediaPlayer.create(this, R.raw.level5);
                mediaPlayer.setLooping(true);
                mediaPlayer.setVolume(100, 100);
            } else {
                mediaPlayer = MediaPlayer.create(this, R.raw.level1);
                mediaPlayer.setLooping(true);
                mediaPlayer.setVolume(100, 100);
            }

            // A new player always starts from 0. The seek then moves it back to where the previous
            // player stopped. On the first resume the saved offset is 0.
            mediaPlayer.start();
            mediaPlayer.seekTo(currentMediaPosition);
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
        gameView.pause();

        // The offset must be read before stop() and release(), because the player cannot be
        // queried after release. The next onResume relies on this value.
        currentMediaPosition = mediaPlayer.getCurrentPosition();
        mediaPlayer.stop();
        mediaPlayer.release();
    }

    @SuppressLint("ViewConstructor")
    class GameView extends SurfaceView implements Runnable{

        Canvas canvas;
        Bitmap terrain;
        Thread gameThread = null;
        SurfaceHolder holder = getHolder();
        /**
         * Written from the UI thread and read by the game thread, so it is volatile and each
         * thread sees the other's writes.
         */
        volatile boolean isPlaying;
        Random random = new Random();
        long fps;

        float centerX = 45;
        float centerY = 28;

        RectF convertedRect = new RectF(), convertedRectBottom = new RectF();
        PointF convertedPoint = new PointF();
        Paint paint = new Paint();
        Paint greenpaint = new Paint();
        Paint goldpaint = new Paint();
        Paint greypaint = new Paint();
        Paint gradient_paint = new Paint();
        Paint health_paint = new Paint();
        Paint border_paint = new Paint();
        Paint alphaPaint = new Paint();
        Paint alphaPaint2 = new Paint();
        Paint alphaPaint3 = new Paint();
        Paint uiPaint = new Paint();

        private long timeFrame;
        /**
         * Every field initializer below runs once, when GameView is constructed. Each one reads
         * the outer class's screen size and sprite sizes as they are at that moment. Those values
         * must be set before the view is created, or these sizes stay 0. For example, with a
         * screenWidth of 1280, frameWidth is 1280 * 0.078 = 99.84, and the Rect below truncates it
         * to 99.
         */
        private float frameWidth = screenWidth * 0.078f, frameHeight = screenLength * 0.1875f;
        private float attackframeWidth = screenWidth * 0.092f, attackframeHeight = screenLength * 0.21f;
        private float frameWidth2 = screenWidth * 0.0977f, frameHeight2 = screenLength * 0.21875f;
        private float knightframeWidth = screenWidth * 0.1f, knightframeHeight = screenLength * 0.22f;
        private float knightAttackFrameWidth = screenWidth * 0.13f, knightAttackFrameHeight = screenLength * 0.245f;

        /**
         * Sprite sheets are assumed to hold 6 frames per row.
         */
        private int frameCount = 6, skeletonFrameCount = 6, lichFrameCount = 6, trollFrameCount = 6;
        private int darkLordFrameCount = 6, bulletFrameCount = 6, explodeFrameCount = 6;


        private int currentFrame = 0, skeletonCurrentFrame = 0;
        private long lastFrameChangeTime = 0;
        /**
         * Milliseconds each animation frame is shown: 10 frames per second, so one 6-frame cycle
         * lasts 600 ms.
         */
        private int frameLength = 100;

        /**
         * Source rectangles within each sprite sheet. They start on the first frame at the origin,
         * and the (int) casts drop any fractional pixel.
         */
        private Rect frameToDraw = new Rect(0, 0, (int)frameWidth, (int)frameHeight);
        private Rect attackFrameToDraw = new Rect(0, 0, (int)attackframeWidth, (int)attackframeHeight);
        private Rect knightframeToDraw = new Rect(0, 0, (int)knightframeWidth, (int)knightframeHeight);
        private Rect knightAttackframeToDraw = new Rect(0, 0, (int)knightAttackFrameWidth, (int)knightAttackFrameHeight);
        private Rect frameToDraw2 = new Rect(0, 0, (int)frameWidth2, (int)frameHeight2);
        private Rect energy_frameToDraw = new Rect(0, 0, (int)beamFrameX, (int)beamFrameY);
        private Rect meteor_frameToDraw = new Rect(0, 0, (int)meteorFrameX, (int)meteorFrameY);
        private Rect towerWeaponFrameToDraw = new Rect(0, 0, (int)towerWeaponFrameX, (int)towerWeaponFrameY);
        private Rect fireballFrameToDraw = new Rect(0, 0, (int)fireballFrameX, (int)fireballFrameY);
        private Rect missileFrameToDraw = new Rect(0, 0, (int)missileFrameX, (int)missileFrameY);
        private Rect flamerockFrameToDraw = new Rect(0, 0, (int) flamerockFrameX, (int) flamerockFrameY);
        private Rect skeletonFrame1 = new Rect(0, 0, (int)skeletonFrameX, (int)skeletonFrameY);
        private Rect barrackFrame = new Rect(0, 0, (int)barrackFrameX, (int)barrackFrameY);
        private Rect fortressFrame = new Rect(0, 0, (int)fortressFrameX, (int)fortressFrameY);
        private Rect towerFrame = new Rect(0, 0, (int)towerFrameX, (int)towerFrameY);
        private Rect bestiaryFrame = new Rect(0, 0, (int)beastFrameX, (int)beastFrameY);
        private Rect academyFrame = new Rect(0, 0, (int)academyFrameX, (int)academyFrameY);
        private Rect FirstLevelFrame = new Rect(0, 0, (int)firstLevelFrameX, (int)firstLevelFrameY);
        private Rect SecondLevelFrame = new Rect(0, 0, (int)secondLevelFrameX, (int)secondLevelFrameY);
        private Rect ThirdLevelFrame = new Rect(0, 0, (int)thirdLevelFrameX, (int)thirdLevelFrameY);
        private Rect FourthLevelFrame = new Rect(0, 0, (int)fourthLevelFrameX, (int)fourthLevelFrameY);
        /**
         * The calypso frame sizes are already ints, so no cast is needed here.
         */
        private Rect calypsoFrame = new Rect(0, 0, calypsoFrameX, calypsoFrameY);
        private Rect bulletFrame = new Rect(0, 0, (int)bulletFrameX, (int)bulletFrameY);
        private Rect explodeFrame = new Rect(0, 0, (int)explodeFrameX, (int)explodeFrameY);
        private Rect bulletFrame2 = new Rect(0, 0, (int)bulletFrame2X, (int)bulletFrame2Y);
        private Rect explodeFrame2 = new Rect(0, 0, (int)explodeFrame2X, (int)explodeFrame2Y);

        private Rect towerWeaponFrame = new Rect(0, 0, (int)towerWeaponFrameX, (int)towerWeaponFrameY);
        private Rect fireballFrame = new Rect(0, 0, (int)fireballFrameX, (int)fireballFrameY);
        private Rect flamerockFrame = new Rect(0, 0, (int)flamerockFrameX, (int)flamerockFrameY);
        private Rect coinFrame = new Rect(0,0, (int)coinFrameX, (int)coinFrameY);
        private Rect upkeepFrame = new Rect(0,0, (int)upkeepFrameX, (int)upkeepFrameY);
        /**
         * Destination rectangles on screen, sized from the position plus the sprite size. For
         * example, a coinPosX of 20 with a coinFrameX of 40 spans 20 to 60.
         */
        private RectF coinPos = new RectF(coinPosX, coinPosY, coinPosX+coinFrameX, coinPosY+coinFrameY);
        /**
         * The population icon reuses the upkeep sprite's size.
         */
        private RectF populationPos = new RectF(populationPosX, populationPosY, populationPosX+upkeepFrameX, populationPosY+upkeepFrameY);
        private RectF upkeepPos = new RectF(upkeepPosX, upkeepPosY, upkeepPosX+upkeepFrameX, upkeepPosY+upkeepFrameY);
        private Rect TL_Frame = new Rect(0, 0, (int)TL_FrameX, (int)TL_FrameY);

        private long startClickTime;
        private float full_dist, deduct;
        private BulletObj tempBullet;



        RectF barrackPos = new RectF(barrackPositionX, barrackPositionY,
                barrackPositionX + barrackFrameX, barrackPositionY + barrackFrameY);
        RectF bestiaryPos = new RectF(bestiaryPositionX, bestiaryPositionY,
                bestiaryPositionX + beastFrameX, bestiaryPositionY + beastFrameY);
        RectF academyPos = new RectF(academyPositionX, academyPositionY,
                academyPositionX + academyFrameX, academyPositionY + academyFrameY);

        RectF calypsoPos = new RectF(calypsoPosX, calypsoPosY,
                calypsoPosX + calypsoFrameX, calypsoPosY + calypsoFrameY);

        private Rect uiWindowFrame = new Rect(0, 0, (int)uiWindowFrameX, (int)uiWindowFrameY);
        /**
         * Unlike the rectangles above, right and bottom are set directly to the frame size, not to
         * the position plus the size.
         */
        private RectF uiWindowPos = new RectF(uiWindowPosX, uiWindowPosY, uiWindowFrameX, uiWindowFrameY);
        private Rect portraitFrame = new Rect(0, 0, (int)portraitFrameX, (int)portraitFrameY);
        private RectF portraitPos = new RectF(portraitPosX, portraitPosY, portraitFrameX, portraitFrameY);

        private RectF vpRect = new RectF(), health_bar = new RectF(), border_bar = new RectF();
        private RectF tempRectC = new RectF();

        private SoundPool soundPool;


        private float left_bound;

        private boolean cLocked = false;

    } // END OF CLASS GAMEVIEW
} // END OF MAIN CLASS
