package com.melbevel.waroftheages;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Activity holding shared game state; the inner classes read its bitmaps, frame sizes, gold and
 * global offsets directly, so those must be set before any inner object is built.
 */
public class GameEngine1 extends AppCompatActivity {

    ConstraintLayout mainView;

    //assets
    Bitmap barrack, bestiary, academy, barrack_portrait, barrack_select, barrack_upgrade1, barrack_upgrade2;

    Bitmap bestiary_portrait, bestiary_select, academy_portrait, academy_select, beast_upgrade1, beast_upgrade2, academy_upgrade;

    //ally building variable
    int screenWidth;
    int screenLength;
    float barrackFrameX;
    float barrackFrameY;
    float beastFrameX;
    float beastFrameY;
    float academyFrameX;
    float academyFrameY;
    long gold, delay = 3000;

    //building upgrades
    Bitmap barrack_level_2,barrack_level_3, barrack_level_2_select, barrack_level_3_select,barrack_level_2_portrait, barrack_level_3_portrait;
    Bitmap bestiary_level_2,bestiary_level_3, bestiary_level_2_select, bestiary_level_3_select,bestiary_level_2_portrait, bestiary_level_3_portrait;
    Bitmap academy_level_2, academy_level_2_select, academy_level_2_portrait;

    Handler errMsgHandler;
    Runnable errMsgRunnable;

    float tvPosX5 , tvPosY5, tvWidth5, tvHeight5;

    float globalCenterX, globalCenterY;
    float globalMultiplier, globalMultiplierY;
    float globalOffsetX, globalOffsetY;

    TextView errMsgText;



    /**
     * One ally building of type "barrack", "bestiary" or "academy"; any other type string leaves
     * health, costs and images at their defaults.
     */
    public class barrackObject{

        /**
         * Evaluated when each building is constructed, so screenWidth and screenLength must
         * already hold the screen size or every unit size is zero.
         */
        final float soldierWidth = screenWidth * 0.078f;
        final float soldierHeight = screenLength * 0.1875f;
        final float minoWidth = screenWidth * 0.078f;
        final float minoHeight = screenLength * 0.1875f;
        final float golemWidth = screenWidth * 0.078f;
        final float golemHeight = screenLength * 0.1875f;

        int
                m_buttonX,
                m_buttonY

                ;

        ImageButton tv5;

        int
                d_count, //death counter
                u_count, //update counter
                health,
                id,
                tag

                ;
        String
                m_type

                ;

        float
                m_posX,
                m_posY,
                worldPosX,
                worldPosY


                ;


        Button barrackButton;

        private int max_health;

        int
                prev_health,
                upgradeCost1,
                upgradeCost2

                ;
        Bitmap
                defaultImage,
                barrackImage,
                m_portraitImage,
                selImage,
                upgradeImage1,
                upgradeImage2;

        boolean
                isActive,
                intActive = true,
                buttonClicked
                ;


        float button_X, button_Y;
        int BuildingLevel;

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
                                                // Only the academy hides its upgrade button here,
                                                // because it has no further level; the others keep
                                                // it until the level 3 step.
                                                if(tv5!= null) mainView.removeView(tv5);
                                            }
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

}
