package com.melbevel.waroftheages;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.SurfaceView;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;

public class GameEngine1 extends AppCompatActivity {
    float targetWorldHeight = 83.0F;
    ImageButton infoIcon, infoIcon2, infoIcon3, infoIcon4,
            infoIcon9, infoIcon10, infoIcon11, infoIcon12;
    Viewport vp;
    int pixelPerMeterX;
    int stage_level;
    Bitmap beastknight_attack_inv, beastknight_attack,
                beastknight_attack_inv_select, beastknight_attack_select,
                ui_window, terrain_TL;
    boolean barrackDraw = false;
    float barrackPositionX = 150.0F;
    float barrackPositionY = 400.0F;
    boolean bestiaryDraw = false;
    float bestiaryPositionX = 150.0F;
    float bestiaryPositionY = 400.0F;
    boolean academyDraw = false;
    float academyPositionX = 150.0F;
    float academyPositionY = 400.0F;
    int screenLength, screenWidth, allyPopulationCnt, populationLimit, upkeepCnt, upkeepLimit;
    long gold;
    Fortress myFortress, yourFortress;
    ArrayList<Fortress> towerArray;
    ArrayList<skeletonObject> enemyUnitArchive;
    ArrayList<soldierObject> allyUnitArchive;
    ArrayList<barrackObject> barrackObjArray;
    ArrayList<FirstLevel> FirstLevelObjArray;
    float fortressFrameX, fortressFrameY, barrackFrameX, barrackFrameY,
            beastFrameX, beastFrameY, academyFrameX, academyFrameY,
            TL_FrameX, TL_FrameY,
            firstLevelFrameX, firstLevelFrameY, fourthLevelFrameX, fourthLevelFrameY,
            missileFrameX, missileFrameY, flamerockFrameX, flamerockFrameY,
            towerFrameX, towerFrameY, towerWeaponFrameX, towerWeaponFrameY,
            bulletFrameX, bulletFrameY, bulletFrame2X, bulletFrame2Y, fireballFrameX, fireballFrameY,
            beamFrameX, beamFrameY, meteorFrameX, meteorFrameY,
            skeletonFrameX, skeletonFrameY, trollFrameX, trollFrameY;
    float TL_PositionX, TL_PositionY, health_bar_offset, health_bar_offset_bot, health_bar_offset_width;
    float statusTextPosY, statusTextPosX1, statusTextPosX2, statusTextPosX3;
    float tvPosX, tvPosY, tvPosX2, tvPosY2, tvPosX3, tvPosY3, tvPosX4, tvPosY4;
    Bitmap knight, knight_attack,
            knight_inv, knight_attack_inv,
            arknight_select, arknight_inv_select,
            arknight_attack_select, arknight_attack_inv_select,
            skeleton_attack_inv, skeleton_attack,
            skeleton_attack_inv_select, skeleton_attack_select,
            coin, population, upkeep,
            barrack, bestiary, academy;
    class GameView extends SurfaceView implements Runnable{
        Canvas canvas;
        RectF convertedRect = new RectF();
        RectF convertedRectBottom = new RectF();
        private float frameWidth = screenWidth*0.078f;
        private float frameHeight = screenLength*0.1875f;
        private float attackframeWidth = screenWidth*0.092f;
        private float attackframeHeight = screenLength*0.21f;
        private float knightframeWidth = screenWidth*0.1f;
        private float knightframeHeight = screenLength*0.22f;
        private float knightAttackFrameWidth = screenWidth * 0.13f;
        private float knightAttackFrameHeight = screenLength * 0.245f;
        private float deduct, left_bound, full_dist;
        private Rect frameToDraw = new Rect(0,0, (int)frameWidth, (int)frameHeight);
        private Rect attackFrameToDraw = new Rect(0,0, (int)attackframeWidth, (int)attackframeHeight);
        private Rect knightframeToDraw = new Rect(0,0, (int)knightframeWidth, (int)knightframeHeight);
        private Rect frameToDraw2 = new Rect(0,0, (int) frameWidth2, (int) frameHeight2);
        private boolean cLocked = false;
        private BulletObj tempBullet;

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
                        String RNGtime = allyUnitArchive.get(i).m_cooltime;

                        // Allied entries use the light blue-grey text colour and enemy entries use
                        // pink. The enemy fortress still uses the allied colour.
                        uiPaint.setColor(Color.parseColor("#bed1d5"));
                        canvas.drawText(allyUnitArchive.get(i).getUnitName(), tvPosX, tvPosY, uiPaint);
                        canvas.drawText("HP: " + Integer.toString(health) + "/" + Integer.toString(maxHealth), tvPosX2, tvPosY2, uiPaint);
                        canvas.drawText("damage: " + Integer.toString(damage), tvPosX3, tvPosY3, uiPaint);
                        canvas.drawText("spawn time: " + RNGtime, tvPosX4, tvPosY4, uiPaint);
                        canvas.drawBitmap(allyUnitArchive.get(i).getPortrait(), portraitFrame, portraitPos, paint);
                    }
                }

                for (int i = 0; i < enemyUnitArchive.size(); i++) {
                    if (enemyUnitArchive.get(i).buttonStatus()) {
                        int health = enemyUnitArchive.get(i).getHealth();
                        int maxHealth = enemyUnitArchive.get(i).getMaxHealth();
                        int damage = enemyUnitArchive.get(i).giveDamage();
                        String RNGtime = enemyUnitArchive.get(i).m_cooltime;
                        uiPaint.setColor(Color.parseColor("#fb8ea4"));
                        canvas.drawText(enemyUnitArchive.get(i).getUnitName(), tvPosX, tvPosY, uiPaint);
                        canvas.drawText("HP: " + Integer.toString(health) + "/" + Integer.toString(maxHealth), tvPosX2, tvPosY2, uiPaint);
                        canvas.drawText("damage: " + Integer.toString(damage), tvPosX3, tvPosY3, uiPaint);
                        canvas.drawText("spawn time: " + RNGtime, tvPosX4, tvPosY4, uiPaint);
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
    }

}
