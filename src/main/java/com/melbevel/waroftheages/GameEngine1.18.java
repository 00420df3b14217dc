package com.melbevel.waroftheages;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import java.util.ArrayList;

public class GameEngine1 extends AppCompatActivity {

    ConstraintLayout mainView;

    int screenWidth, screenLength;
    float firstLevelFrameX, firstLevelFrameY;

    Bitmap fourthLevel, thirdLevel, secondLevel, firstLevel;

    Bitmap level1_portrait, level1_select, level2_portrait, level2_select,
            level3_portrait, level3_select, level4_portrait, level4_select;

    Bitmap skeleton, skeleton_attack, skeleton_inv, skeleton_attack_inv, skeleton_select,
            skeleton_attack_select, skeleton_inv_select, skeleton_attack_inv_select, skeleton_portrait;

    Bitmap lich, lich_attack, lich_inv, lich_attack_inv, lich_select,
            lich_attack_select, lich_inv_select, lich_attack_inv_select, lich_portrait;

    Bitmap troll, troll_attack, troll_inv, troll_attack_inv, troll_select,
            troll_attack_select, troll_inv_select, troll_attack_inv_select, troll_portrait;

    Bitmap darklord, darklord_attack, darklord_inv, darklord_attack_inv, darklord_select,
            darklord_attack_select, darklord_inv_select, darklord_attack_inv_select, darklord_portrait;

    Bitmap bullet_1, explode_1;

    Bitmap meteor, meteor_inv, meteor_bottom, meteor_top, meteor_bottom_inv, meteor_top_inv, meteor_explosion;

    ArrayList<skeletonObject> enemyUnitArchive;

    int populationLimit, enemyPopulationCnt;

    public class Fortress{
        BulletObj m_bullet;
        Point curTarget;
        boolean attackMode;
        String attackType;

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


    }

    public class trollObject extends skeletonObject{

        public trollObject(int id, float posX, float posY, int hp, int attack, Bitmap m_image_normal, Bitmap m_image_attack,
                                Bitmap m_image_normal_inv, Bitmap m_image_attack_inv, Bitmap m_image_normal_selected, Bitmap m_image_attack_selected,
                                Bitmap m_image_normal_inv_selected, Bitmap m_image_attack_inv_selected, float width, float height,
                                String name, String cost, int tag, Bitmap portrait) {
            super(id, posX, posY, hp, attack, m_image_normal, m_image_attack, m_image_normal_inv, m_image_attack_inv, m_image_normal_selected, m_image_attack_selected,
                    m_image_normal_inv_selected, m_image_attack_inv_selected, width, height, name, cost, tag, null, null, null, null, null, null, null, portrait);
        }

    }


    /**
     * Plain data holder so a building's saved state can be written and read as JSON; field names
     * are what the serialized form uses, so renaming them changes that form.
     */
    class EnemyBuildingJsonHolder{
        int mm_health;
        int m_max_health;
        String mm_name;
        int m_id;
        int m_BuildingLevel;
        boolean m_isActive;
        float mm_posX;
        float mm_posY;

        int m_tag;
        public EnemyBuildingJsonHolder(int health, int maxHealth, String name, int id, int tag, int level, boolean isActive, float posX, float posY){
            mm_health = health;
            m_max_health = maxHealth;
            mm_name = name;
            m_id = id;
            m_BuildingLevel = level;
            m_isActive = isActive;
            mm_posX = posX;
            mm_posY = posY;
            m_tag = tag;
        }
    }

}
