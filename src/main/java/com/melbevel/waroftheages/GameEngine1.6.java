package com.melbevel.waroftheages;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.Log;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;

/**
 * Activity holding the shared game state: building and tower positions, saved JSON holders, unit
 * lists, population counts, gold and every scaled bitmap that the inner GameView draws.
 */
public class GameEngine1 extends AppCompatActivity {
    //keep track of the status of enemy building
    float enemyBuildingPosX1, enemyBuildingPosX2, enemyBuildingPosX3, enemyBuildingPosX4, enemyBuildingPosX5, enemyBuildingPosX9, enemyBuildingPosX11;
    float enemyBuildingPosY1, enemyBuildingPosY2, enemyBuildingPosY3, enemyBuildingPosY4, enemyBuildingPosY5, enemyBuildingPosY9, enemyBuildingPosY11;
    //keep track of the status of ally tower
    float allyTowerPosX1, allyTowerPosX2, allyTowerPosX3;
    float allyTowerPosY1, allyTowerPosY2, allyTowerPosY3;

    Fortress ally_tower1, ally_tower2, ally_tower3;

    ArrayList<FirstLevel> FirstLevelObjArray;
    ArrayList<BaseMobileJsonHolder> enemyJsonArray;
    ArrayList<BaseMobileJsonHolder> allyJsonArray;
    ArrayList<FortressJsonHolder> TowerJsonArray;
    ArrayList<EnemyBuildingJsonHolder> FirstLevelJsonArray;
    ArrayList<soldierObject> allyUnitArchive;

    int allyPopulationCnt, enemyPopulationCnt;

    Bitmap coin, cancel_icon;
    Bitmap barrack_icon, bestiary_icon, academy_icon;
    long gold;
    Bitmap academy_upgrade, barrack_upgrade1, barrack_upgrade2, beast_upgrade1, beast_upgrade2;

    Bitmap calypso;
    int calypsoFrameX, calypsoFrameY;

    float TL_FrameX, TL_FrameY;
    float academyFrameX, academyFrameY, barrackFrameX, barrackFrameY, beastFrameX, beastFrameY;
    float beamFrameX, beamFrameY, bulletFrameX, bulletFrameY, bulletFrame2X, bulletFrame2Y;
    float coinFrameX, coinFrameY, discFrameX, discFrameY, darkLordFrameX, darkLordFrameY;

    Bitmap bullet_1, bullet_2, bullet_3;

    //blue base model
    Bitmap ally_tower, ally_tower_level_2, ally_fortress, ally_tower_select, ally_tower_level2_select;

    //buildings
    Bitmap academy, academy_level_2, barrack, barrack_level_2, barrack_level_3, bestiary, bestiary_level_2, bestiary_level_3;
    Bitmap academy_portrait, academy_level_2_portrait, barrack_portrait, barrack_level_2_portrait, barrack_level_3_portrait, bestiary_portrait, bestiary_level_2_portrait, bestiary_level_3_portrait;
    Bitmap castle_portrait, ally_tower_portrait, ally_tower_level2_portrait;
    Bitmap castle_select, academy_select, academy_level_2_select, bestiary_select, bestiary_level_2_select, bestiary_level_3_select, barrack_select, barrack_level_2_select, barrack_level_3_select;

    //troops portrait
    Bitmap arknight_portrait, beastknight_portrait, dragonknight_portrait, darklord_portrait;

    //troops model
    Bitmap dragonknight, dragonknight_inv, dragonknight_attack, dragonknight_attack_inv;
    Bitmap beastknight, beastknight_inv, beastknight_attack, beastknight_attack_inv;
    Bitmap darklord, darklord_inv, darklord_attack, darklord_attack_inv;

    //troops select
    Bitmap arknight_attack_inv_select, arknight_attack_select, arknight_inv_select, arknight_select;
    Bitmap beastknight_attack_select,beastknight_attack_inv_select,beastknight_select,beastknight_inv_select;
    Bitmap dragonknight_attack_select, dragonknight_inv_select, dragonknight_attack_inv_select, dragonknight_select;
    Bitmap darklord_attack_select,darklord_inv_select,darklord_attack_inv_select,darklord_select;

    /**
     * Surface view for the battlefield. Its constructor loads and scales every sprite, picks the
     * terrain for stage_level, then builds towers, units and enemy buildings either from saved
     * JSON or from per-stage defaults.
     */
    class GameView extends SurfaceView implements Runnable {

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
    }
}
