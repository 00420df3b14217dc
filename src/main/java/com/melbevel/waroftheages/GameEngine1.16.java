package com.melbevel.waroftheages;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import java.util.ArrayList;

/**
 * Activity that owns the game view, the shared bitmaps and the gold total. The inner Fortress and
 * soldierObject classes read these fields directly, so they must be loaded before any fortress or
 * soldier is built.
 */
public class GameEngine1 extends AppCompatActivity {

    ConstraintLayout mainView; //The view in which all the components are drawn
    /**
     * Width and height of a fortress frame in pixels. The Fortress constructor reads them for both
     * the hit rectangle and the button size, so set them before creating any Fortress.
     */
    float fortressFrameX;
    float fortressFrameY;

    Fortress yourFortress;


    /**
     * A tower or base on the field. Tag 1 marks an allied building and any other tag an enemy one.
     * The level chooses the portrait and description, and only allied level-1 buildings show an
     * upgrade button.
     */
    public class Fortress {

        boolean isActive;

        int id;
        String m_name;
        RectF fortPos;
        int max_health;
        int m_health;
        int prev_health;
        BulletObj m_bullet;
        int m_damage;
        int m_level;
        int d_count; //death counter
        int u_count; //update counter
        boolean intActive = true;

        int BuildingLevel;

        Point curTarget; //Target cell
        mobileObject attackTarget; //Target soldier
        String attackType; //Attack type (enemy unit, tower, etc.)
        boolean attackMode; //Detect attack mode
        boolean collision; //Detect collision

        ImageButton tv5;

        String m_desc;
        int tag;
        Bitmap m_portrait;

        String m_color;
        Bitmap fortImage;
        Bitmap m_image;
        Bitmap m_image_select;
        Bitmap m_bullet_image;
        Bitmap m_bullet_image_inv; //Inverted projectile
        Bitmap m_bullet_image_top;
        Bitmap m_bullet_image_top_inv;
        Bitmap m_bullet_image_bot;
        Bitmap m_bullet_image_bot_inv;
        Bitmap m_explosion_image; //Explosion image

        boolean otherButtonActive;
        boolean buttonClicked;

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
                        tv5 = new ImageButton(outer$0$().mainView.getContext());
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

    }

    int pixelPerMeterX;
    int pixelPerMeterY;
    int screenLength;
    int screenWidth;

    ArrayList<skeletonObject> enemyUnitArchive; //Archive containing enemy skeleton unit objects
    ArrayList<FirstLevel> FirstLevelObjArray; //Archive containing unit objects ((enemy))
    ArrayList<Fortress> towerArray; //Array for towers

    //Images
    ImageView m_portrait;

    Bitmap ally_tower_portrait;
    Bitmap ally_tower_level2_portrait;
    Bitmap enemy_tower_portrait;
    Bitmap enemy_tower_level2_portrait;
    Bitmap castle_portrait;
    Bitmap enemy_base_portrait;

    Bitmap ally_tower_level_2;
    Bitmap ally_tower_level2_select;
    Bitmap enhanced_ball;
    Bitmap enhanced_ball_explosion;

    Bitmap tower_upgrade;

    //Error Message text
    TextView errMsgText;

    Handler errMsgHandler;
    Runnable errMsgRunnable;

    /**
     * Time in milliseconds, here 3 seconds, before the error message runnable runs.
     */
    long delay = 3000;

    //Positioning
    float tvPosX5;
    float tvPosY5;
    float tvWidth5;
    float tvHeight5;

    /**
     * Shared by all towers. Upgrades subtract from it directly.
     */
    long gold; //Total amount of gold available


    /**
     * A unit that walks toward its current target and switches to attack images once it is close.
     * curTarget.x is an index into the list named by attackType.
     */
    public class soldierObject extends mobileObject {

        mobileObject attackTarget = null;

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
}
