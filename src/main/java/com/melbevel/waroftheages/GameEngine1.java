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

public class GameEngine1 extends AppCompatActivity {

    /**
     * Non-static inner class, so every instance is tied to an enclosing GameEngine1 and can only
     * be constructed through one.
     */
    class EnemyBuildingJsonHolder {
        int mm_health;
        int m_max_health;
        String mm_name;
        int m_id;
        int m_BuildingLevel;
        boolean m_isActive;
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
    int currentMediaPosition;
    ContextThemeWrapper themedContext;
    GameView gameView;
    ConstraintLayout mainView;

    // COIN DEFINITIONS
    long gold;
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
    ArrayList<FirstLevel> FirstLevelObjArray;
    ArrayList<barrackObject> barrackObjArray;

    // FORTRESS DECLARATIONS AND UNIT ARCHIVE DECLARATIONS
    ArrayList<FortressJsonHolder> TowerJsonArray;
    /**
     * These reflective Type values describe object and list types at runtime. Generic ArrayList
     * element types are otherwise lost to erasure.
     */
    Type FortressJson, allyBuildingType, enemyBuildingType;
    FortressJsonHolder myFortressJson;
    ArrayList<Fortress> towerArray;
    ArrayList<soldierObject> allyUnitArchive;
    ArrayList<skeletonObject> enemyUnitArchive;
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

    float allyTowerPosX1, allyTowerPosX2, allyTowerPosX3;
    float allyTowerPosY1, allyTowerPosY2, allyTowerPosY3;

    /**
     * Twelve enemy building slots. Each PosX pairs with the PosY of the same number.
     */
    float enemyBuildingPosX1, enemyBuildingPosX2, enemyBuildingPosX3, enemyBuildingPosX4, enemyBuildingPosX5, enemyBuildingPosX6;
    float enemyBuildingPosY1, enemyBuildingPosY2, enemyBuildingPosY3, enemyBuildingPosY4, enemyBuildingPosY5, enemyBuildingPosY6;
    float enemyBuildingPosX7, enemyBuildingPosX8, enemyBuildingPosX9, enemyBuildingPosX10, enemyBuildingPosX11, enemyBuildingPosX12;
    float enemyBuildingPosY7, enemyBuildingPosY8, enemyBuildingPosY9, enemyBuildingPosY10, enemyBuildingPosY11, enemyBuildingPosY12;

    int screenWidth;
    int screenLength;
    int screenCenterX;
    int screenCenterY;
    int pixelPerMeterX;
    int pixelPerMeterY;
    int stage_level;

    /**
     * The ally and enemy counts are tracked separately against one shared populationLimit.
     */
    int populationLimit, enemyPopulationCnt, allyPopulationCnt;

    float hapticX, hapticY;
    float globalCenterX;
    float globalCenterY;
    float globalOffsetX;
    float globalOffsetY;

    float tvPosX, tvPosX2, tvPosY, tvPosY2, tvHeight, tvHeight2;
    float tvPosX3, tvHeight3, tvPosX4, tvHeight4, tvPosX5, tvHeight5;
    float tvFont;
    float interface_left, interface_top, interface_right, interface_bottom;
    float button_left, button_top, button_right, button_bottom;
    float CancelPosX, CancelPosY;
    float YesPosX, YesPosY;
    float myFortressPosX, myFortressPosY;
    float prev_posX, prev_posY;
    float towerFrameX, towerFrameY;
    float soldierFrameX, soldierFrameY;
    float skeletonFrameX, skeletonFrameY;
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
    Handler errMsgHandler;
    Runnable errMsgRunnable;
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
    Bitmap rock;
    Bitmap terrain_TL;
    Bitmap save_disc;
    Bitmap save_interface;

    Bitmap knight, knight_attack, knight_attack_inv, knight_inv;
    Bitmap foot_soldier_attack, foot_soldier_attack_inv;
    Bitmap paladin, paladin_attack, paladin_attack_inv;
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
    Bitmap golem, golem_attack, golem_attack_inv, supergolem, supergolem_attack, supergolem_attack_inv, supergolem_inv;
    Bitmap golem_portrait, golem_select, golem_attack_select, golem_attack_inv_select, golem_inv_select;
    Bitmap supergolem_portrait, supergolem_select, supergolem_attack_select, supergolem_attack_inv_select, supergolem_inv_select;

    Bitmap calypso, minotaur, minotaur_attack, minotaur_attack_inv;
    Bitmap troll, troll_attack, troll_attack_inv;
    Bitmap minotaur_portrait, minotaur_select, minotaur_attack_select, minotaur_attack_inv_select, minotaur_inv_select;
    Bitmap troll_portrait, troll_select, troll_attack_select, troll_attack_inv_select, troll_inv_select;

    Bitmap darklord, darklord_inv, darklord_attack_inv, beastknight_inv, beastknight_attack_inv;
    Bitmap arknight_portrait, arknight_select, arknight_inv_select, arknight_attack_select, arknight_attack_inv_select;
    Bitmap darklord_portrait, darklord_select, darklord_attack_select, darklord_attack_inv_select, darklord_inv_select;
    Bitmap beastknight_inv_select, beastknight_attack_select, beastknight_attack_inv_select;

    Bitmap beastknight_attack;
    Bitmap golem_inv;

    Bitmap tower_weapon, tower_weapon_inv, darklord_attack, secondLevel, minotaur_inv;
    Bitmap meteor;
    Bitmap enhanced_ball, enhanced_ball_explosion, troll_inv, tower_upgrade;

    Bitmap academy;

    Bitmap bullet_1, bullet_2, bullet_3;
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
}
