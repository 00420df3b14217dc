package com.melbevel.waroftheages;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import java.util.ArrayList;

/**
 * Activity that runs one battle. It holds both sides' units, buildings and towers and ends the
 * stage when either fortress falls.
 */
public class GameEngine1 extends AppCompatActivity {

    int screenWidth;

    /**
     * A long, so a long stage of one-per-tick increments cannot overflow it.
     */
    long gold;

    /**
     * Tick counters. Each one counts 100 ms steps toward its own spawn or income period and is
     * reset to 0 when that period fires.
     */
    int goldIncCount = 0;
    int soldierIncCount = 0;
    int beastIncCount = 0;
    int golemIncCount = 0;
    int skeletonIncCount = 0;
    int lichIncCount = 0;
    int trollIncCount = 0;
    int darkLordIncCount = 0;
    /**
     * Counts up to 10000 and then stops, so each scheduled enemy building below fires only once
     * per stage.
     */
    int enemyBuildingIncCount = 0;

    /**
     * Picks which enemy building schedule getCurrentFrame follows. Values 1 to 5 have schedules;
     * any other value adds no enemy buildings.
     */
    int stage_level;

    Bitmap skeleton_attack;
    Bitmap skeleton_attack_select;
    Bitmap skeleton_attack_inv;
    Bitmap skeleton_attack_inv_select;

    Bitmap paladin_attack;
    Bitmap paladin_attack_select;
    Bitmap paladin_attack_inv;
    Bitmap paladin_attack_inv_select;

    Bitmap troll_attack;
    Bitmap troll_attack_select;
    Bitmap troll_attack_inv;
    Bitmap troll_attack_inv_select;

    Bitmap foot_soldier_attack;
    Bitmap foot_soldier_attack_select;
    Bitmap foot_soldier_attack_inv;
    Bitmap foot_soldier_attack_inv_select;

    /**
     * The ally and enemy lists are indexed by the x of a unit's current target Point. Entries must
     * keep their positions while targets point at them.
     */
    ArrayList<barrackObject> barrackObjArray;
    ArrayList<soldierObject> allyUnitArchive;
    ArrayList<skeletonObject> enemyUnitArchive;
    ArrayList<FirstLevel> FirstLevelObjArray;
    ArrayList<Fortress> towerArray;

    Bitmap meteor_explosion;
    Bitmap fireball_explosion;
    Bitmap tower_weapon_explosion;
    Bitmap enhanced_ball_explosion;
    Bitmap flamerock_explosion, missile_explosion, energy_explosion, heavy_bullet_explosion;

    ConstraintLayout mainView;

    Fortress myFortress;
    Fortress yourFortress;

    /**
     * Spawn points for scheduled enemy buildings. They must be set before the matching tick, or
     * the building is placed at 0,0.
     */
    float enemyBuildingPosX1;
    float enemyBuildingPosY1;

    float enemyBuildingPosX2;
    float enemyBuildingPosY2;

    float enemyBuildingPosX3;
    float enemyBuildingPosY3;

    float enemyBuildingPosX4;
    float enemyBuildingPosY4;

    float enemyBuildingPosX5;
    float enemyBuildingPosY5;

    float enemyBuildingPosX6;
    float enemyBuildingPosY6;

    float enemyBuildingPosX7;
    float enemyBuildingPosY7;

    float enemyBuildingPosX8;
    float enemyBuildingPosY8;

    Bitmap explode_1;
    Bitmap splatter;
    Bitmap firstLevel, secondLevel, thirdLevel, fourthLevel;

    float meteorFrameX;
    float bulletFrame2X;
    float beamFrameX;
    float fireballFrameX;
    float missileFrameX;
    float towerWeaponFrameX;
    float flamerockFrameX;

    /**
     * Main-thread handler for the end-of-game message and the delayed return to MainActivity.
     */
    Handler gameExiter = new Handler(Looper.getMainLooper());
    Runnable gameExitMessageRunnable;
    Runnable gameExitIntentRunnable;

    ImageButton pauseIcon, saveIcon;
    float finalMessagePosX, finalMessagePosY, finalMessageWidth, finalMessageHeight;

    /**
     * Cleared when the game ends so back navigation is disabled during the exit delay.
     */
    boolean onBackEnable = true;

    boolean gameLost = false, gameWon = false;

    Bitmap minotaur_attack;
    Bitmap minotaur_attack_select;
    Bitmap minotaur_attack_inv;
    Bitmap minotaur_attack_inv_select;

    Bitmap knight_attack;
    Bitmap knight_attack_inv;
    Bitmap arknight_attack_select;
    Bitmap arknight_attack_inv_select;

    Bitmap beastknight_attack;
    Bitmap beastknight_attack_inv;
    Bitmap beastknight_attack_select;
    Bitmap beastknight_attack_inv_select;

    Bitmap dragonknight_attack;
    Bitmap dragonknight_attack_inv;
    Bitmap dragonknight_attack_select;
    Bitmap dragonknight_attack_inv_select;

    /**
     * Sprite view whose getCurrentFrame drives animation frames, income, spawning, scheduled enemy
     * buildings and damage, all on one 100 ms tick.
     */
    class GameView extends SurfaceView implements Runnable{


        /**
         * Frame sizes are read from screenWidth when the view is constructed, so screenWidth must
         * already hold the real width. If it is 0, every source rect is empty. For example, with a
         * width of 1920, frameWidth is 149.76, and the rects use 149.
         */
        private float frameWidth = screenWidth * 0.078f;
        private float attackframeWidth = screenWidth * 0.092f;
        private float frameWidth2 = screenWidth * 0.0977f;

        private float knightframeWidth = screenWidth * 0.1f;
        private float knightAttackFrameWidth = screenWidth * 0.13f;

        /**
         * Every sheet has 6 frames. Hits are applied once per 6-frame cycle, about every 600 ms.
         */
        private int frameCount = 6;
        private int currentFrame = 0;
        private long lastFrameChangeTime = 0;
        /**
         * Milliseconds per tick. All spawn periods and building times below are counted in these
         * ticks.
         */
        private int frameLength = 100;

        private Rect frameToDraw = new Rect(0, 0, (int) frameWidth,
                (int)frameHeight);

        private Rect attackFrameToDraw = new Rect(0, 0, (int) attackframeWidth,
                (int)attackframeHeight);

        private Rect knightframeToDraw = new Rect(0, 0, (int) knightframeWidth,
                (int)knightframeHeight);

        private Rect knightAttackframeToDraw = new Rect(0, 0, (int) knightAttackFrameWidth,
                (int)knightAttackFrameHeight);

        /**
         * Advances one tick once at least frameLength ms have passed. It does nothing when called
         * sooner, so calling it every draw does not speed the game up. Despite the name, it
         * returns nothing.
         */
        public void getCurrentFrame(){
            long time = System.currentTimeMillis();
            if(time > lastFrameChangeTime + frameLength){
                goldIncCount++;
                soldierIncCount++;
                beastIncCount++;
                golemIncCount++;
                skeletonIncCount++;
                lichIncCount++;
                trollIncCount++;
                darkLordIncCount++;

                // Capped so the counter never wraps around and hits the building thresholds again.
                if(enemyBuildingIncCount<10000)enemyBuildingIncCount++;

                lastFrameChangeTime = time;
                currentFrame++;

                // Every 25 ticks, about 2.5 s, adds one gold. Because the counter is reset to 0,
                // the modulo test acts the same as checking for 25.
                if(goldIncCount%25==0){
                    gold++;
                    goldIncCount = 0;
                }

                // Every 400 ticks, about 40 s, each barrack spawns a soldier. The spawn is posted
                // to the main looper so the lists are changed on the UI thread, not on the thread
                // calling this method.
                if(soldierIncCount%400==0){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            for(int i=0; i<barrackObjArray.size(); i++){

                                // A building's type string chooses which spawn it does. Only
                                // "barrack" makes soldiers.
                                if(barrackObjArray.get(i).getType().equals("barrack")) {
                                    barrackObjArray.get(i).generateSoldier();
                                }
                            }

                        }
                    });
                    soldierIncCount = 0;
                }

                // Every 600 ticks, about 60 s, each "bestiary" spawns a beast.
                if(beastIncCount%600==0){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {

                            for(int i=0; i<barrackObjArray.size(); i++){

                                if(barrackObjArray.get(i).getType().equals("bestiary")) {
                                    barrackObjArray.get(i).generateBeast();
                                }

                            }
                        }
                    });
                    beastIncCount = 0;
                }

                // Every 700 ticks, about 70 s, each "academy" spawns a golem.
                if(golemIncCount%700==0){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            for(int i=0; i<barrackObjArray.size(); i++){

                                if(barrackObjArray.get(i).getType().equals("academy")) {
                                    barrackObjArray.get(i).generateGolem();
                                }
                            }
                        }

                    });

                    golemIncCount = 0;
                }

                // Enemy spawns depend on building level. Level 1 spawns skeletons every 500 ticks,
                // level 2 liches every 700, level 3 trolls every 900 and level 4 dark lords every
                // 1100.
                if(skeletonIncCount%500==0){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            for(int i=0; i<FirstLevelObjArray.size(); i++){

                                if(FirstLevelObjArray.get(i).getBuildingLevel()==1) {
                                    FirstLevelObjArray.get(i).generateSkeleton();
                                }
                            }
                        }
                    });

                    skeletonIncCount = 0;
                }
                if(lichIncCount%700==0){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            for(int i=0; i<FirstLevelObjArray.size(); i++){

                                if(FirstLevelObjArray.get(i).getBuildingLevel()==2) {
                                    FirstLevelObjArray.get(i).generateLich();
                                }
                            }
                        }
                    });

                    lichIncCount = 0;
                }
                if(trollIncCount%900==0){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            for(int i=0; i<FirstLevelObjArray.size(); i++){

                                if(FirstLevelObjArray.get(i).getBuildingLevel()==3) {
                                    FirstLevelObjArray.get(i).generateTroll();
                                }
                            }
                        }
                    });

                    trollIncCount = 0;
                }
                if(darkLordIncCount%1100==0){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            for(int i=0; i<FirstLevelObjArray.size(); i++){

                                if(FirstLevelObjArray.get(i).getBuildingLevel()==4) {
                                    FirstLevelObjArray.get(i).generateDarkLord();
                                }
                            }
                        }
                    });

                    darkLordIncCount = 0;
                }

                // Enemy buildings appear at fixed ticks, depending on the stage
                if(stage_level==1){
                    // Each threshold is matched exactly once, since the counter only rises. Tick
                    // 200 is about 20 s into the stage. Moving a threshold above 10000 means that
                    // building never appears.
                    if(enemyBuildingIncCount==200){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Each building is created on the main thread at the moment its
                                // tick fires, using the spawn coordinates as they stand then.
                                FirstLevel building1 = new FirstLevel(0, enemyBuildingPosX1, enemyBuildingPosY1, 2000, firstLevel, "skeleton den", 1);


                                FirstLevelObjArray.add(building1);



                            }
                        });
                    }
                    if(enemyBuildingIncCount==1200){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building2 = new FirstLevel(1, enemyBuildingPosX2, enemyBuildingPosY2, 2000, firstLevel, "skeleton den", 1);


                                FirstLevelObjArray.add(building2);



                            }
                        });
                    }
                    if(enemyBuildingIncCount==1800){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(2, enemyBuildingPosX3, enemyBuildingPosY3, 2000, firstLevel, "skeleton den", 1);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }
                    if(enemyBuildingIncCount==3000){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(1, enemyBuildingPosX5, enemyBuildingPosY5, 2500, secondLevel, "unholy altar", 2);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }
                }else if(stage_level==2){
                    if(enemyBuildingIncCount==200){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building1 = new FirstLevel(0, enemyBuildingPosX1, enemyBuildingPosY1, 2000, firstLevel, "skeleton den", 1);


                                FirstLevelObjArray.add(building1);



                            }
                        });
                    }
                    if(enemyBuildingIncCount==1200){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building2 = new FirstLevel(1, enemyBuildingPosX2, enemyBuildingPosY2, 2000, firstLevel, "skeleton den", 1);


                                FirstLevelObjArray.add(building2);



                            }
                        });
                    }


                    if(enemyBuildingIncCount==2400){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(2, enemyBuildingPosX3, enemyBuildingPosY3, 2000, firstLevel, "skeleton den", 1);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }


                    if(enemyBuildingIncCount==4600){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(2, enemyBuildingPosX4, enemyBuildingPosY4, 2500, secondLevel, "unholy altar", 2);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }

                    if(enemyBuildingIncCount==6000){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(1, enemyBuildingPosX5, enemyBuildingPosY5, 2500, secondLevel, "unholy altar", 2);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }
                }else if(stage_level==3){
                    // Stage 3 opens with a level 2 building at tick 100, about 10 s in, instead of
                    // a level 1 one.
                    if(enemyBuildingIncCount==100){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building1 = new FirstLevel(0, enemyBuildingPosX1, enemyBuildingPosY1, 2500, secondLevel, "unholy altar", 2);


                                FirstLevelObjArray.add(building1);



                            }
                        });
                    }
                    if(enemyBuildingIncCount==1200){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building2 = new FirstLevel(1, enemyBuildingPosX2, enemyBuildingPosY2, 2000, firstLevel, "skeleton den", 1);


                                FirstLevelObjArray.add(building2);



                            }
                        });
                    }


                    if(enemyBuildingIncCount==2000){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(2, enemyBuildingPosX3, enemyBuildingPosY3, 2000, firstLevel, "skeleton den", 1);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }


                    if(enemyBuildingIncCount==3200){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(0, enemyBuildingPosX4, enemyBuildingPosY4, 2500, secondLevel, "unholy altar", 2);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }

                    if(enemyBuildingIncCount==5400){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(0, enemyBuildingPosX5, enemyBuildingPosY5, 4000, thirdLevel, "troll cave", 3);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }
                    if(enemyBuildingIncCount==7200){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(1, enemyBuildingPosX8, enemyBuildingPosY8, 4000, thirdLevel, "troll cave", 3);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }

                }else if(stage_level==4){
                    if(enemyBuildingIncCount==200){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building1 = new FirstLevel(0, enemyBuildingPosX1, enemyBuildingPosY1, 2000, firstLevel, "skeleton den", 1);


                                FirstLevelObjArray.add(building1);



                            }
                        });
                    }
                    if(enemyBuildingIncCount==600){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building2 = new FirstLevel(0, enemyBuildingPosX2, enemyBuildingPosY2, 2500, secondLevel, "unholy altar", 2);


                                FirstLevelObjArray.add(building2);



                            }
                        });
                    }


                    if(enemyBuildingIncCount==1400){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(0, enemyBuildingPosX3, enemyBuildingPosY3, 2500, secondLevel, "unholy altar", 2);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }


                    if(enemyBuildingIncCount==3600){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(0, enemyBuildingPosX4, enemyBuildingPosY4, 4000, thirdLevel, "troll cave", 3);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }

                    if(enemyBuildingIncCount==4800){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(0, enemyBuildingPosX6, enemyBuildingPosY6, 4000, thirdLevel, "troll cave", 3);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }
                    if(enemyBuildingIncCount==7600){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // A level 4 building appears at tick 7600, about 12.7 minutes in.
                                FirstLevel building3 = new FirstLevel(0, enemyBuildingPosX8, enemyBuildingPosY8, 6000, fourthLevel, "sanctuary", 4);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }

                }else if(stage_level==5){
                    if(enemyBuildingIncCount==100){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building1 = new FirstLevel(0, enemyBuildingPosX1, enemyBuildingPosY1, 2500, secondLevel, "unholy altar", 2);


                                FirstLevelObjArray.add(building1);



                            }
                        });
                    }
                    if(enemyBuildingIncCount==300){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building2 = new FirstLevel(1, enemyBuildingPosX2, enemyBuildingPosY2, 2500, secondLevel, "unholy altar", 2);


                                FirstLevelObjArray.add(building2);



                            }
                        });
                    }

                    if(enemyBuildingIncCount==600){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(1, enemyBuildingPosX3, enemyBuildingPosY3, 2500, secondLevel, "unholy altar", 2);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }


                    if(enemyBuildingIncCount==2600){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(0, enemyBuildingPosX4, enemyBuildingPosY4, 4000, thirdLevel, "troll cave", 3);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }

                    if(enemyBuildingIncCount==4800){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(0, enemyBuildingPosX5, enemyBuildingPosY5, 6000, fourthLevel, "sanctuary", 4);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }

                    if(enemyBuildingIncCount==6000){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(2, enemyBuildingPosX6, enemyBuildingPosY6, 4000, thirdLevel, "troll cave", 3);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }

                    if(enemyBuildingIncCount==8000){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                FirstLevel building3 = new FirstLevel(0, enemyBuildingPosX7, enemyBuildingPosY7, 6000, fourthLevel, "sanctuary", 4);

                                FirstLevelObjArray.add(building3);


                            }
                        });
                    }

                }




                // At the end of each animation cycle, attacking units and hitting bullets deal their damage
                if(currentFrame >= frameCount){

                    // Damage is applied here, at the end of a cycle, so one attack animation deals
                    // one hit.
                    for(int i=0; i<enemyUnitArchive.size(); i++){
                        // A unit counts as attacking when its current bitmap matches one of the
                        // attack sprites by pixel content. A ranged unit counts only when its
                        // bullet shows an explosion sprite. Because && binds tighter than ||, the
                        // collision flag is required only for the bullet case.
                        if(enemyUnitArchive.get(i).getImage().sameAs(troll_attack) || enemyUnitArchive.get(i).getImage().sameAs(troll_attack_select) || enemyUnitArchive.get(i).getImage().sameAs(troll_attack_inv) || enemyUnitArchive.get(i).getImage().sameAs(troll_attack_inv_select)  || enemyUnitArchive.get(i).getImage().sameAs(skeleton_attack_inv) || enemyUnitArchive.get(i).getImage().sameAs(skeleton_attack_inv_select) || enemyUnitArchive.get(i).getImage().sameAs(skeleton_attack) || enemyUnitArchive.get(i).getImage().sameAs(skeleton_attack_select) || (enemyUnitArchive.get(i).m_bullet!=null && (enemyUnitArchive.get(i).m_bullet.getImage().sameAs(explode_1)|| enemyUnitArchive.get(i).m_bullet.getImage().sameAs(meteor_explosion))) && enemyUnitArchive.get(i).collision){
                            Point enemy_coords = enemyUnitArchive.get(i).getCurTarget();

                            if(enemy_coords!=null){
                                if(enemyUnitArchive.get(i).attackType.equals("foot_soldier")){
                                    // The target's x is an index into the list named by
                                    // attackType. The removal or reordering of that list must keep
                                    // this index pointing at the intended unit.
                                    allyUnitArchive.get(enemy_coords.x).getDamage(enemyUnitArchive.get(i).giveDamage());
                                    enemyUnitArchive.get(i).removeBullet();

                                }else if(enemyUnitArchive.get(i).attackType.equals("barrack")){
                                    barrackObjArray.get(enemy_coords.x).getDamage(enemyUnitArchive.get(i).giveDamage());
                                    enemyUnitArchive.get(i).removeBullet();



                                }else if(enemyUnitArchive.get(i).attackType.equals("ally_tower")){
                                    // A tower is damaged only if its tag is 1, the value enemies
                                    // attack. Tag 2 towers are hit only by allies.
                                    if(towerArray.get(enemy_coords.x).tag==1) {
                                        towerArray.get(enemy_coords.x).getDamage(enemyUnitArchive.get(i).giveDamage());
                                        enemyUnitArchive.get(i).removeBullet();
                                    }

                                }else if(enemyUnitArchive.get(i).attackType.equals("fortress")){
                                    myFortress.getDamage(enemyUnitArchive.get(i).giveDamage());
                                    enemyUnitArchive.get(i).removeBullet();
                                    // When the player's fortress dies, the win/lose flags are set
                                    // and the back, save and pause controls are locked first, so
                                    // nothing can leave or save during the exit delay.
                                    if(!myFortress.getAliveStatus()){
                                        gameLost = true;
                                        onBackEnable = false;
                                        saveIcon.setEnabled(false);
                                        pauseIcon.setEnabled(false);
                                        gameExitMessageRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                // Rebuilt on each call. The message is added to
                                                // mainView, so this must run on the main thread,
                                                // which gameExiter provides.
                                                ActiveInterfaceRemover(1, 1);
                                                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/newrocker.ttf");
                                                TextView msg = new TextView(mainView.getContext());
                                                msg.setText("YOU HAVE LOST!");
                                                msg.setTextColor(Color.parseColor("red"));
                                                msg.setTextSize(screenWidth * 0.012f);
                                                msg.setX(finalMessagePosX);
                                                msg.setY(finalMessagePosY);
                                                msg.setTypeface(typeface);

                                                ConstraintLayout.LayoutParams mes_parms = new ConstraintLayout.LayoutParams((int) finalMessageWidth, (int) finalMessageHeight);

                                                mainView.addView(msg, mes_parms);
                                            }
                                        };


                                        gameExitIntentRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent startServiceIntent = new Intent(GameEngine1.this, MainActivity.class);
                                                startActivity(startServiceIntent);
                                                finish();

                                            }
                                        };



                                        // The message is shown at once, and the return to
                                        // MainActivity follows 5000 ms later. finish() stops this
                                        // activity from staying on the back stack.
                                        gameExiter.post(gameExitMessageRunnable);
                                        gameExiter.postDelayed(gameExitIntentRunnable, 5000);
                                    }
                                }

                            }

                        }
                    }



                    for (int i=0; i<allyUnitArchive.size(); i++){


                        // These are the ally attack sprites in all four variants: plain, select,
                        // inv and inv_select. A new unit type needs all four listed here, or it
                        // will never deal damage. A bullet hit also needs a splatter or energy
                        // explosion and the collision flag.
                        if(allyUnitArchive.get(i).getImage().sameAs(foot_soldier_attack_inv)|| allyUnitArchive.get(i).getImage().sameAs(foot_soldier_attack_inv_select) || allyUnitArchive.get(i).getImage().sameAs(minotaur_attack_inv) || allyUnitArchive.get(i).getImage().sameAs(minotaur_attack_inv_select) || allyUnitArchive.get(i).getImage().sameAs(foot_soldier_attack) || allyUnitArchive.get(i).getImage().sameAs(foot_soldier_attack_select) || allyUnitArchive.get(i).getImage().sameAs(minotaur_attack) || allyUnitArchive.get(i).getImage().sameAs(minotaur_attack_select)  || allyUnitArchive.get(i).getImage().sameAs(knight_attack) || allyUnitArchive.get(i).getImage().sameAs(arknight_attack_select) || allyUnitArchive.get(i).getImage().sameAs(knight_attack_inv) || allyUnitArchive.get(i).getImage().sameAs(arknight_attack_inv_select) || allyUnitArchive.get(i).getImage().sameAs(beastknight_attack) || allyUnitArchive.get(i).getImage().sameAs(beastknight_attack_select) || allyUnitArchive.get(i).getImage().sameAs(beastknight_attack_inv) || allyUnitArchive.get(i).getImage().sameAs(beastknight_attack_inv_select) || allyUnitArchive.get(i).getImage().sameAs(paladin_attack) || allyUnitArchive.get(i).getImage().sameAs(paladin_attack_select) || allyUnitArchive.get(i).getImage().sameAs(paladin_attack_inv) || allyUnitArchive.get(i).getImage().sameAs(paladin_attack_inv_select) || allyUnitArchive.get(i).getImage().sameAs(dragonknight_attack) || allyUnitArchive.get(i).getImage().sameAs(dragonknight_attack_select) || allyUnitArchive.get(i).getImage().sameAs(dragonknight_attack_inv) || allyUnitArchive.get(i).getImage().sameAs(dragonknight_attack_inv_select) || (allyUnitArchive.get(i).m_bullet != null && (allyUnitArchive.get(i).m_bullet.getImage().sameAs(splatter) || allyUnitArchive.get(i).m_bullet.getImage().sameAs(energy_explosion)) && allyUnitArchive.get(i).collision)){
                            Point ally_coords = allyUnitArchive.get(i).getCurTarget();

                            if(ally_coords!=null){
                                if(allyUnitArchive.get(i).attackType.equals("skeleton")){
                                    enemyUnitArchive.get(ally_coords.x).getDamage(allyUnitArchive.get(i).giveDamage());
                                    allyUnitArchive.get(i).removeBullet();

                                }else if(allyUnitArchive.get(i).attackType.equals("first_level")){
                                    FirstLevelObjArray.get(ally_coords.x).getDamage(allyUnitArchive.get(i).giveDamage());
                                    allyUnitArchive.get(i).removeBullet();



                                }else if(allyUnitArchive.get(i).attackType.equals("enemy_tower")){
                                    // Allies damage only tag 2 towers, the enemy side.
                                    if(towerArray.get(ally_coords.x).tag==2) {
                                        towerArray.get(ally_coords.x).getDamage(allyUnitArchive.get(i).giveDamage());
                                        allyUnitArchive.get(i).removeBullet();
                                    }

                                }else if(allyUnitArchive.get(i).attackType.equals("e_fortress")){
                                    yourFortress.getDamage(allyUnitArchive.get(i).giveDamage());
                                    allyUnitArchive.get(i).removeBullet();
                                    // This is the win path. It follows the same lockout and 5 s
                                    // exit sequence as the loss path.
                                    if(!yourFortress.getAliveStatus()){
                                        gameWon = true;
                                        onBackEnable = false;
                                        saveIcon.setEnabled(false);
                                        pauseIcon.setEnabled(false);
                                        gameExitMessageRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                ActiveInterfaceRemover(1, 1);
                                                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/newrocker.ttf");
                                                TextView msg = new TextView(mainView.getContext());
                                                msg.setText("YOU HAVE WON!");
                                                msg.setTextColor(Color.parseColor("red"));
                                                msg.setTextSize(screenWidth * 0.012f);
                                                msg.setX(finalMessagePosX);
                                                msg.setY(finalMessagePosY);
                                                msg.setTypeface(typeface);

                                                ConstraintLayout.LayoutParams mes_parms = new ConstraintLayout.LayoutParams((int) finalMessageWidth, (int) finalMessageHeight);

                                                mainView.addView(msg, mes_parms);
                                            }
                                        };


                                        gameExitIntentRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent startServiceIntent = new Intent(GameEngine1.this, MainActivity.class);
                                                startActivity(startServiceIntent);
                                                finish();

                                            }
                                        };



                                        gameExiter.post(gameExitMessageRunnable);
                                        gameExiter.postDelayed(gameExitIntentRunnable, 5000);
                                    }
                                }

                            }

                        }


                    }

                        // The player's fortress damages only skeleton targets, and only when its
                        // missile has reached its explosion frame.
                        if(myFortress!=null && myFortress.m_bullet!=null && myFortress.m_bullet.getImage().sameAs(missile_explosion)){

                            Point enemy_coords = myFortress.getCurTarget();

                            if(enemy_coords!=null){

                                if(myFortress.attackType.equals("skeleton")){
                                    enemyUnitArchive.get(enemy_coords.x).getDamage(myFortress.giveDamage());
                                    myFortress.removeBullet();

                                }

                            }
                        }
                        // The enemy fortress hits only foot_soldier targets, and only on the heavy
                        // bullet explosion frame.
                        if(yourFortress!=null && yourFortress.m_bullet!=null && yourFortress.m_bullet.getImage().sameAs(heavy_bullet_explosion)){

                            Point ally_coords = yourFortress.getCurTarget();

                            if(ally_coords!=null){

                                if(yourFortress.attackType.equals("foot_soldier")){
                                    allyUnitArchive.get(ally_coords.x).getDamage(yourFortress.giveDamage());
                                    yourFortress.removeBullet();

                                }

                            }

                        }

                        for(int i=0; i<towerArray.size(); i++){
                            // Towers of both sides share this loop. attackType, not tag, chooses
                            // which unit list receives the hit.
                            if(towerArray.get(i)!=null && towerArray.get(i).m_bullet!=null && (towerArray.get(i).m_bullet.getImage().sameAs(tower_weapon_explosion) || towerArray.get(i).m_bullet.getImage().sameAs(enhanced_ball_explosion) || towerArray.get(i).m_bullet.getImage().sameAs(fireball_explosion) || towerArray.get(i).m_bullet.getImage().sameAs(flamerock_explosion))){

                                Point bullet_point = towerArray.get(i).getCurTarget();
                                if (bullet_point!=null) {

                                    if(towerArray.get(i).attackType.equals("foot_soldier")){

                                        allyUnitArchive.get(bullet_point.x).getDamage(towerArray.get(i).giveDamage());
                                        towerArray.get(i).removeBullet();
                                        // When the target dies, the tower's target is cleared so
                                        // it picks a new one and does not keep firing at a dead
                                        // index.
                                        if(!(allyUnitArchive.get(bullet_point.x).getAliveStatus())){
                                            towerArray.get(i).resetTarget();
                                        }
                                    }else if(towerArray.get(i).attackType.equals("skeleton")){

                                        enemyUnitArchive.get(bullet_point.x).getDamage(towerArray.get(i).giveDamage());
                                        towerArray.get(i).removeBullet();
                                        if(!(enemyUnitArchive.get(bullet_point.x).getAliveStatus())){
                                            towerArray.get(i).resetTarget();
                                        }
                                    }
                                }
                            }
                        }









                    // Wraps after the hits, so the frame index stays between 0 and 5 for the rects
                    // below.
                    currentFrame = 0;
                }
                // Each source rect selects one frame from a horizontal sheet. For example, at
                // frame 3 with a width of 149, left is 447 and right is 596. Every sheet here must
                // have at least 6 frames of that width.
                frameToDraw.left = currentFrame * (int)frameWidth;
                frameToDraw.right = frameToDraw.left + (int)frameWidth;

                frameToDraw2.left = currentFrame * (int)frameWidth2;
                frameToDraw2.right = frameToDraw2.left + (int)frameWidth2;

                meteor_frameToDraw.left = currentFrame * (int)meteorFrameX;
                meteor_frameToDraw.right = meteor_frameToDraw.left + (int)meteorFrameX;

                energy_frameToDraw.left = currentFrame * (int)beamFrameX;
                energy_frameToDraw.right = energy_frameToDraw.left + (int)beamFrameX;

                knightframeToDraw.left = currentFrame * (int)knightframeWidth;
                knightframeToDraw.right = knightframeToDraw.left + (int)knightframeWidth;

                knightAttackframeToDraw.left = currentFrame * (int)knightAttackFrameWidth;
                knightAttackframeToDraw.right = knightAttackframeToDraw.left + (int)knightAttackFrameWidth;

                attackFrameToDraw.left = currentFrame * (int)attackframeWidth;
                attackFrameToDraw.right = attackFrameToDraw.left + (int)attackframeWidth;

                bulletFrame2.left = currentFrame * (int)bulletFrame2X;
                bulletFrame2.right = bulletFrame2.left + (int)bulletFrame2X;

                towerWeaponFrameToDraw.left = currentFrame * (int)towerWeaponFrameX;
                towerWeaponFrameToDraw.right = towerWeaponFrameToDraw.left + (int)towerWeaponFrameX;

                fireballFrameToDraw.left = currentFrame * (int)fireballFrameX;
                fireballFrameToDraw.right = fireballFrameToDraw.left + (int)fireballFrameX;

                missileFrameToDraw.left = currentFrame * (int)missileFrameX;
                missileFrameToDraw.right = missileFrameToDraw.left + (int)missileFrameX;

                flamerockFrameToDraw.left = currentFrame * (int)flamerockFrameX;
                flamerockFrameToDraw.right = flamerockFrameToDraw.left + (int)flamerockFrameX;
            }
        }

    }
}
