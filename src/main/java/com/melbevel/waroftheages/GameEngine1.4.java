package com.melbevel.waroftheages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class GameEngine1 extends AppCompatActivity
{
    float CancelPosX;
    float CancelPosY;
    ArrayList<EnemyBuildingJsonHolder> FirstLevelJsonArray;
    Type FortressJson;
    float OWFont;
    float OWFont2;
    float OverWriteNoHeight;
    float OverWriteNoWidth;
    float OverWriteNoX;
    float OverWriteNoY;
    float OverWritePromptHeight;
    float OverWritePromptWidth;
    float OverWritePromptX;
    float OverWritePromptY;
    float OverWriteYesHeight;
    float OverWriteYesWidth;
    float OverWriteYesX;
    float OverWriteYesY;
    float SaveButtonHeight;
    float SaveButtonWidth;
    float SaveButtonX1;
    float SaveButtonX2;
    float SaveButtonX3;
    float SaveButtonX4;
    float SaveButtonY1;
    float SaveButtonY2;
    float SaveButtonY3;
    float SaveButtonY4;
    float SaveCancelHeight;
    float SaveCancelWidth;
    float SaveCancelX;
    float SaveCancelY;
    float SaveFontSize;
    float TL_FrameX;
    float TL_FrameY;
    float TL_PositionX;
    float TL_PositionY;
    ArrayList<FortressJsonHolder> TowerJsonArray;
    float YesPosX;
    float YesPosY;
    int academyBtnClickCnt;
    ImageButton academyBuild;
    float academyFrameX;
    float academyFrameY;
    float academyIconPosX;
    float academyIconPosY;
    Bitmap academy_icon;
    float alertDialogHeight;
    float alertDialogPosX;
    float alertDialogPosY;
    float alertDialogWidth;
    Typeface alertFont;
    Type allyBuildingType;
    ArrayList<BaseMobileJsonHolder> allyJsonArray;
    int allyPopulationCnt;
    float allyTowerPosX1;
    float allyTowerPosX2;
    float allyTowerPosX3;
    float allyTowerPosY1;
    float allyTowerPosY2;
    float allyTowerPosY3;
    ArrayList<soldierObject> allyUnitArchive;
    int barrackBtnClickCnt;
    ImageButton barrackBuild;
    float barrackFrameX;
    float barrackFrameY;
    float barrackIconPosX;
    float barrackIconPosY;
    ArrayList<barrackObject> barrackObjArray;
    Bitmap barrack_icon;
    float beamFrameX;
    float beamFrameY;
    ImageButton beastBuild;
    float beastFrameX;
    float beastFrameY;
    float beastIconPosX;
    float beastIconPosY;
    int bestiaryBtnClickCnt;
    Bitmap bestiary_icon;
    float botBound;
    Runnable botPressed;
    float btnFont1;
    float btnHeight1;
    float btnWidth1;
    AlertDialog.Builder builder;
    AlertDialog.Builder builder2;
    AlertDialog.Builder builder3;
    float buildingBtnFont;
    float buildingBtnHeight;
    float buildingBtnPosX1;
    float buildingBtnPosX2;
    float buildingBtnPosX3;
    float buildingBtnPosY1;
    float buildingBtnPosY2;
    float buildingBtnPosY3;
    float buildingBtnWidth;
    float bulletFrame2X;
    float bulletFrame2Y;
    float bulletFrameX;
    float bulletFrameY;
    float button_bottom;
    float button_left;
    float button_right;
    float button_top;
    int calypsoFrameX;
    int calypsoFrameY;
    float calypsoPosX;
    float calypsoPosY;
    ImageButton cancelIcon;
    Bitmap coin;
    ImageButton coinButton;
    float coinFrameX;
    float coinFrameY;
    float coinPosX;
    float coinPosY;
    float darkLordFrameX;
    float darkLordFrameY;
    float discFrameX;
    float discFrameY;
    float discPosX;
    float discPosY;
    float enemyBuildingPosX1;
    float enemyBuildingPosX10;
    float enemyBuildingPosX11;
    float enemyBuildingPosX12;
    float enemyBuildingPosX2;
    float enemyBuildingPosX3;
    float enemyBuildingPosX4;
    float enemyBuildingPosX5;
    float enemyBuildingPosX6;
    float enemyBuildingPosX7;
    float enemyBuildingPosX8;
    float enemyBuildingPosX9;
    float enemyBuildingPosY1;
    float enemyBuildingPosY10;
    float enemyBuildingPosY11;
    float enemyBuildingPosY12;
    float enemyBuildingPosY2;
    float enemyBuildingPosY3;
    float enemyBuildingPosY4;
    float enemyBuildingPosY5;
    float enemyBuildingPosY6;
    float enemyBuildingPosY7;
    float enemyBuildingPosY8;
    float enemyBuildingPosY9;
    Type enemyBuildingType;
    ArrayList<BaseMobileJsonHolder> enemyJsonArray;
    int enemyPopulationCnt;
    float enemyTowerPosX1;
    float enemyTowerPosX2;
    float enemyTowerPosX3;
    float enemyTowerPosX4;
    float enemyTowerPosY1;
    TextView errMsgText;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Disk reads, disk writes and network calls on this thread are only logged, never fatal,
        // so slow work on the main thread shows up in the log without stopping the game.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()   // or .detectAll() for all detectable problems
                .penaltyLog()
                .build());
        // Unlike the thread policy, this one ends the process when a closable or SQLite object is
        // leaked. Any stream, cursor or similar resource opened anywhere in the app must be
        // closed, or the game stops.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects()
                .penaltyLog()
                .penaltyDeath()
                .build());

        // Both policies are installed before the superclass call so that they also cover the work
        // done inside it.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // With no "globalLevel" extra the stage is 0. Stage 0 is the tutorial: it alone gets the
        // info icons, the status buttons and the welcome dialogs, and it starts the build buttons
        // at zero clicks.
        stage_level = intent.getIntExtra("globalLevel",0);


        if(stage_level==1) {
            gold = 500;
            mediaPlayer = MediaPlayer.create(this, R.raw.level1);
            mediaPlayer.setLooping(true); // Set looping
            mediaPlayer.setVolume(100, 100);
        }
        else if(stage_level==2)
        {
            gold = 500;
            mediaPlayer = MediaPlayer.create(this, R.raw.level2);
            mediaPlayer.setLooping(true); // Set looping
            mediaPlayer.setVolume(100, 100);
        }
        else if(stage_level==3)
        {
            gold = 650;
            mediaPlayer = MediaPlayer.create(this, R.raw.level3);
            mediaPlayer.setLooping(true); // Set looping
            mediaPlayer.setVolume(100, 100);
        }
        else if(stage_level==4)
        {
            gold = 800;
            mediaPlayer = MediaPlayer.create(this, R.raw.level4);
            mediaPlayer.setLooping(true); // Set looping
            mediaPlayer.setVolume(100, 100);

        }
        else if(stage_level==5)
        {
            gold = 1000;
            mediaPlayer = MediaPlayer.create(this, R.raw.level5);
            mediaPlayer.setLooping(true); // Set looping
            mediaPlayer.setVolume(100, 100);

        }
        else
        {
            // Stage 0 and any value above 5 land here, with 2000 gold and the first level's music.
            gold = 2000;
            mediaPlayer = MediaPlayer.create(this, R.raw.level1);
            mediaPlayer.setLooping(true); // Set looping
            mediaPlayer.setVolume(100, 100);
        }


        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The visible screen is treated as 90 by 55 world metres. If size.x is an int the division
        // truncates: 1920 / 90 gives 21, not 21.33, and 1080 / 55 gives 19. Every position derived
        // from these values inherits that rounding.
        pixelPerMeterX = size.x / 90;
        pixelPerMeterY = size.y / 55;
        // The screen centre and screen size are kept in pixels. Most layout values below are
        // fractions of these two sizes.
        screenCenterX = size.x / 2;
        screenCenterY = size.y / 2;
        screenWidth = size.x;
        screenLength = size.y;

        // The handler runs on the main looper, so other threads can post here to remove views
        // safely. Only what == 5 is acted on and every other message is ignored. "Index" must be a
        // valid position in the chosen list, or get() throws.
        messageHandler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                if(msg.what == 5) //Delete from Object Archive
                {
                    //Determine the object type
                    Bundle bundle = msg.getData();
                    int objectType = bundle.getInt("Object");
                    int index = bundle.getInt("Index");
                    // Object type 1 means the barrack list and 4 means the tower list. Other types
                    // do nothing.
                    if(objectType == 1)//barrack
                    {
                        // A view that is null or already detached is skipped, so a repeated delete
                        // message for the same object is harmless.
                        if(barrackObjArray.get(index).tv5!= null)
                        {
                            ViewGroup vg = (ViewGroup)(barrackObjArray.get(index).tv5.getParent());
                            if(vg != null)
                            {
                                vg.removeView(barrackObjArray.get(index).tv5);
                            }
                        }
                    }
                    else if (objectType==4)//Tower
                    {
                        if(towerArray.get(index).tv5!= null)
                        {
                            ViewGroup vg = (ViewGroup)(towerArray.get(index).tv5.getParent());
                            if(vg != null)
                            {
                                vg.removeView(towerArray.get(index).tv5);
                            }
                        }
                    }
                }
            }
        };
        // While the up arrow is held, this runnable reposts itself every 100 ms and moves the view
        // centre 4 metres per tick. The touch listener stops it on release.
        upPressed = new Runnable() {
            @Override
            public void run() {
                // Movement stops once the centre is within half a screen height plus 12 metres of
                // the top edge. The check runs before the step, so the last step can overshoot the
                // limit by up to 4 metres.
                if(globalCenterY>metresToShowY/2+12)
                {
                    globalCenterY = globalCenterY-4;
                }
                buttonPressHandler.postDelayed(upPressed, 100);
            }
        };

        botPressed = new Runnable() {
            @Override
            public void run() {
                // The lower limit is the world height minus half a screen height minus 2 metres.
                if(globalCenterY<targetWorldHeight-metresToShowY/2-2)
                {
                    globalCenterY=globalCenterY+4;
                }
                buttonPressHandler.postDelayed(botPressed,100);
            }
        };

        leftPressed = new Runnable() {
            @Override
            public void run() {
                // The left limit is half the visible width, so the view never pans past the left
                // edge by more than one 4-metre step.
                if(globalCenterX>metresToShowX/2)
                {
                    globalCenterX = globalCenterX-4;
                }
                buttonPressHandler.postDelayed(leftPressed,100);
            }
        };

        rightPressed = new Runnable() {
            @Override
            public void run() {
                // The right limit allows the centre to reach 2 metres beyond world width minus
                // half the visible width.
                if(globalCenterX<targetWorldWidth-metresToShowX/2+2)
                {
                    globalCenterX=globalCenterX+4;
                }
                buttonPressHandler.postDelayed(rightPressed,100);
            }
        };

        errMsgHandler = new Handler(Looper.getMainLooper());

        // Posted to errMsgHandler so that an error message clears itself after whatever delay the
        // poster chooses.
        errMsgRunnable = new Runnable() {
            @Override
            public void run() {
                errMsgText.setText("");
            }
        };




        // These counters start at zero. Each barrack restored at the end of this method adds one
        // to upkeepCnt.
        gamePaused =false;
        allyPopulationCnt = 0;
        enemyPopulationCnt = 0;
        upkeepCnt = 0;
        populationLimit = 25;
        upkeepLimit = 7;

        // A 2-metre dead zone in pixels. For example, 2 × 21 gives 42 px on a 1920-wide screen.
        hapticX = 2*pixelPerMeterX;//Boundaries for movement
        hapticY = 2*pixelPerMeterY;

        // The movement area spans the left 57% of the width and the full height.
        upper_boundaryX = (float) (screenWidth *0.57);
        upper_boundaryY = (float) (screenLength *1);
        lower_boundaryX = (float) (0);
        lower_boundaryY = (float) (0);
        button_left  = (float) (0);
        button_right = (float) (screenWidth *0.17);
        button_top = (float) (screenLength*0.55);
        button_bottom = (float) (screenLength*0.825);

        // The interface rectangle covers 15% to 53.5% of the width and 55% to 82.5% of the height,
        // overlapping the button column on the left.
        interface_left  = (float) (screenWidth *0.15);
        interface_right = (float) (screenWidth *0.535);
        interface_top = (float) (screenLength*0.55);
        interface_bottom = (float) (screenLength*0.825);


        //Creating the static calypso frame and position
        calypsoFrameX = (int) (screenWidth * 0.348);
        calypsoFrameY = (int) (screenLength * 0.22);
        calypsoPosX  = (int) (screenWidth * 0.17);
        calypsoPosY  = (int) (screenLength * 0.57);

        //device specific measurements
        yourFortressPosX = 177*pixelPerMeterX;
        yourFortressPosY = 31*pixelPerMeterY;
        myFortressPosX = 4*pixelPerMeterX;
        myFortressPosY = 32*pixelPerMeterY;
        allyTowerPosX1 = 62*pixelPerMeterX;
        allyTowerPosX2 = 62*pixelPerMeterX;
        allyTowerPosX3 = 62*pixelPerMeterX;

        allyTowerPosY1 = 5*pixelPerMeterY;
        allyTowerPosY2 = 28*pixelPerMeterY;
        allyTowerPosY3 = 50*pixelPerMeterY;

        enemyTowerPosX1 = 124*pixelPerMeterX;
        enemyTowerPosX2 = 124*pixelPerMeterX;
        enemyTowerPosX3 = 124*pixelPerMeterX;
        // The fourth enemy tower is the only one that does not share an x position with the other
        // three.
        enemyTowerPosX4 = 118*pixelPerMeterX;

        enemyTowerPosY1 = 5*pixelPerMeterY;
        enemyTowerPosY2 = 28*pixelPerMeterY;
        enemyTowerPosY3 = 50*pixelPerMeterY;
        enemyTowerPosY4 = 45*pixelPerMeterY;


        // Enemy buildings form four columns of three, at 165.5, 148.276, 134.48 and 122 metres.
        // Each column is indexed top to bottom by the matching Y fields.
        enemyBuildingPosX1 = (float) (165.5f*pixelPerMeterX);
        enemyBuildingPosX2 = (float) (165.5f*pixelPerMeterX);
        enemyBuildingPosX3 = (float) (165.5f*pixelPerMeterX);
        enemyBuildingPosX4 = (float) (148.276f*pixelPerMeterX);
        enemyBuildingPosX5 = (float) (148.276f*pixelPerMeterX);
        enemyBuildingPosX6 = (float) (148.276f*pixelPerMeterX);
        enemyBuildingPosX7 = (float) (134.48f*pixelPerMeterX);
        enemyBuildingPosX8 = (float) (134.48f*pixelPerMeterX);
        enemyBuildingPosX9 = (float) (134.48f*pixelPerMeterX);
        enemyBuildingPosX10 = (float) (122*pixelPerMeterX);
        enemyBuildingPosX11 = (float) (122*pixelPerMeterX);
        enemyBuildingPosX12 = (float) (122*pixelPerMeterX);

        enemyBuildingPosY1  = (float) (10.3f*pixelPerMeterY);
        enemyBuildingPosY2  = (float) (27.586f*pixelPerMeterY);
        enemyBuildingPosY3  = (float) (44.83f*pixelPerMeterY);
        enemyBuildingPosY4  = (float) (13.79f*pixelPerMeterY);
        enemyBuildingPosY5  = (float) (27.586f*pixelPerMeterY);
        enemyBuildingPosY6  = (float) (48.276f*pixelPerMeterY);
        enemyBuildingPosY7  = (float) (10.3f*pixelPerMeterY);
        enemyBuildingPosY8  = (float) (31*pixelPerMeterY);
        enemyBuildingPosY9  = (float) (51.724f*pixelPerMeterY);
        enemyBuildingPosY10 = (float) (8.5f*pixelPerMeterY);
        enemyBuildingPosY11 = (float) (26*pixelPerMeterY);
        enemyBuildingPosY12 = (float) (46*pixelPerMeterY);


        //Font and text properties:
        btnFont1 = (float) (0.7f*pixelPerMeterX);
        btnWidth1 = (float) (screenWidth*0.13f);
        btnHeight1 = (float) (screenLength*0.10f);
        YesPosX    = (float) (screenWidth *0.01f);
        YesPosY    = (float) (screenLength*0.545f);
        CancelPosX = (float) (screenWidth *0.082f);
        CancelPosY = (float) (screenLength*0.545f);

        messageFont1 = (float) (1.2f*pixelPerMeterX);
        messageX1 = (float) (screenWidth *0.425f);
        messageY1 = (float) (screenLength*0.3125f);
        messageWidth1 = (float) (screenWidth*0.4f);
        messageHeight1 = (float) (screenLength*0.16f);
        messageWidth2 = (float) (screenWidth*0.547f);
        messageHeight2 = (float) (screenLength*0.1375f);

        buildingBtnFont = (float) (0.45f*pixelPerMeterX);
        buildingBtnWidth = (float) (screenWidth*0.15f);
        buildingBtnHeight = (float) (screenLength*0.085f);
        buildingBtnPosX1 = (float) (screenWidth *0.008f);
        buildingBtnPosY1 = (float) (screenLength*0.565f);
        buildingBtnPosX2 = (float) (screenWidth *0.008f);
        buildingBtnPosY2 = (float) (screenLength*0.647f);
        buildingBtnPosX3 = (float) (screenWidth *0.008f);
        buildingBtnPosY3 = (float) (screenLength*0.73f);

        tvFont = (float) (0.75f*pixelPerMeterX);
        tvWidth = (float) (screenWidth*0.28f);
        tvHeight = (float) (screenLength*0.1f);
        tvPosX = (float) (screenWidth *0.31f);
        tvPosY = (float) (screenLength*0.70f);
        tvWidth2 = (float) (screenWidth*0.28f);
        tvHeight2 = (float) (screenLength*0.1f);
        tvPosX2 = (float) (screenWidth *0.31f);
        tvPosY2 = (float) (screenLength*0.75f);
        tvWidth3 = (float) (screenWidth*0.28f);
        tvHeight3 = (float) (screenLength*0.1f);
        tvPosX3 = (float) (screenWidth *0.31f);
        tvPosY3 = (float) (screenLength*0.80f);
        tvWidth4 = (float) (screenWidth*0.38f);
        tvHeight4 = (float) (screenLength*0.1f);
        tvPosX4 = (float) (screenWidth *0.31f);
        tvPosY4 = (float) (screenLength*0.88f);

        tvWidth5 = (float) (screenWidth*0.30f);
        tvHeight5 = (float) (screenLength*0.25f);
        tvPosX5 = (float) (screenWidth *0.47f);
        tvPosY5 = (float) (screenLength*0.635f);

        portraitPosX = (float) (screenWidth *0.08f);
        portraitPosY = (float) (screenLength*0.68f);
        portraitFrameX = (float) (screenWidth*0.235f);
        portraitFrameY = (float) (screenLength*0.95f);


        finalMessageWidth = (float) (screenWidth*0.4f);
        finalMessageHeight = (float) (screenLength*0.5f);
        finalMessagePosX = (float) (screenWidth *0.35f);
        finalMessagePosY = (float) (screenLength*0.2f);

        // Save-screen fonts scale directly with screen width. For example, 0.007 × 1920 gives
        // 13.44.
        SaveFontSize   = (float) (screenWidth* 0.007f);
        SaveButtonWidth  = (float) (screenWidth* 0.3f);
        SaveButtonHeight = (float) (screenLength* 0.10f);
        // The four save slots are stacked about 10.2% of the screen height apart, matching the 10%
        // button height plus a small gap.
        SaveButtonX1   = (float) (screenWidth* 0.425f);
        SaveButtonY1   = (float) (screenLength*0.283f);
        SaveButtonX2   = (float) (screenWidth* 0.425f);
        SaveButtonY2   = (float) (screenLength*0.385f);
        SaveButtonX3   = (float) (screenWidth* 0.425f);
        SaveButtonY3   = (float) (screenLength*0.487f);
        SaveButtonX4   = (float) (screenWidth* 0.425f);
        SaveButtonY4   = (float) (screenLength*0.589f);
        SaveCancelX    = (float) (screenWidth* 0.728f);
        SaveCancelY    = (float) (screenLength*0.283f);
        SaveCancelWidth  = (float) (screenWidth* 0.05f);
        SaveCancelHeight = (float) (screenLength* 0.10f);

        OverWritePromptX = (float) (screenWidth* 0.42f);
        OverWritePromptY = (float) (screenLength*0.705f);
        OverWriteYesX    = (float) (screenWidth* 0.54f);
        OverWriteYesY    = (float) (screenLength*0.705f);
        OverWriteNoX     = (float) (screenWidth* 0.64f);
        OverWriteNoY     = (float) (screenLength*0.705f);
        OverWritePromptWidth   = (float) (screenWidth* 0.15f);
        OverWritePromptHeight  = (float) (screenLength* 0.07f);
        OverWriteYesWidth     = (float) (screenWidth* 0.1f);
        OverWriteYesHeight    = (float) (screenLength* 0.1f);
        OverWriteNoWidth      = (float) (screenWidth* 0.1f);
        OverWriteNoHeight     = (float) (screenLength* 0.1f);
        OWFont                = (float) (screenWidth* 0.009f);
        OWFont2                = (float) (screenWidth* 0.009f);


        saveTitleFontSize = (float) (screenWidth * 0.0135f);
        saveTitleX        = (float) (screenWidth * 0.555f);
        saveTitleY        = (float) (screenLength * 0.16f);


        saveTitleFrameX = (float) (screenWidth*0.28f);
        saveTitleFrameY = (float) (screenLength*0.15f);

        saveInterfacePosX = (float) (screenWidth * 0.3f);
        saveInterfacePosY = (float) (screenLength * 0.12f);
        saveInterfaceFrameX = (float) (screenWidth * 0.6f);
        saveInterfaceFrameY = (float) (screenLength * 0.82f);


        bulletFrameX = (float) (screenWidth*0.023f);
        bulletFrameY = (float) (screenLength*0.056f);
        bulletFrame2X = (float) (screenWidth*0.08f);
        bulletFrame2Y = (float) (screenLength*0.12f);
        meteorFrameX = (float) (screenWidth*0.08f);
        meteorFrameY = (float) (screenLength*0.12f);
        beamFrameX = (float) (screenWidth*0.08f);
        beamFrameY = (float) (screenLength*0.12f);
        towerWeaponFrameX = (float) (screenWidth*0.08f);
        towerWeaponFrameY = (float) (screenLength*0.12f);
        fireballFrameX = (float) (screenWidth*0.12f);
        fireballFrameY = (float) (screenLength*0.15f);
        missileFrameX = (float) (screenWidth*0.14f);
        missileFrameY = (float) (screenLength*0.16f);
        flamerockFrameX = (float) (screenWidth*0.1f);
        flamerockFrameY = (float) (screenLength*0.125f);
        explodeFrameX = (float) (screenWidth*0.023f);
        explodeFrameY = (float) (screenLength*0.056f);
        explodeFrame2X = (float) (screenWidth*0.08f);
        explodeFrame2Y = (float) (screenLength*0.12f);

        barrackFrameX = (float) (screenWidth*0.117f);
        barrackFrameY = (float) (screenLength*0.25f);
        fortressFrameX = (float) (screenWidth*0.156f);
        fortressFrameY = (float) (screenLength*0.3125f);
        towerFrameX = (float) (screenWidth*0.117f);
        towerFrameY = (float) (screenLength*0.25f);
        beastFrameX = (float) (screenWidth*0.117f);
        beastFrameY = (float) (screenLength*0.25f);
        academyFrameX = (float) (screenWidth*0.117f);
        academyFrameY = (float) (screenLength*0.25f);
        firstLevelFrameX = (float) (screenWidth*0.117f);
        firstLevelFrameY = (float) (screenLength*0.25f);
        secondLevelFrameX = (float) (screenWidth*0.117f);
        secondLevelFrameY = (float) (screenLength*0.25f);
        thirdLevelFrameX = (float) (screenWidth*0.117f);
        thirdLevelFrameY = (float) (screenLength*0.25f);
        fourthLevelFrameX = (float) (screenWidth*0.14f);
        fourthLevelFrameY = (float) (screenLength*0.3f);
        skeletonFrameX = (float) (screenWidth*0.078f);
        skeletonFrameY = (float) (screenLength*0.1875f);
        lichFrameX = (float) (screenWidth*0.078f);
        lichFrameY = (float) (screenLength*0.1875f);
        trollFrameX = (float) (screenWidth*0.098f);
        trollFrameY = (float) (screenLength*0.21875f);
        soldierFrameX = (float) (screenWidth*0.078f);
        soldierFrameY = (float) (screenLength*0.1875f);
        darkLordFrameX  = (float) (screenWidth*0.096f);
        darkLordFrameY = (float) (screenLength*0.216f);
        minoFrameX = (float) (screenWidth*0.078f);
        minoFrameY = (float) (screenLength*0.1875f);
        golemFrameX = (float) (screenWidth*0.078f);
        golemFrameY = (float) (screenLength*0.1875f);
        upgradeFrameX = (float) (screenWidth*0.18f);
        upgradeFrameY = (float) (screenLength*0.16f);

        // globalMultiplier keeps only the horizontal scale. Code that needs separate axes uses the
        // X and Y pair.
        globalMultiplier = pixelPerMeterX;

        globalMultiplierX = pixelPerMeterX;
        globalMultiplierY = pixelPerMeterY;

        // This frame is 2.19 screens wide and 1.6 screens tall, anchored at the origin.
        TL_FrameX =  (float) (screenWidth * 2.19f);
        TL_FrameY =  (float) (screenLength*1.6f);
        TL_PositionX = (float) (screenWidth*0f);
        TL_PositionY = (float) (screenLength*0f);

        coinFrameX = (float) (screenWidth*0.035f);
        coinFrameY = (float) (screenLength*0.06f);
        upkeepFrameX = (float) (screenWidth*0.05f);
        upkeepFrameY = (float) (screenLength*0.085f);
        coinPosX = (float) (screenWidth*0.88f);
        coinPosY = (float) (screenLength*0.03f);
        populationPosX = (float) (screenWidth*0.67f);
        populationPosY = (float) (screenLength*0.02f);
        upkeepPosX = (float) (screenWidth*0.78f);
        upkeepPosY = (float) (screenLength*0.02f);

        statusTextPosX1 = (float) (screenWidth*0.715f);
        statusTextPosX2 = (float) (screenWidth*0.83f);
        statusTextPosX3 = (float) (screenWidth*0.915f);
        statusTextPosY = (float) (screenLength*0.065f);


        discFrameX = (float) (screenWidth*0.07f);
        discFrameY = (float) (screenLength*0.11f);

        infoFrameX = (float) (screenWidth*0.05f);
        infoFrameY = (float) (screenLength*0.08f);

        barrackIconPosX = (float) (screenWidth*0.01f);
        barrackIconPosY = (float) (screenLength*0.01f);
        beastIconPosX = (float) (screenWidth*0.02f);
        beastIconPosY = (float) (screenLength*0.01f);
        academyIconPosX = (float) (screenWidth*0.03f);
        academyIconPosY = (float) (screenLength*0.01f);
        discPosX = (float) (screenWidth*0.05f);
        discPosY = (float) (screenLength*0.01f);

        pausePosX = (float) (screenWidth*0.05f);
        pausePosY = (float) (screenLength*0.01f);
        exitPosX = (float) (screenWidth*0.055f);
        exitPosY = (float) (screenLength*0.01f);
        toolbarFrameX = (float) (screenWidth*0.5f);
        toolbarFrameY = (float) (screenLength*0.13f);
        iconFrameX = (float) (screenWidth*0.07f);
        iconFrameY = (float) (screenLength*0.11f);

        uiWindowPosX = (float) (screenWidth*0f);
        uiWindowPosY = (float) (screenLength*0.55f);
        uiWindowFrameX = (float) screenWidth;
        uiWindowFrameY = (float) (screenLength*0.95f);
        wmFont = (float) (screenWidth*0.015f);
        wmWidth = (float) (screenWidth*0.4f);
        wmLength = (float) (screenLength*0.3f);
        exWidth = (float) (screenWidth*0.5f);
        exLength = (float) (screenLength*0.3f);
        exPosX = (float) (screenWidth*0.4f);
        exPosY = (float) (screenLength*0.3f);
        wmPosX = (float) (screenWidth*0.45f);
        wmPosY = (float) (screenLength*0.3f);
        exYesPosX = (float) (screenWidth*0.415f);
        exYesPosY = (float) (screenLength*0.4f);
        exNoPosX = (float) (screenWidth*0.495f);
        exNoPosY = (float) (screenLength*0.4f);
        exFont = (float) (0.55f*pixelPerMeterX);
        exBtnWidth = (float) (screenWidth*0.1f);
        exBtnLength = (float) (screenLength*0.1f);

        health_bar_offset = (float) (screenLength*0.005f);
        health_bar_offset_bot = (float) (screenLength*0.025f);
        health_bar_offset_width = (float) (screenWidth*0.02f);
        topBound = (float) (screenLength*0.55f);
        botBound = (float) (screenLength);

        navTopX = (float) (screenWidth*0.83f);
        navTopY = (float) (screenLength*0.65f);
        navBotX = (float) (screenWidth*0.83f);
        navBotY = (float) (screenLength*0.81f);
        navLeftX = (float) (screenWidth*0.775f);
        navLeftY = (float) (screenLength*0.725f);
        navRightX = (float) (screenWidth*0.89f);
        navRightY = (float) (screenLength*0.725f);
        navWidth  = (float) (screenWidth*0.065f);
        navHeight = (float) (screenLength*0.1f);

        // Info icons sit 7% of the width right of and 10% of the height above their building. The
        // one for building 5 is lifted only 1%.
        infoIconPosX  = (float) (myFortressPosX+screenWidth*0.07f);
        infoIconPosY  = (float) (myFortressPosY-screenLength*0.1f);

        infoIconPosX2  = (float) (yourFortressPosX+screenWidth*0.07f);
        infoIconPosY2  = (float) (yourFortressPosY-screenLength*0.1f);

        infoIconPosX3 = (float) (allyTowerPosX2+(screenWidth*0.07f));
        infoIconPosY3 = (float) (allyTowerPosY2-(screenLength*0.1f));
        infoIconPosX4 = (float) (enemyTowerPosX2+screenWidth*0.07f);
        infoIconPosY4 = (float) (enemyTowerPosY2-screenLength*0.1f);

        infoIconPosX9 = (float) (enemyBuildingPosX1+screenWidth*0.07f);
        infoIconPosY9 = (float) (enemyBuildingPosY1-screenLength*0.1f);

        infoIconPosX10 = (float) (enemyBuildingPosX2+screenWidth*0.07f);
        infoIconPosY10 = (float) (enemyBuildingPosY2-screenLength*0.1f);

        infoIconPosX11 = (float) (enemyBuildingPosX3+screenWidth*0.07f);
        infoIconPosY11 = (float) (enemyBuildingPosY3-screenLength*0.1f);

        infoIconPosX12 = (enemyBuildingPosX5+screenWidth*0.07f);
        infoIconPosY12 = (enemyBuildingPosY5-screenLength*0.01f);//enemyBuilding5

        // Without saved offsets, the defaults of 45 and 28 are about half of the 90 by 55 metre
        // screen.
        globalOffsetX = intent.getFloatExtra("globalOffsetX",45);
        globalOffsetY = intent.getFloatExtra("globalOffsetY",28);

        // Each counter defaults to zero when the intent does not carry it, which is the case for a
        // fresh stage.
        goldIncCount = intent.getIntExtra("goldIncCount",0);
        soldierIncCount = intent.getIntExtra("soldierIncCount",0);
        beastIncCount = intent.getIntExtra("beastIncCount",0);
        golemIncCount = intent.getIntExtra("golemIncCount",0);
        skeletonIncCount = intent.getIntExtra("skeletonIncCount",0);
        lichIncCount = intent.getIntExtra("lichIncCount",0);
        trollIncCount = intent.getIntExtra("trollIncCount",0);
        darkLordIncCount = intent.getIntExtra("darkLordIncCount",0);
        enemyBuildingIncCount = intent.getIntExtra("enemyBuildingIncCount",0);

        // This must stay after the stage branch. A loaded game passes "gold" and overrides the
        // stage amount; without that extra, the per-stage value chosen above is the default.
        gold = intent.getLongExtra("gold",gold);


        mainView = new ConstraintLayout(this);

        Gson gson = new Gson();
        // TypeToken keeps the generic element type, which erasure would otherwise lose, so Gson
        // builds lists of the holder classes rather than of maps.
        Type allyJsonType = new TypeToken<ArrayList<BaseMobileJsonHolder>>() {}.getType();
        Type towerJsonType = new TypeToken<ArrayList<FortressJsonHolder>>() {}.getType();
        Type firstLevelJsonType = new TypeToken<ArrayList<EnemyBuildingJsonHolder>>() {}.getType();


        //Initialize the soldier/enemy archive arraylists
        allyUnitArchive = new ArrayList<>();
        enemyUnitArchive = new ArrayList<>();

        barrackObjArray = new ArrayList<>();

        allyBuildingType = new TypeToken<AllyBuildingJsonHolder>(){}.getType();
        enemyBuildingType= new TypeToken<EnemyBuildingJsonHolder>(){}.getType();
        FortressJson = new TypeToken<FortressJsonHolder>(){}.getType();

        // The barrack count drives the restore loop at the end. Each barrack arrives under its own
        // key, "barrackObjArray" followed by its index.
        int barrackObjArraySize = intent.getIntExtra("barrackArraySize",0);
        intent.getIntExtra("FirstLevelArraySize",0);

        String allyUnitArchiveString = intent.getStringExtra("allyUnitArchive");
        String enemyUnitArchiveString = intent.getStringExtra("enemyUnitArchive");
        String towerArrayString = intent.getStringExtra("towerArray");
        String firstLevelObjArrayString = intent.getStringExtra("FirstLevelObjArray");

        Log.d("load_debug","allyUnitArchive:"+allyUnitArchiveString);
        Log.d("load_debug","enemyUnitArchive:"+enemyUnitArchiveString);

        // Gson returns null for a null string, so on a fresh stage with no saved archives these
        // lists are null rather than empty.
        allyJsonArray = gson.fromJson(allyUnitArchiveString,allyJsonType);
        enemyJsonArray = gson.fromJson(enemyUnitArchiveString,allyJsonType);
        TowerJsonArray = gson.fromJson(towerArrayString,towerJsonType);
        FirstLevelJsonArray = gson.fromJson(firstLevelObjArrayString,firstLevelJsonType);

        String myFortressString = intent.getStringExtra("myFortress");
        String yourFortressString = intent.getStringExtra("yourFortress");

        myFortressJson = gson.fromJson(myFortressString,FortressJson);
        yourFortressJson = gson.fromJson(yourFortressString,FortressJson);

        // Inflate the custom layout
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View toolBar = inflater.inflate(R.layout.tool_bar,  (ViewGroup)findViewById(R.id.tool_bar));
        ViewGroup.LayoutParams llp = new ViewGroup.LayoutParams((int) toolbarFrameX, (int) toolbarFrameY);

        // The game view receives the raw pixel size, not the metre scale.
        gameView = new GameView(this,size.x, size.y);

        // The game view is added first and the toolbar second, so the toolbar is drawn on top of
        // it.
        mainView.addView(gameView);
        mainView.addView(toolBar,llp);

        setContentView(mainView);

        // findViewById only finds the toolbar once setContentView has attached mainView.
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        // Black with alpha 0x80, about half transparent, so the map shows through the toolbar.
        toolbar.setBackgroundColor(Color.parseColor("#80000000"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // All toolbar icons share this one size.
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams((int) discFrameX, (int) discFrameY);


        barrackBuild = new ImageButton(this);
        // Every button uses the same building_btn listener, which tells them apart by id. Ids must
        // stay unique across all buttons created here.
        barrackBuild.setId(1);
        barrackBuild.setImageBitmap(barrack_icon);
        barrackBuild.setBackgroundColor(Color.TRANSPARENT);
        barrackBuild.setLayoutParams(lp);
        barrackBuild.setX(barrackIconPosX);
        barrackBuild.setY(barrackIconPosY);
        barrackBuild.setOnClickListener(building_btn);
        toolbar.addView(barrackBuild);


        beastBuild = new ImageButton(this);
        beastBuild.setId(2);
        beastBuild.setImageBitmap(bestiary_icon);
        beastBuild.setBackgroundColor(Color.TRANSPARENT);
        beastBuild.setLayoutParams(lp);
        beastBuild.setX(beastIconPosX);
        beastBuild.setY(beastIconPosY);
        beastBuild.setOnClickListener(building_btn);
        toolbar.addView(beastBuild);

        academyBuild = new ImageButton(this);
        academyBuild.setId(3);
        academyBuild.setImageBitmap(academy_icon);
        academyBuild.setBackgroundColor(Color.TRANSPARENT);
        academyBuild.setLayoutParams(lp);
        academyBuild.setX(academyIconPosX);
        academyBuild.setY(academyIconPosY);
        academyBuild.setOnClickListener(building_btn);
        toolbar.addView(academyBuild);

        saveIcon = new ImageButton(this);
        saveIcon.setId(5922);
        saveIcon.setImageBitmap(save_disc);
        saveIcon.setBackgroundColor(Color.TRANSPARENT);
        saveIcon.setX(discPosX);
        saveIcon.setY(discPosY);
        saveIcon.setLayoutParams(lp);
        saveIcon.setOnClickListener(building_btn);
        toolbar.addView(saveIcon);

        pauseIcon = new ImageButton(this);
        pauseIcon.setId(5923);
        pauseIcon.setImageBitmap(pause_icon);
        pauseIcon.setBackgroundColor(Color.TRANSPARENT);
        pauseIcon.setX(pausePosX);
        pauseIcon.setY(pausePosY);
        pauseIcon.setLayoutParams(lp);
        pauseIcon.setOnClickListener(building_btn);
        toolbar.addView(pauseIcon);

        exitIcon = new ImageButton(this);
        exitIcon.setId(5930);
        exitIcon.setImageBitmap(exit_icon);
        exitIcon.setBackgroundColor(Color.TRANSPARENT);
        exitIcon.setX(exitPosX);
        exitIcon.setY(exitPosY);
        exitIcon.setLayoutParams(lp);
        exitIcon.setOnClickListener(building_btn);
        toolbar.addView(exitIcon);

        // The yes, cancel and exit-confirm buttons have no image and start disabled. They only
        // respond once another action enables them.
        yesIcon = new ImageButton(this);
        yesIcon.setId(5);
        yesIcon.setImageBitmap(null);
        yesIcon.setBackgroundColor(Color.TRANSPARENT);
        yesIcon.setX(YesPosX);
        yesIcon.setY(YesPosY);
        yesIcon.setOnClickListener(building_btn);

        cancelIcon = new ImageButton(this);
        cancelIcon.setId(4);
        cancelIcon.setImageBitmap(null);
        cancelIcon.setBackgroundColor(Color.TRANSPARENT);
        cancelIcon.setX(CancelPosX);
        cancelIcon.setY(CancelPosY);
        // The colour filter tints the background drawable, not the image.
        cancelIcon.getBackground().setColorFilter(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY));
        cancelIcon.setOnClickListener(building_btn);

        exitYes = new ImageButton(this);
        exitYes.setId(5928);
        exitYes.setImageBitmap(null);
        exitYes.setBackgroundColor(Color.TRANSPARENT);
        exitYes.setX(exYesPosX);
        exitYes.setY(exYesPosY);
        exitYes.setOnClickListener(building_btn);

        exitNo = new ImageButton(this);
        exitNo.setId(5929);
        exitNo.setImageBitmap(null);
        exitNo.setBackgroundColor(Color.TRANSPARENT);
        exitNo.setX(exNoPosX);
        exitNo.setY(exNoPosY);
        exitNo.setOnClickListener(building_btn);


        yesIcon.setEnabled(false);
        cancelIcon.setEnabled(false);
        exitYes.setEnabled(false);
        exitNo.setEnabled(false);

        // Build-button click counts start at 0 only in the tutorial. Other stages start at 1.
        if(stage_level==0)
        {
            barrackBtnClickCnt = 0;
            bestiaryBtnClickCnt = 0;
            academyBtnClickCnt = 0;

        }
        else
        {
            barrackBtnClickCnt=1;
            bestiaryBtnClickCnt=1;
            academyBtnClickCnt=1;
        }


        //Add tutorial board for level 0
        if(stage_level==0)
        {
            infoIcon = new ImageButton(this);
            infoIcon.setId(9510);
            infoIcon.setImageBitmap(question_icon);
            infoIcon.setBackgroundColor(Color.TRANSPARENT);
            infoIcon.setX(infoIconPosX);
            infoIcon.setY(infoIconPosY);
            infoIcon.setOnClickListener(building_btn);

            infoIcon2 = new ImageButton(this);
            infoIcon2.setId(9511);
            infoIcon2.setImageBitmap(question_icon);
            infoIcon2.setBackgroundColor(Color.TRANSPARENT);
            infoIcon2.setX(infoIconPosX2);
            infoIcon2.setY(infoIconPosY2);
            infoIcon2.setOnClickListener(building_btn);

            infoIcon3 = new ImageButton(this);
            infoIcon3.setId(9512);
            infoIcon3.setImageBitmap(question_icon);
            infoIcon3.setBackgroundColor(Color.TRANSPARENT);
            infoIcon3.setX(infoIconPosX3);
            infoIcon3.setY(infoIconPosY3);
            infoIcon3.setOnClickListener(building_btn);

            infoIcon4 = new ImageButton(this);
            infoIcon4.setId(9513);
            infoIcon4.setImageBitmap(question_icon);
            infoIcon4.setBackgroundColor(Color.TRANSPARENT);
            infoIcon4.setX(infoIconPosX4);
            infoIcon4.setY(infoIconPosY4);
            infoIcon4.setOnClickListener(building_btn);

            infoIcon9 = new ImageButton(this);
            infoIcon9.setId(9514);
            infoIcon9.setImageBitmap(question_icon);
            infoIcon9.setBackgroundColor(Color.TRANSPARENT);
            infoIcon9.setX(infoIconPosX9);
            infoIcon9.setY(infoIconPosY9);
            infoIcon9.setOnClickListener(building_btn);

            infoIcon10 = new ImageButton(this);
            infoIcon10.setId(9515);
            infoIcon10.setImageBitmap(question_icon);
            infoIcon10.setBackgroundColor(Color.TRANSPARENT);
            infoIcon10.setX(infoIconPosX10);
            infoIcon10.setY(infoIconPosY10);
            infoIcon10.setOnClickListener(building_btn);

            infoIcon11 = new ImageButton(this);
            infoIcon11.setId(9516);
            infoIcon11.setImageBitmap(question_icon);
            infoIcon11.setBackgroundColor(Color.TRANSPARENT);
            infoIcon11.setX(infoIconPosX11);
            infoIcon11.setY(infoIconPosY11);
            infoIcon11.setOnClickListener(building_btn);

            infoIcon12 = new ImageButton(this);
            infoIcon12.setId(9517);
            infoIcon12.setImageBitmap(question_icon);
            infoIcon12.setBackgroundColor(Color.TRANSPARENT);
            infoIcon12.setX(infoIconPosX12);
            infoIcon12.setY(infoIconPosY12);
            infoIcon12.setOnClickListener(building_btn);

            // All eight info icons share one size.
            ConstraintLayout.LayoutParams infoLayout = new ConstraintLayout.LayoutParams((int) (infoFrameX), (int) (infoFrameY));
            mainView.addView(infoIcon,infoLayout);
            mainView.addView(infoIcon2,infoLayout);
            mainView.addView(infoIcon3,infoLayout);
            mainView.addView(infoIcon4,infoLayout);
            mainView.addView(infoIcon9,infoLayout);
            mainView.addView(infoIcon10,infoLayout);
            mainView.addView(infoIcon11,infoLayout);
            mainView.addView(infoIcon12,infoLayout);

            coinButton = new ImageButton(this);
            coinButton.setId(9500);
            coinButton.setImageBitmap(coin);
            coinButton.setBackgroundColor(Color.TRANSPARENT);
            coinButton.setX(coinPosX);
            coinButton.setY(coinPosY);
            coinButton.setOnClickListener(building_btn);
            ConstraintLayout.LayoutParams goldLayout = new ConstraintLayout.LayoutParams((int) (coinFrameX), (int) (coinFrameY));
            mainView.addView(coinButton,goldLayout);


            upkeepButton = new ImageButton(this);
            upkeepButton.setId(9501);
            upkeepButton.setImageBitmap(upkeep);
            upkeepButton.setBackgroundColor(Color.TRANSPARENT);
            upkeepButton.setX(upkeepPosX);
            upkeepButton.setY(upkeepPosY);
            upkeepButton.setOnClickListener(building_btn);

            populationButton = new ImageButton(this);
            populationButton.setId(9502);
            populationButton.setImageBitmap(population);
            populationButton.setBackgroundColor(Color.TRANSPARENT);
            populationButton.setX(populationPosX);
            populationButton.setY(populationPosY);
            populationButton.setOnClickListener(building_btn);

            ConstraintLayout.LayoutParams upkeepLayout = new ConstraintLayout.LayoutParams((int) (upkeepFrameX), (int) (upkeepFrameY));
            mainView.addView(upkeepButton,upkeepLayout);
            mainView.addView(populationButton,upkeepLayout);

            alertFont = Typeface.createFromAsset(getAssets(), "fonts/newrocker.ttf");

            // The dialogs use a themed context to get the light alert dialog style.
            themedContext = new ContextThemeWrapper(this, android.R.style.Theme_Material_Light_Dialog_Alert);
            builder = new AlertDialog.Builder(themedContext);


            // The plain builder only closes its dialog. It is used for the instructions page.
            builder.setPositiveButton("Continue..", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder2 = new AlertDialog.Builder(themedContext);
            // Closing this dialog re-enables the pause button and the back action.
            builder2.setPositiveButton("Continue..", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    pauseIcon.setEnabled(true);
                    onBackEnable = true;
                    dialog.dismiss();
                }
            });

            builder3 = new AlertDialog.Builder(themedContext);
            // "Next" on the welcome dialog opens the instructions dialog, so the two pages are
            // shown in sequence.
            builder3 .setPositiveButton("Next", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    final AlertDialog alertDialog = builder.create();
                    alertDialog.setTitle("Instructions");
                    alertDialog.setMessage("You can click or press the arrows icons in the bottom-right corner to move around the map. You can also click on each of the active objects to display information on that object in the UI window below.\n");


                    alertDialog.show();

                    Typeface typefaceC = Typeface.createFromAsset(getAssets(), "fonts/newrocker.ttf");

                    TextView tv = (TextView)alertDialog.findViewById(android.R.id.message);
                    // The message view exists only after show(), so the font is set after the
                    // dialog is displayed.
                    tv.setTypeface(alertFont);

                    WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
                    alertDialogPosX = (float) (screenWidth*0.02f);
                    alertDialogPosY = (float) (screenLength*0.05f);
                    alertDialogWidth = (float) (screenWidth*0.7f);
                    alertDialogHeight = (float) (screenLength*0.7f);



                    // The dialog's current attributes are copied first so that only the size and
                    // offset change.
                    wmlp.copyFrom(alertDialog.getWindow().getAttributes());
                    wmlp.width = (int)alertDialogWidth;
                    wmlp.height = (int)alertDialogHeight;
                    wmlp.x = (int) alertDialogPosX;   //x position
                    // Negative y moves the dialog upward from where its gravity places it.
                    wmlp.y = -(int) alertDialogPosY;   //y position
                    alertDialog.getWindow().setAttributes(wmlp);


                }
            });

            final AlertDialog alertDialog = builder3.create();
            alertDialog.setTitle("Welcome to War of Kingdoms!");
            alertDialog.setMessage("In this game, you will command an army of light\nto defend the holy fortress from the evil forces of the dark king. The objective of this game is to\ndestroy the Evil Castle while defending the Holy Fortress from the enemy force. Use your gold\nto build and expand your army, and protect the holy land by eradicating dark king's legion once and for all!\nclick on each of the question marks and icons to toggle description.\n");
            alertDialog.show();

            Typeface typefaceC = Typeface.createFromAsset(getAssets(), "fonts/newrocker.ttf");

            TextView tv = (TextView)alertDialog.findViewById(android.R.id.message);
            tv.setTypeface(alertFont);

            WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
            alertDialogPosX = (float) (screenWidth*0.02f);
            alertDialogPosY = (float) (screenLength*0.05f);
            alertDialogWidth = (float) (screenWidth*0.7f);
            alertDialogHeight = (float) (screenLength*0.7f);


            wmlp.copyFrom(alertDialog.getWindow().getAttributes());
            wmlp.width = (int)alertDialogWidth;
            wmlp.height = (int)alertDialogHeight;
            wmlp.x = (int) alertDialogPosX;   //x position
            wmlp.y = -(int) alertDialogPosY;   //y position
            alertDialog.getWindow().setAttributes(wmlp);
        }

        // The confirm and cancel buttons use the toolbar icon size.
        ConstraintLayout.LayoutParams lp2 = new ConstraintLayout.LayoutParams((int) discFrameX, (int) discFrameY);
        mainView.addView(yesIcon,lp2);
        mainView.addView(cancelIcon,lp2);
        mainView.addView(exitYes,lp2);
        mainView.addView(exitNo,lp2);


        nav_top = new ImageButton(this);
        nav_top.setId(9000);
        nav_top.setBackgroundColor(Color.TRANSPARENT);
        nav_top.setImageBitmap(nav_arrow_top);
        nav_top.setX(navTopX);
        nav_top.setY(navTopY);
        nav_top.setOnClickListener(building_btn);
        nav_top.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Removing before posting keeps repeated presses from stacking several pan loops.
                // The first step happens after 100 ms.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    buttonPressHandler.removeCallbacks(upPressed);
                    buttonPressHandler.postDelayed(upPressed,100);

                    nav_top.setImageBitmap(nav_arrow_top_pressed);


                } else if(event.getAction() == MotionEvent.ACTION_UP) {
                    // Calling performClick on release still delivers the click to building_btn,
                    // because returning true consumes the touch.
                    buttonPressHandler.removeCallbacks(upPressed);
                    nav_top.setImageBitmap(nav_arrow_top);
                    v.performClick();
                }
                return true;
            }
        });

        nav_bot = new ImageButton(this);
        nav_bot.setId(9001);
        nav_bot.setBackgroundColor(Color.TRANSPARENT);
        nav_bot.setImageBitmap(nav_arrow_bot);
        nav_bot.setX(navBotX);
        nav_bot.setY(navBotY);
        nav_bot.setOnClickListener(building_btn);
        nav_bot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    buttonPressHandler.removeCallbacks(botPressed);
                    buttonPressHandler.postDelayed(botPressed,100);

                    nav_bot.setImageBitmap(nav_arrow_bot_pressed);

                } else if(event.getAction() == MotionEvent.ACTION_UP) {
                    buttonPressHandler.removeCallbacks(botPressed);
                    nav_bot.setImageBitmap(nav_arrow_bot);
                    v.performClick();
                }
                return true;
            }
        });

        nav_left = new ImageButton(this);
        nav_left.setId(9002);
        nav_left.setImageBitmap(nav_arrow_left);
        nav_left.setBackgroundColor(Color.TRANSPARENT);
        nav_left.setX(navLeftX);
        nav_left.setY(navLeftY);
        nav_left.setOnClickListener(building_btn);
        nav_left.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    buttonPressHandler.removeCallbacks(leftPressed);
                    buttonPressHandler.postDelayed(leftPressed,100);



                    nav_left.setImageBitmap(nav_arrow_left_pressed);
                } else if(event.getAction() == MotionEvent.ACTION_UP) {
                    buttonPressHandler.removeCallbacks(leftPressed);
                    nav_left.setImageBitmap(nav_arrow_left);
                    v.performClick();
                }
                return true;
            }
        });

        nav_right = new ImageButton(this);
        nav_right.setId(9003);
        nav_right.setImageBitmap(nav_arrow_right);
        nav_right.setBackgroundColor(Color.TRANSPARENT);
        nav_right.setX(navRightX);
        nav_right.setY(navRightY);
        nav_right.setOnClickListener(building_btn);
        nav_right.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    buttonPressHandler.removeCallbacks(rightPressed);
                    buttonPressHandler.postDelayed(rightPressed,100);

                    nav_right.setImageBitmap(nav_arrow_right_pressed);
                } else if(event.getAction() == MotionEvent.ACTION_UP) {
                    buttonPressHandler.removeCallbacks(rightPressed);
                    nav_right.setImageBitmap(nav_arrow_right);
                    v.performClick();
                }
                return true;
            }
        });

        ConstraintLayout.LayoutParams navLayout = new ConstraintLayout.LayoutParams((int) (navWidth), (int) (navHeight));
        mainView.addView(nav_top,navLayout);
        mainView.addView(nav_bot,navLayout);
        mainView.addView(nav_left,navLayout);
        mainView.addView(nav_right,navLayout);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/newrocker.ttf");

        errMsgText = new TextView(this);
        errMsgText.setTextColor(Color.parseColor("red"));
        errMsgText.setId(8888);
        errMsgText.setTextColor(Color.parseColor("red"));
        // setTextSize reads this value as scaled pixels.
        errMsgText.setTextSize(messageFont1);

        errMsgText.setX(messageX1);
        errMsgText.setY(messageY1);
        errMsgText.setTypeface(typeface);
        errMsgText.setText("");
        ConstraintLayout.LayoutParams layout = new ConstraintLayout.LayoutParams((int) (messageWidth1), (int) (messageHeight1));
        mainView.addView(errMsgText,layout);



        for (int i = 0;i<barrackObjArraySize;i++)
        {
            String barrackObjString = intent.getStringExtra("barrackObjArray"+Integer.toString(i));
            AllyBuildingJsonHolder barrackJson = gson.fromJson(barrackObjString,allyBuildingType);
            // The constructor's zero values are placeholders. JsonDeserialize overwrites them, and
            // initialize must run after that.
            barrackObject barrackObj = new barrackObject(0,0,0,0,0,barrackJson.mm_type);
            barrackObj.JsonDeserialize(barrackJson);
            barrackObj.initialize();
            barrackObjArray.add(barrackObj);
            // Each restored barrack counts toward upkeep.
            upkeepCnt++;
        }
    }

}
