package com.melbevel.waroftheages;
import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;

public class GameEngine1 extends AppCompatActivity {

    Bitmap foot_soldier;
    Bitmap foot_soldier_attack;
    Bitmap foot_soldier_inv;
    Bitmap foot_soldier_attack_inv;
    Bitmap foot_soldier_select;
    Bitmap foot_soldier_attack_select;
    Bitmap foot_soldier_inv_select;
    Bitmap foot_soldier_attack_inv_select;
    Bitmap foot_soldier_portrait;

    Bitmap knight;
    Bitmap knight_attack;
    Bitmap knight_inv;
    Bitmap knight_attack_inv;

    Bitmap arknight_select;
    Bitmap arknight_attack_select;
    Bitmap arknight_inv_select;
    Bitmap arknight_attack_inv_select;
    Bitmap arknight_portrait;

    Bitmap paladin;
    Bitmap paladin_attack;
    Bitmap paladin_inv;
    Bitmap paladin_attack_inv;
    Bitmap paladin_select;
    Bitmap paladin_attack_select;
    Bitmap paladin_inv_select;
    Bitmap paladin_attack_inv_select;
    Bitmap paladin_portrait;

    //Minotaur related images
    Bitmap minotaur;
    Bitmap minotaur_attack;
    Bitmap minotaur_inv;
    Bitmap minotaur_attack_inv;
    Bitmap minotaur_select;
    Bitmap minotaur_attack_select;
    Bitmap minotaur_inv_select;
    Bitmap minotaur_attack_inv_select;
    Bitmap minotaur_portrait;

    Bitmap beastknight;
    Bitmap beastknight_attack;
    Bitmap beastknight_inv;
    Bitmap beastknight_attack_inv;
    Bitmap beastknight_select;
    Bitmap beastknight_attack_select;
    Bitmap beastknight_inv_select;
    Bitmap beastknight_attack_inv_select;
    Bitmap beastknight_portrait;

    Bitmap dragonknight;
    Bitmap dragonknight_attack;
    Bitmap dragonknight_inv;
    Bitmap dragonknight_attack_inv;
    Bitmap dragonknight_select;
    Bitmap dragonknight_attack_select;
    Bitmap dragonknight_inv_select;
    Bitmap dragonknight_attack_inv_select;
    Bitmap dragonknight_portrait;

    //Buildings
    Bitmap academy;
    Bitmap academy_portrait;
    Bitmap academy_level_2;
    Bitmap academy_level_2_portrait;
    Bitmap bestiary;
    Bitmap bestiary_level_2;
    Bitmap bestiary_level_3;
    Bitmap bestiary_portrait;
    Bitmap bestiary_select;
    Bitmap bestiary_level_2_portrait;
    Bitmap bestiary_level_3_portrait;
    Bitmap bestiary_level_2_select;
    Bitmap bestiary_level_3_select;
    Bitmap barrack;
    Bitmap barrack_level_2;
    Bitmap barrack_level_3;
    Bitmap barrack_portrait;
    Bitmap barrack_select;
    Bitmap barrack_level_2_portrait;
    Bitmap barrack_level_3_portrait;
    Bitmap barrack_level_2_select;
    Bitmap barrack_level_3_select;
    Bitmap academy_select;
    Bitmap academy_level_2_select;

    ArrayList<soldierObject> allyUnitArchive;
    int populationLimit;
    int allyPopulationCnt;

    /**
     * A soldierObject whose seven extra image arguments are always passed as null, so callers give
     * only the four normal and four selected images plus a portrait.
     */
    public class minoObject extends soldierObject {

        public minoObject(int team, float posX, float posY, int health, int attack,
                          Bitmap playerMoveImage, Bitmap playerAttackImage, Bitmap playerInvImage, Bitmap playerAttackInvImage,
                          Bitmap selPlayerMoveImage, Bitmap selPlayerAttackImage, Bitmap selPlayerInvImage, Bitmap selPlayerAttackInvImage,
                          float m_width, float m_height, String m_name, String m_buildTime, int m_populationCost, Bitmap m_portraitImage) {
            super(team, posX, posY, health, attack,
                    playerMoveImage, playerAttackImage, playerInvImage, playerAttackInvImage,
                    selPlayerMoveImage, selPlayerAttackImage, selPlayerInvImage, selPlayerAttackInvImage,
                    m_width, m_height, m_name, m_buildTime, m_populationCost,
                    null, null, null, null, null, null, null,
                    m_portraitImage);
        }
    }

    public class barrackObject {

        String m_type;
        float worldPosX;
        float worldPosY;
        Bitmap barrackImage;
        Bitmap defaultImage;
        Bitmap selImage;
        Bitmap m_portraitImage;
        int BuildingLevel;

        /**
         * These sizes are fixed once, when the building object is created, from the screen size at
         * that moment; for a 1920 wide screen the unit width is 1920 * 0.078 = 149.76. A later
         * change in screen size does not resize units from an existing building.
         */
        final float soldierWidth = screenWidth * 0.078f;
        final float soldierHeight = screenLength * 0.1875f;
        final float minoWidth = screenWidth * 0.078f;
        final float minoHeight = screenLength * 0.1875f;

        /**
         * Chooses the bitmaps from m_type and BuildingLevel, so both must be set before this is
         * called; m_type must not be null. A type or level with no matching branch leaves the
         * image fields as they were, for example an academy at level 3, or level 0.
         */
        public void initialize(){
            if(m_type.equals("barrack")){
                if(BuildingLevel == 1){
                    barrackImage = barrack;
                    defaultImage = barrack;
                    selImage = barrack_select;
                    m_portraitImage = barrack_portrait;
                } else if(BuildingLevel == 2){
                    barrackImage = barrack_level_2;
                    defaultImage = barrack_level_2;
                    selImage = barrack_level_2_select;
                    m_portraitImage = barrack_level_2_portrait;
                } else if(BuildingLevel == 3){
                    barrackImage = barrack_level_3;
                    defaultImage = barrack_level_3;
                    selImage = barrack_level_3_select;
                    m_portraitImage = barrack_level_3_portrait;
                }
            } else if(m_type.equals("bestiary")){
                if(BuildingLevel == 1){
                    barrackImage = bestiary;
                    defaultImage = bestiary;
                    selImage = bestiary_select;
                    m_portraitImage = bestiary_portrait;
                } else if(BuildingLevel == 2){
                    barrackImage = bestiary_level_2;
                    defaultImage = bestiary_level_2;
                    selImage = bestiary_level_2_select;
                    m_portraitImage = bestiary_level_2_portrait;
                } else if(BuildingLevel == 3){
                    barrackImage = bestiary_level_3;
                    defaultImage = bestiary_level_3;
                    selImage = bestiary_level_3_select;
                    m_portraitImage = bestiary_level_3_portrait;
                }
            } else if(m_type.equals("academy")){
                if(BuildingLevel == 1){
                    barrackImage = academy;
                    defaultImage = academy;
                    selImage = academy_select;
                    m_portraitImage = academy_portrait;
                } else if(BuildingLevel == 2){
                    barrackImage = academy_level_2;
                    defaultImage = academy_level_2;
                    selImage = academy_level_2_select;
                    m_portraitImage = academy_level_2_portrait;
                }
            }
        }


        /**
         * Picks the unit from BuildingLevel: 1 gives a footman, 2 a knight, and any other value,
         * including 0 or values above 3, a paladin. The unit is placed at the building's world
         * position and added to the ally list.
         */
        public void generateSoldier(){
            if(BuildingLevel == 1){
                // The count is compared before it is raised, so a unit is still made when the
                // count equals populationLimit. When the check fails, nothing is created and the
                // call does nothing.
                if(allyPopulationCnt <= populationLimit){
                    soldierObject footman = new soldierObject (1, worldPosX, worldPosY,
                            300, 10,
                            foot_soldier, foot_soldier_attack,foot_soldier_inv ,
                            foot_soldier_attack_inv, foot_soldier_select ,
                            foot_soldier_attack_select, foot_soldier_inv_select ,
                            foot_soldier_attack_inv_select , soldierWidth, soldierHeight,
                            "footman", "60", 1,
                            null, null, null, null, null, null, null,
                            foot_soldier_portrait);
                    // Adding to the archive and raising the count happen together in each branch,
                    // so the count tracks the number of units made here, at a cost of 1 each.
                    allyUnitArchive.add(footman);
                    allyPopulationCnt++;
                }
            } else if(BuildingLevel == 2){
                if(allyPopulationCnt <= populationLimit){
                    soldierObject knight = new soldierObject (1, worldPosX, worldPosY,
                            600, 20,
                            GameEngine1.this.knight, knight_attack,knight_inv ,
                            knight_attack_inv, arknight_select ,
                            arknight_attack_select, arknight_inv_select ,
                            arknight_attack_inv_select , soldierWidth, soldierHeight,
                            "knight", "60", 1,
                            null, null, null, null, null, null, null,
                            arknight_portrait);
                    allyUnitArchive.add(knight);
                    allyPopulationCnt++;
                }
            } else{
                if(allyPopulationCnt <= populationLimit){
                    soldierObject paladin = new soldierObject (1, worldPosX, worldPosY,
                            1000, 30,
                            GameEngine1.this.paladin, paladin_attack,paladin_inv ,
                            paladin_attack_inv, paladin_select ,
                            paladin_attack_select, paladin_inv_select ,
                            paladin_attack_inv_select , soldierWidth, soldierHeight,
                            "paladin", "60", 1,
                            null, null, null, null, null, null, null,
                            paladin_portrait);
                    allyUnitArchive.add(paladin);
                    allyPopulationCnt++;
                }
            }

        }

        /**
         * Same level rule as generateSoldier: 1 gives a minotaur, 2 a beastknight, anything else a
         * dragonknight. Beasts cost 1 population and carry build time 70 against 60 for soldiers.
         */
        public void generateBeast(){
            if(BuildingLevel == 1){
                if(allyPopulationCnt <= populationLimit){
                    minoObject minotaur = new minoObject (1, worldPosX, worldPosY,
                            500, 15,
                            GameEngine1.this.minotaur, minotaur_attack,minotaur_inv ,
                            minotaur_attack_inv, minotaur_select ,
                            minotaur_attack_select, minotaur_inv_select ,
                            minotaur_attack_inv_select , minoWidth, minoHeight,
                            "minotaur", "70", 1, minotaur_portrait);
                    allyUnitArchive.add(minotaur);
                    allyPopulationCnt++;
                }
            } else if(BuildingLevel == 2){
                if(allyPopulationCnt <= populationLimit){
                    minoObject beastknight = new minoObject (1, worldPosX, worldPosY,
                            800, 25,
                            GameEngine1.this.beastknight, beastknight_attack,beastknight_inv ,
                            beastknight_attack_inv, beastknight_select ,
                            beastknight_attack_select, beastknight_inv_select ,
                            beastknight_attack_inv_select , minoWidth, minoHeight,
                            "beastking", "70", 1, beastknight_portrait);
                    allyUnitArchive.add(beastknight);
                    allyPopulationCnt++;
                }
            } else{
                if(allyPopulationCnt <= populationLimit){
                    minoObject dragonknight = new minoObject (1, worldPosX, worldPosY,
                            1200, 35,
                            GameEngine1.this.dragonknight, dragonknight_attack,dragonknight_inv ,
                            dragonknight_attack_inv, dragonknight_select ,
                            dragonknight_attack_select, dragonknight_inv_select ,
                            dragonknight_attack_inv_select , minoWidth, minoHeight,
                            "dragoon", "70", 1, dragonknight_portrait);
                    allyUnitArchive.add(dragonknight);
                    allyPopulationCnt++;
                }
            }

        }
    }
}
