package com.melbevel.waroftheages;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;

public class GameEngine1 extends AppCompatActivity {
    int screenWidth;
    int screenLength;

    ArrayList<FirstLevel> FirstLevelObjArray;
    ArrayList<Fortress> towerArray;
    ArrayList<skeletonObject> enemyUnitArchive;
    Fortress yourFortress;

    Bitmap lich, lich_attack, lich_inv, lich_attack_inv;
    Bitmap lich_select, lich_attack_select, lich_inv_select, lich_attack_inv_select;
    Bitmap darklord, darklord_attack, darklord_inv, darklord_attack_inv;
    Bitmap darklord_select, darklord_attack_select, darklord_inv_select, darklord_attack_inv_select;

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
    }
    /**
     * The minoObject constructor passes null for the walk, attack and death frames and for the
     * battle background. Only the bullet image is forwarded from the trailing parameters.
     */
    public class minoObject extends soldierObject{
        public minoObject(int tag, float x1, float y1, int health, int magic,
                   Bitmap image_normal, Bitmap image_attack, Bitmap image_inv, Bitmap image_inv_attack,
                   Bitmap image_selected, Bitmap image_attack_selected, Bitmap image_inv_selected,
                   Bitmap image_inv_attack_selected, float attackRange, float sightRange, String title, String type,
                   int capacity, Bitmap bulletPic){
            super(tag, x1, y1, health, magic, image_normal, image_attack, image_inv, image_inv_attack,
                    image_selected, image_attack_selected, image_inv_selected, image_inv_attack_selected,
                    attackRange, sightRange, title, type, capacity, null, null,
                    null, null, null, null, null, bulletPic);
        }
    }
}
