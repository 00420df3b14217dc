package com.melbevel.waroftheages;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import java.lang.reflect.Type;
import java.util.ArrayList;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import java.io.File;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import com.google.gson.Gson;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.StrictMode;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import com.google.gson.reflect.TypeToken;
import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.SoundPool;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.Random;
import android.graphics.BitmapFactory;

/**
 * Activity that owns the game view, the shared bitmaps and the gold total. The inner Fortress and
 * soldierObject classes read these fields directly, so they must be loaded before any fortress or
 * soldier is built.
 */
public class GameEngine1 extends AppCompatActivity {

    /**
     * Non-static inner class, so every instance is tied to an enclosing GameEngine1 and can only
     * be constructed through one.
     */
    /**
     * Plain data holder so a building's saved state can be written and read as JSON; field names
     * are what the serialized form uses, so renaming them changes that form.
     */
    // enemy building json holder
    class EnemyBuildingJsonHolder {
        int mm_health;
        int m_max_health;
        String mm_name;
        // id and tag
        int m_id;
        // building level
        int m_BuildingLevel;
        // building status
        boolean m_isActive;
        // the x and y coordinates of the building
        float mm_posX;
        float mm_posY;
        int m_tag;

        /**
         * The parameter order differs from the field order: the tag comes fifth, right after the
         * id, not last. Callers must pass arguments in this parameter order, or the id, tag and
         * level values will silently swap.
         */
        public EnemyBuildingJsonHolder(int mm_health, int m_max_health, String mm_name, int m_id, int m_tag,
                int m_BuildingLevel, boolean m_isActive, float mm_posX, float mm_posY) {
            // Every field is assigned exactly once here. The holder adds no defaults or checks, so
            // a null name or out-of-range health is stored as given.
            this.mm_health = mm_health;
            this.m_max_health = m_max_health;
            this.mm_name = mm_name;
            this.m_id = m_id;
            this.m_BuildingLevel = m_BuildingLevel;
            this.m_isActive = m_isActive;
            this.mm_posX = mm_posX;
            this.mm_posY = mm_posY;
            this.m_tag = m_tag;
        }
    }

    MediaPlayer mediaPlayer;
    /**
     * Kept as an int to match the millisecond position type MediaPlayer reports, so playback can
     * resume from the same point.
     */
    /**
     * Playback offset in milliseconds. onPause saves it before the player is released, and
     * onResume seeks back to it.
     */
    int currentMediaPosition;
    ContextThemeWrapper themedContext;
    GameView gameView;
    ConstraintLayout mainView; //The view in which all the components are drawn

    // COIN DEFINITIONS
    /**
     * A long, so a long stage of one-per-tick increments cannot overflow it.
     */
    /**
     * Shared by all towers. Upgrades subtract from it directly.
     */
    long gold; //Total amount of gold available
    /**
     * Uses long like gold, so elapsed-time values and differences between them do not overflow an
     * int.
     */
    long startTimer, lastDuration;
    Runnable goldCountRun;
    long lastDown;
    Handler messageHandler;

    // LEVEL 1 DEFINITIONS
    ArrayList<EnemyBuildingJsonHolder> FirstLevelJsonArray;
    /*BUILDINGS*/
    ArrayList<FirstLevel> FirstLevelObjArray; //Archive containing unit objects ((enemy))
    /**
     * The ally and enemy lists are indexed by the x of a unit's current target Point. Entries must
     * keep their positions while targets point at them.
     */
    ArrayList<barrackObject> barrackObjArray;

    // FORTRESS DECLARATIONS AND UNIT ARCHIVE DECLARATIONS
    ArrayList<FortressJsonHolder> TowerJsonArray;
    /**
     * These reflective Type values describe object and list types at runtime. Generic ArrayList
     * element types are otherwise lost to erasure.
     */
    Type FortressJson, allyBuildingType, enemyBuildingType;
    FortressJsonHolder myFortressJson;
    ArrayList<Fortress> towerArray; //Array for towers
    /*FIGHTING ASSETS*/
    ////////////////////////GOLEM ASSETS//////////////////////////////////
    ArrayList<soldierObject> allyUnitArchive;
    ///////////////////////ENEMIES///////////////////////////////////
    ArrayList<skeletonObject> enemyUnitArchive; //Archive containing enemy skeleton unit objects
    Fortress myFortress;
    /**
     * The three ally towers and four enemy towers are held as individual fields alongside
     * towerArray. Any code that changes one view must keep the other in step.
     */
    Fortress ally_tower1, ally_tower2, ally_tower3;
    Fortress enemy_tower1, enemy_tower2, enemy_tower3, enemy_tower4;

    // JSON ARRAY HOLDING STORED INFORMATION FOR LOADING ALLY AND ENEMY MOBILE OBJECTS
    ArrayList<BaseMobileJsonHolder> allyJsonArray;
    ArrayList<BaseMobileJsonHolder> enemyJsonArray;

    AlertDialog.Builder builder, builder2, builder3;

    /**
     * Four enemy tower positions pair one-to-one with enemy_tower1 to enemy_tower4. X and Y values
     * with the same suffix belong together.
     */
    float enemyTowerPosX1, enemyTowerPosX2, enemyTowerPosX3, enemyTowerPosX4;
    float enemyTowerPosY1, enemyTowerPosY2, enemyTowerPosY3, enemyTowerPosY4;

    //keep track of the status of ally tower
    float allyTowerPosX1, allyTowerPosX2, allyTowerPosX3;
    float allyTowerPosY1, allyTowerPosY2, allyTowerPosY3;

    /**
     * Twelve enemy building slots. Each PosX pairs with the PosY of the same number.
     */
    //keep track of the status of enemy building
    /**
     * Spawn points for scheduled enemy buildings. They must be set before the matching tick, or
     * the building is placed at 0,0.
     */
    float enemyBuildingPosX1, enemyBuildingPosX2, enemyBuildingPosX3, enemyBuildingPosX4, enemyBuildingPosX5, enemyBuildingPosX6;
    float enemyBuildingPosY1, enemyBuildingPosY2, enemyBuildingPosY3, enemyBuildingPosY4, enemyBuildingPosY5, enemyBuildingPosY6;
    float enemyBuildingPosX7, enemyBuildingPosX8, enemyBuildingPosX9, enemyBuildingPosX10, enemyBuildingPosX11, enemyBuildingPosX12;
    float enemyBuildingPosY7, enemyBuildingPosY8, enemyBuildingPosY9, enemyBuildingPosY10, enemyBuildingPosY11, enemyBuildingPosY12;

    //ally building variable
    /*RENDER VARIABLES*/
    int screenWidth;
    /*WORLD VIEW*/
    // Settings
    int screenLength;
    int screenCenterX;
    int screenCenterY;
    int pixelPerMeterX;
    int pixelPerMeterY;
    /**
     * Picks which enemy building schedule getCurrentFrame follows. Values 1 to 5 have schedules;
     * any other value adds no enemy buildings.
     */
    int stage_level;

    /**
     * The ally and enemy counts are tracked separately against one shared populationLimit.
     */
    int populationLimit, enemyPopulationCnt, allyPopulationCnt;

    float hapticX, hapticY;
    /**
     * globalCenterX and globalCenterY are the camera centre in world units. The scroll buttons
     * move it in steps of 4, and placement adds (centre − offset) × multiplier to a screen
     * position to convert it.
     */
    float globalCenterX;
    float globalCenterY;
    float globalOffsetX;
    float globalOffsetY;

    float tvPosX, tvPosX2, tvPosY, tvPosY2, tvHeight, tvHeight2;
    //Positioning
    float tvPosX3, tvHeight3, tvPosX4, tvHeight4, tvPosX5, tvHeight5;
    float tvFont;
    float interface_left, interface_top, interface_right, interface_bottom;
    float button_left, button_top, button_right, button_bottom;
    float CancelPosX, CancelPosY;
    float YesPosX, YesPosY;
    float myFortressPosX, myFortressPosY;
    // Swiping movement parameters
    float prev_posX, prev_posY;
    float towerFrameX, towerFrameY;
    float soldierFrameX, soldierFrameY;
    float skeletonFrameX, skeletonFrameY;
    /**
     * Width and height of a fortress frame in pixels. The Fortress constructor reads them for both
     * the hit rectangle and the button size, so set them before creating any Fortress.
     */
    float fortressFrameX, fortressFrameY;
    float towerWeaponFrameX, towerWeaponFrameY;
    float infoFrameX, infoFrameY;

    float portraitFrameX, portraitFrameY;
    float portraitPosX, portraitPosY;
    float barrackFrameX, barrackFrameY;
    float golemFrameX, golemFrameY;
    float trollFrameX, trollFrameY;
    float meteorFrameX, meteorFrameY;
    float missileFrameX, missileFrameY;

    float beamFrameX, beamFrameY;
    float fireballFrameX, fireballFrameY;
    float discFrameX, discFrameY;
    float discPosX, discPosY;
    float coinFrameX, coinFrameY;
    float coinPosX, coinPosY;
    float populationPosX, populationPosY;

    float exitPosX, exitPosY, navLeftX, navLeftY, navRightX, navRightY, navTopX, navTopY, navBotX, navBotY;
    float navBackgroundX, navBackgroundY;
    float pausePosX, pausePosY;
    float leftBound, rightBound, topBound, botBound;
    float buildingBtnPosX1, buildingBtnPosX2, buildingBtnPosX3;
    float buildingBtnPosY1, buildingBtnPosY2, buildingBtnPosY3;
    float iconFrameX, iconFrameY;
    float finalMessagePosX, finalMessagePosY;
    float finalMessageWidth, finalMessageHeight;
    Handler myHandler;
    boolean gamePaused;
    /**
     * Each error message sets errMsgText first and then schedules errMsgRunnable on this handler,
     * after the number of milliseconds in delay.
     */
    Handler errMsgHandler;
    Runnable errMsgRunnable;
    //Error Message text
    TextView errMsgText;
    /**
     * Each Runnable lets a direction be repeated through a Handler while its button is held,
     * rather than firing once per tap.
     */
    Runnable leftPressed, rightPressed, botPressed;
    ImageButton exitIcon, pauseIcon;
    ImageButton coinButton, populationButton;
    float buildingBtnWidth, buildingBtnHeight;

    float firstLevelFrameX, firstLevelFrameY;
    float barrackIconPosX, barrackIconPosY;
    int barrackBtnClickCnt;

    float secondLevelFrameX, secondLevelFrameY;
    int bestiaryBtnClickCnt;
    float beastFrameX, beastFrameY;
    float beastIconPosX, beastIconPosY;

    float thirdLevelFrameX, thirdLevelFrameY;
    float academyIconPosX, academyIconPosY;
    int academyBtnClickCnt;
    float minoFrameX, minoFrameY;
    float academyFrameX, academyFrameY;
    float bulletFrameX, bulletFrameY, explodeFrameX, explodeFrameY;
    float bulletFrame2X, bulletFrame2Y, explodeFrame2X, explodeFrame2Y;
    float fourthLevelFrameX, fourthLevelFrameY;
    float flamerockFrameX, flamerockFrameY;
    float darkLordFrameX, darkLordFrameY, lichFrameX, lichFrameY;

    float TL_PositionX, TL_PositionY;
    float TL_FrameX, TL_FrameY;
    float lower_boundaryX, lower_boundaryY;

    float globalMultiplier;
    float globalMultiplierX;
    float globalMultiplierY;
    float btnWidth1, btnHeight1, btnFont1;
    /**
     * Unlike the other frame sizes, which are float, these two are int. Assigning a float value
     * here needs an explicit cast and drops the fraction.
     */
    int calypsoFrameX, calypsoFrameY;
    float calypsoPosX, calypsoPosY;
    float OverWriteNoX, OverWriteNoY, OverWriteNoHeight, OverWriteNoWidth;
    float OverWriteYesX, OverWriteYesY, OverWriteYesHeight, OverWriteYesWidth;
    float OverWritePromptX, OverWritePromptY, OverWritePromptWidth, OverWritePromptHeight;
    float SaveCancelX, SaveCancelY, SaveCancelHeight, SaveCancelWidth;

    float saveTitleX, saveTitleY, saveTitleFontSize;
    float saveTitleFrameX, saveTitleFrameY;
    float SaveButtonX1, SaveButtonY1, SaveButtonHeight, SaveButtonWidth, SaveFontSize;
    float SaveButtonX2, SaveButtonY2;
    float SaveButtonX3, SaveButtonY3;
    float SaveButtonX4, SaveButtonY4;

    float alertDialogPosX, alertDialogPosY, OWFont, OWFont2;
    float alertDialogWidth, alertDialogHeight;
    float navWidth, navHeight;
    float messageFont1, messageWidth1, messageHeight1, messageX1, messageY1;
    float messageWidth2, messageHeight2;

    /**
     * Sixteen numbered info-icon positions. Each pair matches the ImageButton with the same
     * number, infoIcon to infoIcon16.
     */
    float infoIconPosX, infoIconPosY;
    float infoIconPosX2, infoIconPosY2;
    float infoIconPosX3, infoIconPosY3;
    float infoIconPosX4, infoIconPosY4;
    float infoIconPosX5, infoIconPosY5;
    float infoIconPosX6, infoIconPosY6;
    float infoIconPosX7, infoIconPosY7;
    float infoIconPosX8, infoIconPosY8;
    float infoIconPosX9, infoIconPosY9;
    float infoIconPosX10, infoIconPosY10;
    float infoIconPosX11, infoIconPosY11;
    float infoIconPosX12, infoIconPosY12;
    float infoIconPosX13, infoIconPosY13;
    float infoIconPosX14, infoIconPosY14;
    float infoIconPosX15, infoIconPosY15;
    float infoIconPosX16, infoIconPosY16;

    float exLength, exWidth;
    float exYesPosX, exYesPosY, exNoPosX, exNoPosY;
    /**
     * These fields are declared below onBackPressed but can still be read there. They must already
     * hold the dialog text's position and size when the back button is pressed.
     */
    float exFont, exBtnWidth, exBtnLength, exPosX, exPosY;

    float statusTextPosX1, statusTextPosY;
    float statusTextPosX2;
    float statusTextPosX3;

    TextView tv, tv2;
    TextView tv3;

    Handler goldCounter;
    float health_bar_offset;
    float health_bar_offset_width;
    float health_bar_offset_bot;

    TextView tv4;
    Runnable gameExitIntentRunnable, gameExitMessageRunnable;

    // SAVE EXIT BUTTON TOOLBAR
    private Toolbar toolbar;
    ImageButton saveIcon, cancelIcon;

    ImageButton infoIcon, exitYes, exitNo, infoIcon2, infoIcon3, infoIcon4, infoIcon5, infoIcon6, infoIcon7, infoIcon8, infoIcon9;
    ImageButton nav_left, nav_top, nav_bot, nav_right;

    ImageButton infoIcon10, infoIcon11, infoIcon12, infoIcon13, infoIcon14, infoIcon15, infoIcon16;

    float saveInterfaceFrameX, saveInterfaceFrameY;
    float saveInterfacePosX, saveInterfacePosY;
    //Images
    // game elements
    ImageView m_portrait;
    float toolbarFrameX, toolbarFrameY;
    Bitmap level1_select;
    Bitmap level1_portrait;
    Bitmap level2_select;
    Bitmap level2_portrait;
    Bitmap level3_select;
    Bitmap level3_portrait;
    Bitmap level4_select;
    Bitmap level4_portrait;
    Bitmap enemy_base_select;
    Bitmap enemy_base_portrait;
    Bitmap castle_select;
    Bitmap castle_portrait;
    Typeface alertFont;
    float buildingBtnFont;

    ImageButton barrackBuild;
    //blue base model
    //assets
    //building upgrades
    Bitmap barrack, barrack_level_2, barrack_level_3, ally_tower, ally_tower_level_2;
    Bitmap ally_tower_portrait, ally_tower_level2_portrait, barrack_portrait, barrack_level_2_portrait, barrack_level_3_portrait;
    Bitmap ally_tower_select, ally_tower_level2_select, barrack_select, barrack_level_2_select, barrack_level_3_select;
    Bitmap enemy_tower_select, enemy_tower_level2_select;
    Bitmap barrack_icon;

    ImageButton beastBuild, academyBuild;
    Bitmap beastknight, bestiary, bestiary_level_2, bestiary_level_3;
    Bitmap bestiary_portrait, bestiary_level_2_portrait, bestiary_level_3_portrait;
    Bitmap bestiary_select, bestiary_level_2_select, bestiary_level_3_select;
    Bitmap ally_fortress, enemy_tower, enemy_tower_level_2, enemy_tower_portrait, enemy_tower_level2_portrait;
    Bitmap enemy_fortress;
    Bitmap beastknight_portrait;
    Bitmap beastknight_select;
    Bitmap beast_upgrade1, beast_upgrade2;

    Bitmap cancel_icon;
    Bitmap exit_icon;
    Bitmap pause_icon;
    Bitmap resume_icon;
    Bitmap coin, population;
    Bitmap question_icon;

    Bitmap splatter;
    /*ATTACK EFFECTS*/
    Bitmap rock;
    Bitmap terrain_TL;
    Bitmap save_disc;
    Bitmap save_interface;

    Bitmap knight, knight_attack, knight_attack_inv, knight_inv;
    Bitmap foot_soldier_attack, foot_soldier_attack_inv;
    Bitmap paladin, paladin_attack, paladin_attack_inv;
    //troops model
    Bitmap dragonknight, dragonknight_attack, dragonknight_attack_inv;
    Bitmap foot_soldier_portrait, foot_soldier_select, foot_soldier_attack_select, foot_soldier_attack_inv_select;
    Bitmap paladin_portrait, paladin_select, paladin_attack_select, paladin_attack_inv_select;
    Bitmap dragonknight_portrait, dragonknight_select, dragonknight_attack_select, dragonknight_attack_inv_select;
    Bitmap foot_soldier_inv_select, paladin_inv_select, dragonknight_inv_select;

    Bitmap nav_arrow_left, nav_arrow_right, nav_arrow_top, nav_arrow_bot;
    Bitmap nav_arrow_left_pressed, nav_arrow_right_pressed, nav_arrow_top_pressed, nav_arrow_bot_pressed;

    Bitmap skeleton, skeleton_attack, skeleton_attack_inv, skeleton_inv, lich, lich_attack, lich_attack_inv, lich_inv;
    Bitmap skeleton_portrait, skeleton_select, skeleton_attack_select, skeleton_attack_inv_select, skeleton_inv_select;
    Bitmap lich_portrait, lich_select, lich_attack_select, lich_attack_inv_select, lich_inv_select;
    ////////////////////////SUPER GOLEM ASSETS////////////////////////////
    Bitmap golem, golem_attack, golem_attack_inv, supergolem, supergolem_attack, supergolem_attack_inv, supergolem_inv;
    Bitmap golem_portrait, golem_select, golem_attack_select, golem_attack_inv_select, golem_inv_select;
    Bitmap supergolem_portrait, supergolem_select, supergolem_attack_select, supergolem_attack_inv_select, supergolem_inv_select;

    //Minotaur related images
    Bitmap calypso, minotaur, minotaur_attack, minotaur_attack_inv;
    Bitmap troll, troll_attack, troll_attack_inv;
    Bitmap minotaur_portrait, minotaur_select, minotaur_attack_select, minotaur_attack_inv_select, minotaur_inv_select;
    Bitmap troll_portrait, troll_select, troll_attack_select, troll_attack_inv_select, troll_inv_select;

    Bitmap darklord, darklord_inv, darklord_attack_inv, beastknight_inv, beastknight_attack_inv;
    //troops portrait
    //troops select
    Bitmap arknight_portrait, arknight_select, arknight_inv_select, arknight_attack_select, arknight_attack_inv_select;
    Bitmap darklord_portrait, darklord_select, darklord_attack_select, darklord_attack_inv_select, darklord_inv_select;
    Bitmap beastknight_inv_select, beastknight_attack_select, beastknight_attack_inv_select;

    Bitmap beastknight_attack;
    Bitmap golem_inv;

    Bitmap tower_weapon, tower_weapon_inv, darklord_attack, secondLevel, minotaur_inv;
    Bitmap meteor;
    Bitmap enhanced_ball, enhanced_ball_explosion, troll_inv, tower_upgrade;

    //buildings
    //Buildings
    Bitmap academy;

    Bitmap bullet_1, bullet_2, bullet_3;
    ////////////////////////BEAM ATTACK ASSETS///////////////////////////
    Bitmap explode_1, explode_2, fireball, energy_beam, meteor_explosion;
    Bitmap dragonknight_inv;

    Bitmap foot_soldier_inv, paladin_inv;

    Bitmap heavy_bullet, heavy_bullet_explosion, energy_beam_inv;
    Bitmap energy_explosion;

    Bitmap academy_icon;
    Bitmap fireball_inv, fireball_bot_inv, fireball_top_inv;

    Bitmap academy_level_2;
    Bitmap barrack_upgrade1, barrack_upgrade2;
    Bitmap energy_beam_bottom, energy_beam_top, fireball_bot, fireball_top, energy_beam_top_inv, energy_beam_bottom_inv;
    Bitmap fireball_explosion, academy_upgrade, tower_weapon_explosion;
    Bitmap bestiary_icon, academy_level_2_portrait, academy_level_2_select;
    Bitmap academy_portrait, academy_select;
    Bitmap flamerock, flamerock_inv, meteor_inv, meteor_bottom, meteor_top, meteor_bottom_inv, meteor_top_inv;
    Bitmap flamerock_explosion;
    Bitmap missile, missile_inv, missile_bot, missile_top, missile_bot_inv, missile_top_inv, missile_explosion;
    Bitmap firstLevel, thirdLevel, fourthLevel;

    Bitmap foot_soldier;
    Viewport vp;
    ImageButton upkeepButton;
    Bitmap upkeep;
    float upkeepFrameX, upkeepFrameY, upkeepPosX, upkeepPosY;

    ImageButton yesIcon;
    Bitmap yes_icon;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity, which is the main thread.
     */
    Handler buttonPressHandler = new Handler();
    Runnable upPressed;
    /**
     * Bound explicitly to the main looper, so anything it posts runs on the UI thread.
     */
    /**
     * Main-thread handler for the end-of-game message and the delayed return to MainActivity.
     */
    Handler gameExiter = new Handler(Looper.getMainLooper());

    /**
     * onBackEnable is cleared while the save panel, the pause screen or the exit dialog is open.
     * The exit dialog's "no" button sets it back to true.
     */
    /**
     * This stays false once the exit dialog is built. Further back presses do nothing until
     * something sets it true again.
     */
    /**
     * Cleared when the game ends so back navigation is disabled during the exit delay.
     */
    boolean onBackEnable = true; //Enable/disable option to exit the activity by pressing back button

    /**
     * Tick counters. Each one counts 100 ms steps toward its own spawn or income period and is
     * reset to 0 when that period fires.
     */
    int goldIncCount = 0;
    int soldierIncCount = 0;
    int beastIncCount = 0;
    int golemIncCount = 0;
    int skeletonIncCount = 0;
    int lichIncCount = 0;
    int trollIncCount = 0;
    int darkLordIncCount = 0;
    /**
     * Counts up to 10000 and then stops, so each scheduled enemy building below fires only once
     * per stage.
     */
    int enemyBuildingIncCount = 0;

    float yourFortressPosX, yourFortressPosY;
    Fortress yourFortress;
    FortressJsonHolder yourFortressJson;

    float upper_boundaryX, upper_boundaryY, wmFont, wmLength, wmWidth, wmPosX, wmPosY;

    /**
     * fileSaveFlagA to fileSaveFlagD are true when the matching save slot had no file the last
     * time the save panel was built. The cancel button uses them to work out which of two IDs each
     * slot button was given.
     */
    boolean fileSaveFlagA = true;
    boolean fileSaveFlagB = true;
    boolean fileSaveFlagC = true;
    boolean fileSaveFlagD = true;
    /**
     * OverWriteSel is the slot number, 1 to 4, that the overwrite prompt acts on. It is set just
     * before OverWritePrompt() is called.
     */
    int OverWriteSel = 1;
    boolean isLoaded = false;

    float tvWidth, tvWidth2, tvWidth3, tvPosY3, tvWidth4, tvPosY4, tvWidth5, tvPosY5;

    boolean gameLost = false;
    boolean gameWon = false;
    /**
     * 3000 ms is the wait before errMsgRunnable runs after any error text is shown.
     */
    /**
     * Time in milliseconds, here 3 seconds, before the error message runnable runs.
     */
    long delay = 3000; //for Handler's postdelay interval

    int upkeepCnt;
    int upkeepLimit;

    int worldWidth = 0;

    /**
     * World size in world units. The scroll limits below are worked out from these sizes and from
     * the visible span in metresToShowX and metresToShowY.
     */
    float targetWorldWidth = 200f, targetWorldHeight = 83f;
    float groundLevel = 80f;
    int metresToShowX = 93;
    int metresToShowY = 34;

    float upgradeFrameX, upgradeFrameY;

    // Panels parameters
    boolean barrackDraw = false;
    /**
     * Default screen position, in pixels, of a building preview before the player moves it. The
     * bestiary and the academy start at the same point.
     */
    float barrackPositionX = 150f;
    float barrackPositionY = 400f;

    float uiWindowFrameX;
    float uiWindowFrameY;
    float uiWindowPosX;
    float uiWindowPosY;
    Bitmap ui_window;

    boolean bestiaryDraw = false;
    int bestiaryCount = 0;
    float bestiaryPositionX = 150f;
    float bestiaryPositionY = 400f;

    boolean academyDraw = false;
    float academyPositionX = 150f;
    float academyPositionY = 400f;

    /**
     * One listener serves every dynamic button. Because dispatch depends only on view IDs, any ID
     * reused elsewhere in the layout would trigger the case below.
     */
    View.OnClickListener building_btn = new View.OnClickListener() {
        // click listener shared by the game's buttons, dispatched by view ID

        @Override
        public void onClick(final View v) {
            switch (v.getId()) {

                case ButtonIDSet.Human_Building: //Id for barrack icon
                    //For first click, show barrack tip - max click count is 1
                    if (barrackBtnClickCnt < 1) {
                        AlertDialog alertDialog = builder2.create();
                        alertDialog.setTitle("Build Barrack");
                        alertDialog.setMessage("You can click this icon to build a barrack." +
                                "Once clicked, you will be prompted to place the barrack anywhere in the allowed field." +
                                "You cannot build an object over a tile already occupied by another building." +
                                "You also cannot build an object outside of the designated boundary line." +
                                "Lastly, not having enough gold or exceeding upkeep limit will also prevent you from building an object." +
                                "Once built, barracks will generate basic infantry units periodically at a regular interval." +
                                "You can upgrade the barrack twice, with each upgrade requiring more gold but unlocking stronger units.\n");
                        alertDialog.show();
                        TextView messageView6 = (TextView)alertDialog.findViewById(android.R.id.message);
                        messageView6.setTypeface(alertFont);
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        // The dialog geometry is recalculated here and stored in fields. Later
                        // dialogs that do not recalculate it (save tip, gold, upkeep, building
                        // info) reuse the values last stored.
                        alertDialogPosX = 0.02f*screenWidth;
                        alertDialogPosY = 0.05f*screenLength;
                        alertDialogWidth = 0.7f*screenWidth;
                        alertDialogHeight = 0.7f*screenLength;
                        lp.copyFrom(alertDialog.getWindow().getAttributes());
                        lp.width = (int)alertDialogWidth;
                        lp.height = (int)alertDialogHeight;
                        lp.x = (int)alertDialogPosX;
                        // A negative y moves the dialog up from its default position, by 5% of the
                        // screen length.
                        lp.y = -(int)alertDialogPosY;
                        alertDialog.getWindow().setAttributes(lp);
                        barrackBtnClickCnt++;
                    } else { //for subsequent click, start adding barracks
                        // The 60 gold threshold must match the amount deducted when a barrack is
                        // confirmed. If the two differ, gold could go negative or a build could be
                        // refused that the player can afford.
                        if (gold < 60) { //checking gold balance
                            errMsgText.setText("Insufficient Gold!");
                            errMsgHandler.postDelayed(errMsgRunnable, delay); //display error message
                        } else { //continue checking other factors
                            // At the limit, placement never starts. upkeepCnt goes up only after a
                            // confirmed build, so a cancelled placement uses no upkeep.
                            if (upkeepCnt >= upkeepLimit) { //checking upkeep limit
                                errMsgText.setText("Maximum Upkeep Exceeded!");
                                errMsgHandler.postDelayed(errMsgRunnable, delay); //display error message
                            } else { //all requirements have been met, address onscreen issues
                                // Placement mode. Other icons, save and pause are disabled, so the
                                // only way out is Yes or Cancel.
                                barrackDraw = true; //this will show a Yes/No icon to allow for position changes
                                clickDisable(); //disable all functional icons
                                saveIcon.setEnabled(false);
                                pauseIcon.setEnabled(false);
                                yesIcon.setImageBitmap(yes_icon); //showing Yes icon
                                cancelIcon.setImageBitmap(cancel_icon); //showing Cancel icon
                                yesIcon.setEnabled(true); //enabling Yes icon
                                cancelIcon.setEnabled(true); //enabling Cancel icon
                            }
                        }
                    }
                    break;

                case ButtonIDSet.Beast_Building: //Id for bestiary icon
                    //For first click, show bestiary tip - max click count is 1
                    if (bestiaryBtnClickCnt < 1) { //for first click, show bestiary tip
                        AlertDialog alertDialog = builder2.create();
                        alertDialog.setTitle("Build Bestiary");
                        alertDialog.setMessage("You can click this icon to build a bestiary." +
                                "Once clicked, you will be prompted to place the bestiary anywhere in the allowed field." +
                                "You cannot build an object over a tile already occupied by another building." +
                                "You also cannot build an object outside of the designated boundary line." +
                                "Lastly, not having enough gold or exceeding upkeep limit will also prevent you from building an object." +
                                "Once built, bestiaries will generate heavy infantry units periodically, albeit less frequent than the basic infantry units." +
                                "You can upgrade the bestiary twice, with each upgrade requiring more gold but enabling more powerful types of beast warriors.\n");
                        alertDialog.show();
                        TextView messageView6 = (TextView)alertDialog.findViewById(android.R.id.message);
                        messageView6.setTypeface(alertFont);
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        alertDialogPosX = 0.02f*screenWidth;
                        alertDialogPosY = 0.05f*screenLength;
                        alertDialogWidth = 0.7f*screenWidth;
                        alertDialogHeight = 0.7f*screenLength;
                        lp.copyFrom(alertDialog.getWindow().getAttributes());
                        lp.width = (int)alertDialogWidth;
                        lp.height = (int)alertDialogHeight;
                        lp.x = (int)alertDialogPosX;
                        lp.y = -(int)alertDialogPosY;
                        alertDialog.getWindow().setAttributes(lp);
                        bestiaryBtnClickCnt++;
                    } else { //for subsequent click, start adding bestiaries
                        // Threshold kept equal to the 80 gold deducted when a bestiary is
                        // confirmed.
                        if (gold < 80) { //checking gold balance
                            errMsgText.setText("Insufficient Gold!");
                            errMsgHandler.postDelayed(errMsgRunnable, delay); //display error message
                        } else { //continue checking other factors
                            if (upkeepCnt >= upkeepLimit) { //checking upkeep limit
                                errMsgText.setText("Maximum Upkeep Exceeded!");
                                errMsgHandler.postDelayed(errMsgRunnable, delay); //display error message
                            } else { //all requirements have been met, address onscreen issues
                                bestiaryDraw = true; //this will show a Yes/No icon to allow for position changes
                                clickDisable(); //disable all functional icons
                                saveIcon.setEnabled(false);
                                pauseIcon.setEnabled(false);
                                yesIcon.setImageBitmap(yes_icon); //showing Yes icon
                                cancelIcon.setImageBitmap(cancel_icon); //showing Cancel icon
                                yesIcon.setEnabled(true); //enabling Yes icon
                                cancelIcon.setEnabled(true); //enabling Cancel icon
                            }
                        }
                    }
                    break;

                case ButtonIDSet.Academy: //Id for academy icon
                    //For first click, show academy tip - max click count is 1
                    if (academyBtnClickCnt < 1) { //for first click, show academy tip
                        AlertDialog alertDialog = builder2.create();
                        alertDialog.setTitle("Build Academy");
                        alertDialog.setMessage("You can click this icon to build an academy." +
                                "Once clicked, you will be prompted to place the academy anywhere in the allowed field." +
                                "You cannot build an object over a tile already occupied by another building." +
                                "You also cannot build an object outside of the designated boundary line." +
                                "Lastly, not having enough gold or exceeding upkeep limit will also prevent you from building an object." +
                                "Once built, academies will generate ranged units periodically with the longest spawn time." +
                                "You can upgrade the academy only once, but the upgraded units will demonstrate great power.\n");
                        alertDialog.show();
                        TextView messageView6 = (TextView)alertDialog.findViewById(android.R.id.message);
                        messageView6.setTypeface(alertFont);
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        alertDialogPosX = 0.02f*screenWidth;
                        alertDialogPosY = 0.05f*screenLength;
                        alertDialogWidth = 0.7f*screenWidth;
                        alertDialogHeight = 0.7f*screenLength;
                        lp.copyFrom(alertDialog.getWindow().getAttributes());
                        lp.width = (int)alertDialogWidth;
                        lp.height = (int)alertDialogHeight;
                        lp.x = (int)alertDialogPosX;
                        lp.y = -(int)alertDialogPosY;
                        alertDialog.getWindow().setAttributes(lp);
                        academyBtnClickCnt++;
                    } else { //for subsequent click, start adding academies
                        // Threshold kept equal to the 120 gold deducted when an academy is
                        // confirmed.
                        if (gold < 120) { //checking gold balance
                            errMsgText.setText("Insufficient Gold!");
                            errMsgHandler.postDelayed(errMsgRunnable, delay); //display error message
                        } else { //continue checking other factors
                            if (upkeepCnt >= upkeepLimit) { //checking upkeep limit
                                errMsgText.setText("Maximum Upkeep Exceeded!");
                                errMsgHandler.postDelayed(errMsgRunnable, delay); //display error message
                            } else { //all requirements have been met, address onscreen issues
                                academyDraw = true; //this will show a Yes/No icon to allow for position changes
                                clickDisable(); //disable all functional icons
                                saveIcon.setEnabled(false);
                                pauseIcon.setEnabled(false);
                                yesIcon.setImageBitmap(yes_icon); //showing Yes icon
                                cancelIcon.setImageBitmap(cancel_icon); //showing Cancel icon
                                yesIcon.setEnabled(true); //enabling Yes icon
                                cancelIcon.setEnabled(true); //enabling Cancel icon
                            }
                        }
                    }
                    break;

                // Cancel clears all three draw flags, because only one of them can be set and
                // clearing them all leaves no stray placement mode.
                case ButtonIDSet.Cancel: //Id for cancelIcon. If cancel icon is clicked, cancel the build/upgrade action
                    barrackDraw = false; //disable barrack placement
                    bestiaryDraw = false; //disable bestiary placement
                    academyDraw = false; //disable academy placement
                    clickEnable(); //enable all icons again
                    saveIcon.setEnabled(true);
                    pauseIcon.setEnabled(true);
                    yesIcon.setImageBitmap(null); //hide Yes icon
                    cancelIcon.setImageBitmap(null); //hide Cancel icon
                    yesIcon.setEnabled(false); //Disabling Yes icon while not in use
                    cancelIcon.setEnabled(false); //Disabling Cancel icon while not in use
                    break;

                case ButtonIDSet.YesDo: //Id for yesIcon. When barrack or bestiary or academy is in play, the Yes icon gets activated to confirm placement.
                    // Stay 0 if no draw flag is set. That point fails the boundary test unless
                    // lower_boundaryX and lower_boundaryY are both negative.
                    float curX = 0; //Create a temp variable to keep the building's coordinates
                    float curY = 0;

                    //Compute the position of the building in play
                    if (barrackDraw) { //if barrack is in play, check against barrack
                        // Screen position converted to panned world space. Example: with centre
                        // 60, offset 46, multiplier 10 and position 150, curX = 150 + 14 × 10 =
                        // 290.
                        curX = (barrackPositionX) + (globalCenterX-globalOffsetX)*globalMultiplier; //factor in player panning
                        curY = (barrackPositionY) + (globalCenterY-globalOffsetY)*globalMultiplierY; //factor in player panning
                    } else if (bestiaryDraw) { //if bestiary is in play, check against bestiary
                        curX = (bestiaryPositionX) + (globalCenterX-globalOffsetX)*globalMultiplier; //factor in player panning
                        curY = (bestiaryPositionY) + (globalCenterY-globalOffsetY)*globalMultiplierY; //factor in player panning
                    } else if (academyDraw) { //if academy is in play, check against academy
                        curX = (academyPositionX) + (globalCenterX-globalOffsetX)*globalMultiplier; //factor in player panning
                        curY = (academyPositionY) + (globalCenterY-globalOffsetY)*globalMultiplierY; //factor in player panning
                    }

                    //The player should not put the building outside the allowed field. Use upper & lower boundary to check.
                    if (curX >= upper_boundaryX || curY >= upper_boundaryY || curX <= lower_boundaryX || curY <= lower_boundaryY) {
                        errMsgText.setText("Outside of Boundary!");
                        errMsgHandler.postDelayed(errMsgRunnable, delay); //display error message
                    } else {
                        // Placement state is reset before the space check. So a "More Space
                        // Required!" result also ends placement mode, and the player has to click
                        // the build icon again. No gold or upkeep is spent in that case.
                        if (barrackDraw) { //barrack placement confirmed, reset the placement state
                            barrackDraw = false; //disable barrack placement
                            bestiaryDraw = false; //disable bestiary placement
                            academyDraw = false; //disable academy placement
                            clickEnable(); //enable all icons again
                            saveIcon.setEnabled(true);
                            pauseIcon.setEnabled(true);
                            yesIcon.setImageBitmap(null); //hide Yes icon
                            cancelIcon.setImageBitmap(null); //hide Cancel icon
                            yesIcon.setEnabled(false); //Disabling Yes icon while not in use
                            cancelIcon.setEnabled(false); //Disabling Cancel icon while not in use

                            // The space check uses the converted top-left corner plus the
                            // building's frame size as the opposite corner.
                            if (!SpaceCheck(curX, curY, curX + barrackFrameX, curY + barrackFrameY)) {
                                errMsgText.setText("More Space Required!");
                                errMsgHandler.postDelayed(errMsgRunnable, delay); //display error message
                                // The break leaves the switch, which skips adding the building and
                                // charging for it.
                                break;
                            }
                            // The ID passed is upkeepCnt before the increment, so the first
                            // building gets 0. The screen position and the camera centre are
                            // stored, not curX and curY.
                            barrackObject newBarrack = new barrackObject(upkeepCnt, barrackPositionX, barrackPositionY, globalCenterX, globalCenterY, "barrack"); //new object added to arraylist when barrack placement is confirmed
                            barrackObjArray.add(newBarrack);
                            // Gold is charged only after the building is in the list. The gold
                            // check at placement start guarantees at least 60, provided gold did
                            // not fall while placing.
                            gold -= 60; //deduct 60 gold
                            // This increment is what the upkeep check at the start of placement
                            // compares against upkeepLimit.
                            upkeepCnt++;
                        } else if (bestiaryDraw) { //bestiary placement confirmed, reset the placement state
                            barrackDraw = false; //disable barrack placement
                            bestiaryDraw = false; //disable bestiary placement
                            academyDraw = false; //disable academy placement
                            clickEnable(); //enable all icons again
                            saveIcon.setEnabled(true);
                            pauseIcon.setEnabled(true);
                            yesIcon.setImageBitmap(null); //hide Yes icon
                            cancelIcon.setImageBitmap(null); //hide Cancel icon
                            yesIcon.setEnabled(false); //Disabling Yes icon while not in use
                            cancelIcon.setEnabled(false); //Disabling Cancel icon while not in use

                            // Same order as for the barrack: placement is already reset, so a
                            // failure here cancels the whole placement.
                            if (!SpaceCheck(curX, curY, curX + beastFrameX, curY + beastFrameY)) {
                                errMsgText.setText("More Space Required!");
                                errMsgHandler.postDelayed(errMsgRunnable, delay); //display error message
                                break;
                            }
                            // Bestiaries share barrackObjArray with barracks. The type string is
                            // the only thing that tells them apart.
                            barrackObject newBestiary = new barrackObject(upkeepCnt, bestiaryPositionX, bestiaryPositionY, globalCenterX, globalCenterY, "bestiary"); //new object added to arraylist when bestiary placement is confirmed
                            barrackObjArray.add(newBestiary);
                            gold -= 80; //deduct 80 gold
                            upkeepCnt++;
                        } else if (academyDraw) { //academy placement confirmed, reset the placement state
                            barrackDraw = false; //disable barrack placement
                            bestiaryDraw = false; //disable bestiary placement
                            academyDraw = false; //disable academy placement
                            clickEnable(); //enable all icons again
                            saveIcon.setEnabled(true);
                            pauseIcon.setEnabled(true);
                            yesIcon.setImageBitmap(null); //hide Yes icon
                            cancelIcon.setImageBitmap(null); //hide Cancel icon
                            yesIcon.setEnabled(false); //Disabling Yes icon while not in use
                            cancelIcon.setEnabled(false); //Disabling Cancel icon while not in use

                            if (!SpaceCheck(curX, curY, curX + academyFrameX, curY + academyFrameY)) {
                                errMsgText.setText("More Space Required!");
                                errMsgHandler.postDelayed(errMsgRunnable, delay); //display error message
                                break;
                            }
                            // Academies are stored in the same list, with the type "academy".
                            barrackObject newAcademy = new barrackObject(upkeepCnt, academyPositionX, academyPositionY, globalCenterX, globalCenterY, "academy"); //new object added to arraylist when academy placement is confirmed
                            barrackObjArray.add(newAcademy);
                            gold -= 120; //deduct 120 gold
                            upkeepCnt++;
                        }
                    }
                    break;

                case ButtonIDSet.Save: //Id for saveIcon. If save icon is clicked, display the save interface
                    // Stage 0 is the tutorial. Saving there only shows a tip, and the game is not
                    // paused.
                    if (stage_level == 0) {
                        AlertDialog alertDialog = builder2.create();
                        alertDialog.setTitle("Save Icon");
                        alertDialog.setMessage("At any point in the game, You can save your current progress. Once saved, it can be loaded from the main menu. Saving is disabled on Tutorial but is available during the main game sessions.\n");
                        alertDialog.show();
                        TextView messageView6 = (TextView)alertDialog.findViewById(android.R.id.message);
                        messageView6.setTypeface(alertFont);
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        lp.copyFrom(alertDialog.getWindow().getAttributes());
                        lp.width = (int)alertDialogWidth;
                        lp.height = (int)alertDialogHeight;
                        lp.x = (int)alertDialogPosX;
                        lp.y = -(int)alertDialogPosY;
                        alertDialog.getWindow().setAttributes(lp);
                    } else {
                        // The save panel blocks pause, back and building icons until its cancel
                        // button (6017) or a slot action closes it.
                        pauseIcon.setEnabled(false);
                        onBackEnable = false;
                        clickDisable();
                        // Create a view.
                        View screen6 = new View(v.getContext());
                        // Set an id.
                        screen6.setId(ButtonIDSet.fadeSaveBackground);
                        // Set its width and height to occupy parent.
                        ConstraintLayout.LayoutParams layoutParams18 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
                        // Set visibility and opacity.
                        screen6.setVisibility(View.VISIBLE);
                        screen6.setBackgroundColor(Color.BLACK);
                        // The black backdrop fades to 30% opacity, so the game stays faintly
                        // visible behind the panel.
                        screen6.animate().alpha(0.3f);
                        // Add the view.
                        mainView.addView(screen6, layoutParams18);

                        ImageView screen7 = new ImageView(mainView.getContext());
                        // Set an id.
                        screen7.setId(ButtonIDSet.SaveInterface);
                        screen7.setX(saveInterfacePosX);
                        screen7.setY(saveInterfacePosY);
                        screen7.setImageBitmap(save_interface);
                        //Constraints
                        ConstraintLayout.LayoutParams layoutParams7 = new ConstraintLayout.LayoutParams((int)saveInterfaceFrameX, (int)saveInterfaceFrameY);
                        mainView.addView(screen7, layoutParams7);

                        Typeface txtFont = Typeface.createFromAsset(v.getContext().getAssets(), "fonts/spicyrice.ttf");
                        TextView texts = new TextView(v.getContext());
                        texts.setText("Save");
                        texts.setId(ButtonIDSet.SaveTitle);
                        texts.setTextColor(Color.parseColor("#dee8ea"));
                        texts.setTextSize(saveTitleFontSize);
                        texts.setX(saveTitleX);
                        texts.setY(saveTitleY);
                        texts.setTypeface(txtFont);
                        ConstraintLayout.LayoutParams layoutParams6 = new ConstraintLayout.LayoutParams((int)saveTitleFrameX, (int)saveTitleFrameY);
                        mainView.addView(texts, layoutParams6);

                        // Save slots are the shared preferences files save_file1 to save_file4.
                        // They are found under the parent of the files directory, so slot state is
                        // read straight from disk every time the panel opens.
                        File files1 = new File(getFilesDir().getParent() + "/shared_prefs/save_file1.xml");
                        File files2 = new File(getFilesDir().getParent() + "/shared_prefs/save_file2.xml");
                        File files3 = new File(getFilesDir().getParent() + "/shared_prefs/save_file3.xml");
                        File files4 = new File(getFilesDir().getParent() + "/shared_prefs/save_file4.xml");

                        ConstraintLayout.LayoutParams layoutParams9 = new ConstraintLayout.LayoutParams((int)SaveButtonWidth, (int)SaveButtonHeight);
                        ConstraintLayout.LayoutParams layoutParams10 = new ConstraintLayout.LayoutParams((int)SaveCancelWidth, (int)SaveCancelHeight);
                        Typeface txtFont2 = Typeface.createFromAsset(v.getContext().getAssets(), "fonts/caveat_regular.ttf");

                        // An existing file gives the button ID 6104 (overwrite prompt). A missing
                        // file gives 6101 (new save). The flag records which one was used so that
                        // cancel can find the button.
                        if (files1.exists()) {
                            fileSaveFlagA = false;

                            // getFileName(1) supplies the button label for an existing slot.
                            String fileName1 = getFileName(1);
                            Button save_btn1 = new Button(mainView.getContext());
                            save_btn1.setText(fileName1);
                            save_btn1.setId(ButtonIDSet.ExistPrompt1);
                            save_btn1.setTextSize(SaveFontSize);
                            save_btn1.setX(SaveButtonX1);
                            save_btn1.setY(SaveButtonY1);
                            save_btn1.setGravity(Gravity.CENTER);
                            save_btn1.setBackgroundResource(R.drawable.button_bg2);
                            save_btn1.setOnClickListener(building_btn);
                            save_btn1.setTypeface(txtFont2);
                            mainView.addView(save_btn1, layoutParams9);
                        } else {
                            fileSaveFlagA = true;

                            Button save_btn1 = new Button(mainView.getContext());
                            save_btn1.setText("Empty Slot 1");
                            save_btn1.setId(ButtonIDSet.SavePrompt1);
                            save_btn1.setTextSize(SaveFontSize);
                            save_btn1.setX(SaveButtonX1);
                            save_btn1.setY(SaveButtonY1);
                            save_btn1.setGravity(Gravity.CENTER);
                            save_btn1.setBackgroundResource(R.drawable.button_bg2);
                            save_btn1.setOnClickListener(building_btn);
                            save_btn1.setTypeface(txtFont2);
                            mainView.addView(save_btn1, layoutParams9);
                        }

                        if (files2.exists()) {
                            fileSaveFlagB = false;

                            String fileName2 = getFileName(2);
                            Button save_btn2 = new Button(mainView.getContext());
                            save_btn2.setText(fileName2);
                            save_btn2.setId(ButtonIDSet.ExistPrompt2);
                            save_btn2.setTextSize(SaveFontSize);
                            save_btn2.setX(SaveButtonX2);
                            save_btn2.setY(SaveButtonY2);
                            save_btn2.setGravity(Gravity.CENTER);
                            save_btn2.setBackgroundResource(R.drawable.button_bg2);
                            save_btn2.setOnClickListener(building_btn);
                            save_btn2.setTypeface(txtFont2);
                            mainView.addView(save_btn2, layoutParams9);
                        } else {
                            fileSaveFlagB = true;

                            Button save_btn2 = new Button(mainView.getContext());
                            save_btn2.setText("Empty Slot 2");
                            save_btn2.setId(ButtonIDSet.SavePrompt2);
                            save_btn2.setTextSize(SaveFontSize);
                            save_btn2.setX(SaveButtonX2);
                            save_btn2.setY(SaveButtonY2);
                            save_btn2.setGravity(Gravity.CENTER);
                            save_btn2.setBackgroundResource(R.drawable.button_bg2);
                            save_btn2.setOnClickListener(building_btn);
                            save_btn2.setTypeface(txtFont2);
                            mainView.addView(save_btn2, layoutParams9);
                        }

                        if (files3.exists()) {
                            fileSaveFlagC = false;

                            String fileName3 = getFileName(3);
                            Button save_btn3 = new Button(mainView.getContext());
                            save_btn3.setText(fileName3);
                            save_btn3.setId(ButtonIDSet.ExistPrompt3);
                            save_btn3.setTextSize(SaveFontSize);
                            save_btn3.setX(SaveButtonX3);
                            save_btn3.setY(SaveButtonY3);
                            save_btn3.setGravity(Gravity.CENTER);
                            save_btn3.setBackgroundResource(R.drawable.button_bg2);
                            save_btn3.setOnClickListener(building_btn);
                            save_btn3.setTypeface(txtFont2);
                            mainView.addView(save_btn3, layoutParams9);
                        } else {
                            fileSaveFlagC = true;

                            Button save_btn3 = new Button(mainView.getContext());
                            save_btn3.setText("Empty Slot 3");
                            // Empty slots 3 and 4 use 6013 and 6014, outside the 610x series used
                            // by slots 1 and 2. The cancel case and the new-save cases use the
                            // same values.
                            save_btn3.setId(ButtonIDSet.SavePrompt3);
                            save_btn3.setTextSize(SaveFontSize);
                            save_btn3.setX(SaveButtonX3);
                            save_btn3.setY(SaveButtonY3);
                            save_btn3.setGravity(Gravity.CENTER);
                            save_btn3.setBackgroundResource(R.drawable.button_bg2);
                            save_btn3.setOnClickListener(building_btn);
                            save_btn3.setTypeface(txtFont2);
                            mainView.addView(save_btn3, layoutParams9);
                        }

                        if (files4.exists()) {
                            fileSaveFlagD = false;

                            String fileName4 = getFileName(4);
                            Button save_btn4 = new Button(mainView.getContext());
                            save_btn4.setText(fileName4);
                            save_btn4.setId(ButtonIDSet.ExistPrompt4);
                            save_btn4.setTextSize(SaveFontSize);
                            save_btn4.setX(SaveButtonX4);
                            save_btn4.setY(SaveButtonY4);
                            save_btn4.setGravity(Gravity.CENTER);
                            save_btn4.setBackgroundResource(R.drawable.button_bg2);
                            save_btn4.setOnClickListener(building_btn);
                            save_btn4.setTypeface(txtFont2);
                            mainView.addView(save_btn4, layoutParams9);
                        } else {
                            fileSaveFlagD = true;

                            Button save_btn4 = new Button(mainView.getContext());
                            save_btn4.setText("Empty Slot 4");
                            save_btn4.setId(ButtonIDSet.SavePrompt4);
                            save_btn4.setTextSize(SaveFontSize);
                            save_btn4.setX(SaveButtonX4);
                            save_btn4.setY(SaveButtonY4);
                            save_btn4.setGravity(Gravity.CENTER);
                            save_btn4.setBackgroundResource(R.drawable.button_bg2);
                            save_btn4.setOnClickListener(building_btn);
                            save_btn4.setTypeface(txtFont2);
                            mainView.addView(save_btn4, layoutParams9);
                        }

                        Button cancel_btn = new Button(mainView.getContext());
                        cancel_btn.setText("X");
                        // 6017 is the panel's close button. Its case removes every view this block
                        // adds.
                        cancel_btn.setId(ButtonIDSet.SaveCancel);
                        cancel_btn.setTextSize(SaveFontSize);
                        cancel_btn.setX(SaveCancelX);
                        cancel_btn.setY(SaveCancelY);
                        cancel_btn.setGravity(Gravity.CENTER);
                        cancel_btn.setBackgroundResource(R.drawable.button_bg2);
                        cancel_btn.setOnClickListener(building_btn);
                        cancel_btn.setTypeface(txtFont2);
                        mainView.addView(cancel_btn, layoutParams10);

                        // onPause() is called directly so the game is suspended while the panel is
                        // open. The cancel case calls onResume() to match.
                        onPause();
                    }
                    break;
                // Pause and resume share one ImageButton. Its ID is switched between 5923 and
                // 5924, so each click reaches the opposite case.
                case ButtonIDSet.Pause: //Id for pauseIcon. If pause icon is clicked, display the pause interface
                    // Save is disabled while paused, so the save panel and the pause screen never
                    // overlap.
                    saveIcon.setEnabled(false); //disable saveIcon while the game is paused
                    clickDisable();
                    gamePaused = true;
                    onBackEnable = false;
                    onPause();
                    // Create a view.
                    View screen5 = new View(v.getContext());
                    // 5925 is also the backdrop ID looked up by the resume case and by the exit
                    // dialog's "no" case.
                    screen5.setId(ButtonIDSet.removeGreyBackground); //ID for pause-screen
                    // Set its width and height to occupy parent.
                    ConstraintLayout.LayoutParams layoutParams5 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
                    // Set visibility and opacity.
                    screen5.setVisibility(View.VISIBLE);
                    screen5.setBackgroundColor(Color.BLACK);
                    // The pause backdrop is darker (50%) than the save backdrop (30%).
                    screen5.animate().alpha(0.5f);
                    // Add the view.
                    mainView.addView(screen5, layoutParams5);
                    //create the pause text
                    Typeface txtFont = Typeface.createFromAsset(v.getContext().getAssets(), "fonts/newrocker.ttf");
                    TextView texts5 = new TextView(mainView.getContext());
                    texts5.setText("Pause");
                    texts5.setId(ButtonIDSet.PauseMessage); //ID for pause text on pause-screen
                    texts5.setTextColor(Color.parseColor("#dee8ea"));
                    texts5.setTextSize(wmFont);
                    texts5.setX(wmPosX);
                    texts5.setY(wmPosY);
                    texts5.setTypeface(txtFont);
                    ConstraintLayout.LayoutParams layoutParams6 = new ConstraintLayout.LayoutParams((int)wmWidth, (int)wmLength);
                    mainView.addView(texts5, layoutParams6);
                    //Change the pause icon to resume icon
                    pauseIcon.setImageBitmap(resume_icon);
                    // After this the next click reaches case 5924. The ID must change after the
                    // views are added, because the resume case looks them up by ID.
                    pauseIcon.setId(ButtonIDSet.Resume); //change ID of the pause icon
                    break;

                case ButtonIDSet.Resume: //ID for resume icon
                    saveIcon.setEnabled(true); //enable saveIcon now the game is resumed
                    clickEnable();
                    gamePaused = false;
                    onBackEnable = true;
                    // findViewById returns null if the pause screen is not present. The getParent
                    // call below depends on it being there.
                    View currentScreen5 = findViewById(ButtonIDSet.removeGreyBackground); //finding the pause-screen view
                    View currentPauseText = findViewById(ButtonIDSet.PauseMessage); //finding the pause-text view
                    ViewGroup parentView5 = (ViewGroup) currentScreen5.getParent(); //Get its parent so that we can remove child view by view
                    if (parentView5 != null) {
                        parentView5.removeView(currentScreen5); //find the child which we want to remove
                        parentView5.removeView(currentPauseText); //find the child which we want to remove
                    }
                    // Matches the onPause() call made when pausing.
                    onResume();
                    //Change the resume icon back to pause for the next pause attempt
                    pauseIcon.setId(ButtonIDSet.Pause);
                    pauseIcon.setImageBitmap(pause_icon);
                    break;

                case ButtonIDSet.ExitYes: //For yesIcon in exit dialog box. If confirmed, enter main activity.
                    // finish() removes this activity from the back stack, so back from the main
                    // menu does not return to the ended session.
                    Intent intent = new Intent(GameEngine1.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    break;

                case ButtonIDSet.ExitNo: //For noIcon in exit dialog box. If denied, return to the game
                    // The exit dialog reuses the pause backdrop ID 5925. Its box is 5927, and both
                    // are removed together.
                    View exitBox = findViewById(ButtonIDSet.removeGreyBackground); //finding the pause-screen view
                    ViewGroup exitParentView = (ViewGroup) exitBox.getParent(); //Get its parent so that we can remove child view by view
                    if (exitParentView != null) {
                        View exitText = findViewById(ButtonIDSet.ExitPrompt); //finding the dialog-box view
                        exitParentView.removeView(exitBox); //find the child which we want to remove
                        exitParentView.removeView(exitText); //find the child which we want to remove
                    }
                    // Clearing the bitmaps hides the exit buttons. Disabling them stops invisible
                    // clicks.
                    exitYes.setImageBitmap(null);
                    exitNo.setImageBitmap(null);
                    exitYes.setEnabled(false);
                    exitNo.setEnabled(false);

                    saveIcon.setEnabled(true); //re-enable saveIcon
                    pauseIcon.setEnabled(true);
                    exitIcon.setEnabled(true);
                    clickEnable();
                    onBackEnable = true;

                    break;

                // The on-screen exit icon calls onBackPressed(), so it follows the same path as
                // the hardware back button.
                case ButtonIDSet.ExitIcon: //For exitIcon in game. Click condition mimic hardware-back-button press
                    onBackPressed();
                    break;

                case ButtonIDSet.SavePrompt3: //Click on empty slot 3 to save to a new file
                    saveFile(3,"new");
                    break;

                case ButtonIDSet.SavePrompt4: //Click on empty slot 4 to save to a new file
                    saveFile(4,"new");
                    break;

                // Closing the save panel reverses what case 5922 did: it re-enables pause, back
                // and icons, removes the panel views and resumes.
                case ButtonIDSet.SaveCancel: //ID for cancel button
                    pauseIcon.setEnabled(true);
                    onBackEnable = true;
                    clickEnable();
                    Button quickSave1, quickSave2, quickSave3, quickSave4, quickCancel;
                    View saveScreen;
                    TextView saveTitle;
                    ImageView saveInterfaceView;

                    // The flags must still match the buttons built when the panel opened. If they
                    // do not, findViewById returns null for that slot.
                    if (fileSaveFlagA) {
                        quickSave1 = findViewById(ButtonIDSet.SavePrompt1); //referencing the 1st save-file-button
                    } else {
                        quickSave1 = findViewById(ButtonIDSet.ExistPrompt1); //referencing the 1st save-file-button
                    }

                    if (fileSaveFlagB) {
                        quickSave2 = findViewById(ButtonIDSet.SavePrompt2); //referencing the 2nd save-file-button
                    } else {
                        quickSave2 = findViewById(ButtonIDSet.ExistPrompt2); //referencing the 2nd save-file-button
                    }

                    if (fileSaveFlagC) {
                        quickSave3 = findViewById(ButtonIDSet.SavePrompt3); //referencing the 3rd save-file-button
                    } else {
                        quickSave3 = findViewById(ButtonIDSet.ExistPrompt3); //referencing the 3rd save-file-button
                    }

                    if (fileSaveFlagD) {
                        quickSave4 = findViewById(ButtonIDSet.SavePrompt4); //referencing the 4th save-file-button
                    } else {
                        quickSave4 = findViewById(ButtonIDSet.ExistPrompt4); //referencing the 4th save-file-button
                    }

                    quickCancel = findViewById(ButtonIDSet.SaveCancel); //referencing the cancel-button
                    saveScreen = findViewById(ButtonIDSet.fadeSaveBackground); //referencing the save_screen
                    saveTitle = findViewById(ButtonIDSet.SaveTitle); //referencing the "SAVE" title
                    saveInterfaceView = findViewById(ButtonIDSet.SaveInterface); //referencing the "Save Interface"
                    // All panel views share the cancel button's parent, so one parent removes
                    // every one of them.
                    ViewGroup saveParentView = (ViewGroup) quickCancel.getParent(); //Get its parent so that we can remove child view by view
                    if (saveParentView != null) {
                        saveParentView.removeView(quickSave1); //find the child which we want to remove
                        saveParentView.removeView(quickSave2); //find the child which we want to remove
                        saveParentView.removeView(quickSave3); //find the child which we want to remove
                        saveParentView.removeView(quickSave4); //find the child which we want to remove
                        saveParentView.removeView(quickCancel); //find the child which we want to remove
                        saveParentView.removeView(saveScreen); //find the child which we want to remove
                        saveParentView.removeView(saveTitle); //find the child which we want to remove
                        saveParentView.removeView(saveInterfaceView); //find the child which we want to remove
                    }

                    // Matches the onPause() called when the panel was opened.
                    onResume();
                    break;

                case ButtonIDSet.OverWriteYes://Click on 'yes' button in the "File Already Exists" panel
                    ApplyOverWrite();
                    break;

                case ButtonIDSet.OverWriteNo://Click on 'no' button in the "File Already Exists" panel
                    ExitOverWrite();
                    break;

                case ButtonIDSet.SavePrompt1: //Click on empty slot 1 to save to a new file
                    saveFile(1, "new");
                    break;

                case ButtonIDSet.SavePrompt2: //Click on empty slot 2 to save to a new file
                    saveFile(2, "new");
                    break;

                // The slot number is stored before the prompt. ApplyOverWrite (6020) and
                // ExitOverWrite (6021) then act on OverWriteSel.
                case ButtonIDSet.ExistPrompt1: //Click on "Name1" button to save to file
                    OverWriteSel = 1;
                    OverWritePrompt();
                    break;

                case ButtonIDSet.ExistPrompt2: //Click on "Name2" button to save to file
                    OverWriteSel = 2;
                    OverWritePrompt();
                    break;

                case ButtonIDSet.ExistPrompt3: //Click on "Name3" button to save to file
                    OverWriteSel = 3;
                    OverWritePrompt();
                    break;

                case ButtonIDSet.ExistPrompt4: //Click on "Name4" button to save to file
                    OverWriteSel = 4;
                    OverWritePrompt();
                    break;

                case ButtonIDSet.NavTop: //Scroll up button
                    // Integer division: metresToShowY/2 = 17, so the camera centre only moves up
                    // while it is above 29. In steps of 4 it can stop anywhere between 26 and 29.
                    if (globalCenterY > metresToShowY/2 + 12) {
                        globalCenterY -= 4;
                    }
                    break;

                case ButtonIDSet.NavBot: //Scroll down button
                    // Upper limit 83 − 17 − 2 = 64. A centre just under 64 can step to just under
                    // 68.
                    if (globalCenterY < targetWorldHeight - metresToShowY/2 - 2) {
                        globalCenterY += 4;
                    }
                    break;

                case ButtonIDSet.NavLeft: //Scroll left button
                    // metresToShowX/2 = 46 (93/2 truncated). Scrolling left is allowed while the
                    // centre is above 46, so it can reach as low as 43.
                    if (globalCenterX > metresToShowX/2) {
                        globalCenterX -= 4;
                    }
                    break;

                case ButtonIDSet.NavRight: //Scroll right button
                    // Right limit 200 − 46 + 2 = 156. One step from just under 156 can land just
                    // under 160.
                    if (globalCenterX < targetWorldWidth - metresToShowX/2 + 2) {
                        globalCenterX += 4;
                    }
                    break;

                // Resource tips (9500 to 9502) appear only in the tutorial. In other stages these
                // clicks do nothing.
                case ButtonIDSet.coinIcon:
                    if (stage_level == 0) {
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setTitle("Gold");
                        alertDialog.setMessage("Gold is the primary resource during the game. You will need gold to construct the three primary building types, each of which produces different unit type." +
                                "Yet more gold is rquired to upgrade existing buildings and towers to expand your army and fortify your defense." +
                                "Gold will automatically increase by 1 every 2 seconds. You can also gain more gold by killing enemy units. The stronger the enemy unit, the more gold you will get.\n");
                        alertDialog.show();
                        TextView messageView6 = (TextView)alertDialog.findViewById(android.R.id.message);
                        messageView6.setTypeface(alertFont);
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        lp.copyFrom(alertDialog.getWindow().getAttributes());
                        lp.width = (int)alertDialogWidth;
                        lp.height = (int)alertDialogHeight;
                        lp.x = (int)alertDialogPosX;
                        lp.y = -(int)alertDialogPosY;
                        alertDialog.getWindow().setAttributes(lp);
                    }
                    break;

                case ButtonIDSet.upkeepIcon:
                    if (stage_level == 0) {
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setTitle("Upkeep");
                        alertDialog.setMessage("Upkeep represents the maximum number of buildings that can be constructed and present on the battlefield. Upkeep is limited to 7 for any game session and cannot be exceeded.\n");
                        alertDialog.show();
                        TextView messageView6 = (TextView)alertDialog.findViewById(android.R.id.message);
                        messageView6.setTypeface(alertFont);
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        lp.copyFrom(alertDialog.getWindow().getAttributes());
                        lp.width = (int)alertDialogWidth;
                        lp.height = (int)alertDialogHeight;
                        lp.x = (int)alertDialogPosX;
                        lp.y = -(int)alertDialogPosY;
                        alertDialog.getWindow().setAttributes(lp);
                    }
                    break;

                case ButtonIDSet.populationIcon:
                    if (stage_level == 0) {
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setTitle("Population");
                        alertDialog.setMessage("Population represents the maximum number of units that can be present on the battlefield at any time. Like upkeep, this number cannot be exceeded, and the buildings will not spawn any more units while this number is at maximum, which is 25.\n");
                        alertDialog.show();
                        TextView messageView6 = (TextView)alertDialog.findViewById(android.R.id.message);
                        messageView6.setTypeface(alertFont);
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        lp.copyFrom(alertDialog.getWindow().getAttributes());
                        lp.width = (int)alertDialogWidth;
                        lp.height = (int)alertDialogHeight;
                        lp.x = (int)alertDialogPosX;
                        lp.y = -(int)alertDialogPosY;
                        alertDialog.getWindow().setAttributes(lp);
                    }
                    break;

                case ButtonIDSet.InfoIcon1:
                    // The building info cases below show on any stage. Each one then hides and
                    // disables its own info button, so each tip can be shown only once per button.
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setTitle("Holy Fortress");
                    alertDialog.setMessage("This is the bastion of light, which has stood as the symbol of hope and uncompromising justice for many centuries." +
                            "As the commander of the holy army, you are charged with the task to defend the holy kingdom from the dark king's invasion." +
                            "You must ensure that the dark creatures do not destroy this building, or the battle will be lost!\n");
                    alertDialog.show();
                    TextView messageView6 = (TextView)alertDialog.findViewById(android.R.id.message);
                    messageView6.setTypeface(alertFont);
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(alertDialog.getWindow().getAttributes());
                    lp.width = (int)alertDialogWidth;
                    lp.height = (int)alertDialogHeight;
                    lp.x = (int)alertDialogPosX;
                    lp.y = -(int)alertDialogPosY;
                    alertDialog.getWindow().setAttributes(lp);

                    // The null check covers the case where the info button is not in the layout.
                    // The dialog is still shown.
                    ImageButton myImageButton1 = findViewById(ButtonIDSet.InfoIcon1);
                    if (myImageButton1 != null) {
                        myImageButton1.setEnabled(false);
                        myImageButton1.setVisibility(View.INVISIBLE);
                    }
                    break;

                case ButtonIDSet.InfoIcon2:
                    AlertDialog alertDialog1 = builder.create();
                    alertDialog1.setTitle("Evil Castle");
                    alertDialog1.setMessage("Behold this abomination that resembles the visage of the dark king. For countless ages, the evil armies of the dark king have ravaged many kingdoms and left trails of blood and destruction along their path." +
                            "Dreaded by many, this dark army and its foul minions draw their power from the essense of the dark king, hidden within the darkest abyss of the Evil Castle." +
                            "You must destroy this unholy monument to the dark god, or it will never cease to spawn the dark minions." +
                            "Destroy this building to win the battle.\n");
                    alertDialog1.show();
                    TextView messageView7 = (TextView)alertDialog1.findViewById(android.R.id.message);
                    messageView7.setTypeface(alertFont);
                    WindowManager.LayoutParams lp7 = new WindowManager.LayoutParams();
                    lp7.copyFrom(alertDialog1.getWindow().getAttributes());
                    lp7.width = (int)alertDialogWidth;
                    lp7.height = (int)alertDialogHeight;
                    lp7.x = (int)alertDialogPosX;
                    lp7.y = -(int)alertDialogPosY;
                    alertDialog1.getWindow().setAttributes(lp7);

                    ImageButton myImageButton2 = findViewById(ButtonIDSet.InfoIcon2);
                    if (myImageButton2 != null) {
                        myImageButton2.setEnabled(false);
                        myImageButton2.setVisibility(View.INVISIBLE);
                    }
                    break;

                case ButtonIDSet.InfoIcon3:
                    AlertDialog alertDialog2 = builder.create();
                    alertDialog2.setTitle("Defense Tower");
                    alertDialog2.setMessage("For each game session, you will be given three towers that will help you defend the Holy Fortress from the enemy units." +
                            "These towers will shoot deadly projectiles towards approaching enemies and administer merciless justice upon them." +
                            "You can spend additional gold to upgrade these defensive structures and equip them with more fortified walls and more lethal weapons." +
                            "Once destroyed, they cannot be rebuilt, so you must remain vigilant at all times and ensure the survival of these colossal towers.\n");
                    alertDialog2.show();
                    TextView messageView8 = (TextView)alertDialog2.findViewById(android.R.id.message);
                    messageView8.setTypeface(alertFont);
                    WindowManager.LayoutParams lp8 = new WindowManager.LayoutParams();
                    lp8.copyFrom(alertDialog2.getWindow().getAttributes());
                    lp8.width = (int)alertDialogWidth;
                    lp8.height = (int)alertDialogHeight;
                    lp8.x = (int)alertDialogPosX;
                    lp8.y = -(int)alertDialogPosY;
                    alertDialog2.getWindow().setAttributes(lp8);

                    ImageButton myImageButton3 = findViewById(ButtonIDSet.InfoIcon3);
                    if (myImageButton3 != null) {
                        myImageButton3.setEnabled(false);
                        myImageButton3.setVisibility(View.INVISIBLE);
                    }
                    break;

                case ButtonIDSet.InfoIcon4:
                    AlertDialog alertDialog5 = builder.create();
                    alertDialog5.setTitle("Enemy Tower");
                    alertDialog5.setMessage("Enemies will also be given three towers of their own." +
                            "These towers are ready to scorch your armies with unquenchable flames." +
                            "They stand between your army and the dark king's castle." +
                            "Destroy these unholy towers and clear the path to your victory.\n");
                    alertDialog5.show();
                    TextView messageView9 = (TextView)alertDialog5.findViewById(android.R.id.message);
                    messageView9.setTypeface(alertFont);
                    WindowManager.LayoutParams lp9 = new WindowManager.LayoutParams();
                    lp9.copyFrom(alertDialog5.getWindow().getAttributes());
                    lp9.width = (int)alertDialogWidth;
                    lp9.height = (int)alertDialogHeight;
                    lp9.x = (int)alertDialogPosX;
                    lp9.y = -(int)alertDialogPosY;
                    alertDialog5.getWindow().setAttributes(lp9);

                    ImageButton myImageButton5 = findViewById(ButtonIDSet.InfoIcon4);
                    if (myImageButton5 != null) {
                        myImageButton5.setEnabled(false);
                        myImageButton5.setVisibility(View.INVISIBLE);
                    }
                    break;

                case ButtonIDSet.InfoIcon9:
                    AlertDialog alertDialog6 = builder.create();
                    alertDialog6.setTitle("Skeleton Den");
                    alertDialog6.setMessage("This building generates skeletons.\n" +
                            "Skeletons are the most common and weakest minions of the dark king's army." +
                            "Although these lifeless bone warriors are not difficult to perish, they ferosity cannot be understimated." +
                            " They always overwhelm their enemies with large number with relentless anger and will not stop until all living creatures are dead.\n");
                    alertDialog6.show();
                    TextView messageView10 = (TextView)alertDialog6.findViewById(android.R.id.message);
                    messageView10.setTypeface(alertFont);
                    WindowManager.LayoutParams lp10 = new WindowManager.LayoutParams();
                    lp10.copyFrom(alertDialog6.getWindow().getAttributes());
                    lp10.width = (int)alertDialogWidth;
                    lp10.height = (int)alertDialogHeight;
                    lp10.x = (int)alertDialogPosX;
                    lp10.y = -(int)alertDialogPosY;
                    alertDialog6.getWindow().setAttributes(lp10);

                    ImageButton myImageButton6 = findViewById(ButtonIDSet.InfoIcon9);
                    if (myImageButton6 != null) {
                        myImageButton6.setEnabled(false);
                        myImageButton6.setVisibility(View.INVISIBLE);
                    }
                    break;

                case ButtonIDSet.InfoIcon10:
                    AlertDialog alertDialog7 = builder.create();
                    alertDialog7.setTitle("Unholy Altar");
                    alertDialog7.setMessage("This building generates lich.\n" +
                            "As the battle goes on, you will encounter more fearsome enemies." +
                            "Liches are dreaded throughout the world for their dark magic." +
                            "They attack from the far distance, and rain down on their foes dark flames of terror." +
                            "You must continue to upgrade and train your army, for only the bravest warriors can withstand the host of liches and their march of death.\n");
                    alertDialog7.show();
                    TextView messageView11 = (TextView)alertDialog7.findViewById(android.R.id.message);
                    messageView11.setTypeface(alertFont);
                    WindowManager.LayoutParams lp11 = new WindowManager.LayoutParams();
                    lp11.copyFrom(alertDialog7.getWindow().getAttributes());
                    lp11.width = (int)alertDialogWidth;
                    lp11.height = (int)alertDialogHeight;
                    lp11.x = (int)alertDialogPosX;
                    lp11.y = -(int)alertDialogPosY;
                    alertDialog7.getWindow().setAttributes(lp11);

                    ImageButton myImageButton7 = findViewById(ButtonIDSet.InfoIcon10);
                    if (myImageButton7 != null) {
                        myImageButton7.setEnabled(false);
                        myImageButton7.setVisibility(View.INVISIBLE);
                    }
                    break;
                case ButtonIDSet.InfoIcon11:
                    AlertDialog alertDialog8 = builder.create();
                    alertDialog8.setTitle("Troll Cave");
                    alertDialog8.setMessage("This building generates troll.\n" +
                            "Trolls instill fear and despair in the minds of those that behold their colossal stature." +
                            " When unleashed, trolls ravage the battlefield and turn the tide of war in dark king's favor." +
                            " Only the mightiest heroes and commanders of your army will have the audacity to face trolls alone." +
                            "Trolls will start to appear in higher game levels.\n");
                    alertDialog8.show();
                    TextView messageView12 = (TextView)alertDialog8.findViewById(android.R.id.message);
                    messageView12.setTypeface(alertFont);
                    WindowManager.LayoutParams lp12 = new WindowManager.LayoutParams();
                    lp12.copyFrom(alertDialog8.getWindow().getAttributes());
                    lp12.width = (int)alertDialogWidth;
                    lp12.height = (int)alertDialogHeight;
                    lp12.x = (int)alertDialogPosX;
                    lp12.y = -(int)alertDialogPosY;
                    alertDialog8.getWindow().setAttributes(lp12);

                    ImageButton myImageButton8 = findViewById(ButtonIDSet.InfoIcon11);
                    if (myImageButton8 != null) {
                        myImageButton8.setEnabled(false);
                        myImageButton8.setVisibility(View.INVISIBLE);
                    }
                    break;
                case ButtonIDSet.InfoIcon12:
                    AlertDialog alertDialog9 = builder.create();
                    alertDialog9.setTitle("Sanctuary");
                    alertDialog9.setMessage("This building generates darklord.\n" +
                            "Darklords are commanders of the dark army." +
                            "They rarely appear in the battlefield and are summoned by the dark king himself." +
                            "As the most powerful agents of the dark king, they yield unimaginable powers." +
                            "Facing them in battle could be a fate worse than death.\n");
                    alertDialog9.show();
                    TextView messageView13 = (TextView)alertDialog9.findViewById(android.R.id.message);
                    messageView13.setTypeface(alertFont);
                    WindowManager.LayoutParams lp13 = new WindowManager.LayoutParams();
                    lp13.copyFrom(alertDialog9.getWindow().getAttributes());
                    lp13.width = (int)alertDialogWidth;
                    lp13.height = (int)alertDialogHeight;
                    lp13.x = (int)alertDialogPosX;
                    lp13.y = -(int)alertDialogPosY;
                    alertDialog9.getWindow().setAttributes(lp13);

                    ImageButton myImageButton9 = findViewById(ButtonIDSet.InfoIcon12);
                    if (myImageButton9 != null) {
                        myImageButton9.setEnabled(false);
                        myImageButton9.setVisibility(View.INVISIBLE);
                    }
                    break;
                default: break;
            }
        }
    };


    public void interfaceReset(){
        if(myFortress != null){
            myFortress.setButtonStatus(false);
            myFortress.resetImage();
        }

        if(yourFortress != null){
            yourFortress.setButtonStatus(false);
            yourFortress.resetImage();
        }


        // Each tower's tv5 info view is detached from its parent, so stale panels do not stay on
        // screen after a reset.
        for(int i=0;i<towerArray.size();i++){
            if(towerArray.get(i).tv5 != null){
                ViewGroup fortressViewParent = (ViewGroup) towerArray.get(i).tv5.getParent();
                if(fortressViewParent != null){
                    fortressViewParent.removeView(towerArray.get(i).tv5);
                }
            }
            towerArray.get(i).setButtonStatus(false);
            towerArray.get(i).resetImage();
        }
        for(int i=0;i<barrackObjArray.size();i++){
            barrackObjArray.get(i).setButtonStatus(false);
            barrackObjArray.get(i).resetImage();
            if(barrackObjArray.get(i).tv5 != null){
                ViewGroup barrackViewParent = (ViewGroup) barrackObjArray.get(i).tv5.getParent();
                if(barrackViewParent != null){
                    barrackViewParent.removeView(barrackObjArray.get(i).tv5);
                }
            }
        }

        for(int i=0;i<enemyUnitArchive.size();i++){
            enemyUnitArchive.get(i).setButtonStatus(false);
            enemyUnitArchive.get(i).resetSelectStatus();
        }
        for (int i=0;i<allyUnitArchive.size();i++){
            allyUnitArchive.get(i).setButtonStatus(false);
            allyUnitArchive.get(i).resetSelectStatus();
        }

        for(int i=0;i<FirstLevelObjArray.size();i++){
            FirstLevelObjArray.get(i).setButtonStatus(false);
            FirstLevelObjArray.get(i).resetImage();
        }
    }

    // selected 1: the unit is an ally, 2: the unit is an enemy; clears every target pointing at it
    public void towerBulletRemover(mobileObject unit, int bullet_index, int selected){
        if(selected == 1){
            for(int i=0;i<towerArray.size();i++){
                // getCurTarget().x is an index into allyUnitArchive; the x < bullet_index check
                // keeps get() from reading past the entries being considered, and the == test
                // matches by identity, so only the exact removed unit's watchers lose their
                // target.
                if(towerArray.get(i).getCurTarget() != null && towerArray.get(i).getCurTarget().x < bullet_index && allyUnitArchive.get(towerArray.get(i).getCurTarget().x) == unit){
                    towerArray.get(i).resetTarget();
                }
            }
            // Only the enemy fortress can be aiming at an ally unit, so myFortress is not checked
            // in this branch.
            if(yourFortress != null && yourFortress.getCurTarget() != null && yourFortress.getCurTarget().x < bullet_index
                    && allyUnitArchive.get(yourFortress.getCurTarget().x) == unit){
                yourFortress.resetTarget();
            }
            for(int i=0;i<enemyUnitArchive.size();i++) {
                if (enemyUnitArchive.get(i).getCurTarget() != null && enemyUnitArchive.get(i).getCurTarget().x < bullet_index && allyUnitArchive.get(enemyUnitArchive.get(i).getCurTarget().x) == unit) {
                    enemyUnitArchive.get(i).resetTarget();
                }
            }
        }
        else if(selected == 2){
            // Same sweep as above, but here the target index points into enemyUnitArchive, so the
            // list passed to get() must match selected or the identity test compares the wrong
            // unit.
            for(int i=0;i<towerArray.size();i++){
                if(towerArray.get(i).getCurTarget() != null && towerArray.get(i).getCurTarget().x < bullet_index && enemyUnitArchive.get(towerArray.get(i).getCurTarget().x) == unit){
                    towerArray.get(i).resetTarget();
                }
            }
            // Only the player's fortress can be aiming at an enemy unit, so yourFortress is not
            // checked in this branch.
            if(myFortress != null && myFortress.getCurTarget() != null && myFortress.getCurTarget().x < bullet_index && enemyUnitArchive.get(myFortress.getCurTarget().x) == unit){
                myFortress.resetTarget();
            }
            for(int i=0;i<allyUnitArchive.size();i++){
                if(allyUnitArchive.get(i).getCurTarget() != null && allyUnitArchive.get(i).getCurTarget().x < bullet_index && enemyUnitArchive.get(allyUnitArchive.get(i).getCurTarget().x) == unit){
                    allyUnitArchive.get(i).resetTarget();
                }
            }
        }
    }

    // sends message 5 with the object type and index to the handler after a short delay
    public void ActiveInterfaceRemover(int sel, int i){
        // The Runnable captures sel and i by value, so each delayed call reports the object type
        // and index it was given, even if the caller's variables change in the meantime.
        class OneShotTask implements Runnable {
            int m_sel;
            int m_i;
            OneShotTask(int sel, int i){
                this.m_sel = sel;
                this.m_i = i;
            }
            public void run() {
                Message msg = messageHandler.obtainMessage();
                Bundle bundle1 = new Bundle();
                bundle1.putInt("Object", m_sel);
                bundle1.putInt("Index", m_i);
                msg.what = 5;
                msg.setData(bundle1);
                // dispatchMessage handles the message right away inside run(). Because run() is
                // posted to the same handler, this happens on the handler's thread after the 200
                // ms delay.
                messageHandler.dispatchMessage(msg);

            }
        }

        Runnable r = new OneShotTask(sel, i);
        // The 200 ms delay lets the current interaction finish before message 5 is handled.
        messageHandler.postDelayed(r, 200);
        return;
    }

    public void clickDisable(){
        barrackBuild.setEnabled(false);
        beastBuild.setEnabled(false);
        academyBuild.setEnabled(false);
        saveIcon.setEnabled(false);

        // onBackEnable goes together with the buttons, so back presses are blocked while clicks
        // are disabled and allowed again by clickEnable.
        onBackEnable = false;
        for(int i=0;i<allyUnitArchive.size();i++){
            allyUnitArchive.get(i).unitButton.setEnabled(false);
        }
        for(int i=0;i<enemyUnitArchive.size();i++){
            enemyUnitArchive.get(i).unitButton.setEnabled(false);
        }
        for(int i=0;i<barrackObjArray.size();i++){
            barrackObjArray.get(i).barrackButton.setEnabled(false);
        }
        for(int i=0;i<towerArray.size();i++){
            towerArray.get(i).fortressButton.setEnabled(false);
        }
        for(int i=0;i<FirstLevelObjArray.size();i++){
            FirstLevelObjArray.get(i).enemyButton.setEnabled(false);
        }
        if(myFortress != null){
            myFortress.fortressButton.setEnabled(false);
        }
        if(yourFortress != null){
            yourFortress.fortressButton.setEnabled(false);
        }

    }

    public void clickEnable(){
        barrackBuild.setEnabled(true);
        beastBuild.setEnabled(true);
        academyBuild.setEnabled(true);
        saveIcon.setEnabled(true);

        onBackEnable = true;
        for(int i=0;i<allyUnitArchive.size();i++){
            allyUnitArchive.get(i).unitButton.setEnabled(true);
        }
        for(int i=0;i<enemyUnitArchive.size();i++){
            enemyUnitArchive.get(i).unitButton.setEnabled(true);
        }
        for(int i=0;i<barrackObjArray.size();i++){
            barrackObjArray.get(i).barrackButton.setEnabled(true);
        }
        for(int i=0;i<towerArray.size();i++){
            towerArray.get(i).fortressButton.setEnabled(true);
        }
        for(int i=0;i<FirstLevelObjArray.size();i++){
            FirstLevelObjArray.get(i).enemyButton.setEnabled(true);
        }
        if(myFortress != null){
            myFortress.fortressButton.setEnabled(true);
        }
        if(yourFortress != null){
            yourFortress.fortressButton.setEnabled(true);
        }

    }

    void OverWritePrompt(){
        Button slotA;Button slotB;Button slotC;Button slotD;Button closeBtn;
        // Each slot's button id depends on its save flag: true selects 6101, 6102, 6013 or 6014,
        // false selects 6104 to 6107. ExitOverWrite and saveFile must use the same mapping, or
        // findViewById returns a different button or null.
        if(fileSaveFlagA){slotA = findViewById(ButtonIDSet.SavePrompt1);}else{slotA = findViewById(ButtonIDSet.ExistPrompt1);  }
        if(fileSaveFlagB){slotB = findViewById(ButtonIDSet.SavePrompt2);}else{slotB = findViewById(ButtonIDSet.ExistPrompt2);  }
        if(fileSaveFlagC){slotC = findViewById(ButtonIDSet.SavePrompt3);}else{slotC = findViewById(ButtonIDSet.ExistPrompt3);  }
        if(fileSaveFlagD){slotD = findViewById(ButtonIDSet.SavePrompt4);}else{slotD = findViewById(ButtonIDSet.ExistPrompt4);  }
        closeBtn = findViewById(ButtonIDSet.SaveCancel);
        // The slots and the close button stop taking clicks, which keeps the prompt modal until
        // ExitOverWrite turns them back on.
        slotA.setClickable(false);
        slotB.setClickable(false);
        slotC.setClickable(false);
        slotD.setClickable(false);
        closeBtn.setClickable(false);
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/newrocker.ttf");

        Typeface custom_font_b = Typeface.createFromAsset(getAssets(), "fonts/caveat_regular.ttf");

        TextView OverWrite = new TextView(this.mainView.getContext());
        OverWrite.setText("OverWrite?");
        // Ids 6019, 6020 and 6021 are how ExitOverWrite finds these views again, so they must stay
        // unique within mainView.
        OverWrite.setId(ButtonIDSet.OverWritePrompt);
        OverWrite.setTextColor(Color.parseColor("#dee8ea"));
        OverWrite.setTextSize(OWFont);
        OverWrite.setX(OverWritePromptX);
        OverWrite.setY(OverWritePromptY);
        OverWrite.setTypeface(custom_font);
        ConstraintLayout.LayoutParams overwrite_params = new ConstraintLayout.LayoutParams((int)OverWritePromptWidth,  (int)OverWritePromptHeight);
        this.mainView.addView(OverWrite, overwrite_params);


        ConstraintLayout.LayoutParams btn_yes_params = new ConstraintLayout.LayoutParams ((int)OverWriteYesWidth, (int)OverWriteYesHeight);
        Button yesBtn = new Button(this.mainView.getContext());
        yesBtn.setText("Yes");
        yesBtn.setId(ButtonIDSet.OverWriteYes);
        yesBtn.setTextSize(OWFont);
        yesBtn.setX(OverWriteYesX);
        yesBtn.setY(OverWriteYesY);
        yesBtn.setGravity(Gravity.CENTER);
        yesBtn.setBackgroundResource(R.drawable.button_bg);
        // Yes and No share the building_btn listener, which tells them apart by id.
        yesBtn.setOnClickListener(building_btn);
        yesBtn.setTypeface(custom_font_b);
        this.mainView.addView(yesBtn, btn_yes_params);

        ConstraintLayout.LayoutParams btn_no_params = new ConstraintLayout.LayoutParams ((int)OverWriteNoWidth, (int)OverWriteNoHeight);
        Button noBtn = new Button(this.mainView.getContext());
        noBtn.setText("No");
        noBtn.setId(ButtonIDSet.OverWriteNo);
        noBtn.setTextSize(OWFont);
        noBtn.setX(OverWriteNoX);
        noBtn.setY(OverWriteNoY);
        noBtn.setGravity(Gravity.CENTER);
        noBtn.setBackgroundResource(R.drawable.button_bg);
        noBtn.setOnClickListener(building_btn);
        noBtn.setTypeface(custom_font_b);
        this.mainView.addView(noBtn, btn_no_params);


    }

    void ExitOverWrite(){
        Button yesBtn = findViewById(ButtonIDSet.OverWriteYes);
        Button noBtn = findViewById(ButtonIDSet.OverWriteNo);
        TextView OverWrite = findViewById(ButtonIDSet.OverWritePrompt);
        // All three prompt views are removed through the Yes button's parent, which works because
        // OverWritePrompt adds all of them to mainView.
        ViewGroup btnviewparent = (ViewGroup) yesBtn.getParent();
        if (btnviewparent != null)
        {
            btnviewparent.removeView(yesBtn);
            btnviewparent.removeView(noBtn);
            btnviewparent.removeView(OverWrite);
        }
        Button slotA;Button slotB;Button slotC;Button slotD;Button closeBtn;
        // Same flag-to-id mapping as in OverWritePrompt, so the buttons made unclickable there are
        // the ones re-enabled here.
        if(fileSaveFlagA){slotA = findViewById(ButtonIDSet.SavePrompt1);}else{slotA = findViewById(ButtonIDSet.ExistPrompt1);  }
        if(fileSaveFlagB){slotB = findViewById(ButtonIDSet.SavePrompt2);}else{slotB = findViewById(ButtonIDSet.ExistPrompt2);  }
        if(fileSaveFlagC){slotC = findViewById(ButtonIDSet.SavePrompt3);}else{slotC = findViewById(ButtonIDSet.ExistPrompt3);  }
        if(fileSaveFlagD){slotD = findViewById(ButtonIDSet.SavePrompt4);}else{slotD = findViewById(ButtonIDSet.ExistPrompt4);  }
        closeBtn = findViewById(ButtonIDSet.SaveCancel);
        slotA.setClickable(true);
        slotB.setClickable(true);
        slotC.setClickable(true);
        slotD.setClickable(true);
        closeBtn.setClickable(true);
        return;

    }

    void ApplyOverWrite(){
        // Only slots 1 to 4 are written; any other value saves nothing, but the prompt is still
        // closed.
        if(OverWriteSel == 1){
            saveFile(1, "overwrite");
        }else if(OverWriteSel == 2){
            saveFile(2, "overwrite");
        }else if(OverWriteSel == 3){
            saveFile(3, "overwrite");
        }else if(OverWriteSel == 4){
            saveFile(4, "overwrite");
        }
        ExitOverWrite();

    }

    void saveFile(int select, String mode){
        Date timeNow = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("d-MMM-yyyy,HH:mm:ss");
        String        formattedDate = df.format(timeNow);
        String caption ="";
        // Every stage_level other than 1 to 4 gets the Level5 caption. The caption is the stage
        // and the save time (day-month-year, then hours:minutes:seconds) joined by commas, and
        // getFileName shows it on the slot button.
        if(stage_level == 1){caption = "Level1,"+formattedDate;}
        else if(stage_level == 2){caption = "Level2,"+formattedDate;}
        else if(stage_level == 3){caption = "Level3,"+formattedDate;}
        else if(stage_level == 4){caption = "Level4,"+formattedDate;}
        else {caption = "Level5,"+formattedDate;}

        String filename = "";
        if(select == 1){
            filename = "save_file1";
        }else if(select == 2){
            filename = "save_file2";
        }else if(select == 3){
            filename = "save_file3";
        }else if(select == 4){
            filename = "save_file4";
        }
        // Each slot is its own SharedPreferences file, so saving to one slot leaves the others as
        // they were.
        SharedPreferences sharedPref = this.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("name", caption);
        editor.putInt("level", stage_level);

        editor.putFloat("globalOffsetX", globalOffsetX);
        editor.putFloat("globalOffsetY", globalOffsetY);
        editor.putInt("goldIncCount", goldIncCount);
        editor.putInt("soldierIncCount", soldierIncCount);
        editor.putInt("beastIncCount", beastIncCount);
        editor.putInt("golemIncCount", golemIncCount);
        editor.putInt("skeletonIncCount", skeletonIncCount);
        editor.putInt("lichIncCount", lichIncCount);
        editor.putInt("trollIncCount", trollIncCount);
        editor.putInt("darkLordIncCount", darkLordIncCount);
        editor.putInt("enemyBuildingIncCount", enemyBuildingIncCount);

        editor.putLong("gold", gold);

        Gson gson = new Gson();


        List<BaseMobileJsonHolder> allyList = new ArrayList<BaseMobileJsonHolder>();
        for(int i=0;i<allyUnitArchive.size();i++){
            BaseMobileJsonHolder unitdata = allyUnitArchive.get(i).JsonSerialize();
            allyList.add(unitdata);
        }
        // The list of unit holders is encoded as one JSON array of objects under a single key.
        String unit_i = gson.toJson(allyList);

        editor.putString("allyUnitArchive", unit_i);
        List<BaseMobileJsonHolder> enemyList = new ArrayList<BaseMobileJsonHolder>();
        for(int i=0;i<enemyUnitArchive.size();i++){
            BaseMobileJsonHolder unitdata = enemyUnitArchive.get(i).JsonSerialize();
            enemyList.add(unitdata);
        }

        String enemy_i = gson.toJson(enemyList);
        editor.putString("enemyUnitArchive", enemy_i);




        int barrackArraySize = barrackObjArray.size();
        // Barracks are stored under indexed keys such as barrackObjArray0 and barrackObjArray1,
        // and the count is saved as well so a loader knows how many keys to read.
        editor.putInt("barrackArraySize", barrackArraySize);
        for(int i=0;i<barrackObjArray.size();i++){
            // The serialized barrack string is passed through gson.toJson again, so it is stored
            // as a quoted JSON string and must be decoded twice when read back.
            String data = gson.toJson(barrackObjArray.get(i).JsonSerialize());
            editor.putString("barrackObjArray"+Integer.toString(i), data);
        }

        String my_fortress = gson.toJson(myFortress.JsonSerialize());
        editor.putString("myFortress", my_fortress);
        String your_fortress = gson.toJson(yourFortress.JsonSerialize());
        editor.putString("yourFortress", your_fortress);

        List<FortressJsonHolder> list = new ArrayList<FortressJsonHolder>();
        for(int i=0;i<towerArray.size();i++){
            FortressJsonHolder towerSerialise = towerArray.get(i).JsonSerialize();
            list.add(towerSerialise);
        }
        String tower_i = gson.toJson(list);

        editor.putString("towerArray", tower_i);

        List<EnemyBuildingJsonHolder> firstlist = new ArrayList<EnemyBuildingJsonHolder>();
        for(int i=0;i<FirstLevelObjArray.size();i++){
            EnemyBuildingJsonHolder firstlevelSerialise = FirstLevelObjArray.get(i).JsonSerialize();
            firstlist.add(firstlevelSerialise);
        }
        String firstlevel_i = gson.toJson(firstlist);

        editor.putString("FirstLevelObjArray", firstlevel_i);


        // apply() writes to memory at once and to disk in the background; getFileName below
        // already sees the new name.
        editor.apply();
        // The mode picks the button id to update: new uses the 61xx ids of a slot whose flag is
        // true, overwrite uses 6104 to 6107. This matches the flag mapping in OverWritePrompt.
        if(mode.equals("new")){
            if(select == 1){Button slotBtn = findViewById(ButtonIDSet.SavePrompt1); slotBtn.setText(getFileName(1));}
            else if(select == 2){Button slotBtn = findViewById(ButtonIDSet.SavePrompt2); slotBtn.setText(getFileName(2));}
            else if(select == 3){Button slotBtn = findViewById(ButtonIDSet.SavePrompt3); slotBtn.setText(getFileName(3));}
            else if(select == 4){Button slotBtn = findViewById(ButtonIDSet.SavePrompt4); slotBtn.setText(getFileName(4));}
        }else if(mode.equals("overwrite")){
            if(select == 1){Button slotBtn = findViewById(ButtonIDSet.ExistPrompt1); slotBtn.setText(getFileName(1));}
            else if(select == 2){Button slotBtn = findViewById(ButtonIDSet.ExistPrompt2); slotBtn.setText(getFileName(2));}
            else if(select == 3){Button slotBtn = findViewById(ButtonIDSet.ExistPrompt3); slotBtn.setText(getFileName(3));}
            else if(select == 4){Button slotBtn = findViewById(ButtonIDSet.ExistPrompt4); slotBtn.setText(getFileName(4));}

        }
    }

    public String getFileName(int select){
        String ret = null;
        if(select == 1){
            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("save_file1", Context.MODE_PRIVATE);
            // A slot that has never been saved returns "empty".
            ret = sharedPref.getString("name", "empty");
        }else if(select == 2){
            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("save_file2", Context.MODE_PRIVATE);
            ret = sharedPref.getString("name", "empty");
        }else if(select == 3){
            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("save_file3", Context.MODE_PRIVATE);
            ret = sharedPref.getString("name", "empty");
        }else{
            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("save_file4", Context.MODE_PRIVATE);
            ret = sharedPref.getString("name", "empty");
        }
        return ret;
    }

    // returns false when the rectangle (bx1, by1)-(bx2, by2) overlaps the fortress or a barrack
    public boolean SpaceCheck(float bx1, float by1, float bx2, float by2){
        // The fortress uses only 80% of its frame as its footprint. Comparisons use <= and >=, so
        // a rectangle that only touches an edge still counts as overlapping. For example, with the
        // fortress at x=100 and fortressFrameX=200, x from 100 to 260 is blocked.
        if((myFortressPosX <= bx2) && (myFortressPosX + fortressFrameX*0.8) >= bx1 && myFortressPosY <= by2 && (myFortressPosY + (fortressFrameY*0.8)) >= by1){
            return false;
        }

        for(int i=0;i<barrackObjArray.size();i++){
            // Barracks use their full frame at the scaled position, so new buildings cannot touch
            // them either.
            if(barrackObjArray.get(i).scaledPosX() <= bx2 && (barrackObjArray.get(i).scaledPosX() + barrackFrameX) >= bx1 && barrackObjArray.get(i).scaledPosY() <= by2 && (barrackObjArray.get(i).scaledPosY() + barrackFrameY) >= by1){
                return false;
            }
        }
        return true;
    }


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
        // position in the chosen list; an index the list no longer holds is passed over.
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
                        if(index < barrackObjArray.size() && barrackObjArray.get(index).tv5!= null)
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
                        if(index < towerArray.size() && towerArray.get(index).tv5!= null)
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
        hapticX = 2*pixelPerMeterX; //Boundaries for movement
        hapticY = 2*pixelPerMeterY;

        // The movement area spans the left 57% of the width and the full height.
        upper_boundaryX = (float) (screenWidth *0.57);
        upper_boundaryY = (float) (screenLength *1);
        lower_boundaryX = 0;
        lower_boundaryY = 0;
        button_left  = 0;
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
        infoIconPosY12 = (enemyBuildingPosY5-screenLength*0.01f); //enemyBuilding5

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
        toolbar = findViewById(R.id.tool_bar);
        // Black with alpha 0x80, about half transparent, so the map shows through the toolbar.
        toolbar.setBackgroundColor(Color.parseColor("#80000000"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // All toolbar icons share this one size.
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams((int) discFrameX, (int) discFrameY);


        barrackBuild = new ImageButton(this);
        // Every button uses the same building_btn listener, which tells them apart by id. Ids must
        // stay unique across all buttons created here.
        barrackBuild.setId(ButtonIDSet.Human_Building);
        barrackBuild.setImageBitmap(barrack_icon);
        barrackBuild.setBackgroundColor(Color.TRANSPARENT);
        barrackBuild.setLayoutParams(lp);
        barrackBuild.setX(barrackIconPosX);
        barrackBuild.setY(barrackIconPosY);
        barrackBuild.setOnClickListener(building_btn);
        toolbar.addView(barrackBuild);


        beastBuild = new ImageButton(this);
        beastBuild.setId(ButtonIDSet.Beast_Building);
        beastBuild.setImageBitmap(bestiary_icon);
        beastBuild.setBackgroundColor(Color.TRANSPARENT);
        beastBuild.setLayoutParams(lp);
        beastBuild.setX(beastIconPosX);
        beastBuild.setY(beastIconPosY);
        beastBuild.setOnClickListener(building_btn);
        toolbar.addView(beastBuild);

        academyBuild = new ImageButton(this);
        academyBuild.setId(ButtonIDSet.Academy);
        academyBuild.setImageBitmap(academy_icon);
        academyBuild.setBackgroundColor(Color.TRANSPARENT);
        academyBuild.setLayoutParams(lp);
        academyBuild.setX(academyIconPosX);
        academyBuild.setY(academyIconPosY);
        academyBuild.setOnClickListener(building_btn);
        toolbar.addView(academyBuild);

        saveIcon = new ImageButton(this);
        saveIcon.setId(ButtonIDSet.Save);
        saveIcon.setImageBitmap(save_disc);
        saveIcon.setBackgroundColor(Color.TRANSPARENT);
        saveIcon.setX(discPosX);
        saveIcon.setY(discPosY);
        saveIcon.setLayoutParams(lp);
        saveIcon.setOnClickListener(building_btn);
        toolbar.addView(saveIcon);

        pauseIcon = new ImageButton(this);
        pauseIcon.setId(ButtonIDSet.Pause);
        pauseIcon.setImageBitmap(pause_icon);
        pauseIcon.setBackgroundColor(Color.TRANSPARENT);
        pauseIcon.setX(pausePosX);
        pauseIcon.setY(pausePosY);
        pauseIcon.setLayoutParams(lp);
        pauseIcon.setOnClickListener(building_btn);
        toolbar.addView(pauseIcon);

        exitIcon = new ImageButton(this);
        exitIcon.setId(ButtonIDSet.ExitIcon);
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
        yesIcon.setId(ButtonIDSet.YesDo);
        yesIcon.setImageBitmap(null);
        yesIcon.setBackgroundColor(Color.TRANSPARENT);
        yesIcon.setX(YesPosX);
        yesIcon.setY(YesPosY);
        yesIcon.setOnClickListener(building_btn);

        cancelIcon = new ImageButton(this);
        cancelIcon.setId(ButtonIDSet.Cancel);
        cancelIcon.setImageBitmap(null);
        cancelIcon.setBackgroundColor(Color.TRANSPARENT);
        cancelIcon.setX(CancelPosX);
        cancelIcon.setY(CancelPosY);
        // The colour filter tints the background drawable, not the image.
        cancelIcon.getBackground().setColorFilter(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY));
        cancelIcon.setOnClickListener(building_btn);

        exitYes = new ImageButton(this);
        exitYes.setId(ButtonIDSet.ExitYes);
        exitYes.setImageBitmap(null);
        exitYes.setBackgroundColor(Color.TRANSPARENT);
        exitYes.setX(exYesPosX);
        exitYes.setY(exYesPosY);
        exitYes.setOnClickListener(building_btn);

        exitNo = new ImageButton(this);
        exitNo.setId(ButtonIDSet.ExitNo);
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
            infoIcon.setId(ButtonIDSet.InfoIcon1);
            infoIcon.setImageBitmap(question_icon);
            infoIcon.setBackgroundColor(Color.TRANSPARENT);
            infoIcon.setX(infoIconPosX);
            infoIcon.setY(infoIconPosY);
            infoIcon.setOnClickListener(building_btn);

            infoIcon2 = new ImageButton(this);
            infoIcon2.setId(ButtonIDSet.InfoIcon2);
            infoIcon2.setImageBitmap(question_icon);
            infoIcon2.setBackgroundColor(Color.TRANSPARENT);
            infoIcon2.setX(infoIconPosX2);
            infoIcon2.setY(infoIconPosY2);
            infoIcon2.setOnClickListener(building_btn);

            infoIcon3 = new ImageButton(this);
            infoIcon3.setId(ButtonIDSet.InfoIcon3);
            infoIcon3.setImageBitmap(question_icon);
            infoIcon3.setBackgroundColor(Color.TRANSPARENT);
            infoIcon3.setX(infoIconPosX3);
            infoIcon3.setY(infoIconPosY3);
            infoIcon3.setOnClickListener(building_btn);

            infoIcon4 = new ImageButton(this);
            infoIcon4.setId(ButtonIDSet.InfoIcon4);
            infoIcon4.setImageBitmap(question_icon);
            infoIcon4.setBackgroundColor(Color.TRANSPARENT);
            infoIcon4.setX(infoIconPosX4);
            infoIcon4.setY(infoIconPosY4);
            infoIcon4.setOnClickListener(building_btn);

            infoIcon9 = new ImageButton(this);
            infoIcon9.setId(ButtonIDSet.InfoIcon9);
            infoIcon9.setImageBitmap(question_icon);
            infoIcon9.setBackgroundColor(Color.TRANSPARENT);
            infoIcon9.setX(infoIconPosX9);
            infoIcon9.setY(infoIconPosY9);
            infoIcon9.setOnClickListener(building_btn);

            infoIcon10 = new ImageButton(this);
            infoIcon10.setId(ButtonIDSet.InfoIcon10);
            infoIcon10.setImageBitmap(question_icon);
            infoIcon10.setBackgroundColor(Color.TRANSPARENT);
            infoIcon10.setX(infoIconPosX10);
            infoIcon10.setY(infoIconPosY10);
            infoIcon10.setOnClickListener(building_btn);

            infoIcon11 = new ImageButton(this);
            infoIcon11.setId(ButtonIDSet.InfoIcon11);
            infoIcon11.setImageBitmap(question_icon);
            infoIcon11.setBackgroundColor(Color.TRANSPARENT);
            infoIcon11.setX(infoIconPosX11);
            infoIcon11.setY(infoIconPosY11);
            infoIcon11.setOnClickListener(building_btn);

            infoIcon12 = new ImageButton(this);
            infoIcon12.setId(ButtonIDSet.InfoIcon12);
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
            coinButton.setId(ButtonIDSet.coinIcon);
            coinButton.setImageBitmap(coin);
            coinButton.setBackgroundColor(Color.TRANSPARENT);
            coinButton.setX(coinPosX);
            coinButton.setY(coinPosY);
            coinButton.setOnClickListener(building_btn);
            ConstraintLayout.LayoutParams goldLayout = new ConstraintLayout.LayoutParams((int) (coinFrameX), (int) (coinFrameY));
            mainView.addView(coinButton,goldLayout);


            upkeepButton = new ImageButton(this);
            upkeepButton.setId(ButtonIDSet.upkeepIcon);
            upkeepButton.setImageBitmap(upkeep);
            upkeepButton.setBackgroundColor(Color.TRANSPARENT);
            upkeepButton.setX(upkeepPosX);
            upkeepButton.setY(upkeepPosY);
            upkeepButton.setOnClickListener(building_btn);

            populationButton = new ImageButton(this);
            populationButton.setId(ButtonIDSet.populationIcon);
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
                    wmlp.x = (int) alertDialogPosX; //x position
                    // Negative y moves the dialog upward from where its gravity places it.
                    wmlp.y = -(int) alertDialogPosY; //y position
                    alertDialog.getWindow().setAttributes(wmlp);


                }
            });

            final AlertDialog alertDialog = builder3.create();
            alertDialog.setTitle("Welcome to War of Kingdoms!");
            alertDialog.setMessage("In this game, you will command an army of light\nto defend the holy fortress from the evil forces of the dark king. The objective of this game is to\ndestroy the Evil Castle while defending the Holy Fortress from the enemy force. Use your gold\nto build and expand your army, and protect the holy land by eradicating dark king's legion once and for all!\nclick on each of the question marks and icons to toggle description.\n");
            alertDialog.show();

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
            wmlp.x = (int) alertDialogPosX; //x position
            wmlp.y = -(int) alertDialogPosY; //y position
            alertDialog.getWindow().setAttributes(wmlp);
        }

        // The confirm and cancel buttons use the toolbar icon size.
        ConstraintLayout.LayoutParams lp2 = new ConstraintLayout.LayoutParams((int) discFrameX, (int) discFrameY);
        mainView.addView(yesIcon,lp2);
        mainView.addView(cancelIcon,lp2);
        mainView.addView(exitYes,lp2);
        mainView.addView(exitNo,lp2);


        nav_top = new ImageButton(this);
        nav_top.setId(ButtonIDSet.NavTop);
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


                } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Calling performClick on release still delivers the click to building_btn,
                    // because returning true consumes the touch.
                    buttonPressHandler.removeCallbacks(upPressed);
                    nav_top.setImageBitmap(nav_arrow_top);
                    if(event.getAction() == MotionEvent.ACTION_UP) v.performClick();
                }
                return true;
            }
        });

        nav_bot = new ImageButton(this);
        nav_bot.setId(ButtonIDSet.NavBot);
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

                } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    buttonPressHandler.removeCallbacks(botPressed);
                    nav_bot.setImageBitmap(nav_arrow_bot);
                    if(event.getAction() == MotionEvent.ACTION_UP) v.performClick();
                }
                return true;
            }
        });

        nav_left = new ImageButton(this);
        nav_left.setId(ButtonIDSet.NavLeft);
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
                } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    buttonPressHandler.removeCallbacks(leftPressed);
                    nav_left.setImageBitmap(nav_arrow_left);
                    if(event.getAction() == MotionEvent.ACTION_UP) v.performClick();
                }
                return true;
            }
        });

        nav_right = new ImageButton(this);
        nav_right.setId(ButtonIDSet.NavRight);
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
                } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    buttonPressHandler.removeCallbacks(rightPressed);
                    nav_right.setImageBitmap(nav_arrow_right);
                    if(event.getAction() == MotionEvent.ACTION_UP) v.performClick();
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
        errMsgText.setId(ButtonIDSet.ErrTextView);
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
                exitText.setId(ButtonIDSet.ExitPrompt);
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
                exitBox.setId(ButtonIDSet.removeGreyBackground);
                ConstraintLayout.LayoutParams backgroundParams = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);

                exitBox.setVisibility(View.VISIBLE);
                exitBox.setBackgroundColor(Color.BLACK);
                // Fades the backdrop from its default full opacity to half, so the game stays
                // faintly visible behind it.
                exitBox.animate().alpha(0.5f);
                mainView.addView(exitBox, backgroundParams);

            }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // When the flag is set, the game loop and music are not restarted.
        if (gamePaused) {
            onPause();
        } else {
            gamePaused = false;
            gameView.resume();

            // The player that onCreate made is released before a new one takes its place.
            if (mediaPlayer != null) mediaPlayer.release();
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
        // queried after release. The next onResume relies on this value. A second pause finds
        // the player already released and leaves it alone.
        if (mediaPlayer != null) {
            currentMediaPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Surface view for the battlefield. Its constructor loads and scales every sprite, picks the
     * terrain for stage_level, then builds towers, units and enemy buildings either from saved
     * JSON or from per-stage defaults.
     */
    /**
     * Sprite view whose getCurrentFrame drives animation frames, income, spawning, scheduled enemy
     * buildings and damage, all on one 100 ms tick.
     */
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
        /**
         * Frame sizes are read from screenWidth when the view is constructed, so screenWidth must
         * already hold the real width. If it is 0, every source rect is empty. For example, with a
         * width of 1920, frameWidth is 149.76, and the rects use 149.
         */
        private float frameWidth = screenWidth * 0.078f, frameHeight = screenLength * 0.1875f;
        private float attackframeWidth = screenWidth * 0.092f, attackframeHeight = screenLength * 0.21f;
        private float frameWidth2 = screenWidth * 0.0977f, frameHeight2 = screenLength * 0.21875f;
        private float knightframeWidth = screenWidth * 0.1f, knightframeHeight = screenLength * 0.22f;
        private float knightAttackFrameWidth = screenWidth * 0.13f, knightAttackFrameHeight = screenLength * 0.245f;

        /**
         * Sprite sheets are assumed to hold 6 frames per row.
         */
        /**
         * Every sheet has 6 frames. Hits are applied once per 6-frame cycle, about every 600 ms.
         */
        private int frameCount = 6, skeletonFrameCount = 6, lichFrameCount = 6, trollFrameCount = 6;
        private int darkLordFrameCount = 6, bulletFrameCount = 6, explodeFrameCount = 6;


        private int currentFrame = 0, skeletonCurrentFrame = 0;
        private long lastFrameChangeTime = 0;
        /**
         * Milliseconds each animation frame is shown: 10 frames per second, so one 6-frame cycle
         * lasts 600 ms.
         */
        /**
         * Milliseconds per tick. All spawn periods and building times below are counted in these
         * ticks.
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

        /**
         * The frame-size fields must be set before this runs, because every bitmap is scaled to
         * them here. A size that casts to 0 makes createScaledBitmap throw.
         */
        public GameView(Context context, int screenWidth, int screenHeight) {
            super(context);
            // The font file must exist at this asset path, or createFromAsset fails before any
            // bitmap is loaded.
            Typeface myFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/spicyrice.ttf");
            uiPaint.setTypeface(myFont);
            // Text size is three times tvFont, so HUD text grows with that one value.
            uiPaint.setTextSize(tvFont * 3f);

            vp = new Viewport(screenWidth, screenHeight);
            // The viewport starts centred on centerX and centerY, which must already hold their
            // starting values.
            vp.setCenter(centerX, centerY);

//========  load nav button  ================================================================================================================

            nav_arrow_top = BitmapFactory.decodeResource(this.getResources(), R.drawable.nav_arrow_top);
            // Every navigation arrow and its pressed state share navWidth by navHeight, so the
            // pressed and unpressed images swap without any shift.
            nav_arrow_top = Bitmap.createScaledBitmap(nav_arrow_top, (int) navWidth, (int) navHeight, false);

            nav_arrow_top_pressed = BitmapFactory.decodeResource(this.getResources(), R.drawable.nav_arrow_top_pressed);
            nav_arrow_top_pressed = Bitmap.createScaledBitmap(nav_arrow_top_pressed, (int) navWidth, (int) navHeight, false);

            nav_arrow_bot = BitmapFactory.decodeResource(this.getResources(), R.drawable.nav_arrow_bot);
            nav_arrow_bot = Bitmap.createScaledBitmap(nav_arrow_bot, (int) navWidth, (int) navHeight, false);

            nav_arrow_bot_pressed = BitmapFactory.decodeResource(this.getResources(), R.drawable.nav_arrow_bot_pressed);
            nav_arrow_bot_pressed = Bitmap.createScaledBitmap(nav_arrow_bot_pressed, (int) navWidth, (int) navHeight, false);

            nav_arrow_left = BitmapFactory.decodeResource(this.getResources(), R.drawable.nav_arrow_left);
            nav_arrow_left = Bitmap.createScaledBitmap(nav_arrow_left, (int) navWidth, (int) navHeight, false);

            nav_arrow_left_pressed = BitmapFactory.decodeResource(this.getResources(), R.drawable.nav_arrow_left_pressed);
            nav_arrow_left_pressed = Bitmap.createScaledBitmap(nav_arrow_left_pressed, (int) navWidth, (int) navHeight, false);

            nav_arrow_right = BitmapFactory.decodeResource(this.getResources(), R.drawable.nav_arrow_right);
            nav_arrow_right = Bitmap.createScaledBitmap(nav_arrow_right, (int) navWidth, (int) navHeight, false);

            nav_arrow_right_pressed = BitmapFactory.decodeResource(this.getResources(), R.drawable.nav_arrow_right_pressed);
            nav_arrow_right_pressed = Bitmap.createScaledBitmap(nav_arrow_right_pressed, (int) navWidth, (int) navHeight, false);

//========  load ui ================================================================================================================

            save_interface = BitmapFactory.decodeResource(this.getResources(), R.drawable.save_interface);
            // The save panel uses its own frame size, separate from the icon sizes.
            save_interface = Bitmap.createScaledBitmap(save_interface, (int) saveInterfaceFrameX, (int) saveInterfaceFrameY, false);

//========  portrait texture ================================================================================================================

            academy_portrait = BitmapFactory.decodeResource(this.getResources(), R.drawable.academy);
            // Portraits are taken from the same drawables as the map sprites but scaled to one
            // common portrait frame, so the info panel has a fixed size whatever is selected.
            academy_portrait = Bitmap.createScaledBitmap(academy_portrait, (int) portraitFrameX, (int) portraitFrameY, false);

            academy_level_2_portrait = BitmapFactory.decodeResource(this.getResources(), R.drawable.academy_level_2);
            academy_level_2_portrait = Bitmap.createScaledBitmap(academy_level_2_portrait, (int) portraitFrameX, (int) portraitFrameY, false);

            ally_tower_portrait = BitmapFactory.decodeResource(this.getResources(), R.drawable.ally_tower);
            ally_tower_portrait = Bitmap.createScaledBitmap(ally_tower_portrait, (int) portraitFrameX, (int) portraitFrameY, false);

            ally_tower_level2_portrait = BitmapFactory.decodeResource(this.getResources(), R.drawable.ally_tower_level2);
            ally_tower_level2_portrait = Bitmap.createScaledBitmap(ally_tower_level2_portrait, (int) portraitFrameX, (int) portraitFrameY, false);

            barrack_portrait = BitmapFactory.decodeResource(this.getResources(), R.drawable.barrack);
            barrack_portrait = Bitmap.createScaledBitmap(barrack_portrait, (int) portraitFrameX, (int) portraitFrameY, false);

            barrack_level_2_portrait = BitmapFactory.decodeResource(this.getResources(), R.drawable.barrack_level_2);
            barrack_level_2_portrait = Bitmap.createScaledBitmap(barrack_level_2_portrait, (int) portraitFrameX, (int) portraitFrameY, false);

            barrack_level_3_portrait = BitmapFactory.decodeResource(this.getResources(), R.drawable.barrack_level_3);
            barrack_level_3_portrait = Bitmap.createScaledBitmap(barrack_level_3_portrait, (int) portraitFrameX, (int) portraitFrameY, false);

            bestiary_portrait = BitmapFactory.decodeResource(this.getResources(), R.drawable.bestiary);
            bestiary_portrait = Bitmap.createScaledBitmap(bestiary_portrait, (int) portraitFrameX, (int) portraitFrameY, false);

            bestiary_level_2_portrait = BitmapFactory.decodeResource(this.getResources(), R.drawable.bestiary_level_2);
            bestiary_level_2_portrait = Bitmap.createScaledBitmap(bestiary_level_2_portrait, (int) portraitFrameX, (int) portraitFrameY, false);

            bestiary_level_3_portrait = BitmapFactory.decodeResource(this.getResources(), R.drawable.bestiary_level_3);
            bestiary_level_3_portrait = Bitmap.createScaledBitmap(bestiary_level_3_portrait, (int) portraitFrameX, (int) portraitFrameY, false);

            castle_portrait = BitmapFactory.decodeResource(this.getResources(), R.drawable.castle);
            castle_portrait = Bitmap.createScaledBitmap(castle_portrait, (int) portraitFrameX, (int) portraitFrameY, false);

            enemy_base_portrait = BitmapFactory.decodeResource(this.getResources(), R.drawable.enemy_base);
            enemy_base_portrait = Bitmap.createScaledBitmap(enemy_base_portrait, (int) portraitFrameX, (int) portraitFrameY, false);

            enemy_tower_portrait = BitmapFactory.decodeResource(this.getResources(), R.drawable.enemy_tower);
            enemy_tower_portrait = Bitmap.createScaledBitmap(enemy_tower_portrait, (int) portraitFrameX, (int) portraitFrameY, false);

            enemy_tower_level2_portrait = BitmapFactory.decodeResource(this.getResources(), R.drawable.enemy_tower_level2);
            enemy_tower_level2_portrait = Bitmap.createScaledBitmap(enemy_tower_level2_portrait, (int) portraitFrameX, (int) portraitFrameY, false);

            level1_portrait = BitmapFactory.decodeResource(this.getResources(), R.drawable.level1);
            level1_portrait = Bitmap.createScaledBitmap(level1_portrait, (int) portraitFrameX, (int) portraitFrameY, false);

            level2_portrait = BitmapFactory.decodeResource(this.getResources(), R.drawable.level2);
            level2_portrait = Bitmap.createScaledBitmap(level2_portrait, (int) portraitFrameX, (int) portraitFrameY, false);

            level3_portrait = BitmapFactory.decodeResource(this.getResources(), R.drawable.level3);
            level3_portrait = Bitmap.createScaledBitmap(level3_portrait, (int) portraitFrameX, (int) portraitFrameY, false);

            level4_portrait = BitmapFactory.decodeResource(this.getResources(), R.drawable.level4);
            level4_portrait = Bitmap.createScaledBitmap(level4_portrait, (int) portraitFrameX, (int) portraitFrameY, false);

            troll_portrait = BitmapFactory.decodeResource(this.getResources(), R.drawable.troll_portrait);
            troll_portrait = Bitmap.createScaledBitmap(troll_portrait, (int) portraitFrameX, (int) portraitFrameY, false);

            supergolem_portrait = BitmapFactory.decodeResource(this.getResources(), R.drawable.supergolem_portrait);
            supergolem_portrait = Bitmap.createScaledBitmap(supergolem_portrait, (int) portraitFrameX, (int) portraitFrameY, false);

            skeleton_portrait = BitmapFactory.decodeResource(this.getResources(), R.drawable.skeleton_portrait);
            skeleton_portrait = Bitmap.createScaledBitmap(skeleton_portrait, (int) portraitFrameX, (int) portraitFrameY, false);

            paladin_portrait = BitmapFactory.decodeResource(this.getResources(), R.drawable.paladin_portrait);
            paladin_portrait = Bitmap.createScaledBitmap(paladin_portrait, (int) portraitFrameX, (int) portraitFrameY, false);

            minotaur_portrait = BitmapFactory.decodeResource(this.getResources(), R.drawable.minotaur_portrait);
            minotaur_portrait = Bitmap.createScaledBitmap(minotaur_portrait, (int) portraitFrameX, (int) portraitFrameY, false);

            lich_portrait = BitmapFactory.decodeResource(this.getResources(), R.drawable.lich_portrait);
            lich_portrait = Bitmap.createScaledBitmap(lich_portrait, (int) portraitFrameX, (int) portraitFrameY, false);

            golem_portrait = BitmapFactory.decodeResource(this.getResources(), R.drawable.golem_portrait);
            golem_portrait = Bitmap.createScaledBitmap(golem_portrait, (int) portraitFrameX, (int) portraitFrameY, false);

            foot_soldier_portrait = BitmapFactory.decodeResource(this.getResources(), R.drawable.foot_soldier_portrait);
            foot_soldier_portrait = Bitmap.createScaledBitmap(foot_soldier_portrait, (int) portraitFrameX, (int) portraitFrameY, false);

            dragonknight_portrait = BitmapFactory.decodeResource(this.getResources(), R.drawable.dragonknight_portrait);
            dragonknight_portrait = Bitmap.createScaledBitmap(dragonknight_portrait, (int) portraitFrameX, (int) portraitFrameY, false);

            darklord_portrait = BitmapFactory.decodeResource(this.getResources(), R.drawable.darklord_portrait);
            darklord_portrait = Bitmap.createScaledBitmap(darklord_portrait, (int) portraitFrameX, (int) portraitFrameY, false);

            arknight_portrait = BitmapFactory.decodeResource(this.getResources(), R.drawable.arknight_portrait);
            arknight_portrait = Bitmap.createScaledBitmap(arknight_portrait, (int) portraitFrameX, (int) portraitFrameY, false);

            beastknight_portrait = BitmapFactory.decodeResource(this.getResources(), R.drawable.beastknight_portrait);
            beastknight_portrait = Bitmap.createScaledBitmap(beastknight_portrait, (int) portraitFrameX, (int) portraitFrameY, false);

//========  ui elements ================================================================================================================

            coin = BitmapFactory.decodeResource(this.getResources(), R.drawable.gold);
            // The coin has its own frame size. Population and upkeep below share a second size.
            coin = Bitmap.createScaledBitmap(coin, (int) coinFrameX, (int) coinFrameY, false);

            population = BitmapFactory.decodeResource(this.getResources(), R.drawable.population);
            population = Bitmap.createScaledBitmap(population, (int) upkeepFrameX, (int) upkeepFrameY, false);

            upkeep = BitmapFactory.decodeResource(this.getResources(), R.drawable.upkeep);
            upkeep = Bitmap.createScaledBitmap(upkeep, (int) upkeepFrameX, (int) upkeepFrameY, false);

            save_disc = BitmapFactory.decodeResource(this.getResources(), R.drawable.save_icon);
            // All disc-sized buttons (save, exit, pause, resume, yes, question, cancel and the
            // three building icons) use discFrameX by discFrameY, so their hit areas can be laid
            // out on one grid.
            save_disc = Bitmap.createScaledBitmap(save_disc, (int) discFrameX, (int) discFrameY, false);

            exit_icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.exit_icon);
            exit_icon = Bitmap.createScaledBitmap(exit_icon, (int) discFrameX, (int) discFrameY, false);

            pause_icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.stop);
            pause_icon = Bitmap.createScaledBitmap(pause_icon, (int) discFrameX, (int) discFrameY, false);

            resume_icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.resume);
            resume_icon = Bitmap.createScaledBitmap(resume_icon, (int) discFrameX, (int) discFrameY, false);

            yes_icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.yes_icon);
            yes_icon = Bitmap.createScaledBitmap(yes_icon, (int) discFrameX, (int) discFrameY, false);

            question_icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.question_icon);
            question_icon = Bitmap.createScaledBitmap(question_icon, (int) discFrameX, (int) discFrameY, false);

            cancel_icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.cancel_icon);
            cancel_icon = Bitmap.createScaledBitmap(cancel_icon, (int) discFrameX, (int) discFrameY, false);

            barrack_icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.barrack_60);
            barrack_icon = Bitmap.createScaledBitmap(barrack_icon, (int) discFrameX, (int) discFrameY, false);

            bestiary_icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.bestiary_80);
            bestiary_icon = Bitmap.createScaledBitmap(bestiary_icon, (int) discFrameX, (int) discFrameY, false);

            academy_icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.academy_120);
            academy_icon = Bitmap.createScaledBitmap(academy_icon, (int) discFrameX, (int) discFrameY, false);

//========  upgrade   ================================================================================================================
            ui_window = BitmapFactory.decodeResource(this.getResources(), R.drawable.ui_window);
            // The upgrade window and the upgrade pictures below have separate sizes. The pictures
            // are drawn inside the window.
            ui_window = Bitmap.createScaledBitmap(ui_window, (int) uiWindowFrameX, (int) uiWindowFrameY, false);

            academy_upgrade = BitmapFactory.decodeResource(this.getResources(), R.drawable.academy_upgrade);
            academy_upgrade = Bitmap.createScaledBitmap(academy_upgrade, (int) upgradeFrameX, (int) upgradeFrameY, false);

            barrack_upgrade1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.barrack_upgrade1);
            barrack_upgrade1 = Bitmap.createScaledBitmap(barrack_upgrade1, (int) upgradeFrameX, (int) upgradeFrameY, false);

            barrack_upgrade2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.barrack_upgrade2);
            barrack_upgrade2 = Bitmap.createScaledBitmap(barrack_upgrade2, (int) upgradeFrameX, (int) upgradeFrameY, false);

            beast_upgrade1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.beast_upgrade1);
            beast_upgrade1 = Bitmap.createScaledBitmap(beast_upgrade1, (int) upgradeFrameX, (int) upgradeFrameY, false);

            beast_upgrade2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.beast_upgrade2);
            beast_upgrade2 = Bitmap.createScaledBitmap(beast_upgrade2, (int) upgradeFrameX, (int) upgradeFrameY, false);

            tower_upgrade = BitmapFactory.decodeResource(this.getResources(), R.drawable.tower_upgrade);
            tower_upgrade = Bitmap.createScaledBitmap(tower_upgrade, (int) upgradeFrameX, (int) upgradeFrameY, false);




//========  load bullets ================================================================================================================

            calypso = BitmapFactory.decodeResource(this.getResources(), R.drawable.calypso);
            // The calypso frame fields are ints, so they are passed without a cast, unlike the
            // float frame sizes elsewhere.
            calypso = Bitmap.createScaledBitmap(calypso, calypsoFrameX, calypsoFrameY, false);

            bullet_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bullet_1);
            // bullet_1 and bullet_2 are single images at bulletFrameX by bulletFrameY. They are
            // not strips.
            bullet_1 = Bitmap.createScaledBitmap(bullet_1, (int) bulletFrameX, (int) bulletFrameY, false);

            bullet_2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bullet_2);
            bullet_2 = Bitmap.createScaledBitmap(bullet_2, (int) bulletFrameX, (int) bulletFrameY, false);

            bullet_3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bullet_3);
            // Animated strips are scaled to one frame width times the frame count. The cast
            // applies to bulletFrame2X before the multiply, so the fraction is dropped once per
            // frame. For example, 50.7 with 4 frames gives 50 * 4 = 200 pixels, and each frame is
            // then cut at whole-pixel offsets.
            bullet_3 = Bitmap.createScaledBitmap(bullet_3, (int) bulletFrame2X * bulletFrameCount, (int) bulletFrame2Y, false);

            enhanced_ball = BitmapFactory.decodeResource(this.getResources(), R.drawable.enhanced_ball);
            enhanced_ball = Bitmap.createScaledBitmap(enhanced_ball, (int) bulletFrame2X * bulletFrameCount, (int) bulletFrame2Y, false);

            enhanced_ball_explosion = BitmapFactory.decodeResource(this.getResources(), R.drawable.enhanced_ball_explosion);
            enhanced_ball_explosion = Bitmap.createScaledBitmap(enhanced_ball_explosion, (int) bulletFrame2X * bulletFrameCount, (int) bulletFrame2Y, false);

            explode_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.explode_1);
            // Explosions use explodeFrameX and explodeFrameY as one image, while the meteor and
            // energy explosions below are strips of explodeFrameCount frames.
            explode_1 = Bitmap.createScaledBitmap(explode_1, (int) explodeFrameX, (int) explodeFrameY, false);

            explode_2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.explode_2);
            explode_2 = Bitmap.createScaledBitmap(explode_2, (int) explodeFrameX, (int) explodeFrameY, false);

            rock = BitmapFactory.decodeResource(this.getResources(), R.drawable.rock);
            rock = Bitmap.createScaledBitmap(rock, (int) bulletFrameX, (int) bulletFrameY, false);

            splatter = BitmapFactory.decodeResource(this.getResources(), R.drawable.rock_splatter);
            splatter = Bitmap.createScaledBitmap(splatter, (int) explodeFrameX, (int) explodeFrameY, false);

            meteor = BitmapFactory.decodeResource(this.getResources(), R.drawable.meteor);
            // Each projectile is loaded six times, as forward, inverted, top, top-inverted, bottom
            // and bottom-inverted strips. All six share one size so that a shot can switch
            // direction without changing its bounds.
            meteor = Bitmap.createScaledBitmap(meteor, (int) meteorFrameX * bulletFrameCount, (int) meteorFrameY, false);
            meteor_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.meteor_inv);
            meteor_inv = Bitmap.createScaledBitmap(meteor_inv, (int) meteorFrameX * bulletFrameCount, (int) meteorFrameY, false);
            meteor_top = BitmapFactory.decodeResource(this.getResources(), R.drawable.meteor_top);
            meteor_top = Bitmap.createScaledBitmap(meteor_top, (int) meteorFrameX * bulletFrameCount, (int) meteorFrameY, false);
            meteor_top_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.meteor_top_inv);
            meteor_top_inv = Bitmap.createScaledBitmap(meteor_top_inv, (int) meteorFrameX * bulletFrameCount, (int) meteorFrameY, false);
            meteor_bottom = BitmapFactory.decodeResource(this.getResources(), R.drawable.meteor_bot);
            meteor_bottom = Bitmap.createScaledBitmap(meteor_bottom, (int) meteorFrameX * bulletFrameCount, (int) meteorFrameY, false);
            meteor_bottom_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.meteor_bot_inv);
            meteor_bottom_inv = Bitmap.createScaledBitmap(meteor_bottom_inv, (int) meteorFrameX * bulletFrameCount, (int) meteorFrameY, false);

            meteor_explosion = BitmapFactory.decodeResource(this.getResources(), R.drawable.meteor_explosion);
            // Both the meteor and energy explosions are sized by explodeFrame2X times
            // explodeFrameCount, not by the bullet frame count.
            meteor_explosion = Bitmap.createScaledBitmap(meteor_explosion, (int) explodeFrame2X * explodeFrameCount, (int) explodeFrame2Y, false);

            energy_beam = BitmapFactory.decodeResource(this.getResources(), R.drawable.energy_beam);
            energy_beam = Bitmap.createScaledBitmap(energy_beam, (int) beamFrameX * bulletFrameCount, (int) beamFrameY, false);

            energy_beam_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.energy_beam_inv);
            energy_beam_inv = Bitmap.createScaledBitmap(energy_beam_inv, (int) beamFrameX * bulletFrameCount, (int) beamFrameY, false);

            energy_beam_bottom = BitmapFactory.decodeResource(this.getResources(), R.drawable.energy_beam_bot);
            energy_beam_bottom = Bitmap.createScaledBitmap(energy_beam_bottom, (int) beamFrameX * bulletFrameCount, (int) beamFrameY, false);
            energy_beam_bottom_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.energy_beam_bot_inv);
            energy_beam_bottom_inv = Bitmap.createScaledBitmap(energy_beam_bottom_inv, (int) beamFrameX * bulletFrameCount, (int) beamFrameY, false);
            energy_beam_top = BitmapFactory.decodeResource(this.getResources(), R.drawable.energy_beam_top);
            energy_beam_top = Bitmap.createScaledBitmap(energy_beam_top, (int) beamFrameX * bulletFrameCount, (int) beamFrameY, false);
            energy_beam_top_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.energy_beam_top_inv);
            energy_beam_top_inv = Bitmap.createScaledBitmap(energy_beam_top_inv, (int) beamFrameX * bulletFrameCount, (int) beamFrameY, false);

            energy_explosion = BitmapFactory.decodeResource(this.getResources(), R.drawable.energy_explosion);
            energy_explosion = Bitmap.createScaledBitmap(energy_explosion, (int) explodeFrame2X * explodeFrameCount, (int) explodeFrame2Y, false);

            tower_weapon = BitmapFactory.decodeResource(this.getResources(), R.drawable.tower_weapon);
            tower_weapon = Bitmap.createScaledBitmap(tower_weapon, (int) towerWeaponFrameX * bulletFrameCount, (int) towerWeaponFrameY, false);
            tower_weapon_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.tower_weapon_inv);
            tower_weapon_inv = Bitmap.createScaledBitmap(tower_weapon_inv, (int) towerWeaponFrameX * bulletFrameCount, (int) towerWeaponFrameY, false);

            tower_weapon_explosion = BitmapFactory.decodeResource(this.getResources(), R.drawable.tower_weapon_explosion);
            // The tower weapon's explosion uses the projectile's own frame size and count, not an
            // explosion frame size.
            tower_weapon_explosion = Bitmap.createScaledBitmap(tower_weapon_explosion, (int) towerWeaponFrameX * bulletFrameCount, (int) towerWeaponFrameY, false);

            fireball = BitmapFactory.decodeResource(this.getResources(), R.drawable.fireball);
            fireball = Bitmap.createScaledBitmap(fireball, (int) fireballFrameX * bulletFrameCount, (int) fireballFrameY, false);
            fireball_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.fireball_inv);
            fireball_inv = Bitmap.createScaledBitmap(fireball_inv, (int) fireballFrameX * bulletFrameCount, (int) fireballFrameY, false);
            fireball_bot = BitmapFactory.decodeResource(this.getResources(), R.drawable.fireball_bot);
            fireball_bot = Bitmap.createScaledBitmap(fireball_bot, (int) fireballFrameX * bulletFrameCount, (int) fireballFrameY, false);
            fireball_bot_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.fireball_bot_inv);
            fireball_bot_inv = Bitmap.createScaledBitmap(fireball_bot_inv, (int) fireballFrameX * bulletFrameCount, (int) fireballFrameY, false);
            fireball_top = BitmapFactory.decodeResource(this.getResources(), R.drawable.fireball_top);
            fireball_top = Bitmap.createScaledBitmap(fireball_top, (int) fireballFrameX * bulletFrameCount, (int) fireballFrameY, false);
            fireball_top_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.fireball_top_inv);
            fireball_top_inv = Bitmap.createScaledBitmap(fireball_top_inv, (int) fireballFrameX * bulletFrameCount, (int) fireballFrameY, false);
            fireball_explosion = BitmapFactory.decodeResource(this.getResources(), R.drawable.fireball_explosion);
            // The fireball, missile and flamerock explosions reuse their projectile's frame size.
            fireball_explosion = Bitmap.createScaledBitmap(fireball_explosion, (int) fireballFrameX * bulletFrameCount, (int) fireballFrameY, false);

            missile = BitmapFactory.decodeResource(this.getResources(), R.drawable.missile);
            missile = Bitmap.createScaledBitmap(missile, (int) missileFrameX * bulletFrameCount, (int) missileFrameY, false);
            missile_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.missile_inv);
            missile_inv = Bitmap.createScaledBitmap(missile_inv, (int) missileFrameX * bulletFrameCount, (int) missileFrameY, false);
            missile_bot = BitmapFactory.decodeResource(this.getResources(), R.drawable.missile_bot);
            missile_bot = Bitmap.createScaledBitmap(missile_bot, (int) missileFrameX * bulletFrameCount, (int) missileFrameY, false);
            missile_bot_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.missile_bot_inv);
            missile_bot_inv = Bitmap.createScaledBitmap(missile_bot_inv, (int) missileFrameX * bulletFrameCount, (int) missileFrameY, false);
            missile_top = BitmapFactory.decodeResource(this.getResources(), R.drawable.missile_top);
            missile_top = Bitmap.createScaledBitmap(missile_top, (int) missileFrameX * bulletFrameCount, (int) missileFrameY, false);
            missile_top_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.missile_top_inv);
            missile_top_inv = Bitmap.createScaledBitmap(missile_top_inv, (int) missileFrameX * bulletFrameCount, (int) missileFrameY, false);
            missile_explosion = BitmapFactory.decodeResource(this.getResources(), R.drawable.missile_explosion);
            missile_explosion = Bitmap.createScaledBitmap(missile_explosion, (int) missileFrameX * bulletFrameCount, (int) missileFrameY, false);

            flamerock = BitmapFactory.decodeResource(this.getResources(), R.drawable.flamerock);
            flamerock = Bitmap.createScaledBitmap(flamerock, (int) flamerockFrameX * bulletFrameCount, (int) flamerockFrameY, false);
            flamerock_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.flamerock_inv);
            flamerock_inv = Bitmap.createScaledBitmap(flamerock_inv, (int) flamerockFrameX * bulletFrameCount, (int) flamerockFrameY, false);
            flamerock_explosion = BitmapFactory.decodeResource(this.getResources(), R.drawable.flamerock_explosion);
            flamerock_explosion = Bitmap.createScaledBitmap(flamerock_explosion, (int) flamerockFrameX * bulletFrameCount, (int) flamerockFrameY, false);

            heavy_bullet = BitmapFactory.decodeResource(this.getResources(), R.drawable.heavy_bullet);
            // heavy_bullet uses the flamerock frame size. The enemy fortress fires only this
            // strip, in every direction.
            heavy_bullet = Bitmap.createScaledBitmap(heavy_bullet, (int) flamerockFrameX * bulletFrameCount, (int) flamerockFrameY, false);
            heavy_bullet_explosion = BitmapFactory.decodeResource(this.getResources(), R.drawable.heavy_bullet_explosion);
            heavy_bullet_explosion = Bitmap.createScaledBitmap(heavy_bullet_explosion, (int) flamerockFrameX * bulletFrameCount, (int) flamerockFrameY, false);

//========  load units ================================================================================================================
            foot_soldier = BitmapFactory.decodeResource(this.getResources(), R.drawable.foot_soldier1);
            // Standard unit strips are frameWidth times frameCount wide. The walk, attack,
            // inverted and select variants of a unit must keep the same frame layout, or frame
            // indexes drift.
            foot_soldier = Bitmap.createScaledBitmap(foot_soldier, (int) frameWidth * frameCount, (int) frameHeight, false);

            foot_soldier_attack = BitmapFactory.decodeResource(this.getResources(), R.drawable.foot_soldier_attack);
            foot_soldier_attack = Bitmap.createScaledBitmap(foot_soldier_attack, (int) frameWidth * frameCount, (int) frameHeight, false);
            foot_soldier_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.foot_soldier_inv);
            foot_soldier_inv = Bitmap.createScaledBitmap(foot_soldier_inv, (int) frameWidth * frameCount, (int) frameHeight, false);

            foot_soldier_attack_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.foot_soldier_attack_inv);
            foot_soldier_attack_inv = Bitmap.createScaledBitmap(foot_soldier_attack_inv, (int) frameWidth * frameCount, (int) frameHeight, false);

            knight = BitmapFactory.decodeResource(this.getResources(), R.drawable.arknight);
            // The knight's walk and attack strips have different frame sizes, so drawing code must
            // use the knight attack size while attacking.
            knight = Bitmap.createScaledBitmap(knight, (int) knightframeWidth * frameCount, (int) knightframeHeight, false);
            knight_attack = BitmapFactory.decodeResource(this.getResources(), R.drawable.arknight_attack);
            knight_attack = Bitmap.createScaledBitmap(knight_attack, (int) knightAttackFrameWidth * frameCount, (int) knightAttackFrameHeight, false);

            knight_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.arknight_inv);
            knight_inv = Bitmap.createScaledBitmap(knight_inv, (int) knightframeWidth * frameCount, (int) knightframeHeight, false);
            knight_attack_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.arknight_attack_inv);
            knight_attack_inv = Bitmap.createScaledBitmap(knight_attack_inv, (int) knightAttackFrameWidth * frameCount, (int) knightAttackFrameHeight, false);

            paladin = BitmapFactory.decodeResource(this.getResources(), R.drawable.paladin);
            // Paladin sprites, including attack, reuse the knight walk frame size.
            paladin = Bitmap.createScaledBitmap(paladin, (int) knightframeWidth * frameCount, (int) knightframeHeight, false);
            paladin_attack = BitmapFactory.decodeResource(this.getResources(), R.drawable.paladin_attack);
            paladin_attack = Bitmap.createScaledBitmap(paladin_attack, (int) knightframeWidth * frameCount, (int) knightframeHeight, false);

            paladin_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.paladin_inv);
            paladin_inv = Bitmap.createScaledBitmap(paladin_inv, (int) knightframeWidth * frameCount, (int) knightframeHeight, false);
            paladin_attack_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.paladin_attack_inv);
            paladin_attack_inv = Bitmap.createScaledBitmap(paladin_attack_inv, (int) knightframeWidth * frameCount, (int) knightframeHeight, false);

            minotaur = BitmapFactory.decodeResource(this.getResources(), R.drawable.minotaur1);
            minotaur = Bitmap.createScaledBitmap(minotaur, (int) frameWidth * frameCount, (int) frameHeight, false);
            minotaur_attack = BitmapFactory.decodeResource(this.getResources(), R.drawable.minotaur_attack);
            minotaur_attack = Bitmap.createScaledBitmap(minotaur_attack, (int) frameWidth * frameCount, (int) frameHeight, false);

            minotaur_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.minotaur_inv);
            minotaur_inv = Bitmap.createScaledBitmap(minotaur_inv, (int) frameWidth * frameCount, (int) frameHeight, false);
            minotaur_attack_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.minotaur_attack_inv);
            minotaur_attack_inv = Bitmap.createScaledBitmap(minotaur_attack_inv, (int) frameWidth * frameCount, (int) frameHeight, false);

            beastknight = BitmapFactory.decodeResource(this.getResources(), R.drawable.beastknight);
            beastknight = Bitmap.createScaledBitmap(beastknight, (int) frameWidth * frameCount, (int) frameHeight, false);
            beastknight_attack = BitmapFactory.decodeResource(this.getResources(), R.drawable.beastknight_attack);
            // The beastknight attack uses attackframeWidth and attackframeHeight, while its walk
            // uses the standard frame.
            beastknight_attack = Bitmap.createScaledBitmap(beastknight_attack, (int) attackframeWidth * frameCount, (int) attackframeHeight, false);

            beastknight_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.beastknight_inv);
            beastknight_inv = Bitmap.createScaledBitmap(beastknight_inv, (int) frameWidth * frameCount, (int) frameHeight, false);
            beastknight_attack_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.beastknight_attack_inv);
            beastknight_attack_inv = Bitmap.createScaledBitmap(beastknight_attack_inv, (int) attackframeWidth * frameCount, (int) attackframeHeight, false);

            dragonknight = BitmapFactory.decodeResource(this.getResources(), R.drawable.dragonknight);
            dragonknight = Bitmap.createScaledBitmap(dragonknight, (int) frameWidth * frameCount, (int) frameHeight, false);
            dragonknight_attack = BitmapFactory.decodeResource(this.getResources(), R.drawable.dragonknight_attack);
            dragonknight_attack = Bitmap.createScaledBitmap(dragonknight_attack, (int) frameWidth * frameCount, (int) frameHeight, false);

            dragonknight_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.dragonknight_inv);
            dragonknight_inv = Bitmap.createScaledBitmap(dragonknight_inv, (int) frameWidth * frameCount, (int) frameHeight, false);
            dragonknight_attack_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.dragonknight_attack_inv);
            dragonknight_attack_inv = Bitmap.createScaledBitmap(dragonknight_attack_inv, (int) frameWidth * frameCount, (int) frameHeight, false);

            golem = BitmapFactory.decodeResource(this.getResources(), R.drawable.golem);
            golem = Bitmap.createScaledBitmap(golem, (int) frameWidth * frameCount, (int) frameHeight, false);
            golem_attack = BitmapFactory.decodeResource(this.getResources(), R.drawable.golem_attack);
            golem_attack = Bitmap.createScaledBitmap(golem_attack, (int) frameWidth * frameCount, (int) frameHeight, false);

            golem_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.golem_inv);
            golem_inv = Bitmap.createScaledBitmap(golem_inv, (int) frameWidth * frameCount, (int) frameHeight, false);
            golem_attack_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.golem_attack_inv);
            golem_attack_inv = Bitmap.createScaledBitmap(golem_attack_inv, (int) frameWidth * frameCount, (int) frameHeight, false);

            supergolem = BitmapFactory.decodeResource(this.getResources(), R.drawable.supergolem);
            supergolem = Bitmap.createScaledBitmap(supergolem, (int) frameWidth * frameCount, (int) frameHeight, false);
            supergolem_attack = BitmapFactory.decodeResource(this.getResources(), R.drawable.supergolem_attack);
            supergolem_attack = Bitmap.createScaledBitmap(supergolem_attack, (int) frameWidth * frameCount, (int) frameHeight, false);

            supergolem_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.supergolem_inv);
            supergolem_inv = Bitmap.createScaledBitmap(supergolem_inv, (int) frameWidth * frameCount, (int) frameHeight, false);
            supergolem_attack_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.supergolem_attack_inv);
            supergolem_attack_inv = Bitmap.createScaledBitmap(supergolem_attack_inv, (int) frameWidth * frameCount, (int) frameHeight, false);

//========  load buildings  ================================================================================================================

            barrack = BitmapFactory.decodeResource(this.getResources(), R.drawable.barrack);
            barrack = Bitmap.createScaledBitmap(barrack, (int) barrackFrameX, (int) barrackFrameY, false);

            barrack_level_2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.barrack_level_2);
            barrack_level_2 = Bitmap.createScaledBitmap(barrack_level_2, (int) barrackFrameX, (int) barrackFrameY, false);

            barrack_level_3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.barrack_level_3);
            barrack_level_3 = Bitmap.createScaledBitmap(barrack_level_3, (int) barrackFrameX, (int) barrackFrameY, false);

            ally_fortress = BitmapFactory.decodeResource(this.getResources(), R.drawable.castle);
            // The ally and enemy fortresses share the fortress frame size.
            ally_fortress = Bitmap.createScaledBitmap(ally_fortress, (int) fortressFrameX, (int) fortressFrameY, false);

            enemy_fortress = BitmapFactory.decodeResource(this.getResources(), R.drawable.enemy_base);
            enemy_fortress = Bitmap.createScaledBitmap(enemy_fortress, (int) fortressFrameX, (int) fortressFrameY, false);

            enemy_tower = BitmapFactory.decodeResource(this.getResources(), R.drawable.enemy_tower);
            enemy_tower = Bitmap.createScaledBitmap(enemy_tower, (int) towerFrameX, (int) towerFrameY, false);

            enemy_tower_level_2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.enemy_tower_level2);
            // Level-2 towers are scaled to the fortress size, not the tower size, so a level-2
            // tower is as large as a fortress.
            enemy_tower_level_2 = Bitmap.createScaledBitmap(enemy_tower_level_2, (int) fortressFrameX, (int) fortressFrameY, false);

            ally_tower = BitmapFactory.decodeResource(this.getResources(), R.drawable.ally_tower);
            ally_tower = Bitmap.createScaledBitmap(ally_tower, (int) towerFrameX, (int) towerFrameY, false);

            ally_tower_level_2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.ally_tower_level2);
            // The ally level-2 tower follows the same rule: it uses the fortress size, while the
            // level-1 tower uses towerFrameX by towerFrameY.
            ally_tower_level_2 = Bitmap.createScaledBitmap(ally_tower_level_2, (int) fortressFrameX, (int) fortressFrameY, false);

            bestiary = BitmapFactory.decodeResource(this.getResources(), R.drawable.bestiary);
            bestiary = Bitmap.createScaledBitmap(bestiary, (int) beastFrameX, (int) beastFrameY, false);

            bestiary_level_2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bestiary_level_2);
            bestiary_level_2 = Bitmap.createScaledBitmap(bestiary_level_2, (int) beastFrameX, (int) beastFrameY, false);

            bestiary_level_3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bestiary_level_3);
            bestiary_level_3 = Bitmap.createScaledBitmap(bestiary_level_3, (int) beastFrameX, (int) beastFrameY, false);

            academy = BitmapFactory.decodeResource(this.getResources(), R.drawable.academy);
            academy = Bitmap.createScaledBitmap(academy, (int) academyFrameX, (int) academyFrameY, false);

            academy_level_2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.academy_level_2);
            academy_level_2 = Bitmap.createScaledBitmap(academy_level_2, (int) academyFrameX, (int) academyFrameY, false);

            firstLevel = BitmapFactory.decodeResource(this.getResources(), R.drawable.level1);
            firstLevel = Bitmap.createScaledBitmap(firstLevel, (int) firstLevelFrameX, (int) firstLevelFrameY, false);

            skeleton = BitmapFactory.decodeResource(this.getResources(), R.drawable.skeleton1);
            // Skeleton strips use skeletonFrameCount. The attack strip pairs that count with
            // attackframeWidth.
            skeleton = Bitmap.createScaledBitmap(skeleton, (int) skeletonFrameX * skeletonFrameCount, (int) skeletonFrameY, false);

            skeleton_attack = BitmapFactory.decodeResource(this.getResources(), R.drawable.skeleton_attack);
            skeleton_attack = Bitmap.createScaledBitmap(skeleton_attack, (int) attackframeWidth * skeletonFrameCount, (int) attackframeHeight, false);

            skeleton_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.skeleton_inv);
            skeleton_inv = Bitmap.createScaledBitmap(skeleton_inv, (int) skeletonFrameX * skeletonFrameCount, (int) skeletonFrameY, false);

            skeleton_attack_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.skeleton_attack_inv);
            skeleton_attack_inv = Bitmap.createScaledBitmap(skeleton_attack_inv, (int) attackframeWidth * skeletonFrameCount, (int) attackframeHeight, false);

            secondLevel = BitmapFactory.decodeResource(this.getResources(), R.drawable.level2);
            secondLevel = Bitmap.createScaledBitmap(secondLevel, (int) secondLevelFrameX, (int) secondLevelFrameY, false);

            lich = BitmapFactory.decodeResource(this.getResources(), R.drawable.lich);
            // The lich, troll and darklord each have their own frame size and count, and every
            // variant of one creature must use the same pair.
            lich = Bitmap.createScaledBitmap(lich, (int) lichFrameX * lichFrameCount, (int) lichFrameY, false);
            lich_attack = BitmapFactory.decodeResource(this.getResources(), R.drawable.lich_attack);
            lich_attack = Bitmap.createScaledBitmap(lich_attack, (int) lichFrameX * lichFrameCount, (int) lichFrameY, false);

            lich_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.lich_inv);
            lich_inv = Bitmap.createScaledBitmap(lich_inv, (int) lichFrameX * lichFrameCount, (int) lichFrameY, false);
            lich_attack_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.lich_attack_inv);
            lich_attack_inv = Bitmap.createScaledBitmap(lich_attack_inv, (int) lichFrameX * lichFrameCount, (int) lichFrameY, false);

            thirdLevel = BitmapFactory.decodeResource(this.getResources(), R.drawable.level3);
            thirdLevel = Bitmap.createScaledBitmap(thirdLevel, (int) thirdLevelFrameX, (int) thirdLevelFrameY, false);

            troll = BitmapFactory.decodeResource(this.getResources(), R.drawable.troll);
            troll = Bitmap.createScaledBitmap(troll, (int) trollFrameX * trollFrameCount, (int) trollFrameY, false);

            troll_attack = BitmapFactory.decodeResource(this.getResources(), R.drawable.troll_attack);
            troll_attack = Bitmap.createScaledBitmap(troll_attack, (int) trollFrameX * trollFrameCount, (int) trollFrameY, false);

            troll_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.troll_inv);
            troll_inv = Bitmap.createScaledBitmap(troll_inv, (int) trollFrameX * trollFrameCount, (int) trollFrameY, false);

            troll_attack_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.troll_attack_inv);
            troll_attack_inv = Bitmap.createScaledBitmap(troll_attack_inv, (int) trollFrameX * trollFrameCount, (int) trollFrameY, false);

            fourthLevel = BitmapFactory.decodeResource(this.getResources(), R.drawable.level4);
            fourthLevel = Bitmap.createScaledBitmap(fourthLevel, (int) fourthLevelFrameX, (int) fourthLevelFrameY, false);

            darklord = BitmapFactory.decodeResource(this.getResources(), R.drawable.darklord);
            darklord = Bitmap.createScaledBitmap(darklord, (int) darkLordFrameX * darkLordFrameCount, (int) darkLordFrameY, false);

            darklord_attack = BitmapFactory.decodeResource(this.getResources(), R.drawable.darklord_attack);
            darklord_attack = Bitmap.createScaledBitmap(darklord_attack, (int) darkLordFrameX * darkLordFrameCount, (int) darkLordFrameY, false);

            darklord_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.darklord_inv);
            darklord_inv = Bitmap.createScaledBitmap(darklord_inv, (int) darkLordFrameX * darkLordFrameCount, (int) darkLordFrameY, false);

            darklord_attack_inv = BitmapFactory.decodeResource(this.getResources(), R.drawable.darklord_attack_inv);
            darklord_attack_inv = Bitmap.createScaledBitmap(darklord_attack_inv, (int) darkLordFrameX * darkLordFrameCount, (int) darkLordFrameY, false);

//========   load select portrait ================================================================================================================

            //building select
            academy_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.academy_select);
            // Select images use exactly the size of their normal sprite, so the highlight is drawn
            // in place of the sprite with the same bounds.
            academy_select = Bitmap.createScaledBitmap(academy_select, (int) academyFrameX, (int) academyFrameY, false);

            bestiary_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.bestiary_select);
            bestiary_select = Bitmap.createScaledBitmap(bestiary_select, (int) beastFrameX, (int) beastFrameY, false);

            barrack_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.barrack_select);
            barrack_select = Bitmap.createScaledBitmap(barrack_select, (int) barrackFrameX, (int) barrackFrameY, false);

            academy_level_2_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.academy_level_2_select);
            academy_level_2_select = Bitmap.createScaledBitmap(academy_level_2_select, (int) academyFrameX, (int) academyFrameY, false);

            bestiary_level_2_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.bestiary_level_2_select);
            bestiary_level_2_select = Bitmap.createScaledBitmap(bestiary_level_2_select, (int) beastFrameX, (int) beastFrameY, false);

            barrack_level_2_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.barrack_level_2_select);
            barrack_level_2_select = Bitmap.createScaledBitmap(barrack_level_2_select, (int) barrackFrameX, (int) barrackFrameY, false);

            bestiary_level_3_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.bestiary_level_3_select);
            bestiary_level_3_select = Bitmap.createScaledBitmap(bestiary_level_3_select, (int) beastFrameX, (int) beastFrameY, false);

            barrack_level_3_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.barrack_level_3_select);
            barrack_level_3_select = Bitmap.createScaledBitmap(barrack_level_3_select, (int) barrackFrameX, (int) barrackFrameY, false);

            //tower select
            enemy_tower_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.enemy_tower_select);
            // The enemy tower select image uses the tower size at level 1 and the fortress size at
            // level 2, matching the sprites.
            enemy_tower_select = Bitmap.createScaledBitmap(enemy_tower_select, (int) towerFrameX, (int) towerFrameY, false);

            enemy_tower_level2_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.enemy_tower_level2_select);
            enemy_tower_level2_select = Bitmap.createScaledBitmap(enemy_tower_level2_select, (int) fortressFrameX, (int) fortressFrameY, false);

            ally_tower_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.ally_tower_select);
            ally_tower_select = Bitmap.createScaledBitmap(ally_tower_select, (int) towerFrameX, (int) towerFrameY, false);

            ally_tower_level2_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.ally_tower_level2_select);
            ally_tower_level2_select = Bitmap.createScaledBitmap(ally_tower_level2_select, (int) fortressFrameX, (int) fortressFrameY, false);

            //base select
            castle_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.castle_select);
            castle_select = Bitmap.createScaledBitmap(castle_select, (int) fortressFrameX, (int) fortressFrameY, false);

            enemy_base_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.enemy_base_select);
            enemy_base_select = Bitmap.createScaledBitmap(enemy_base_select, (int) fortressFrameX, (int) fortressFrameY, false);

            //level select
            level1_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.level1_select);
            level1_select = Bitmap.createScaledBitmap(level1_select, (int) firstLevelFrameX, (int) firstLevelFrameY, false);

            level2_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.level2_select);
            level2_select = Bitmap.createScaledBitmap(level2_select, (int) secondLevelFrameX, (int) secondLevelFrameY, false);

            level3_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.level3_select);
            level3_select = Bitmap.createScaledBitmap(level3_select, (int) thirdLevelFrameX, (int) thirdLevelFrameY, false);

            level4_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.level4_select);
            level4_select = Bitmap.createScaledBitmap(level4_select, (int) fourthLevelFrameX, (int) fourthLevelFrameY, false);

            //soldier select
            foot_soldier_attack_inv_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.foot_soldier_attack_inv_select);
            // Unit select strips copy the frame size and count of the matching unit strip,
            // including the knight and beastknight attack sizes.
            foot_soldier_attack_inv_select = Bitmap.createScaledBitmap(foot_soldier_attack_inv_select, (int) frameWidth * frameCount, (int) frameHeight, false);

            foot_soldier_inv_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.foot_soldier_inv_select);
            foot_soldier_inv_select = Bitmap.createScaledBitmap(foot_soldier_inv_select, (int) frameWidth * frameCount, (int) frameHeight, false);

            foot_soldier_attack_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.foot_soldier_attack_select);
            foot_soldier_attack_select = Bitmap.createScaledBitmap(foot_soldier_attack_select, (int) frameWidth * frameCount, (int) frameHeight, false);

            foot_soldier_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.foot_soldier_select);
            foot_soldier_select = Bitmap.createScaledBitmap(foot_soldier_select, (int) frameWidth * frameCount, (int) frameHeight, false);

            arknight_attack_inv_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.arknight_attack_inv_select);
            arknight_attack_inv_select = Bitmap.createScaledBitmap(arknight_attack_inv_select, (int) knightAttackFrameWidth * frameCount, (int) knightAttackFrameHeight, false);

            arknight_inv_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.arknight_inv_select);
            arknight_inv_select = Bitmap.createScaledBitmap(arknight_inv_select, (int) knightframeWidth * frameCount, (int) knightframeHeight, false);

            arknight_attack_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.arknight_attack_select);
            arknight_attack_select = Bitmap.createScaledBitmap(arknight_attack_select, (int) knightAttackFrameWidth * frameCount, (int) knightAttackFrameHeight, false);

            arknight_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.arknight_select);
            arknight_select = Bitmap.createScaledBitmap(arknight_select, (int) knightframeWidth * frameCount, (int) knightframeHeight, false);

            paladin_attack_inv_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.paladin_attack_inv_select);
            paladin_attack_inv_select = Bitmap.createScaledBitmap(paladin_attack_inv_select, (int) knightframeWidth * frameCount, (int) knightframeHeight, false);

            paladin_inv_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.paladin_inv_select);
            paladin_inv_select = Bitmap.createScaledBitmap(paladin_inv_select, (int) knightframeWidth * frameCount, (int) knightframeHeight, false);

            paladin_attack_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.paladin_attack_select);
            paladin_attack_select = Bitmap.createScaledBitmap(paladin_attack_select, (int) knightframeWidth * frameCount, (int) knightframeHeight, false);

            paladin_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.paladin_select);
            paladin_select = Bitmap.createScaledBitmap(paladin_select, (int) knightframeWidth * frameCount, (int) knightframeHeight, false);

            minotaur_attack_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.minotaur_attack_select);
            minotaur_attack_select = Bitmap.createScaledBitmap(minotaur_attack_select, (int) frameWidth * frameCount, (int) frameHeight, false);

            minotaur_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.minotaur_select);
            minotaur_select = Bitmap.createScaledBitmap(minotaur_select, (int) frameWidth * frameCount, (int) frameHeight, false);

            minotaur_attack_inv_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.minotaur_attack_inv_select);
            minotaur_attack_inv_select = Bitmap.createScaledBitmap(minotaur_attack_inv_select, (int) frameWidth * frameCount, (int) frameHeight, false);

            minotaur_inv_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.minotaur_inv_select);
            minotaur_inv_select = Bitmap.createScaledBitmap(minotaur_inv_select, (int) frameWidth * frameCount, (int) frameHeight, false);

            beastknight_attack_inv_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.beastknight_attack_inv_select);
            beastknight_attack_inv_select = Bitmap.createScaledBitmap(beastknight_attack_inv_select, (int) attackframeWidth * frameCount, (int) attackframeHeight, false);

            beastknight_inv_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.beastknight_inv_select);
            beastknight_inv_select = Bitmap.createScaledBitmap(beastknight_inv_select, (int) frameWidth * frameCount, (int) frameHeight, false);

            beastknight_attack_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.beastknight_attack_select);
            beastknight_attack_select = Bitmap.createScaledBitmap(beastknight_attack_select, (int) attackframeWidth * frameCount, (int) attackframeHeight, false);

            beastknight_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.beastknight_select);
            beastknight_select = Bitmap.createScaledBitmap(beastknight_select, (int) frameWidth * frameCount, (int) frameHeight, false);

            dragonknight_attack_inv_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.dragonknight_attack_inv_select);
            dragonknight_attack_inv_select = Bitmap.createScaledBitmap(dragonknight_attack_inv_select, (int) frameWidth * frameCount, (int) frameHeight, false);

            dragonknight_inv_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.dragonknight_inv_select);
            dragonknight_inv_select = Bitmap.createScaledBitmap(dragonknight_inv_select, (int) frameWidth * frameCount, (int) frameHeight, false);

            dragonknight_attack_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.dragonknight_attack_select);
            dragonknight_attack_select = Bitmap.createScaledBitmap(dragonknight_attack_select, (int) frameWidth * frameCount, (int) frameHeight, false);

            dragonknight_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.dragonknight_select);
            dragonknight_select = Bitmap.createScaledBitmap(dragonknight_select, (int) frameWidth * frameCount, (int) frameHeight, false);

            golem_attack_inv_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.golem_attack_inv_select);
            golem_attack_inv_select = Bitmap.createScaledBitmap(golem_attack_inv_select, (int) frameWidth * frameCount, (int) frameHeight, false);

            golem_inv_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.golem_inv_select);
            golem_inv_select = Bitmap.createScaledBitmap(golem_inv_select, (int) frameWidth * frameCount, (int) frameHeight, false);

            golem_attack_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.golem_attack_select);
            golem_attack_select = Bitmap.createScaledBitmap(golem_attack_select, (int) frameWidth * frameCount, (int) frameHeight, false);

            golem_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.golem_select);
            golem_select = Bitmap.createScaledBitmap(golem_select, (int) frameWidth * frameCount, (int) frameHeight, false);

            supergolem_attack_inv_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.supergolem_attack_inv_select);
            supergolem_attack_inv_select = Bitmap.createScaledBitmap(supergolem_attack_inv_select, (int) frameWidth * frameCount, (int) frameHeight, false);

            supergolem_inv_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.supergolem_inv_select);
            supergolem_inv_select = Bitmap.createScaledBitmap(supergolem_inv_select, (int) frameWidth * frameCount, (int) frameHeight, false);

            supergolem_attack_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.supergolem_attack_select);
            supergolem_attack_select = Bitmap.createScaledBitmap(supergolem_attack_select, (int) frameWidth * frameCount, (int) frameHeight, false);

            supergolem_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.supergolem_select);
            supergolem_select = Bitmap.createScaledBitmap(supergolem_select, (int) frameWidth * frameCount, (int) frameHeight, false);

            skeleton_attack_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.skeleton_attack_select);
            // The skeleton attack select strips use attackframeWidth with skeletonFrameCount, the
            // same as skeleton_attack.
            skeleton_attack_select = Bitmap.createScaledBitmap(skeleton_attack_select, (int) attackframeWidth * skeletonFrameCount, (int) attackframeHeight, false);

            skeleton_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.skeleton_select);
            skeleton_select = Bitmap.createScaledBitmap(skeleton_select, (int) skeletonFrameX * skeletonFrameCount, (int) skeletonFrameY, false);

            skeleton_attack_inv_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.skeleton_attack_inv_select);
            skeleton_attack_inv_select = Bitmap.createScaledBitmap(skeleton_attack_inv_select, (int) attackframeWidth * skeletonFrameCount, (int) attackframeHeight, false);

            skeleton_inv_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.skeleton_inv_select);
            skeleton_inv_select = Bitmap.createScaledBitmap(skeleton_inv_select, (int) skeletonFrameX * skeletonFrameCount, (int) skeletonFrameY, false);

            lich_attack_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.lich_attack_select);
            lich_attack_select = Bitmap.createScaledBitmap(lich_attack_select, (int) lichFrameX * lichFrameCount, (int) lichFrameY, false);

            lich_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.lich_select);
            lich_select = Bitmap.createScaledBitmap(lich_select, (int) lichFrameX * lichFrameCount, (int) lichFrameY, false);
            lich_attack_inv_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.lich_attack_inv_select);
            lich_attack_inv_select = Bitmap.createScaledBitmap(lich_attack_inv_select, (int) lichFrameX * lichFrameCount, (int) lichFrameY, false);

            lich_inv_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.lich_inv_select);
            lich_inv_select = Bitmap.createScaledBitmap(lich_inv_select, (int) lichFrameX * lichFrameCount, (int) lichFrameY, false);

            troll_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.troll_select);
            troll_select = Bitmap.createScaledBitmap(troll_select, (int) trollFrameX * trollFrameCount, (int) trollFrameY, false);

            troll_attack_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.troll_attack_select);
            troll_attack_select = Bitmap.createScaledBitmap(troll_attack_select, (int) trollFrameX * trollFrameCount, (int) trollFrameY, false);

            troll_attack_inv_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.troll_attack_inv_select);
            troll_attack_inv_select = Bitmap.createScaledBitmap(troll_attack_inv_select, (int) trollFrameX * trollFrameCount, (int) trollFrameY, false);

            troll_inv_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.troll_inv_select);
            troll_inv_select = Bitmap.createScaledBitmap(troll_inv_select, (int) trollFrameX * trollFrameCount, (int) trollFrameY, false);

            darklord_attack_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.darklord_attack_select);
            darklord_attack_select = Bitmap.createScaledBitmap(darklord_attack_select, (int) darkLordFrameX * darkLordFrameCount, (int) darkLordFrameY, false);

            darklord_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.darklord_select);
            darklord_select = Bitmap.createScaledBitmap(darklord_select, (int) darkLordFrameX * darkLordFrameCount, (int) darkLordFrameY, false);

            darklord_attack_inv_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.darklord_attack_inv_select);
            darklord_attack_inv_select = Bitmap.createScaledBitmap(darklord_attack_inv_select, (int) darkLordFrameX * darkLordFrameCount, (int) darkLordFrameY, false);

            darklord_inv_select = BitmapFactory.decodeResource(this.getResources(), R.drawable.darklord_inv_select);
            darklord_inv_select = Bitmap.createScaledBitmap(darklord_inv_select, (int) darkLordFrameX * darkLordFrameCount, (int) darkLordFrameY, false);

//=================  Background map ================================================================================================================
            if (stage_level <= 1) {
                // stage_level 1 and anything lower, including 0, use terrain_1. Stages 2 to 5 each
                // have their own map. Only values up to 5 assign a map here.
                terrain_TL = BitmapFactory.decodeResource(this.getResources(), R.drawable.terrain_1);
            } else {
                if (stage_level == 2) {
                    terrain_TL = BitmapFactory.decodeResource(this.getResources(), R.drawable.terrain_2);
                } else {
                    if (stage_level == 3) {
                        terrain_TL = BitmapFactory.decodeResource(this.getResources(), R.drawable.terrain_3);
                    } else {
                        if (stage_level == 4) {
                            terrain_TL = BitmapFactory.decodeResource(this.getResources(), R.drawable.terrain_4);
                        } else {
                            if (stage_level == 5) {
                                terrain_TL = BitmapFactory.decodeResource(this.getResources(), R.drawable.terrain_5);
                            }
                        }
                    }
                }
            }
            // Scaling happens once, after the choice, on whatever terrain_TL now holds.
            terrain_TL = Bitmap.createScaledBitmap(terrain_TL, (int) TL_FrameX, (int) TL_FrameY, false);

//=================  load towers from Json database or set up the default towers ================================================================================================================

            towerArray = new ArrayList<Fortress>();
            FirstLevelObjArray = new ArrayList<FirstLevel>();

            //set up my Fortress
            myFortress = new Fortress("Holy Fortress", 1, myFortressPosX, myFortressPosY, 6000, 3, 80, ally_fortress, castle_select, missile, missile_inv, missile_top, missile_top_inv, missile_bot, missile_bot_inv, missile_explosion);

            //set up enemy Fortress
            yourFortress = new Fortress("Evil Castle", 2, yourFortressPosX, yourFortressPosY, 6000, 3, 80, enemy_fortress, enemy_base_select, heavy_bullet, heavy_bullet, heavy_bullet, heavy_bullet, heavy_bullet, heavy_bullet, heavy_bullet_explosion);

            //restore both fortresses from their saved JSON, if any
            if (myFortressJson != null) {
                // The JSON is applied after construction, so saved values are laid over the
                // constructor defaults.
                myFortress.JsonDeserialize(myFortressJson);
            }
            if (yourFortressJson != null) {
                yourFortress.JsonDeserialize(yourFortressJson);
            }

            // When saved towers exist they replace the default layout completely. This includes an
            // empty saved list, which leaves no towers and skips the stage-0 enemy buildings. On
            // this path ally_tower1 to ally_tower3 are never assigned.
            if (TowerJsonArray != null) {
                for (int j = 0; j < TowerJsonArray.size(); j++) {
                    FortressJsonHolder tempHolder = TowerJsonArray.get(j);

                    // m_tag selects the side (1 is ally, 2 is enemy), and m_BuildingLevel selects
                    // the sprite set. Any other tag or level is skipped without notice.
                    if (tempHolder.m_tag == 1) {
                        if (tempHolder.m_BuildingLevel == 1) {
                            // The position and stats passed here are only starting values before
                            // JsonDeserialize runs. All restored ally towers start from slot 1.
                            Fortress JsonTower = new Fortress("tower", 1, allyTowerPosX1, allyTowerPosY1, 2000, 1, 40, ally_tower, ally_tower_select, tower_weapon, tower_weapon_inv, tower_weapon, tower_weapon_inv, tower_weapon, tower_weapon_inv, tower_weapon_explosion);
                            JsonTower.JsonDeserialize(tempHolder);
                            towerArray.add(JsonTower);
                        } else if (tempHolder.m_BuildingLevel == 2) {
                            // A level-2 ally tower fires enhanced_ball in every direction and has
                            // 4000, level 2 and 60 in place of 2000, level 1 and 40.
                            Fortress JsonTower = new Fortress("tower", 1, allyTowerPosX1, allyTowerPosY1, 4000, 2, 60, ally_tower_level_2, ally_tower_level2_select, enhanced_ball, enhanced_ball, enhanced_ball, enhanced_ball, enhanced_ball, enhanced_ball, enhanced_ball_explosion);
                            JsonTower.JsonDeserialize(tempHolder);
                            towerArray.add(JsonTower);
                        }
                    } else if (tempHolder.m_tag == 2) {
                        if (tempHolder.m_BuildingLevel == 1) {
                            Fortress JsonTower = new Fortress("tower", 2, enemyTowerPosX1, enemyTowerPosY1, 2000, 1, 40, enemy_tower, enemy_tower_select, flamerock, flamerock_inv, flamerock, flamerock_inv, flamerock, flamerock_inv, flamerock_explosion);
                            JsonTower.JsonDeserialize(tempHolder);
                            towerArray.add(JsonTower);
                        } else if (tempHolder.m_BuildingLevel == 2) {
                            // Restored level-2 enemy towers start from slot 4's position, while
                            // level-1 towers start from slot 1.
                            Fortress JsonTower = new Fortress("tower", 2, enemyTowerPosX4, enemyTowerPosY4, 4000, 2, 60, enemy_tower_level_2, enemy_tower_level2_select, fireball, fireball_inv, fireball_top, fireball_top_inv, fireball_bot, fireball_bot_inv, fireball_explosion);
                            JsonTower.JsonDeserialize(tempHolder);
                            towerArray.add(JsonTower);
                        }
                    }
                }
            } else {
                // Without saved towers, the layout depends on the stage. Stages up to 3 get three
                // level-1 towers on each side. Stage 4 upgrades enemy_tower2. Stage 5 upgrades
                // enemy_tower1 and enemy_tower3. Stages above 5 get no towers.
                if (stage_level <= 3) {
                    ally_tower1 = new Fortress("ally_tower1", 1, allyTowerPosX1, allyTowerPosY1, 2000, 1, 40, ally_tower, ally_tower_select, tower_weapon, tower_weapon_inv, tower_weapon, tower_weapon_inv, tower_weapon, tower_weapon_inv, tower_weapon_explosion);
                    ally_tower2 = new Fortress("ally_tower2", 1, allyTowerPosX2, allyTowerPosY2, 2000, 1, 40, ally_tower, ally_tower_select, tower_weapon, tower_weapon_inv, tower_weapon, tower_weapon_inv, tower_weapon, tower_weapon_inv, tower_weapon_explosion);
                    ally_tower3 = new Fortress("ally_tower3", 1, allyTowerPosX3, allyTowerPosY3, 2000, 1, 40, ally_tower, ally_tower_select, tower_weapon, tower_weapon_inv, tower_weapon, tower_weapon_inv, tower_weapon, tower_weapon_inv, tower_weapon_explosion);
                    enemy_tower1 = new Fortress("enemy_tower1", 2, enemyTowerPosX1, enemyTowerPosY1, 2000, 1, 40, enemy_tower, enemy_tower_select, flamerock, flamerock_inv, flamerock, flamerock_inv, flamerock, flamerock_inv, flamerock_explosion);
                    enemy_tower2 = new Fortress("enemy_tower2", 2, enemyTowerPosX2, enemyTowerPosY2, 2000, 1, 40, enemy_tower, enemy_tower_select, flamerock, flamerock_inv, flamerock, flamerock_inv, flamerock, flamerock_inv, flamerock_explosion);
                    enemy_tower3 = new Fortress("enemy_tower3", 2, enemyTowerPosX3, enemyTowerPosY3, 2000, 1, 40, enemy_tower, enemy_tower_select, flamerock, flamerock_inv, flamerock, flamerock_inv, flamerock, flamerock_inv, flamerock_explosion);

                    // Ally towers are added before enemy towers, so the list order is ally 1 to 3,
                    // then enemy 1 to 3.
                    towerArray.add(ally_tower1);
                    towerArray.add(ally_tower2);
                    towerArray.add(ally_tower3);

                    towerArray.add(enemy_tower1);
                    towerArray.add(enemy_tower2);
                    towerArray.add(enemy_tower3);

                    //stage 0 also gets the four enemy buildings
                    if (stage_level == 0) {
                        FirstLevel e1 = new FirstLevel(0, enemyBuildingPosX1, enemyBuildingPosY1, 2000, firstLevel, "skeleton den", 1);
                        FirstLevelObjArray.add(e1);
                        FirstLevel e2 = new FirstLevel(0, enemyBuildingPosX2, enemyBuildingPosY2, 2500, secondLevel, "unholy altar", 2);
                        FirstLevelObjArray.add(e2);
                        FirstLevel e3 = new FirstLevel(0, enemyBuildingPosX3, enemyBuildingPosY3, 4000, thirdLevel, "troll cave", 3);
                        FirstLevelObjArray.add(e3);
                        FirstLevel e5 = new FirstLevel(0, enemyBuildingPosX5, enemyBuildingPosY5, 6000, fourthLevel, "sanctuary", 4);
                        FirstLevelObjArray.add(e5);
                    }
                } else {
                    if (stage_level == 4) {
                        ally_tower1 = new Fortress("ally_tower1", 1, allyTowerPosX1, allyTowerPosY1, 2000, 1, 40, ally_tower, ally_tower_select, tower_weapon, tower_weapon_inv, tower_weapon, tower_weapon_inv, tower_weapon, tower_weapon_inv, tower_weapon_explosion);
                        ally_tower2 = new Fortress("ally_tower2", 1, allyTowerPosX2, allyTowerPosY2, 2000, 1, 40, ally_tower, ally_tower_select, tower_weapon, tower_weapon_inv, tower_weapon, tower_weapon_inv, tower_weapon, tower_weapon_inv, tower_weapon_explosion);
                        ally_tower3 = new Fortress("ally_tower3", 1, allyTowerPosX3, allyTowerPosY3, 2000, 1, 40, ally_tower, ally_tower_select, tower_weapon, tower_weapon_inv, tower_weapon, tower_weapon_inv, tower_weapon, tower_weapon_inv, tower_weapon_explosion);
                        enemy_tower1 = new Fortress("enemy_tower1", 2, enemyTowerPosX1, enemyTowerPosY1, 2000, 1, 40, enemy_tower, enemy_tower_select, flamerock, flamerock_inv, flamerock, flamerock_inv, flamerock, flamerock_inv, flamerock_explosion);
                        // In stage 4 only the middle enemy tower starts at level 2, using fireball
                        // strips.
                        enemy_tower2 = new Fortress("enemy_tower2", 2, enemyTowerPosX2, enemyTowerPosY2, 4000, 2, 60, enemy_tower_level_2, enemy_tower_level2_select, fireball, fireball_inv, fireball_top, fireball_top_inv, fireball_bot, fireball_bot_inv, fireball_explosion);
                        enemy_tower3 = new Fortress("enemy_tower3", 2, enemyTowerPosX3, enemyTowerPosY3, 2000, 1, 40, enemy_tower, enemy_tower_select, flamerock, flamerock_inv, flamerock, flamerock_inv, flamerock, flamerock_inv, flamerock_explosion);

                        towerArray.add(ally_tower1);
                        towerArray.add(ally_tower2);
                        towerArray.add(ally_tower3);

                        towerArray.add(enemy_tower1);
                        towerArray.add(enemy_tower2);
                        towerArray.add(enemy_tower3);
                    } else {
                        if (stage_level == 5) {
                            ally_tower1 = new Fortress("ally_tower1", 1, allyTowerPosX1, allyTowerPosY1, 2000, 1, 40, ally_tower, ally_tower_select, tower_weapon, tower_weapon_inv, tower_weapon, tower_weapon_inv, tower_weapon, tower_weapon_inv, tower_weapon_explosion);
                            ally_tower2 = new Fortress("ally_tower2", 1, allyTowerPosX2, allyTowerPosY2, 2000, 1, 40, ally_tower, ally_tower_select, tower_weapon, tower_weapon_inv, tower_weapon, tower_weapon_inv, tower_weapon, tower_weapon_inv, tower_weapon_explosion);
                            ally_tower3 = new Fortress("ally_tower3", 1, allyTowerPosX3, allyTowerPosY3, 2000, 1, 40, ally_tower, ally_tower_select, tower_weapon, tower_weapon_inv, tower_weapon, tower_weapon_inv, tower_weapon, tower_weapon_inv, tower_weapon_explosion);
                            // In stage 5 the outer enemy towers are level 2 and the middle one
                            // stays at level 1.
                            enemy_tower1 = new Fortress("enemy_tower1", 2, enemyTowerPosX1, enemyTowerPosY1, 4000, 2, 60, enemy_tower_level_2, enemy_tower_level2_select, fireball, fireball_inv, fireball_top, fireball_top_inv, fireball_bot, fireball_bot_inv, fireball_explosion);
                            enemy_tower2 = new Fortress("enemy_tower2", 2, enemyTowerPosX2, enemyTowerPosY2, 2000, 1, 40, enemy_tower, enemy_tower_select, flamerock, flamerock_inv, flamerock, flamerock_inv, flamerock, flamerock_inv, flamerock_explosion);
                            enemy_tower3 = new Fortress("enemy_tower3", 2, enemyTowerPosX3, enemyTowerPosY3, 4000, 2, 60, enemy_tower_level_2, enemy_tower_level2_select, fireball, fireball_inv, fireball_top, fireball_top_inv, fireball_bot, fireball_bot_inv, fireball_explosion);

                            towerArray.add(ally_tower1);
                            towerArray.add(ally_tower2);
                            towerArray.add(ally_tower3);

                            towerArray.add(enemy_tower1);
                            towerArray.add(enemy_tower2);
                            towerArray.add(enemy_tower3);
                        }
                    }
                }
            }

//=================  load ally units from Json database ================================================================================================================

            if (allyJsonArray != null) {
                for (int i = 0; i < allyJsonArray.size(); i++) {
                    BaseMobileJsonHolder tempholder = allyJsonArray.get(i);

                    // Units are matched by exact name, so a null mm_name throws. Unknown names are
                    // skipped and not counted in the population.
                    if (tempholder.mm_name.equals("footman")) {
                        // Footman, knight and paladin are soldierObjects with no projectile
                        // sprites (nulls). Their HP and attack rise 300/10, 600/20 and 1000/30.
                        soldierObject tempUnit = new soldierObject(1, 0, 0, 300, 10, foot_soldier, foot_soldier_attack, foot_soldier_inv, foot_soldier_attack_inv, foot_soldier_select, foot_soldier_attack_select, foot_soldier_inv_select, foot_soldier_attack_inv_select, 0, 0, "footman", "60", 1, null, null, null, null, null, null, null, foot_soldier_portrait);
                        tempUnit.JsonDeserialize(tempholder);
                        allyUnitArchive.add(tempUnit);
                        // Each restored unit adds one to the population. The count builds on
                        // whatever value allyPopulationCnt already holds.
                        allyPopulationCnt = allyPopulationCnt + 1;
                    } else if (tempholder.mm_name.equals("knight")) {
                        soldierObject tempUnit = new soldierObject(1, 0, 0, 600, 20, knight, knight_attack, knight_inv, knight_attack_inv, arknight_select, arknight_attack_select, arknight_inv_select, arknight_attack_inv_select, 0, 0, "knight", "60", 1, null, null, null, null, null, null, null, arknight_portrait);
                        tempUnit.JsonDeserialize(tempholder);
                        allyUnitArchive.add(tempUnit);
                        allyPopulationCnt = allyPopulationCnt + 1;
                    } else if (tempholder.mm_name.equals("paladin")) {
                        soldierObject tempUnit = new soldierObject(1, 0, 0, 1000, 30, paladin, paladin_attack, paladin_inv, paladin_attack_inv, paladin_select, paladin_attack_select, paladin_inv_select, paladin_attack_inv_select, 0, 0, "paladin", "60", 1, null, null, null, null, null, null, null, paladin_portrait);
                        tempUnit.JsonDeserialize(tempholder);
                        allyUnitArchive.add(tempUnit);
                        allyPopulationCnt = allyPopulationCnt + 1;
                    } else if (tempholder.mm_name.equals("minotaur")) {
                        Log.d("spawn_debug", "minotaur");
                        // The minotaur, "beastking" and "dragoon" are minoObjects that carry no
                        // projectile arguments. The saved name strings must match these spellings
                        // exactly.
                        minoObject tempUnit = new minoObject(1, 0, 0, 500, 15, minotaur, minotaur_attack, minotaur_inv, minotaur_attack_inv, minotaur_select, minotaur_attack_select, minotaur_inv_select, minotaur_attack_inv_select, 0, 0, "minotaur", "70", 1, minotaur_portrait);
                        tempUnit.JsonDeserialize(tempholder);
                        allyUnitArchive.add(tempUnit);
                        allyPopulationCnt = allyPopulationCnt + 1;
                    } else if (tempholder.mm_name.equals("beastking")) {
                        minoObject tempUnit = new minoObject(1, 0, 0, 800, 25, beastknight, beastknight_attack, beastknight_inv, beastknight_attack_inv, beastknight_select, beastknight_attack_select, beastknight_inv_select, beastknight_attack_inv_select, 0, 0, "beastking", "70", 1, beastknight_portrait);
                        tempUnit.JsonDeserialize(tempholder);
                        allyUnitArchive.add(tempUnit);
                        allyPopulationCnt = allyPopulationCnt + 1;
                    } else if (tempholder.mm_name.equals("dragoon")) {
                        minoObject tempUnit = new minoObject(1, 0, 0, 1200, 35, dragonknight, dragonknight_attack, dragonknight_inv, dragonknight_attack_inv, dragonknight_select, dragonknight_attack_select, dragonknight_inv_select, dragonknight_attack_inv_select, 0, 0, "dragoon", "70", 1, dragonknight_portrait);
                        tempUnit.JsonDeserialize(tempholder);
                        allyUnitArchive.add(tempUnit);
                        allyPopulationCnt = allyPopulationCnt + 1;
                    } else if (tempholder.mm_name.equals("golem")) {
                        // Golems throw rocks in all six directions with a splatter effect. The
                        // "giant" uses the six energy-beam strips in the constructor's direction
                        // order.
                        golemObject tempUnit = new golemObject(1, 0, 0, 700, 20, golem, golem_attack, golem_inv, golem_attack_inv, golem_select, golem_attack_select, golem_inv_select, golem_attack_inv_select, 0, 0, "golem", "90", 1, rock, rock, rock, rock, rock, rock, splatter, golem_portrait);
                        tempUnit.JsonDeserialize(tempholder);
                        allyUnitArchive.add(tempUnit);
                        allyPopulationCnt = allyPopulationCnt + 1;
                    } else if (tempholder.mm_name.equals("giant")) {
                        golemObject tempUnit = new golemObject(1, 0, 0, 1000, 30, supergolem, supergolem_attack, supergolem_inv, supergolem_attack_inv, supergolem_select, supergolem_attack_select, supergolem_inv_select, supergolem_attack_inv_select, 0, 0, "giant", "90", 1, energy_beam, energy_beam_inv, energy_beam_bottom, energy_beam_top, energy_beam_bottom_inv, energy_beam_top_inv, energy_explosion, supergolem_portrait);
                        tempUnit.JsonDeserialize(tempholder);
                        allyUnitArchive.add(tempUnit);
                        allyPopulationCnt = allyPopulationCnt + 1;
                    }
                }
            }

//=================  load enemy units from Json database ================================================================================================================

            //load enemy units
            if (enemyJsonArray != null) {
                for (int i = 0; i < enemyJsonArray.size(); i++) {
                    BaseMobileJsonHolder tempholder = enemyJsonArray.get(i);

                    if (tempholder.mm_name.equals("skeleton")) {
                        // Each enemy type has its own class. The lich fires bullet_1 in every
                        // direction, and the darklord fires meteor strips.
                        skeletonObject tempUnit = new skeletonObject(1, 0, 0, 500, 15, skeleton, skeleton_attack, skeleton_inv, skeleton_attack_inv, skeleton_select, skeleton_attack_select, skeleton_inv_select, skeleton_attack_inv_select, 0, 0, "skeleton", "60", 2, null, null, null, null, null, null, null, skeleton_portrait);
                        tempUnit.JsonDeserialize(tempholder);
                        enemyUnitArchive.add(tempUnit);
                        enemyPopulationCnt = enemyPopulationCnt + 1;
                    } else if (tempholder.mm_name.equals("troll")) {
                        trollObject tempUnit = new trollObject(1, 0, 0, 1200, 30, troll, troll_attack, troll_inv, troll_attack_inv, troll_select, troll_attack_select, troll_inv_select, troll_attack_inv_select, 0, 0, "troll", "90", 2, troll_portrait);
                        tempUnit.JsonDeserialize(tempholder);
                        enemyUnitArchive.add(tempUnit);
                        enemyPopulationCnt = enemyPopulationCnt + 1;
                    } else if (tempholder.mm_name.equals("lich")) {
                        lichObject tempUnit = new lichObject(1, 0, 0, 800, 20, lich, lich_attack, lich_inv, lich_attack_inv, lich_select, lich_attack_select, lich_inv_select, lich_attack_inv_select, 0, 0, "lich", "70", 2, bullet_1, bullet_1, bullet_1, bullet_1, bullet_1, bullet_1, explode_1, lich_portrait);
                        tempUnit.JsonDeserialize(tempholder);
                        enemyUnitArchive.add(tempUnit);
                        enemyPopulationCnt = enemyPopulationCnt + 1;
                    } else if (tempholder.mm_name.equals("darklord")) {
                        darkLordObject tempUnit = new darkLordObject(1, 0, 0, 1500, 40, darklord, darklord_attack, darklord_inv, darklord_attack_inv, darklord_select, darklord_attack_select, darklord_inv_select, darklord_attack_inv_select, 0, 0, "darklord", "110", 2, meteor, meteor_inv, meteor_bottom, meteor_top, meteor_bottom_inv, meteor_top_inv, meteor_explosion, darklord_portrait);
                        tempUnit.JsonDeserialize(tempholder);
                        enemyUnitArchive.add(tempUnit);
                        enemyPopulationCnt = enemyPopulationCnt + 1;
                    }
                }
            }
//=================  load enemy base from Json database ================================================================================================================

            //instantiate enemy bases
            if (FirstLevelJsonArray != null) {
                for (int i = 0; i < FirstLevelJsonArray.size(); i++) {
                    EnemyBuildingJsonHolder holder = FirstLevelJsonArray.get(i);

                    // m_BuildingLevel 1 to 4 picks the sprite, name and HP. Any other level is
                    // skipped.
                    if (holder.m_BuildingLevel == 1) {
                        FirstLevel e1 = new FirstLevel(0, enemyBuildingPosX1, enemyBuildingPosY1, 2000, firstLevel, "skeleton den", 1);
                        e1.JsonDeserialize(holder);
                        FirstLevelObjArray.add(e1);
                    } else if (holder.m_BuildingLevel == 2) {
                        // Restored buildings use position slots 1, 4, 9 and 11, which differ from
                        // the stage-0 defaults (slots 1, 2, 3 and 5).
                        FirstLevel e2 = new FirstLevel(0, enemyBuildingPosX4, enemyBuildingPosY4, 2500, secondLevel, "unholy altar", 2);
                        e2.JsonDeserialize(holder);
                        FirstLevelObjArray.add(e2);
                    } else if (holder.m_BuildingLevel == 3) {
                        // The first constructor argument is 2 here and 1 for the sanctuary, while
                        // all other buildings pass 0.
                        FirstLevel e3 = new FirstLevel(2, enemyBuildingPosX9, enemyBuildingPosY9, 4000, thirdLevel, "troll cave", 3);
                        e3.JsonDeserialize(holder);
                        FirstLevelObjArray.add(e3);
                    } else if (holder.m_BuildingLevel == 4) {
                        FirstLevel e5 = new FirstLevel(1, enemyBuildingPosX11, enemyBuildingPosY11, 6000, fourthLevel, "sanctuary", 4);
                        e5.JsonDeserialize(holder);
                        FirstLevelObjArray.add(e5);
                    }
                }
            }
        }

        @Override
        public void run() {
            while (isPlaying) {
                long startFrameTime = System.currentTimeMillis();
                update();
                draw();
                // The frame time covers both update and draw. When it is 0 ms, fps keeps its
                // previous value, which avoids dividing by zero.
                this.timeFrame = System.currentTimeMillis() - startFrameTime;
                if (this.timeFrame > 0) {
                    // Integer division: a 16 ms frame gives 62 fps.
                    fps = (int) (1000 / this.timeFrame);
                }
            }
        }

        public void update() {
            // A fortress that has died is dropped to null and never checked again. Both fortresses
            // follow the same sense, then attack, order each frame.
            if (myFortress != null) {
                if (!myFortress.getAliveStatus()) {
                    myFortress = null;
                } else {
                    myFortress.enemySense(false);
                    if (myFortress.isFighting()) {
                        myFortress.Attack();
                    }
                }
            }
            if (yourFortress != null) {
                if (!yourFortress.getAliveStatus()) {
                    yourFortress = null;
                } else {
                    yourFortress.enemySense(false);
                    if (yourFortress.isFighting()) {
                        yourFortress.Attack();
                    }
                }
            }
            // One buffer is reused for every getLocationOnScreen call in this frame; index 0 is x
            // and index 1 is y in screen pixels.
            int[] buttonCoiXY = new int[2];

            for (int i = 0; i < towerArray.size(); i++) {
                if (!towerArray.get(i).getAliveStatus()) {
                    towerArray.get(i).deathCounter();
                    if (towerArray.get(i).tv5 != null) {
                        // interfaceReset is posted to the main looper because this loop runs on
                        // the game thread, and views may only be touched from the UI thread. A new
                        // post is made every frame while tv5 is non-null.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                interfaceReset();
                            }

                        });
                    }
                    // A dead tower stays in the list for 20 frames, with its death counter
                    // advancing each frame, before it is dropped; until then its interface keeps
                    // being cleared.
                    if (towerArray.get(i).getDeathCount() >= 20) {
                        towerArray.set(i, null);
                        // Removing index i shifts the next element into slot i, and i then
                        // increments, so that element is skipped this frame and only handled on
                        // the next update.
                        towerArray.remove(i);
                    } else {
                        ActiveInterfaceRemover(4, i);
                    }
                } else {
                    towerArray.get(i).enemySense(false);
                    if (towerArray.get(i).isFighting()) {
                        towerArray.get(i).Attack();
                    } else {
                        towerArray.get(i).removeBullet();
                    }
                    towerArray.get(i).fortressButton.getLocationOnScreen(buttonCoiXY);
                    float buttonTLP2X = buttonCoiXY[0];
                    float buttonTLP2Y = buttonCoiXY[1];
                    // Buttons whose top edge falls within [topBound, botBound] are made
                    // unclickable, so taps in that band do not reach the game objects; both ends
                    // of the range are inclusive.
                    if (buttonTLP2Y >= topBound && buttonTLP2Y <= botBound){
                        towerArray.get(i).fortressButton.setClickable(false);
                    } else {
                        towerArray.get(i).fortressButton.setClickable(true);
                    }
                }
            }
            // Per-frame step, 7% of a meter in pixels. With pixelPerMeterX = 100 that is 7 px per
            // frame, so speed depends on frame rate rather than elapsed time.
            float allyUnitMoveCoi = (float) pixelPerMeterX * 0.07f;
            for (int i = 0; i < allyUnitArchive.size(); i++) {
                if (!allyUnitArchive.get(i).getAliveStatus()) {
                    // Bullets aimed at this unit are cleared before it leaves the list. The third
                    // argument selects the ally side (1) versus the enemy side (2).
                    towerBulletRemover(allyUnitArchive.get(i), allyUnitArchive.size(), 1);
                    allyUnitArchive.set(i, null);
                    // Same shift as the tower loop: after this removal the unit that moved into
                    // slot i waits until the next frame.
                    allyUnitArchive.remove(i);
                    allyPopulationCnt--;
                } else {
                    allyUnitArchive.get(i).enemySense(false);
                    if (allyUnitArchive.get(i).isFighting()) {
                        allyUnitArchive.get(i).Attack();
                    } else {
                        allyUnitArchive.get(i).movePos(allyUnitMoveCoi, 0);
                        allyUnitArchive.get(i).removeBullet();
                    }
                    allyUnitArchive.get(i).unitButton.getLocationOnScreen(buttonCoiXY);
                    float buttonTLP2X = buttonCoiXY[0];
                    float buttonTLP2Y = buttonCoiXY[1];
                    if (buttonTLP2Y >= topBound && buttonTLP2Y <= botBound) {
                        allyUnitArchive.get(i).unitButton.setClickable(false);
                    } else {
                        allyUnitArchive.get(i).unitButton.setClickable(true);
                    }
                }
            }
            // Enemies use the same step with a negative sign, so they move toward decreasing x,
            // opposite to allies.
            float enemyUnitMoveCoi = -(float) pixelPerMeterX * 0.07f;
            for (int i = 0; i < enemyUnitArchive.size(); i++) {
                if (!enemyUnitArchive.get(i).getAliveStatus()) {
                    towerBulletRemover(enemyUnitArchive.get(i), enemyUnitArchive.size(), 2);
                    // Kill reward by unit name: skeleton 3, lich 6, troll 9, darklord 15. Any
                    // other name gives nothing.
                    if (enemyUnitArchive.get(i).getUnitName().equals("skeleton")) {
                        gold += 3;
                    } else if (enemyUnitArchive.get(i).getUnitName().equals("lich")) {
                        gold += 6;
                    } else if (enemyUnitArchive.get(i).getUnitName().equals("troll")) {
                        gold += 9;
                    } else if (enemyUnitArchive.get(i).getUnitName().equals("darklord")) {
                        gold += 15;
                    }
                    enemyUnitArchive.set(i, null);
                    // Removal here also skips the following enemy for one frame. Gold is credited
                    // before removal, so every dead enemy is paid exactly once.
                    enemyUnitArchive.remove(i);
                    enemyPopulationCnt--;
                } else {
                    enemyUnitArchive.get(i).enemySense(false);
                    if (enemyUnitArchive.get(i).isFighting()) {
                        enemyUnitArchive.get(i).Attack();
                    } else {
                        enemyUnitArchive.get(i).movePos(enemyUnitMoveCoi, 0);
                        enemyUnitArchive.get(i).removeBullet();
                    }
                    enemyUnitArchive.get(i).unitButton.getLocationOnScreen(buttonCoiXY);
                    float buttonTLP2X = buttonCoiXY[0];
                    float buttonTLP2Y = buttonCoiXY[1];
                    if (buttonTLP2Y >= topBound && buttonTLP2Y <= botBound) {
                        enemyUnitArchive.get(i).unitButton.setClickable(false);
                    } else {
                        enemyUnitArchive.get(i).unitButton.setClickable(true);
                    }
                }
            }
            for (int i = 0; i < barrackObjArray.size(); i++) {
                if (!barrackObjArray.get(i).getAliveStatus()) {
                    barrackObjArray.get(i).deathCounter();
                    if (barrackObjArray.get(i).tv5 != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                interfaceReset();
                            }

                        });
                    }
                    if (barrackObjArray.get(i).getDeathCount() >= 20) {
                        barrackObjArray.set(i, null);
                        barrackObjArray.remove(i);
                    } else {
                        ActiveInterfaceRemover(1, i);
                    }
                } else {
                    barrackObjArray.get(i).barrackButton.getLocationOnScreen(buttonCoiXY);
                    float buttonTLP2X = buttonCoiXY[0];
                    float buttonTLP2Y = buttonCoiXY[1];
                    if (buttonTLP2Y >= topBound && buttonTLP2Y <= botBound) {
                        barrackObjArray.get(i).barrackButton.setClickable(false);
                    } else {
                        barrackObjArray.get(i).barrackButton.setClickable(true);
                    }
                }
            }
            // Dead FirstLevel objects are removed at once, with no death-counter delay, and their
            // buttons are not cleared first.
            for (int i = 0; i < FirstLevelObjArray.size(); i++) {
                if (!FirstLevelObjArray.get(i).getAliveStatus()) {
                    FirstLevelObjArray.set(i, null);
                    FirstLevelObjArray.remove(i);
                } else {
                    FirstLevelObjArray.get(i).enemyButton.getLocationOnScreen(buttonCoiXY);
                    float buttonTLP2X = buttonCoiXY[0];
                    float buttonTLP2Y = buttonCoiXY[1];
                    if (buttonTLP2Y >= topBound && buttonTLP2Y <= botBound) {
                        FirstLevelObjArray.get(i).enemyButton.setClickable(false);
                    } else {
                        FirstLevelObjArray.get(i).enemyButton.setClickable(true);
                    }
                }
            }
        }

        public void draw() {

            // Drawing happens only while the surface is valid; if it is not, the whole frame is
            // skipped and the canvas is neither locked nor posted.
            if (holder.getSurface().isValid()) {
                // Lock the canvas (graphics memory) ready to draw
                if (!cLocked) {
                    canvas = holder.lockCanvas();
                    cLocked = true;
                }

                // Fill the screen with a solid color
                canvas.drawColor(Color.argb(255, 0, 0, 0));
                // This colour is overwritten a few lines later, before anything is drawn with
                // paint, so the white set below is the one that takes effect.
                paint.setColor(Color.argb(255, 155, 255, 255));
                goldpaint.setColor(Color.parseColor("#dcdcc6"));
                greenpaint.setColor(Color.parseColor("#dcdcc6"));
                greypaint.setColor(Color.GRAY);

                // Choose the brush color for drawing
                paint.setColor(Color.argb(255, 255, 255, 255));
                // Make the text a bit bigger
                paint.setTextSize(pixelPerMeterX * 2.0f);
                // Text sizes scale with pixelPerMeterX, so status text keeps the same size
                // relative to the world on any screen density.
                goldpaint.setTextSize(pixelPerMeterX * 2.5f);
                // An ARGB fill with alpha 0 leaves the black background from drawColor unchanged.
                canvas.drawARGB(0, 0, 0, 0);

                // The three build-preview rectangles are rebuilt every frame from their position
                // fields, so moving a preview only needs the position fields changed.
                barrackPos = new RectF(barrackPositionX, barrackPositionY, barrackPositionX + barrackFrameX, barrackPositionY + barrackFrameY);
                bestiaryPos = new RectF(bestiaryPositionX, bestiaryPositionY, bestiaryPositionX + beastFrameX, bestiaryPositionY + beastFrameY);
                academyPos = new RectF(academyPositionX, academyPositionY, academyPositionX + academyFrameX, academyPositionY + academyFrameY);
                // Terrain is drawn first so that everything after it, including walls, buildings,
                // units and projectiles, is layered on top.
                RectF worldtl = vp.screenToWorld(TL_PositionX, TL_PositionY, TL_FrameX, TL_FrameY);
                canvas.drawBitmap(terrain_TL, TL_Frame, worldtl, paint);
                // This is a thin vertical strip one world unit wide at x = 60, stretched six units
                // past targetWorldHeight so it covers the full playfield height.
                convertedRect = vp.worldToScreen(60, 0, 1, targetWorldHeight + 6);
                canvas.drawRect(convertedRect, greenpaint);

                // This is a horizontal strip one unit tall at world y = 66 across the first 60
                // units. Together with the vertical strip it frames the play area.
                convertedRectBottom = vp.worldToScreen(0, 66, 60, 1);
                canvas.drawRect(convertedRectBottom, greenpaint);

                // The current animation frames have to be chosen before any sprite is drawn,
                // because the frame rectangles used below depend on them.
                getCurrentFrame();

                // The border paint is a stroke-only outline. It is drawn after each fill, so it
                // sits over the full-width bar and shows how much health has been lost.
                border_paint.setStyle(Paint.Style.STROKE);
                border_paint.setStrokeWidth(3);
                border_paint.setColor(Color.BLACK);
                if (myFortress != null) {
                    vpRect = vp.screenToWorld(myFortress.getPosX(), myFortress.getPosY(), fortressFrameX, fortressFrameY);
                    canvas.drawBitmap(myFortress.getImage(), fortressFrame, vpRect, paint);
                    // The on-screen position is stored back on the object each frame, so taps can
                    // be tested against where it was last drawn.
                    myFortress.setButtonCoord(vpRect.left, vpRect.top);
                    // Info icons are repositioned only on stage level 0. On other stages they stay
                    // where they are.
                    if (stage_level == 0) {
                        infoIcon.setX(vpRect.left + (screenWidth * 0.07f));
                        infoIcon.setY(vpRect.top - (screenLength * 0.1f));
                    }

                    health_paint.setStyle(Paint.Style.FILL);
                    health_paint.setColor(Color.GREEN);

                    // The bar is inset by health_bar_offset_width on each side, so its full width
                    // is the sprite width minus twice that inset.
                    left_bound = vpRect.left + health_bar_offset_width;
                    full_dist = vpRect.right - vpRect.left - (health_bar_offset_width * 2);

                    // deduct is the missing fraction of health. For example, with max 200 and
                    // health 150, (200 - 150) / 200 = 0.25, so on a 100 px bar the fill ends 25 px
                    // short. The cast to float comes before the division, so the fraction is not
                    // truncated. A max health of 0 gives NaN or infinity here.
                    deduct = (float) (myFortress.getMaxHealth() - myFortress.getHealth()) / (myFortress.getMaxHealth());
                    deduct = full_dist * deduct;
                    health_bar.left = left_bound;
                    // The bar spans from health_bar_offset above the sprite top to 0.8 times
                    // health_bar_offset_bot below it, so it overlaps the top edge of the sprite.
                    health_bar.top = vpRect.top - health_bar_offset;
                    health_bar.right = left_bound + full_dist - deduct;
                    health_bar.bottom = vpRect.top + (health_bar_offset_bot * 0.8f);
                    border_bar.left = left_bound;
                    border_bar.top = vpRect.top - health_bar_offset;
                    border_bar.right = left_bound + full_dist;
                    border_bar.bottom = vpRect.top + (health_bar_offset_bot * 0.8f);
                    canvas.drawRect(health_bar, health_paint);
                    canvas.drawRect(border_bar, border_paint);

                }

                if (yourFortress != null) {
                    // The enemy fortress uses the same frame size and health bar layout as the
                    // player fortress. Only the fill colour (red) and the info icon differ.
                    vpRect = vp.screenToWorld(yourFortress.getPosX(), yourFortress.getPosY(), fortressFrameX, fortressFrameY);
                    canvas.drawBitmap(yourFortress.getImage(), fortressFrame, vpRect, paint);
                    yourFortress.setButtonCoord(vpRect.left, vpRect.top);
                    if (stage_level == 0) {
                        infoIcon2.setX(vpRect.left + (screenWidth * 0.07f));
                        infoIcon2.setY(vpRect.top - (screenLength * 0.1f));
                    }
                    health_paint.setStyle(Paint.Style.FILL);
                    health_paint.setColor(Color.RED);

                    left_bound = vpRect.left + (health_bar_offset_width);
                    full_dist = vpRect.right - vpRect.left - (health_bar_offset_width * 2);

                    deduct = (float) (yourFortress.getMaxHealth() - yourFortress.getHealth()) / (yourFortress.getMaxHealth());
                    deduct = full_dist * deduct;
                    health_bar.left = left_bound;
                    health_bar.top = vpRect.top - health_bar_offset;
                    health_bar.right = left_bound + full_dist - deduct;
                    health_bar.bottom = vpRect.top + (health_bar_offset_bot * 0.8f);

                    border_bar.left = left_bound;
                    border_bar.top = vpRect.top - health_bar_offset;
                    border_bar.right = left_bound + full_dist;
                    border_bar.bottom = vpRect.top + (health_bar_offset_bot * 0.8f);
                    canvas.drawRect(health_bar, health_paint);
                    canvas.drawRect(border_bar, border_paint);
                }
                // Level-1 towers use the tower frame size. Every other level reuses the fortress
                // frame and size.
                for (int i = 0; i < towerArray.size(); i++) {
                    if (towerArray.get(i).getLevel() == 1) {
                        vpRect = vp.screenToWorld(towerArray.get(i).getPosX(), towerArray.get(i).getPosY(), towerFrameX, towerFrameY);
                        canvas.drawBitmap(towerArray.get(i).getImage(), towerFrame, vpRect, paint);
                    } else {
                        vpRect = vp.screenToWorld(towerArray.get(i).getPosX(), towerArray.get(i).getPosY(), fortressFrameX, fortressFrameY);
                        canvas.drawBitmap(towerArray.get(i).getImage(), fortressFrame, vpRect, paint);
                    }
                    towerArray.get(i).setButtonCoord(vpRect.left, vpRect.top);

                    // Tag 1 marks an allied tower and gets a green bar. Any other tag gets red.
                    // The same tag chooses the text colour in the info panel below.
                    if (towerArray.get(i).getTag() == 1) {
                        health_paint.setStyle(Paint.Style.FILL);
                        health_paint.setColor(Color.GREEN);
                    } else {
                        health_paint.setStyle(Paint.Style.FILL);
                        health_paint.setColor(Color.RED);
                    }

                    if (stage_level == 0) {
                        // Info icons 3 and 4 follow towers only through these exact name strings.
                        // Renaming a tower breaks the link.
                        if (towerArray.get(i).getName().equals("ally_tower2")) {
                            infoIcon3.setX(vpRect.left + (screenWidth * 0.07f));
                            infoIcon3.setY(vpRect.top - (screenLength * 0.1f));
                        } else if (towerArray.get(i).getName().equals("enemy_tower2")) {
                            infoIcon4.setX(vpRect.left + (screenWidth * 0.07f));
                            infoIcon4.setY(vpRect.top - (screenLength * 0.1f));
                        }
                    }

                    left_bound = vpRect.left + health_bar_offset_width;
                    full_dist = vpRect.right - vpRect.left - (health_bar_offset_width * 2);

                    deduct = (float) (towerArray.get(i).getMaxHealth() - towerArray.get(i).getHealth()) / (towerArray.get(i).getMaxHealth());
                    deduct = full_dist * deduct;
                    health_bar.left = left_bound;
                    // Tower bars sit higher (1.6 times the offset) and are shallower (0.5 times
                    // the bottom offset) than other bars, to suit the tower sprite.
                    health_bar.top = vpRect.top - (health_bar_offset * 1.6f);
                    health_bar.right = left_bound + full_dist - deduct;
                    health_bar.bottom = vpRect.top + (health_bar_offset_bot * 0.5f);

                    border_bar.left = left_bound;
                    border_bar.top = vpRect.top - (health_bar_offset * 1.6f);
                    border_bar.right = left_bound + full_dist;
                    border_bar.bottom = vpRect.top + (health_bar_offset_bot * 0.5f);
                    canvas.drawRect(health_bar, health_paint);
                    canvas.drawRect(border_bar, border_paint);

                }

                // Build previews are drawn at alpha 130 of 255, about half opacity, so they read
                // as ghost placements and are not mistaken for real buildings.
                alphaPaint.setAlpha(130);

                if (barrackDraw) {
                    canvas.drawBitmap(barrack, barrackFrame, barrackPos, alphaPaint);
                }

                if (bestiaryDraw) {
                    canvas.drawBitmap(bestiary, bestiaryFrame, bestiaryPos, alphaPaint);

                }
                if (academyDraw) {
                    canvas.drawBitmap(academy, academyFrame, academyPos, alphaPaint);
                }
                for (int i = 0; i < barrackObjArray.size(); i++) {
                    // Barracks are placed from scaledPosX/Y, while every other object uses
                    // getPosX/Y.
                    vpRect = vp.screenToWorld(barrackObjArray.get(i).scaledPosX(), barrackObjArray.get(i).scaledPosY(), barrackFrameX, barrackFrameY);
                    canvas.drawBitmap(barrackObjArray.get(i).getImage(), barrackFrame, vpRect, paint);
                    barrackObjArray.get(i).setButtonCoord(vpRect.left, vpRect.top);
                    //health bars
                    health_paint.setStyle(Paint.Style.FILL);
                    health_paint.setColor(Color.GREEN);
                    left_bound = vpRect.left + (health_bar_offset_width);
                    full_dist = vpRect.right - vpRect.left - (health_bar_offset_width * 2);
                    deduct = (float) (barrackObjArray.get(i).getMaxHealth() - barrackObjArray.get(i).getHealth()) / (barrackObjArray.get(i).getMaxHealth());
                    deduct = full_dist * deduct;
                    health_bar.left = left_bound;
                    health_bar.top = vpRect.top - health_bar_offset;
                    health_bar.right = left_bound + full_dist - deduct;
                    health_bar.bottom = vpRect.top + (health_bar_offset_bot * 0.8f);
                    border_bar.left = left_bound;
                    border_bar.top = vpRect.top - health_bar_offset;
                    border_bar.right = left_bound + full_dist;
                    border_bar.bottom = vpRect.top + (health_bar_offset_bot * 0.8f);
                    canvas.drawRect(health_bar, health_paint);
                    canvas.drawRect(border_bar, border_paint);
                }
                for (int i = 0; i < FirstLevelObjArray.size(); i++) {
                    // Building level 4 switches to the larger fourth-level frame. All other levels
                    // share the first-level frame.
                    if (FirstLevelObjArray.get(i).getBuildingLevel() == 4) {
                        vpRect = vp.screenToWorld(FirstLevelObjArray.get(i).getPosX(), FirstLevelObjArray.get(i).getPosY(), fourthLevelFrameX, fourthLevelFrameY);
                        canvas.drawBitmap(FirstLevelObjArray.get(i).getImage(), FourthLevelFrame, vpRect, paint);
                    } else {
                        vpRect = vp.screenToWorld(FirstLevelObjArray.get(i).getPosX(), FirstLevelObjArray.get(i).getPosY(), firstLevelFrameX, firstLevelFrameY);
                        canvas.drawBitmap(FirstLevelObjArray.get(i).getImage(), FirstLevelFrame, vpRect, paint);
                    }

                    if (stage_level == 0) {
                        // Info icons 9 to 12 are matched to enemy buildings by exact name strings.
                        if (FirstLevelObjArray.get(i).getName().equals("skeleton den")) {
                            infoIcon9.setX(vpRect.left + (screenWidth * 0.07f));
                            infoIcon9.setY(vpRect.top - (screenLength * 0.1f));
                        } else if (FirstLevelObjArray.get(i).getName().equals("unholy altar")) {
                            infoIcon10.setX(vpRect.left + (screenWidth * 0.07f));
                            infoIcon10.setY(vpRect.top - (screenLength * 0.1f));
                        } else if (FirstLevelObjArray.get(i).getName().equals("troll cave")) {
                            infoIcon11.setX(vpRect.left + (screenWidth * 0.07f));
                            infoIcon11.setY(vpRect.top - (screenLength * 0.1f));
                        } else if (FirstLevelObjArray.get(i).getName().equals("sanctuary")) {
                            infoIcon12.setX(vpRect.left + (screenWidth * 0.07f));
                            infoIcon12.setY(vpRect.top - (screenLength * 0.1f));
                        }
                    }

                    FirstLevelObjArray.get(i).setButtonCoord(vpRect.left, vpRect.top);

                    health_paint.setStyle(Paint.Style.FILL);
                    health_paint.setColor(Color.RED);

                    left_bound = vpRect.left + (health_bar_offset_width);
                    full_dist = vpRect.right - vpRect.left - (health_bar_offset_width * 2);

                    deduct = (float) (FirstLevelObjArray.get(i).getMaxHealth() - FirstLevelObjArray.get(i).getHealth()) / (FirstLevelObjArray.get(i).getMaxHealth());
                    deduct = full_dist * deduct;
                    health_bar.left = left_bound;
                    health_bar.top = vpRect.top - health_bar_offset;
                    health_bar.right = left_bound + full_dist - deduct;
                    health_bar.bottom = vpRect.top + (health_bar_offset_bot * 0.8f);
                    border_bar.left = left_bound;
                    border_bar.top = vpRect.top - health_bar_offset;
                    border_bar.right = left_bound + full_dist;
                    border_bar.bottom = vpRect.top + (health_bar_offset_bot * 0.8f);
                    canvas.drawRect(health_bar, health_paint);
                    canvas.drawRect(border_bar, border_paint);


                }

                for (int i = 0; i < allyUnitArchive.size(); i++) {
                    soldierObject object = allyUnitArchive.get(i);
                    RectF pos = object.getPos();
                    // The sprite size is chosen by comparing the current bitmap's pixels with each
                    // known knight bitmap. sameAs compares content, so this check runs a pixel
                    // comparison for every unit on every frame.
                    if ((allyUnitArchive.get(i).getImage().sameAs(knight) || allyUnitArchive.get(i).getImage().sameAs(knight_inv)
                            || allyUnitArchive.get(i).getImage().sameAs(arknight_select) || allyUnitArchive.get(i).getImage().sameAs(arknight_inv_select))) {
                        vpRect = vp.screenToWorld(pos.left, pos.top, knightframeWidth, knightframeHeight);
                        canvas.drawBitmap(object.getImage(), knightframeToDraw, vpRect, paint);
                        allyUnitArchive.get(i).setButtonCoord(vpRect.left, vpRect.top);
                    } else if ((allyUnitArchive.get(i).getImage().sameAs(knight_attack) || allyUnitArchive.get(i).getImage().sameAs(knight_attack_inv)
                            || allyUnitArchive.get(i).getImage().sameAs(arknight_attack_select)|| allyUnitArchive.get(i).getImage().sameAs(arknight_attack_inv_select))) {
                        vpRect = vp.screenToWorld(pos.left, pos.top, knightAttackFrameWidth, knightAttackFrameHeight);
                        canvas.drawBitmap(object.getImage(), knightAttackframeToDraw, vpRect, paint);
                        allyUnitArchive.get(i).setButtonCoord(vpRect.left, vpRect.top);
                    } else {
                        // Paladins share the knight frame size even when their bitmap matches none
                        // of the knight images.
                        if (allyUnitArchive.get(i).getUnitName().equals("paladin")) {
                            vpRect = vp.screenToWorld(pos.left, pos.top, knightframeWidth, knightframeHeight);
                            canvas.drawBitmap(object.getImage(), knightframeToDraw, vpRect, paint);
                            allyUnitArchive.get(i).setButtonCoord(vpRect.left, vpRect.top);
                        } else if (allyUnitArchive.get(i).getImage().sameAs(beastknight_attack) || allyUnitArchive.get(i).getImage().sameAs(beastknight_attack_inv)
                                || allyUnitArchive.get(i).getImage().sameAs(beastknight_attack_select) || allyUnitArchive.get(i).getImage().sameAs(beastknight_attack_inv_select)) {
                            vpRect = vp.screenToWorld(pos.left, pos.top, attackframeWidth, attackframeHeight);
                            canvas.drawBitmap(object.getImage(), attackFrameToDraw, vpRect, paint);
                            allyUnitArchive.get(i).setButtonCoord(vpRect.left, vpRect.top);
                        } else {
                            vpRect = vp.screenToWorld(pos.left, pos.top, frameWidth, frameHeight);
                            canvas.drawBitmap(object.getImage(), frameToDraw, vpRect, paint);
                            allyUnitArchive.get(i).setButtonCoord(vpRect.left, vpRect.top);
                        }
                    }

                    left_bound = vpRect.left + (health_bar_offset_width);
                    full_dist = vpRect.right - vpRect.left - (health_bar_offset_width * 2);
                    // Knight attack sprites are wider, so their health bar is inset by 1.5 times
                    // the offset on each side (3 times in total) to keep it above the body.
                    if (allyUnitArchive.get(i).getImage().sameAs(knight_attack) || allyUnitArchive.get(i).getImage().sameAs(knight_attack_inv)
                            || allyUnitArchive.get(i).getImage().sameAs(arknight_attack_select) || allyUnitArchive.get(i).getImage().sameAs(arknight_attack_inv_select)) {
                        left_bound = vpRect.left + (health_bar_offset_width*1.5f);
                        full_dist = vpRect.right - vpRect.left - (health_bar_offset_width * 3);
                    }

                    health_paint.setStyle(Paint.Style.FILL);
                    health_paint.setColor(Color.GREEN);
                    deduct = (float) (allyUnitArchive.get(i).getMaxHealth() - allyUnitArchive.get(i).getHealth()) / (allyUnitArchive.get(i).getMaxHealth());
                    deduct = full_dist * deduct;
                    health_bar.left = left_bound;
                    health_bar.top = vpRect.top - health_bar_offset;
                    health_bar.right = left_bound + full_dist - deduct;
                    health_bar.bottom = vpRect.top + (health_bar_offset_bot * 0.8f);
                    border_bar.left = left_bound;
                    border_bar.top = vpRect.top - health_bar_offset;
                    border_bar.right = left_bound + full_dist;
                    border_bar.bottom = vpRect.top + (health_bar_offset_bot * 0.8f);
                    canvas.drawRect(health_bar, health_paint);
                    canvas.drawRect(border_bar, border_paint);
                }
                for (int i = 0; i < enemyUnitArchive.size(); i++) {
                    skeletonObject object = enemyUnitArchive.get(i);
                    RectF pos = object.getPos();
                    // Enemy attack poses are also detected by bitmap comparison. Troll and
                    // darklord are checked only after that, so a troll in an attack pose is drawn
                    // with the skeleton attack frame.
                    if (enemyUnitArchive.get(i).getImage().sameAs(skeleton_attack) || enemyUnitArchive.get(i).getImage().sameAs(skeleton_attack_inv)
                            || enemyUnitArchive.get(i).getImage().sameAs(skeleton_attack_select) || enemyUnitArchive.get(i).getImage().sameAs(skeleton_attack_inv_select)) {
                        vpRect = vp.screenToWorld(pos.left, pos.top, attackframeWidth, attackframeHeight);
                        canvas.drawBitmap(object.getImage(), attackFrameToDraw, vpRect, paint);
                        enemyUnitArchive.get(i).setButtonCoord(vpRect.left, vpRect.top);
                    } else {
                        if (enemyUnitArchive.get(i).getUnitName().equals("troll") || enemyUnitArchive.get(i).getUnitName().equals("darklord")) {
                            vpRect = vp.screenToWorld(pos.left, pos.top, trollFrameX, trollFrameY);
                            // Trolls and the darklord use the second frame rectangle,
                            // frameToDraw2, and the troll frame size instead of the skeleton
                            // frame.
                            canvas.drawBitmap(object.getImage(), frameToDraw2, vpRect, paint);
                            enemyUnitArchive.get(i).setButtonCoord(vpRect.left, vpRect.top);
                        } else {
                            vpRect = vp.screenToWorld(pos.left, pos.top, skeletonFrameX, skeletonFrameY);
                            canvas.drawBitmap(object.getImage(), frameToDraw, vpRect, paint);
                            enemyUnitArchive.get(i).setButtonCoord(vpRect.left, vpRect.top);
                        }

                    }

                    health_paint.setStyle(Paint.Style.FILL);
                    health_paint.setColor(Color.RED);

                    left_bound = vpRect.left + (health_bar_offset_width);
                    full_dist = vpRect.right - vpRect.left - (health_bar_offset_width * 2);

                    deduct = (float) (enemyUnitArchive.get(i).getMaxHealth() - enemyUnitArchive.get(i).getHealth()) / (enemyUnitArchive.get(i).getMaxHealth());
                    deduct = full_dist * deduct;
                    health_bar.left = left_bound;
                    health_bar.top = vpRect.top - health_bar_offset;
                    health_bar.right = left_bound + full_dist - deduct;
                    health_bar.bottom = vpRect.top + (health_bar_offset_bot * 0.8f);
                    border_bar.left = left_bound;
                    border_bar.top = vpRect.top - health_bar_offset;
                    border_bar.right = left_bound + full_dist;
                    border_bar.bottom = vpRect.top + (health_bar_offset_bot * 0.8f);
                    canvas.drawRect(health_bar, health_paint);
                    canvas.drawRect(border_bar, border_paint);
                }

                // Projectiles are drawn after every unit and building, so they always appear on
                // top. Each shooter holds at most one live bullet in m_bullet.
                if (myFortress != null && myFortress.m_bullet != null) {
                    tempBullet = myFortress.m_bullet;
                    tempRectC = vp.screenToWorld(tempBullet.getPos().x, tempBullet.getPos().y, missileFrameX, missileFrameY);

                    canvas.drawBitmap(tempBullet.getImage(), missileFrameToDraw, tempRectC, paint);
                }
                if (yourFortress != null && yourFortress.m_bullet != null) {
                    tempBullet = yourFortress.m_bullet;
                    tempRectC = vp.screenToWorld(tempBullet.getPos().x, tempBullet.getPos().y, flamerockFrameX, flamerockFrameY);
                    canvas.drawBitmap(tempBullet.getImage(), flamerockFrameToDraw, tempRectC, paint);
                }
                for (int i = 0; i < towerArray.size(); i++) {
                    if (towerArray.get(i).m_bullet != null) {
                        tempBullet = towerArray.get(i).m_bullet;
                        // The projectile sprite depends on both tower level and side. At level 1,
                        // a tag other than 1 or 2 draws nothing. Level 3 and above use the plain
                        // bullet frame whatever the side.
                        if (towerArray.get(i).getLevel() == 1) {
                            if (towerArray.get(i).getTag() == 1) {
                                tempRectC = vp.screenToWorld(tempBullet.getPos().x, tempBullet.getPos().y, towerWeaponFrameX, towerWeaponFrameY);
                                canvas.drawBitmap(tempBullet.getImage(), towerWeaponFrameToDraw, tempRectC, paint);
                            } else if (towerArray.get(i).getTag() == 2) {
                                tempRectC = vp.screenToWorld(tempBullet.getPos().x, tempBullet.getPos().y, flamerockFrameX, flamerockFrameY);
                                canvas.drawBitmap(tempBullet.getImage(), flamerockFrameToDraw, tempRectC, paint);
                            }
                        } else if (towerArray.get(i).getLevel() == 2) {
                            if (towerArray.get(i).getTag() == 1) {
                                tempRectC = vp.screenToWorld(tempBullet.getPos().x, tempBullet.getPos().y, bulletFrame2X, bulletFrame2Y);
                                canvas.drawBitmap(tempBullet.getImage(), bulletFrame2, tempRectC, paint);
                            } else {
                                tempRectC = vp.screenToWorld(tempBullet.getPos().x, tempBullet.getPos().y, fireballFrameX, fireballFrameY);
                                canvas.drawBitmap(tempBullet.getImage(), fireballFrameToDraw, tempRectC, paint);

                            }
                        } else {
                            tempRectC = vp.screenToWorld(tempBullet.getPos().x, tempBullet.getPos().y, bulletFrameX, bulletFrameY);
                            canvas.drawBitmap(tempBullet.getImage(), bulletFrame, tempRectC, paint);
                        }


                    }
                }

                for (int i = 0; i < allyUnitArchive.size(); i++) {
                    if (allyUnitArchive.get(i).m_bullet != null) {
                        tempBullet = allyUnitArchive.get(i).m_bullet;
                        // Only golem and giant projectiles are drawn. A bullet from any other ally
                        // unit is still tracked but never rendered.
                        if (allyUnitArchive.get(i).getUnitName().equals("golem")) {
                            tempRectC = vp.screenToWorld(tempBullet.getPos().x, tempBullet.getPos().y, bulletFrameX, bulletFrameY);
                            canvas.drawBitmap(tempBullet.getImage(), bulletFrame, tempRectC, paint);
                        } else if (allyUnitArchive.get(i).getUnitName().equals("giant")) {
                            tempRectC = vp.screenToWorld(tempBullet.getPos().x, tempBullet.getPos().y, beamFrameX, beamFrameY);
                            canvas.drawBitmap(tempBullet.getImage(), energy_frameToDraw, tempRectC, paint);
                        }
                    }
                }

                for (int i = 0; i < enemyUnitArchive.size(); i++) {
                    if (enemyUnitArchive.get(i).m_bullet != null) {
                        tempBullet = enemyUnitArchive.get(i).m_bullet;
                        // Only lich and darklord projectiles are drawn for enemy units.
                        if (enemyUnitArchive.get(i).getUnitName().equals("lich")) {
                            tempRectC = vp.screenToWorld(tempBullet.getPos().x, tempBullet.getPos().y, bulletFrameX, bulletFrameY);
                            canvas.drawBitmap(tempBullet.getImage(), bulletFrame, tempRectC, paint);
                        } else if (enemyUnitArchive.get(i).getUnitName().equals("darklord")) {
                            tempRectC = vp.screenToWorld(tempBullet.getPos().x, tempBullet.getPos().y, meteorFrameX, meteorFrameY);
                            canvas.drawBitmap(tempBullet.getImage(), meteor_frameToDraw, tempRectC, paint);
                        }
                    }
                }

                // The HUD is drawn after the world, so it stays on top of units and projectiles.
                canvas.drawBitmap(ui_window, uiWindowFrame, uiWindowPos, paint);
                canvas.drawBitmap(population, upkeepFrame, populationPos, paint);
                canvas.drawBitmap(upkeep, upkeepFrame, upkeepPos, paint);
                canvas.drawBitmap(coin, coinFrame, coinPos, paint);
                // Gold is drawn as a plain number. Upkeep and population are drawn as
                // "current/limit".
                canvas.drawText(Long.toString(gold), statusTextPosX3, statusTextPosY, goldpaint);
                canvas.drawText(Integer.toString(upkeepCnt) + "/" + Integer.toString(upkeepLimit), statusTextPosX2, statusTextPosY, goldpaint);
                canvas.drawText(Integer.toString(allyPopulationCnt) + "/" + Integer.toString(populationLimit), statusTextPosX1, statusTextPosY, goldpaint);

                // Every selected object writes to the same text positions and the same portrait
                // rectangle. If several are selected at once, the one drawn last shows on top, in
                // this order: allies, enemies, barracks, enemy buildings, towers, then the
                // fortresses.
                for (int i = 0; i < allyUnitArchive.size(); i++) {
                    if (allyUnitArchive.get(i).buttonStatus()) {
                        int health = allyUnitArchive.get(i).getHealth();
                        int maxHealth = allyUnitArchive.get(i).getMaxHealth();
                        int damage = allyUnitArchive.get(i).giveDamage();
                        // m_cooltime is already a string and is shown as-is under the "spawn time"
                        // label.
                        String spawnTime = allyUnitArchive.get(i).m_cooltime;

                        // Allied entries use the light blue-grey text colour and enemy entries use
                        // pink. The enemy fortress still uses the allied colour.
                        uiPaint.setColor(Color.parseColor("#bed1d5"));
                        canvas.drawText(allyUnitArchive.get(i).getUnitName(), tvPosX, tvPosY, uiPaint);
                        canvas.drawText("HP: " + Integer.toString(health) + "/" + Integer.toString(maxHealth), tvPosX2, tvPosY2, uiPaint);
                        canvas.drawText("damage: " + Integer.toString(damage), tvPosX3, tvPosY3, uiPaint);
                        canvas.drawText("spawn time: " + spawnTime, tvPosX4, tvPosY4, uiPaint);
                        canvas.drawBitmap(allyUnitArchive.get(i).getPortrait(), portraitFrame, portraitPos, paint);
                    }
                }

                for (int i = 0; i < enemyUnitArchive.size(); i++) {
                    if (enemyUnitArchive.get(i).buttonStatus()) {
                        int health = enemyUnitArchive.get(i).getHealth();
                        int maxHealth = enemyUnitArchive.get(i).getMaxHealth();
                        int damage = enemyUnitArchive.get(i).giveDamage();
                        String spawnTime = enemyUnitArchive.get(i).m_cooltime;
                        uiPaint.setColor(Color.parseColor("#fb8ea4"));
                        canvas.drawText(enemyUnitArchive.get(i).getUnitName(), tvPosX, tvPosY, uiPaint);
                        canvas.drawText("HP: " + Integer.toString(health) + "/" + Integer.toString(maxHealth), tvPosX2, tvPosY2, uiPaint);
                        canvas.drawText("damage: " + Integer.toString(damage), tvPosX3, tvPosY3, uiPaint);
                        canvas.drawText("spawn time: " + spawnTime, tvPosX4, tvPosY4, uiPaint);
                        canvas.drawBitmap(enemyUnitArchive.get(i).getPortrait(), portraitFrame, portraitPos, paint);
                    }
                }

                for (int i = 0; i < barrackObjArray.size(); i++) {
                    if (barrackObjArray.get(i).buttonStatus()) {
                        int health = barrackObjArray.get(i).getHealth();
                        int maxHealth = barrackObjArray.get(i).getMaxHealth();
                        int buildinglevel = barrackObjArray.get(i).BuildingLevel;
                        String des = barrackObjArray.get(i).getDescription();
                        uiPaint.setColor(Color.parseColor("#bed1d5"));
                        canvas.drawText(barrackObjArray.get(i).getName(), tvPosX, tvPosY, uiPaint);
                        canvas.drawText("HP: " + Integer.toString(health) + "/" + Integer.toString(maxHealth), tvPosX2, tvPosY2, uiPaint);
                        canvas.drawText("Building Level: " + Integer.toString(buildinglevel), tvPosX3, tvPosY3, uiPaint);
                        canvas.drawText(des, tvPosX4, tvPosY4, uiPaint);
                        canvas.drawBitmap(barrackObjArray.get(i).getPortrait(), portraitFrame, portraitPos, paint);
                    }
                }

                for (int i = 0; i < FirstLevelObjArray.size(); i++) {
                    if (FirstLevelObjArray.get(i).buttonStatus()) {
                        int health = FirstLevelObjArray.get(i).getHealth();
                        int maxHealth = FirstLevelObjArray.get(i).getMaxHealth();
                        int buildinglevel = FirstLevelObjArray.get(i).BuildingLevel;
                        String des = FirstLevelObjArray.get(i).getDescription();
                        uiPaint.setColor(Color.parseColor("#fb8ea4"));
                        canvas.drawText(FirstLevelObjArray.get(i).getName(), tvPosX, tvPosY, uiPaint);
                        canvas.drawText("HP: " + Integer.toString(health) + "/" + Integer.toString(maxHealth), tvPosX2, tvPosY2, uiPaint);
                        canvas.drawText("Building Level: " + Integer.toString(buildinglevel), tvPosX3, tvPosY3, uiPaint);
                        canvas.drawText(des, tvPosX4, tvPosY4, uiPaint);
                        canvas.drawBitmap(FirstLevelObjArray.get(i).getPortrait(), portraitFrame, portraitPos, paint);
                    }
                }

                for (int i = 0; i < towerArray.size(); i++) {
                    if (towerArray.get(i).buttonStatus()) {
                        int health = towerArray.get(i).getHealth();
                        int maxHealth = towerArray.get(i).getMaxHealth();
                        int buildinglevel = towerArray.get(i).BuildingLevel;
                        String des = towerArray.get(i).getDescription();
                        if (towerArray.get(i).getTag() == 1) {
                            uiPaint.setColor(Color.parseColor("#bed1d5"));
                        } else {
                            uiPaint.setColor(Color.parseColor("#fb8ea4"));
                        }
                        canvas.drawText(towerArray.get(i).getName(), tvPosX, tvPosY, uiPaint);
                        canvas.drawText("HP: " + Integer.toString(health) + "/" + Integer.toString(maxHealth), tvPosX2, tvPosY2, uiPaint);
                        canvas.drawText("Building Level: " + Integer.toString(buildinglevel), tvPosX3, tvPosY3, uiPaint);
                        canvas.drawText(des, tvPosX4, tvPosY4, uiPaint);
                        canvas.drawBitmap(towerArray.get(i).getPortrait(), portraitFrame, portraitPos, paint);
                    }
                }
                if (myFortress != null && myFortress.buttonStatus()) {
                    int health = myFortress.getHealth();
                    int maxHealth = myFortress.getMaxHealth();
                    int buildinglevel = myFortress.BuildingLevel;
                    String des = myFortress.getDescription();
                    uiPaint.setColor(Color.parseColor("#bed1d5"));
                    canvas.drawText(myFortress.getName(), tvPosX, tvPosY, uiPaint);
                    canvas.drawText("HP: " + Integer.toString(health) + "/" + Integer.toString(maxHealth), tvPosX2, tvPosY2, uiPaint);
                    canvas.drawText("Building Level: " + Integer.toString(buildinglevel), tvPosX3, tvPosY3, uiPaint);
                    canvas.drawText(des, tvPosX4, tvPosY4, uiPaint);
                    canvas.drawBitmap(myFortress.getPortrait(), portraitFrame, portraitPos, paint);
                }

                if (yourFortress != null && yourFortress.buttonStatus()) {
                    int health = yourFortress.getHealth();
                    int maxHealth = yourFortress.getMaxHealth();
                    int buildinglevel = yourFortress.BuildingLevel;
                    String des = yourFortress.getDescription();
                    uiPaint.setColor(Color.parseColor("#bed1d5"));
                    canvas.drawText(yourFortress.getName(), tvPosX, tvPosY, uiPaint);
                    canvas.drawText("HP: " + Integer.toString(health) + "/" + Integer.toString(maxHealth), tvPosX2, tvPosY2, uiPaint);
                    canvas.drawText("Building Level: " + Integer.toString(buildinglevel), tvPosX3, tvPosY3, uiPaint);
                    canvas.drawText(des, tvPosX4, tvPosY4, uiPaint);
                    canvas.drawBitmap(yourFortress.getPortrait(), portraitFrame, portraitPos, paint);
                }

                // The canvas is posted only if this frame locked it, which resets the flag so the
                // next frame can lock again.
                if (cLocked) {
                    holder.unlockCanvasAndPost(canvas);
                    cLocked = false;
                }
            }
        }

        public void pause(){
            isPlaying = false;

            try{
                // This blocks until the game thread leaves run.
                gameThread.join();
            }catch (InterruptedException e){
                Log.e("Error:", "joining thread");
            }

        }
        public void resume(){
            isPlaying = true;

            gameThread = new Thread(this);
            gameThread.start();

        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The mask strips the pointer index, so secondary-finger events match the POINTER
            // cases.
            switch (event.getAction()& MotionEvent.ACTION_MASK){
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Swipe pans the camera unless a panel is being dragged
                    if(!barrackDraw && !bestiaryDraw && !academyDraw){
                        // Finger movement within hapticX of the last position is ignored. The last
                        // position is still updated below, so a slow drag may never pan.
                        if(prev_posX > event.getX() + hapticX){
                            // Integer division gives 93/2 = 46, so the centre keeps stepping right
                            // while it is below 200 - 46 + 2 = 156. The check comes before the
                            // step of 4, so the centre can end past the bound, e.g. 155 becomes
                            // 159.
                            if(globalCenterX < targetWorldWidth - metresToShowX/2 + 2){ globalCenterX+=4;}
                        }
                        else if (prev_posX < event.getX() - hapticX){
                            // The left bound is 46 from the integer halving of 93.
                            if(globalCenterX > metresToShowX/2){ globalCenterX-=4;}
                        }
                        if(prev_posY> event.getY() + hapticY){
                            // 83 - 34/2 - 2 = 64 is the upper bound for the vertical centre.
                            if(globalCenterY < targetWorldHeight - metresToShowY/2 - 2){ globalCenterY+=4;}
                        }
                        else if (prev_posY < event.getY() - hapticY){
                            // The lower bound is 34/2 + 12 = 29.
                            if(globalCenterY > metresToShowY/2 + 12){ globalCenterY-=4;}
                        }
                        prev_posX = event.getX();
                        prev_posY = event.getY();
                        break;
                    }
                    else{
                        // The flags are not exclusive, so every open panel jumps to the finger.
                        if(barrackDraw){
                            barrackPositionX = event.getX();
                            barrackPositionY = event.getY();
                        }
                        if(bestiaryDraw){
                            bestiaryPositionX = event.getX();
                            bestiaryPositionY = event.getY();
                        }
                        if(academyDraw){
                            academyPositionX = event.getX();
                            academyPositionY = event.getY();
                        }
                        break;
                    }
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_SCROLL:
                    break;
            }
            // Returning true keeps the rest of the gesture's events coming to this view.
            return true;
        }

        /**
         * Advances one tick once at least frameLength ms have passed. It does nothing when called
         * sooner, so calling it every draw does not speed the game up. Despite the name, it
         * returns nothing.
         */
        public void getCurrentFrame(){
            long time = System.currentTimeMillis();
            if(time > lastFrameChangeTime + frameLength){
                goldIncCount++;
                soldierIncCount++;
                beastIncCount++;
                golemIncCount++;
                skeletonIncCount++;
                lichIncCount++;
                trollIncCount++;
                darkLordIncCount++;

                // Capped so the counter never wraps around and hits the building thresholds again.
                if(enemyBuildingIncCount<10000)enemyBuildingIncCount++;

                lastFrameChangeTime = time;
                currentFrame++;

                // Every 25 ticks, about 2.5 s, adds one gold. Because the counter is reset to 0,
                // the modulo test acts the same as checking for 25.
                if(goldIncCount%25==0){
                    gold++;
                    goldIncCount = 0;
                }

                // Every 400 ticks, about 40 s, each barrack spawns a soldier. The spawn is posted
                // to the main looper so the lists are changed on the UI thread, not on the thread
                // calling this method.
                if(soldierIncCount%400==0){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            for(int i=0; i<barrackObjArray.size(); i++){

                                // A building's type string chooses which spawn it does. Only
                                // "barrack" makes soldiers.
                                if(barrackObjArray.get(i).getType().equals("barrack")) {
                                    barrackObjArray.get(i).generateSoldier();
                                }
                            }

                        }
                    });
                    soldierIncCount = 0;
                }

                // Every 600 ticks, about 60 s, each "bestiary" spawns a beast.
                if(beastIncCount%600==0){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {

                            for(int i=0; i<barrackObjArray.size(); i++){

                                if(barrackObjArray.get(i).getType().equals("bestiary")) {
                                    barrackObjArray.get(i).generateBeast();
                                }

                            }
                        }
                    });
                    beastIncCount = 0;
                }

                // Every 700 ticks, about 70 s, each "academy" spawns a golem.
                if(golemIncCount%700==0){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            for(int i=0; i<barrackObjArray.size(); i++){

                                if(barrackObjArray.get(i).getType().equals("academy")) {
                                    barrackObjArray.get(i).generateGolem();
                                }
                            }
                        }

                    });

                    golemIncCount = 0;
                }

                // Enemy spawns depend on building level. Level 1 spawns skeletons every 500 ticks,
                // level 2 liches every 700, level 3 trolls every 900 and level 4 dark lords every
                // 1100.
                if(skeletonIncCount%500==0){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            for(int i=0; i<FirstLevelObjArray.size(); i++){

                                if(FirstLevelObjArray.get(i).getBuildingLevel()==1) {
                                    FirstLevelObjArray.get(i).generateSkeleton();
                                }
                            }
                        }
                    });

                    skeletonIncCount = 0;
                }
                if(lichIncCount%700==0){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            for(int i=0; i<FirstLevelObjArray.size(); i++){

                                if(FirstLevelObjArray.get(i).getBuildingLevel()==2) {
                                    FirstLevelObjArray.get(i).generateLich();
                                }
                            }
                        }
                    });

                    lichIncCount = 0;
                }
                if(trollIncCount%900==0){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            for(int i=0; i<FirstLevelObjArray.size(); i++){

                                if(FirstLevelObjArray.get(i).getBuildingLevel()==3) {
                                    FirstLevelObjArray.get(i).generateTroll();
                                }
                            }
                        }
                    });

                    trollIncCount = 0;
                }
                if(darkLordIncCount%1100==0){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            for(int i=0; i<FirstLevelObjArray.size(); i++){

                                if(FirstLevelObjArray.get(i).getBuildingLevel()==4) {
                                    FirstLevelObjArray.get(i).generateDarkLord();
                                }
                            }
                        }
                    });

                    darkLordIncCount = 0;
                }

                // Enemy buildings appear at fixed ticks, depending on the stage
                if(stage_level==1){
                    // Each threshold is matched exactly once, since the counter only rises. Tick
                    // 200 is about 20 s into the stage. Moving a threshold above 10000 means that
                    // building never appears.
                    if(enemyBuildingIncCount==200){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Each building is created on the main thread at the moment its
                                // tick fires, using the spawn coordinates as they stand then.
                                FirstLevel building1 = new FirstLevel(0, enemyBuildingPosX1, enemyBuildingPosY1, 2000, firstLevel, "skeleton den", 1);


                                FirstLevelObjArray.add(building1);



                            }
                        });
                    }
                    if(enemyBuildingIncCount==1200){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building2 = new FirstLevel(1, enemyBuildingPosX2, enemyBuildingPosY2, 2000, firstLevel, "skeleton den", 1);


                                FirstLevelObjArray.add(building2);



                            }
                        });
                    }
                    if(enemyBuildingIncCount==1800){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(2, enemyBuildingPosX3, enemyBuildingPosY3, 2000, firstLevel, "skeleton den", 1);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }
                    if(enemyBuildingIncCount==3000){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(1, enemyBuildingPosX5, enemyBuildingPosY5, 2500, secondLevel, "unholy altar", 2);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }
                }else if(stage_level==2){
                    if(enemyBuildingIncCount==200){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building1 = new FirstLevel(0, enemyBuildingPosX1, enemyBuildingPosY1, 2000, firstLevel, "skeleton den", 1);


                                FirstLevelObjArray.add(building1);



                            }
                        });
                    }
                    if(enemyBuildingIncCount==1200){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building2 = new FirstLevel(1, enemyBuildingPosX2, enemyBuildingPosY2, 2000, firstLevel, "skeleton den", 1);


                                FirstLevelObjArray.add(building2);



                            }
                        });
                    }


                    if(enemyBuildingIncCount==2400){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(2, enemyBuildingPosX3, enemyBuildingPosY3, 2000, firstLevel, "skeleton den", 1);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }


                    if(enemyBuildingIncCount==4600){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(2, enemyBuildingPosX4, enemyBuildingPosY4, 2500, secondLevel, "unholy altar", 2);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }

                    if(enemyBuildingIncCount==6000){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(1, enemyBuildingPosX5, enemyBuildingPosY5, 2500, secondLevel, "unholy altar", 2);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }
                }else if(stage_level==3){
                    // Stage 3 opens with a level 2 building at tick 100, about 10 s in, instead of
                    // a level 1 one.
                    if(enemyBuildingIncCount==100){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building1 = new FirstLevel(0, enemyBuildingPosX1, enemyBuildingPosY1, 2500, secondLevel, "unholy altar", 2);


                                FirstLevelObjArray.add(building1);



                            }
                        });
                    }
                    if(enemyBuildingIncCount==1200){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building2 = new FirstLevel(1, enemyBuildingPosX2, enemyBuildingPosY2, 2000, firstLevel, "skeleton den", 1);


                                FirstLevelObjArray.add(building2);



                            }
                        });
                    }


                    if(enemyBuildingIncCount==2000){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(2, enemyBuildingPosX3, enemyBuildingPosY3, 2000, firstLevel, "skeleton den", 1);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }


                    if(enemyBuildingIncCount==3200){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(0, enemyBuildingPosX4, enemyBuildingPosY4, 2500, secondLevel, "unholy altar", 2);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }

                    if(enemyBuildingIncCount==5400){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(0, enemyBuildingPosX5, enemyBuildingPosY5, 4000, thirdLevel, "troll cave", 3);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }
                    if(enemyBuildingIncCount==7200){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(1, enemyBuildingPosX8, enemyBuildingPosY8, 4000, thirdLevel, "troll cave", 3);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }

                }else if(stage_level==4){
                    if(enemyBuildingIncCount==200){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building1 = new FirstLevel(0, enemyBuildingPosX1, enemyBuildingPosY1, 2000, firstLevel, "skeleton den", 1);


                                FirstLevelObjArray.add(building1);



                            }
                        });
                    }
                    if(enemyBuildingIncCount==600){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building2 = new FirstLevel(0, enemyBuildingPosX2, enemyBuildingPosY2, 2500, secondLevel, "unholy altar", 2);


                                FirstLevelObjArray.add(building2);



                            }
                        });
                    }


                    if(enemyBuildingIncCount==1400){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(0, enemyBuildingPosX3, enemyBuildingPosY3, 2500, secondLevel, "unholy altar", 2);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }


                    if(enemyBuildingIncCount==3600){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(0, enemyBuildingPosX4, enemyBuildingPosY4, 4000, thirdLevel, "troll cave", 3);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }

                    if(enemyBuildingIncCount==4800){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(0, enemyBuildingPosX6, enemyBuildingPosY6, 4000, thirdLevel, "troll cave", 3);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }
                    if(enemyBuildingIncCount==7600){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // A level 4 building appears at tick 7600, about 12.7 minutes in.
                                FirstLevel building3 = new FirstLevel(0, enemyBuildingPosX8, enemyBuildingPosY8, 6000, fourthLevel, "sanctuary", 4);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }

                }else if(stage_level==5){
                    if(enemyBuildingIncCount==100){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building1 = new FirstLevel(0, enemyBuildingPosX1, enemyBuildingPosY1, 2500, secondLevel, "unholy altar", 2);


                                FirstLevelObjArray.add(building1);



                            }
                        });
                    }
                    if(enemyBuildingIncCount==300){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building2 = new FirstLevel(1, enemyBuildingPosX2, enemyBuildingPosY2, 2500, secondLevel, "unholy altar", 2);


                                FirstLevelObjArray.add(building2);



                            }
                        });
                    }

                    if(enemyBuildingIncCount==600){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(1, enemyBuildingPosX3, enemyBuildingPosY3, 2500, secondLevel, "unholy altar", 2);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }


                    if(enemyBuildingIncCount==2600){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(0, enemyBuildingPosX4, enemyBuildingPosY4, 4000, thirdLevel, "troll cave", 3);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }

                    if(enemyBuildingIncCount==4800){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(0, enemyBuildingPosX5, enemyBuildingPosY5, 6000, fourthLevel, "sanctuary", 4);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }

                    if(enemyBuildingIncCount==6000){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(2, enemyBuildingPosX6, enemyBuildingPosY6, 4000, thirdLevel, "troll cave", 3);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }

                    if(enemyBuildingIncCount==8000){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(0, enemyBuildingPosX7, enemyBuildingPosY7, 6000, fourthLevel, "sanctuary", 4);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }

                }




                // At the end of each animation cycle, attacking units and hitting bullets deal their damage
                if(currentFrame >= frameCount){

                    // Damage is applied here, at the end of a cycle, so one attack animation deals
                    // one hit.
                    for(int i=0; i<enemyUnitArchive.size(); i++){
                        // A unit counts as attacking when its current bitmap matches one of the
                        // attack sprites by pixel content. A ranged unit counts only when its
                        // bullet shows an explosion sprite. Because && binds tighter than ||, the
                        // collision flag is required only for the bullet case.
                        if(enemyUnitArchive.get(i).getImage().sameAs(troll_attack) || enemyUnitArchive.get(i).getImage().sameAs(troll_attack_select) || enemyUnitArchive.get(i).getImage().sameAs(troll_attack_inv) || enemyUnitArchive.get(i).getImage().sameAs(troll_attack_inv_select)  || enemyUnitArchive.get(i).getImage().sameAs(skeleton_attack_inv) || enemyUnitArchive.get(i).getImage().sameAs(skeleton_attack_inv_select) || enemyUnitArchive.get(i).getImage().sameAs(skeleton_attack) || enemyUnitArchive.get(i).getImage().sameAs(skeleton_attack_select) || (enemyUnitArchive.get(i).m_bullet!=null && (enemyUnitArchive.get(i).m_bullet.getImage().sameAs(explode_1)|| enemyUnitArchive.get(i).m_bullet.getImage().sameAs(meteor_explosion))) && enemyUnitArchive.get(i).collision){
                            Point enemy_coords = enemyUnitArchive.get(i).getCurTarget();

                            if(enemy_coords!=null){
                                if(enemyUnitArchive.get(i).attackType.equals("foot_soldier")){
                                    // The target's x is an index into the list named by
                                    // attackType. The removal or reordering of that list must keep
                                    // this index pointing at the intended unit.
                                    allyUnitArchive.get(enemy_coords.x).getDamage(enemyUnitArchive.get(i).giveDamage());
                                    enemyUnitArchive.get(i).removeBullet();

                                }else if(enemyUnitArchive.get(i).attackType.equals("barrack")){
                                    barrackObjArray.get(enemy_coords.x).getDamage(enemyUnitArchive.get(i).giveDamage());
                                    enemyUnitArchive.get(i).removeBullet();



                                }else if(enemyUnitArchive.get(i).attackType.equals("ally_tower")){
                                    // A tower is damaged only if its tag is 1, the value enemies
                                    // attack. Tag 2 towers are hit only by allies.
                                    if(towerArray.get(enemy_coords.x).tag==1) {
                                        towerArray.get(enemy_coords.x).getDamage(enemyUnitArchive.get(i).giveDamage());
                                        enemyUnitArchive.get(i).removeBullet();
                                    }

                                }else if(enemyUnitArchive.get(i).attackType.equals("fortress")){
                                    myFortress.getDamage(enemyUnitArchive.get(i).giveDamage());
                                    enemyUnitArchive.get(i).removeBullet();
                                    // When the player's fortress dies, the win/lose flags are set
                                    // and the back control is locked first, and the save and pause
                                    // controls with the message, so nothing can leave or save
                                    // during the exit delay.
                                    if(!myFortress.getAliveStatus() && !gameLost && !gameWon){
                                        gameLost = true;
                                        onBackEnable = false;
                                        gameExitMessageRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                // Rebuilt on each call. The message is added to
                                                // mainView, so this must run on the main thread,
                                                // which gameExiter provides.
                                                saveIcon.setEnabled(false);
                                                pauseIcon.setEnabled(false);
                                                ActiveInterfaceRemover(1, 1);
                                                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/newrocker.ttf");
                                                TextView msg = new TextView(mainView.getContext());
                                                msg.setText("YOU HAVE LOST!");
                                                msg.setTextColor(Color.parseColor("red"));
                                                msg.setTextSize(screenWidth * 0.012f);
                                                msg.setX(finalMessagePosX);
                                                msg.setY(finalMessagePosY);
                                                msg.setTypeface(typeface);

                                                ConstraintLayout.LayoutParams mes_parms = new ConstraintLayout.LayoutParams((int) finalMessageWidth, (int) finalMessageHeight);

                                                mainView.addView(msg, mes_parms);
                                            }
                                        };


                                        gameExitIntentRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent menuIntent = new Intent(GameEngine1.this, MainActivity.class);
                                                startActivity(menuIntent);
                                                finish();

                                            }
                                        };



                                        // The message is shown at once, and the return to
                                        // MainActivity follows 5000 ms later. finish() stops this
                                        // activity from staying on the back stack.
                                        gameExiter.post(gameExitMessageRunnable);
                                        gameExiter.postDelayed(gameExitIntentRunnable, 5000);
                                    }
                                }

                            }

                        }
                    }



                    for (int i=0; i<allyUnitArchive.size(); i++){


                        // These are the ally attack sprites in all four variants: plain, select,
                        // inv and inv_select. A new unit type needs all four listed here, or it
                        // will never deal damage. A bullet hit also needs a splatter or energy
                        // explosion and the collision flag.
                        if(allyUnitArchive.get(i).getImage().sameAs(foot_soldier_attack_inv)|| allyUnitArchive.get(i).getImage().sameAs(foot_soldier_attack_inv_select) || allyUnitArchive.get(i).getImage().sameAs(minotaur_attack_inv) || allyUnitArchive.get(i).getImage().sameAs(minotaur_attack_inv_select) || allyUnitArchive.get(i).getImage().sameAs(foot_soldier_attack) || allyUnitArchive.get(i).getImage().sameAs(foot_soldier_attack_select) || allyUnitArchive.get(i).getImage().sameAs(minotaur_attack) || allyUnitArchive.get(i).getImage().sameAs(minotaur_attack_select)  || allyUnitArchive.get(i).getImage().sameAs(knight_attack) || allyUnitArchive.get(i).getImage().sameAs(arknight_attack_select) || allyUnitArchive.get(i).getImage().sameAs(knight_attack_inv) || allyUnitArchive.get(i).getImage().sameAs(arknight_attack_inv_select) || allyUnitArchive.get(i).getImage().sameAs(beastknight_attack) || allyUnitArchive.get(i).getImage().sameAs(beastknight_attack_select) || allyUnitArchive.get(i).getImage().sameAs(beastknight_attack_inv) || allyUnitArchive.get(i).getImage().sameAs(beastknight_attack_inv_select) || allyUnitArchive.get(i).getImage().sameAs(paladin_attack) || allyUnitArchive.get(i).getImage().sameAs(paladin_attack_select) || allyUnitArchive.get(i).getImage().sameAs(paladin_attack_inv) || allyUnitArchive.get(i).getImage().sameAs(paladin_attack_inv_select) || allyUnitArchive.get(i).getImage().sameAs(dragonknight_attack) || allyUnitArchive.get(i).getImage().sameAs(dragonknight_attack_select) || allyUnitArchive.get(i).getImage().sameAs(dragonknight_attack_inv) || allyUnitArchive.get(i).getImage().sameAs(dragonknight_attack_inv_select) || (allyUnitArchive.get(i).m_bullet != null && (allyUnitArchive.get(i).m_bullet.getImage().sameAs(splatter) || allyUnitArchive.get(i).m_bullet.getImage().sameAs(energy_explosion)) && allyUnitArchive.get(i).collision)){
                            Point ally_coords = allyUnitArchive.get(i).getCurTarget();

                            if(ally_coords!=null){
                                if(allyUnitArchive.get(i).attackType.equals("skeleton")){
                                    enemyUnitArchive.get(ally_coords.x).getDamage(allyUnitArchive.get(i).giveDamage());
                                    allyUnitArchive.get(i).removeBullet();

                                }else if(allyUnitArchive.get(i).attackType.equals("first_level")){
                                    FirstLevelObjArray.get(ally_coords.x).getDamage(allyUnitArchive.get(i).giveDamage());
                                    allyUnitArchive.get(i).removeBullet();



                                }else if(allyUnitArchive.get(i).attackType.equals("enemy_tower")){
                                    // Allies damage only tag 2 towers, the enemy side.
                                    if(towerArray.get(ally_coords.x).tag==2) {
                                        towerArray.get(ally_coords.x).getDamage(allyUnitArchive.get(i).giveDamage());
                                        allyUnitArchive.get(i).removeBullet();
                                    }

                                }else if(allyUnitArchive.get(i).attackType.equals("e_fortress")){
                                    yourFortress.getDamage(allyUnitArchive.get(i).giveDamage());
                                    allyUnitArchive.get(i).removeBullet();
                                    // This is the win path. It follows the same lockout and 5 s
                                    // exit sequence as the loss path.
                                    if(!yourFortress.getAliveStatus() && !gameLost && !gameWon){
                                        gameWon = true;
                                        onBackEnable = false;
                                        gameExitMessageRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                saveIcon.setEnabled(false);
                                                pauseIcon.setEnabled(false);
                                                ActiveInterfaceRemover(1, 1);
                                                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/newrocker.ttf");
                                                TextView msg = new TextView(mainView.getContext());
                                                msg.setText("YOU HAVE WON!");
                                                msg.setTextColor(Color.parseColor("red"));
                                                msg.setTextSize(screenWidth * 0.012f);
                                                msg.setX(finalMessagePosX);
                                                msg.setY(finalMessagePosY);
                                                msg.setTypeface(typeface);

                                                ConstraintLayout.LayoutParams mes_parms = new ConstraintLayout.LayoutParams((int) finalMessageWidth, (int) finalMessageHeight);

                                                mainView.addView(msg, mes_parms);
                                            }
                                        };


                                        gameExitIntentRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent menuIntent = new Intent(GameEngine1.this, MainActivity.class);
                                                startActivity(menuIntent);
                                                finish();

                                            }
                                        };



                                        gameExiter.post(gameExitMessageRunnable);
                                        gameExiter.postDelayed(gameExitIntentRunnable, 5000);
                                    }
                                }

                            }

                        }


                    }

                        // The player's fortress damages only skeleton targets, and only when its
                        // missile has reached its explosion frame.
                        if(myFortress!=null && myFortress.m_bullet!=null && myFortress.m_bullet.getImage().sameAs(missile_explosion)){

                            Point enemy_coords = myFortress.getCurTarget();

                            if(enemy_coords!=null){

                                if(myFortress.attackType.equals("skeleton")){
                                    enemyUnitArchive.get(enemy_coords.x).getDamage(myFortress.giveDamage());
                                    myFortress.removeBullet();

                                }

                            }
                        }
                        // The enemy fortress hits only foot_soldier targets, and only on the heavy
                        // bullet explosion frame.
                        if(yourFortress!=null && yourFortress.m_bullet!=null && yourFortress.m_bullet.getImage().sameAs(heavy_bullet_explosion)){

                            Point ally_coords = yourFortress.getCurTarget();

                            if(ally_coords!=null){

                                if(yourFortress.attackType.equals("foot_soldier")){
                                    allyUnitArchive.get(ally_coords.x).getDamage(yourFortress.giveDamage());
                                    yourFortress.removeBullet();

                                }

                            }

                        }

                        for(int i=0; i<towerArray.size(); i++){
                            // Towers of both sides share this loop. attackType, not tag, chooses
                            // which unit list receives the hit.
                            if(towerArray.get(i)!=null && towerArray.get(i).m_bullet!=null && (towerArray.get(i).m_bullet.getImage().sameAs(tower_weapon_explosion) || towerArray.get(i).m_bullet.getImage().sameAs(enhanced_ball_explosion) || towerArray.get(i).m_bullet.getImage().sameAs(fireball_explosion) || towerArray.get(i).m_bullet.getImage().sameAs(flamerock_explosion))){

                                Point bullet_point = towerArray.get(i).getCurTarget();
                                if (bullet_point!=null) {

                                    if(towerArray.get(i).attackType.equals("foot_soldier")){

                                        allyUnitArchive.get(bullet_point.x).getDamage(towerArray.get(i).giveDamage());
                                        towerArray.get(i).removeBullet();
                                        // When the target dies, the tower's target is cleared so
                                        // it picks a new one and does not keep firing at a dead
                                        // index.
                                        if(!(allyUnitArchive.get(bullet_point.x).getAliveStatus())){
                                            towerArray.get(i).resetTarget();
                                        }
                                    }else if(towerArray.get(i).attackType.equals("skeleton")){

                                        enemyUnitArchive.get(bullet_point.x).getDamage(towerArray.get(i).giveDamage());
                                        towerArray.get(i).removeBullet();
                                        if(!(enemyUnitArchive.get(bullet_point.x).getAliveStatus())){
                                            towerArray.get(i).resetTarget();
                                        }
                                    }
                                }
                            }
                        }









                    // Wraps after the hits, so the frame index stays between 0 and 5 for the rects
                    // below.
                    currentFrame = 0;
                }
                // Each source rect selects one frame from a horizontal sheet. For example, at
                // frame 3 with a width of 149, left is 447 and right is 596. Every sheet here must
                // have at least 6 frames of that width.
                frameToDraw.left = currentFrame * (int)frameWidth;
                frameToDraw.right = frameToDraw.left + (int)frameWidth;

                frameToDraw2.left = currentFrame * (int)frameWidth2;
                frameToDraw2.right = frameToDraw2.left + (int)frameWidth2;

                meteor_frameToDraw.left = currentFrame * (int)meteorFrameX;
                meteor_frameToDraw.right = meteor_frameToDraw.left + (int)meteorFrameX;

                energy_frameToDraw.left = currentFrame * (int)beamFrameX;
                energy_frameToDraw.right = energy_frameToDraw.left + (int)beamFrameX;

                knightframeToDraw.left = currentFrame * (int)knightframeWidth;
                knightframeToDraw.right = knightframeToDraw.left + (int)knightframeWidth;

                knightAttackframeToDraw.left = currentFrame * (int)knightAttackFrameWidth;
                knightAttackframeToDraw.right = knightAttackframeToDraw.left + (int)knightAttackFrameWidth;

                attackFrameToDraw.left = currentFrame * (int)attackframeWidth;
                attackFrameToDraw.right = attackFrameToDraw.left + (int)attackframeWidth;

                bulletFrame2.left = currentFrame * (int)bulletFrame2X;
                bulletFrame2.right = bulletFrame2.left + (int)bulletFrame2X;

                towerWeaponFrameToDraw.left = currentFrame * (int)towerWeaponFrameX;
                towerWeaponFrameToDraw.right = towerWeaponFrameToDraw.left + (int)towerWeaponFrameX;

                fireballFrameToDraw.left = currentFrame * (int)fireballFrameX;
                fireballFrameToDraw.right = fireballFrameToDraw.left + (int)fireballFrameX;

                missileFrameToDraw.left = currentFrame * (int)missileFrameX;
                missileFrameToDraw.right = missileFrameToDraw.left + (int)missileFrameX;

                flamerockFrameToDraw.left = currentFrame * (int)flamerockFrameX;
                flamerockFrameToDraw.right = flamerockFrameToDraw.left + (int)flamerockFrameX;
            }
        }
    }



    /**
     * One ally building of type "barrack", "bestiary" or "academy"; any other type string leaves
     * health, costs and images at their defaults.
     */
    /**
     * Spawns ally units at the barrack's world position into allyUnitArchive.
     */
    public class barrackObject{

        /**
         * Evaluated when each building is constructed, so screenWidth and screenLength must
         * already hold the screen size or every unit size is zero.
         */
        /**
         * These sizes are fixed once, when the building object is created, from the screen size at
         * that moment; for a 1920 wide screen the unit width is 1920 * 0.078 = 149.76. A later
         * change in screen size does not resize units from an existing building.
         */
        final float soldierWidth = screenWidth * 0.078f;
        final float soldierHeight = screenLength * 0.1875f;
        final float minoWidth = screenWidth * 0.078f;
        final float minoHeight = screenLength * 0.1875f;
        /**
         * These are computed once, when the barrack is constructed. screenWidth and screenLength
         * must already be set at that point, or both stay 0. For example, with a 1000 x 800 screen
         * a golem is 78 x 150.
         */
        final float golemWidth = screenWidth * 0.078f;
        final float golemHeight = screenLength * 0.1875f;

        int
                m_buttonX, m_buttonY;

        ImageButton tv5;

        int
                d_count, //death counter
                u_count, //update counter
                health, id, tag;
        String
                m_type

                ;

        float
                m_posX, m_posY, worldPosX, worldPosY;


        Button barrackButton;

        private int max_health;

        int
                prev_health, upgradeCost1, upgradeCost2;
        Bitmap
                defaultImage, barrackImage, m_portraitImage, selImage, upgradeImage1, upgradeImage2;

        boolean
                isActive, intActive = true, buttonClicked;


        float button_X, button_Y;
        int BuildingLevel; //the level of the barrack's tech

        String m_title, m_desc;

        /**
         * Builds the building's stats from its type and adds an invisible click button to
         * mainView, so mainView must exist first.
         */
        public barrackObject(int id, float startX, float startY, float offsetX, float offsetY, String type) {


            this.id = id;
            m_type = type;
            if(m_type.equals("barrack")){

                health = 1500;
                max_health = 1500;
                prev_health = health;
                m_title = "Barrack";
                m_desc = "spawns footman";
                // Images are copied from the outer fields at construction; loading the bitmaps
                // later leaves this building with null images.
                m_portraitImage = barrack_portrait;

                upgradeCost1 = 80;
                upgradeCost2 = 150;


                barrackImage = barrack;
                defaultImage = barrack;
                selImage = barrack_select;
                upgradeImage1 = barrack_upgrade1;
                upgradeImage2 = barrack_upgrade2;
            }
            else if(m_type.equals("bestiary")){

                health = 1800;
                max_health = 1800;
                prev_health = health;
                m_title = "Bestiary";
                m_desc = "spawns minotaur";
                m_portraitImage =  bestiary_portrait;

                upgradeCost1 = 100;
                upgradeCost2 = 180;

                barrackImage = bestiary;
                defaultImage = bestiary;
                selImage = bestiary_select;
                upgradeImage1 = beast_upgrade1;
                upgradeImage2 = beast_upgrade2;
            }
            else if(m_type.equals("academy")){

                health = 2000;
                max_health = 2000;
                prev_health = health;
                m_title = "Academy";
                m_desc = "spawns golem";
                m_portraitImage = academy_portrait;

                upgradeCost1 = 200;
                upgradeCost2 = 500;

                barrackImage = academy;
                defaultImage = academy;
                selImage = academy_select;
                upgradeImage1 = academy_upgrade;
                // The academy has only one upgrade step, so it has no second upgrade image.
                upgradeImage2 = null;
            }



            isActive = true;
            BuildingLevel = 1;
            tag = 1;
            d_count = 0;
            u_count = 0;

            m_posX = startX;
            m_posY = startY;
            // World position is the screen start plus the offset from the global offset, scaled;
            // for example startX 100, offsetX 50, globalOffsetX 20 and multiplier 2 give 160.
            worldPosX = m_posX + (offsetX - globalOffsetX) * globalMultiplier;
            worldPosY = m_posY + (offsetY - globalOffsetY) * globalMultiplierY;

            buttonClicked = false;

            barrackButton = new Button(mainView.getContext());
            barrackButton.setId(id);
            barrackButton.setVisibility(View.VISIBLE);
            barrackButton.setBackgroundColor(Color.TRANSPARENT);

            // Button size follows the frame of the matching type; an unknown type keeps the
            // button's default size.
            if(m_type.equals("barrack")){

                barrackButton.setWidth((int)barrackFrameX);
                barrackButton.setHeight((int)barrackFrameY);
            }
            else if(m_type.equals("bestiary")){

                barrackButton.setWidth((int)beastFrameX);
                barrackButton.setHeight((int)beastFrameY);
            }
            else if(m_type.equals("academy")){

                barrackButton.setWidth((int)academyFrameX);
                barrackButton.setHeight((int)academyFrameY);
            }
            barrackButton.setX(m_posX);
            barrackButton.setY(m_posY);
            barrackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking a building first resets the interface, then shows the upgrade
                    // button that fits its current level.
                    interfaceReset();
                    if (BuildingLevel == 1) {
                                // A new upgrade button is made on each click; tv5 keeps only the
                                // latest, so only that one can be removed later.
                                tv5 = new ImageButton(GameEngine1.this.mainView.getContext());
                                tv5.setImageBitmap(upgradeImage1);
                                tv5.setBackgroundColor(Color.TRANSPARENT);
                                tv5.setX(tvPosX5);
                                tv5.setY(tvPosY5);
                                tv5.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Gold is only spent when it covers the cost; otherwise
                                        // the error text is shown and errMsgRunnable is posted
                                        // after delay milliseconds.
                                        if(gold >= upgradeCost1){
                                            gold = gold-upgradeCost1;
                                            // Level 2 replaces health and max health outright, so
                                            // damage taken before the upgrade is not kept.
                                            BuildingLevel = 2;
                                            if(m_type.equals("barrack")){
                                                health = 2500;
                                                max_health = 2500;
                                                prev_health = health;
                                                m_title = "Knight Guild";
                                                m_desc = "spawns knight";
                                                barrackImage = barrack_level_2;
                                                defaultImage = barrack_level_2;
                                                selImage = barrack_level_2_select;
                                                m_portraitImage= barrack_level_2_portrait;

                                            }
                                            else if(m_type.equals("bestiary")){
                                                health = 3000;
                                                max_health = 3000;
                                                prev_health = health;
                                                m_title = "Behemoth Den";
                                                m_desc = "spawns beastknight";
                                                barrackImage = bestiary_level_2;
                                                defaultImage = bestiary_level_2;
                                                selImage = bestiary_level_2_select;
                                                m_portraitImage= bestiary_level_2_portrait;
                                            }
                                            else if(m_type.equals("academy")){
                                                health = 4000;
                                                max_health = 4000;
                                                prev_health = health;
                                                m_title = "Citadel";
                                                m_desc = "spawns giant";
                                                barrackImage = academy_level_2;
                                                defaultImage = academy_level_2;
                                                selImage = academy_level_2_select;
                                                m_portraitImage= academy_level_2_portrait;
                                            }
                                            // The level-1 upgrade button is removed once bought;
                                            // the level 3 step gets its own button.
                                            if(tv5!= null) mainView.removeView(tv5);
                                        }else
                                        {
                                            errMsgText.setText("Insufficient Gold!");
                                            errMsgHandler.postDelayed(errMsgRunnable, delay);
                                        }
                                    }

                                });
                                ConstraintLayout.LayoutParams lp5 = new ConstraintLayout.LayoutParams((int) tvWidth5,
                                        (int) tvHeight5);

                                mainView.addView(tv5, lp5);
                                // The sizes are set again on the attached layout params, after
                                // addView, to match the params it was given.
                                tv5.getLayoutParams().height = (int)tvHeight5;
                                tv5.getLayoutParams().width = (int)tvWidth5;

                    }
                    else if(!m_type.equals("academy")){
                        if (BuildingLevel == 2) {
                                    tv5 = new ImageButton(GameEngine1.this.mainView.getContext());
                                    tv5.setImageBitmap(upgradeImage2);
                                    tv5.setBackgroundColor(Color.TRANSPARENT);
                                    tv5.setX(tvPosX5);
                                    tv5.setY(tvPosY5);
                                    tv5.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if(gold >= upgradeCost2){
                                                gold = gold-upgradeCost2;
                                                // Reaching level 3 ends the upgrade path, so the
                                                // upgrade button is removed after a successful
                                                // purchase.
                                                BuildingLevel = 3;
                                                if(m_type.equals("barrack")){
                                                    health = 4000;
                                                    max_health = 4000;
                                                    prev_health = health;
                                                    m_title = "Paladin Shrine";
                                                    m_desc = "spawns paladin";
                                                    barrackImage = barrack_level_3;
                                                    defaultImage = barrack_level_3;
                                                    selImage = barrack_level_3_select;
                                                    m_portraitImage= barrack_level_3_portrait;
                                                }
                                                else if(m_type.equals("bestiary")){
                                                    health = 5000;
                                                    max_health = 5000;
                                                    prev_health = health;
                                                    m_title = "Dragon Nest";
                                                    m_desc = "spawns dragoon";
                                                    barrackImage = bestiary_level_3;
                                                    defaultImage = bestiary_level_3;
                                                    selImage = bestiary_level_3_select;
                                                    m_portraitImage= bestiary_level_3_portrait;
                                                }

                                                if(tv5!= null) mainView.removeView(tv5);
                                            }else
                                            {
                                                errMsgText.setText("Insufficient Gold!");
                                                errMsgHandler.postDelayed(errMsgRunnable, delay);
                                            }

                                        }
                                    });
                                    // Raised above other views so the upgrade button is not hidden
                                    // by the building buttons.
                                    tv5.bringToFront();
                                    ConstraintLayout.LayoutParams lp5 = new ConstraintLayout.LayoutParams((int) tvWidth5,
                                            (int) tvHeight5);

                                    mainView.addView(tv5, lp5);
                                    tv5.getLayoutParams().height = (int)tvHeight5;
                                    tv5.getLayoutParams().width = (int)tvWidth5;
                        }
                    }
                    // Marks this building as selected and swaps in its highlighted image until
                    // resetImage is called.
                    buttonClicked = true;
                    barrackImage = selImage;
                }
            });
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            mainView.addView(barrackButton, lp);
        }

        /**
         * Packs the saved state; bitmaps, counters and prev_health are not included and keep their
         * current values after loading.
         */
        public AllyBuildingJsonHolder JsonSerialize(){
            AllyBuildingJsonHolder m_jsonHolder = new AllyBuildingJsonHolder(worldPosX, worldPosY, health, max_health, id, tag,
                    BuildingLevel, isActive, m_posX, m_posY, button_X, button_Y, m_buttonX, m_buttonY, m_type, m_title, m_desc);

            return m_jsonHolder;
        }

        /**
         * Restores saved fields only; the images and the button size are not rebuilt from the
         * loaded level or type.
         */
        public void JsonDeserialize(AllyBuildingJsonHolder obj){

            worldPosX = obj.m_worldPosX;
            worldPosY = obj.m_worldPosY;
            health = obj.m_health;
            max_health = obj.m_max_health;
            id = obj.m_id;
            tag = obj.m_tag;
            BuildingLevel = obj.m_BuildingLevel;
            isActive = obj.m_isActive;
            m_posX = obj.mm_posX;
            m_posY = obj.mm_posY;
            button_X = obj.m_button_X;
            button_Y = obj.m_button_Y;
            m_buttonX = obj.mm_buttonX;
            m_buttonY = obj.mm_buttonY;
            m_type = obj.mm_type;
            m_title = obj.mm_title;
            m_desc = obj.mm_desc;
        }

        public String getName(){ return m_title;}

        public Bitmap getPortrait(){ return m_portraitImage;}

        public String getDescription(){ return  m_desc; }

        public void resetImage(){
            barrackImage = defaultImage;
        }

        /**
         * Counts up to 20 and then stays at 20.
         */
        public void deathCounter(){
            if(d_count<20 )
                d_count = d_count + 1;
        }

        public int getDeathCount(){
            return this.d_count;
        }

        /**
         * Cycles 0 to 20, then back to 0, so it wraps every 21 calls.
         */
        public void updateCounter() {
            if(u_count<20)
                u_count = u_count + 1;
            else u_count = 0;
        }

        /**
         * True when health changed since the last setPrevHealth call, which the caller must make
         * each update to clear it.
         */
        public boolean beingAttacked(){
            return prev_health != health;
        }

        public void setPrevHealth(){prev_health = health;}

        public String getType() {
            return m_type;
        }

        public int getUpdateCount() {
            return u_count;
        }

        public void setIntActive(){intActive = false;}

        public boolean getIntActiveStatus(){
            return intActive;
        }

        public int getHealth() {
            return health;
        }

        public int getMaxHealth() {
            return max_health;
        }

        public void setImage(Bitmap image){

            barrackImage = image;
        }

        public Bitmap getImage() {
            return barrackImage;
        }

        boolean buttonStatus(){return buttonClicked;}
        void setButtonStatus(boolean set){buttonClicked = set;}

        /**
         * Health is clamped at 0; at that point the building is marked dead and its button stops
         * taking clicks.
         */
        public void getDamage(int attack) {
            health = health - attack;
            if (health <= 0) {
                health = 0;
                isActive = false;
                barrackButton.setClickable(false);
            }
        }

        boolean getAliveStatus() {
            return isActive;
        }

        public float getPosX() {
            return m_posX;
        }

        public float getPosY() {
            return m_posY;
        }

        public float scaledPosX(){return worldPosX;}

        public float scaledPosY(){return worldPosY;}

        /**
         * Moves the button on screen and keeps the same position in button_X and button_Y so it is
         * saved.
         */
        public void setButtonCoord(float posX, float posY){
            barrackButton.setX(posX);
            barrackButton.setY(posY);
            button_X = posX;
            button_Y = posY;

        }

        /**
         * Chooses the bitmaps from m_type and BuildingLevel, so both must be set before this is
         * called; m_type must not be null. A type or level with no matching branch leaves the
         * image fields as they were, for example an academy at level 3, or level 0.
         */
        public void initialize(){
            if(m_type.equals("barrack")){
                if(BuildingLevel == 1){
                    barrackImage = barrack;
                    defaultImage = barrack;
                    selImage = barrack_select;
                    m_portraitImage = barrack_portrait;
                } else if(BuildingLevel == 2){
                    barrackImage = barrack_level_2;
                    defaultImage = barrack_level_2;
                    selImage = barrack_level_2_select;
                    m_portraitImage = barrack_level_2_portrait;
                } else if(BuildingLevel == 3){
                    barrackImage = barrack_level_3;
                    defaultImage = barrack_level_3;
                    selImage = barrack_level_3_select;
                    m_portraitImage = barrack_level_3_portrait;
                }
            } else if(m_type.equals("bestiary")){
                if(BuildingLevel == 1){
                    barrackImage = bestiary;
                    defaultImage = bestiary;
                    selImage = bestiary_select;
                    m_portraitImage = bestiary_portrait;
                } else if(BuildingLevel == 2){
                    barrackImage = bestiary_level_2;
                    defaultImage = bestiary_level_2;
                    selImage = bestiary_level_2_select;
                    m_portraitImage = bestiary_level_2_portrait;
                } else if(BuildingLevel == 3){
                    barrackImage = bestiary_level_3;
                    defaultImage = bestiary_level_3;
                    selImage = bestiary_level_3_select;
                    m_portraitImage = bestiary_level_3_portrait;
                }
            } else if(m_type.equals("academy")){
                if(BuildingLevel == 1){
                    barrackImage = academy;
                    defaultImage = academy;
                    selImage = academy_select;
                    m_portraitImage = academy_portrait;
                } else if(BuildingLevel == 2){
                    barrackImage = academy_level_2;
                    defaultImage = academy_level_2;
                    selImage = academy_level_2_select;
                    m_portraitImage = academy_level_2_portrait;
                }
            }
        }


        /**
         * Picks the unit from BuildingLevel: 1 gives a footman, 2 a knight, and any other value,
         * including 0 or values above 3, a paladin. The unit is placed at the building's world
         * position and added to the ally list.
         */
        public void generateSoldier(){
            if(BuildingLevel == 1){
                // The count is compared before it is raised, so no unit is made once the count
                // equals populationLimit. When the check fails, nothing is created and the
                // call does nothing.
                if(allyPopulationCnt < populationLimit){
                    soldierObject footman = new soldierObject (1, worldPosX, worldPosY,
                            300, 10,
                            foot_soldier, foot_soldier_attack,foot_soldier_inv ,
                            foot_soldier_attack_inv, foot_soldier_select ,
                            foot_soldier_attack_select, foot_soldier_inv_select ,
                            foot_soldier_attack_inv_select , soldierWidth, soldierHeight,
                            "footman", "60", 1,
                            null, null, null, null, null, null, null,
                            foot_soldier_portrait);
                    // Adding to the archive and raising the count happen together in each branch,
                    // so the count tracks the number of units made here, at a cost of 1 each.
                    allyUnitArchive.add(footman);
                    allyPopulationCnt++;
                }
            } else if(BuildingLevel == 2){
                if(allyPopulationCnt < populationLimit){
                    soldierObject knight = new soldierObject (1, worldPosX, worldPosY,
                            600, 20,
                            GameEngine1.this.knight, knight_attack,knight_inv ,
                            knight_attack_inv, arknight_select ,
                            arknight_attack_select, arknight_inv_select ,
                            arknight_attack_inv_select , soldierWidth, soldierHeight,
                            "knight", "60", 1,
                            null, null, null, null, null, null, null,
                            arknight_portrait);
                    allyUnitArchive.add(knight);
                    allyPopulationCnt++;
                }
            } else{
                if(allyPopulationCnt < populationLimit){
                    soldierObject paladin = new soldierObject (1, worldPosX, worldPosY,
                            1000, 30,
                            GameEngine1.this.paladin, paladin_attack,paladin_inv ,
                            paladin_attack_inv, paladin_select ,
                            paladin_attack_select, paladin_inv_select ,
                            paladin_attack_inv_select , soldierWidth, soldierHeight,
                            "paladin", "60", 1,
                            null, null, null, null, null, null, null,
                            paladin_portrait);
                    allyUnitArchive.add(paladin);
                    allyPopulationCnt++;
                }
            }

        }

        /**
         * Same level rule as generateSoldier: 1 gives a minotaur, 2 a beastknight, anything else a
         * dragonknight. Beasts cost 1 population and carry build time 70 against 60 for soldiers.
         */
        public void generateBeast(){
            if(BuildingLevel == 1){
                if(allyPopulationCnt < populationLimit){
                    minoObject minotaur = new minoObject (1, worldPosX, worldPosY,
                            500, 15,
                            GameEngine1.this.minotaur, minotaur_attack,minotaur_inv ,
                            minotaur_attack_inv, minotaur_select ,
                            minotaur_attack_select, minotaur_inv_select ,
                            minotaur_attack_inv_select , minoWidth, minoHeight,
                            "minotaur", "70", 1, minotaur_portrait);
                    allyUnitArchive.add(minotaur);
                    allyPopulationCnt++;
                }
            } else if(BuildingLevel == 2){
                if(allyPopulationCnt < populationLimit){
                    minoObject beastknight = new minoObject (1, worldPosX, worldPosY,
                            800, 25,
                            GameEngine1.this.beastknight, beastknight_attack,beastknight_inv ,
                            beastknight_attack_inv, beastknight_select ,
                            beastknight_attack_select, beastknight_inv_select ,
                            beastknight_attack_inv_select , minoWidth, minoHeight,
                            "beastking", "70", 1, beastknight_portrait);
                    allyUnitArchive.add(beastknight);
                    allyPopulationCnt++;
                }
            } else{
                if(allyPopulationCnt < populationLimit){
                    minoObject dragonknight = new minoObject (1, worldPosX, worldPosY,
                            1200, 35,
                            GameEngine1.this.dragonknight, dragonknight_attack,dragonknight_inv ,
                            dragonknight_attack_inv, dragonknight_select ,
                            dragonknight_attack_select, dragonknight_inv_select ,
                            dragonknight_attack_inv_select , minoWidth, minoHeight,
                            "dragoon", "70", 1, dragonknight_portrait);
                    allyUnitArchive.add(dragonknight);
                    allyPopulationCnt++;
                }
            }

        }


        /**
         * Level 1 spawns a golem, and any other level spawns a super golem ("giant") with more
         * health and damage and beam projectiles. Both use the same size. Nothing is added when
         * allyPopulationCnt has reached populationLimit.
         */
        public void generateGolem(){
            /*add a golem to the ally Archive*/
            if (BuildingLevel == 1 && allyPopulationCnt < populationLimit){
                // A normal golem throws rocks: the same bitmap fills all six projectile slots,
                // with splatter as its impact image.
                golemObject golem_unit = new golemObject(1, worldPosX, worldPosY, 700,20, golem, golem_attack, golem_inv,
                        golem_attack_inv, golem_select, golem_attack_select, golem_inv_select, golem_attack_inv_select,
                        golemWidth, golemHeight, "golem", "90", 1, rock,
                        rock, rock, rock, rock,
                        rock, splatter, golem_portrait);
                allyUnitArchive.add(golem_unit);
                allyPopulationCnt += 1;
            }
            else if (allyPopulationCnt < populationLimit){
                // The super golem fills each projectile slot with its own beam piece and uses
                // energy_explosion as its impact image.
                golemObject super_golem = new golemObject(1, worldPosX, worldPosY, 1000,30, supergolem, supergolem_attack, supergolem_inv,
                        supergolem_attack_inv, supergolem_select, supergolem_attack_select, supergolem_inv_select, supergolem_attack_inv_select,
                        golemWidth, golemHeight, "giant", "90", 1, energy_beam,
                        energy_beam_inv, energy_beam_bottom, energy_beam_top, energy_beam_bottom_inv,
                        energy_beam_top_inv, energy_explosion, supergolem_portrait);
                allyUnitArchive.add(super_golem);
                allyPopulationCnt += 1;
            }
        }
    }
    /**
     * Maps between world units and screen pixels around a center shared through globalCenterX and
     * globalCenterY.
     */
    public class Viewport {

        //screen coordinate of the centre of viewport
        private int centerX;
        private int centerY;

        private int pixelsPerMetreX;
        private int pixelsPerMetreY;
        private RectF convertedRect;
        private PointF convertedPoint;
        private RectF normalizedRect;

        Viewport(int x, int y)
        {
            // For a 1800 by 1100 screen the center is 900, 550 and the scale is 20 pixels per
            // world unit on each axis.
            centerX = x/2;
            centerY = y/2;
            // Integer division, so a screen under 90 pixels wide or 55 high gives a scale of 0 and
            // every point collapses to the center.
            pixelsPerMetreX = x/90;
            pixelsPerMetreY = y/55;
            convertedRect = new RectF();
            convertedPoint = new PointF();
            normalizedRect = new RectF();
        }

        public int getXVal(){
            return centerX;
        }
        public int getYVal(){
            return centerY;
        }

        /**
         * Sets the outer global center, so every Viewport shares one center.
         */
        public void setCenter(float X, float Y){
            globalCenterX = X;
            globalCenterY = Y;
        }

        /**
         * Returns the same RectF on every call; a caller must copy it before the next call if it
         * needs to keep it.
         */
        public RectF worldToScreen(float worldStartX, float worldStartY, float
                width, float height){

            int left = (int)(centerX - ((globalCenterX) -
                    worldStartX) * pixelsPerMetreX);
            int right = (int)(left + width*pixelsPerMetreX);

            int bottom =(int)(centerY - (globalCenterY- worldStartY) *
                    pixelsPerMetreY);
            // Named top, but it is bottom plus the height, so it is the larger y value of the
            // rectangle.
            int top = (int)(bottom + height * pixelsPerMetreY);

            convertedRect.set(left, bottom, right, top);
            return convertedRect;
        }

        /**
         * Returns the same PointF on every call, so each call overwrites the one before.
         */
        public PointF worldToScreenPoint(float worldPointX, float
                worldPointY){

            int convertedX = (int)(centerX - (globalCenterX -
                    worldPointX) * pixelsPerMetreX);
            int convertedY = (int)(centerY - (globalCenterY -
                    worldPointY) * pixelsPerMetreY);

            convertedPoint.x = convertedX;
            convertedPoint.y = convertedY;

            return convertedPoint;
        }

        /**
         * Scales only the center by pixels per unit and keeps width and height in pixels, so it is
         * not the exact inverse of worldToScreen.
         */
        public RectF screenToWorld(float left, float top, float
                width, float height){
            int bottom;
            int right;
            int convertedLeft;
            int convertedTop;

            convertedLeft =(int)(centerX - ((globalCenterX*pixelsPerMetreX) -
                    left));

            convertedTop = (int)(centerY - ((globalCenterY*pixelsPerMetreY) -
                    top));

            right = (int)(convertedLeft + width);
            bottom = (int)(convertedTop + height);

            normalizedRect.set(convertedLeft, convertedTop, right, bottom);

            return normalizedRect;
        }
    }

    /**
     * A soldierObject whose seven extra image arguments are always passed as null, so callers give
     * only the four normal and four selected images plus a portrait.
     */
    /**
     * The minoObject constructor passes null for the walk, attack and death frames and for the
     * battle background. Only the bullet image is forwarded from the trailing parameters.
     */
    public class minoObject extends soldierObject {

        public minoObject(int team, float posX, float posY, int health, int attack,
                          Bitmap playerMoveImage, Bitmap playerAttackImage, Bitmap playerInvImage, Bitmap playerAttackInvImage,
                          Bitmap selPlayerMoveImage, Bitmap selPlayerAttackImage, Bitmap selPlayerInvImage, Bitmap selPlayerAttackInvImage,
                          float m_width, float m_height, String m_name, String m_buildTime, int m_populationCost, Bitmap m_portraitImage) {
            super(team, posX, posY, health, attack,
                    playerMoveImage, playerAttackImage, playerInvImage, playerAttackInvImage,
                    selPlayerMoveImage, selPlayerAttackImage, selPlayerInvImage, selPlayerAttackInvImage,
                    m_width, m_height, m_name, m_buildTime, m_populationCost,
                    null, null, null, null, null, null, null,
                    m_portraitImage);
        }
    }

    /**
     * Ally unit that picks targets among skeletons, first level buildings, the fortress and enemy
     * towers. A target is stored as a Point: x is the index into the matching list, and y is 1
     * when the golem switched away from an earlier target, 0 otherwise.
     */
    public class golemObject extends soldierObject{
        public golemObject(int ID, float posX, float posY, int health, int damage, Bitmap img, Bitmap img_attack,
                           Bitmap img_highlighted, Bitmap img_attack_highlighted, Bitmap img_selected, Bitmap img_attack_selected,
                           Bitmap img_highlighted_selected, Bitmap img_attack_highlighted_selected,
                           float width, float height, String weap, String orientation, int rank, Bitmap spawnBulletImageE, Bitmap spawnBulletImageEInv, Bitmap spawnBulletImageEBot,
                           Bitmap spawnBulletImageETop, Bitmap spawnBulletImageEInvBot, Bitmap spawnBulletImageEInvTop,
                           Bitmap spawnBulletImageEExplosion, Bitmap spawnPortrait) {
            super(ID, posX, posY, health, damage, img, img_attack, img_highlighted, img_attack_highlighted,
                    img_selected, img_attack_selected, img_highlighted_selected, img_attack_highlighted_selected, width, height, weap,
                    orientation, rank, spawnBulletImageE, spawnBulletImageEInv, spawnBulletImageEBot, spawnBulletImageETop, spawnBulletImageEInvBot,
                    spawnBulletImageEInvTop, spawnBulletImageEExplosion, spawnPortrait);
        }

        /**
         * Later checks can override earlier ones. A skeleton target blocks buildings. The fortress
         * check has no break and can replace a first level target. A tower can replace either. All
         * distances run from this unit's right edge to the target's left edge or position, and
         * from top to top.
         */
        @Override
        public void enemySense(boolean fastEntity) {
            /*Pick a target: skeletons first, then first level buildings, the fortress and enemy towers*/
            for (int i = 0; i < enemyUnitArchive.size(); i += 1) {
                RectF tmpEnemy = enemyUnitArchive.get(i).getPos(); //assign temporary rectangle for better readability

                // This is measured from the golem's right edge, so it assumes the enemy lies to
                // the right.
                float distance_x = Math.abs(getPos().right - tmpEnemy.left);
                float distance_y = Math.abs(getPos().top - tmpEnemy.top);

                float enemy_distance = (float) Math.sqrt(distance_x * distance_x + distance_y * distance_y); //distance to this skeleton


                if (curTarget != null && attackType.equals("skeleton") ){
                    if (curTarget.x < enemyUnitArchive.size()
                            && enemyUnitArchive.get(curTarget.x) != null) {
                        mobileObject tmpTarget = enemyUnitArchive.get(curTarget.x); //get the current target's info

                        float distance_x_curT = Math.abs(getPos().right - tmpTarget.getPos().left);
                        float distance_y_curT = Math.abs(getPos().top - tmpTarget.getPos().top);

                        float old_enemy_distance = (float) Math.sqrt(distance_x_curT * distance_x_curT + distance_y_curT * distance_y_curT);
                        /*switch to another skeleton if it is clearly closer than the current target*/
                        if (old_enemy_distance > enemy_distance + (GameEngine1.this.screenWidth * 0.08f) && curTarget.x != i) {
                            curTarget = new Point(i, 1);
                            {
                                attackMode = true;
                                attackType = "skeleton";
                            }
                            break;

                        }
                    }
                }
                else if (curTarget != null && ( attackType.equals("e_fortress") || attackType.equals("first_level") || attackType.equals("enemy_tower"))){
                    /*if the current target is a building, pick a skeleton within 0.25 screenWidth range*/
                    float engagementRange = GameEngine1.this.screenWidth * 0.25f;

                    // With screenWidth 1000 this is 250 px, while getCurTarget only drops a
                    // skeleton beyond 270 px. The 20 px gap stops a target at the edge from being
                    // picked and dropped on alternate frames.
                    if (enemy_distance < engagementRange) {
                        curTarget = new Point(i, 1);
                        {
                            attackMode = true;
                            attackType = "skeleton";
                        }
                        break;
                    }
                }
                else { //there is no current target
                    float engagementRange = GameEngine1.this.screenWidth * 0.25f;

                    if (enemy_distance < engagementRange){ //if the skeleton is within 0.25 of the screenWidth
                        curTarget = new Point(i, 0);
                        {
                            attackMode = true;
                            attackType = "skeleton";
                        }
                        break;
                    }

                }

            }

            /*First level buildings, unless a skeleton is being attacked*/
            for (int i = 0; i < FirstLevelObjArray.size(); i += 1) {
                if (FirstLevelObjArray.get(i) != null) {
                    float distance_x_building = Math.abs(getPos().right - FirstLevelObjArray.get(i).getPosX());
                    float distance_y_building = Math.abs(getPos().top - FirstLevelObjArray.get(i).getPosY());


                    // This uses a box, not a radius. With a 1000 x 800 screen it covers 196 px
                    // horizontally and 200 px vertically. getCurTarget drops the target beyond 210
                    // x 216, slightly wider.
                    float buildingEngagementRadius_x = (GameEngine1.this.screenWidth * 0.196f);
                    float buildingEngagementRadius_y = (GameEngine1.this.screenLength * 0.25f);

                    if ((curTarget == null || !attackType.equals("skeleton"))
                            && distance_x_building <= buildingEngagementRadius_x && distance_y_building <= buildingEngagementRadius_y) {
                        curTarget = new Point(i, 0);
                        {
                            attackMode = true;
                            attackType = "first_level";
                        }
                        break;
                    }
                    }

                }

        /*The fortress*/
            if (yourFortress != null){
                float distance_x_building = Math.abs(getPos().right - yourFortress.getPosX());
                float distance_y_building = Math.abs(getPos().top - yourFortress.getPosY());

                float buildingEngagementRadius_x = (GameEngine1.this.screenWidth * 0.2f);

                // Only horizontal distance counts for the fortress, at 0.2 of screenWidth to
                // engage and 0.22 to drop. Its index is fixed at 1 and never read back.
                if ((curTarget == null || !attackType.equals("skeleton")) && distance_x_building <= buildingEngagementRadius_x){
                    curTarget = new Point(1,0);
                    {
                        attackMode = true;
                        attackType = "e_fortress";
                    }


                }
            }

            for (int i = 0; i < towerArray.size(); i++){
                // Only towers tagged 2 count as enemy towers, and the same tag is rechecked in
                // getCurTarget.
                if (towerArray.get(i) != null && towerArray.get(i).tag == 2){
                    float distance_x_tower = Math.abs(getPos().right - towerArray.get(i).getPosX());
                    float distance_y_tower = Math.abs(getPos().top - towerArray.get(i).getPosY());

                    float tower_distance = (float) Math.sqrt(distance_x_tower*distance_x_tower + distance_y_tower*distance_y_tower); //absolute distance

                    if (curTarget != null && attackType.equals("skeleton")) {
                        if (curTarget.x < enemyUnitArchive.size() && enemyUnitArchive.get(curTarget.x) != null) {
                            mobileObject getCurTarget = enemyUnitArchive.get(curTarget.x);
                            float distance_x_curp = Math.abs(getPos().right - getCurTarget.getPos().left);
                            float distance_y_curp = Math.abs(getPos().top - getCurTarget.getPos().top);

                            float curp_distance = (float) Math.sqrt(distance_x_curp*distance_x_curp + distance_y_curp*distance_y_curp); //absolute distance

                            // This uses the same 0.08 screenWidth margin as when switching between
                            // skeletons, so a tower must be clearly nearer than the current
                            // skeleton.
                            if (curp_distance > tower_distance + (GameEngine1.this.screenWidth * 0.08f)){ //the tower must be clearly closer
                                curTarget = new Point(i, 1);
                                {
                                    attackMode = true;
                                    attackType = "enemy_tower";
                                }
                                break;

                            }
                        }
                    }
                    else if (tower_distance < GameEngine1.this.screenWidth * 0.25f){ //is the tower within 25% of the screenwidth?
                        curTarget = new Point(i,0);
                        {
                            attackMode = true;
                            attackType = "enemy_tower";
                        }
                        break;
                    }
                }
            }

        }

        /**
         * Each branch checks that the target still exists and is within its drop range. If not, it
         * resets the image to normal or selected, ends attack mode, clears the bullet and
         * collision, and nulls curTarget. The current target is returned, or null once dropped.
         */
        @Override
        public Point getCurTarget() {
            /*Drop the target when it is gone or out of range*/

            if (curTarget == null){

                if (isSelected){
                    m_image = m_image_selected;
                }
                else{
                    m_image = m_image_normal;
                }
                attackMode = false;
                if (m_bullet != null){
                    m_bullet.setImage(null);
                }
                m_bullet = null;
                return null;
            }
            else if (attackType.equals("skeleton")){ //If the target is a skeleton

                // Targets are held by list index. If earlier entries are removed, the same index
                // refers to whichever unit now sits there, and this check only guards against
                // running past the end or hitting a null entry.
                if (!(curTarget.x < enemyUnitArchive.size()
                        && enemyUnitArchive.get(curTarget.x) != null)){ //if the target is gone, drop it.
                    if (isSelected){
                        m_image = m_image_selected;
                    }
                    else{
                        m_image = m_image_normal;
                    }

                    attackMode = false;
                    curTarget = null;
                    if (m_bullet != null){
                        m_bullet.setImage(null);
                    }
                    m_bullet = null;
                    collision = false;
                }
                else {
                    /*set target location*/
                    attackTarget = enemyUnitArchive.get(curTarget.x);
                    float distance_x = Math.abs(getPos().right - attackTarget.getPos().left);
                    float distance_y = Math.abs(getPos().top - attackTarget.getPos().top);

                    float range = (float) Math.sqrt(distance_x*distance_x+distance_y*distance_y);
                    // The drop range, 0.27 of screenWidth, is wider than the 0.25 engage range, so
                    // a target at the edge is kept instead of toggled.
                    if (range > GameEngine1.this.screenWidth * 0.27f) { //outside 27 percent of the screenWidth
                        if (isSelected){
                            m_image = m_image_selected;
                        }
                        else{
                            m_image = m_image_normal;
                        }
                        /*Stop and end attack animation*/
                        attackMode = false;
                        curTarget = null;
                        if (m_bullet != null){
                            m_bullet.setImage(null);
                        }
                        m_bullet = null;
                        collision = false;
                    }


                }

                return curTarget;
            }

            else if (attackType.equals("first_level")){

                if (!(curTarget.x < FirstLevelObjArray.size()
                        && FirstLevelObjArray.get(curTarget.x) != null)){ //if the target is gone, drop it.
                    if (isSelected){
                        m_image = m_image_selected;
                    }
                    else{
                        m_image = m_image_normal;
                    }

                    attackMode = false;
                    curTarget = null;
                    if (m_bullet != null){
                        m_bullet.setImage(null);
                    }
                    m_bullet = null;
                    collision = false;
                }
                else{
                    float distance_x = Math.abs(getPos().right - FirstLevelObjArray.get(curTarget.x).getPosX());
                    float distance_y = Math.abs(getPos().top - FirstLevelObjArray.get(curTarget.x).getPosY());

                    /*Stop attacking the building outside its attack radius*/
                    float closeMode = GameEngine1.this.screenWidth * 0.21f;
                    float heightMode = GameEngine1.this.screenLength * 0.27f;
                    // The target is dropped if it is outside the box on either axis.
                    if (distance_x > closeMode || distance_y > heightMode){
                        if (isSelected){
                            m_image = m_image_selected;
                        }
                        else{
                            m_image = m_image_normal;
                        }

                        /*Stop and end attack animation*/
                        attackMode = false;
                        curTarget = null;
                        if (m_bullet != null){
                            m_bullet.setImage(null);
                        }
                        m_bullet = null;
                        collision = false;
                    }
                }

                return curTarget;
                }

            else if (attackType.equals("enemy_tower")){

                // The tag is checked again because a tower could change tag after being picked.
                if (!(curTarget.x < towerArray.size()
                        && towerArray.get(curTarget.x) != null && towerArray.get(curTarget.x).tag == 2)){ //if the target is gone, drop it.
                    if (isSelected){
                        m_image = m_image_selected;
                    }
                    else{
                        m_image = m_image_normal;
                    }

                    attackMode = false;
                    curTarget = null;
                    if (m_bullet != null){
                        m_bullet.setImage(null);
                    }
                    m_bullet = null;
                    collision = false;
                }
                else{
                    float distance_x = Math.abs(getPos().right - towerArray.get(curTarget.x).getPosX());
                    float distance_y = Math.abs(getPos().top - towerArray.get(curTarget.x).getPosY());

                    float range = (float) Math.sqrt(distance_x*distance_x+distance_y*distance_y);
                    float closeMode = GameEngine1.this.screenWidth * 0.27f;
                    if (range > closeMode){
                        if (isSelected){
                            m_image = m_image_selected;
                        }
                        else{
                            m_image = m_image_normal;
                        }

                        /*Stop and end attack animation*/
                        attackMode = false;
                        curTarget = null;
                        if (m_bullet != null){
                            m_bullet.setImage(null);
                        }
                        m_bullet = null;
                        collision = false;
                    }

                }

                return curTarget;
            }

            else if (attackType.equals("e_fortress")){
                // Only horizontal distance is compared, matching the fortress pick in enemySense.
                // The vertical distance is computed but not used.
                if (yourFortress != null && curTarget != null){

                    double distance_x_rf = Math.abs(getPos().right - yourFortress.getPosX());
                    float distance_y_rf = Math.abs(getPos().top - yourFortress.getPosY());

                    float closeMode = GameEngine1.this.screenWidth * 0.22f;
                    if (distance_x_rf > closeMode){
                        if (isSelected){
                            m_image = m_image_selected;
                        }
                        else{
                            m_image = m_image_normal;
                        }

                        /*Stop and end attack animation*/
                        attackMode = false;
                        curTarget = null;
                        if (m_bullet != null){
                            m_bullet.setImage(null);
                        }
                        m_bullet = null;
                        collision = false;
                    }

                }
                else{
                    if (isSelected){
                        m_image = m_image_selected;
                    }

                    else{
                        m_image = m_image_normal;
                    }

                    attackMode = false;
                    curTarget = null;
                    if (m_bullet != null){
                        m_bullet.setImage(null);
                    }
                    m_bullet = null;
                    collision = false;
                }

                return curTarget;
            }

            // Reached only when attackType matches none of the four known kinds, and the target is
            // left as it is.
            return null;



        }

        /**
         * Clears the bullet's image before dropping the reference, then resets collision.
         */
        @Override
        public void removeBullet() {
            if (m_bullet != null){
                m_bullet.setImage(null);
            }
            m_bullet = null; //remove the fired bullet
            collision = false;
        }

        /**
         * True while the current bullet is registered as having hit. Every drop path and
         * removeBullet reset it to false.
         */
        public boolean CollisionStatus(){
            return collision;
        }
        @Override
        public void Attack()
        {
            // With no target the golem drops out of attack mode. Any live bullet gets a null image
            // and the reference is cleared, so the next target starts a fresh bullet.
            if(curTarget == null)
            {//no target: go back to the normal image
                //just to make sure the bullet goes back to the pool
                if(isSelected)
                {
                    m_image = m_image_selected;
                }
                else
                {
                    m_image = m_image_normal;
                }
                if(m_bullet != null)
                {
                    m_bullet.setImage(null); //pass the bullet back
                }
                m_bullet = null;
                attackMode = false;
            }
            else
            {
                // Per-frame movement step in pixels, a tenth of a meter on each axis. With
                // pixelPerMeterX = 100, m_stepX is 10 px. Bullets below move at three times this,
                // scaled by direction.
                float m_stepX = pixelPerMeterX*0.1F; //per-frame step
                float m_stepY = pixelPerMeterY*0.1F;
                if(attackType.equals("skeleton"))
                {
                    //guaranteed to be a skeleton
                    //check the target is not dead yet
                    if(curTarget.x < enemyUnitArchive.size() && enemyUnitArchive.get(curTarget.x) != null)
                    {
                        //change image and attack.
                        if(isSelected)
                        {
                            m_image = m_image_attack_selected;
                        }
                        else
                        {
                            m_image = m_image_attack;
                        }
                        // The first frame of an attack only creates the bullet at the golem's
                        // front edge. It starts moving from the next frame on.
                        if (m_bullet == null) {
                            // The spawn point is pulled back 2% of the screen width from the right
                            // edge and dropped 3.2% of the screen length from the top, so the
                            // bullet appears at the weapon rather than the sprite corner.
                            m_bullet = new BulletObj(m_bullet_image, m_damage, this.getPos().right - screenWidth*0.02F, this.getPos().top+screenLength*0.032F);
                        }
                        else
                        {//update bullet moving toward attack target
                            attackTarget = enemyUnitArchive.get(curTarget.x);
                            // Distances from the golem's front edge to the skeleton's left edge.
                            // They decide whether the golem itself must walk before the shot can
                            // land.
                            float x_diff_select = Math.abs(attackTarget.getPos().left - this.getPos().right);
                            float y_diff_select = Math.abs((attackTarget.getPos().top -this.getPos().top));
                            // Inside the box of 19.6% of the screen width by 25% of the screen
                            // length, the golem stays put and only the bullet moves. On a 1000 px
                            // wide screen that is 196 px across.
                            if(x_diff_select < screenWidth*0.196F && y_diff_select < screenLength*0.25F)
                            {//close enough: stay in place
                            }
                            else if(y_diff_select >= screenLength*0.25F)
                            {
                                if(this.getPos().top > attackTarget.getPos().top)
                                {//change attack motion only.
                                    if(this.getPos().right < attackTarget.getPos().left)
                                    {
                                        if(isSelected)
                                        {
                                            m_image = m_image_attack_selected;
                                        }
                                        else
                                        {
                                            m_image = m_image_attack;
                                        }
                                        // The bullet gets the same offset as the golem so it
                                        // travels along while the golem is walking.
                                        this.movePos(m_stepX,-m_stepY);
                                        m_bullet.setImage(m_bullet_image_top);
                                        m_bullet.updatePos(m_stepX,-m_stepY);
                                    }
                                    else if(this.getPos().right > attackTarget.getPos().left)
                                    {
                                        if(isSelected)
                                        {
                                            m_image = m_image_attack_inv_selected;
                                        }
                                        else
                                        {
                                            m_image = m_image_attack_inv;
                                        }
                                        this.movePos(-m_stepX, -m_stepY);
                                        m_bullet.setImage(m_bullet_image_top_inv);
                                        m_bullet.updatePos(-m_stepX,-m_stepY);
                                    }
                                    else
                                    {
                                        if(isSelected)
                                        {
                                            m_image = m_image_attack_selected;
                                        }
                                        else
                                        {
                                            m_image = m_image_attack;
                                        }
                                        this.movePos(0,-m_stepY);
                                        m_bullet.setImage(m_bullet_image_top);
                                        m_bullet.updatePos(0,-m_stepY);
                                    }
                                }
                                else if(this.getPos().top < attackTarget.getPos().top)
                                {//change attack motion only.
                                    if(this.getPos().right < attackTarget.getPos().left)
                                    {
                                        if(isSelected)
                                        {
                                            m_image = m_image_attack_selected;
                                        }
                                        else
                                        {
                                            m_image = m_image_attack;
                                        }
                                        this.movePos(m_stepX, m_stepY);
                                        m_bullet.setImage(m_bullet_image_bot);
                                        m_bullet.updatePos(m_stepX,m_stepY);
                                    }
                                    else if(this.getPos().right > attackTarget.getPos().left)
                                    {
                                        if(isSelected)
                                        {
                                            m_image = m_image_attack_inv_selected;
                                        }
                                        else
                                        {
                                            m_image = m_image_attack_inv;
                                        }
                                        this.movePos(-m_stepX, m_stepY);
                                        m_bullet.setImage(m_bullet_image_bot_inv);
                                        m_bullet.updatePos(-m_stepX,m_stepY);
                                    }
                                    else
                                    {
                                        if(isSelected)
                                        {
                                            m_image = m_image_attack_selected;
                                        }
                                        else
                                        {
                                            m_image = m_image_attack;
                                        }
                                        this.movePos(0, m_stepY);
                                        m_bullet.setImage(m_bullet_image_bot);
                                        m_bullet.updatePos(0,m_stepY);
                                    }
                                }
                            }
                            else
                            {//same row: move horizontally only
                                // Reached only when the vertical gap is small but the horizontal
                                // gap is not. If the edges are exactly equal, nothing moves this
                                // frame.
                                if(this.getPos().right < attackTarget.getPos().left)
                                {
                                    if(isSelected)
                                    {
                                        m_image = m_image_attack_selected;
                                    }
                                    else
                                    {
                                        m_image = m_image_attack;
                                    }
                                    this.movePos(m_stepX, 0);
                                    m_bullet.setImage(m_bullet_image);
                                    m_bullet.updatePos(m_stepX,0);
                                }
                                else if(this.getPos().right > attackTarget.getPos().left)
                                {
                                    if(isSelected)
                                    {
                                        m_image = m_image_attack_inv_selected;
                                    }
                                    else
                                    {
                                        m_image = m_image_attack_inv;
                                    }
                                    this.movePos(-m_stepX, 0);
                                    m_bullet.setImage(m_bullet_image_inv);
                                    m_bullet.updatePos(-m_stepX,0);
                                }
                            }
                            // Aim point on the skeleton: 2.35% of the screen width in from its
                            // left edge and 12.5% of the screen length up from its bottom.
                            float tar_x = attackTarget.getPos().left + screenWidth*.0235F; //enemy's relative position to the arrowhead
                            float tar_y = attackTarget.getPos().bottom - screenLength*0.125F;
                            float l2_x_diff = Math.abs((m_bullet.getPos().x - tar_x));
                            float l2_y_diff = Math.abs((m_bullet.getPos().y - tar_y));
                            // Straight-line distance from bullet to aim point. Each axis step is
                            // the unit direction times three golem steps. Example: a gap of 30 x
                            // 40 gives length 50, and with 10 px steps the bullet moves 18 x 24
                            // px. Signs come from the position comparisons below, since the
                            // differences are absolute values.
                            float line_length_2 = (float) Math.sqrt(l2_x_diff * l2_x_diff + l2_y_diff * l2_y_diff);
                            // If the bullet sits exactly on the aim point, the length is 0 and
                            // these ratios become NaN. That case always falls into the collision
                            // branch below, so the NaN steps are never applied.
                            float norm_x_diff_2 = l2_x_diff / line_length_2;
                            float norm_y_diff_2 = l2_y_diff / line_length_2;
                            float x_added_2 = Math.abs(norm_x_diff_2 * m_stepX * 3);
                            float y_added_2 = Math.abs(norm_y_diff_2 * m_stepY * 3);
                            // The hit threshold is 0.6% of the screen width, 6 px on a 1000 px
                            // screen. Once the bullet is closer than that, it explodes instead of
                            // moving.
                            if (line_length_2 >= screenWidth*(6.0/1000.0))
                            {
                                // The vertical tolerance is also measured against the screen
                                // width: 0.4%. Below it, the bullet is treated as level with the
                                // target and moves only horizontally.
                                if (l2_y_diff >= screenWidth*(4.0F/1000.0))
                                {
                                    //steer the bullet toward the target
                                    if(m_bullet.getPos().y > tar_y)
                                    {//change attack motion only.
                                        if(m_bullet.getPos().x < tar_x)
                                        {
                                            if(isSelected)
                                            {
                                                m_image = m_image_attack_selected;
                                            }
                                            else
                                            {
                                                m_image = m_image_attack;
                                            }
                                            m_bullet.setImage(m_bullet_image_top);
                                            // Within 13% of the screen length vertically, the flat
                                            // bullet image replaces the tilted one set just above.
                                            // Near the target, the arrow is drawn level.
                                            if(l2_y_diff < screenLength*0.13)
                                                m_bullet.setImage(m_bullet_image);
                                            m_bullet.updatePos(x_added_2, -y_added_2);
                                        }
                                        else if(m_bullet.getPos().x > tar_x)
                                        {//change attack motion only
                                            //self image right > "tar x"
                                            if(this.getPos().right > tar_x)
                                            {
                                                if(isSelected)
                                                {
                                                    m_image = m_image_attack_inv_selected;
                                                }
                                                else
                                                {
                                                    m_image = m_image_attack_inv;
                                                }
                                            }
                                            else
                                            {
                                                if(isSelected)
                                                {
                                                    m_image = m_image_attack_selected;
                                                }
                                                else
                                                {
                                                    m_image = m_image_attack;
                                                }
                                            }
                                            m_bullet.setImage(m_bullet_image_top_inv);
                                            if(l2_y_diff < screenLength*0.13)
                                                m_bullet.setImage(m_bullet_image_inv);
                                            m_bullet.updatePos(-x_added_2, -y_added_2);
                                        }
                                        else
                                        {
                                            if(isSelected)
                                            {
                                                m_image = m_image_attack_selected;
                                            }
                                            else
                                            {
                                                m_image = m_image_attack;
                                            }
                                            m_bullet.setImage(m_bullet_image_top);
                                            if(l2_y_diff < screenLength*0.13)
                                                m_bullet.setImage(m_bullet_image);
                                            m_bullet.updatePos(0, -y_added_2);
                                        }
                                    }
                                    else if(m_bullet.getPos().y < tar_y)
                                    {
                                        if(m_bullet.getPos().x < tar_x)
                                        {//change attack motion only.
                                            if(isSelected)
                                            {
                                                m_image = m_image_attack_selected;
                                            }
                                            else
                                            {
                                                m_image = m_image_attack;
                                            }
                                            m_bullet.setImage(m_bullet_image_bot);
                                            if(l2_y_diff < screenLength*0.13)
                                                m_bullet.setImage(m_bullet_image);
                                            m_bullet.updatePos(x_added_2, y_added_2);
                                        }
                                        else if(m_bullet.getPos().x > tar_x)
                                        {//change attack motion only.
                                            if(this.getPos().right > tar_x)
                                            {
                                                if(isSelected)
                                                {
                                                    m_image = m_image_attack_inv_selected;
                                                }
                                                else
                                                {
                                                    m_image = m_image_attack_inv;
                                                }
                                            }
                                            else
                                            {
                                                if(isSelected)
                                                {
                                                    m_image = m_image_attack_selected;
                                                }
                                                else
                                                {
                                                    m_image = m_image_attack;
                                                }
                                            }
                                            m_bullet.setImage(m_bullet_image_bot_inv);
                                            if(l2_y_diff < screenLength*0.13)
                                                m_bullet.setImage(m_bullet_image_inv);
                                            m_bullet.updatePos(-x_added_2, y_added_2);
                                        }
                                        else
                                        {
                                            if(isSelected)
                                            {
                                                m_image = m_image_attack_selected;
                                            }
                                            else
                                            {
                                                m_image = m_image_attack;
                                            }
                                            m_bullet.setImage(m_bullet_image_bot);
                                            // This straight-down case keeps the bottom-facing
                                            // image with no flat switch, unlike the upward case.
                                            m_bullet.updatePos(0, y_added_2);
                                        }
                                    }
                                }
                                else if(m_bullet.getPos().x < tar_x)
                                {//same height: move horizontally only
                                    if(isSelected)
                                    {
                                        m_image = m_image_attack_selected;
                                    }
                                    else
                                    {
                                        m_image = m_image_attack;
                                    }
                                    m_bullet.setImage(m_bullet_image);
                                    m_bullet.updatePos(x_added_2, 0);
                                }
                                else if(m_bullet.getPos().x > tar_x)
                                {
                                    if(this.getPos().right > tar_x)
                                    {
                                        if(isSelected)
                                        {
                                            m_image = m_image_attack_inv_selected;
                                        }
                                        else
                                        {
                                            m_image = m_image_attack_inv;
                                        }
                                    }
                                    else
                                    {
                                        if(isSelected)
                                        {
                                            m_image = m_image_attack_selected;
                                        }
                                        else
                                        {
                                            m_image = m_image_attack;
                                        }
                                    }
                                    m_bullet.setImage(m_bullet_image_inv);
                                    m_bullet.updatePos(-x_added_2, 0);
                                }
                            }
                            else
                            {//bullet reached the target
                                // collision stays true while the explosion image is shown. Damage
                                // and bullet removal are handled outside this method. The golem
                                // does not clear m_bullet here.
                                collision = true;
                                m_bullet.setImage(m_explosion_image);
                            }
                        }
                    }
                    else
                    {//target gone: pass the bullet back and go back to the field.
                        // Reset order: images, mode and target first, then the bullet is released.
                        // The bullet image is set to null before the reference is dropped, which
                        // marks it as returned.
                        if(isSelected)
                        {
                            m_image = m_image_selected;
                        }
                        else
                        {
                            m_image = m_image_normal;
                        }
                        attackMode = false;
                        curTarget = null;
                        collision = false;
                        if(m_bullet != null)
                        {
                            m_bullet.setImage(null); //pass the bullet back
                        }
                        m_bullet = null;
                    }//end of skeleton related codes piece
                }//if
                else if(attackType.equals("first_level"))
                {//guaranteed to be a first_level target
                    // Same liveness rule as for skeletons, with an index into FirstLevelObjArray.
                    // No range walking is done for this target type. Only the bullet moves.
                    if(curTarget.x < FirstLevelObjArray.size() && FirstLevelObjArray.get(curTarget.x) != null)
                    {//check the pointed object is alive before drawing.
                        //change image and attack.
                        m_image = isSelected ? m_image_attack_selected : m_image_attack;
                        if (m_bullet == null) {
                            // Unlike the skeleton case, the bullet spawns at the exact top-right
                            // corner of the golem.
                            m_bullet = new BulletObj(m_bullet_image, m_damage, this.getPos().right, this.getPos().top);
                        }
                        else
                        {
                            // Aim point is offset from the target's stored position by 5.8% of the
                            // screen width and 9.375% of the screen length.
                            float tar_x = FirstLevelObjArray.get(curTarget.x).getPosX()+screenWidth*0.058F;
                            float x_diff = Math.abs((tar_x - m_bullet.getPos().x));
                            float tar_y = FirstLevelObjArray.get(curTarget.x).getPosY()+screenLength*0.09375F;
                            float y_diff = Math.abs((tar_y - m_bullet.getPos().y));
                            float line_length = (float) Math.sqrt(x_diff * x_diff + y_diff * y_diff);
                            float norm_x_diff = x_diff / line_length;
                            float norm_y_diff = y_diff / line_length;
                            float x_added = Math.abs(norm_x_diff * m_stepX * 3);
                            float y_added = Math.abs(norm_y_diff * m_stepY * 3);
                            // Same arrival rule as the skeleton branch: closer than 0.6% of the
                            // screen width means a hit. A zero length gives NaN steps, but those
                            // only occur inside this hit branch's else path, where they are
                            // unused.
                            if (line_length >= screenWidth*(6.0/1000.0))
                            {
                                if (y_diff >= screenWidth*(4.0F/1000.0))
                                {
                                    //steer the bullet toward the target
                                    if(m_bullet.getPos().y > tar_y)
                                    {
                                        if(m_bullet.getPos().x < tar_x)
                                        {
                                            if(isSelected)
                                            {
                                                m_image = m_image_attack_selected;
                                            }
                                            else
                                            {
                                                m_image = m_image_attack;
                                            }
                                            m_bullet.setImage(m_bullet_image_top);
                                            if(y_diff < screenLength*0.13)
                                                m_bullet.setImage(m_bullet_image);
                                            m_bullet.updatePos(x_added, -y_added);
                                        }
                                        else if(m_bullet.getPos().x > tar_x)
                                        {
                                            if(this.getPos().right > tar_x)
                                            {
                                                if(isSelected)
                                                {
                                                    m_image = m_image_attack_inv_selected;
                                                }
                                                else
                                                {
                                                    m_image = m_image_attack_inv;
                                                }
                                            }
                                            else
                                            {
                                                if(isSelected)
                                                {
                                                    m_image = m_image_attack_selected;
                                                }
                                                else
                                                {
                                                    m_image = m_image_attack;
                                                }
                                            }
                                            m_bullet.setImage(m_bullet_image_top_inv);
                                            if(y_diff < screenLength*0.13)
                                                m_bullet.setImage(m_bullet_image_inv);
                                            m_bullet.updatePos(-x_added, -y_added);
                                        }
                                        else
                                        {
                                            if(isSelected)
                                            {
                                                m_image = m_image_attack_selected;
                                            }
                                            else
                                            {
                                                m_image = m_image_attack;
                                            }
                                            m_bullet.setImage(m_bullet_image_top);
                                            if(y_diff < screenLength*0.13)
                                                m_bullet.setImage(m_bullet_image);
                                            m_bullet.updatePos(0, -y_added);
                                        }
                                    }
                                    else if(m_bullet.getPos().y < tar_y)
                                    {
                                        if(m_bullet.getPos().x < tar_x)
                                        {
                                            if(isSelected)
                                            {
                                                m_image = m_image_attack_selected;
                                            }
                                            else
                                            {
                                                m_image = m_image_attack;
                                            }
                                            m_bullet.setImage(m_bullet_image_bot);
                                            if(y_diff < screenLength*0.13)
                                                m_bullet.setImage(m_bullet_image);
                                            m_bullet.updatePos(x_added, y_added);
                                        }
                                        else if(m_bullet.getPos().x > tar_x)
                                        {
                                            if(this.getPos().right > tar_x)
                                            {
                                                if(isSelected)
                                                {
                                                    m_image = m_image_attack_inv_selected;
                                                }
                                                else
                                                {
                                                    m_image = m_image_attack_inv;
                                                }
                                            }
                                            else
                                            {
                                                if(isSelected)
                                                {
                                                    m_image = m_image_attack_selected;
                                                }
                                                else
                                                {
                                                    m_image = m_image_attack;
                                                }
                                            }
                                            m_bullet.setImage(m_bullet_image_bot_inv);
                                            if(y_diff < screenLength*0.13)
                                                m_bullet.setImage(m_bullet_image_inv);
                                            m_bullet.updatePos(-x_added, y_added);
                                        }
                                        else
                                        {
                                            if(isSelected)
                                            {
                                                m_image = m_image_attack_selected;
                                            }
                                            else
                                            {
                                                m_image = m_image_attack;
                                            }
                                            m_bullet.setImage(m_bullet_image_bot);
                                            m_bullet.updatePos(0, y_added);
                                        }
                                    }
                                }
                                else if(m_bullet.getPos().x < tar_x)
                                {//same height: move horizontally only
                                    if(isSelected)
                                    {
                                        m_image = m_image_attack_selected;
                                    }
                                    else
                                    {
                                        m_image = m_image_attack;
                                    }
                                    m_bullet.setImage(m_bullet_image);
                                    m_bullet.updatePos(x_added, 0);
                                }
                                else if(m_bullet.getPos().x > tar_x)
                                {
                                    if(this.getPos().right > tar_x)
                                    {
                                        if(isSelected)
                                        {
                                            m_image = m_image_attack_inv_selected;
                                        }
                                        else
                                        {
                                            m_image = m_image_attack_inv;
                                        }
                                    }
                                    else
                                    {
                                        if(isSelected)
                                        {
                                            m_image = m_image_attack_selected;
                                        }
                                        else
                                        {
                                            m_image = m_image_attack;
                                        }
                                    }
                                    m_bullet.setImage(m_bullet_image_inv);
                                    m_bullet.updatePos(-x_added, 0);
                                }
                            }
                            else
                            {
                                collision = true; //take the damage, and then destroy the bullet.
                                m_bullet.setImage(m_explosion_image);
                            }
                        }
                    }
                    else
                    {//target gone: pass the bullet back and go back to the field.
                        if(isSelected)
                        {
                            m_image = m_image_selected;
                        }
                        else
                        {
                            m_image = m_image_normal;
                        }
                        attackMode = false;
                        if(m_bullet != null)
                        {
                            m_bullet.setImage(null); //pass the bullet back
                        }
                        m_bullet = null;
                        collision = false;
                        curTarget = null;
                    }//end else
                }//if(attackType.equals("first_level"))
                else if(attackType.equals("enemy_tower"))
                {//guaranteed to be a tower target
                    // A tower is only a valid target while its slot exists, is non-null and has
                    // tag 2. Any other tag ends the attack as if the tower were gone.
                    if(curTarget.x < towerArray.size() && towerArray.get(curTarget.x) != null && towerArray.get(curTarget.x).tag == 2)
                    {
                        //change image and attack.
                        if(isSelected)
                        {
                            m_image = m_image_attack_selected;
                        }
                        else
                        {
                            m_image = m_image_attack;
                        }
                        if (m_bullet == null)
                        {
                            m_bullet = new BulletObj(m_bullet_image, m_damage, this.getPos().right, this.getPos().top);
                        }
                        else
                        {
                            // The aim point uses the same offsets as the first_level branch.
                            float tar_x = towerArray.get(curTarget.x).getPosX() + screenWidth*0.058F;
                            float x_diff = Math.abs((tar_x - m_bullet.getPos().x));
                            float tar_y = towerArray.get(curTarget.x).getPosY() + screenLength*0.09375F;
                            float y_diff = Math.abs((tar_y - m_bullet.getPos().y));
                            float line_length = (float) Math.sqrt(x_diff * x_diff + y_diff * y_diff);
                            float norm_x_diff = x_diff / line_length;
                            float norm_y_diff = y_diff / line_length;
                            float x_added = Math.abs(norm_x_diff * m_stepX * 3);
                            float y_added = Math.abs(norm_y_diff * m_stepY * 3);
                            // Arrival threshold and steering rules are identical to the
                            // first_level branch. Changes to one usually need mirroring in the
                            // others.
                            if (line_length >= screenWidth*(6.0/1000.0))
                            {
                                if (y_diff >= screenWidth*(4.0F/1000.0))
                                {
                                    //steer the bullet toward the target
                                    if(m_bullet.getPos().y > tar_y)
                                    {
                                        if(m_bullet.getPos().x < tar_x)
                                        {
                                            if(isSelected)
                                            {
                                                m_image = m_image_attack_selected;
                                            }
                                            else
                                            {
                                                m_image = m_image_attack;
                                            }
                                            m_bullet.setImage(m_bullet_image_top);
                                            if(y_diff < screenLength*0.13)
                                                m_bullet.setImage(m_bullet_image);
                                            m_bullet.updatePos(x_added, -y_added);
                                        }
                                        else if(m_bullet.getPos().x > tar_x)
                                        {
                                            if(this.getPos().right > tar_x)
                                            {
                                                if(isSelected)
                                                {
                                                    m_image = m_image_attack_inv_selected;
                                                }
                                                else
                                                {
                                                    m_image = m_image_attack_inv;
                                                }
                                            }
                                            else
                                            {
                                                if(isSelected)
                                                {
                                                    m_image = m_image_attack_selected;
                                                }
                                                else
                                                {
                                                    m_image = m_image_attack;
                                                }
                                            }
                                            m_bullet.setImage(m_bullet_image_top_inv);
                                            if(y_diff < screenLength*0.13)
                                                m_bullet.setImage(m_bullet_image_inv);
                                            m_bullet.updatePos(-x_added, -y_added);
                                        }
                                        else
                                        {
                                            if(isSelected)
                                            {
                                                m_image = m_image_attack_selected;
                                            }
                                            else
                                            {
                                                m_image = m_image_attack;
                                            }
                                            m_bullet.setImage(m_bullet_image_top);
                                            if(y_diff < screenLength*0.13)
                                                m_bullet.setImage(m_bullet_image);
                                            m_bullet.updatePos(0, -y_added);
                                        }
                                    }
                                    else if(m_bullet.getPos().y < tar_y)
                                    {
                                        if(m_bullet.getPos().x < tar_x)
                                        {
                                            if(isSelected)
                                            {
                                                m_image = m_image_attack_selected;
                                            }
                                            else
                                            {
                                                m_image = m_image_attack;
                                            }
                                            m_bullet.setImage(m_bullet_image_bot);
                                            if(y_diff < screenLength*0.13)
                                                m_bullet.setImage(m_bullet_image);
                                            m_bullet.updatePos(x_added, y_added);
                                        }
                                        else if(m_bullet.getPos().x > tar_x)
                                        {
                                            if(this.getPos().right > tar_x)
                                            {
                                                if(isSelected)
                                                {
                                                    m_image = m_image_attack_inv_selected;
                                                }
                                                else
                                                {
                                                    m_image = m_image_attack_inv;
                                                }
                                            }
                                            else
                                            {
                                                if(isSelected)
                                                {
                                                    m_image = m_image_attack_selected;
                                                }
                                                else
                                                {
                                                    m_image = m_image_attack;
                                                }
                                            }
                                            m_bullet.setImage(m_bullet_image_bot_inv);
                                            if(y_diff < screenLength*0.13)
                                                m_bullet.setImage(m_bullet_image_inv);
                                            m_bullet.updatePos(-x_added, y_added);
                                        }
                                        else
                                        {
                                            if(isSelected)
                                            {
                                                m_image = m_image_attack_selected;
                                            }
                                            else
                                            {
                                                m_image = m_image_attack;
                                            }
                                            m_bullet.setImage(m_bullet_image_bot);
                                            m_bullet.updatePos(0, y_added);
                                        }
                                    }
                                }
                                else if(m_bullet.getPos().x < tar_x)
                                {//same height: move horizontally only
                                    if(isSelected)
                                    {
                                        m_image = m_image_attack_selected;
                                    }
                                    else
                                    {
                                        m_image = m_image_attack;
                                    }
                                    m_bullet.setImage(m_bullet_image);
                                    m_bullet.updatePos(x_added, 0);
                                }
                                else if(m_bullet.getPos().x > tar_x)
                                {
                                    if(this.getPos().right > tar_x)
                                    {
                                        if(isSelected)
                                        {
                                            m_image = m_image_attack_inv_selected;
                                        }
                                        else
                                        {
                                            m_image = m_image_attack_inv;
                                        }
                                    }
                                    else
                                    {
                                        if(isSelected)
                                        {
                                            m_image = m_image_attack_selected;
                                        }
                                        else
                                        {
                                            m_image = m_image_attack;
                                        }
                                    }
                                    m_bullet.setImage(m_bullet_image_inv);
                                    m_bullet.updatePos(-x_added, 0);
                                }
                            }
                            else
                            {
                                collision = true; //take the damage, and then destroy the bullet.
                                m_bullet.setImage(m_explosion_image);
                            }
                        }//end else bullet has been created.
                    }
                    else
                    {
                        //tower is gone or its tag is no longer 2
                        if(isSelected)
                        {
                            m_image = m_image_selected;
                        }
                        else
                        {
                            m_image = m_image_normal;
                        }
                        attackMode = false;
                        if(m_bullet != null)
                        {
                            m_bullet.setImage(null); //pass the bullet back
                        }
                        m_bullet = null;
                        collision = false;
                        curTarget = null;
                    }
                }//end else if
                else if(attackType.equals("e_fortress"))
                {
                    // The fortress needs no index; a null yourFortress is the only end condition
                    // for this attack type.
                    if(yourFortress == null)
                    {
                        if(isSelected)
                        {
                            m_image = m_image_selected;
                        }
                        else
                        {
                            m_image = m_image_normal;
                        }
                        attackMode = false;
                        curTarget = null;
                        collision = false;
                        if(m_bullet != null)
                        {
                            m_bullet.setImage(null); //pass the bullet back
                        }
                        m_bullet = null;
                    }
                    else//the player's fortress still stands
                    {
                        // target_x is signed, unlike the other branches: positive while the
                        // fortress is to the right of the golem's front edge. target_y is
                        // absolute.
                        float target_x = yourFortress.getPosX() - this.getPos().right;
                        float target_y = Math.abs(yourFortress.getPosY() - this.getPos().top);
                        float length_self_tar = (float) Math.sqrt(target_x * target_x + target_y * target_y);
                        float x_select_ratio = target_x / length_self_tar;
                        float y_select_ratio = target_y / length_self_tar;
                        float x_added_select = Math.abs(x_select_ratio * m_stepX);
                        // Vertical approach runs at twice the step height. For example, with both
                        // steps at 10 px and a direction of 0.6 x 0.8, the golem moves 6 px across
                        // and 16 px vertically.
                        float y_added_select = Math.abs(y_select_ratio * m_stepY * 2);
                        // Golem walks until it is within 17.6% of the screen width horizontally
                        // and 31.25% of the screen length vertically. Either gap being too large
                        // keeps it walking.
                        if (target_x > screenWidth*0.176 || target_y > screenLength*(0.3125F))//fortress attack range
                        {
                            //just move toward selected fortress
                            if(this.getPos().top > yourFortress.getPosY())
                            {
                                // Once horizontally in range, the golem walks only vertically, so
                                // it never overshoots past the fortress.
                                if(target_x > screenWidth*0.176)
                                    this.movePos(x_added_select, -y_added_select);
                                else
                                    this.movePos(0, -y_added_select);
                            }
                            else if(this.getPos().top < yourFortress.getPosY())
                            {
                                if(target_x > screenWidth*0.176)
                                    this.movePos(x_added_select, y_added_select);
                                else
                                    this.movePos(0, y_added_select);
                            }
                            else
                                this.movePos(x_added_select, 0.0F);
                        }
                        else
                        {
                            if(isSelected)
                            {
                                m_image = m_image_attack_selected;
                            }
                            else
                            {
                                m_image = m_image_attack;
                            }
                            if (m_bullet == null) {
                                m_bullet = new BulletObj(m_bullet_image, m_damage, this.getPos().right, this.getPos().top);
                            }
                            else
                            {//update bullet moving toward attack target
                                // tar_x is the signed horizontal distance from the bullet to the
                                // fortress's stored x, not a coordinate. It goes negative once the
                                // bullet passes that x.
                                float tar_x = yourFortress.getPosX() - m_bullet.getPos().x;
                                float tar_y = yourFortress.getPosY() + screenLength*0.1F;
                                float y_diff_select2 = Math.abs((tar_y - m_bullet.getPos().y));
                                float line_length_2 = (float) Math.sqrt(tar_x * tar_x + y_diff_select2 * y_diff_select2);
                                float norm_x_diff_2 = tar_x / line_length_2;
                                float norm_y_diff_2 = y_diff_select2 / line_length_2;
                                float x_added_2 = Math.abs(norm_x_diff_2 * m_stepX * 3);
                                float y_added_2 = Math.abs(norm_y_diff_2 * m_stepY * 3);
                                // The bullet keeps flying until it is at least 7.9% of the screen
                                // width past the fortress x and within 0.625% of the screen length
                                // vertically. Both must hold before it explodes. On a 1000 px wide
                                // screen, that means 79 px past.
                                if (tar_x >= screenWidth*(-0.079) || y_diff_select2 >= screenLength*0.00625)
                                {
                                    // If the bullet is exactly at tar_y but still outside the
                                    // horizontal bound, neither branch runs and it stays in place
                                    // for this frame.
                                    if(m_bullet.getPos().y > tar_y)
                                    {
                                        m_bullet.setImage(m_bullet_image_top);
                                        // Past the horizontal bound, only vertical correction
                                        // remains, so the bullet drifts straight up or down onto
                                        // the aim height.
                                        if(tar_x >= screenWidth*(-0.079))
                                        {
                                            m_bullet.updatePos(x_added_2, -y_added_2);
                                        }
                                        else
                                        {
                                            m_bullet.updatePos(0.0F, -y_added_2);
                                        }
                                    }
                                    else if(m_bullet.getPos().y < tar_y)
                                    {
                                        m_bullet.setImage(m_bullet_image_bot);
                                        if(tar_x >= screenWidth*(-0.079))
                                        {
                                            m_bullet.updatePos(x_added_2, y_added_2);
                                        }
                                        else
                                        {
                                            m_bullet.updatePos(0.0F, y_added_2);
                                        }
                                    }
                                }
                                else
                                {
                                    // Unlike the other branches, the bullet image is not flipped
                                    // for direction. The golem in this branch always fires
                                    // rightward.
                                    collision = true;
                                    m_bullet.setImage(m_explosion_image);
                                }
                            }
                        }
                    }

                }//end else if(attackType..)
            }//end else target != null.
        }
    }

    public class BulletObj{
        private Bitmap m_image;
        private int m_damage;
        private float m_posX;
        private float m_posY;
        private PointF m_pos;
        BulletObj(Bitmap image, int damage, float x1, float y1){
            m_image = image;
            m_damage = damage;
            m_posX = x1;
            m_posY = y1;
            m_pos = new PointF(m_posX, m_posY);
        }
        public Bitmap getImage() {
            return m_image;
        }
        public void setImage(Bitmap image) {
            m_image = image;
        }
        public int giveDamage() {
            return m_damage;
        }
        public void setDamage(int damage) {
            m_damage = damage;
        }
        public void setPos(float x1, float y1){
            m_posX = x1;
            m_posY = y1;
        }
        public PointF getPos(){
            return m_pos;
        }
        /**
         * Moves the point returned by getPos by the given offsets. The separate x and y fields are
         * not updated, and setPos changes only those fields, not the returned point.
         */
        public void updatePos(float x1, float y1){
            m_pos.x += x1;
            m_pos.y += y1;
        }
    }//bulletObj

    /**
     * A unit that walks toward its current target and switches to attack images once it is close.
     * curTarget.x is an index into the list named by attackType.
     */
    public class soldierObject extends mobileObject{
        public soldierObject(int tag, float x1, float y1, int health, int magic,
                      Bitmap image_normal, Bitmap image_attack, Bitmap image_inv, Bitmap image_inv_attack,
                      Bitmap image_selected, Bitmap image_attack_selected, Bitmap image_inv_selected,
                      Bitmap image_inv_attack_selected, float attackRange, float sightRange, String title, String type,
                      int capacity, Bitmap image_walk_normal, Bitmap image_attack_normal, Bitmap image_death_normal,
                      Bitmap image_walk_inv, Bitmap image_attack_inv, Bitmap image_death_inv, Bitmap battleBackground,
                      Bitmap bulletPic){
            super(tag, x1, y1, health, magic, image_normal, image_attack, image_inv, image_inv_attack,
                    image_selected, image_attack_selected, image_inv_selected, image_inv_attack_selected,
                    attackRange, sightRange, title, type, capacity, image_walk_normal, image_attack_normal,
                    image_death_normal, image_walk_inv, image_attack_inv, image_death_inv, battleBackground, bulletPic);
        }
        mobileObject attackTarget = null;
        public void enemySense(boolean system) {
            for(int i = 0; i < FirstLevelObjArray.size(); i++){
                if(FirstLevelObjArray.get(i) != null){
                    // Distances are measured from this unit's right edge to the object's position,
                    // so the unit's own width does not count toward range.
                    float xDis = Math.abs(getPos().right - FirstLevelObjArray.get(i).getPosX());
                    float yDis = Math.abs(getPos().top - FirstLevelObjArray.get(i).getPosY());
                    // A current target of any kind but "skeleton" is replaced by the first
                    // first-level object in range, so first-level objects take priority over a
                    // tower or fortress target. A "skeleton" target is never replaced here.
                    if(curTarget != null && !attackType.equals("skeleton")){
                        // First-level range is a box rather than a circle: 0.118 of the screen
                        // width horizontally and a quarter of the screen length vertically. On a
                        // 1000-wide screen that is 118 pixels in x.
                        if(xDis <= screenWidth*0.118F && yDis <= screenLength*0.25F) {
                            curTarget = new Point(i, 0);
                            attackMode = true;
                            attackType = "first_level";
                            break;
                        }
                    }else if(curTarget == null && xDis <= screenWidth*0.118F && yDis <= screenLength*0.25F){
                        curTarget = new Point(i, 0);
                        attackMode = true;
                        attackType = "first_level";
                        break;
                    }
                }
            }
            // The fortress is checked after first-level objects, so it can override their choice.
            // Only the x distance is used, so vertical position never matters for the fortress.
            if(yourFortress != null){//Check fortress
                float xDis2 = Math.abs(getPos().right - yourFortress.getPosX());
                if(curTarget == null){
                    // With no target, the fortress is taken within 0.15 of the screen width. When
                    // the unit is already engaged, the switch needs it closer: 0.05 from a
                    // first-level target, 0.1 from a tower or skeleton.
                    if(xDis2 <= screenWidth*0.15F) {
                        // For "e_fortress" the point's x value is a fixed 1, not a list index.
                        // getCurTarget never reads it for this type.
                        curTarget = new Point(1, 0);
                        attackMode = true;
                        attackType = "e_fortress";
                    }
                }else if(curTarget != null){
                    if(attackType.equals("first_level")){
                        if(xDis2 <= screenWidth*0.05F) {
                            curTarget = new Point(1, 0);
                            attackMode = true;
                            attackType = "e_fortress";
                        }
                    }else if(attackType.equals("enemy_tower") || attackType.equals("skeleton")){
                        if(xDis2 <= screenWidth*0.1F) {
                            curTarget = new Point(1, 0);
                            attackMode = true;
                            attackType = "e_fortress";
                        }
                    }
                }
            }
            for(int j = 0; j < towerArray.size(); j++){
                // Only towers whose tag is 2 are attacked. Other towers in the list are skipped.
                if(towerArray.get(j) != null && towerArray.get(j).tag == 2) {
                    float xDis3 = Math.abs(getPos().right - towerArray.get(j).getPosX());
                    float yDis3 = Math.abs(getPos().top - towerArray.get(j).getPosY());
                    float distance = (float) Math.sqrt(xDis3 * xDis3 + yDis3 * yDis3);

                    // While a skeleton is the target, a tower takes over only if the skeleton is
                    // more than 0.06 of the screen width farther away than the tower. The margin
                    // stops the target flipping back and forth when both are about equally close.
                    if(curTarget != null && attackType.equals("skeleton")) {
                        if (curTarget.x < enemyUnitArchive.size() && enemyUnitArchive.get(curTarget.x) != null) {
                            mobileObject target = enemyUnitArchive.get(curTarget.x);
                            xDis3 = Math.abs(getPos().right - target.getPos().left);
                            yDis3 = Math.abs(getPos().top - target.getPos().top);
                            float distance2 = (float) Math.sqrt(xDis3 * xDis3 + yDis3 * yDis3);
                            if(distance2 > distance+screenWidth*0.06F) {
                                // The second point value is 1 here but 0 in the other tower
                                // branch. getCurTarget reads only the x index for towers.
                                curTarget = new Point(j, 1);
                                attackMode = true;
                                attackType = "enemy_tower";
                                break;
                            }
                        }
                    }else if(distance <= screenWidth*0.18F){
                        curTarget = new Point(j, 0);
                        attackMode = true;
                        attackType = "enemy_tower";
                        break;
                    }
                }
            }
            // Enemy units are checked last. Whichever of these loops assigns a target last wins,
            // so the order of the loops sets the priority.
            for(int i = 0; i < enemyUnitArchive.size(); i++){
                if(enemyUnitArchive.get(i) != null){
                    float xDis2 = Math.abs(getPos().right - enemyUnitArchive.get(i).getPos().left);
                    float yDis2 = Math.abs(getPos().top - enemyUnitArchive.get(i).getPos().top);
                    float distance = (float) Math.sqrt(xDis2*xDis2+yDis2*yDis2);
                    if(curTarget != null && attackType.equals("skeleton")){
                        if (curTarget.x < enemyUnitArchive.size() && enemyUnitArchive.get(curTarget.x) != null) {
                            mobileObject target = enemyUnitArchive.get(curTarget.x);
                            xDis2 = Math.abs(getPos().right - target.getPos().left);
                            yDis2 = Math.abs(getPos().top - target.getPos().top);
                            float distance2 = (float) Math.sqrt(xDis2*xDis2+yDis2*yDis2);
                            // A closer skeleton replaces the current one only when it beats it by
                            // the 0.06 width margin and is a different index. Without the index
                            // check, a skeleton could be compared against itself.
                            if (distance2 > distance+screenWidth*0.06F && curTarget.x != i){
                                curTarget = new Point(i, 1);
                                attackMode = true;
                                attackType = "skeleton";
                                break;
                            }
                        }
                    }else if(curTarget != null &&  (attackType.equals("e_fortress") || attackType.equals("first_level") ||
                            attackType.equals("enemy_tower"))){
                        // Lich and darklord units are recognised by comparing the current frame
                        // with every loaded variant using Bitmap.sameAs, which compares pixel
                        // content. A new frame added for these units must be added to all three
                        // lists of checks.
                        if(enemyUnitArchive.get(i).getImage().sameAs(lich) || enemyUnitArchive.get(i).getImage().sameAs(lich_attack) ||
                                enemyUnitArchive.get(i).getImage().sameAs(lich_inv) || enemyUnitArchive.get(i).getImage().sameAs(lich_attack_inv)||
                                enemyUnitArchive.get(i).getImage().sameAs(lich_select) || enemyUnitArchive.get(i).getImage().sameAs(lich_attack_select) ||
                                enemyUnitArchive.get(i).getImage().sameAs(lich_inv_select) || enemyUnitArchive.get(i).getImage().sameAs(lich_attack_inv_select)||
                                enemyUnitArchive.get(i).getImage().sameAs(darklord) || enemyUnitArchive.get(i).getImage().sameAs(darklord_attack) ||
                                enemyUnitArchive.get(i).getImage().sameAs(darklord_inv) || enemyUnitArchive.get(i).getImage().sameAs(darklord_attack_inv)||
                                enemyUnitArchive.get(i).getImage().sameAs(darklord_select) || enemyUnitArchive.get(i).getImage().sameAs(darklord_attack_select) ||
                                enemyUnitArchive.get(i).getImage().sameAs(darklord_inv_select) || enemyUnitArchive.get(i).getImage().sameAs(darklord_attack_inv_select)){
                            // Lich and darklord units are engaged from 0.2 of the screen width.
                            // All other enemy units need to be within 0.12.
                            if(distance < screenWidth*0.2F){
                                curTarget = new Point(i, 1);
                                attackMode = true;
                                attackType = "skeleton";
                                break;
                            }
                        }else{
                            if(distance < screenWidth*0.12F){
                                curTarget = new Point(i, 1);
                                attackMode = true;
                                attackType = "skeleton";
                                break;
                            }
                        }
                    }else if(enemyUnitArchive.get(i).getImage().sameAs(lich) || enemyUnitArchive.get(i).getImage().sameAs(lich_attack) ||
                            enemyUnitArchive.get(i).getImage().sameAs(lich_inv) || enemyUnitArchive.get(i).getImage().sameAs(lich_attack_inv)||
                            enemyUnitArchive.get(i).getImage().sameAs(lich_select) || enemyUnitArchive.get(i).getImage().sameAs(lich_attack_select) ||
                            enemyUnitArchive.get(i).getImage().sameAs(lich_inv_select) || enemyUnitArchive.get(i).getImage().sameAs(lich_attack_inv_select)||
                            enemyUnitArchive.get(i).getImage().sameAs(darklord) || enemyUnitArchive.get(i).getImage().sameAs(darklord_attack) ||
                            enemyUnitArchive.get(i).getImage().sameAs(darklord_inv) || enemyUnitArchive.get(i).getImage().sameAs(darklord_attack_inv)||
                            enemyUnitArchive.get(i).getImage().sameAs(darklord_select) || enemyUnitArchive.get(i).getImage().sameAs(darklord_attack_select) ||
                            enemyUnitArchive.get(i).getImage().sameAs(darklord_inv_select) || enemyUnitArchive.get(i).getImage().sameAs(darklord_attack_inv_select)){
                        if(distance < screenWidth*0.2F){
                            curTarget = new Point(i, 1);
                            attackMode = true;
                            attackType = "skeleton";
                            break;
                        }
                    }else{
                        if(distance < screenWidth*0.12F){
                            curTarget = new Point(i, 1);
                            attackMode = true;
                            attackType = "skeleton";
                            break;
                        }
                    }
                }
            }
        }
        /**
         * Checks that the current target still exists and is within range, and returns it. When
         * the target is gone or out of range, the target is cleared, attack mode ends and the
         * sprite goes back to the idle image (the selected variant if the unit is selected). In
         * that case the method returns null.
         */
        public Point getCurTarget(){
            if(curTarget == null) {
                if(isSelected){
                    m_image = m_image_selected;
                }else{
                    m_image = m_image_normal;
                }
                attackMode = false;
                return null;
            }
            if(attackType.equals("skeleton")){
                // An index past the end of the list, or a null entry, means the target was
                // removed, so the target is cleared.
                if(curTarget.x < enemyUnitArchive.size() && enemyUnitArchive.get(curTarget.x) != null) {
                    attackTarget = enemyUnitArchive.get(curTarget.x);
                    float xDis2 = Math.abs(getPos().right - attackTarget.getPos().left);
                    float yDis2 = Math.abs(getPos().top - attackTarget.getPos().top);
                    float distance = (float) Math.sqrt(xDis2*xDis2+yDis2*yDis2);
                    // The range to keep a target is a little larger than the range to pick it up:
                    // 0.22 against 0.2 for lich and darklord, and 0.13 against 0.12 for others.
                    // This gap keeps a unit at the edge of range from dropping and regaining its
                    // target on every update.
                    if(attackTarget.getImage().sameAs(lich) || attackTarget.getImage().sameAs(lich_attack) ||
                            attackTarget.getImage().sameAs(lich_inv) || attackTarget.getImage().sameAs(lich_attack_inv)||
                            attackTarget.getImage().sameAs(lich_select) || attackTarget.getImage().sameAs(lich_attack_select) ||
                            attackTarget.getImage().sameAs(lich_inv_select) || attackTarget.getImage().sameAs(lich_attack_inv_select)||
                            attackTarget.getImage().sameAs(darklord) || attackTarget.getImage().sameAs(darklord_attack) ||
                            attackTarget.getImage().sameAs(darklord_inv) || attackTarget.getImage().sameAs(darklord_attack_inv)||
                            attackTarget.getImage().sameAs(darklord_select) || attackTarget.getImage().sameAs(darklord_attack_select) ||
                            attackTarget.getImage().sameAs(darklord_inv_select) || attackTarget.getImage().sameAs(darklord_attack_inv_select)){
                        if(distance > screenWidth*0.22F){
                            if(isSelected){
                                m_image = m_image_selected;
                            }else{
                                m_image = m_image_normal;
                            }
                            attackMode = false;
                            curTarget = null;
                        }
                    }else{
                        if(distance > screenWidth*0.13F){
                            if(isSelected){
                                m_image = m_image_selected;
                            }else{
                                m_image = m_image_normal;
                            }
                            attackMode = false;
                            curTarget = null;
                        }
                    }
                }else{
                    if(isSelected){
                        m_image = m_image_selected;
                    }else{
                        m_image = m_image_normal;
                    }
                    attackMode = false;
                    curTarget = null;
                }
                return curTarget;
            }else if(attackType.equals("first_level")){
                if(curTarget.x < FirstLevelObjArray.size() && FirstLevelObjArray.get(curTarget.x) != null) {
                    double xDis2 = Math.abs(getPos().right - (FirstLevelObjArray.get(curTarget.x).getPosX()));
                    double yDis2 = Math.abs(getPos().top - (FirstLevelObjArray.get(curTarget.x).getPosY()));
                    // For first-level objects the keep range is 0.125 of the width in x and a
                    // quarter of the length in y. This is slightly larger than the 0.118 pickup
                    // range.
                    if (xDis2 > screenWidth * 0.125F || yDis2 > screenLength * 0.25F) {
                        if(isSelected){
                            m_image = m_image_selected;
                        }else{
                            m_image = m_image_normal;
                        }
                        attackMode = false;
                        curTarget = null;
                    }
                }else{
                    if(isSelected){
                        m_image = m_image_selected;
                    }else{
                        m_image = m_image_normal;
                    }
                    attackMode = false;
                    curTarget = null;
                }
                return curTarget;
            }else if(attackType.equals("enemy_tower")){
                // The tag-2 check is repeated because the entry at this index may have changed
                // since the target was chosen.
                if(curTarget.x < towerArray.size() && towerArray.get(curTarget.x) != null && towerArray.get(curTarget.x).tag == 2) {
                    float xDis = Math.abs(getPos().right - towerArray.get(curTarget.x).getPosX());
                    float yDis = Math.abs(getPos().top - towerArray.get(curTarget.x).getPosY());
                    float distance = (float) Math.sqrt(xDis * xDis + yDis * yDis);
                    // Towers are kept within 0.2 of the screen width, slightly more than the 0.18
                    // pickup range.
                    if (distance > screenWidth * 0.2F) {
                        if(isSelected){
                            m_image = m_image_selected;
                        }else{
                            m_image = m_image_normal;
                        }
                        attackMode = false;
                        curTarget = null;
                    }
                }else{
                    if(isSelected){
                        m_image = m_image_selected;
                    }else{
                        m_image = m_image_normal;
                    }
                    attackMode = false;
                    curTarget = null;
                }
                return curTarget;
            }else if(attackType.equals("e_fortress")){
                if(yourFortress == null){
                    if(isSelected){
                        m_image = m_image_selected;
                    }else{
                        m_image = m_image_normal;
                    }
                    attackMode = false;
                    curTarget = null;
                }else {
                    double xDis2 = Math.abs(getPos().right - yourFortress.getPosX());
                    double yDis2 = Math.abs(getPos().top - yourFortress.getPosY());
                    // The fortress is kept while it is within a quarter of the screen width in x.
                    // The computed y distance plays no part in this.
                    if (xDis2 > screenWidth * 0.25F){
                        if(isSelected){
                            m_image = m_image_selected;
                        }else{
                            m_image = m_image_normal;
                        }
                        attackMode = false;
                        curTarget = null;
                    }
                }
                return curTarget;
            }
            // Reached only when attackType has some other value. The target is left set, but the
            // caller still gets null.
            return null;
        }

        //Attack
        public void Attack() {

            if (curTarget == null) {

                if (isSelected)
                    m_image = m_image_selected;
                else
                    m_image = m_image_normal;

                attackMode = false;
            }
            else {

                // Step size per call is 0.1 meter in pixels. At 10 pixels per meter the soldier
                // moves up to 1 pixel per update along each axis.
                float speedX = 0.1f * pixelPerMeterX;
                float speedY = 0.1f * pixelPerMeterY;

                if(attackType.equals("skeleton")) {

                    // The index is checked against the current size, so a shrunk archive drops the
                    // target instead of throwing.
                    if(curTarget.x < enemyUnitArchive.size() && enemyUnitArchive.get(curTarget.x) != null) {

                        attackTarget = enemyUnitArchive.get(curTarget.x);

                        // Aims just past the skeleton's left edge, 1/32 of the screen width. On a
                        // 1920-pixel width that is 60 pixels in.
                        float targetX = attackTarget.getPos().left + (.03125f * screenWidth); //Target X position in pixels
                        float remainderX = Math.abs(targetX - getPos().right); //Absolute distance

                        float targetY = attackTarget.getPos().top;
                        float remainderY = Math.abs(getPos().top - targetY);

                        // The straight-line distance splits the step into x and y parts, so
                        // diagonal steps keep roughly the same speed. For a distance of 30
                        // horizontal and 40 vertical, the hypotenuse is 50 and the parts are 0.6
                        // and 0.8 of the speed.
                        float hypValue = (float) Math.sqrt(remainderX * remainderX + remainderY * remainderY); //hypotenuse value

                        float moveX = Math.abs(speedX * (remainderX / hypValue)); //when moving in X direction
                        float moveY = Math.abs(speedY * (remainderY / hypValue)); //when moving in Y direction


                        // Arrival radius is 0.4% of screen width, 7.68 pixels at 1920. Inside it
                        // the soldier stops and shows attack art. When the distance is zero, the
                        // NaN steps computed above are never applied.
                        if (hypValue >= screenWidth * 0.004) {

                            if (isSelected)
                                m_image = m_image_selected;
                            else
                                m_image = m_image_normal;

                            // A vertical dead zone of 0.3% of screen length, 3.24 pixels at 1080,
                            // avoids jitter up and down. Within it the soldier moves only
                            // horizontally.
                            if (remainderY >= screenLength * 0.003) {
                                if (getPos().top > attackTarget.getPos().top) {
                                    if (getPos().right < targetX) {

                                        if (isSelected)
                                            m_image = m_image_selected;
                                        else
                                            m_image = m_image_normal;

                                        movePos(moveX, -moveY);
                                    } else if (getPos().right > targetX) {
                                        // The inverted images face left and are used whenever the
                                        // target lies to the left.
                                        if (isSelected)
                                            m_image = m_image_inv_selected;
                                        else
                                            m_image = m_image_inv;

                                        movePos(-moveX, -moveY);
                                    } else {
                                        if (isSelected)
                                            m_image = m_image_selected;
                                        else
                                            m_image = m_image_normal;

                                        movePos(0, -moveY);
                                    }
                                } else if (getPos().top < attackTarget.getPos().top) {
                                    if (getPos().right < targetX) {
                                        if (isSelected)
                                            m_image = m_image_selected;
                                        else
                                            m_image = m_image_normal;

                                        movePos(moveX, moveY);
                                    } else if (getPos().right > targetX) {
                                        if (isSelected)
                                            m_image = m_image_inv_selected;
                                        else
                                            m_image = m_image_inv;

                                        movePos(-moveX, moveY);
                                    } else {
                                        if (isSelected)
                                            m_image = m_image_selected;
                                        else
                                            m_image = m_image_normal;

                                        movePos(0, moveY);
                                    }
                                }
                            } else {
                                if (getPos().right < targetX) {
                                    if (isSelected)
                                        m_image = m_image_selected;
                                    else
                                        m_image = m_image_normal;

                                    movePos(moveX, 0);
                                } else if (getPos().right > targetX) {
                                    if (isSelected)
                                        m_image = m_image_inv_selected;
                                    else
                                        m_image = m_image_inv;

                                    movePos(-moveX, 0);
                                }
                            }
                        } else {
                            if (isSelected)
                                m_image = m_image_attack_selected;
                            else
                                m_image = m_image_attack;
                        }
                    }
                    else {

                        if (isSelected)
                            m_image = m_image_selected;
                        else
                            m_image = m_image_normal;

                        attackMode = false;
                        curTarget = null;
                    }
                }
                else if(attackType.equals("first_level")){


                    if(curTarget.x < FirstLevelObjArray.size() && FirstLevelObjArray.get(curTarget.x) != null) {

                        // Aims 6% of width right and 2.5% of length below the unit's origin,
                        // toward its middle rather than its corner.
                        float targetX = FirstLevelObjArray.get(curTarget.x).getPosX() + (.06f * screenWidth); //Target X position in pixels
                        float remainderX = Math.abs(getPos().right - targetX); //Absolute distance

                        float targetY = FirstLevelObjArray.get(curTarget.x).getPosY() + .025f * screenLength;
                        float remainderY = Math.abs(getPos().top - targetY);

                        float hypValue = (float) Math.sqrt(remainderX * remainderX + remainderY * remainderY); //hypotenuse value

                        float moveX = Math.abs(speedX * (remainderX / hypValue)); //when moving in X direction
                        // Vertical speed is doubled for this and the tower and fortress cases, so
                        // the soldier closes height faster than width.
                        float moveY = Math.abs(2 * speedY * (remainderY / hypValue)); //when moving in Y direction


                        if (hypValue >= screenWidth * 0.004) {

                            if (isSelected)
                                m_image = m_image_selected;
                            else
                                m_image = m_image_normal;

                            if (remainderY >= screenLength * 0.003) {
                                if (getPos().top > targetY) {
                                    if (getPos().right < targetX) {

                                        if (isSelected)
                                            m_image = m_image_selected;
                                        else
                                            m_image = m_image_normal;

                                        movePos(moveX, -moveY);
                                    } else if (getPos().right > targetX) {
                                        if (isSelected)
                                            m_image = m_image_inv_selected;
                                        else
                                            m_image = m_image_inv;

                                        movePos(-moveX, -moveY);
                                    } else {
                                        if (isSelected)
                                            m_image = m_image_selected;
                                        else
                                            m_image = m_image_normal;

                                        movePos(0, -moveY);
                                    }
                                } else if (getPos().top < targetY) {
                                    if (getPos().right < targetX) {
                                        if (isSelected)
                                            m_image = m_image_selected;
                                        else
                                            m_image = m_image_normal;

                                        movePos(moveX, moveY);
                                    } else if (getPos().right > targetX) {
                                        if (isSelected)
                                            m_image = m_image_inv_selected;
                                        else
                                            m_image = m_image_inv;

                                        movePos(-moveX, moveY);
                                    } else {
                                        if (isSelected)
                                            m_image = m_image_selected;
                                        else
                                            m_image = m_image_normal;

                                        movePos(0, moveY);
                                    }
                                }
                            } else {
                                if (getPos().right < targetX) {
                                    if (isSelected)
                                        m_image = m_image_selected;
                                    else
                                        m_image = m_image_normal;

                                    movePos(moveX, 0);
                                } else if (getPos().right > targetX) {
                                    if (isSelected)
                                        m_image = m_image_inv_selected;
                                    else
                                        m_image = m_image_inv;

                                    movePos(-moveX, 0);
                                }
                            }
                        } else {
                            if (isSelected)
                                m_image = m_image_attack_selected;
                            else
                                m_image = m_image_attack;
                        }
                    }
                    else {
                        if (isSelected)
                            m_image = m_image_selected;
                        else
                            m_image = m_image_normal;

                        attackMode = false;
                        curTarget = null;
                    }
                }
                else if(attackType.equals("enemy_tower")){

                    // Only tag-2 entries count. Allied towers in the same array are never chased.
                    if(curTarget.x < towerArray.size() && towerArray.get(curTarget.x) != null && towerArray.get(curTarget.x).tag == 2) {


                        float targetX = towerArray.get(curTarget.x).getPosX() + (.06f * screenWidth); //Target X position in pixels
                        float remainderX = Math.abs(getPos().right - targetX); //Absolute distance

                        float targetY = towerArray.get(curTarget.x).getPosY() + .025f * screenLength;
                        float remainderY = Math.abs(getPos().top - targetY);

                        float hypValue = (float) Math.sqrt(remainderX * remainderX + remainderY * remainderY); //hypotenuse value

                        float moveX = Math.abs(speedX * (remainderX / hypValue)); //when moving in X direction
                        float moveY = Math.abs(2 * speedY * (remainderY / hypValue)); //when moving in Y direction

                        if (hypValue >= screenWidth * 0.004) {

                            if (isSelected)
                                m_image = m_image_selected;
                            else
                                m_image = m_image_normal;

                            if (remainderY >= screenLength * 0.003) {
                                if (getPos().top > targetY) {
                                    if (getPos().right < targetX) {

                                        if (isSelected)
                                            m_image = m_image_selected;
                                        else
                                            m_image = m_image_normal;

                                        movePos(moveX, -moveY);
                                    } else if (getPos().right > targetX) {
                                        if (isSelected)
                                            m_image = m_image_inv_selected;
                                        else
                                            m_image = m_image_inv;

                                        movePos(-moveX, -moveY);
                                    } else {
                                        if (isSelected)
                                            m_image = m_image_selected;
                                        else
                                            m_image = m_image_normal;

                                        movePos(0, -moveY);
                                    }
                                } else if (getPos().top < targetY) {
                                    if (getPos().right < targetX) {
                                        if (isSelected)
                                            m_image = m_image_selected;
                                        else
                                            m_image = m_image_normal;

                                        movePos(moveX, moveY);
                                    } else if (getPos().right > targetX) {
                                        if (isSelected)
                                            m_image = m_image_inv_selected;
                                        else
                                            m_image = m_image_inv;

                                        movePos(-moveX, moveY);
                                    } else {
                                        if (isSelected)
                                            m_image = m_image_selected;
                                        else
                                            m_image = m_image_normal;

                                        movePos(0, moveY);
                                    }
                                }
                            } else {
                                if (getPos().right < targetX) {
                                    if (isSelected)
                                        m_image = m_image_selected;
                                    else
                                        m_image = m_image_normal;

                                    movePos(moveX, 0);
                                } else if (getPos().right > targetX) {
                                    if (isSelected)
                                        m_image = m_image_inv_selected;
                                    else
                                        m_image = m_image_inv;

                                    movePos(-moveX, 0);
                                }
                            }
                        } else {
                            if (isSelected)
                                m_image = m_image_attack_selected;
                            else
                                m_image = m_image_attack;
                        }

                    }
                    else {
                        if (isSelected)
                            m_image = m_image_selected;
                        else
                            m_image = m_image_normal;

                        attackMode = false;
                        curTarget = null;
                    }

                }
                else if(attackType.equals("e_fortress")){

                    // With no fortress there is nothing to attack, so the soldier goes idle.
                    if(yourFortress == null) {
                        if (isSelected)
                            m_image = m_image_selected;
                        else
                            m_image = m_image_normal;

                        attackMode = false;
                        curTarget = null;
                    }
                    else {

                        // Signed on purpose. Positive means the fortress is still to the right.
                        // The soldier keeps advancing until its right edge is 7.2% of width past
                        // the fortress x, which is 138.24 pixels at 1920.
                        float remainderX = yourFortress.getPosX() - getPos().right;
                        float targetY = yourFortress.getPosY() + .125f * screenLength;
                        float remainderY = Math.abs(getPos().top - targetY);

                        float hypValue = (float) Math.sqrt(remainderX * remainderX + remainderY * remainderY); //hypotenuse value

                        float moveX = Math.abs(speedX * (remainderX / hypValue)); //when moving in X direction
                        float moveY = Math.abs(2 * speedY * (remainderY / hypValue)); //when moving in Y direction


                        // Attacks only when both conditions end. It must be past that x offset and
                        // within 0.625% of length vertically, 6.75 pixels at 1080.
                        if (remainderX >= -.072 * screenWidth || remainderY >= .00625 * screenLength) {

                            if (getPos().top > targetY) {
                                if (remainderX >= -.072 * screenWidth) {
                                    movePos(moveX, -moveY);
                                } else {
                                    movePos(0, -moveY);
                                }
                            } else if (getPos().top < targetY) {
                                if (remainderX >= -.072 * screenWidth) {
                                    movePos(moveX, moveY);
                                } else {
                                    movePos(0, moveY);
                                }
                            } else {
                                // Same height but not yet far enough right, so it moves only
                                // right.
                                movePos(moveX, 0);
                            }
                        } else {
                            if (isSelected)
                                m_image = m_image_attack_selected;
                            else
                                m_image = m_image_attack;
                        }
                    }
                }
            }
        }

        /**
         * Drops the target and the attack state. The bullet image is hidden before the bullet
         * reference is cleared, so no stale projectile is left drawn.
         */
        public void resetTarget(){

            attackType = "";
            if (isSelected)
                m_image = m_image_selected;
            else
                m_image = m_image_normal;

            attackMode = false;
            curTarget = null;

            if(m_bullet != null)
                m_bullet.setImage(null); //Hide bullet image

            m_bullet = null;

            collision = false;

        }
    }


    /**
     * A tower or base on the field. Tag 1 marks an allied building and any other tag an enemy one.
     * The level chooses the portrait and description, and only allied level-1 buildings show an
     * upgrade button.
     */
    public class Fortress {

        boolean isActive; // For when the tower is destroyed or not...

        int id;
        String m_name; // Name of tower
        RectF fortPos; // Position of the fortress
        int max_health;
        int m_health; // Health of the structure
        int prev_health;
        BulletObj m_bullet; // Holder for bullet
        int m_damage; // Damage it does
        int m_level; // Level of building
        int d_count; //death counter
        int u_count; //update counter
        boolean intActive = true; // Intelligence active boolean (to allow intelligence to be turned anytime)

        int BuildingLevel; // Level of building

        /**
         * Only x is used, as an index into the list chosen by attackType; y is always 0.
         */
        Point curTarget; // x holds the index of the target unit in its list //Target cell
        mobileObject attackTarget; // The object of an attacking unit //Target soldier
        /**
         * This is either "skeleton" or "foot_soldier". Attack and getCurTarget call equals on it
         * whenever curTarget is set, so it must not be null while a target is held.
         */
        String attackType; // String to identify the type of thing to attack //Attack type (enemy unit, tower, etc.)
        boolean attackMode = false; // The mode for shooting at the correct time //Detect attack mode
        boolean collision; // Collision to denote when the bullet hits something //Detect collision

        ImageButton tv5;

        String m_desc;
        /**
         * A tag of 1 targets enemyUnitArchive (skeletons); any other value targets allyUnitArchive
         * (foot soldiers). JsonSerialize saves the tag with the fortress.
         */
        int tag; // Fort Tag; 1 targets skeletons, otherwise targets foot soldiers
        Bitmap m_portrait;

        String m_color;
        Bitmap fortImage; // Tower image
        Bitmap m_image;
        Bitmap m_image_select;
        Bitmap m_bullet_image;
        Bitmap m_bullet_image_inv; //Inverted projectile
        Bitmap m_bullet_image_top;
        Bitmap m_bullet_image_top_inv;
        Bitmap m_bullet_image_bot;
        Bitmap m_bullet_image_bot_inv;
        Bitmap m_explosion_image; //Explosion image

        boolean otherButtonActive; // Keep track of button in the base
        boolean buttonClicked; // Keep track of button in the base

        Button fortressButton;

        /**
         * Starts at full health, with no bullet and no target. The building's clickable button is
         * added to mainView here, so mainView must already exist.
         */
        public Fortress(final String m_name, int id, float posX, float posY, int max_health, final int level, int m_damage, Bitmap fortImage, Bitmap m_image_select, Bitmap m_bullet_image, Bitmap m_bullet_image_inv, Bitmap m_bullet_image_top, Bitmap m_bullet_image_top_inv, Bitmap m_bullet_image_bot, Bitmap m_bullet_image_bot_inv, Bitmap m_explosion_image) {

            this.m_name = m_name;
            isActive = true;
            this.id = id;
            this.max_health = max_health;
            m_health = max_health;
            prev_health = max_health;
            BuildingLevel = level;
            m_bullet = null;
            this.m_damage = m_damage;
            m_level = level;
            d_count = 0; //Initialize death count to 0
            u_count = 0; //update counter
            attackType = "";
            attackMode = false;
            // The rectangle spans from (posX, posY) by the frame size read right now. For example,
            // a frame of 120x90 at (300, 200) gives right 420 and bottom 290. A later change to
            // the frame fields does not resize existing fortresses.
            fortPos = new RectF(posX, posY, fortressFrameX + posX, fortressFrameY + posY);
            // tag always equals id, so the ally or enemy split below and the "enemy_tower" check
            // elsewhere both depend on the id passed in.
            this.tag = id;
            this.fortImage = fortImage;
            m_image = fortImage;
            this.m_image_select = m_image_select;
            this.m_bullet_image = m_bullet_image;
            this.m_bullet_image_inv = m_bullet_image_inv;
            this.m_bullet_image_top = m_bullet_image_top;
            this.m_bullet_image_top_inv = m_bullet_image_top_inv;
            this.m_bullet_image_bot = m_bullet_image_bot;
            this.m_bullet_image_bot_inv = m_bullet_image_bot_inv;
            this.m_explosion_image = m_explosion_image;


            // Any tag other than 1 takes the enemy branch. Any level other than 1 or 2 counts as
            // the main base or castle.
            if(tag == 1){
                m_color = "#bed1d5";

                if(m_level == 1) {
                    m_portrait = ally_tower_portrait;
                    m_desc = "Basic defense";
                }
                else if (m_level == 2) {
                    m_portrait = ally_tower_level2_portrait;
                    m_desc = "Advanced defense";
                }
                else {
                    m_portrait = castle_portrait;
                    m_desc = "Defend this building";
                }
            }
            else {
                m_color = "#fb8ea4";

                if(m_level == 1) {
                    m_portrait = enemy_tower_portrait;
                    m_desc = "Basic enemy defense";
                }
                else if (m_level == 2) {
                    m_portrait = enemy_tower_level2_portrait;
                    m_desc = "Advanced enemy defense";
                }
                else {
                    m_portrait = enemy_base_portrait;
                    m_desc =  "Destroy this building";
                }
            }

            buttonClicked = false;
            otherButtonActive = false;

            //Fortress Button
            fortressButton = new Button(mainView.getContext());
            // The view id reuses the fortress id. Fortresses with the same id therefore share a
            // view id.
            fortressButton.setId(id);
            fortressButton.setVisibility(android.view.View.VISIBLE);
            // A transparent button lies over the drawn fortress image, so the bitmap stays visible
            // while taps are still caught.
            fortressButton.setBackgroundColor(Color.TRANSPARENT);

            //Set button width and height
            fortressButton.setWidth((int)fortressFrameX);
            fortressButton.setHeight((int)fortressFrameY);

            fortressButton.setX(posX);
            fortressButton.setY(posY);

            fortressButton.setClickable(true);

            fortressButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Clears any earlier selection or upgrade button before this fortress shows
                    // its own.
                    interfaceReset(); //Reset to basic Interface

                    buttonClicked = true;

                    //Upgrade button (only when level is 1 )
                    if (tag == 1 && BuildingLevel == 1) {

                        //Recreate the upgrade button on each click
                        tv5 = new ImageButton(GameEngine1.this.mainView.getContext());
                        tv5.setImageBitmap(tower_upgrade);
                        tv5.setBackgroundColor(Color.TRANSPARENT);

                        // The position and size of the upgrade button come from shared activity
                        // fields, so every allied tower places it at the same spot.
                        tv5.setX(tvPosX5);
                        tv5.setY(tvPosY5);

                        final ConstraintLayout.LayoutParams inflateParams5 = new ConstraintLayout.LayoutParams((int)tvWidth5, (int)tvHeight5);

                        tv5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {


                                    // An upgrade costs 150 gold. At exactly 150 the purchase goes
                                    // through and leaves 0.
                                    if (gold >= 150) {

                                        // Gold is spent before the stats change. There is no
                                        // refund path if anything after this fails.
                                        gold -= 150; //Spend gold

                                        //Increase building level
                                        BuildingLevel = 2;
                                        m_level = 2;
                                        //Stat increase
                                        m_health = 4000;
                                        Fortress.this.max_health = 4000;
                                        prev_health = 4000;
                                        Fortress.this.m_damage = 60;

                                        // Removing the button, together with BuildingLevel
                                        // becoming 2, stops a second purchase. Later clicks fail
                                        // the level-1 check and never recreate it.
                                        if(tv5 != null)
                                            mainView.removeView(tv5);

                                        BuildingLevel = 2;
                                        // Both the displayed image and its reset copy switch to
                                        // the level-2 art, so resetImage keeps the upgraded look.
                                        Fortress.this.fortImage = ally_tower_level_2;
                                        m_image = ally_tower_level_2;
                                        Fortress.this.m_image_select = ally_tower_level2_select;
                                        m_portrait = ally_tower_level2_portrait;
                                        m_desc = "Advanced defense";
                                        // Every bullet direction uses the same enhanced bitmap, so
                                        // level-2 shots look the same from any angle.
                                        Fortress.this.m_bullet_image = enhanced_ball;
                                        Fortress.this.m_bullet_image_inv = enhanced_ball;
                                        Fortress.this.m_bullet_image_top = enhanced_ball;
                                        Fortress.this.m_bullet_image_top_inv = enhanced_ball;
                                        Fortress.this.m_bullet_image_bot = enhanced_ball;
                                        Fortress.this.m_bullet_image_bot_inv = enhanced_ball;
                                        Fortress.this.m_explosion_image = enhanced_ball_explosion;

                                    } else {

                                        // The message is shown now and cleared by errMsgRunnable
                                        // after `delay` milliseconds.
                                        errMsgText.setText("Insufficient Gold!");

                                        errMsgHandler.postDelayed(errMsgRunnable, delay);
                                    }
                                }
                        });
                        mainView.addView(tv5, inflateParams5);
                        }

                    // Shows the selected art. resetImage restores m_image when the selection ends.
                    Fortress.this.fortImage = Fortress.this.m_image_select;

                    buttonClicked = true;
                    }

            });

            ConstraintLayout.LayoutParams inflateParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mainView.addView(fortressButton, inflateParams);

        }

        //Get name of tower
        public String getName() {

            return m_name;

        }

        //Get description of tower
        public String getDescription(){

            return m_desc;
        }

        public Bitmap getPortrait(){

            return m_portrait;

        }

        /**
         * Ends the selection highlight by restoring the normal or upgraded image.
         */
        public void resetImage() {

            fortImage = m_image;
        }

        /**
         * Counts up by one per call and saturates at 20. The value never exceeds 20, however often
         * this is called.
         */
        public void deathCounter(){

            if(d_count < 20)
              d_count++;
        }

        public int getDeathCount()
        {
            return d_count;
        }

        /**
         * Cycles 0, 1, …, 20 and then back to 0, which is 21 calls per cycle. This can be used to
         * run an action once every 21 updates.
         */
        public void updateCounter(){

            if(u_count < 20)
                u_count++;
            else
                u_count =0;
        }

        public int getUpdateCount()
        {
            return u_count;
        }

        /**
         * True whenever health changed since the last setPrevHealth call, so the caller must call
         * setPrevHealth once per frame for this to mean "hit this frame".
         */
        public boolean beingAttacked(){
            return this.prev_health != this.m_health;
        }

        public void setPrevHealth(){
            this.prev_health = this.m_health;
        }

        public int getHealth(){
            return m_health;
        }
        public int getMaxHealth(){
            return max_health;
        }
        public float getPosX(){return fortPos.left;}
        public float getPosY(){return fortPos.top;}
        public Bitmap getImage(){return fortImage;}
        public int getLevel(){return this.m_level;}
        public int getTag(){return tag;}
        /**
         * Despite the setter name, this only turns intelligence off; nothing shown turns it back
         * on.
         */
        public void setIntActive(){intActive = false;}
        public boolean getIntActiveStatus(){return intActive;}
        boolean buttonStatus(){return buttonClicked;}

        /**
         * Reducing health to zero or below clamps it to 0, marks the fortress destroyed and clears
         * the bullet. Health above zero does not change isActive.
         */
        public void getDamage(int damage){
            if ((m_health -=damage) <=0){
                isActive = false; // Destroyed
                m_health = 0;
                fortressButton.setClickable(false);
                if (m_bullet != null) {
                    m_bullet.setImage(null);
                }
                m_bullet = null;
            }
        }

        void setButtonStatus(boolean status){
            this.buttonClicked = status;
        }

        public void setButtonCoord(float x, float y){
            this.fortressButton.setX(x);
            this.fortressButton.setY(y);
        }

        public boolean getAliveStatus(){return this.isActive;}

        public int giveDamage(){return this.m_damage;}

        public boolean isFighting() {
            return attackMode;
        }

        /**
         * Picks the first unit in list order that is in range; it is not the nearest unit. Tag 1
         * scans enemyUnitArchive and measures to the unit's left edge, and any other tag scans
         * allyUnitArchive and measures to the right edge. The sense argument is never read. If
         * nothing is in range, curTarget and attackMode are left as they were.
         */
        public void enemySense(boolean sense){
            float diffAttackX;
            float diffAttackY;
            float newDist;

            if (this.tag == 1){
                for (int i = 0; i < enemyUnitArchive.size(); i++){
                    RectF enemyPos = enemyUnitArchive.get(i).getPos();
                    diffAttackX = java.lang.Math.abs(this.getPosX() - enemyPos.left);
                    diffAttackY = java.lang.Math.abs(this.getPosY() - enemyPos.top);
                    newDist = (float) Math.sqrt( diffAttackX*diffAttackX +  diffAttackY*diffAttackY);
                    // Levels below 3 use a round range of 0.265 of screenWidth, which is 286 px on
                    // a 1080-wide screen. Level 3 uses a box of up to 0.33 of each screen side
                    // instead. Any level above 3 matches neither branch and never acquires a
                    // target.
                    if (this.BuildingLevel < 3) {
                        if (newDist < screenWidth*0.265f ) { // if within range
                            this.curTarget = new Point(i, 0);
                            attackMode = true;
                            attackType = "skeleton";
                            return;
                        }
                    }
                    else if (this.BuildingLevel == 3){
                        if (diffAttackX <= screenWidth*0.33f && diffAttackY <= screenLength*0.33f ) { // if within range
                            this.curTarget = new Point(i, 0);
                            attackMode = true;
                            attackType = "skeleton";
                            return;
                        }
                    }
                }

            }
            else{
                for (int i = 0; i < allyUnitArchive.size(); i++){
                    RectF allyPos = allyUnitArchive.get(i).getPos();
                    diffAttackX = java.lang.Math.abs(this.getPosX() - allyPos.right);
                    diffAttackY = java.lang.Math.abs(this.getPosY() - allyPos.top);
                    newDist = (float) Math.sqrt( diffAttackX*diffAttackX +  diffAttackY*diffAttackY);
                    if (this.BuildingLevel < 3) {
                        if (newDist < screenWidth * 0.265f) { // if within range
                            this.curTarget = new Point(i, 0);
                            attackMode = true;
                            attackType = "foot_soldier";
                            return;
                        }
                    }
                    else if (this.BuildingLevel == 3){
                        // For foot soldiers the level-3 box is narrower on x, at 0.28 of
                        // screenWidth rather than 0.33.
                        if (diffAttackX <= screenWidth*0.28f && diffAttackY <= screenLength*0.33f ) { // if within range
                            this.curTarget = new Point(i, 0);
                            attackMode = true;
                            attackType = "foot_soldier";
                            return;
                        }
                    }
                }
            }
        }

        /**
         * Only searches when there is no current target, and returns null when a target is already
         * held, so a null result does not mean there are no enemies. attackMode is cleared first
         * so that the check afterwards shows whether enemySense found a unit.
         */
        public Point getCurrentEnemyVal(){
            if ( this.curTarget == null ) {
                attackMode = false;
                this.enemySense(attackMode);
                if (attackMode == false){ // no enemies

                    curTarget = null;
                    if (m_bullet != null) {
                        m_bullet.setImage(null);
                    }
                    m_bullet = null;
                    this.collision = false;

                }
                return curTarget;
            }
            return null;
        }

        /**
         * Runs once per frame to keep the held target valid. The target is dropped, and any bullet
         * removed, when its index is beyond the list, the slot is null, or the unit has moved out
         * of range. Returns the surviving target or null.
         */
        public Point getCurTarget() {
            float diffAttackX;
            float diffAttackY;
            float newDist;

            if (curTarget == null){
                attackMode = false;
                if (m_bullet != null) {
                    m_bullet.setImage(null);
                }
                m_bullet = null;
                this.collision = false;
                return null;
            }

            // Updating Target distance
            if (attackType.equals("skeleton")){
                // curTarget.x is an index, not a unit reference. If units are removed, the same
                // index may now point at a different unit, and that unit is then tracked without
                // any check.
                if (curTarget.x < enemyUnitArchive.size()){
                    if (enemyUnitArchive.get(curTarget.x) != null){
                        attackTarget = enemyUnitArchive.get(curTarget.x);
                        diffAttackX = java.lang.Math.abs(this.getPosX() - attackTarget.getPos().left);
                        diffAttackY = java.lang.Math.abs(this.getPosY() - attackTarget.getPos().top);
                        newDist = (float) Math.sqrt(diffAttackX*diffAttackX +  diffAttackY*diffAttackY);
                        // The drop range of 0.28 is wider than the 0.265 pickup range in
                        // enemySense, so a unit at the edge does not flicker between being
                        // targeted and dropped. Level 3 likewise drops at 0.34 against a pickup of
                        // 0.33.
                        if (this.BuildingLevel < 3) {
                            if (newDist > screenWidth*0.28f){
                                attackMode = false;
                                curTarget  = null;
                                if (m_bullet != null) {
                                    m_bullet.setImage(null);
                                }
                                m_bullet = null;
                                this.collision = false;
                            }
                        }
                        else {
                            if (diffAttackX > screenWidth*0.34f || diffAttackY > screenLength*0.34f){
                                Log.d("FortressAttack", "WhatWentWrong1");
                                attackMode = false;
                                curTarget  = null;
                                if (m_bullet != null) {
                                    m_bullet.setImage(null);
                                }
                                m_bullet = null;
                                this.collision = false;
                            }
                        }
                    }
                    else{
                        attackMode = false;
                        curTarget = null;
                        if (m_bullet != null) {
                            m_bullet.setImage(null);
                        }
                        m_bullet = null;
                        this.collision = false;
                    }
                }
                else{
                    attackMode = false;
                    curTarget = null;
                    if (m_bullet != null) {
                        m_bullet.setImage(null);
                    }
                    m_bullet = null;
                    this.collision = false;
                }
                return curTarget;
            }

            else if (attackType.equals("foot_soldier")){
                if (curTarget.x < allyUnitArchive.size()){
                    if (allyUnitArchive.get(curTarget.x) != null){
                        attackTarget = allyUnitArchive.get(curTarget.x);
                        diffAttackX = java.lang.Math.abs(this.getPosX() - attackTarget.getPos().right);
                        diffAttackY = java.lang.Math.abs(this.getPosY() - attackTarget.getPos().top);
                        newDist = (float) Math.sqrt( diffAttackX*diffAttackX +  diffAttackY*diffAttackY);
                        if (this.BuildingLevel < 3) {
                            if (newDist > screenWidth*0.28f){
                                    attackMode = false;
                                    curTarget  = null;
                                    if (m_bullet != null) {
                                        m_bullet.setImage(null);
                                    }
                                    m_bullet = null;
                                    this.collision = false;
                            }
                        }
                        else {
                            if (diffAttackX > screenWidth*0.3f || diffAttackY > screenLength*0.35f){
                                attackMode = false;
                                curTarget  = null;
                                if (m_bullet != null) {
                                    m_bullet.setImage(null);
                                }
                                m_bullet = null;
                                this.collision = false;
                            }
                        }
                    }
                    else{
                        attackMode = false;
                        curTarget = null;
                        if (m_bullet != null) {
                            m_bullet.setImage(null);
                        }
                        m_bullet = null;
                        this.collision = false;
                    }
                }
                else{
                    attackMode = false;
                    curTarget = null;
                    if (m_bullet != null) {
                        m_bullet.setImage(null);
                    }
                    m_bullet = null;
                    this.collision = false;
                }
                return curTarget;
            }
            return null;
        }

        /**
         * Clearing the image before dropping the reference leaves no explosion or arrow on screen
         * if the bullet object is still held elsewhere.
         */
        public void removeBullet(){
            if (m_bullet != null) {
                m_bullet.setImage(null);
            }
            m_bullet = null;
            this.collision = false;
        }

        /**
         * Advances this fortress's bullet by one step toward the held target. The first call with
         * a valid target only spawns the bullet at the fortress offset; movement starts on the
         * next call. An invalid target clears the bullet and the attack.
         */
        public void Attack(){
            if (curTarget == null){
                if (m_bullet != null) {
                    m_bullet.setImage(null);
                }
                m_bullet = null;
                attackMode = false;
                collision = false;
            }


            else {
                float speedF1;
                float speedF2;
                float diffBulletX;
                float diffBulletY;

                float speedMult = 0.1f;
                // Base speed is 0.1 of pixels-per-metre on each axis. For example, with 100 px/m,
                // bulletSpeedX is 10 px per step, and an arrow flying straight along x moves 30 px
                // per step, or 40 at m_level 2 or 3.
                float bulletSpeedX = pixelPerMeterX * speedMult ;
                float bulletSpeedY = pixelPerMeterY * speedMult ;

                if (attackType.equals("skeleton")) {
                    if (curTarget.x < enemyUnitArchive.size()) {
                        if (enemyUnitArchive.get(curTarget.x) != null) {
                            // Once bullet exists, begin adjusting for trajectory
                            if (m_bullet == null) {
                                m_bullet = new BulletObj(m_bullet_image, m_damage, getPosX() + screenWidth * 0.07f, getPosY() + screenLength * 0.065f);
                            }
                            else {
                                attackTarget = enemyUnitArchive.get(curTarget.x);
                                // The aim point is offset from the skeleton's left and bottom
                                // edges; level 3 shifts it a further 0.03 width left and 0.1
                                // height up.
                                float resault_x = attackTarget.getPos().left + screenWidth*0.015f;
                                float resault_y = attackTarget.getPos().bottom - screenLength*0.13f;
                                if (BuildingLevel == 3) {
                                    resault_x -= screenWidth*0.03f;
                                    resault_y -= screenLength*0.1f;
                                }

                                diffBulletX = java.lang.Math.abs(resault_x - m_bullet.getPos().x);
                                diffBulletY = java.lang.Math.abs(m_bullet.getPos().y - resault_y);
                                float newDist = (float) Math.sqrt(diffBulletX*diffBulletX +  diffBulletY*diffBulletY);
                                // Splitting the speed by diffX/dist and diffY/dist points the step
                                // along the line to the target. The signs are added afterwards
                                // from the position tests, since both differences are absolute
                                // values.
                                speedF1 = (diffBulletX/newDist)*bulletSpeedX;
                                speedF1 = Math.abs(speedF1*3);
                                speedF2 = (diffBulletY/newDist)*bulletSpeedY;
                                speedF2 = Math.abs(speedF2*3);
                                if (m_level == 2 || m_level == 3){
                                    speedF1 = ((diffBulletX/newDist)*bulletSpeedX)*4;
                                    speedF1 = Math.abs(speedF1);
                                    speedF2 = ((diffBulletY/newDist)*bulletSpeedY)*4;
                                    speedF2 = Math.abs(speedF2);
                                }
                                // A hit is within 0.006 of screenWidth, which is about 6 px at
                                // 1080. The check comes after the speeds are computed, so newDist
                                // is zero only when the bullet already sits on the aim point; the
                                // division then yields NaN speeds, but the method returns here
                                // before those speeds are used. Once collision is set, the bullet
                                // stays as an explosion until the caller removes it.
                                if (newDist < screenWidth*0.006f) {
                                    collision = true;
                                    m_bullet.setImage(m_explosion_image);
                                    return;
                                }
                                // Within 0.00625 of the screen height on y, only x moves, so the
                                // bullet does not jitter vertically around the aim line. If x is
                                // also equal, nothing moves this call.
                                if (diffBulletY < screenLength*0.00625f){ // too close on y-axis, only move x-axis
                                    if (m_bullet.getPos().x < resault_x) {
                                        m_bullet.setImage(m_bullet_image);
                                        m_bullet.updatePos(speedF1, 0);
                                    }
                                    else if (m_bullet.getPos().x > resault_x){
                                        m_bullet.setImage(m_bullet_image_inv);
                                        m_bullet.updatePos(-speedF1, 0);
                                    }
                                }
                                else if (m_bullet.getPos().y > resault_y ) {
                                    if (m_bullet.getPos().x < resault_x) {
                                        m_bullet.setImage(m_bullet_image_top);
                                        // When the bullet is close in y (under 0.06 of the
                                        // height), the level image replaces the angled one so the
                                        // arrow looks flat on its final approach.
                                        if (diffBulletY < screenLength*0.06f) {
                                            m_bullet.setImage(m_bullet_image);
                                        }
                                        m_bullet.updatePos(speedF1, -speedF2);
                                    }
                                    else if (m_bullet.getPos().x > resault_x){
                                        m_bullet.setImage(m_bullet_image_top_inv);
                                        if (diffBulletY < screenLength*0.06f) {
                                            m_bullet.setImage(m_bullet_image_inv);
                                        }
                                        m_bullet.updatePos(-speedF1, -speedF2);
                                    }
                                    else {
                                        m_bullet.setImage(m_bullet_image_top);
                                        if (diffBulletY < screenLength*0.06f) {
                                            m_bullet.setImage(m_bullet_image);
                                        }
                                        m_bullet.updatePos(0, -speedF2);
                                    }
                                }
                                else if (m_bullet.getPos().y < resault_y ){
                                    if (m_bullet.getPos().x < resault_x) {
                                        m_bullet.setImage(m_bullet_image_bot);
                                        if (diffBulletY < screenLength*0.06f) {
                                            m_bullet.setImage(m_bullet_image);
                                        }
                                        m_bullet.updatePos(speedF1, speedF2);
                                    } else if (m_bullet.getPos().x > resault_x) {
                                        m_bullet.setImage(m_bullet_image_bot_inv);
                                        if (diffBulletY < screenLength*0.06f) {
                                            m_bullet.setImage(m_bullet_image_inv);
                                        }
                                        m_bullet.updatePos(-speedF1, speedF2);
                                    } else {
                                        m_bullet.setImage(m_bullet_image_bot);
                                        if (diffBulletY < screenLength * 0.06f) {
                                            m_bullet.setImage(m_bullet_image);
                                        }
                                        m_bullet.updatePos(0, speedF2);
                                    }
                                }
                            }
                        }
                        else{
                            attackMode = false;
                            curTarget = null;
                            collision = false;
                            if (m_bullet != null) {
                                m_bullet.setImage(null);
                            }
                            m_bullet = null;
                        }
                    }
                    else{
                        attackMode = false;
                        curTarget = null;
                        collision = false;
                        if (m_bullet != null) {
                            m_bullet.setImage(null);
                        }
                        m_bullet = null;
                    }
                }


                else if(attackType.equals("foot_soldier")) {
                    if (curTarget.x < allyUnitArchive.size()) {
                        if (allyUnitArchive.get(curTarget.x) != null) {
                            if (m_bullet == null) {
                                // Foot-soldier shots spawn 0.06 width right of the fortress
                                // instead of 0.07, aim from the unit's right edge, and use
                                // multipliers 4 and 5 instead of 3 and 4.
                                m_bullet = new BulletObj(m_bullet_image, m_damage, getPosX() + screenWidth*0.06f, getPosY() + screenLength * 0.065f);
                            } else {
                                attackTarget = allyUnitArchive.get(curTarget.x);
                                float resault_x = attackTarget.getPos().right - screenWidth*0.075f;
                                float resault_y = attackTarget.getPos().bottom - screenLength*0.115f;
                                diffBulletX = java.lang.Math.abs(m_bullet.getPos().x - resault_x);
                                diffBulletY = java.lang.Math.abs(m_bullet.getPos().y - resault_y);
                                float newDist = (float) Math.sqrt(diffBulletX*diffBulletX + diffBulletY*diffBulletY);
                                speedF1 = (diffBulletX / newDist) * bulletSpeedX;
                                speedF1 = Math.abs(speedF1*4);
                                speedF2 = (diffBulletY / newDist) * bulletSpeedY;
                                speedF2 = Math.abs(speedF2*4);
                                if (m_level == 2 || m_level == 3){
                                    speedF1 = (diffBulletX/newDist)*bulletSpeedX;
                                    speedF1 = Math.abs(speedF1*5);
                                    speedF2 = (diffBulletY/newDist)*bulletSpeedY;
                                    speedF2 = Math.abs(speedF2*5);
                                }
                                if (newDist < screenWidth*0.006f) {
                                    collision = true;
                                    m_bullet.setImage(m_explosion_image);
                                    return;
                                }
                                // The image choice is mirrored from the skeleton branch: the plain
                                // image is used when moving left, because these shots travel
                                // toward allies in the other direction.
                                if (diffBulletY < screenLength*0.00625f){ // too close on y-axis, only move x-axis
                                    if (m_bullet.getPos().x > resault_x) {
                                        m_bullet.setImage(m_bullet_image);
                                        m_bullet.updatePos(-speedF1, 0);
                                    }
                                    else if (m_bullet.getPos().x < resault_x){
                                        m_bullet.setImage(m_bullet_image_inv);
                                        m_bullet.updatePos(speedF1, 0);
                                    }
                                }
                                else if (m_bullet.getPos().y > resault_y) {
                                    if (m_bullet.getPos().x > resault_x) {
                                        m_bullet.setImage(m_bullet_image_top);
                                        // The flat-image threshold here is 0.1 of the height,
                                        // wider than the 0.06 used for skeleton shots.
                                        if (diffBulletY < screenLength*0.1) {
                                            m_bullet.setImage(m_bullet_image);
                                        }
                                        m_bullet.updatePos(-speedF1, -speedF2);
                                    } else if (m_bullet.getPos().x < resault_x) {
                                        m_bullet.setImage(m_bullet_image_top_inv);
                                        if (diffBulletY < screenLength*0.1) {
                                            m_bullet.setImage(m_bullet_image_inv);
                                        }
                                        m_bullet.updatePos(speedF1, -speedF2);
                                    }
                                    else {
                                        m_bullet.setImage(m_bullet_image_top);
                                        if (diffBulletY < screenLength*0.1) {
                                            m_bullet.setImage(m_bullet_image);
                                        }
                                        m_bullet.updatePos(0, -speedF2);
                                    }
                                }
                                else if (m_bullet.getPos().y < resault_y){
                                    if (m_bullet.getPos().x > resault_x) {
                                        m_bullet.setImage(m_bullet_image_bot);
                                        if (diffBulletY < screenLength*0.1) {
                                            m_bullet.setImage(m_bullet_image);
                                        }
                                        m_bullet.updatePos(-speedF1, speedF2);
                                    } else if (m_bullet.getPos().x < resault_x) {
                                        m_bullet.setImage(m_bullet_image_bot_inv);
                                        if (diffBulletY < screenLength*0.1) {
                                            m_bullet.setImage(m_bullet_image_inv);
                                        }
                                        m_bullet.updatePos(speedF1, speedF2);
                                    } else {
                                        m_bullet.setImage(m_bullet_image_bot);
                                        if (diffBulletY < screenLength * 0.1) {
                                            m_bullet.setImage(m_bullet_image);
                                        }
                                        m_bullet.updatePos(0, speedF2);
                                    }
                                }
                            }
                        } else {
                            attackMode = false;
                            curTarget = null;
                            collision = false;
                            if (m_bullet != null) {
                                m_bullet.setImage(null);
                            }
                            m_bullet = null;
                        }
                    } else {
                        attackMode = false;
                        curTarget = null;
                        collision = false;
                        if (m_bullet != null) {
                            m_bullet.setImage(null);
                        }
                        m_bullet = null;
                    }
                }
            }
        }

        /**
         * Snapshots the fortress into a holder. With no bullet the bullet position is written as
         * 0,0 with an empty image name and exist=false, so readers must check exist before using
         * the position.
         */
        public FortressJsonHolder JsonSerialize() {
            float setX;
            float setY;
            boolean exist;
            String bullet_image;
            if (m_bullet == null) {
                setX = 0;
                setY = 0;
                bullet_image = "";
                exist = false;
            }
            else {
                setX = m_bullet.getPos().x;
                setY = m_bullet.getPos().y;

                exist = true;
                // Images are matched with Bitmap.sameAs, which compares pixel content, so two of
                // these bitmaps with identical pixels would record the first name checked
                // ("normal" before "bot", and so on). A bullet restored with no image keeps the
                // empty name.
                if (m_bullet.getImage() == null) {
                    bullet_image = "";
                }
                else if (m_bullet.getImage().sameAs(m_bullet_image)) {
                    bullet_image = "normal";
                }
                else if (m_bullet.getImage().sameAs(m_bullet_image_bot)) {
                    bullet_image = "bot";
                }
                else if (m_bullet.getImage().sameAs(m_bullet_image_top)) {
                    bullet_image = "top";
                }
                else if (m_bullet.getImage().sameAs(m_bullet_image_inv)) {
                    bullet_image = "inv";
                }
                else if (m_bullet.getImage().sameAs(m_bullet_image_bot_inv)) {
                    bullet_image = "bot_inv";
                }
                else if (m_bullet.getImage().sameAs(m_bullet_image_top_inv)) {
                    bullet_image = "top_inv";
                }
                else if (m_bullet.getImage().sameAs(m_explosion_image)) {
                    bullet_image = "explosion";
                }
                else {
                    bullet_image = "";
                }
            }
            // Both the damage slot and the bullet-damage slot take m_damage, so a restored bullet
            // gets the fortress's current damage, not a separately stored value.
            return new FortressJsonHolder(
                    this.m_name, 
                    this.m_health, 
                    this.max_health, 
                    exist,
                    this.m_damage, 
                    setX,
                    setY,
                    this.attackMode,
                    this.collision,
                    this.id,
                    this.tag,
                    this.m_damage,
                    this.m_level,
                    this.fortPos,
                    this.BuildingLevel,
                    this.isActive,
                    this.curTarget,
                    this.attackType,
                    this.m_color,
                    this.buttonClicked,
                    this.otherButtonActive,
                    bullet_image
            );
        }

        /**
         * Copies the saved state back onto an existing fortress. Bitmaps, the button and intActive
         * are not in the holder, so they keep their current values. curTarget is restored as a
         * list index and only holds if the unit lists are restored in the same order.
         */
        public void JsonDeserialize(FortressJsonHolder jsonObj) {
            this.m_name = jsonObj.mm_name;
            this.m_health = jsonObj.m_health;
            this.max_health = jsonObj.m_max_health;
            if (jsonObj.m_bullet_exist) {
                Bitmap img;
                String bimage = jsonObj.m_bullet_image;
                // The names must match those written by JsonSerialize exactly; the bullet bitmaps
                // of this fortress must already be loaded, since the restored bullet points at
                // them rather than at saved pixels.
                if (bimage.equals("normal")) img = m_bullet_image;
                else if (bimage.equals("bot")) img = m_bullet_image_bot;
                else if (bimage.equals("top")) img = m_bullet_image_top;
                else if (bimage.equals("inv")) img = m_bullet_image_inv;
                else if (bimage.equals("bot_inv")) img = m_bullet_image_bot_inv;
                else if (bimage.equals("top_inv")) img = m_bullet_image_top_inv;
                else if (bimage.equals("explosion")) img = m_explosion_image;
                else img = null;
                // An unrecognised or empty image name restores the bullet with a null image; the
                // position and damage are still taken from the holder.
                m_bullet = new BulletObj(img, jsonObj.m_bullet_damage, jsonObj.m_bullet_setPosX, jsonObj.m_bullet_setPosY);
            }
            else {
                m_bullet = null;
            }
            this.attackMode = jsonObj.m_attackMode;
            this.collision = jsonObj.m_collision;
            this.id = jsonObj.m_id;
            this.tag = jsonObj.m_tag;
            this.m_damage = jsonObj.mm_damage;
            Log.d("TowerDamage", "Damage: " + Integer.toString(m_damage));
            this.m_level = jsonObj.mm_level;
            this.fortPos = jsonObj.m_fortPos;
            this.BuildingLevel = jsonObj.m_BuildingLevel;
            this.isActive = jsonObj.m_isActive;
            this.curTarget = jsonObj.m_curTarget;
            this.attackType = jsonObj.m_attackType;
            this.m_color = jsonObj.mm_color;
            this.buttonClicked = jsonObj.m_buttonClicked;
            this.otherButtonActive = jsonObj.m_otherButtonActive;
        }

        /**
         * Clears the bullet's image before dropping it so it is no longer drawn, then leaves the
         * fortress with no target and not attacking.
         */
        public void resetTarget(){
            attackType = "";
            attackMode = false;
            curTarget = null;
            if(m_bullet != null){
                m_bullet.setImage(null);
            }
            m_bullet = null;
        }
    }

    public class FirstLevel{
        Bitmap firstLevelImage;
        int id;
        int m_health;
        int prev_health;
        int max_health;
        String m_name;
        boolean isActive;
        int BuildingLevel;
        int tag;
        int d_count;
        int u_count;
        /**
         * These sizes are computed once, when each FirstLevel is constructed, from the screen size
         * at that moment; screenWidth and screenLength must be set before any building is created
         * or every unit spawned from it gets zero width and height.
         */
        final float skeletonWidth = 0.078f * screenWidth, skeletonHeight = 0.1875f * screenLength;
        final float lichWidth = 0.078f * screenWidth, lichHeight = 0.1875f * screenLength;
        final float trollWidth = 0.0977f * screenWidth, trollHeight = 0.21875f * screenLength;
        final float darkLordWidth = 0.0977f * screenWidth, darkLordHeight = 0.21875f * screenLength;
        float m_posX;
        float m_posY;
        String m_desc;
        Bitmap m_portrait;
        boolean buttonClicked, otherButtonActive;
        boolean intActive = true;

        Button enemyButton;

        public FirstLevel(int id, float posX, float posY, int m_health, Bitmap m_image, String m_name, int m_level){
            this.firstLevelImage = m_image;
            this.id = id;
            this.m_health = m_health;
            this.prev_health = m_health;
            this.max_health = m_health;
            this.m_name = m_name;
            this.isActive = true;
            BuildingLevel = m_level;
            tag = 2;
            d_count = 0;
            u_count = 0;
            m_posX = posX;
            m_posY = posY;
            if(BuildingLevel == 1){
                m_desc = "Generates skeleton";
                m_portrait = level1_portrait;
            }
            else if(BuildingLevel == 2){
                m_desc = "Generates lich";
                m_portrait = level2_portrait;
            }
            else if(BuildingLevel == 3){
                m_desc = "Generates troll";
                m_portrait = level3_portrait;
            }
            else if(BuildingLevel == 4){
                m_desc = "Generates darklord";
                m_portrait = level4_portrait;
            }
            buttonClicked = false;
            otherButtonActive = false;

            // The button is built on mainView's context and added to it here, so mainView must
            // already exist when a FirstLevel is constructed; the button id is the building id, so
            // ids should be unique among views in the layout.
            enemyButton = new Button(mainView.getContext());
            enemyButton.setId(id);
            enemyButton.setVisibility(View.VISIBLE);

            enemyButton.setBackgroundColor(Color.TRANSPARENT);

            // The clickable area comes from the shared frame size, not from the bitmap, so every
            // building button has the same footprint whatever its level.
            enemyButton.setWidth((int) firstLevelFrameX);
            enemyButton.setHeight((int) firstLevelFrameY);
            enemyButton.setX(posX);
            enemyButton.setY(posY);

            enemyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // interfaceReset runs first so any earlier selection is cleared before this
                    // building marks itself clicked and switches to its highlighted image.
                    interfaceReset();
                    buttonClicked = true;
                    // A BuildingLevel outside 1 to 4 leaves the image unchanged here, just as the
                    // constructor leaves m_desc and m_portrait null for such a level.
                    if(BuildingLevel == 1){
                        firstLevelImage = level1_select;
                    }
                    else if(BuildingLevel == 2){
                        firstLevelImage = level2_select;
                    }
                    else if(BuildingLevel == 3){
                        firstLevelImage = level3_select;
                    }
                    else if(BuildingLevel == 4){
                        firstLevelImage = level4_select;
                    }

                }
            });

            ViewGroup.LayoutParams parms = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);

            mainView.addView(enemyButton, parms);
        }

        public String getName(){
            return m_name;
        }

        public String getDescription(){
            return m_desc;
        }

        public Bitmap getPortrait(){
            return m_portrait;
        }

        public void deathCounter(){
            // Capped at 20: once it reaches 20 it stays there, so callers can test for the cap
            // rather than an exact step count.
            if(d_count < 20){
                d_count++;
            }
        }

        public int getDeathCount(){
            return d_count;
        }

        public void updateCounter(){
            // Cycles 0..20 and wraps back to 0, so it counts 21 calls per cycle; e.g. after 21
            // calls from 0 it reads 0 again.
            if(u_count < 20){
                u_count++;
            }
            else{   //reset
                u_count = 0;
            }
        }

        public int getUpdateCount(){
            return u_count;
        }

        /**
         * True from the first damage until setPrevHealth is called, so the caller decides how long
         * the building counts as under attack.
         */
        public boolean beingAttacked(){
            return (prev_health != m_health);
        }

        public void setPrevHealth(){
            prev_health = m_health;
        }

        public void resetImage(){
            //reset image to normal
            if(BuildingLevel == 1){
                firstLevelImage = firstLevel;
            }
            else if(BuildingLevel == 2){
                firstLevelImage = secondLevel;
            }
            else if(BuildingLevel == 3){
                firstLevelImage = thirdLevel;
            }
            else if(BuildingLevel == 4){
                firstLevelImage = fourthLevel;
            }
        }

        /**
         * Only health, max health, name, id, tag, level, alive flag and position are saved; image,
         * counters, button and selection state are not part of the holder.
         */
        public EnemyBuildingJsonHolder JsonSerialize(){
            return new EnemyBuildingJsonHolder(
                    m_health,
                    max_health,
                    m_name,
                    id,
                    tag,
                    BuildingLevel,
                    isActive,
                    m_posX,
                    m_posY
                    );
        }

        /**
         * Restoring does not touch the image, description, portrait or button; a changed level or
         * position needs resetImage and setButtonCoord afterwards, and a dead state does not make
         * the button unclickable here.
         */
        public void JsonDeserialize(EnemyBuildingJsonHolder holder){
            m_health =  holder.mm_health;
            max_health = holder.m_max_health;
            m_name = holder.mm_name;
            id = holder.m_id;
            BuildingLevel = holder.m_BuildingLevel;
            isActive = holder.m_isActive;
            m_posX = holder.mm_posX;
            m_posY = holder.mm_posY;
            tag = holder.m_tag;
        }

        boolean buttonStatus(){
            return buttonClicked;
        }

        public int getHealth(){
            return m_health;
        }

        public int getMaxHealth(){
            return max_health;
        }

        public void setImage(Bitmap image){
            firstLevelImage = image;
        }

        void setButtonStatus(boolean status){
            buttonClicked = status;
        }

        public Bitmap getImage(){
            return firstLevelImage;
        }

        public void setButtonCoord(float x, float y){
            enemyButton.setX(x);
            enemyButton.setY(y);
        }

        public void getDamage(int dmg){
            m_health = m_health - dmg;
            // Health is clamped to 0 so it never goes negative, and the button stops taking clicks
            // once the building is dead; overkill damage such as 30 on 10 health still leaves 0.
            if(m_health <= 0){
                isActive = false;
                m_health = 0;
                enemyButton.setClickable(false);
            }
        }

        public float getPosX(){
            return m_posX;
        }

        public float getPosY(){
            return m_posY;
        }

        public int getBuildingLevel(){
            return BuildingLevel;
        }

        public void generateSkeleton(){
            // The check is <= rather than <, so one unit more than populationLimit can exist; e.g.
            // a limit of 10 allows an 11th spawn when the count is 10.
            if(enemyPopulationCnt <= populationLimit) {
                // Enclosing-class fields are named through GameEngine1.this because the local
                // variable skeleton hides the field of the same name. The skeleton has no
                // projectile, so all bullet and explosion slots are null.
                skeletonObject skeleton = new skeletonObject(1, m_posX, m_posY, 500, 15, GameEngine1.this.skeleton, GameEngine1.this.skeleton_attack, GameEngine1.this.skeleton_inv, GameEngine1.this.skeleton_attack_inv,
                        GameEngine1.this.skeleton_select, GameEngine1.this.skeleton_attack_select, GameEngine1.this.skeleton_inv_select, GameEngine1.this.skeleton_attack_inv_select, skeletonWidth, skeletonHeight, "skeleton", "60", 2, null, null, null, null, null, null, null, skeleton_portrait);
                enemyUnitArchive.add(skeleton);
                enemyPopulationCnt++;
            }

        }

        public void generateLich(){
            if(enemyPopulationCnt <= populationLimit){
                lichObject lich = new lichObject(1, m_posX, m_posY, 800, 20, GameEngine1.this.lich, GameEngine1.this.lich_attack, GameEngine1.this.lich_inv, GameEngine1.this.lich_attack_inv, GameEngine1.this.lich_select,
                        GameEngine1.this.lich_attack_select, GameEngine1.this.lich_inv_select, GameEngine1.this.lich_attack_inv_select, lichWidth, lichHeight,"lich", "70", 2, bullet_1, bullet_1, bullet_1, bullet_1, bullet_1, bullet_1, explode_1, lich_portrait);
                enemyUnitArchive.add(lich);
                enemyPopulationCnt++;
            }

        }

        public void generateTroll(){
            if(enemyPopulationCnt <= populationLimit){
                trollObject troll = new trollObject(1, m_posX, m_posY, 1200, 30, GameEngine1.this.troll, GameEngine1.this.troll_attack, GameEngine1.this.troll_inv, GameEngine1.this.troll_attack_inv, GameEngine1.this.troll_select,
                        GameEngine1.this.troll_attack_select, GameEngine1.this.troll_inv_select, GameEngine1.this.troll_attack_inv_select, trollWidth, trollHeight,"troll", "90", 2, troll_portrait);
                enemyUnitArchive.add(troll);
                enemyPopulationCnt++;
            }

        }

        public void generateDarkLord(){
            if(enemyPopulationCnt <= populationLimit){
                darkLordObject darklord = new darkLordObject(1, m_posX, m_posY, 1500, 40, GameEngine1.this.darklord, GameEngine1.this.darklord_attack, GameEngine1.this.darklord_inv, GameEngine1.this.darklord_attack_inv, GameEngine1.this.darklord_select,
                        GameEngine1.this.darklord_attack_select, GameEngine1.this.darklord_inv_select, GameEngine1.this.darklord_attack_inv_select, darkLordWidth, darkLordHeight,"darklord", "110", 2, meteor, meteor_inv, meteor_bottom,meteor_top,meteor_bottom_inv,meteor_top_inv, meteor_explosion, darklord_portrait);
                enemyUnitArchive.add(darklord);
                enemyPopulationCnt++;
            }

        }

        boolean getAliveStatus(){
            return isActive;
        }
    }

    /**
     * Adds nothing beyond lichObject; it exists so darklords are a distinct type that inherits the
     * ranged reset behaviour.
     */
    public class darkLordObject extends lichObject {
        public darkLordObject(int id, float posX, float posY, int hp, int attack, Bitmap m_image_normal, Bitmap m_image_attack,
                                Bitmap m_image_normal_inv, Bitmap m_image_attack_inv, Bitmap m_image_normal_selected, Bitmap m_image_attack_selected,
                                Bitmap m_image_normal_inv_selected, Bitmap m_image_attack_inv_selected, float width, float height,
                                String name, String cost, int tag, Bitmap m_bullet_normal, Bitmap m_bullet_inv, Bitmap m_bullet_moving, Bitmap m_bullet_exploded, Bitmap m_bullet_moving_inv,
                                Bitmap m_bullet_exploded_inv, Bitmap explosion_image, Bitmap portrait) {
            super(id, posX, posY, hp, attack, m_image_normal, m_image_attack, m_image_normal_inv, m_image_attack_inv, m_image_normal_selected, m_image_attack_selected,
                    m_image_normal_inv_selected, m_image_attack_inv_selected, width, height, name, cost, tag, m_bullet_normal, m_bullet_inv, m_bullet_moving, m_bullet_exploded, m_bullet_moving_inv, m_bullet_exploded_inv, explosion_image, portrait);
        }
    }

    // Ranged unit: walks into range of its target and throws a bomb that homes in on it
    public class lichObject extends skeletonObject{

        public lichObject(int id, float posX, float posY, int hp, int attack, Bitmap m_image_normal, Bitmap m_image_attack,
                                Bitmap m_image_normal_inv, Bitmap m_image_attack_inv, Bitmap m_image_normal_selected, Bitmap m_image_attack_selected,
                                Bitmap m_image_normal_inv_selected, Bitmap m_image_attack_inv_selected, float width, float height,
                                String name, String cost, int tag, Bitmap m_bullet_normal, Bitmap m_bullet_inv, Bitmap m_bullet_moving, Bitmap m_bullet_exploded, Bitmap m_bullet_moving_inv,
                                Bitmap m_bullet_exploded_inv, Bitmap explosion_image, Bitmap portrait) {
            super(id, posX, posY, hp, attack, m_image_normal, m_image_attack, m_image_normal_inv, m_image_attack_inv, m_image_normal_selected, m_image_attack_selected,
                    m_image_normal_inv_selected, m_image_attack_inv_selected, width, height, name, cost, tag, m_bullet_normal, m_bullet_inv, m_bullet_moving, m_bullet_exploded, m_bullet_moving_inv, m_bullet_exploded_inv, explosion_image, portrait);
        }

        @Override
        public void resetTarget(){
            attackType = "";
            if(isSelected){
                m_image = m_image_selected;
            }
            else{
                m_image = m_image_normal;
            }

            attackMode = false;
            curTarget = null;
            // The bullet's image is cleared before the reference is dropped so it stops being
            // drawn on the frame it is discarded.
            if(m_bullet != null){
                m_bullet.setImage(null);
            }

            m_bullet = null;
            collision = false;
        }

        @Override
        public void enemySense( boolean returnAttack ) {


            if( myFortress != null)
            {

                float dx = Math.abs(getPos().left - myFortress.getPosX());
                float dy = Math.abs(getPos().top - myFortress.getPosY());
                // The short-circuit matters: attackType is read only when curTarget is non-null,
                // so attackType may be null while there is no target. The fortress is taken when
                // it is within 21% of screen width horizontally, for example 210 px on a 1000 px
                // screen. dy is not used here.
                if ( ( ( curTarget == null )  ||
                        ( attackType.equals("foot_soldier") == false  ) ) &&( (dx) <=  (float) screenWidth *0.21f) )
                {
                    curTarget = new Point(1, 0);
                    attackMode = true;
                    attackType = "fortress";

                }
            }

            // Each scan below can overwrite the target picked by an earlier one. Order sets
            // priority: fortress, then barracks, then towers, then allied units. A unit found last
            // wins over a building found earlier.
            for(int i = 0; i< barrackObjArray.size(); i++)
            {
                if( barrackObjArray.get( i) == null )
                    continue;

                float dx = Math.abs( getPos().left - barrackObjArray.get( i).scaledPosX() );
                float dy = Math.abs(  getPos().top - barrackObjArray.get( i).scaledPosY() );
                // Barracks use a box test on each axis, not a radius. With a 1000x600 screen, the
                // barrack must be within 210 px horizontally and 150 px vertically.
                if ( ( ( curTarget == null )  ||
                        ( attackType.equals("foot_soldier") == false  ) ) && (dx) <=  (float) screenWidth *0.21f &&   ( (dy ) <= ( (float) screenLength) *0.25f  ) )
                {

                    // curTarget.x is an index into the array named by attackType. If the list is
                    // reordered or shrinks, the index can point at a different object or past the
                    // end. getCurTarget checks the bounds for this reason.
                    curTarget = new Point(i, 0);
                    attackMode = true;
                    attackType = "barrack";
                    break;
                }
            }



            for(int i = 0; i< towerArray.size(); i++)
            {
                // only towers tagged 1 are targets
                if( towerArray.get( i) == null || towerArray.get( i).tag != 1 )
                    continue;

                float dx = Math.abs( getPos().left - towerArray.get( i).getPosX() );
                float dy = Math.abs(  getPos().top - towerArray.get( i).getPosY() );
                float distance = (float) Math.sqrt( dx*dx + dy*dy );

                // A tower is taken only when the current target is not a foot soldier. A
                // foot-soldier target is kept unless the else branch finds the tower clearly
                // closer.
                if ( ( ( curTarget == null )  ||
                        ( attackType.equals("foot_soldier") == false ) ) && (  distance  < screenWidth* 0.25f )   )

                {
                    curTarget = new Point(i, 0);
                    attackMode = true;
                    attackType = "ally_tower";
                    break;
                }
                else
                    if( ( curTarget != null ) &&
                            attackType.equals("foot_soldier")  )
                    {
                        //Calculate distance between points c and n
                        if( curTarget.x >= allyUnitArchive.size() )
                        {
                            // A stale or out-of-range soldier index skips only this tower, not the
                            // whole scan.
                            continue;
                        }
                        if( allyUnitArchive.get( curTarget.x ) == null )
                        {
                            continue;
                        }
                        soldierObject src = allyUnitArchive.get( curTarget.x);
                        float xnc = Math.abs(getPos().left - src.getPos().right);
                        float ync = Math.abs(getPos().top - src.getPos().top);
                        float currentDis = (float) Math.sqrt(xnc * xnc + ync * ync);


                        // The 8% of width margin keeps the lich from flipping between targets of
                        // almost equal distance. With a 1000 px width, a soldier at 300 px gives
                        // way to a tower at 200 px (300 > 280) but not to one at 230 px (300 <
                        // 310).
                        if (currentDis > distance + screenWidth * 0.08f) {
                            curTarget = new Point(i, 1);
                            attackMode = true;
                            attackType = "ally_tower";
                            break;
                        }
                    }
            }



            for(int i = 0; i< allyUnitArchive.size(); i++) {
                soldierObject checkUnit = allyUnitArchive.get( i );

                if (checkUnit == null)
                    continue;

                RectF pos = checkUnit.getPos();

                // Distance to a unit is measured from this unit's left edge to the other unit's
                // right edge, not centre to centre. Every unit range check in this class uses the
                // same edges, so they stay consistent.
                float dx = Math.abs(getPos().left - pos.right);
                float dy = Math.abs(getPos().top - pos.top);

                float distance = (float) Math.sqrt(dx * dx + dy * dy);

                if( ( curTarget != null ) &&  attackType.equals("foot_soldier") )
                {

                    //Calculate distance between points c and n
                    if( curTarget.x  >=  allyUnitArchive.size())
                    {
                        continue;
                    }
                    if( allyUnitArchive.get( curTarget.x ) == null )
                    {
                        continue;
                    }
                    soldierObject src = allyUnitArchive.get( curTarget.x);
                    float xnc = Math.abs(getPos().left - src.getPos().right);
                    float ync = Math.abs(getPos().top - src.getPos().top);
                    float currentDis = (float) Math.sqrt(xnc * xnc + ync * ync);


                    // The curTarget.x != i check stops the current soldier from being picked again
                    // as its own replacement.
                    if ( currentDis  > (  distance + screenWidth * 0.08f )       &&  curTarget.x !=  i    )
                    {
                        curTarget = new Point( i , 1);
                        attackMode = true;
                        attackType = "foot_soldier";
                        break;
                    }
                }
                else
                if( ( curTarget != null &&     ( attackType.equals("barrack") ||
                        attackType.equals("fortress")
                        ||  attackType.equals("ally_tower") )   )
                        )
                {
                    // Any soldier within 26% of width takes priority over a building target, with
                    // no margin needed.
                    if ( distance < screenWidth * 0.26f )
                    {
                        curTarget = new Point( i , 1);
                        attackMode = true;
                        attackType = "foot_soldier";
                        break;
                    }
                }
                else
                if( curTarget == null  )
                {

                    if ( distance < screenWidth * 0.26f )
                    {
                        curTarget = new Point( i , 1);
                        attackMode = true;
                        attackType = "foot_soldier";
                        break;
                    }
                }

            }
        }

        /**
         * Returns the new target only when none was held before the call. If a target already
         * exists, it returns null and leaves the target untouched.
         */
        @Override
        public Point getCurrentEnemyVal()
        {
            if( curTarget == null )
            {
                attackMode = false;
                // attackMode is cleared first so that after the scan it shows whether anything was
                // found. If nothing was found, the idle image is restored and any bullet is
                // dropped.
                enemySense(false);
                if (attackMode == false) {
                    if (this.isSelected)
                        m_image = m_image_selected;
                    else
                        m_image = m_image_normal;
                    if (m_bullet != null)
                        m_bullet.setImage(null);
                    m_bullet = null;
                    collision = false;
                }
                return curTarget;
            }
            else
            {
                return null;
            }

        }

        /**
         * Clears the bullet's image before dropping the reference, so it is not left drawn. This
         * also resets collision.
         */
        @Override
        public void removeBullet()
        {
            if ( m_bullet != null )
                m_bullet.setImage(null);
            m_bullet = null;
            collision = false;
        }

        public boolean CollisionStatus()
        {
            return collision;
        }


        /**
         * Checks that the held target still exists and is in range. If not, it clears the target,
         * the attack state and the bullet, and returns null. The drop distances are a little
         * larger than the pick-up distances in enemySense, so a target at the edge does not
         * flicker on and off. For a soldier, it is picked up below 26% and dropped above 28%.
         */
        @Override
        public Point getCurTarget( )
        {

            if( curTarget == null )
            {

                if( this.isSelected )
                    m_image = m_image_selected;
                else
                    m_image = m_image_normal;
                attackMode = false;
                if( m_bullet != null )
                    m_bullet.setImage(null);
                m_bullet = null;
                return null;
            }


            if( attackType.equals("foot_soldier") )
            {
                // These index and null checks must come before the get calls below. Otherwise a
                // target removed from the list would throw or point at the wrong unit.
                if( curTarget.x  >=  allyUnitArchive.size())
                {
                    if( this.isSelected )
                        m_image = m_image_selected;
                    else
                        m_image = m_image_normal;
                    attackMode = false;
                    curTarget = null;
                    if( m_bullet != null )
                        m_bullet.setImage(null);
                    m_bullet = null;
                    collision = false;
                    return curTarget;
                }

                if( allyUnitArchive.get( curTarget.x ) == null )
                {
                    if( this.isSelected )
                        m_image = m_image_selected;
                    else
                        m_image = m_image_normal;
                    attackMode = false;
                    curTarget = null;
                    if( m_bullet != null )
                        m_bullet.setImage(null);
                    m_bullet = null;
                    collision = false;
                    return curTarget;
                }

                attackTarget = allyUnitArchive.get( curTarget.x);

                float dx = Math.abs( getPos().left - attackTarget.getPos().right );
                float dy = Math.abs(  getPos().top - attackTarget.getPos().top );
                float distance = (float) Math.sqrt( dx*dx + dy*dy );

                // This does not return early. The bullet check below then sees m_bullet as null
                // and is skipped, so curTarget stays null.
                if( distance > screenWidth* 0.28f)
                {
                    if( this.isSelected )
                        m_image = m_image_selected;
                    else
                        m_image = m_image_normal;
                    attackMode = false;
                    curTarget = null;
                    if( m_bullet != null )
                        m_bullet.setImage(null);
                    m_bullet = null;
                    collision = false;

                }

                if( m_bullet != null )
                {

                    double xb = Math.abs(  m_bullet.getPos().x - attackTarget.getPos().right);
                    double yb = Math.abs( m_bullet.getPos().y - attackTarget.getPos().top);

                    // The target is also dropped when the bullet has gone too far from it: more
                    // than 25% of width or 30% of height on either axis.
                    if( xb  > screenWidth * 0.25f ||  yb   > screenLength * 0.30f )
                    {
                        if( this.isSelected )
                            m_image = m_image_selected;
                        else
                            m_image = m_image_normal;
                        attackMode = false;
                        curTarget = null;
                        if( m_bullet != null )
                            m_bullet.setImage(null);
                        m_bullet = null;
                        collision = false;
                    }
                }

                return curTarget;
            }
            else
            if( attackType.equals("barrack") )
            {
                if( curTarget.x  >=  barrackObjArray.size())
                {
                    if( this.isSelected )
                        m_image = m_image_selected;
                    else
                        m_image = m_image_normal;
                    attackMode = false;
                    curTarget = null;
                    if( m_bullet != null )
                        m_bullet.setImage(null);
                    m_bullet = null;
                    collision = false;
                    return curTarget;
                }

                if( barrackObjArray.get( curTarget.x ) == null )
                {
                    if( this.isSelected )
                        m_image = m_image_selected;
                    else
                        m_image = m_image_normal;
                    attackMode = false;
                    curTarget = null;
                    if( m_bullet != null )
                        m_bullet.setImage(null);
                    m_bullet = null;
                    collision = false;
                    return curTarget;
                }

                double dx = Math.abs( getPos().left - barrackObjArray.get( curTarget.x).scaledPosX() );
                double dy = Math.abs(  getPos().top - barrackObjArray.get( curTarget.x).scaledPosY() );

                // Dropping a barrack uses the same per-axis box as picking it up, widened from
                // 21%/25% to 23%/27%.
                if( dx  > (float)screenWidth * 0.23f ||  dy  > (float)screenLength * 0.27f )
                {
                    if( this.isSelected )
                        m_image = m_image_selected;
                    else
                        m_image = m_image_normal;
                    attackMode = false;
                    curTarget = null;
                    if( m_bullet != null )
                        m_bullet.setImage(null);
                    m_bullet = null;
                    collision = false;
                }

                return curTarget;
            }
            else
                if( attackType.equals("ally_tower") )
                {
                    if( curTarget.x  >=  towerArray.size() )
                    {
                        if( this.isSelected )
                            m_image = m_image_selected;
                        else
                            m_image = m_image_normal;
                        attackMode = false;
                        curTarget = null;
                        if( m_bullet != null )
                            m_bullet.setImage(null);
                        m_bullet = null;
                        collision = false;
                        return curTarget;
                    }

                    // A tower whose tag is no longer 1 stops being a target right away, even if it
                    // is still in range.
                    if( towerArray.get( curTarget.x ) == null  ||
                            towerArray.get( curTarget.x ).tag != 1 )
                    {
                        if( this.isSelected )
                            m_image = m_image_selected;
                        else
                            m_image = m_image_normal;
                        attackMode = false;
                        curTarget = null;
                        if( m_bullet != null )
                            m_bullet.setImage(null);
                        m_bullet = null;
                        collision = false;
                        return curTarget;
                    }

                    float dx = Math.abs( getPos().left -  towerArray.get( curTarget.x).getPosX());
                    float dy = Math.abs( ( getPos().top -  towerArray.get( curTarget.x).getPosY()));
                    float distance = (float) Math.sqrt( dx*dx + dy*dy );

                    if( distance  > (float)screenWidth * 0.27f )
                    {
                        if( this.isSelected )
                            m_image = m_image_selected;
                        else
                            m_image = m_image_normal;
                        attackMode = false;
                        curTarget = null;
                        if( m_bullet != null )
                            m_bullet.setImage(null);
                        m_bullet = null;
                        collision = false;
                    }

                    return curTarget;
                }
                else
                    if( attackType.equals("fortress") )
                    {
                        // The fortress target is kept on horizontal distance alone. It is dropped
                        // beyond 23% of width, a little wider than the 21% used to pick it up.
                        if( myFortress == null  ||  curTarget == null )
                        {
                            if( this.isSelected )
                                m_image = m_image_selected;
                            else
                                m_image = m_image_normal;
                            attackMode = false;
                            curTarget = null;
                            collision = false;
                            if( m_bullet != null )
                                m_bullet.setImage(null);
                            m_bullet = null;
                            return curTarget;
                        }

                        double dx = Math.abs( getPos().left - myFortress.getPosX() );
                        double dy = Math.abs(  getPos().top - myFortress.getPosY() );

                        if( dx  > (float)screenWidth * 0.23f )
                        {
                            if( this.isSelected )
                                m_image = m_image_selected;
                            else
                                m_image = m_image_normal;
                            attackMode = false;
                            curTarget = null;
                            if( m_bullet != null )
                                m_bullet.setImage(null);
                            m_bullet = null;
                            collision = false;
                        }

                        return curTarget;
                    }

        // Reached only when attackType matches none of the known kinds. The stored target is not
        // cleared here.
        return null;
    }
        @Override
        public void Attack() {
            if( curTarget == null ){
                if( isSelected ) m_image = m_image_selected;
                else m_image = m_image_normal;
                if(m_bullet != null) m_bullet.setImage(null);
                m_bullet = null;
                attackMode = false;
                return;
            }
            float pix_move_x, pix_move_y;
            pix_move_x = pixelPerMeterX * 0.1f;
            pix_move_y = pixelPerMeterY * 0.1f;
            if( attackType.equals("foot_soldier") ){
                // curTarget.x is an index into allyUnitArchive. An index past the end or a null
                // slot means the target is gone, so the attack is dropped and the bomb cleared, as
                // in the null-target case.
                if( curTarget.x >= allyUnitArchive.size() || allyUnitArchive.get(curTarget.x) == null ){
                    if( isSelected ) m_image = m_image_selected;
                    else m_image = m_image_normal;
                    attackMode = false;
                    curTarget = null;
                    collision = false;
                    if(m_bullet != null) m_bullet.setImage(null);
                    m_bullet = null;
                    return;
                }
                if( isSelected ) m_image = m_image_attack_selected;
                else m_image = m_image_attack;
                //bomb part below
                if( m_bullet == null ) m_bullet = new BulletObj(m_bullet_image,20,
                        getPos().left + screenWidth * 0.02f,
                        getPos().top + screenLength * 0.03f);
                else {
                    // From here the lich keeps walking until its left edge is within 0.196 screen
                    // widths of the target's right edge and within 0.25 screen lengths vertically.
                    // Each step moves the bomb by the same amount, so an unfired bomb travels with
                    // the lich.
                    attackTarget = allyUnitArchive.get(curTarget.x);
                    float delta_m_body_x,delta_m_body_y;
                    delta_m_body_x = Math.abs(getPos().left - attackTarget.getPos().right );
                    delta_m_body_y = Math.abs(attackTarget.getPos().top - getPos().top );
                    // Inside both ranges the lich stands still and only the bomb homes in below.
                    if( delta_m_body_x < screenWidth*0.196f && delta_m_body_y < screenLength*0.250f){
                        ;
                    }else if( delta_m_body_y >= screenLength*0.250f ){
                        if( getPos().top > attackTarget.getPos().top ){
                            if( getPos().left > attackTarget.getPos().right ){
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                                m_bullet.setImage(m_bullet_image_top);
                                movePos(-pix_move_x,-pix_move_y);
                                m_bullet.updatePos(-pix_move_x,-pix_move_y);
                            }
                            else
                            if( getPos().left < attackTarget.getPos().right ){
                                if( isSelected ) m_image = m_image_attack_inv_selected;
                                else m_image = m_image_attack_inv;
                                m_bullet.setImage(m_bullet_image_top_inv);
                                movePos(pix_move_x,-pix_move_y);
                                m_bullet.updatePos(pix_move_x,-pix_move_y);
                            }
                            else{ //head on same line
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                                m_bullet.setImage(m_bullet_image_top);
                                movePos(0,-pix_move_y);
                                m_bullet.updatePos(0,-pix_move_y);
                            }
                        }
                        else //head <
                        if( getPos().top < attackTarget.getPos().top ){
                            if( getPos().left > attackTarget.getPos().right ){
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                                m_bullet.setImage(m_bullet_image_bot);
                                movePos(-pix_move_x,pix_move_y);
                                m_bullet.updatePos(-pix_move_x,pix_move_y);
                            }
                            else
                            if( getPos().left < attackTarget.getPos().right ){
                                if( isSelected ) m_image = m_image_attack_inv_selected;
                                else m_image = m_image_attack_inv;
                                m_bullet.setImage(m_bullet_image_bot_inv);
                                movePos(pix_move_x,pix_move_y);
                                m_bullet.updatePos(pix_move_x,pix_move_y);
                            }
                            else{
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                                m_bullet.setImage(m_bullet_image_bot);
                                movePos(0,pix_move_y);
                                m_bullet.updatePos(0,pix_move_y);
                            }
                        }
                    }
                    else if( getPos().left > attackTarget.getPos().right ){
                        if( isSelected ) m_image = m_image_attack_selected;
                        else m_image = m_image_attack;
                        m_bullet.setImage(m_bullet_image);
                        movePos(-pix_move_x,0);
                        m_bullet.updatePos(-pix_move_x,0);
                    }
                    else
                    if( getPos().left < attackTarget.getPos().right ){
                        if( isSelected ) m_image = m_image_attack_inv_selected;
                        else m_image = m_image_attack_inv;
                        m_bullet.setImage(m_bullet_image_inv);
                        movePos(pix_move_x,0);
                        m_bullet.updatePos(pix_move_x,0);
                    }
                    //bomb part is below
                    float curbomb_x, curbomb_y;
                    // The aim point sits inside the target's body, 0.06 screen widths left of its
                    // right edge and 0.125 screen lengths above its bottom.
                    curbomb_x = attackTarget.getPos().right - screenWidth * 0.06f;
                    curbomb_y = attackTarget.getPos().bottom - screenLength * 0.125f;
                    float delta_x,delta_y, delta_s;
                    delta_x = Math.abs(m_bullet.getPos().x - curbomb_x);
                    delta_y = Math.abs(m_bullet.getPos().y - curbomb_y);
                    delta_s = (float) Math.sqrt(delta_x*delta_x+delta_y*delta_y);
                    float velocity_x,velocity_y;
                    // The velocity is the unit direction times three tenths of a meter per frame
                    // on each axis. For example, with pixelPerMeterX = pixelPerMeterY = 10, a gap
                    // of 30 by 40 pixels gives delta_s = 50, velocity_x = 0.6 * 1 * 3 = 1.8 and
                    // velocity_y = 0.8 * 1 * 3 = 2.4. Signs come from the branches below, because
                    // the deltas are absolute.
                    velocity_x = Math.abs((delta_x/delta_s)*pix_move_x*3);
                    velocity_y = Math.abs((delta_y/delta_s)*pix_move_y*3);
                    // A hit is a distance under 0.006 screen widths. When delta_s is 0 the
                    // velocities above are NaN, but this branch is taken first, so they are never
                    // used.
                    if( delta_s < screenWidth*0.006 ){
                        collision = true;
                        m_bullet.setImage(m_explosion_image);
                    }else
                    if( delta_y >= screenWidth*0.004 ){
                        if( m_bullet.getPos().y > curbomb_y ){
                            if( delta_x < screenWidth * 0.004  ){
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                                m_bullet.setImage(m_bullet_image_top);
                                // Within 0.125 screen lengths of the aim height, the level image
                                // replaces the tilted one.
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image);
                                m_bullet.updatePos(0,-velocity_y);
                            }
                            else
                            if( m_bullet.getPos().x > curbomb_x ){
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                                m_bullet.setImage(m_bullet_image_top);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image);
                                m_bullet.updatePos(-velocity_x,-velocity_y);
                            }
                            else
                            if( m_bullet.getPos().x < curbomb_x ){
                                // The lich faces the aim point. It takes the inverted attack image
                                // only when its left edge is left of that point.
                                if( getPos().left < curbomb_x ){
                                    if(isSelected) m_image = m_image_attack_inv_selected;
                                    else m_image = m_image_attack_inv;
                                }
                                else {
                                    if( isSelected ) m_image = m_image_attack_selected;
                                    else m_image = m_image_attack;
                                }
                                m_bullet.setImage(m_bullet_image_top_inv);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image_inv);
                                m_bullet.updatePos(velocity_x,-velocity_y);
                            }
                        }
                        else
                        if( m_bullet.getPos().y < curbomb_y ){
                            if( delta_x < screenWidth * 0.004 ) {
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                                m_bullet.setImage(m_bullet_image_bot);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image);
                                m_bullet.updatePos(0,velocity_y);
                            }
                            else
                            if( m_bullet.getPos().x > curbomb_x ){
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                                m_bullet.setImage(m_bullet_image_bot);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image);
                                m_bullet.updatePos(-velocity_x,velocity_y);
                            }
                            else
                            if( m_bullet.getPos().x < curbomb_x ){
                                if( getPos().left < curbomb_x ){
                                    if(isSelected) m_image = m_image_attack_inv_selected;
                                    else m_image = m_image_attack_inv;
                                }
                                else {
                                    if( isSelected ) m_image = m_image_attack_selected;
                                    else m_image = m_image_attack;
                                }
                                m_bullet.setImage(m_bullet_image_bot_inv);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image_inv);
                                m_bullet.updatePos(velocity_x,velocity_y);
                            }
                        }
                    }
                    else
                    if( delta_x >= screenWidth * 0.004 ){
                        if( m_bullet.getPos().x > curbomb_x ){
                            if( isSelected ) m_image = m_image_attack_selected;
                            else m_image = m_image_attack;
                            m_bullet.setImage(m_bullet_image);
                            m_bullet.updatePos(-velocity_x,0);
                        }
                        else
                        if( m_bullet.getPos().x < curbomb_x ){
                            if( getPos().left < curbomb_x ){
                                if(isSelected) m_image = m_image_attack_inv_selected;
                                else m_image = m_image_attack_inv;
                            }
                            else {
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                            }
                            m_bullet.setImage(m_bullet_image_inv);
                            m_bullet.updatePos(velocity_x,0);
                        }
                    }
                }
            }
            else
            if( attackType.equals("barrack") ){
                // curTarget.x indexes barrackObjArray here. The stale-target handling matches the
                // foot soldier branch, but the lich does not walk toward a barrack. It attacks
                // from wherever it stands.
                if( curTarget.x >= barrackObjArray.size() || barrackObjArray.get(curTarget.x) == null ){
                    if( isSelected ) m_image = m_image_selected;
                    else m_image = m_image_normal;
                    attackMode = false;
                    if(m_bullet != null) m_bullet.setImage(null);
                    m_bullet = null;
                    collision = false;
                    curTarget = null;
                    return;
                }
                if( isSelected ) m_image = m_image_attack_selected;
                else m_image = m_image_attack;
                //bomb part below
                if( m_bullet == null ) m_bullet = new BulletObj(m_bullet_image,20,
                        getPos().left + screenWidth * 0.02f,
                        getPos().top + screenLength * 0.035f);
                else {
                    float curbomb_x, curbomb_y;
                    // The aim point is offset from the barrack's scaled position by 0.04 screen
                    // widths and 0.094 screen lengths. The homing rules below are the same as for
                    // foot soldiers.
                    curbomb_x = barrackObjArray.get(curTarget.x).scaledPosX() + screenWidth * 0.04f;
                    float delta_x,delta_y, delta_s;
                    delta_x = Math.abs(m_bullet.getPos().x - curbomb_x);
                    curbomb_y = barrackObjArray.get(curTarget.x).scaledPosY() + screenLength * 0.094f;
                    delta_y = Math.abs(curbomb_y - m_bullet.getPos().y);
                    delta_s = (float) Math.sqrt(delta_x*delta_x+delta_y*delta_y);
                    float velocity_x,velocity_y;
                    velocity_x = Math.abs((delta_x/delta_s)*pix_move_x*3);
                    velocity_y = Math.abs((delta_y/delta_s)*pix_move_y*3);
                    if( delta_s < screenWidth*0.006 ){
                        collision = true;
                        m_bullet.setImage(m_explosion_image);
                    }else
                    if( delta_y >= screenWidth*0.004 ){
                        if( m_bullet.getPos().y > curbomb_y ){
                            if( delta_x < screenWidth * 0.004  ){
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                                m_bullet.setImage(m_bullet_image_top);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image);
                                m_bullet.updatePos(0,-velocity_y);
                            }
                            else
                            if( m_bullet.getPos().x > curbomb_x ){
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                                m_bullet.setImage(m_bullet_image_top);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image);
                                m_bullet.updatePos(-velocity_x,-velocity_y);
                            }
                            else
                            if( m_bullet.getPos().x < curbomb_x ){
                                if( getPos().left < curbomb_x ){
                                    if(isSelected) m_image = m_image_attack_inv_selected;
                                    else m_image = m_image_attack_inv;
                                }
                                else {
                                    if( isSelected ) m_image = m_image_attack_selected;
                                    else m_image = m_image_attack;
                                }
                                m_bullet.setImage(m_bullet_image_top_inv);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image_inv);
                                m_bullet.updatePos(velocity_x,-velocity_y);
                            }
                        }
                        else
                        if( m_bullet.getPos().y < curbomb_y ){
                            if( delta_x < screenWidth * 0.004 ) {
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                                m_bullet.setImage(m_bullet_image_bot);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image);
                                m_bullet.updatePos(0,velocity_y);
                            }
                            else
                            if( m_bullet.getPos().x > curbomb_x ){
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                                m_bullet.setImage(m_bullet_image_bot);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image);
                                m_bullet.updatePos(-velocity_x,velocity_y);
                            }
                            else
                            if( m_bullet.getPos().x < curbomb_x ){
                                if( getPos().left < curbomb_x ){
                                    if(isSelected) m_image = m_image_attack_inv_selected;
                                    else m_image = m_image_attack_inv;
                                }
                                else {
                                    if( isSelected ) m_image = m_image_attack_selected;
                                    else m_image = m_image_attack;
                                }
                                m_bullet.setImage(m_bullet_image_bot_inv);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image_inv);
                                m_bullet.updatePos(velocity_x,velocity_y);
                            }
                        }
                    }
                    else
                    if( delta_x >= screenWidth * 0.004 ){
                        if( m_bullet.getPos().x > curbomb_x ){
                            if( isSelected ) m_image = m_image_attack_selected;
                            else m_image = m_image_attack;
                            m_bullet.setImage(m_bullet_image);
                            m_bullet.updatePos(-velocity_x,0);
                        }
                        else
                        if( m_bullet.getPos().x < curbomb_x ){
                            if( getPos().left < curbomb_x ){
                                if(isSelected) m_image = m_image_attack_inv_selected;
                                else m_image = m_image_attack_inv;
                            }
                            else {
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                            }
                            m_bullet.setImage(m_bullet_image_inv);
                            m_bullet.updatePos(velocity_x,0);
                        }
                    }
                }
            }
            else
            if( attackType.equals("ally_tower") ){
                // Only a tower whose tag is 1 is a valid target. Any other tag ends the attack the
                // same way as a missing tower.
                if( curTarget.x >= towerArray.size() || towerArray.get(curTarget.x) == null
                        || towerArray.get(curTarget.x).tag != 1 ){
                    if( isSelected ) m_image = m_image_selected;
                    else m_image = m_image_normal;
                    attackMode = false;
                    if(m_bullet != null) m_bullet.setImage(null);
                    m_bullet = null;
                    collision = false;
                    curTarget = null;
                    return;
                }
                if( isSelected ) m_image = m_image_attack_selected;
                else m_image = m_image_attack;
                //bomb part below
                if( m_bullet == null ) m_bullet = new BulletObj(m_bullet_image,20,
                        getPos().left + screenWidth * 0.02f,
                        getPos().top + screenLength * 0.035f);
                else {
                    float curbomb_x, curbomb_y;
                    // The aim offset is 0.04 screen widths and 0.09375 screen lengths from the
                    // tower position. Homing is the same as for barracks.
                    curbomb_x = towerArray.get(curTarget.x).getPosX() + screenWidth * 0.04f;
                    float delta_x,delta_y, delta_s;
                    delta_x = Math.abs(m_bullet.getPos().x - curbomb_x);
                    curbomb_y = towerArray.get(curTarget.x).getPosY() + screenLength * 0.09375f;
                    delta_y = Math.abs(curbomb_y - m_bullet.getPos().y);
                    delta_s = (float) Math.sqrt(delta_x*delta_x+delta_y*delta_y);
                    float velocity_x,velocity_y;
                    velocity_x = Math.abs((delta_x/delta_s)*pix_move_x*3);
                    velocity_y = Math.abs((delta_y/delta_s)*pix_move_y*3);
                    if( delta_s < screenWidth*0.006 ){
                        collision = true;
                        m_bullet.setImage(m_explosion_image);
                    }else
                    if( delta_y >= screenWidth*0.004 ){
                        if( m_bullet.getPos().y > curbomb_y ){
                            if( delta_x < screenWidth * 0.004  ){
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                                m_bullet.setImage(m_bullet_image_top);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image);
                                m_bullet.updatePos(0,-velocity_y);
                            }
                            else
                            if( m_bullet.getPos().x > curbomb_x ){
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                                m_bullet.setImage(m_bullet_image_top);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image);
                                m_bullet.updatePos(-velocity_x,-velocity_y);
                            }
                            else
                            if( m_bullet.getPos().x < curbomb_x ){
                                if( getPos().left < curbomb_x ){
                                    if(isSelected) m_image = m_image_attack_inv_selected;
                                    else m_image = m_image_attack_inv;
                                }
                                else {
                                    if( isSelected ) m_image = m_image_attack_selected;
                                    else m_image = m_image_attack;
                                }
                                m_bullet.setImage(m_bullet_image_top_inv);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image_inv);
                                m_bullet.updatePos(velocity_x,-velocity_y);
                            }
                        }
                        else
                        if( m_bullet.getPos().y < curbomb_y ){
                            if( delta_x < screenWidth * 0.004 ) {
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                                m_bullet.setImage(m_bullet_image_bot);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image);
                                m_bullet.updatePos(0,velocity_y);
                            }
                            else
                            if( m_bullet.getPos().x > curbomb_x ){
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                                m_bullet.setImage(m_bullet_image_bot);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image);
                                m_bullet.updatePos(-velocity_x,velocity_y);
                            }
                            else
                            if( m_bullet.getPos().x < curbomb_x ){
                                if( getPos().left < curbomb_x ){
                                    if(isSelected) m_image = m_image_attack_inv_selected;
                                    else m_image = m_image_attack_inv;
                                }
                                else {
                                    if( isSelected ) m_image = m_image_attack_selected;
                                    else m_image = m_image_attack;
                                }
                                m_bullet.setImage(m_bullet_image_bot_inv);
                                if( delta_y < screenLength * 0.125 ) m_bullet.setImage(m_bullet_image_inv);
                                m_bullet.updatePos(velocity_x,velocity_y);
                            }
                        }
                    }
                    else
                    if( delta_x >= screenWidth * 0.004 ){
                        if( m_bullet.getPos().x > curbomb_x ){
                            if( isSelected ) m_image = m_image_attack_selected;
                            else m_image = m_image_attack;
                            m_bullet.setImage(m_bullet_image);
                            m_bullet.updatePos(-velocity_x,0);
                        }
                        else
                        if( m_bullet.getPos().x < curbomb_x ){
                            if( getPos().left < curbomb_x ){
                                if(isSelected) m_image = m_image_attack_inv_selected;
                                else m_image = m_image_attack_inv;
                            }
                            else {
                                if( isSelected ) m_image = m_image_attack_selected;
                                else m_image = m_image_attack;
                            }
                            m_bullet.setImage(m_bullet_image_inv);
                            m_bullet.updatePos(velocity_x,0);
                        }
                    }
                }
            }
            else
            if( attackType.equals("fortress") ){
                // The fortress attack needs no index, because myFortress is the single target.
                if( myFortress == null ){
                    if( isSelected ) m_image = m_image_selected;
                    else m_image = m_image_normal;
                    attackMode = false;
                    curTarget = null;
                    collision = false;
                    if(m_bullet != null) m_bullet.setImage(null);
                    m_bullet = null;
                    return;
                }
                float delta_x,delta_y, delta_s, velocity_x,velocity_y;
                // delta_x is signed, not absolute. The code assumes the fortress lies to the left,
                // and every move below goes left or not at all. A lich to the left of the fortress
                // gets a negative delta_x, which always counts as in range horizontally.
                delta_x = getPos().left - myFortress.getPosX();
                delta_y = Math.abs(myFortress.getPosY() - getPos().top);
                delta_s = (float) Math.sqrt(delta_x*delta_x+delta_y*delta_y);
                // While approaching, the lich moves at 0.1 m per frame horizontally and 0.2 m per
                // frame vertically, scaled by the unit direction.
                velocity_x = Math.abs((delta_x/delta_s)*pix_move_x);
                velocity_y = Math.abs((delta_y/delta_s)*pix_move_y*2);

                // The attack range is 0.274 screen widths and 0.3125 screen lengths. Outside it
                // the lich walks instead of firing.
                if( delta_x < screenWidth * 0.274f && delta_y < screenLength * 0.3125f ){
                    if( isSelected ) m_image = m_image_attack_selected;
                    else m_image = m_image_attack;
                    //bomb part below
                    if( m_bullet == null ) m_bullet = new BulletObj(m_bullet_image,20,
                            getPos().left + screenWidth * 0.02f,
                            getPos().top + screenLength * 0.03f);
                    else {
                        float curbomb_y;
                        // The bomb is retargeted from its own position. The x deltas stay signed,
                        // and the aim height is 0.1875 screen lengths below the fortress position.
                        delta_x = m_bullet.getPos().x - myFortress.getPosX();
                        curbomb_y = myFortress.getPosY() + screenLength * 0.1875f;
                        delta_y = Math.abs(curbomb_y - m_bullet.getPos().y);
                        delta_s = (float) Math.sqrt(delta_x * delta_x + delta_y * delta_y);
                        velocity_x = Math.abs((delta_x / delta_s) * pix_move_x * 3);
                        velocity_y = Math.abs((delta_y / delta_s) * pix_move_y * 3);
                        // The hit zone is a flat band: within 0.0782 screen widths horizontally,
                        // or anywhere past the fortress x, and within 0.00625 screen lengths
                        // vertically.
                        if (delta_x<screenWidth * 0.0782f && delta_y<screenLength * 0.00625f){
                            collision = true;
                            m_bullet.setImage(m_explosion_image);
                        }else
                        if( delta_y >= screenLength * 0.00625f ){
                            if( m_bullet.getPos().y > curbomb_y ){
                                m_bullet.setImage(m_bullet_image_top);
                                // Horizontal motion stops once the bomb is inside the 0.0782-width
                                // band, so it finishes by dropping or rising straight to the aim
                                // height.
                                if( delta_x >= screenWidth * 0.0782f )
                                    m_bullet.updatePos(-velocity_x,-velocity_y);
                                else
                                    m_bullet.updatePos(0,-velocity_y);
                            }
                            else
                            if( m_bullet.getPos().y < curbomb_y ){
                                m_bullet.setImage(m_bullet_image_bot);
                                if( delta_x >= screenWidth * 0.0782f )
                                    m_bullet.updatePos(-velocity_x,velocity_y);
                                else
                                    m_bullet.updatePos(0,velocity_y);
                            }
                        }
                        else{
                            // When the bomb is level with the aim height but not yet in the band,
                            // it only moves left.
                            m_bullet.setImage(m_bullet_image);
                            m_bullet.updatePos(-velocity_x,0);
                        }
                    }
                }
                else if( delta_y >= screenLength * 0.3125f ){
                    // The lich is too far vertically, so it closes that gap first. It also moves
                    // left while still beyond 0.274 widths.
                    if( getPos().top > myFortress.getPosY() ){
                        if( delta_x >= screenWidth * 0.274f )
                            movePos(-velocity_x,-velocity_y);
                        else
                            movePos(0,-velocity_y);
                    }
                    else
                    if( getPos().top < myFortress.getPosY() ){
                        if( delta_x >= screenWidth * 0.274f )
                            movePos(-velocity_x,velocity_y);
                        else
                            movePos(0,velocity_y);
                    }
                }
                else {
                    // The lich is close enough vertically but too far left, so it walks left only.
                    if( delta_x >= screenWidth * 0.274f )
                        movePos(-velocity_x,0);
                }
            }
        }
    }

    /**
     * Trolls pass null for every upgrade and downward-death bitmap, so code drawing those frames
     * must allow for null on this type.
     */
    public class trollObject extends skeletonObject{

        public trollObject(int id, float posX, float posY, int hp, int attack, Bitmap m_image_normal, Bitmap m_image_attack,
                                Bitmap m_image_normal_inv, Bitmap m_image_attack_inv, Bitmap m_image_normal_selected, Bitmap m_image_attack_selected,
                                Bitmap m_image_normal_inv_selected, Bitmap m_image_attack_inv_selected, float width, float height,
                                String name, String cost, int tag, Bitmap portrait) {
            super(id, posX, posY, hp, attack, m_image_normal, m_image_attack, m_image_normal_inv, m_image_attack_inv, m_image_normal_selected, m_image_attack_selected,
                    m_image_normal_inv_selected, m_image_attack_inv_selected, width, height, name, cost, tag, null, null, null, null, null, null, null, portrait);
        }
    } //Stores relevant functions of the Engine

    /**
     * Skeleton unit that walks toward its current target and switches to its attack image once
     * close enough. The target kind is chosen by attackType, and curTarget.x is used as an index
     * into the matching list.
     */
    public class skeletonObject extends mobileObject {
        mobileObject attackTarget = null;

        public skeletonObject(int a, float X, float Y, int swidth, int sheight, Bitmap Onmove,
                              Bitmap onmoveinv, Bitmap img, Bitmap im2, Bitmap im3, Bitmap im4,
                              Bitmap im5, Bitmap im6, float unitOldPosY,
                              float trollY, String UNIT_TYPE, String id_img, int m_defaulthp, Bitmap im7,
                              Bitmap attackDown_upgrade1, Bitmap attackDown_upgrade2,
                              Bitmap attackDown_upgrade3, Bitmap attackDown_upgrades,
                              Bitmap attackDown_base, Bitmap deaddown_upgrade1, Bitmap deaddown_base) {
            super(a, X, Y, swidth, sheight, Onmove, onmoveinv, img, im2, im3, im4, im5, im6, unitOldPosY, trollY,
                    UNIT_TYPE, id_img, m_defaulthp, im7, attackDown_upgrade1, attackDown_upgrade2,
                    attackDown_upgrade3, attackDown_upgrades, attackDown_base, deaddown_upgrade1, deaddown_base);
        }

        @Override
        boolean buttonStatus() {
            return buttonClicked;
        }

        /**
         * The bullet image is detached before the reference is dropped, and the collision flag is
         * reset so a new shot starts clean.
         */
        @Override
        public void removeBullet() {
            if (m_bullet != null) {
                m_bullet.setImage(null);
            }
            m_bullet = null;

            collision = false;
        }


        public void enemySense(boolean b_fortress_upgrade) {

            //finds the nearest target unit and stores it as the pair (index, row) in curTarget

            if (myFortress != null) { //Fortress stuff

                float currently = Math.abs(getPos().left - myFortress.getPosX());

                float currentlyY = Math.abs(getPos().top - myFortress.getPosY());

                if (curTarget == null) {

                    // The fortress is taken only when no other target exists, within 0.235 of
                    // screen width horizontally; for example 235px on a 1000px wide screen.
                    if (currently <= (0.235f * screenWidth)) {
                        curTarget = new Point(1, 0);
                        attackMode = true;
                        attackType = "fortress";
                    }

                } else if (curTarget != null) {

                    // A unit already hitting the fortress, a tower or a minion keeps its target
                    // here. Only one attacking a barrack can be pulled onto the fortress, and only
                    // when the fortress is currently targeting this unit.
                    if (!attackType.equals("barrack")) {
                        //do nothing
                    } else {

                        Point enemyTarget = myFortress.getCurTarget();
                        if (enemyTarget != null) {
                            // The index from the fortress is checked against the list size first
                            // because units may have been removed since it was stored.
                            if (enemyTarget.x < enemyUnitArchive.size() && this == enemyUnitArchive.get(enemyTarget.x)) {
                                curTarget = new Point(1, 0);
                                attackMode = true;
                                attackType = "fortress";
                            }
                        }
                    }

                }
            }

            for (int i = 0; i < barrackObjArray.size(); i++) {

                if (barrackObjArray.get(i) != null) {

                    float currentX = Math.abs(getPos().left - barrackObjArray.get(i).scaledPosX());
                    float currentY = Math.abs(getPos().top - barrackObjArray.get(i).scaledPosY());

                    //attack a nearby barrack unless already fighting a minion
                    if ((curTarget == null || !attackType.equals("foot_soldier"))
                            && currentX <= screenWidth * 0.118f && currentY <= screenLength * 0.25f) {
                        curTarget = new Point(i, 0);
                        attackMode = true;
                        attackType = "barrack";
                        break;
                    }
                }
            }

            for (int i = 0; i < towerArray.size(); i++) {

                // Only towers with tag 1 are attackable; other entries in towerArray are skipped
                // both here and when a tower target is re-checked.
                if (towerArray.get(i) != null && towerArray.get(i).tag == 1) {

                    Fortress tower = towerArray.get(i);

                    float currentX = Math.abs(getPos().left - tower.getPosX());
                    float currentY = Math.abs(getPos().top - tower.getPosY());

                    if (curTarget != null && attackType.equals("foot_soldier")) { //if there is a target and is attacking minions

                        if (curTarget != null && curTarget.x < allyUnitArchive.size()) {

                            // A null slot at the current minion index skips only this tower and
                            // does not clear the target; getCurTarget is what clears a target
                            // whose slot became null.
                            if (allyUnitArchive.get(curTarget.x) == null) {
                                continue;
                            }
                            mobileObject enemyTarget = allyUnitArchive.get(curTarget.x);

                            float targetX = Math.abs(getPos().left - enemyTarget.getPos().right);
                            float targetY = Math.abs(getPos().top - enemyTarget.getPos().top);

                            float minionTarget = (float) Math.sqrt(targetX * targetX + targetY * targetY);
                            float towerTarget = (float) Math.sqrt(currentX * currentX + currentY * currentY);

                            // A tower only steals focus from a minion when it is closer by more
                            // than 4% of screen width; on a 1000px wide screen the tower must be
                            // at least 40px nearer. The margin stops the target flipping back and
                            // forth every frame when the two are at nearly equal distance.
                            if (towerTarget + screenWidth * 0.04 < minionTarget) {
                                curTarget = new Point(i, 1);
                                attackMode = true;
                                attackType = "ally_tower";
                                break;
                            }
                        }

                    } else if (currentX <= screenWidth * 0.118f && currentY <= screenLength * 0.25f) { //otherwise attack a tower nearby
                        curTarget = new Point(i, 0);
                        attackMode = true;
                        attackType = "ally_tower";
                        break;
                    }
                }

            }

            for (int i = 0; i < allyUnitArchive.size(); i++) {

                if (allyUnitArchive.get(i) == null) {
                    continue;
                }

                mobileObject m_object = allyUnitArchive.get(i);
                RectF xpos2 = m_object.getPos();
                float currentX = Math.abs(getPos().left - xpos2.right);
                float currentY = Math.abs(getPos().top - xpos2.top);
                float distance = (float) Math.sqrt(currentX * currentX + currentY * currentY);

                if (curTarget != null && attackType.equals("foot_soldier")) { //if there is a target and is attacking minions

                    if (curTarget != null && curTarget.x < allyUnitArchive.size()) {

                        if (allyUnitArchive.get(curTarget.x) == null)
                            continue;
                        mobileObject enemyTarget = allyUnitArchive.get(curTarget.x);

                        float targetX = Math.abs(getPos().left - enemyTarget.getPos().right);
                        float targetY = Math.abs(getPos().top - enemyTarget.getPos().top);

                        float minionTarget = (float) Math.sqrt(targetX * targetX + targetY * targetY);

                        // The same 4% hysteresis applies when switching between minions, and the
                        // current target's own index is excluded, so a unit never retargets to
                        // what it is already attacking.
                        if (minionTarget > distance + (float) (screenWidth * 0.04) && curTarget.x != i) {

                            curTarget = new Point(i, 1);
                            attackMode = true;
                            attackType = "foot_soldier";
                            break;
                        }

                    }


                } else if (curTarget != null && (attackType.equals("fortress") || attackType.equals("barrack") || attackType.equals("ally_tower"))) { //if there is a target and is currently not fighting against a minion

                    //golems are engaged from a larger distance
                    if (!(allyUnitArchive.get(i).getImage().sameAs(golem) || allyUnitArchive.get(i).getImage().sameAs(golem_inv) || allyUnitArchive.get(i).getImage().sameAs(golem_select)
                            || allyUnitArchive.get(i).getImage().sameAs(golem_inv_select) || allyUnitArchive.get(i).getImage().sameAs(golem_attack) || allyUnitArchive.get(i).getImage().sameAs(golem_attack_inv)
                            || allyUnitArchive.get(i).getImage().sameAs(golem_attack_select) || allyUnitArchive.get(i).getImage().sameAs(golem_attack_inv_select)
                            || allyUnitArchive.get(i).getImage().sameAs(supergolem) || allyUnitArchive.get(i).getImage().sameAs(supergolem_inv) || allyUnitArchive.get(i).getImage().sameAs(supergolem_select)
                            || allyUnitArchive.get(i).getImage().sameAs(supergolem_inv_select) || allyUnitArchive.get(i).getImage().sameAs(supergolem_attack) || allyUnitArchive.get(i).getImage().sameAs(supergolem_attack_inv)
                            || allyUnitArchive.get(i).getImage().sameAs(supergolem_attack_select) || allyUnitArchive.get(i).getImage().sameAs(supergolem_attack_inv_select))) {
                        if (!(distance < 0.12f * screenWidth)) {

                            continue;

                        }

                    } else {
                        if (!(distance < 0.20f * screenWidth)) {

                            continue;

                        }
                    }

                    curTarget = new Point(i, 1);
                    attackMode = true;
                    attackType = "foot_soldier";
                    break;

                } else if (curTarget == null) {

                    if (!(allyUnitArchive.get(i).getImage().sameAs(golem) || allyUnitArchive.get(i).getImage().sameAs(golem_inv) || allyUnitArchive.get(i).getImage().sameAs(golem_select)
                            || allyUnitArchive.get(i).getImage().sameAs(golem_inv_select) || allyUnitArchive.get(i).getImage().sameAs(golem_attack) || allyUnitArchive.get(i).getImage().sameAs(golem_attack_inv)
                            || allyUnitArchive.get(i).getImage().sameAs(golem_attack_select) || allyUnitArchive.get(i).getImage().sameAs(golem_attack_inv_select)
                            || allyUnitArchive.get(i).getImage().sameAs(supergolem) || allyUnitArchive.get(i).getImage().sameAs(supergolem_inv) || allyUnitArchive.get(i).getImage().sameAs(supergolem_select)
                            || allyUnitArchive.get(i).getImage().sameAs(supergolem_inv_select) || allyUnitArchive.get(i).getImage().sameAs(supergolem_attack) || allyUnitArchive.get(i).getImage().sameAs(supergolem_attack_inv)
                            || allyUnitArchive.get(i).getImage().sameAs(supergolem_attack_select) || allyUnitArchive.get(i).getImage().sameAs(supergolem_attack_inv_select))) {
                        if (!(distance < 0.12f * screenWidth)) {

                            continue;

                        }

                    } else {
                        if (!(distance < 0.20f * screenWidth)) {

                            continue;

                        }
                    }

                    curTarget = new Point(i, 1);
                    attackMode = true;
                    attackType = "foot_soldier";
                    break;

                }


            }

        }

        /**
         * Returns the newly sensed target as (index, 1) for a unit or tower, (index, 0) for a
         * barrack or tower in range, (1, 0) for the fortress, or null when nothing is in range.
         * The image is reset to the idle frame when nothing is found.
         */
        public Point getCurrentEnemyVal() {

            // Sensing only runs while there is no target; with a target this returns null without
            // touching attackMode, so callers must use getCurTarget to follow an existing target.
            if (curTarget == null) { //is not attacking a soldier
                attackMode = false;
            } else {
                return null;
            }


            enemySense(false);

            if (attackMode == false) {
                if (isSelected) {
                    m_image = m_image_selected;
                } else {
                    m_image = m_image_normal;
                }
            }
            return curTarget;
        }

        /**
         * Re-checks the stored target each frame and clears it when its slot is gone, out of
         * bounds or out of range. Every clearing path also restores the idle or selected image, so
         * a unit never stays in an attack frame without a target. The x of the point is an index
         * into the list matching attackType.
         */
        public Point getCurTarget() {


            if (curTarget == null) {
                if (isSelected) {
                    m_image = m_image_selected;
                } else {
                    m_image = m_image_normal;
                }
                attackMode = false;
                return null;
            }

            // attackType is never null once curTarget is set, because every assignment of
            // curTarget to a point sets attackType alongside it.
            if (attackType.equals("foot_soldier")) {
                if (curTarget.x < allyUnitArchive.size() && allyUnitArchive.get(curTarget.x) != null) {
                    attackTarget = allyUnitArchive.get(curTarget.x);

                    float targetX = Math.abs(getPos().left - attackTarget.getPos().right);
                    float targetY = Math.abs(getPos().top - attackTarget.getPos().top);

                    float target = (float) Math.sqrt(targetX * targetX + targetY * targetY);

                    //if you have lost the target or the target is out of range then assign curTarget as null, attackMode = false
                    if (attackTarget.getImage().sameAs(golem) || attackTarget.getImage().sameAs(golem_inv) || attackTarget.getImage().sameAs(golem_select)
                            || attackTarget.getImage().sameAs(golem_inv_select) || attackTarget.getImage().sameAs(golem_attack) || attackTarget.getImage().sameAs(golem_attack_inv)
                            || attackTarget.getImage().sameAs(golem_attack_select) || attackTarget.getImage().sameAs(golem_attack_inv_select)
                            || attackTarget.getImage().sameAs(supergolem) || attackTarget.getImage().sameAs(supergolem_inv) || attackTarget.getImage().sameAs(supergolem_select)
                            || attackTarget.getImage().sameAs(supergolem_inv_select) || attackTarget.getImage().sameAs(supergolem_attack) || attackTarget.getImage().sameAs(supergolem_attack_inv)
                            || attackTarget.getImage().sameAs(supergolem_attack_select) || attackTarget.getImage().sameAs(supergolem_attack_inv_select)) {
                        // Golem targets are dropped at 0.22 of screen width, a little beyond the
                        // 0.20 used to acquire them (220px against 200px on a 1000px screen). The
                        // gap keeps a target that hovers at the edge from being picked up and
                        // dropped on alternate frames.
                        if (target > 0.22f * screenWidth) {
                            if (isSelected) {
                                m_image = m_image_selected;
                            } else {
                                m_image = m_image_normal;
                            }
                            attackMode = false;
                            curTarget = null;
                        }

                    } else {
                        // Other minions are dropped at 0.13 of screen width against 0.12 to
                        // acquire, for the same reason.
                        if (target > 0.13f * screenWidth) {
                            if (isSelected) {
                                m_image = m_image_selected;
                            } else {
                                m_image = m_image_normal;
                            }
                            attackMode = false;
                            curTarget = null;
                        }
                    }

                } else {

                    if (isSelected) {
                        m_image = m_image_selected;
                    } else {
                        m_image = m_image_normal;
                    }
                    attackMode = false;
                    curTarget = null;


                }

                return curTarget;
            } else if (attackType.equals("barrack")) {

                if (curTarget.x < barrackObjArray.size() && barrackObjArray.get(curTarget.x) != null) {
                    double targetX = Math.abs(getPos().left - barrackObjArray.get(curTarget.x).scaledPosX());
                    double targetY = Math.abs(getPos().top - barrackObjArray.get(curTarget.x).scaledPosY());
                    // Barrack and tower targets are kept out to 0.125 of width and 0.26 of height,
                    // slightly wider than the 0.118 and 0.25 used in enemySense, so a target at
                    // the acquisition edge is not dropped right away.
                    if (targetX > 0.125f * screenWidth || targetY > 0.26f * screenLength) {

                        if (isSelected) {
                            m_image = m_image_selected;
                        } else {
                            m_image = m_image_normal;
                        }
                        attackMode = false;
                        curTarget = null;

                    }
                } else {

                    if (isSelected) {
                        m_image = m_image_selected;
                    } else {
                        m_image = m_image_normal;
                    }
                    attackMode = false;
                    curTarget = null;

                }
                return curTarget;

            } else if (attackType.equals("ally_tower")) {

                if (curTarget.x < towerArray.size() && towerArray.get(curTarget.x) != null && towerArray.get(curTarget.x).tag == 1) {
                    double targetX = Math.abs(getPos().left - towerArray.get(curTarget.x).getPosX());
                    double targetY = Math.abs(getPos().top - towerArray.get(curTarget.x).getPosY());
                    if (targetX > 0.125f * screenWidth || targetY > 0.26f * screenLength) {

                        if (isSelected) {
                            m_image = m_image_selected;
                        } else {
                            m_image = m_image_normal;
                        }
                        attackMode = false;
                        curTarget = null;

                    }
                } else {

                    if (isSelected) {
                        m_image = m_image_selected;
                    } else {
                        m_image = m_image_normal;
                    }
                    attackMode = false;
                    curTarget = null;

                }
                return curTarget;

            } else if (attackType.equals("fortress")) {

                if (myFortress == null || curTarget == null) {
                    if (isSelected) {
                        m_image = m_image_selected;
                    } else {
                        m_image = m_image_normal;
                    }
                    attackMode = false;
                    curTarget = null;

                } else {

                    double targetX = Math.abs(getPos().left - myFortress.getPosX());
                    double targetY = Math.abs(getPos().top - myFortress.getPosY());
                    // Only horizontal distance is checked for the fortress; it is acquired at
                    // 0.235 of width and dropped beyond 0.25, and vertical position never breaks
                    // the engagement.
                    if (targetX > 0.25f * screenWidth) {
                        if (isSelected) {
                            m_image = m_image_selected;
                        } else {
                            m_image = m_image_normal;
                        }
                        attackMode = false;
                        curTarget = null;
                    }

                }

                return curTarget;
            }
            // Reached only when attackType holds a value not handled above; curTarget is left
            // unchanged in that case.
            return null;

        }

        // Steers toward the current target and shows the attack image once in range.
        public void Attack() {
            // With no target, the unit drops back to its idle image and leaves attack mode. The
            // selection state only picks between the highlighted and the plain image.
            if (curTarget == null) {
                if (isSelected) {
                    m_image = m_image_selected;
                } else {
                    m_image = m_image_normal;
                }
                attackMode = false;
            } else {
                // Step size per axis in pixels. For example, at 50 pixels per meter the step is 5
                // pixels. X and Y are scaled separately because the two pixel-per-meter values can
                // differ.
                float speedX = GameEngine1.this.pixelPerMeterX * 0.1f;
                float speedY = GameEngine1.this.pixelPerMeterY * 0.1f;
                if (attackType.equals("foot_soldier")) {
                    // The index must still be inside the list and its slot must not be null. A
                    // null slot or a shrunk list means the target is gone, and the else branch
                    // then clears the target.
                    if (curTarget.x < GameEngine1.this.allyUnitArchive.size() && GameEngine1.this.allyUnitArchive.get(curTarget.x) != null) {
                        attackTarget = GameEngine1.this.allyUnitArchive.get(curTarget.x);
                        // The aim point is offset from the unit's own left edge by 3.2% of the
                        // screen width, so the skeleton stops just beside the soldier's right edge
                        // instead of on top of it.
                        float toX = getPos().left + GameEngine1.this.screenWidth * 0.032f;

                        float dX = Math.abs(toX - attackTarget.getPos().right);
                        float dY = Math.abs(attackTarget.getPos().top - getPos().top);
                        // Straight-line distance to the aim point. It is used to split one step
                        // between the two axes.
                        float len = (float) Math.sqrt(dX * dX + dY * dY);

                        // This splits the step along the direction of travel. For example, with
                        // dX=30 and dY=40, len is 50, so vX is 0.6 of speedX and vY is 0.8 of
                        // speedY. Diagonal moves are therefore not faster than straight ones. The
                        // abs keeps both values positive, and the branches below choose the sign.
                        float vX = Math.abs(dX / len * speedX);
                        float vY = Math.abs(dY / len * speedY);

                        // Below 0.4% of the screen width the unit counts as arrived and shows the
                        // attack image. For example, on a 1000-pixel-wide screen that is 4 pixels.
                        if (len >= GameEngine1.this.screenWidth * 0.004) {
                            if (isSelected) {
                                m_image = m_image_selected;
                            } else {
                                m_image = m_image_normal;
                            }
                            // This second check is measured against screenLength, not screenWidth.
                            // When it fails, the unit only moves horizontally.
                            if (dY >= GameEngine1.this.screenLength * 0.0025) {
                                // Screen y grows downward. A top larger than the target's means
                                // the unit is below the target, so it moves with negative y.
                                if (getPos().top > attackTarget.getPos().top) {
                                    if (toX > attackTarget.getPos().right) {
                                        if (isSelected) {
                                            m_image = m_image_selected;
                                        } else {
                                            m_image = m_image_normal;
                                        }
                                        movePos(-vX, -vY);
                                    } else if (toX < attackTarget.getPos().right) {
                                        if (isSelected) {
                                            m_image = m_image_inv_selected;
                                        } else {
                                            m_image = m_image_inv;
                                        }
                                        movePos(vX, -vY);
                                    } else {
                                        if (isSelected) {
                                            m_image = m_image_selected;
                                        } else {
                                            m_image = m_image_normal;
                                        }
                                        movePos(0, -vY);
                                    }
                                } else if (getPos().top < attackTarget.getPos().top) {
                                    if (toX > attackTarget.getPos().right) {
                                        if (isSelected) {
                                            m_image = m_image_selected;
                                        } else {
                                            m_image = m_image_normal;
                                        }
                                        movePos(-vX, vY);
                                    } else if (toX < attackTarget.getPos().right) {
                                        if (isSelected) {
                                            m_image = m_image_inv_selected;
                                        } else {
                                            m_image = m_image_inv;
                                        }
                                        movePos(vX, vY);
                                    } else {
                                        if (isSelected) {
                                            m_image = m_image_selected;
                                        } else {
                                            m_image = m_image_normal;
                                        }
                                        movePos(0, vY);
                                    }
                                }
                            } else {
                                if (toX > attackTarget.getPos().right) {
                                    if (isSelected) {
                                        m_image = m_image_selected;
                                    } else {
                                        m_image = m_image_normal;
                                    }
                                    movePos(-vX, 0);
                                } else if (toX < attackTarget.getPos().right) {
                                    if (isSelected) {
                                        m_image = m_image_inv_selected;
                                    } else {
                                        m_image = m_image_inv;
                                    }
                                    movePos(vX, 0);
                                }
                            }
                        } else {
                            if (isSelected) {
                                m_image = m_image_attack_selected;
                            } else {
                                m_image = m_image_attack;
                            }
                        }
                    } else {
                        if (isSelected) {
                            m_image = m_image_selected;
                        } else {
                            m_image = m_image_normal;
                        }
                        attackMode = false;
                        curTarget = null;
                    }
                } else if (attackType.equals("barrack")) {
                    // Same staleness rule as for soldiers, checked against the barrack list.
                    if (curTarget.x < GameEngine1.this.barrackObjArray.size() && GameEngine1.this.barrackObjArray.get(curTarget.x) != null) {
                        // The aim point is the barrack's scaled position, offset by 4% of the
                        // screen width and 9.4% of the screen length, so the unit stops at a fixed
                        // spot relative to the barrack.
                        float toX = GameEngine1.this.barrackObjArray.get(curTarget.x).scaledPosX() + GameEngine1.this.screenWidth * 0.04f;
                        float dX = Math.abs(getPos().left - toX);
                        float toY = GameEngine1.this.barrackObjArray.get(curTarget.x).scaledPosY() + GameEngine1.this.screenLength * 0.094f;
                        float dY = Math.abs(toY - getPos().top);
                        float len = (float) Math.sqrt(dX * dX + dY * dY);

                        float vX = Math.abs(dX / len * speedX);
                        float vY = Math.abs(dY / len * speedY);

                        // Arrival radius for buildings is 0.6% of the screen width, which is wider
                        // than the 0.4% used for soldiers. For example, on a 1000-pixel-wide
                        // screen it is 6 pixels.
                        if (len >= GameEngine1.this.screenWidth * 0.006) {
                            // Each axis below 0.4% of the screen width is treated as aligned and
                            // gets no movement. This stops the sprite from jittering back and
                            // forth across the aim point.
                            if (dY >= GameEngine1.this.screenWidth * 0.004) {
                                if (getPos().top > toY) {
                                    if (dX >= GameEngine1.this.screenWidth * 0.004) {
                                        if (getPos().left > toX) {
                                            if (isSelected) {
                                                m_image = m_image_selected;
                                            } else {
                                                m_image = m_image_normal;
                                            }
                                            movePos(-vX, -vY);
                                        } else if (getPos().left < toX) {
                                            if (isSelected) {
                                                m_image = m_image_inv_selected;
                                            } else {
                                                m_image = m_image_inv;
                                            }
                                            movePos(vX, -vY);
                                        }
                                    } else {
                                        if (isSelected) {
                                            m_image = m_image_selected;
                                        } else {
                                            m_image = m_image_normal;
                                        }
                                        movePos(0, -vY);
                                    }
                                } else if (getPos().top < toY) {
                                    if (dX >= GameEngine1.this.screenWidth * 0.004) {
                                        if (getPos().left > toX) {
                                            if (isSelected) {
                                                m_image = m_image_selected;
                                            } else {
                                                m_image = m_image_normal;
                                            }
                                            movePos(-vX, vY);
                                        } else if (getPos().left < toX) {
                                            if (isSelected) {
                                                m_image = m_image_inv_selected;
                                            } else {
                                                m_image = m_image_inv;
                                            }
                                            movePos(vX, vY);
                                        }
                                    } else {
                                        if (isSelected) {
                                            m_image = m_image_selected;
                                        } else {
                                            m_image = m_image_normal;
                                        }
                                        movePos(0, vY);
                                    }
                                }
                            } else {
                                if (dX >= GameEngine1.this.screenWidth * 0.004) {
                                    if (getPos().left > toX) {
                                        if (isSelected) {
                                            m_image = m_image_selected;
                                        } else {
                                            m_image = m_image_normal;
                                        }
                                        movePos(-vX, 0);
                                    } else if (getPos().left < toX) {
                                        if (isSelected) {
                                            m_image = m_image_inv_selected;
                                        } else {
                                            m_image = m_image_inv;
                                        }
                                        movePos(vX, 0);
                                    }
                                }
                            }
                        } else {
                            if (isSelected) {
                                m_image = m_image_attack_selected;
                            } else {
                                m_image = m_image_attack;
                            }
                        }
                    } else {
                        if (isSelected) {
                            m_image = m_image_selected;
                        } else {
                            m_image = m_image_normal;
                        }
                        attackMode = false;
                        curTarget = null;
                    }
                } else if (attackType.equals("ally_tower")) {
                    // A tower is a valid target only while its slot exists, is non-null and has
                    // tag equal to 1. Any other tag value drops the target.
                    if (curTarget.x < GameEngine1.this.towerArray.size() && GameEngine1.this.towerArray.get(curTarget.x) != null && GameEngine1.this.towerArray.get(curTarget.x).tag == 1) {
                        // Towers use getPosX and getPosY rather than scaled positions, with the
                        // same 4% and 9.4% offsets as barracks.
                        float toX = GameEngine1.this.towerArray.get(curTarget.x).getPosX() + GameEngine1.this.screenWidth * 0.04f;
                        float dX = Math.abs(getPos().left - toX);
                        float toY = GameEngine1.this.towerArray.get(curTarget.x).getPosY() + GameEngine1.this.screenLength * 0.094f;
                        float dY = Math.abs(toY - getPos().top);
                        float len = (float) Math.sqrt(dX * dX + dY * dY);

                        float vX = Math.abs(dX / len * speedX);
                        float vY = Math.abs(dY / len * speedY);

                        if (len >= GameEngine1.this.screenWidth * 0.006) {
                            if (dY >= GameEngine1.this.screenWidth * 0.004) {
                                if (getPos().top > toY) {
                                    if (dX >= GameEngine1.this.screenWidth * 0.004) {
                                        if (getPos().left > toX) {
                                            if (isSelected) {
                                                m_image = m_image_selected;
                                            } else {
                                                m_image = m_image_normal;
                                            }
                                            movePos(-vX, -vY);
                                        } else if (getPos().left < toX) {
                                            if (isSelected) {
                                                m_image = m_image_inv_selected;
                                            } else {
                                                m_image = m_image_inv;
                                            }
                                            movePos(vX, -vY);
                                        }
                                    } else {
                                        if (isSelected) {
                                            m_image = m_image_selected;
                                        } else {
                                            m_image = m_image_normal;
                                        }
                                        movePos(0, -vY);
                                    }
                                } else if (getPos().top < toY) {
                                    if (dX >= GameEngine1.this.screenWidth * 0.004) {
                                        if (getPos().left > toX) {
                                            if (isSelected) {
                                                m_image = m_image_selected;
                                            } else {
                                                m_image = m_image_normal;
                                            }
                                            movePos(-vX, vY);
                                        } else if (getPos().left < toX) {
                                            if (isSelected) {
                                                m_image = m_image_inv_selected;
                                            } else {
                                                m_image = m_image_inv;
                                            }
                                            movePos(vX, vY);
                                        }
                                    } else {
                                        if (isSelected) {
                                            m_image = m_image_selected;
                                        } else {
                                            m_image = m_image_normal;
                                        }
                                        movePos(0, vY);
                                    }
                                }
                            } else {
                                if (dX >= GameEngine1.this.screenWidth * 0.004) {
                                    if (getPos().left > toX) {
                                        if (isSelected) {
                                            m_image = m_image_selected;
                                        } else {
                                            m_image = m_image_normal;
                                        }
                                        movePos(-vX, 0);
                                    } else if (getPos().left < toX) {
                                        if (isSelected) {
                                            m_image = m_image_inv_selected;
                                        } else {
                                            m_image = m_image_inv;
                                        }
                                        movePos(vX, 0);
                                    }
                                }
                            }
                        } else {
                            if (isSelected) {
                                m_image = m_image_attack_selected;
                            } else {
                                m_image = m_image_attack;
                            }
                        }
                    } else {
                        if (isSelected) {
                            m_image = m_image_selected;
                        } else {
                            m_image = m_image_normal;
                        }
                        attackMode = false;
                        curTarget = null;
                    }
                } else if (attackType.equals("fortress")) {
                    // With no fortress object, attack mode ends just as it does for a stale index.
                    if (GameEngine1.this.myFortress == null) {
                        if (isSelected) {
                            m_image = m_image_selected;
                        } else {
                            m_image = m_image_normal;
                        }
                        attackMode = false;
                        curTarget = null;
                    } else {
                        // In this branch toX is the signed horizontal gap (the unit's left minus
                        // the fortress x) and dX is the vertical gap. The unit walks left until
                        // toX drops under 6% of the screen width.
                        float toX = getPos().left - GameEngine1.this.myFortress.getPosX();
                        float dX = Math.abs(getPos().top - GameEngine1.this.myFortress.getPosY());

                        float len = (float) Math.sqrt(toX * toX + dX * dX);

                        float vX = Math.abs(toX / len * speedX);
                        float vY = Math.abs(dX / len * speedY);
                        // The unit keeps moving while it is at least 6% of the screen width to
                        // the right of the fortress or more than one vertical step away.
                        // Otherwise it switches to the attack image. For example, on a
                        // 1000-pixel-wide screen that horizontal distance is 60 pixels.
                        if (toX >= GameEngine1.this.screenWidth * 0.06f || dX >= speedY) {
                            if (getPos().top > GameEngine1.this.myFortress.getPosY()) {
                                if (toX >= GameEngine1.this.screenWidth * 0.06f) {
                                    // Movement toward the fortress is always leftward. This branch
                                    // never flips to the inverted image.
                                    movePos(-vX, -vY);
                                } else {
                                    movePos(0, -vY);
                                }
                            } else if (getPos().top < GameEngine1.this.myFortress.getPosY()) {
                                if (toX >= GameEngine1.this.screenWidth * 0.06f) {
                                    movePos(-vX, vY);
                                } else {
                                    movePos(0, vY);
                                }
                            } else {
                                movePos(-vX, 0);
                            }
                        } else {
                            if (isSelected) {
                                m_image = m_image_attack_selected;
                            } else {
                                m_image = m_image_attack;
                            }
                        }
                    }
                }
            }
        }

        /**
         * Drops the current target completely: it restores the idle image, leaves attack mode,
         * clears the projectile and resets the collision flag.
         */
        public void resetTarget() {
            if (isSelected) {
                m_image = m_image_selected;
            } else {
                m_image = m_image_normal;
            }
            attackMode = false;
            curTarget = null;
            // The bullet's image is cleared before the reference is dropped, so the bullet no
            // longer has an image to draw.
            if (m_bullet != null) {
                m_bullet.setImage(null);
            }
            m_bullet = null;
            collision = false;
        }
    }
    // mobile object for the game
    public class mobileObject
    {
        // mobile elements
        String m_name;
        String m_cooltime;
        int m_tag;
        Bitmap m_portrait;
        boolean isSelected;
        String m_color;
        boolean buttonClicked;

        // mobile update counter
        int u_count;
        // mobile death counter
        int d_count;

        // sprite images (for the animation)
        Bitmap m_image_normal;
        Bitmap m_image_inv;
        // attack image
        Bitmap m_image_attack;
        Bitmap m_image_attack_inv;
        // selection image
        Bitmap m_image_selected;
        Bitmap m_image_attack_selected;
        Bitmap m_image_inv_selected;
        Bitmap m_image_attack_inv_selected;

        // bullet images
        Bitmap m_bullet_image;
        Bitmap m_bullet_image_inv;
        Bitmap m_bullet_image_bot;
        Bitmap m_bullet_image_top;
        Bitmap m_bullet_image_bot_inv;
        Bitmap m_bullet_image_top_inv;

        // explosion image
        Bitmap m_explosion_image;

        // height, width and position of the mobile object
        RectF Pos;
        // height and width of the unit
        float m_height;
        float m_width;
        // stores the current image
        Bitmap m_image;
        // most recent health maintenance
        int prev_health;
        // max health
        int max_health;
        // current health
        int m_health;
        // damage of the unit
        int m_damage;
        // identify if unit is in attack mode or not
        boolean attackMode;
        // bullet associated with the mobile obj
        BulletObj m_bullet;
        boolean collision;
        // interface active flag
        boolean intActive;
        // button for the unit
        Button unitButton;
        // target that the mobile object is focusing on
        Point curTarget;
        // if the alive state of the mobile object
        boolean isAlive;
        // we check if the object is being attacked
        boolean beingAttacked;
        // type of attack (distance vs. melee)
        String attackType;
        int id;

        // when buttons are pressed
        boolean buttonStatus() {return buttonClicked;}
        public void setButtonStatus(boolean status) {buttonClicked = status;}

        // get the name of the button
        public String getUnitName()
        {
            return m_name;
        }

        // whether health changed since the last reset
        public boolean beingAttacked()
        {
            // Health changes only in one direction through getDamage, so any difference means
            // damage was taken since setPrevHealth was last called.
            return prev_health != m_health;
        }

        // reset the previous health
        public void setPrevHealth()
        {
            prev_health = m_health;
        }

        // remove bullet element from mobile object
        public void removeBullet()
        {
            // The bullet's image is cleared before the reference is dropped, so anything still
            // holding that bullet draws nothing; collision is reset because it belongs to the
            // bullet.
            if (m_bullet != null)
                m_bullet.setImage(null);
            m_bullet = null;
            collision = false;
        }

        // death counter
        public void deathCounter()
        {
            // The death counter stops at 20 and never resets here, so getDeathCount stays at 20
            // once reached.
            if (d_count < 20)
                d_count++;
        }

        // get death counter
        public int getDeathCount()
        {
            return d_count;
        }

        // update counter
        public void updateCounter()
        {
            // The update counter cycles 0 to 20 and back to 0, 21 values per cycle, usable for
            // animation timing.
            if (u_count < 20)
                u_count++;
            else
                u_count = 0;
            return;
        }

        // get the portrait
        public Bitmap getPortrait() { return m_portrait; }

        // get update counter
        public int getUpdateCount()
        {
            return u_count;
        }

        // get the unit health
        public int getHealth()
        {
            return m_health;
        }

        // get the maximum unit health
        public int getMaxHealth()
        {
            return max_health;
        }

        // set button coordinates
        public void setButtonCoord(float x, float y)
        {
            unitButton.setX(x);
            unitButton.setY(y);
        }

        // image getter and setter
        public Bitmap getImage() {return m_image;}
        public Bitmap getAttackImage() {return m_image_attack;}
        public void setImage(Bitmap img) { m_image = img; }

        // get position of the mobile object
        public RectF getPos() { return Pos; }
        // move the position of the mobile object
        public void movePos(float xOffset, float yOffset)
        {
            // All four edges move by the same offset so width and height stay constant. The button
            // is not moved here; setButtonCoord must be called separately to keep it over the
            // unit.
            Pos.left += xOffset;
            Pos.top += yOffset;
            Pos.right += xOffset;
            Pos.bottom += yOffset;
        }

        // get damage on the unit
        public void getDamage(int dam)
        {
            // Health is clamped at 0 and the unit is marked dead once it reaches zero; the button
            // stops taking clicks so a dead unit cannot be selected. A negative dam raises health
            // above max_health.
            m_health -= dam;
            if (m_health <= 0)
            {
                m_health = 0;
                isAlive = false;
                unitButton.setClickable(false);
            }
        }

        void resetSelectStatus()
        {
            // Reverses the swap made in the click handler by reference comparison; if m_image is
            // not one of the four selected sprites the unit drops to the normal pose, so an attack
            // or mirrored pose set after selection is lost.
            if (m_image == m_image_selected)
                m_image = m_image_normal;
            else if (m_image == m_image_attack_selected)
                m_image = m_image_attack;
            else if (m_image == m_image_inv_selected)
                m_image = m_image_inv;
            else if (m_image == m_image_attack_inv_selected)
                m_image = m_image_attack_inv;
            else
                m_image = m_image_normal;
            isSelected = false;
        }

        // JSON serializer
        public BaseMobileJsonHolder JsonSerialize()
        {
            int bullet_damage = 0;
            boolean bullet_ex = true;
            String bullet_desc = "";
            float bullet_x = 0;
            float bullet_y = 0;

            if (m_bullet == null)
                bullet_ex = false;
            else
            {
                // The saved bullet damage is the unit's current damage, not a value read from the
                // bullet itself.
                bullet_damage = m_damage;
                bullet_x = m_bullet.getPos().x;
                bullet_y = m_bullet.getPos().y;

                // The bullet image is stored as a name rather than a bitmap because bitmaps cannot
                // go into JSON; matching is by reference, so an image not among these seven leaves
                // the name empty.
                if (m_bullet.getImage() == m_bullet_image)
                {
                    bullet_desc = "normal";
                }
                else if (m_bullet.getImage() == m_bullet_image_bot)
                {
                    bullet_desc = "bot";
                }
                else if (m_bullet.getImage() == m_bullet_image_top)
                {
                    bullet_desc = "top";
                }
                else if (m_bullet.getImage() == m_bullet_image_inv)
                {
                    bullet_desc = "inv";
                }
                else if (m_bullet.getImage() == m_bullet_image_bot_inv)
                {
                    bullet_desc = "bot_inv";
                }
                else if (m_bullet.getImage() == m_bullet_image_top_inv)
                {
                    bullet_desc = "top_inv";
                }
                else if (m_bullet.getImage() == m_explosion_image)
                {
                    bullet_desc = "explosion";
                }
            }
            // Argument order must match the BaseMobileJsonHolder constructor, which starts with
            // health, max health, damage.
            BaseMobileJsonHolder retVal = new BaseMobileJsonHolder(m_health, max_health, m_damage, m_name, m_cooltime, id, m_tag, Pos, attackMode, isAlive, curTarget, m_color,
                    attackType, bullet_ex, bullet_damage, bullet_x, bullet_y, collision, bullet_desc);
            return retVal;
        }

        // JSON deserializer
        public void JsonDeserialize(BaseMobileJsonHolder inpHolder)
        {
            // inherited
            m_health = inpHolder.mm_health;
            prev_health = m_health;
            max_health = inpHolder.m_max_health;
            m_damage = inpHolder.mm_damage;
            m_name = inpHolder.mm_name;
            m_cooltime = inpHolder.mm_cooltime;
            id = inpHolder.m_id;
            m_tag = inpHolder.mm_tag;
            // Position and target are taken by reference from the holder, so later moves of this
            // unit also change the holder's RectF.
            Pos = inpHolder.m_Pos;
            attackMode = inpHolder.m_attackMode;
            isAlive = inpHolder.m_isAlive;
            unitButton.setClickable(isAlive);
            curTarget = inpHolder.m_curTarget;
            m_color = inpHolder.mm_color;
            attackType = inpHolder.m_attackType;

            // manage the collision guys
            collision = inpHolder.m_collision;

            // Names must match the ones written by JsonSerialize exactly; an unknown or empty name
            // leaves bulletImage null and the bullet is rebuilt with no image.
            if (inpHolder.m_bullet_exist)
            {
                Bitmap bulletImage = null;
                if ("normal".equals(inpHolder.m_bullet_image))
                    bulletImage = m_bullet_image;
                else if ("bot".equals(inpHolder.m_bullet_image))
                    bulletImage = m_bullet_image_bot;
                else if ("top".equals(inpHolder.m_bullet_image))
                    bulletImage = m_bullet_image_top;
                else if ("inv".equals(inpHolder.m_bullet_image))
                    bulletImage = m_bullet_image_inv;
                else if ("bot_inv".equals(inpHolder.m_bullet_image))
                    bulletImage = m_bullet_image_bot_inv;
                else if ("top_inv".equals(inpHolder.m_bullet_image))
                        bulletImage = m_bullet_image_top_inv;
                else if ("explosion".equals(inpHolder.m_bullet_image))
                        bulletImage = m_explosion_image;

                Log.d("BulletDebug", "yesBulletInitially");
                m_bullet = new BulletObj(bulletImage, inpHolder.m_bullet_damage, inpHolder.m_bullet_setPosX, inpHolder.m_bullet_setPosY);
            }
            else
            {
                Log.d("BulletDebug", "noBulletInitially");

                m_bullet = null;
            }
        }
        
        public boolean getAliveStatus()
        {
            return isAlive;
        }

        // whether the unit is currently fighting with enemies
        public boolean isFighting()
        {
            return attackMode;
        }

        // method to give damage (unit vs fortress)
        public int giveDamage()
        {
            return m_damage;
        }

        // deactivate the interface flag
        public void setIntActive()
        {
            intActive = false;
        }

        public boolean getIntActiveStatus() { return intActive; }

        public mobileObject(int m_id, float posX, float posY, int hea, int dd, Bitmap img, Bitmap attImage, Bitmap img_inv, Bitmap attImage_inv, Bitmap img_sel, Bitmap attImage_sel, Bitmap getImage_inv_sel,
                            Bitmap getAttackImage_inv_sel, float m_w, float m_h, String m_str,
                            String m_cd, int tag, Bitmap bullet_image, Bitmap bullet_image_inv,
                            Bitmap bullet_image_bot, Bitmap bullet_image_top, Bitmap bullet_image_bot_inv, Bitmap bullet_image_top_inv,
                            Bitmap exp_image, Bitmap port)
        {
            // set the id
            id = m_id;

            // initialize indexer
            d_count = 0;
            u_count = 0;
            
            // dimensions of the rectangle
            m_width = m_w;
            m_height = m_h;

            // mobile object position
            Pos = new RectF(posX, posY, posX + m_width, posY + m_height);
            
            // interface active flag starts as true
            intActive = true;
            beingAttacked = false;
            
            // image related stuff
            m_image = img;
            m_image_attack = attImage;
            // initialize image with normal image
            m_image_normal = img;
            m_image_inv = img_inv;
            m_image_attack_inv = attImage_inv;
            m_image_selected = img_sel;
            m_image_attack_selected = attImage_sel;
            m_image_inv_selected = getImage_inv_sel;
            m_image_attack_inv_selected = getAttackImage_inv_sel;
            m_bullet_image = bullet_image;
            m_bullet_image_inv = bullet_image_inv;
            m_bullet_image_bot = bullet_image_bot;
            m_bullet_image_top = bullet_image_top;
            m_bullet_image_bot_inv = bullet_image_bot_inv;
            m_bullet_image_top_inv = bullet_image_top_inv;

            // explosion image
            m_explosion_image = exp_image;

            // portrait
            m_portrait = port;

            // health
            prev_health = hea;
            m_health = hea;
            max_health = hea;
            
            // damage of the mobile object
            m_damage = dd;
            
            // attack mode check, alive and name and string
            attackMode = false;
            isAlive = true;
            m_name = m_str;
            m_cooltime = m_cd;
            m_tag = tag;
            isSelected = false;
            // Tag 1 gets the first colour; every other tag gets the second.
            if (tag == 1)
                m_color = "#bed1d5";
            else
                m_color = "#fb8ea4";

            // initialize button click status
            buttonClicked = false;
            
            // button part, we will place the button right above the unit
            unitButton = new Button(mainView.getContext());
            
            unitButton.setId(m_id);
            unitButton.setVisibility(View.VISIBLE);
            unitButton.setBackgroundColor(Color.TRANSPARENT);
            // The button has the unit's size and sits at its top-left corner with a transparent
            // background, so tapping the sprite hits it.
            unitButton.setWidth((int)m_width);
            unitButton.setHeight((int)m_height);
            unitButton.setX(Pos.left);
            unitButton.setY(Pos.top);
            unitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    // interfaceReset runs first so any earlier selection is cleared before this
                    // unit is marked, keeping at most one unit selected per click.
                    interfaceReset();

                    // mark this unit as selected
                    buttonClicked = true;
                    isSelected = true;
                    
                    // The current sprite is swapped for its selected twin by reference, so each
                    // pose keeps its facing and attack state; an image outside the four known
                    // poses falls back to the plain selected sprite.
                    if (m_image == m_image_normal)
                        m_image = m_image_selected;
                    else if (m_image == m_image_attack)
                        m_image = m_image_attack_selected;
                    else if (m_image == m_image_inv)
                        m_image = m_image_inv_selected;
                    else if (m_image == m_image_attack_inv)
                        m_image = m_image_attack_inv_selected;
                    else
                        m_image = m_image_selected;
                }
            });
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            mainView.addView(unitButton,layoutParams);
        }
    }

    // fortress json holder
    class FortressJsonHolder
    {
        // control (click) related stuff
        boolean m_buttonClicked;
        boolean m_otherButtonActive;

        // fortress bullet image name
        String m_bullet_image;

        String mm_name;
        int mm_damage;
        String mm_color;
        int m_health;
        int m_max_health;

        // bullet related stuff - the bullet values are only kept if a bullet exists
        boolean m_bullet_exist;
        int m_bullet_damage;
        float m_bullet_setPosX;
        float m_bullet_setPosY;

        // attack mode check
        boolean m_attackMode;
        boolean m_collision;

        // id and tag
        int m_id;
        int m_tag;

        // fortress level
        int mm_level;

        // self position
        RectF m_fortPos;

        // the level
        int m_BuildingLevel;
        // current status
        boolean m_isActive;

        // target that the fortress class is focusing on
        Point m_curTarget;

        // type of attack (distance vs. melee)
        String m_attackType;

        // constructor

        public FortressJsonHolder(String mm_name,
                                 int m_health, int m_max_health, boolean bullet_exist, int m_bullet_damage, float m_bullet_setPosX, float m_bullet_setPosY,
                                 boolean attackMode, boolean m_collision, int m_id, int m_tag,
                                  int mm_damage, int mm_level, RectF m_fortPos, int m_BuildingLevel, boolean m_isActive, Point m_curTarget,
                                  String m_attackType, String mm_color, boolean m_buttonClicked, boolean m_otherButtonActive, String m_bullet_image)
        {
            this.mm_name = mm_name;
            this.m_health = m_health;
            this.m_max_health = m_max_health;

            // bullet stuff
            this.m_bullet_exist = bullet_exist;

            // Bullet fields are copied only when a bullet exists; otherwise they keep Java
            // defaults: null name, zero damage and position.
            if (m_bullet_exist)
            {
                this.m_bullet_image = m_bullet_image;
                this.m_bullet_damage = m_bullet_damage;
                this.m_bullet_setPosX = m_bullet_setPosX;
                this.m_bullet_setPosY = m_bullet_setPosY;
            }

            this.m_attackMode = attackMode;
            this.m_collision = m_collision;
            this.m_id = m_id;
            this.m_tag = m_tag;
            this.mm_damage = mm_damage;
            this.mm_level = mm_level;
            this.m_fortPos = m_fortPos;
            this.m_BuildingLevel = m_BuildingLevel;
            this.m_isActive = m_isActive;
            this.m_curTarget = m_curTarget;
            this.m_attackType = m_attackType;
            this.mm_color = mm_color;

            // control stuff
            this.m_buttonClicked = m_buttonClicked;
            this.m_otherButtonActive = m_otherButtonActive;
        }
    }

    // ally building json holder
    class AllyBuildingJsonHolder
    {
        // ally
        int m_health;
        int m_max_health;

        // id and tag
        int m_id;
        int m_tag;

        // building level
        int m_BuildingLevel;

        // building status
        boolean m_isActive;

        // the x and y coordinates of the building
        float m_worldPosX;
        float m_worldPosY;

        // title
        String mm_title;
        // desc
        String mm_desc;
        // building type
        String mm_type;

        // building grid position
        float mm_posX;
        float mm_posY;

        // building button position
        float m_button_X;
        float m_button_Y;

        // the buttons on the screen
        int mm_buttonX;
        int mm_buttonY;

        public AllyBuildingJsonHolder(float m_worldPosX, float m_worldPosY, int m_health, int m_max_health, int m_id, int m_tag,
                                 int m_BuildingLevel, boolean m_isActive,
                                 float mm_posX, float mm_posY, float m_button_X, float m_button_Y,
                                 int mm_buttonX, int mm_buttonY, String mm_type, String mm_title, String mm_desc)
        {
            this.m_worldPosX = m_worldPosX;
            this.m_worldPosY = m_worldPosY;
            this.m_health = m_health;
            this.m_max_health = m_max_health;
            this.m_id = m_id;
            this.m_tag = m_tag;
            this.m_BuildingLevel = m_BuildingLevel;
            this.m_isActive = m_isActive;

            // x and y
            this.mm_posX = mm_posX;
            this.mm_posY = mm_posY;
            this.m_button_X = m_button_X;
            this.m_button_Y = m_button_Y;
            this.mm_buttonX = mm_buttonX;
            this.mm_buttonY = mm_buttonY;
            this.mm_type = mm_type;

            // the strings
            this.mm_title = mm_title;
            this.mm_desc = mm_desc;
        }
    }

    class BaseMobileJsonHolder
    {
        // taken from the mobileObject class
        String mm_name;
        int mm_damage;
        String mm_color;
        String mm_cooltime;
        int mm_tag;
        int mm_health;
        int m_max_health;
        int m_id;

        // position
        RectF m_Pos;

        // status
        boolean m_isAlive;

        // target that the mobile class is focusing on
        Point m_curTarget;

        // type of attack (distance vs. melee)
        String m_attackType;

        // bullet related stuff
        boolean m_bullet_exist;
        int m_bullet_damage;
        float m_bullet_setPosX;
        float m_bullet_setPosY;

        // attack mode check
        boolean m_attackMode;
        boolean m_collision;

        // bullet image string
        String m_bullet_image;

        // constructor

        public BaseMobileJsonHolder(int m_health, int m_max_health, int mm_damage, String mm_name, String mm_cooltime,
                               int m_id, int m_tag, RectF m_Pos,
                               boolean m_attackMode, boolean m_isAlive, Point m_curTarget, String mm_color,
                               String m_attackType, boolean m_bullet_exist, int m_bullet_damage, float m_bullet_setPosX, float m_bullet_setPosY,
                               boolean m_collision, String m_bullet_image)
        {
            this.mm_health = m_health;
            this.m_max_health = m_max_health;
            this.mm_damage = mm_damage;
            this.mm_name = mm_name;
            this.mm_cooltime = mm_cooltime;
            this.m_id = m_id;
            this.mm_tag = m_tag;

            this.m_Pos = m_Pos;
            this.m_attackMode = m_attackMode;
            this.m_isAlive = m_isAlive;
            this.m_curTarget = m_curTarget;
            this.mm_color = mm_color;
            this.m_attackType = m_attackType;

            // bullet stuff
            this.m_bullet_exist = m_bullet_exist;
            // Unlike the fortress holder, bullet values are copied even when no bullet exists, in
            // which case they hold the defaults from JsonSerialize.
            this.m_bullet_damage = m_bullet_damage;
            this.m_bullet_setPosX = m_bullet_setPosX;
            this.m_bullet_setPosY = m_bullet_setPosY;

            // manage collision guys
            this.m_collision = m_collision;

            this.m_bullet_image = m_bullet_image;
        }
    }

    // constant class for button id
    public class ButtonIDSet
    {
        // general
        public static final int Human_Building = 1;
        public static final int Beast_Building = 2;
        public static final int Academy = 3;
        public static final int Cancel = 4;
        public static final int YesDo = 5;
        public static final int CancelB = 6;
        public static final int YesDoB = 7;
        public static final int CancelC = 8;
        public static final int YesDoC = 9;
        // error text view
        public static final int ErrTextView = 8888;

        // grid related stuff
        public static final int LeftClick = 13;
        public static final int RightClick = 12;
        public static final int downClick = 15;
        public static final int upClick = 14;
        public static final int gridUsed = 11;
        public static final int outOfBoundary = 10;

        // grid base address for fortress
        public static final int fortressBaseAddr = 1786;

        // grid base address for barrack
        public static final int barrackBaseAddr = 2786;

        // grid base address for bestiary
        public static final int bestiaryBaseAddr = 3786;

        // grid base address for academy
        public static final int academyBaseAddr = 4786;

        // we have 4 nav buttons
        public static final int NavTop = 9000;
        public static final int NavBot = 9001;
        public static final int NavLeft = 9002;
        public static final int NavRight = 9003;

        // upkeep icon
        public static final int upkeepIcon = 9501;
        // population icon
        public static final int populationIcon = 9502;
        // coin icon
        public static final int coinIcon = 9500;

        // about icons for the information icons
        public static final int InfoIcon1 = 9510;
        public static final int InfoIcon2 = 9511;
        public static final int InfoIcon3 = 9512;
        public static final int InfoIcon4 = 9513;
        public static final int InfoIcon9 = 9514;
        public static final int InfoIcon10 = 9515;
        public static final int InfoIcon11 = 9516;
        public static final int InfoIcon12 = 9517;

        // prompts for existing stuff building
        public static final int ExistPrompt1 = 6104;
        public static final int ExistPrompt2 = 6105;
        public static final int ExistPrompt3 = 6106;
        public static final int ExistPrompt4 = 6107;

        // pause button
        public static final int Pause = 5923;

        // resume button
        public static final int Resume = 5924;

        // removeGreyBackground
        public static final int removeGreyBackground = 5925;

        // paused message
        public static final int PauseMessage = 5926;

        // exit prompt
        public static final int ExitPrompt = 5927;

        // exit yes
        public static final int ExitYes = 5928;

        // exit no
        public static final int ExitNo = 5929;

        // exit icon
        public static final int ExitIcon = 5930;

        // removeIDs

        public static final int removeID1 = 39877;
        public static final int removeID2 = 39878;
        public static final int removeID3 = 39879;
        public static final int removeID4 = 39880;

        // save icon
        public static final int Save = 5922;

        // save prompt 1
        public static final int SavePrompt1 = 6101;

        // save prompt 2
        public static final int SavePrompt2 = 6102;

        // save prompt 3
        public static final int SavePrompt3 = 6013;

        // save prompt 4
        public static final int SavePrompt4 = 6014;

        public static final int OverWritePrompt = 6019;

        // OverWriteYes
        public static final int OverWriteYes = 6020;

        // OverWriteNo
        public static final int OverWriteNo = 6021;

        // save cancel
        public static final int SaveCancel = 6017;

        //save interface
        public static final int SaveInterface = 7001;

        //Save title
        public static final int SaveTitle = 7002;

        // save window fade
        public static final int fadeSaveBackground = 6018;
    }
}
