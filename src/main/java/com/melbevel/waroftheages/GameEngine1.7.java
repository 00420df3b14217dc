package com.melbevel.waroftheages;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;

public class GameEngine1 extends AppCompatActivity {
    int allyPopulationCnt, enemyPopulationCnt;
    Fortress yourFortress;
    Fortress myFortress;
    ArrayList<Fortress> towerArray;
    ArrayList<soldierObject> allyUnitArchive;
    ArrayList<skeletonObject> enemyUnitArchive;
    ArrayList<FirstLevel> FirstLevelObjArray;
    ArrayList<barrackObject> barrackObjArray;
    long gold;
    int pixelPerMeterX;
    float topBound;
    float botBound;

    class GameView extends SurfaceView implements Runnable {

        volatile boolean isPlaying;
        long fps;
        private long timeFrame;

        @Override
        public void run() {
            while (isPlaying) {
                long startFrameTime = System.currentTimeMillis();
                update();
                draw();
                // The frame time covers both update and draw. When it is 0 ms, fps keeps its
                // previous value, which avoids dividing by zero.
                this.timeFrame = System.currentTimeMillis() - startFrameTime;
                if (this.timeFrame > 0) {
                    // Integer division: a 16 ms frame gives 62 fps.
                    fps = (int) (1000 / this.timeFrame);
                }
            }
        }

        public void update() {
            // A fortress that has died is dropped to null and never checked again. Both fortresses
            // follow the same sense, then attack, order each frame.
            if (myFortress != null) {
                if (!myFortress.getAliveStatus()) {
                    myFortress = null;
                } else {
                    myFortress.enemySense(false);
                    if (myFortress.isFighting()) {
                        myFortress.Attack();
                    }
                }
            }
            if (yourFortress != null) {
                if (!yourFortress.getAliveStatus()) {
                    yourFortress = null;
                } else {
                    yourFortress.enemySense(false);
                    if (yourFortress.isFighting()) {
                        yourFortress.Attack();
                    }
                }
            }
            // One buffer is reused for every getLocationOnScreen call in this frame; index 0 is x
            // and index 1 is y in screen pixels.
            int[] buttonCoiXY = new int[2];

            for (int i = 0; i < towerArray.size(); i++) {
                if (!towerArray.get(i).getAliveStatus()) {
                    towerArray.get(i).deathCounter();
                    if (towerArray.get(i).tv5 != null) {
                        // interfaceReset is posted to the main looper because this loop runs on
                        // the game thread, and views may only be touched from the UI thread. A new
                        // post is made every frame while tv5 is non-null.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                interfaceReset();
                            }

                        });
                    }
                    // A dead tower stays in the list for 20 frames, with its death counter
                    // advancing each frame, before it is dropped; until then its interface keeps
                    // being cleared.
                    if (towerArray.get(i).getDeathCount() >= 20) {
                        towerArray.set(i, null);
                        // Removing index i shifts the next element into slot i, and i then
                        // increments, so that element is skipped this frame and only handled on
                        // the next update.
                        towerArray.remove(i);
                    } else {
                        ActiveInterfaceRemover(4, i);
                    }
                } else {
                    towerArray.get(i).enemySense(false);
                    if (towerArray.get(i).isFighting()) {
                        towerArray.get(i).Attack();
                    } else {
                        towerArray.get(i).removeBullet();
                    }
                    towerArray.get(i).fortressButton.getLocationOnScreen(buttonCoiXY);
                    float buttoTLP2X = buttonCoiXY[0];
                    float buttonTLP2Y = buttonCoiXY[1];
                    // Buttons whose top edge falls within [topBound, botBound] are made
                    // unclickable, so taps in that band do not reach the game objects; both ends
                    // of the range are inclusive.
                    if (buttonTLP2Y >= topBound && buttonTLP2Y <= botBound){
                        towerArray.get(i).fortressButton.setClickable(false);
                    } else {
                        towerArray.get(i).fortressButton.setClickable(true);
                    }
                }
            }
            // Per-frame step, 7% of a meter in pixels. With pixelPerMeterX = 100 that is 7 px per
            // frame, so speed depends on frame rate rather than elapsed time.
            float allyUnitMoveCoi = (float) pixelPerMeterX * 0.07f;
            for (int i = 0; i < allyUnitArchive.size(); i++) {
                if (!allyUnitArchive.get(i).getAliveStatus()) {
                    // Bullets aimed at this unit are cleared before it leaves the list. The third
                    // argument selects the ally side (1) versus the enemy side (2).
                    towerBulletRemover(allyUnitArchive.get(i), allyUnitArchive.size(), 1);
                    allyUnitArchive.set(i, null);
                    // Same shift as the tower loop: after this removal the unit that moved into
                    // slot i waits until the next frame.
                    allyUnitArchive.remove(i);
                    allyPopulationCnt--;
                } else {
                    allyUnitArchive.get(i).enemySense(false);
                    if (allyUnitArchive.get(i).isFighting()) {
                        allyUnitArchive.get(i).Attack();
                    } else {
                        allyUnitArchive.get(i).movePos(allyUnitMoveCoi, 0);
                        allyUnitArchive.get(i).removeBullet();
                    }
                    allyUnitArchive.get(i).unitButton.getLocationOnScreen(buttonCoiXY);
                    float buttonTLP2X = buttonCoiXY[0];
                    float buttonTLP2Y = buttonCoiXY[1];
                    if (buttonTLP2Y >= topBound && buttonTLP2Y <= botBound) {
                        allyUnitArchive.get(i).unitButton.setClickable(false);
                    } else {
                        allyUnitArchive.get(i).unitButton.setClickable(true);
                    }
                }
            }
            // Enemies use the same step with a negative sign, so they move toward decreasing x,
            // opposite to allies.
            float enemyUnitMoveCoi = -(float) pixelPerMeterX * 0.07f;
            for (int i = 0; i < enemyUnitArchive.size(); i++) {
                if (!enemyUnitArchive.get(i).getAliveStatus()) {
                    towerBulletRemover(enemyUnitArchive.get(i), enemyUnitArchive.size(), 2);
                    // Kill reward by unit name: skeleton 3, lich 6, troll 9, darklord 15. Any
                    // other name gives nothing.
                    if (enemyUnitArchive.get(i).getUnitName().equals("skeleton")) {
                        gold += 3;
                    } else if (enemyUnitArchive.get(i).getUnitName().equals("lich")) {
                        gold += 6;
                    } else if (enemyUnitArchive.get(i).getUnitName().equals("troll")) {
                        gold += 9;
                    } else if (enemyUnitArchive.get(i).getUnitName().equals("darklord")) {
                        gold += 15;
                    }
                    enemyUnitArchive.set(i, null);
                    // Removal here also skips the following enemy for one frame. Gold is credited
                    // before removal, so every dead enemy is paid exactly once.
                    enemyUnitArchive.remove(i);
                    enemyPopulationCnt--;
                } else {
                    enemyUnitArchive.get(i).enemySense(false);
                    if (enemyUnitArchive.get(i).isFighting()) {
                        enemyUnitArchive.get(i).Attack();
                    } else {
                        enemyUnitArchive.get(i).movePos(enemyUnitMoveCoi, 0);
                        enemyUnitArchive.get(i).removeBullet();
                    }
                    enemyUnitArchive.get(i).unitButton.getLocationOnScreen(buttonCoiXY);
                    float buttonTLP2X = buttonCoiXY[0];
                    float buttonTLP2Y = buttonCoiXY[1];
                    if (buttonTLP2Y >= topBound && buttonTLP2Y <= botBound) {
                        enemyUnitArchive.get(i).unitButton.setClickable(false);
                    } else {
                        enemyUnitArchive.get(i).unitButton.setClickable(true);
                    }
                }
            }
            for (int i = 0; i < barrackObjArray.size(); i++) {
                if (!barrackObjArray.get(i).getAliveStatus()) {
                    barrackObjArray.get(i).deathCounter();
                    if (barrackObjArray.get(i).tv5 != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                interfaceReset();
                            }

                        });
                    }
                    if (barrackObjArray.get(i).getDeathCount() >= 20) {
                        barrackObjArray.set(i, null);
                        barrackObjArray.remove(i);
                    } else {
                        ActiveInterfaceRemover(1, i);
                    }
                } else {
                    barrackObjArray.get(i).barrackButton.getLocationOnScreen(buttonCoiXY);
                    float buttonTLP2X = buttonCoiXY[0];
                    float buttonTLP2Y = buttonCoiXY[1];
                    if (buttonTLP2Y >= topBound && buttonTLP2Y <= botBound) {
                        barrackObjArray.get(i).barrackButton.setClickable(false);
                    } else {
                        barrackObjArray.get(i).barrackButton.setClickable(true);
                    }
                }
            }
            // Dead FirstLevel objects are removed at once, with no death-counter delay, and their
            // buttons are not cleared first.
            for (int i = 0; i < FirstLevelObjArray.size(); i++) {
                if (!FirstLevelObjArray.get(i).getAliveStatus()) {
                    FirstLevelObjArray.set(i, null);
                    FirstLevelObjArray.remove(i);
                } else {
                    FirstLevelObjArray.get(i).enemyButton.getLocationOnScreen(buttonCoiXY);
                    float buttonTLP2X = buttonCoiXY[0];
                    float buttonTLP2Y = buttonCoiXY[1];
                    if (buttonTLP2Y >= topBound && buttonTLP2Y <= botBound) {
                        FirstLevelObjArray.get(i).enemyButton.setClickable(false);
                    } else {
                        FirstLevelObjArray.get(i).enemyButton.setClickable(true);
                    }
                }
            }
        }
    }
}
