package com.melbevel.waroftheages;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.File;
import java.util.ArrayList;

/**
 * Activity that runs one game session. It holds the camera, the economy counters and the
 * build-placement state, and routes clicks on its buttons through one shared listener that
 * switches on view IDs.
 */
public class GameEngine1 extends AppCompatActivity{

    int screenWidth;
    int screenLength;

    ConstraintLayout mainView;
    Viewport vp;

    ImageButton pauseIcon;
    Bitmap pause_icon;
    Bitmap resume_icon;
    ImageButton saveIcon;
    ImageButton upkeepButton;
    Bitmap upkeep;
    float upkeepFrameX, upkeepFrameY, upkeepPosX, upkeepPosY;

    ImageButton yesIcon;
    ImageButton cancelIcon;
    Bitmap yes_icon;
    Bitmap cancel_icon;

    ImageButton exitIcon;
    ImageButton exitYes;
    ImageButton exitNo;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity, which is the main thread.
     */
    Handler buttonPressHandler = new Handler();
    Runnable upPressed;
    /**
     * Bound explicitly to the main looper, so anything it posts runs on the UI thread.
     */
    Handler gameExiter = new Handler(Looper.getMainLooper());

    TextView errMsgText;
    /**
     * Each error message sets errMsgText first and then schedules errMsgRunnable on this handler,
     * after the number of milliseconds in delay.
     */
    Handler errMsgHandler;
    Runnable errMsgRunnable;

    Bitmap save_interface;

    boolean gamePaused;

    /**
     * onBackEnable is cleared while the save panel, the pause screen or the exit dialog is open.
     * The exit dialog's "no" button sets it back to true.
     */
    boolean onBackEnable = true; //Enable/disable option to exit the activity by pressing back button

    int goldIncCount = 0;
    int soldierIncCount = 0;
    int beastIncCount = 0;
    int golemIncCount = 0;
    int skeletonIncCount = 0;
    int lichIncCount = 0;
    int trollIncCount = 0;
    int darkLordIncCount = 0;
    int enemyBuildingIncCount = 0;

    float yourFortressPosX, yourFortressPosY;
    Fortress yourFortress;
    FortressJsonHolder yourFortressJson;

    float lower_boundaryX, lower_boundaryY, upper_boundaryX, upper_boundaryY, wmFont, wmLength, wmWidth, wmPosX, wmPosY;
    float alertDialogWidth, alertDialogHeight, alertDialogPosX, alertDialogPosY;

    float SaveFontSize, SaveButtonHeight, SaveButtonWidth, SaveCancelHeight, SaveCancelWidth;
    float SaveButtonX1, SaveButtonY1, SaveButtonX2, SaveButtonY2, SaveButtonX3, SaveButtonY3, SaveButtonX4, SaveButtonY4, SaveCancelX, SaveCancelY;

    /**
     * fileSaveFlagA to fileSaveFlagD are true when the matching save slot had no file the last
     * time the save panel was built. The cancel button uses them to work out which of two IDs each
     * slot button was given.
     */
    boolean fileSaveFlagA = true;
    boolean fileSaveFlagB = true;
    boolean fileSaveFlagC = true;
    boolean fileSaveFlagD = true;
    float saveInterfaceFrameX, saveInterfaceFrameY, saveInterfacePosX, saveInterfacePosY, saveTitleFrameX, saveTitleFrameY, saveTitleX, saveTitleY, saveTitleFontSize;
    /**
     * OverWriteSel is the slot number, 1 to 4, that the overwrite prompt acts on. It is set just
     * before OverWritePrompt() is called.
     */
    int OverWriteSel = 1;
    boolean isLoaded = false;

    float tvWidth, tvWidth2, tvWidth3, tvPosY3, tvWidth4, tvPosY4, tvWidth5, tvPosY5;
    AlertDialog.Builder builder, builder2;
    Typeface alertFont;

    boolean gameLost = false;
    boolean gameWon = false;

    int barrackBtnClickCnt;
    int bestiaryBtnClickCnt;
    int academyBtnClickCnt;

    int stage_level;
    /**
     * 3000 ms is the wait before errMsgRunnable runs after any error text is shown.
     */
    long delay = 3000; //for Handler's postdelay interval

    int upkeepCnt;
    int upkeepLimit;
    long gold;

    int worldWidth = 0;

    /**
     * World size in world units. The scroll limits below are worked out from these sizes and from
     * the visible span in metresToShowX and metresToShowY.
     */
    float targetWorldWidth = 200f, targetWorldHeight = 83f;
    float groundLevel = 80f;
    int metresToShowX = 93;
    int metresToShowY = 34;

    /**
     * globalCenterX and globalCenterY are the camera centre in world units. The scroll buttons
     * move it in steps of 4, and placement adds (centre − offset) × multiplier to a screen
     * position to convert it.
     */
    float globalCenterX, globalCenterY;
    float globalOffsetX, globalOffsetY;
    float globalMultiplier, globalMultiplierY;

    float upgradeFrameX, upgradeFrameY;

    ArrayList<barrackObject> barrackObjArray;

    boolean barrackDraw = false;
    float barrackFrameX, barrackFrameY;
    /**
     * Default screen position, in pixels, of a building preview before the player moves it. The
     * bestiary and the academy start at the same point.
     */
    float barrackPositionX = 150f;
    float barrackPositionY = 400f;

    float uiWindowFrameX;
    float uiWindowFrameY;
    float uiWindowPosX;
    float uiWindowPosY;
    Bitmap ui_window;

    boolean bestiaryDraw = false;
    int bestiaryCount = 0;
    float beastFrameX, beastFrameY;
    float bestiaryPositionX = 150f;
    float bestiaryPositionY = 400f;

    boolean academyDraw = false;
    float academyFrameX, academyFrameY;
    float academyPositionX = 150f;
    float academyPositionY = 400f;

    /**
     * One listener serves every dynamic button. Because dispatch depends only on view IDs, any ID
     * reused elsewhere in the layout would trigger the case below.
     */
    View.OnClickListener building_btn = new View.OnClickListener() {
        // click listener shared by the game's buttons, dispatched by view ID

        @Override
        public void onClick(final View v) {
            switch (v.getId()) {

                case 1: //Id for barrack icon
                    //For first click, show barrack tip - max click count is 1
                    if (barrackBtnClickCnt < 1) {
                        AlertDialog alertDialog = builder2.create();
                        alertDialog.setTitle("Build Barrack");
                        alertDialog.setMessage("You can click this icon to build a barrack." +
                                "Once clicked, you will be prompted to place the barrack anywhere in the allowed field." +
                                "You cannot build an object over a tile already occupied by another building." +
                                "You also cannot build an object outside of the designated boundary line." +
                                "Lastly, not having enough gold or exceeding upkeep limit will also prevent you from building an object." +
                                "Once built, barracks will generate basic infantry units periodically at a regular interval." +
                                "You can upgrade the barrack twice, with each upgrade requiring more gold but unlocking stronger units.\n");
                        alertDialog.show();
                        TextView messageView6 = (TextView)alertDialog.findViewById(android.R.id.message);
                        messageView6.setTypeface(alertFont);
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        // The dialog geometry is recalculated here and stored in fields. Later
                        // dialogs that do not recalculate it (save tip, gold, upkeep, building
                        // info) reuse the values last stored.
                        alertDialogPosX = 0.02f*screenWidth;
                        alertDialogPosY = 0.05f*screenLength;
                        alertDialogWidth = 0.7f*screenWidth;
                        alertDialogHeight = 0.7f*screenLength;
                        lp.copyFrom(alertDialog.getWindow().getAttributes());
                        lp.width = (int)alertDialogWidth;
                        lp.height = (int)alertDialogHeight;
                        lp.x = (int)alertDialogPosX;
                        // A negative y moves the dialog up from its default position, by 5% of the
                        // screen length.
                        lp.y = -(int)alertDialogPosY;
                        alertDialog.getWindow().setAttributes(lp);
                        barrackBtnClickCnt++;
                    } else { //for subsequent click, start adding barracks
                        // The 60 gold threshold must match the amount deducted when a barrack is
                        // confirmed. If the two differ, gold could go negative or a build could be
                        // refused that the player can afford.
                        if (gold < 60) { //checking gold balance
                            errMsgText.setText("Insufficient Gold!");
                            errMsgHandler.postDelayed(errMsgRunnable, delay); //display error message
                        } else { //continue checking other factors
                            // At the limit, placement never starts. upkeepCnt goes up only after a
                            // confirmed build, so a cancelled placement uses no upkeep.
                            if (upkeepCnt >= upkeepLimit) { //checking upkeep limit
                                errMsgText.setText("Maximum Upkeep Exceeded!");
                                errMsgHandler.postDelayed(errMsgRunnable, delay); //display error message
                            } else { //all requirements have been met, address onscreen issues
                                // Placement mode. Other icons, save and pause are disabled, so the
                                // only way out is Yes or Cancel.
                                barrackDraw = true; //this will show a Yes/No icon to allow for position changes
                                clickDisable(); //disable all functional icons
                                saveIcon.setEnabled(false);
                                pauseIcon.setEnabled(false);
                                yesIcon.setImageBitmap(yes_icon); //showing Yes icon
                                cancelIcon.setImageBitmap(cancel_icon); //showing Cancel icon
                                yesIcon.setEnabled(true); //enabling Yes icon
                                cancelIcon.setEnabled(true); //enabling Cancel icon
                            }
                        }
                    }
                    break;

                case 2: //Id for bestiary icon
                    //For first click, show bestiary tip - max click count is 1
                    if (bestiaryBtnClickCnt < 1) { //for first click, show bestiary tip
                        AlertDialog alertDialog = builder2.create();
                        alertDialog.setTitle("Build Bestiary");
                        alertDialog.setMessage("You can click this icon to build a bestiary." +
                                "Once clicked, you will be prompted to place the bestiary anywhere in the allowed field." +
                                "You cannot build an object over a tile already occupied by another building." +
                                "You also cannot build an object outside of the designated boundary line." +
                                "Lastly, not having enough gold or exceeding upkeep limit will also prevent you from building an object." +
                                "Once built, bestiaries will generate heavy infantry units periodically, albeit less frequent than the basic infantry units." +
                                "You can upgrade the bestiary twice, with each upgrade requiring more gold but enabling more powerful types of beast warriors.\n");
                        alertDialog.show();
                        TextView messageView6 = (TextView)alertDialog.findViewById(android.R.id.message);
                        messageView6.setTypeface(alertFont);
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        alertDialogPosX = 0.02f*screenWidth;
                        alertDialogPosY = 0.05f*screenLength;
                        alertDialogWidth = 0.7f*screenWidth;
                        alertDialogHeight = 0.7f*screenLength;
                        lp.copyFrom(alertDialog.getWindow().getAttributes());
                        lp.width = (int)alertDialogWidth;
                        lp.height = (int)alertDialogHeight;
                        lp.x = (int)alertDialogPosX;
                        lp.y = -(int)alertDialogPosY;
                        alertDialog.getWindow().setAttributes(lp);
                        bestiaryBtnClickCnt++;
                    } else { //for subsequent click, start adding bestiaries
                        // Threshold kept equal to the 80 gold deducted when a bestiary is
                        // confirmed.
                        if (gold < 80) { //checking gold balance
                            errMsgText.setText("Insufficient Gold!");
                            errMsgHandler.postDelayed(errMsgRunnable, delay); //display error message
                        } else { //continue checking other factors
                            if (upkeepCnt >= upkeepLimit) { //checking upkeep limit
                                errMsgText.setText("Maximum Upkeep Exceeded!");
                                errMsgHandler.postDelayed(errMsgRunnable, delay); //display error message
                            } else { //all requirements have been met, address onscreen issues
                                bestiaryDraw = true; //this will show a Yes/No icon to allow for position changes
                                clickDisable(); //disable all functional icons
                                saveIcon.setEnabled(false);
                                pauseIcon.setEnabled(false);
                                yesIcon.setImageBitmap(yes_icon); //showing Yes icon
                                cancelIcon.setImageBitmap(cancel_icon); //showing Cancel icon
                                yesIcon.setEnabled(true); //enabling Yes icon
                                cancelIcon.setEnabled(true); //enabling Cancel icon
                            }
                        }
                    }
                    break;

                case 3: //Id for academy icon
                    //For first click, show academy tip - max click count is 1
                    if (academyBtnClickCnt < 1) { //for first click, show academy tip
                        AlertDialog alertDialog = builder2.create();
                        alertDialog.setTitle("Build Academy");
                        alertDialog.setMessage("You can click this icon to build an academy." +
                                "Once clicked, you will be prompted to place the academy anywhere in the allowed field." +
                                "You cannot build an object over a tile already occupied by another building." +
                                "You also cannot build an object outside of the designated boundary line." +
                                "Lastly, not having enough gold or exceeding upkeep limit will also prevent you from building an object." +
                                "Once built, academies will generate ranged units periodically with the longest spawn time." +
                                "You can upgrade the academy only once, but the upgraded units will demonstrate great power.\n");
                        alertDialog.show();
                        TextView messageView6 = (TextView)alertDialog.findViewById(android.R.id.message);
                        messageView6.setTypeface(alertFont);
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        alertDialogPosX = 0.02f*screenWidth;
                        alertDialogPosY = 0.05f*screenLength;
                        alertDialogWidth = 0.7f*screenWidth;
                        alertDialogHeight = 0.7f*screenLength;
                        lp.copyFrom(alertDialog.getWindow().getAttributes());
                        lp.width = (int)alertDialogWidth;
                        lp.height = (int)alertDialogHeight;
                        lp.x = (int)alertDialogPosX;
                        lp.y = -(int)alertDialogPosY;
                        alertDialog.getWindow().setAttributes(lp);
                        academyBtnClickCnt++;
                    } else { //for subsequent click, start adding academies
                        // Threshold kept equal to the 120 gold deducted when an academy is
                        // confirmed.
                        if (gold < 120) { //checking gold balance
                            errMsgText.setText("Insufficient Gold!");
                            errMsgHandler.postDelayed(errMsgRunnable, delay); //display error message
                        } else { //continue checking other factors
                            if (upkeepCnt >= upkeepLimit) { //checking upkeep limit
                                errMsgText.setText("Maximum Upkeep Exceeded!");
                                errMsgHandler.postDelayed(errMsgRunnable, delay); //display error message
                            } else { //all requirements have been met, address onscreen issues
                                academyDraw = true; //this will show a Yes/No icon to allow for position changes
                                clickDisable(); //disable all functional icons
                                saveIcon.setEnabled(false);
                                pauseIcon.setEnabled(false);
                                yesIcon.setImageBitmap(yes_icon); //showing Yes icon
                                cancelIcon.setImageBitmap(cancel_icon); //showing Cancel icon
                                yesIcon.setEnabled(true); //enabling Yes icon
                                cancelIcon.setEnabled(true); //enabling Cancel icon
                            }
                        }
                    }
                    break;

                // Cancel clears all three draw flags, because only one of them can be set and
                // clearing them all leaves no stray placement mode.
                case 4: //Id for cancelIcon. If cancel icon is clicked, cancel the build/upgrade action
                    barrackDraw = false; //disable barrack placement
                    bestiaryDraw = false; //disable bestiary placement
                    academyDraw = false; //disable academy placement
                    clickEnable(); //enable all icons again
                    saveIcon.setEnabled(true);
                    pauseIcon.setEnabled(true);
                    yesIcon.setImageBitmap(null); //hide Yes icon
                    cancelIcon.setImageBitmap(null); //hide Cancel icon
                    yesIcon.setEnabled(false); //Disabling Yes icon while not in use
                    cancelIcon.setEnabled(false); //Disabling Cancel icon while not in use
                    break;

                case 5: //Id for yesIcon. When barrack or bestiary or academy is in play, the Yes icon gets activated to confirm placement.
                    // Stay 0 if no draw flag is set. That point fails the boundary test unless
                    // lower_boundaryX and lower_boundaryY are both negative.
                    float curX = 0; //Create a temp variable to keep the building's coordinates
                    float curY = 0;

                    //Compute the position of the building in play
                    if (barrackDraw) { //if barrack is in play, check against barrack
                        // Screen position converted to panned world space. Example: with centre
                        // 60, offset 46, multiplier 10 and position 150, curX = 150 + 14 × 10 =
                        // 290.
                        curX = (barrackPositionX) + (globalCenterX-globalOffsetX)*globalMultiplier; //factor in player panning
                        curY = (barrackPositionY) + (globalCenterY-globalOffsetY)*globalMultiplierY; //factor in player panning
                    } else if (bestiaryDraw) { //if bestiary is in play, check against bestiary
                        curX = (bestiaryPositionX) + (globalCenterX-globalOffsetX)*globalMultiplier; //factor in player panning
                        curY = (bestiaryPositionY) + (globalCenterY-globalOffsetY)*globalMultiplierY; //factor in player panning
                    } else if (academyDraw) { //if academy is in play, check against academy
                        curX = (academyPositionX) + (globalCenterX-globalOffsetX)*globalMultiplier; //factor in player panning
                        curY = (academyPositionY) + (globalCenterY-globalOffsetY)*globalMultiplierY; //factor in player panning
                    }

                    //The player should not put the building outside the allowed field. Use upper & lower boundary to check.
                    if (curX >= upper_boundaryX || curY >= upper_boundaryY || curX <= lower_boundaryX || curY <= lower_boundaryY) {
                        errMsgText.setText("Outside of Boundary!");
                        errMsgHandler.postDelayed(errMsgRunnable, delay); //display error message
                    } else {
                        // Placement state is reset before the space check. So a "More Space
                        // Required!" result also ends placement mode, and the player has to click
                        // the build icon again. No gold or upkeep is spent in that case.
                        if (barrackDraw) { //barrack placement confirmed, reset the placement state
                            barrackDraw = false; //disable barrack placement
                            bestiaryDraw = false; //disable bestiary placement
                            academyDraw = false; //disable academy placement
                            clickEnable(); //enable all icons again
                            saveIcon.setEnabled(true);
                            pauseIcon.setEnabled(true);
                            yesIcon.setImageBitmap(null); //hide Yes icon
                            cancelIcon.setImageBitmap(null); //hide Cancel icon
                            yesIcon.setEnabled(false); //Disabling Yes icon while not in use
                            cancelIcon.setEnabled(false); //Disabling Cancel icon while not in use

                            // The space check uses the converted top-left corner plus the
                            // building's frame size as the opposite corner.
                            if (!SpaceCheck(curX, curY, curX + barrackFrameX, curY + barrackFrameY)) {
                                errMsgText.setText("More Space Required!");
                                errMsgHandler.postDelayed(errMsgRunnable, delay); //display error message
                                // The break leaves the switch, which skips adding the building and
                                // charging for it.
                                break;
                            }
                            // The ID passed is upkeepCnt before the increment, so the first
                            // building gets 0. The screen position and the camera centre are
                            // stored, not curX and curY.
                            barrackObject newBarrack = new barrackObject(upkeepCnt, barrackPositionX, barrackPositionY, globalCenterX, globalCenterY, "barrack"); //new object added to arraylist when barrack placement is confirmed
                            barrackObjArray.add(newBarrack);
                            // Gold is charged only after the building is in the list. The gold
                            // check at placement start guarantees at least 60, provided gold did
                            // not fall while placing.
                            gold -= 60; //deduct 60 gold
                            // This increment is what the upkeep check at the start of placement
                            // compares against upkeepLimit.
                            upkeepCnt++;
                        } else if (bestiaryDraw) { //bestiary placement confirmed, reset the placement state
                            barrackDraw = false; //disable barrack placement
                            bestiaryDraw = false; //disable bestiary placement
                            academyDraw = false; //disable academy placement
                            clickEnable(); //enable all icons again
                            saveIcon.setEnabled(true);
                            pauseIcon.setEnabled(true);
                            yesIcon.setImageBitmap(null); //hide Yes icon
                            cancelIcon.setImageBitmap(null); //hide Cancel icon
                            yesIcon.setEnabled(false); //Disabling Yes icon while not in use
                            cancelIcon.setEnabled(false); //Disabling Cancel icon while not in use

                            // Same order as for the barrack: placement is already reset, so a
                            // failure here cancels the whole placement.
                            if (!SpaceCheck(curX, curY, curX + beastFrameX, curY + beastFrameY)) {
                                errMsgText.setText("More Space Required!");
                                errMsgHandler.postDelayed(errMsgRunnable, delay); //display error message
                                break;
                            }
                            // Bestiaries share barrackObjArray with barracks. The type string is
                            // the only thing that tells them apart.
                            barrackObject newBestiary = new barrackObject(upkeepCnt, bestiaryPositionX, bestiaryPositionY, globalCenterX, globalCenterY, "bestiary"); //new object added to arraylist when bestiary placement is confirmed
                            barrackObjArray.add(newBestiary);
                            gold -= 80; //deduct 80 gold
                            upkeepCnt++;
                        } else if (academyDraw) { //academy placement confirmed, reset the placement state
                            barrackDraw = false; //disable barrack placement
                            bestiaryDraw = false; //disable bestiary placement
                            academyDraw = false; //disable academy placement
                            clickEnable(); //enable all icons again
                            saveIcon.setEnabled(true);
                            pauseIcon.setEnabled(true);
                            yesIcon.setImageBitmap(null); //hide Yes icon
                            cancelIcon.setImageBitmap(null); //hide Cancel icon
                            yesIcon.setEnabled(false); //Disabling Yes icon while not in use
                            cancelIcon.setEnabled(false); //Disabling Cancel icon while not in use

                            if (!SpaceCheck(curX, curY, curX + academyFrameX, curY + academyFrameY)) {
                                errMsgText.setText("More Space Required!");
                                errMsgHandler.postDelayed(errMsgRunnable, delay); //display error message
                                break;
                            }
                            // Academies are stored in the same list, with the type "academy".
                            barrackObject newAcademy = new barrackObject(upkeepCnt, academyPositionX, academyPositionY, globalCenterX, globalCenterY, "academy"); //new object added to arraylist when academy placement is confirmed
                            barrackObjArray.add(newAcademy);
                            gold -= 120; //deduct 120 gold
                            upkeepCnt++;
                        }
                    }
                    break;

                case 5922: //Id for saveIcon. If save icon is clicked, display the save interface
                    // Stage 0 is the tutorial. Saving there only shows a tip, and the game is not
                    // paused.
                    if (stage_level == 0) {
                        AlertDialog alertDialog = builder2.create();
                        alertDialog.setTitle("Save Icon");
                        alertDialog.setMessage("At any point in the game, You can save your current progress. Once saved, it can be loaded from the main menu. Saving is disabled on Tutorial but is available during the main game sessions.\n");
                        alertDialog.show();
                        TextView messageView6 = (TextView)alertDialog.findViewById(android.R.id.message);
                        messageView6.setTypeface(alertFont);
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        lp.copyFrom(alertDialog.getWindow().getAttributes());
                        lp.width = (int)alertDialogWidth;
                        lp.height = (int)alertDialogHeight;
                        lp.x = (int)alertDialogPosX;
                        lp.y = -(int)alertDialogPosY;
                        alertDialog.getWindow().setAttributes(lp);
                    } else {
                        // The save panel blocks pause, back and building icons until its cancel
                        // button (6017) or a slot action closes it.
                        pauseIcon.setEnabled(false);
                        onBackEnable = false;
                        clickDisable();
                        // Create a view.
                        View screen6 = new View(v.getContext());
                        // Set an id.
                        screen6.setId(6018);
                        // Set its width and height to occupy parent.
                        ConstraintLayout.LayoutParams layoutParams18 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
                        // Set visibility and opacity.
                        screen6.setVisibility(View.VISIBLE);
                        screen6.setBackgroundColor(Color.BLACK);
                        // The black backdrop fades to 30% opacity, so the game stays faintly
                        // visible behind the panel.
                        screen6.animate().alpha(0.3f);
                        // Add the view.
                        mainView.addView(screen6, layoutParams18);

                        ImageView screen7 = new ImageView(mainView.getContext());
                        // Set an id.
                        screen7.setId(7001);
                        screen7.setX(saveInterfacePosX);
                        screen7.setY(saveInterfacePosY);
                        screen7.setImageBitmap(save_interface);
                        //Constraints
                        ConstraintLayout.LayoutParams layoutParams7j = new ConstraintLayout.LayoutParams((int)saveInterfaceFrameX, (int)saveInterfaceFrameY);
                        mainView.addView(screen7, layoutParams7j);

                        Typeface txtFont = Typeface.createFromAsset(v.getContext().getAssets(), "fonts/spicyrice.ttf");
                        TextView texts = new TextView(v.getContext());
                        texts.setText("Save");
                        texts.setId(7002);
                        texts.setTextColor(Color.parseColor("#dee8ea"));
                        texts.setTextSize(saveTitleFontSize);
                        texts.setX(saveTitleX);
                        texts.setY(saveTitleY);
                        texts.setTypeface(txtFont);
                        ConstraintLayout.LayoutParams layoutParams6 = new ConstraintLayout.LayoutParams((int)saveTitleFrameX, (int)saveTitleFrameY);
                        mainView.addView(texts, layoutParams6);

                        // Save slots are the shared preferences files save_file1 to save_file4.
                        // They are found under the parent of the files directory, so slot state is
                        // read straight from disk every time the panel opens.
                        File files1 = new File(getFilesDir().getParent() + "/shared_prefs/save_file1.xml");
                        File files2 = new File(getFilesDir().getParent() + "/shared_prefs/save_file2.xml");
                        File files3 = new File(getFilesDir().getParent() + "/shared_prefs/save_file3.xml");
                        File files4 = new File(getFilesDir().getParent() + "/shared_prefs/save_file4.xml");

                        ConstraintLayout.LayoutParams layoutParams9 = new ConstraintLayout.LayoutParams((int)SaveButtonWidth, (int)SaveButtonHeight);
                        ConstraintLayout.LayoutParams layoutParams10 = new ConstraintLayout.LayoutParams((int)SaveCancelWidth, (int)SaveCancelHeight);
                        Typeface txtFont2 = Typeface.createFromAsset(v.getContext().getAssets(), "fonts/caveat_regular.ttf");

                        // An existing file gives the button ID 6104 (overwrite prompt). A missing
                        // file gives 6101 (new save). The flag records which one was used so that
                        // cancel can find the button.
                        if (files1.exists()) {
                            fileSaveFlagA = false;

                            // getFileName(1) supplies the button label for an existing slot.
                            String fileName1 = getFileName(1);
                            Button save_btn1 = new Button(mainView.getContext());
                            save_btn1.setText(fileName1);
                            save_btn1.setId(6104);
                            save_btn1.setTextSize(SaveFontSize);
                            save_btn1.setX(SaveButtonX1);
                            save_btn1.setY(SaveButtonY1);
                            save_btn1.setGravity(Gravity.CENTER);
                            save_btn1.setBackgroundResource(R.drawable.button_bg2);
                            save_btn1.setOnClickListener(building_btn);
                            save_btn1.setTypeface(txtFont2);
                            mainView.addView(save_btn1, layoutParams9);
                        } else {
                            fileSaveFlagA = true;

                            Button save_btn1 = new Button(mainView.getContext());
                            save_btn1.setText("Empty Slot 1");
                            save_btn1.setId(6101);
                            save_btn1.setTextSize(SaveFontSize);
                            save_btn1.setX(SaveButtonX1);
                            save_btn1.setY(SaveButtonY1);
                            save_btn1.setGravity(Gravity.CENTER);
                            save_btn1.setBackgroundResource(R.drawable.button_bg2);
                            save_btn1.setOnClickListener(building_btn);
                            save_btn1.setTypeface(txtFont2);
                            mainView.addView(save_btn1, layoutParams9);
                        }

                        if (files2.exists()) {
                            fileSaveFlagB = false;

                            String fileName2 = getFileName(2);
                            Button save_btn2 = new Button(mainView.getContext());
                            save_btn2.setText(fileName2);
                            save_btn2.setId(6105);
                            save_btn2.setTextSize(SaveFontSize);
                            save_btn2.setX(SaveButtonX2);
                            save_btn2.setY(SaveButtonY2);
                            save_btn2.setGravity(Gravity.CENTER);
                            save_btn2.setBackgroundResource(R.drawable.button_bg2);
                            save_btn2.setOnClickListener(building_btn);
                            save_btn2.setTypeface(txtFont2);
                            mainView.addView(save_btn2, layoutParams9);
                        } else {
                            fileSaveFlagB = true;

                            Button save_btn2 = new Button(mainView.getContext());
                            save_btn2.setText("Empty Slot 2");
                            save_btn2.setId(6102);
                            save_btn2.setTextSize(SaveFontSize);
                            save_btn2.setX(SaveButtonX2);
                            save_btn2.setY(SaveButtonY2);
                            save_btn2.setGravity(Gravity.CENTER);
                            save_btn2.setBackgroundResource(R.drawable.button_bg2);
                            save_btn2.setOnClickListener(building_btn);
                            save_btn2.setTypeface(txtFont2);
                            mainView.addView(save_btn2, layoutParams9);
                        }

                        if (files3.exists()) {
                            fileSaveFlagC = false;

                            String fileName3 = getFileName(3);
                            Button save_btn3 = new Button(mainView.getContext());
                            save_btn3.setText(fileName3);
                            save_btn3.setId(6106);
                            save_btn3.setTextSize(SaveFontSize);
                            save_btn3.setX(SaveButtonX3);
                            save_btn3.setY(SaveButtonY3);
                            save_btn3.setGravity(Gravity.CENTER);
                            save_btn3.setBackgroundResource(R.drawable.button_bg2);
                            save_btn3.setOnClickListener(building_btn);
                            save_btn3.setTypeface(txtFont2);
                            mainView.addView(save_btn3, layoutParams9);
                        } else {
                            fileSaveFlagC = true;

                            Button save_btn3 = new Button(mainView.getContext());
                            save_btn3.setText("Empty Slot 3");
                            // Empty slots 3 and 4 use 6013 and 6014, outside the 610x series used
                            // by slots 1 and 2. The cancel case and the new-save cases use the
                            // same values.
                            save_btn3.setId(6013);
                            save_btn3.setTextSize(SaveFontSize);
                            save_btn3.setX(SaveButtonX3);
                            save_btn3.setY(SaveButtonY3);
                            save_btn3.setGravity(Gravity.CENTER);
                            save_btn3.setBackgroundResource(R.drawable.button_bg2);
                            save_btn3.setOnClickListener(building_btn);
                            save_btn3.setTypeface(txtFont2);
                            mainView.addView(save_btn3, layoutParams9);
                        }

                        if (files4.exists()) {
                            fileSaveFlagD = false;

                            String fileName4 = getFileName(4);
                            Button save_btn4 = new Button(mainView.getContext());
                            save_btn4.setText(fileName4);
                            save_btn4.setId(6107);
                            save_btn4.setTextSize(SaveFontSize);
                            save_btn4.setX(SaveButtonX4);
                            save_btn4.setY(SaveButtonY4);
                            save_btn4.setGravity(Gravity.CENTER);
                            save_btn4.setBackgroundResource(R.drawable.button_bg2);
                            save_btn4.setOnClickListener(building_btn);
                            save_btn4.setTypeface(txtFont2);
                            mainView.addView(save_btn4, layoutParams9);
                        } else {
                            fileSaveFlagD = true;

                            Button save_btn4 = new Button(mainView.getContext());
                            save_btn4.setText("Empty Slot 4");
                            save_btn4.setId(6014);
                            save_btn4.setTextSize(SaveFontSize);
                            save_btn4.setX(SaveButtonX4);
                            save_btn4.setY(SaveButtonY4);
                            save_btn4.setGravity(Gravity.CENTER);
                            save_btn4.setBackgroundResource(R.drawable.button_bg2);
                            save_btn4.setOnClickListener(building_btn);
                            save_btn4.setTypeface(txtFont2);
                            mainView.addView(save_btn4, layoutParams9);
                        }

                        Button cancel_btn = new Button(mainView.getContext());
                        cancel_btn.setText("X");
                        // 6017 is the panel's close button. Its case removes every view this block
                        // adds.
                        cancel_btn.setId(6017);
                        cancel_btn.setTextSize(SaveFontSize);
                        cancel_btn.setX(SaveCancelX);
                        cancel_btn.setY(SaveCancelY);
                        cancel_btn.setGravity(Gravity.CENTER);
                        cancel_btn.setBackgroundResource(R.drawable.button_bg2);
                        cancel_btn.setOnClickListener(building_btn);
                        cancel_btn.setTypeface(txtFont2);
                        mainView.addView(cancel_btn, layoutParams10);

                        // onPause() is called directly so the game is suspended while the panel is
                        // open. The cancel case calls onResume() to match.
                        onPause();
                    }
                    break;
                // Pause and resume share one ImageButton. Its ID is switched between 5923 and
                // 5924, so each click reaches the opposite case.
                case 5923: //Id for pauseIcon. If pause icon is clicked, display the pause interface
                    // Save is disabled while paused, so the save panel and the pause screen never
                    // overlap.
                    saveIcon.setEnabled(false); //disable saveIcon while the game is paused
                    clickDisable();
                    gamePaused = true;
                    onBackEnable = false;
                    onPause();
                    // Create a view.
                    View screen5 = new View(v.getContext());
                    // 5925 is also the backdrop ID looked up by the resume case and by the exit
                    // dialog's "no" case.
                    screen5.setId(5925); //ID for pause-screen
                    // Set its width and height to occupy parent.
                    ConstraintLayout.LayoutParams layoutParams5 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
                    // Set visibility and opacity.
                    screen5.setVisibility(View.VISIBLE);
                    screen5.setBackgroundColor(Color.BLACK);
                    // The pause backdrop is darker (50%) than the save backdrop (30%).
                    screen5.animate().alpha(0.5f);
                    // Add the view.
                    mainView.addView(screen5, layoutParams5);
                    //create the pause text
                    Typeface txtFont = Typeface.createFromAsset(v.getContext().getAssets(), "fonts/newrocker.ttf");
                    TextView texts5 = new TextView(mainView.getContext());
                    texts5.setText("Pause");
                    texts5.setId(5926); //ID for pause text on pause-screen
                    texts5.setTextColor(Color.parseColor("#dee8ea"));
                    texts5.setTextSize(wmFont);
                    texts5.setX(wmPosX);
                    texts5.setY(wmPosY);
                    texts5.setTypeface(txtFont);
                    ConstraintLayout.LayoutParams layoutParams6 = new ConstraintLayout.LayoutParams((int)wmWidth, (int)wmLength);
                    mainView.addView(texts5, layoutParams6);
                    //Change the pause icon to resume icon
                    pauseIcon.setImageBitmap(resume_icon);
                    // After this the next click reaches case 5924. The ID must change after the
                    // views are added, because the resume case looks them up by ID.
                    pauseIcon.setId(5924); //change ID of the pause icon
                    break;

                case 5924: //ID for resume icon
                    saveIcon.setEnabled(true); //enable saveIcon now the game is resumed
                    clickEnable();
                    gamePaused = false;
                    onBackEnable = true;
                    // findViewById returns null if the pause screen is not present. The getParent
                    // call below depends on it being there.
                    View currentScreen5 = findViewById(5925); //finding the pause-screen view
                    View currentScreen5_a = findViewById(5926); //finding the pause-text view
                    ViewGroup parentView5 = (ViewGroup) currentScreen5.getParent(); //Get its parent so that we can remove child view by view
                    if (parentView5 != null) {
                        parentView5.removeView(currentScreen5); //find the child which we want to remove
                        parentView5.removeView(currentScreen5_a); //find the child which we want to remove
                    }
                    // Matches the onPause() call made when pausing.
                    onResume();
                    //Change the resume icon back to pause for the next pause attempt
                    pauseIcon.setId(5923);
                    pauseIcon.setImageBitmap(pause_icon);
                    break;

                case 5928: //For yesIcon in exit dialog box. If confirmed, enter main activity.
                    // finish() removes this activity from the back stack, so back from the main
                    // menu does not return to the ended session.
                    Intent intent = new Intent(GameEngine1.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    break;

                case 5929: //For noIcon in exit dialog box. If denied, return to the game
                    // The exit dialog reuses the pause backdrop ID 5925. Its box is 5927, and both
                    // are removed together.
                    View currentScreen2e = findViewById(5925); //finding the pause-screen view
                    ViewGroup parentView2e = (ViewGroup) currentScreen2e.getParent(); //Get its parent so that we can remove child view by view
                    if (parentView2e != null) {
                        View currentScreen5b = findViewById(5927); //finding the dialog-box view
                        parentView2e.removeView(currentScreen2e); //find the child which we want to remove
                        parentView2e.removeView(currentScreen5b); //find the child which we want to remove
                    }
                    // Clearing the bitmaps hides the exit buttons. Disabling them stops invisible
                    // clicks.
                    exitYes.setImageBitmap(null);
                    exitNo.setImageBitmap(null);
                    exitYes.setEnabled(false);
                    exitNo.setEnabled(false);

                    saveIcon.setEnabled(true); //re-enable saveIcon
                    pauseIcon.setEnabled(true);
                    exitIcon.setEnabled(true);
                    clickEnable();
                    onBackEnable = true;

                    break;

                // The on-screen exit icon calls onBackPressed(), so it follows the same path as
                // the hardware back button.
                case 5930: //For exitIcon in game. Click condition mimic hardware-back-button press
                    onBackPressed();
                    break;

                case 6013: //Click on empty slot 3 to save to a new file
                    saveFile(3,"new");
                    break;

                case 6014: //Click on empty slot 4 to save to a new file
                    saveFile(4,"new");
                    break;

                // Closing the save panel reverses what case 5922 did: it re-enables pause, back
                // and icons, removes the panel views and resumes.
                case 6017: //ID for cancel button
                    pauseIcon.setEnabled(true);
                    onBackEnable = true;
                    clickEnable();
                    Button quickSave1, quickSave2, quickSave3, quickSave4, quickCancel;
                    View screen10z;
                    TextView texts3j;
                    ImageView screen7y;

                    // The flags must still match the buttons built when the panel opened. If they
                    // do not, findViewById returns null for that slot.
                    if (fileSaveFlagA) {
                        quickSave1 = (Button)findViewById(6101); //referencing the 1st save-file-button
                    } else {
                        quickSave1 = (Button)findViewById(6104); //referencing the 1st save-file-button
                    }

                    if (fileSaveFlagB) {
                        quickSave2 = (Button)findViewById(6102); //referencing the 2nd save-file-button
                    } else {
                        quickSave2 = (Button)findViewById(6105); //referencing the 2nd save-file-button
                    }

                    if (fileSaveFlagC) {
                        quickSave3 = (Button)findViewById(6013); //referencing the 3rd save-file-button
                    } else {
                        quickSave3 = (Button)findViewById(6106); //referencing the 3rd save-file-button
                    }

                    if (fileSaveFlagD) {
                        quickSave4 = (Button)findViewById(6014); //referencing the 4th save-file-button
                    } else {
                        quickSave4 = (Button)findViewById(6107); //referencing the 4th save-file-button
                    }

                    quickCancel = (Button)findViewById(6017); //referencing the cancel-button
                    screen10z = findViewById(6018); //referencing the save_screen
                    texts3j = (TextView)findViewById(7002); //referencing the "SAVE" title
                    screen7y = (ImageView)findViewById(7001); //referencing the "Save Interface"
                    // All panel views share the cancel button's parent, so one parent removes
                    // every one of them.
                    ViewGroup parentView7s = (ViewGroup) quickCancel.getParent(); //Get its parent so that we can remove child view by view
                    if (parentView7s != null) {
                        parentView7s.removeView(quickSave1); //find the child which we want to remove
                        parentView7s.removeView(quickSave2); //find the child which we want to remove
                        parentView7s.removeView(quickSave3); //find the child which we want to remove
                        parentView7s.removeView(quickSave4); //find the child which we want to remove
                        parentView7s.removeView(quickCancel); //find the child which we want to remove
                        parentView7s.removeView(screen10z); //find the child which we want to remove
                        parentView7s.removeView(texts3j); //find the child which we want to remove
                        parentView7s.removeView(screen7y); //find the child which we want to remove
                    }

                    // Matches the onPause() called when the panel was opened.
                    onResume();
                    break;

                case 6020://Click on 'yes' button in the "File Already Exists" panel
                    ApplyOverWrite();
                    break;

                case 6021://Click on 'no' button in the "File Already Exists" panel
                    ExitOverWrite();
                    break;

                case 6101: //Click on empty slot 1 to save to a new file
                    saveFile(1, "new");
                    break;

                case 6102: //Click on empty slot 2 to save to a new file
                    saveFile(2, "new");
                    break;

                // The slot number is stored before the prompt. ApplyOverWrite (6020) and
                // ExitOverWrite (6021) then act on OverWriteSel.
                case 6104: //Click on "Name1" button to save to file
                    OverWriteSel = 1;
                    OverWritePrompt();
                    break;

                case 6105: //Click on "Name2" button to save to file
                    OverWriteSel = 2;
                    OverWritePrompt();
                    break;

                case 6106: //Click on "Name3" button to save to file
                    OverWriteSel = 3;
                    OverWritePrompt();
                    break;

                case 6107: //Click on "Name4" button to save to file
                    OverWriteSel = 4;
                    OverWritePrompt();
                    break;

                case 9000: //Scroll up button
                    // Integer division: metresToShowY/2 = 17, so the camera centre only moves up
                    // while it is above 29. In steps of 4 it can stop anywhere between 26 and 29.
                    if (globalCenterY > metresToShowY/2 + 12) {
                        globalCenterY -= 4;
                    }
                    break;

                case 9001: //Scroll down button
                    // Upper limit 83 − 17 − 2 = 64. A centre just under 64 can step to just under
                    // 68.
                    if (globalCenterY < targetWorldHeight - metresToShowY/2 - 2) {
                        globalCenterY += 4;
                    }
                    break;

                case 9002: //Scroll left button
                    // metresToShowX/2 = 46 (93/2 truncated). Scrolling left is allowed while the
                    // centre is above 46, so it can reach as low as 43.
                    if (globalCenterX > metresToShowX/2) {
                        globalCenterX -= 4;
                    }
                    break;

                case 9003: //Scroll right button
                    // Right limit 200 − 46 + 2 = 156. One step from just under 156 can land just
                    // under 160.
                    if (globalCenterX < targetWorldWidth - metresToShowX/2 + 2) {
                        globalCenterX += 4;
                    }
                    break;

                // Resource tips (9500 to 9502) appear only in the tutorial. In other stages these
                // clicks do nothing.
                case 9500:
                    if (stage_level == 0) {
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setTitle("Gold");
                        alertDialog.setMessage("Gold is the primary resource during the game. You will need gold to construct the three primary building types, each of which produces different unit type." +
                                "Yet more gold is rquired to upgrade existing buildings and towers to expand your army and fortify your defense." +
                                "Gold will automatically increase by 1 every 2 seconds. You can also gain more gold by killing enemy units. The stronger the enemy unit, the more gold you will get.\n");
                        alertDialog.show();
                        TextView messageView6 = (TextView)alertDialog.findViewById(android.R.id.message);
                        messageView6.setTypeface(alertFont);
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        lp.copyFrom(alertDialog.getWindow().getAttributes());
                        lp.width = (int)alertDialogWidth;
                        lp.height = (int)alertDialogHeight;
                        lp.x = (int)alertDialogPosX;
                        lp.y = -(int)alertDialogPosY;
                        alertDialog.getWindow().setAttributes(lp);
                    }
                    break;

                case 9501:
                    if (stage_level == 0) {
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setTitle("Upkeep");
                        alertDialog.setMessage("Upkeep represents the maximum number of buildings that can be constructed and present on the battlefield. Upkeep is limited to 7 for any game session and cannot be exceeded.\n");
                        alertDialog.show();
                        TextView messageView6 = (TextView)alertDialog.findViewById(android.R.id.message);
                        messageView6.setTypeface(alertFont);
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        lp.copyFrom(alertDialog.getWindow().getAttributes());
                        lp.width = (int)alertDialogWidth;
                        lp.height = (int)alertDialogHeight;
                        lp.x = (int)alertDialogPosX;
                        lp.y = -(int)alertDialogPosY;
                        alertDialog.getWindow().setAttributes(lp);
                    }
                    break;

                case 9502:
                    if (stage_level == 0) {
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setTitle("Population");
                        alertDialog.setMessage("Population represents the maximum number of units that can be present on the battlefield at any time. Like upkeep, this number cannot be exceeded, and the buildings will not spawn any more units while this number is at maximum, which is 25.\n");
                        alertDialog.show();
                        TextView messageView6 = (TextView)alertDialog.findViewById(android.R.id.message);
                        messageView6.setTypeface(alertFont);
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        lp.copyFrom(alertDialog.getWindow().getAttributes());
                        lp.width = (int)alertDialogWidth;
                        lp.height = (int)alertDialogHeight;
                        lp.x = (int)alertDialogPosX;
                        lp.y = -(int)alertDialogPosY;
                        alertDialog.getWindow().setAttributes(lp);
                    }
                    break;

                case 9510:
                    // The building info cases below show on any stage. Each one then hides and
                    // disables its own info button, so each tip can be shown only once per button.
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setTitle("Holy Fortress");
                    alertDialog.setMessage("This is the bastion of light, which has stood as the symbol of hope and uncompromising justice for many centuries." +
                            "As the commander of the holy army, you are charged with the task to defend the holy kingdom from the dark king's invasion." +
                            "You must ensure that the dark creatures do not destroy this building, or the battle will be lost!\n");
                    alertDialog.show();
                    TextView messageView6 = (TextView)alertDialog.findViewById(android.R.id.message);
                    messageView6.setTypeface(alertFont);
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(alertDialog.getWindow().getAttributes());
                    lp.width = (int)alertDialogWidth;
                    lp.height = (int)alertDialogHeight;
                    lp.x = (int)alertDialogPosX;
                    lp.y = -(int)alertDialogPosY;
                    alertDialog.getWindow().setAttributes(lp);

                    // The null check covers the case where the info button is not in the layout.
                    // The dialog is still shown.
                    ImageButton myImageButton1 = (ImageButton)findViewById(9510);
                    if (myImageButton1 != null) {
                        myImageButton1.setEnabled(false);
                        myImageButton1.setVisibility(View.INVISIBLE);
                    }
                    break;

                case 9511:
                    AlertDialog alertDialog1 = builder.create();
                    alertDialog1.setTitle("Evil Castle");
                    alertDialog1.setMessage("Behold this abomination that resembles the visage of the dark king. For countless ages, the evil armies of the dark king have ravaged many kingdoms and left trails of blood and destruction along their path." +
                            "Dreaded by many, this dark army and its foul minions draw their power from the essense of the dark king, hidden within the darkest abyss of the Evil Castle." +
                            "You must destroy this unholy monument to the dark god, or it will never cease to spawn the dark minions." +
                            "Destroy this building to win the battle.\n");
                    alertDialog1.show();
                    TextView messageView7 = (TextView)alertDialog1.findViewById(android.R.id.message);
                    messageView7.setTypeface(alertFont);
                    WindowManager.LayoutParams lp7 = new WindowManager.LayoutParams();
                    lp7.copyFrom(alertDialog1.getWindow().getAttributes());
                    lp7.width = (int)alertDialogWidth;
                    lp7.height = (int)alertDialogHeight;
                    lp7.x = (int)alertDialogPosX;
                    lp7.y = -(int)alertDialogPosY;
                    alertDialog1.getWindow().setAttributes(lp7);

                    ImageButton myImageButton2 = (ImageButton)findViewById(9511);
                    if (myImageButton2 != null) {
                        myImageButton2.setEnabled(false);
                        myImageButton2.setVisibility(View.INVISIBLE);
                    }
                    break;

                case 9512:
                    AlertDialog alertDialog2 = builder.create();
                    alertDialog2.setTitle("Defense Tower");
                    alertDialog2.setMessage("For each game session, you will be given three towers that will help you defend the Holy Fortress from the enemy units." +
                            "These towers will shoot deadly projectiles towards approaching enemies and administer merciless justice upon them." +
                            "You can spend additional gold to upgrade these defensive structures and equip them with more fortified walls and more lethal weapons." +
                            "Once destroyed, they cannot be rebuilt, so you must remain vigilant at all times and ensure the survival of these colossal towers.\n");
                    alertDialog2.show();
                    TextView messageView8 = (TextView)alertDialog2.findViewById(android.R.id.message);
                    messageView8.setTypeface(alertFont);
                    WindowManager.LayoutParams lp8 = new WindowManager.LayoutParams();
                    lp8.copyFrom(alertDialog2.getWindow().getAttributes());
                    lp8.width = (int)alertDialogWidth;
                    lp8.height = (int)alertDialogHeight;
                    lp8.x = (int)alertDialogPosX;
                    lp8.y = -(int)alertDialogPosY;
                    alertDialog2.getWindow().setAttributes(lp8);

                    ImageButton myImageButton3 = (ImageButton)findViewById(9512);
                    if (myImageButton3 != null) {
                        myImageButton3.setEnabled(false);
                        myImageButton3.setVisibility(View.INVISIBLE);
                    }
                    break;

                case 9513:
                    AlertDialog alertDialog5 = builder.create();
                    alertDialog5.setTitle("Enemy Tower");
                    alertDialog5.setMessage("Enemies will also be given three towers of their own." +
                            "These towers are ready to scorch your armies with unquenchable flames." +
                            "They stand between your army and the dark king's castle." +
                            "Destroy these unholy towers and clear the path to your victory.\n");
                    alertDialog5.show();
                    TextView messageView9 = (TextView)alertDialog5.findViewById(android.R.id.message);
                    messageView9.setTypeface(alertFont);
                    WindowManager.LayoutParams lp9 = new WindowManager.LayoutParams();
                    lp9.copyFrom(alertDialog5.getWindow().getAttributes());
                    lp9.width = (int)alertDialogWidth;
                    lp9.height = (int)alertDialogHeight;
                    lp9.x = (int)alertDialogPosX;
                    lp9.y = -(int)alertDialogPosY;
                    alertDialog5.getWindow().setAttributes(lp9);

                    ImageButton myImageButton5 = (ImageButton)findViewById(9513);
                    if (myImageButton5 != null) {
                        myImageButton5.setEnabled(false);
                        myImageButton5.setVisibility(View.INVISIBLE);
                    }
                    break;

                case 9514:
                    AlertDialog alertDialog6 = builder.create();
                    alertDialog6.setTitle("Skeleton Den");
                    alertDialog6.setMessage("This building generates skeletons.\n" +
                            "Skeletons are the most common and weakest minions of the dark king's army." +
                            "Although these lifeless bone warriors are not difficult to perish, they ferosity cannot be understimated." +
                            " They always overwhelm their enemies with large number with relentless anger and will not stop until all living creatures are dead.\n");
                    alertDialog6.show();
                    TextView messageView10 = (TextView)alertDialog6.findViewById(android.R.id.message);
                    messageView10.setTypeface(alertFont);
                    WindowManager.LayoutParams lp10 = new WindowManager.LayoutParams();
                    lp10.copyFrom(alertDialog6.getWindow().getAttributes());
                    lp10.width = (int)alertDialogWidth;
                    lp10.height = (int)alertDialogHeight;
                    lp10.x = (int)alertDialogPosX;
                    lp10.y = -(int)alertDialogPosY;
                    alertDialog6.getWindow().setAttributes(lp10);

                    ImageButton myImageButton6 = (ImageButton)findViewById(9514);
                    if (myImageButton6 != null) {
                        myImageButton6.setEnabled(false);
                        myImageButton6.setVisibility(View.INVISIBLE);
                    }
                    break;

                case 9515:
                    AlertDialog alertDialog7 = builder.create();
                    alertDialog7.setTitle("Unholy Altar");
                    alertDialog7.setMessage("This building generates lich.\n" +
                            "As the battle goes on, you will encounter more fearsome enemies." +
                            "Liches are dreaded throughout the world for their dark magic." +
                            "They attack from the far distance, and rain down on their foes dark flames of terror." +
                            "You must continue to upgrade and train your army, for only the bravest warriors can withstand the host of liches and their march of death.\n");
                    alertDialog7.show();
                    TextView messageView11 = (TextView)alertDialog7.findViewById(android.R.id.message);
                    messageView11.setTypeface(alertFont);
                    WindowManager.LayoutParams lp11 = new WindowManager.LayoutParams();
                    lp11.copyFrom(alertDialog7.getWindow().getAttributes());
                    lp11.width = (int)alertDialogWidth;
                    lp11.height = (int)alertDialogHeight;
                    lp11.x = (int)alertDialogPosX;
                    lp11.y = -(int)alertDialogPosY;
                    alertDialog7.getWindow().setAttributes(lp11);

                    ImageButton myImageButton7 = (ImageButton)findViewById(9515);
                    if (myImageButton7 != null) {
                        myImageButton7.setEnabled(false);
                        myImageButton7.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 9516:
                    AlertDialog alertDialog8 = builder.create();
                    alertDialog8.setTitle("Troll Cave");
                    alertDialog8.setMessage("This building generates troll.\n" +
                            "Trolls instill fear and despair in the minds of those that behold their colossal stature." +
                            " When unleashed, trolls ravage the battlefield and turn the tide of war in dark king's favor." +
                            " Only the mightiest heroes and commanders of your army will have the audacity to face trolls alone." +
                            "Trolls will start to appear in higher game levels.\n");
                    alertDialog8.show();
                    TextView messageView12 = (TextView)alertDialog8.findViewById(android.R.id.message);
                    messageView12.setTypeface(alertFont);
                    WindowManager.LayoutParams lp12 = new WindowManager.LayoutParams();
                    lp12.copyFrom(alertDialog8.getWindow().getAttributes());
                    lp12.width = (int)alertDialogWidth;
                    lp12.height = (int)alertDialogHeight;
                    lp12.x = (int)alertDialogPosX;
                    lp12.y = -(int)alertDialogPosY;
                    alertDialog8.getWindow().setAttributes(lp12);

                    ImageButton myImageButton8 = (ImageButton)findViewById(9516);
                    if (myImageButton8 != null) {
                        myImageButton8.setEnabled(false);
                        myImageButton8.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 9517:
                    AlertDialog alertDialog9 = builder.create();
                    alertDialog9.setTitle("Sanctuary");
                    alertDialog9.setMessage("This building generates darklord.\n" +
                            "Darklords are commanders of the dark army." +
                            "They rarely appear in the battlefield and are summoned by the dark king himself." +
                            "As the most powerful agents of the dark king, they yield unimaginable powers." +
                            "Facing them in battle could be a fate worse than death.\n");
                    alertDialog9.show();
                    TextView messageView13 = (TextView)alertDialog9.findViewById(android.R.id.message);
                    messageView13.setTypeface(alertFont);
                    WindowManager.LayoutParams lp13 = new WindowManager.LayoutParams();
                    lp13.copyFrom(alertDialog9.getWindow().getAttributes());
                    lp13.width = (int)alertDialogWidth;
                    lp13.height = (int)alertDialogHeight;
                    lp13.x = (int)alertDialogPosX;
                    lp13.y = -(int)alertDialogPosY;
                    alertDialog9.getWindow().setAttributes(lp13);

                    ImageButton myImageButton9 = (ImageButton)findViewById(9517);
                    if (myImageButton9 != null) {
                        myImageButton9.setEnabled(false);
                        myImageButton9.setVisibility(View.INVISIBLE);
                    }
                    break;
                default: break;
            }
        }
    };

}
