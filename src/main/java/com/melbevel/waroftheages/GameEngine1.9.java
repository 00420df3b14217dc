package com.melbevel.waroftheages;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;

public class GameEngine1 extends AppCompatActivity {

    // Swiping movement parameters
    float prev_posX, prev_posY;
    float hapticX, hapticY;
    float globalCenterX, globalCenterY;

    float targetWorldWidth = 200;
    float targetWorldHeight = 83;

    int metresToShowX = 93;
    int metresToShowY = 34;

    // Panels parameters
    boolean barrackDraw = false;
    float barrackPositionX = 150;
    float barrackPositionY = 400;

    boolean bestiaryDraw = false;
    float bestiaryPositionX = 150;
    float bestiaryPositionY = 400;

    boolean academyDraw = false;
    float academyPositionX = 150;
    float academyPositionY = 400;
    class GameView extends SurfaceView implements Runnable{
        Thread gameThread = null;
        volatile boolean isPlaying;

        public void pause(){
            isPlaying = false;

            try{
                // This blocks until the game thread leaves run.
                gameThread.join();
            }catch (InterruptedException e){
                Log.e("Error:", "joining thread");
            }

        }
        public void resume(){
            isPlaying = true;

            gameThread = new Thread(this);
            gameThread.start();

        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The mask strips the pointer index, so secondary-finger events match the POINTER
            // cases.
            switch (event.getAction()& MotionEvent.ACTION_MASK){
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Swipe pans the camera unless a panel is being dragged
                    if(!barrackDraw && !bestiaryDraw && !academyDraw){
                        // Finger movement within hapticX of the last position is ignored. The last
                        // position is still updated below, so a slow drag may never pan.
                        if(prev_posX > event.getX() + hapticX){
                            // Integer division gives 93/2 = 46, so the centre keeps stepping right
                            // while it is below 200 - 46 + 2 = 156. The check comes before the
                            // step of 4, so the centre can end past the bound, e.g. 155 becomes
                            // 159.
                            if(globalCenterX < targetWorldWidth - metresToShowX/2 + 2){ globalCenterX+=4;}
                        }
                        else if (prev_posX < event.getX() - hapticX){
                            // The left bound is 46 from the integer halving of 93.
                            if(globalCenterX > metresToShowX/2){ globalCenterX-=4;}
                        }
                        if(prev_posY> event.getY() + hapticY){
                            // 83 - 34/2 - 2 = 64 is the upper bound for the vertical centre.
                            if(globalCenterY < targetWorldHeight - metresToShowY/2 - 2){ globalCenterY+=4;}
                        }
                        else if (prev_posY < event.getY() - hapticY){
                            // The lower bound is 34/2 + 12 = 29.
                            if(globalCenterY > metresToShowY/2 + 12){ globalCenterY-=4;}
                        }
                        prev_posX = event.getX();
                        prev_posY = event.getY();
                        break;
                    }
                    else{
                        // The flags are not exclusive, so every open panel jumps to the finger.
                        if(barrackDraw){
                            barrackPositionX = event.getX();
                            barrackPositionY = event.getY();
                        }
                        if(bestiaryDraw){
                            bestiaryPositionX = event.getX();
                            bestiaryPositionY = event.getY();
                        }
                        if(academyDraw){
                            academyPositionX = event.getX();
                            academyPositionY = event.getY();
                        }
                        break;
                    }
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_SCROLL:
                    break;
            }
            // Returning true keeps the rest of the gesture's events coming to this view.
            return true;
        }
    }
}
