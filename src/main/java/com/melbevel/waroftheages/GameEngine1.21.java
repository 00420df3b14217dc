package com.melbevel.waroftheages;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;

import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;

public class GameEngine1 extends AppCompatActivity { //Stores relevant functions of the Engine

    int screenWidth;
    int screenLength;

    ArrayList<soldierObject> allyUnitArchive;
    ArrayList<skeletonObject> enemyUnitArchive;
    ArrayList<barrackObject> barrackObjArray;
    ArrayList<Fortress> towerArray;
    Fortress myFortress;

    Bitmap golem, golem_attack, golem_inv, golem_inv_select, golem_select, golem_attack_select,
            golem_attack_inv_select, golem_attack_inv;

    Bitmap supergolem_attack, supergolem_inv, supergolem_inv_select,
            supergolem_select, supergolem_attack_select, supergolem_attack_inv_select,
            supergolem, supergolem_attack_inv;

    /**
     * Trolls pass null for every upgrade and downward-death bitmap, so code drawing those frames
     * must allow for null on this type.
     */
    public class trollObject extends skeletonObject {

        public trollObject(int a, float X, float Y, int swidth, int sheight, Bitmap Onmove,
                           Bitmap onmoveinv, Bitmap img, Bitmap im2, Bitmap im3, Bitmap im4,
                           Bitmap im5, Bitmap im6, float unitOldPosY,
                           float trollY, String UNIT_TYPE, String id_img, int m_defaulthp, Bitmap im7) {
            super(a, X, Y, swidth, sheight, Onmove, onmoveinv, img, im2, im3, im4, im5, im6,
                    unitOldPosY, trollY, UNIT_TYPE, id_img, m_defaulthp, null, null,
                    null, null, null, null, null, im7);
        }

    }

    public class skeletonObject extends mobileObject {
        mobileObject attackTarget;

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


    }//end of skeletonObject


}
