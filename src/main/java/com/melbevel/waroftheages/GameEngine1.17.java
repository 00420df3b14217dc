package com.melbevel.waroftheages;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.Log;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;

public class GameEngine1 extends AppCompatActivity {
    // Settings
    int screenLength;
    int screenWidth;
    int pixelPerMeterX;
    int pixelPerMeterY;
    ArrayList<soldierObject> allyUnitArchive;
    ArrayList<skeletonObject> enemyUnitArchive;

    public class Fortress{
        int m_health; // Health of the structure
        int max_health;
        int prev_health;
        Bitmap fortImage; // Tower image
        String m_name; // Name of tower

        /**
         * This is either "skeleton" or "foot_soldier". Attack and getCurTarget call equals on it
         * whenever curTarget is set, so it must not be null while a target is held.
         */
        String attackType; // String to identify the type of thing to attack
        boolean collision; // Collision to denote when the bullet hits something
        boolean intActive = true; // Intelligence active boolean (to allow intelligence to be turned anytime)
        mobileObject attackTarget; // The object of an attacking unit
        /**
         * Only x is used, as an index into the list chosen by attackType; y is always 0.
         */
        Point curTarget; // x holds the index of the target unit in its list
        boolean attackMode = false; // The mode for shooting at the correct time
        BulletObj m_bullet; // Holder for bullet

        Bitmap m_bullet_image;
        Bitmap m_bullet_image_inv;

        Bitmap m_bullet_image_top;
        Bitmap m_bullet_image_top_inv;

        Bitmap m_bullet_image_bot;
        Bitmap m_bullet_image_bot_inv;

        Bitmap m_explosion_image;
        int m_damage; // Damage it does
        int BuildingLevel; // Level of building
        RectF fortPos; // Position of the fortress
        int m_level; // Level of building

        boolean isActive; // For when the tower is destroyed or not...
        /**
         * A tag of 1 targets enemyUnitArchive (skeletons); any other value targets allyUnitArchive
         * (foot soldiers). JsonSerialize saves the tag with the fortress.
         */
        int tag; // Fort Tag; 1 targets skeletons, otherwise targets foot soldiers
        int id;

        String m_color;

        boolean buttonClicked; // Keep track of button in the base
        boolean otherButtonActive; // Keep track of button in the base
        Button fortressButton;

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
                // ("normal" before "bot", and so on).
                if (m_bullet.getImage().sameAs(m_bullet_image)) {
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
    }
}
