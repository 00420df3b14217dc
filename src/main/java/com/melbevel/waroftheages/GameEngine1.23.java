package com.melbevel.waroftheages;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

public class GameEngine1 extends AppCompatActivity
{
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

    // enemy building json holder
    class EnemyBuildingJsonHolder
    {
        int mm_health;
        int m_max_health;
        String mm_name;

        // id and tag
        int m_id;
        int m_tag;

        // building level
        int m_BuildingLevel;

        // building status
        boolean m_isActive;

        // the x and y coordinates of the building
        float mm_posX;
        float mm_posY;

        public EnemyBuildingJsonHolder(int mm_health, int m_max_health, String mm_name, int m_id,
                                       int m_tag, int m_BuildingLevel, boolean m_isActive,
                                       float mm_posX, float mm_posY)
        {
            this.mm_health = mm_health;
            this.m_max_health = m_max_health;
            this.mm_name = mm_name;

            // id
            this.m_id = m_id;

            this.m_BuildingLevel = m_BuildingLevel;
            this.m_isActive = m_isActive;

            // x and y
            this.mm_posX = mm_posX;
            this.mm_posY = mm_posY;

            // tag
            this.m_tag = m_tag;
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
    // game elements
    ImageView m_portrait;
    ConstraintLayout mainView;
}
