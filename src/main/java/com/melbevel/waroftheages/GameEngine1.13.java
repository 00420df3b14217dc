package com.melbevel.waroftheages;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;

import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;

/**
 * Hosts the ally golems, the enemy skeletons and the buildings they fight over. Inner classes read
 * these fields directly, so every list must be created before a barrack spawns or a golem senses.
 */
public class GameEngine1 extends AppCompatActivity {

    /*WORLD VIEW*/
    int screenLength;

    /*RENDER VARIABLES*/
    int screenWidth;

    /*ATTACK EFFECTS*/
    Bitmap rock;
    Bitmap splatter;
    Bitmap energy_explosion;

    /*FIGHTING ASSETS*/
////////////////////////GOLEM ASSETS//////////////////////////////////
    ArrayList<soldierObject> allyUnitArchive;
    int allyPopulationCnt;
    int populationLimit;
    Bitmap golem;
    Bitmap golem_attack;
    Bitmap golem_inv;
    Bitmap golem_attack_inv;
    Bitmap golem_select;
    Bitmap golem_attack_select;
    Bitmap golem_inv_select;
    Bitmap golem_attack_inv_select;
    Bitmap golem_portrait;

////////////////////////SUPER GOLEM ASSETS////////////////////////////
    Bitmap supergolem;
    Bitmap supergolem_attack;
    Bitmap supergolem_inv;
    Bitmap supergolem_attack_inv;
    Bitmap supergolem_select;
    Bitmap supergolem_attack_select;
    Bitmap supergolem_inv_select;
    Bitmap supergolem_attack_inv_select;
    Bitmap supergolem_portrait;

////////////////////////BEAM ATTACK ASSETS///////////////////////////
    Bitmap energy_beam;
    Bitmap energy_beam_inv;
    Bitmap energy_beam_bottom;
    Bitmap energy_beam_bottom_inv;
    Bitmap energy_beam_top;
    Bitmap energy_beam_top_inv;

///////////////////////ENEMIES///////////////////////////////////
    ArrayList<skeletonObject> enemyUnitArchive;

    /*BUILDINGS*/
    ArrayList<FirstLevel> FirstLevelObjArray;
    ArrayList<Fortress> towerArray;

    Fortress yourFortress;


    /**
     * Spawns ally units at the barrack's world position into allyUnitArchive.
     */
    public class barrackObject {
        float worldPosX;
        float worldPosY;
        int BuildingLevel; //the level of the barrack's tech

        /**
         * These are computed once, when the barrack is constructed. screenWidth and screenLength
         * must already be set at that point, or both stay 0. For example, with a 1000 x 800 screen
         * a golem is 78 x 150.
         */
        final float golemWidth = screenWidth * 0.078f;
        final float golemHeight = screenLength * 0.1875f;


        /**
         * Level 1 spawns a golem, and any other level spawns a super golem ("giant") with more
         * health and damage and beam projectiles. Both use the same size. Nothing is added when
         * allyPopulationCnt is above populationLimit.
         */
        public void generateGolem(){
            /*add a golem to the ally Archive*/
            if (BuildingLevel == 1 && allyPopulationCnt <= populationLimit){
                // A normal golem throws rocks: the same bitmap fills all six projectile slots,
                // with splatter as its impact image.
                golemObject golem_unit = new golemObject(1, worldPosX, worldPosY, 700,20, golem, golem_attack, golem_inv,
                        golem_attack_inv, golem_select, golem_attack_select, golem_inv_select, golem_attack_inv_select,
                        golemWidth, golemHeight, "golem", "90", 1, rock,
                        rock, rock, rock, rock,
                        rock, splatter, golem_portrait);
                allyUnitArchive.add(golem_unit);
                allyPopulationCnt += 1;
            }
            else if (allyPopulationCnt <= populationLimit){
                // The super golem fills each projectile slot with its own beam piece and uses
                // energy_explosion as its impact image.
                golemObject super_golem = new golemObject(1, worldPosX, worldPosY, 1000,30, supergolem, supergolem_attack, supergolem_inv,
                        supergolem_attack_inv, supergolem_select, supergolem_attack_select, supergolem_inv_select, supergolem_attack_inv_select,
                        golemWidth, golemHeight, "giant", "90", 1, energy_beam,
                        energy_beam_inv, energy_beam_bottom, energy_beam_top, energy_beam_bottom_inv,
                        energy_beam_top_inv, energy_explosion, supergolem_portrait);
                allyUnitArchive.add(super_golem);
                allyPopulationCnt += 1;
            }
        }


    }

    /**
     * Ally unit that picks targets among skeletons, first level buildings, the fortress and enemy
     * towers. A target is stored as a Point: x is the index into the matching list, and y is 1
     * when the golem switched away from an earlier target, 0 otherwise.
     */
    public class golemObject extends soldierObject{
        public golemObject(int ID, float posX, float posY, int health, int damage, Bitmap img, Bitmap img_attack,
                           Bitmap img_highlighted, Bitmap img_attack_highlighted, Bitmap img_selected, Bitmap img_attack_selected,
                           Bitmap img_highlighted_selected, Bitmap img_attack_highlighted_selected,
                           float width, float height, String weap, String orientation, int rank, Bitmap spawnBulletImageE, Bitmap spawnBulletImageEInv, Bitmap spawnBulletImageEBot,
                           Bitmap spawnBulletImageETop, Bitmap spawnBulletImageEInvBot, Bitmap spawnBulletImageEInvTop,
                           Bitmap spawnBulletImageEExplosion, Bitmap spawnPortrait) {
            super(ID, posX, posY, health, damage, img, img_attack, img_highlighted, img_attack_highlighted,
                    img_selected, img_attack_selected, img_highlighted_selected, img_attack_highlighted_selected, width, height, weap,
                    orientation, rank, spawnBulletImageE, spawnBulletImageEInv, spawnBulletImageEBot, spawnBulletImageETop, spawnBulletImageEInvBot,
                    spawnBulletImageEInvTop, spawnBulletImageEExplosion, spawnPortrait);
        }

        /**
         * Later checks can override earlier ones. A skeleton target blocks buildings. The fortress
         * check has no break and can replace a first level target. A tower can replace either. All
         * distances run from this unit's right edge to the target's left edge or position, and
         * from top to top.
         */
        @Override
        public void enemySense(boolean fastEntity) {
            /*Pick a target: skeletons first, then first level buildings, the fortress and enemy towers*/
            for (int i = 0; i < enemyUnitArchive.size(); i += 1) {
                RectF tmpEnemy = enemyUnitArchive.get(i).getPos(); //assign temporary rectangle for better readability

                // This is measured from the golem's right edge, so it assumes the enemy lies to
                // the right.
                float distance_x = Math.abs(getPos().right - tmpEnemy.left);
                float distance_y = Math.abs(getPos().top - tmpEnemy.top);

                float enemy_distance = (float) Math.sqrt(distance_x * distance_x + distance_y * distance_y); //distance to this skeleton


                if (curTarget != null && attackType.equals("skeleton") ){
                    if (curTarget.x < enemyUnitArchive.size()
                            && enemyUnitArchive.get(curTarget.x) != null) {
                        mobileObject tmpTarget = enemyUnitArchive.get(curTarget.x); //get the current target's info

                        float distance_x_curT = Math.abs(getPos().right - tmpTarget.getPos().left);
                        float distance_y_curT = Math.abs(getPos().top - tmpTarget.getPos().top);

                        float old_enemy_distance = (float) Math.sqrt(distance_x_curT * distance_x_curT + distance_y_curT * distance_y_curT);
                        /*switch to another skeleton if it is clearly closer than the current target*/
                        if (old_enemy_distance > enemy_distance + (GameEngine1.this.screenWidth * 0.08f) && curTarget.x != i) {
                            curTarget = new Point(i, 1);
                            {
                                attackMode = true;
                                attackType = "skeleton";
                            }
                            break;

                        }
                    }
                }
                else if (curTarget != null && ( attackType.equals("e_fortress") || attackType.equals("first_level") || attackType.equals("enemy_tower"))){
                    /*if the current target is a building, pick a skeleton within 0.25 screenWidth range*/
                    float engagementRange = GameEngine1.this.screenWidth * 0.25f;

                    // With screenWidth 1000 this is 250 px, while getCurTarget only drops a
                    // skeleton beyond 270 px. The 20 px gap stops a target at the edge from being
                    // picked and dropped on alternate frames.
                    if (enemy_distance < engagementRange) {
                        curTarget = new Point(i, 1);
                        {
                            attackMode = true;
                            attackType = "skeleton";
                        }
                        break;
                    }
                }
                else { //there is no current target
                    float engagementRange = GameEngine1.this.screenWidth * 0.25f;

                    if (enemy_distance < engagementRange){ //if the skeleton is within 0.25 of the screenWidth
                        curTarget = new Point(i, 0);
                        {
                            attackMode = true;
                            attackType = "skeleton";
                        }
                        break;
                    }

                }

            }

            /*First level buildings, unless a skeleton is being attacked*/
            for (int i = 0; i < FirstLevelObjArray.size(); i += 1) {
                if (FirstLevelObjArray.get(i) != null) {
                    float distance_x_building = Math.abs(getPos().right - FirstLevelObjArray.get(i).getPosX());
                    float distance_y_building = Math.abs(getPos().top - FirstLevelObjArray.get(i).getPosY());


                    // This uses a box, not a radius. With a 1000 x 800 screen it covers 196 px
                    // horizontally and 200 px vertically. getCurTarget drops the target beyond 210
                    // x 216, slightly wider.
                    float buildingEngagementRadius_x = (GameEngine1.this.screenWidth * 0.196f);
                    float buildingEngagementRadius_y = (GameEngine1.this.screenLength * 0.25f);

                    if ((curTarget == null || !attackType.equals("skeleton"))
                            && distance_x_building <= buildingEngagementRadius_x && distance_y_building <= buildingEngagementRadius_y) {
                        curTarget = new Point(i, 0);
                        {
                            attackMode = true;
                            attackType = "first_level";
                        }
                        break;
                    }
                    }

                }

        /*The fortress*/
            if (yourFortress != null){
                float distance_x_building = Math.abs(getPos().right - yourFortress.getPosX());
                float distance_y_building = Math.abs(getPos().top - yourFortress.getPosY());

                float buildingEngagementRadius_x = (GameEngine1.this.screenWidth * 0.2f);

                // Only horizontal distance counts for the fortress, at 0.2 of screenWidth to
                // engage and 0.22 to drop. Its index is fixed at 1 and never read back.
                if ((curTarget == null || !attackType.equals("skeleton")) && distance_x_building <= buildingEngagementRadius_x){
                    curTarget = new Point(1,0);
                    {
                        attackMode = true;
                        attackType = "e_fortress";
                    }


                }
            }

            for (int i = 0; i < towerArray.size(); i++){
                // Only towers tagged 2 count as enemy towers, and the same tag is rechecked in
                // getCurTarget.
                if (towerArray.get(i) != null && towerArray.get(i).tag == 2){
                    float distance_x_tower = Math.abs(getPos().right - towerArray.get(i).getPosX());
                    float distance_y_tower = Math.abs(getPos().top - towerArray.get(i).getPosY());

                    float tower_distance = (float) Math.sqrt(distance_x_tower*distance_x_tower + distance_y_tower*distance_y_tower); //absolute distance

                    if (curTarget != null && attackType.equals("skeleton")) {
                        if (curTarget.x < enemyUnitArchive.size() && enemyUnitArchive.get(curTarget.x) != null) {
                            mobileObject getCurTarget = enemyUnitArchive.get(curTarget.x);
                            float distance_x_curp = Math.abs(getPos().right - getCurTarget.getPos().left);
                            float distance_y_curp = Math.abs(getPos().top - getCurTarget.getPos().top);

                            float curp_distance = (float) Math.sqrt(distance_x_curp*distance_x_curp + distance_y_curp*distance_y_curp); //absolute distance

                            // This uses the same 0.08 screenWidth margin as when switching between
                            // skeletons, so a tower must be clearly nearer than the current
                            // skeleton.
                            if (curp_distance > tower_distance + (GameEngine1.this.screenWidth * 0.08f)){ //the tower must be clearly closer
                                curTarget = new Point(i, 1);
                                {
                                    attackMode = true;
                                    attackType = "enemy_tower";
                                }
                                break;

                            }
                        }
                    }
                    else if (tower_distance < GameEngine1.this.screenWidth * 0.25f){ //is the tower within 25% of the screenwidth?
                        curTarget = new Point(i,0);
                        {
                            attackMode = true;
                            attackType = "enemy_tower";
                        }
                        break;
                    }
                }
            }

        }

        /**
         * Each branch checks that the target still exists and is within its drop range. If not, it
         * resets the image to normal or selected, ends attack mode, clears the bullet and
         * collision, and nulls curTarget. The current target is returned, or null once dropped.
         */
        @Override
        public Point getCurTarget() {
            /*Drop the target when it is gone or out of range*/

            if (curTarget == null){

                if (isSelected){
                    m_image = m_image_selected;
                }
                else{
                    m_image = m_image_normal;
                }
                attackMode = false;
                if (m_bullet != null){
                    m_bullet.setImage(null);
                }
                m_bullet = null;
                return null;
            }
            else if (attackType.equals("skeleton")){ //If the target is a skeleton

                // Targets are held by list index. If earlier entries are removed, the same index
                // refers to whichever unit now sits there, and this check only guards against
                // running past the end or hitting a null entry.
                if (!(curTarget.x < enemyUnitArchive.size()
                        && enemyUnitArchive.get(curTarget.x) != null)){ //if the target is gone, drop it.
                    if (isSelected){
                        m_image = m_image_selected;
                    }
                    else{
                        m_image = m_image_normal;
                    }

                    attackMode = false;
                    curTarget = null;
                    if (m_bullet != null){
                        m_bullet.setImage(null);
                    }
                    m_bullet = null;
                    collision = false;
                }
                else {
                    /*set target location*/
                    attackTarget = enemyUnitArchive.get(curTarget.x);
                    float distance_x = Math.abs(getPos().right - attackTarget.getPos().left);
                    float distance_y = Math.abs(getPos().top - attackTarget.getPos().top);

                    float range = (float) Math.sqrt(distance_x*distance_x+distance_y*distance_y);
                    // The drop range, 0.27 of screenWidth, is wider than the 0.25 engage range, so
                    // a target at the edge is kept instead of toggled.
                    if (range > GameEngine1.this.screenWidth * 0.27f) { //outside 27 percent of the screenWidth
                        if (isSelected){
                            m_image = m_image_selected;
                        }
                        else{
                            m_image = m_image_normal;
                        }
                        /*Stop and end attack animation*/
                        attackMode = false;
                        curTarget = null;
                        if (m_bullet != null){
                            m_bullet.setImage(null);
                        }
                        m_bullet = null;
                        collision = false;
                    }


                }

                return curTarget;
            }

            else if (attackType.equals("first_level")){

                if (!(curTarget.x < FirstLevelObjArray.size()
                        && FirstLevelObjArray.get(curTarget.x) != null)){ //if the target is gone, drop it.
                    if (isSelected){
                        m_image = m_image_selected;
                    }
                    else{
                        m_image = m_image_normal;
                    }

                    attackMode = false;
                    curTarget = null;
                    if (m_bullet != null){
                        m_bullet.setImage(null);
                    }
                    m_bullet = null;
                    collision = false;
                }
                else{
                    float distance_x = Math.abs(getPos().right - FirstLevelObjArray.get(curTarget.x).getPosX());
                    float distance_y = Math.abs(getPos().top - FirstLevelObjArray.get(curTarget.x).getPosY());

                    /*Stop attacking the building outside its attack radius*/
                    float closeMode = GameEngine1.this.screenWidth * 0.21f;
                    float heightMode = GameEngine1.this.screenLength * 0.27f;
                    // The target is dropped if it is outside the box on either axis.
                    if (distance_x > closeMode || distance_y > heightMode){
                        if (isSelected){
                            m_image = m_image_selected;
                        }
                        else{
                            m_image = m_image_normal;
                        }

                        /*Stop and end attack animation*/
                        attackMode = false;
                        curTarget = null;
                        if (m_bullet != null){
                            m_bullet.setImage(null);
                        }
                        m_bullet = null;
                        collision = false;
                    }
                }

                return curTarget;
                }

            else if (attackType.equals("enemy_tower")){

                // The tag is checked again because a tower could change tag after being picked.
                if (!(curTarget.x < towerArray.size()
                        && towerArray.get(curTarget.x) != null && towerArray.get(curTarget.x).tag == 2)){ //if the target is gone, drop it.
                    if (isSelected){
                        m_image = m_image_selected;
                    }
                    else{
                        m_image = m_image_normal;
                    }

                    attackMode = false;
                    curTarget = null;
                    if (m_bullet != null){
                        m_bullet.setImage(null);
                    }
                    m_bullet = null;
                    collision = false;
                }
                else{
                    float distance_x = Math.abs(getPos().right - towerArray.get(curTarget.x).getPosX());
                    float distance_y = Math.abs(getPos().top - towerArray.get(curTarget.x).getPosY());

                    float range = (float) Math.sqrt(distance_x*distance_x+distance_y*distance_y);
                    float closeMode = GameEngine1.this.screenWidth * 0.27f;
                    if (range > closeMode){
                        if (isSelected){
                            m_image = m_image_selected;
                        }
                        else{
                            m_image = m_image_normal;
                        }

                        /*Stop and end attack animation*/
                        attackMode = false;
                        curTarget = null;
                        if (m_bullet != null){
                            m_bullet.setImage(null);
                        }
                        m_bullet = null;
                        collision = false;
                    }

                }

                return curTarget;
            }

            else if (attackType.equals("e_fortress")){
                // Only horizontal distance is compared, matching the fortress pick in enemySense.
                // The vertical distance is computed but not used.
                if (yourFortress != null && curTarget != null){

                    double distance_x_rf = Math.abs(getPos().right - yourFortress.getPosX());
                    float distance_y_rf = Math.abs(getPos().top - yourFortress.getPosY());

                    float closeMode = GameEngine1.this.screenWidth * 0.22f;
                    if (distance_x_rf > closeMode){
                        if (isSelected){
                            m_image = m_image_selected;
                        }
                        else{
                            m_image = m_image_normal;
                        }

                        /*Stop and end attack animation*/
                        attackMode = false;
                        curTarget = null;
                        if (m_bullet != null){
                            m_bullet.setImage(null);
                        }
                        m_bullet = null;
                        collision = false;
                    }

                }
                else{
                    if (isSelected){
                        m_image = m_image_selected;
                    }

                    else{
                        m_image = m_image_normal;
                    }

                    attackMode = false;
                    curTarget = null;
                    if (m_bullet != null){
                        m_bullet.setImage(null);
                    }
                    m_bullet = null;
                    collision = false;
                }

                return curTarget;
            }

            // Reached only when attackType matches none of the four known kinds, and the target is
            // left as it is.
            return null;



        }

        /**
         * Clears the bullet's image before dropping the reference, then resets collision.
         */
        @Override
        public void removeBullet() {
            if (m_bullet != null){
                m_bullet.setImage(null);
            }
            m_bullet = null; //remove the fired bullet
            collision = false;
        }

        /**
         * True while the current bullet is registered as having hit. Every drop path and
         * removeBullet reset it to false.
         */
        public boolean CollisionStatus(){
            return collision;
        }
    }


}
