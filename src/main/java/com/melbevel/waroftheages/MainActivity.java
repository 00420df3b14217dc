/*
 * Runs the game's title menu: it sizes every widget as a fraction of the display, builds Tutorial,
 * Start, Load and Exit image buttons over a SurfaceView that redraws a background on its own
 * thread, and sends the clicks of every button it creates through one listener that switches on
 * the view ID. Start overlays five level buttons and Load overlays a four-slot save panel; each
 * adds views to the shared ConstraintLayout and disables the menu buttons until its own cancel
 * button removes them again. Choosing a level or confirming a saved slot launches GameEngine1 with
 * Intent extras, then finishes this activity. onCreate must compute sizes and create SubView
 * before the menu buttons, because SubView's constructor fills the button bitmaps.
 */
package com.melbevel.waroftheages;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;

import java.io.File;
import java.util.Random;

/**
 * Holds the menu state shared between the click listener, the helper methods and the render
 * thread; all layout values are fields so the listener can build overlays long after onCreate has
 * computed them.
 */
public class MainActivity extends AppCompatActivity {
    public static final String EXTRA_MESSAGE = "com.example.waroftheages.MESSAGE";
    private Toolbar toolbar;

    /**
     * View IDs set with setId on every created view; the listener switches on them and
     * findViewById uses them to find views again, so each value must stay unique among the views
     * present at the same time.
     */
    public class IDSet{
        /**
         * The five level buttons and the level chooser's close button, all created by the Start
         * case and removed together by the Cancel case.
         */
        public static final int Level1   = 1;
        public static final int Level2   = 2;
        public static final int Level3   = 3;
        public static final int Level4   = 4;
        public static final int Level5   = 5;
        public static final int Cancel   = 6;
        /**
         * IDs of the four image buttons built in onCreate, plus Title.
         */
        public static final int Tutorial = 11;
        public static final int Start    = 12;
        public static final int Load     = 13;
        public static final int Exit     = 14;
        public static final int Title    = 15;
        /**
         * Slot buttons for save files that exist; only these get the click listener, so only these
         * lead to the confirmation prompt.
         */
        public static final int LoadPrompt1 = 21;
        public static final int LoadPrompt2 = 22;
        public static final int LoadPrompt3 = 23;
        public static final int LoadPrompt4 = 24;
        /**
         * The confirmation prompt text and its Y and N buttons, added by LoadPrompt and removed by
         * ExitLoad.
         */
        public static final int LoadPrompt  = 50;
        public static final int LoadYes     = 51;
        public static final int LoadNo      = 52;

        /**
         * Slot buttons shown when a save file is missing; they have no listener, so tapping them
         * does nothing.
         */
        public static final int Empty1 = 31;
        public static final int Empty2 = 32;
        public static final int Empty3 = 33;
        public static final int Empty4 = 34;

        /**
         * Close button, heading and background image of the save panel; the LoadCancel case
         * removes all three along with the slot buttons.
         */
        public static final int LoadCancel = 37;
        public static final int LoadTitle   = 38;
        public static final int LoadInterface = 39;
    }

    /**
     * Slot number from 1 to 4 picked by the last LoadPromptN click; the LoadYes case passes it to
     * LoadActivity, so it must be set before the Y button can exist.
     */
    int LoadSel = 1;
    /**
     * Each flag records whether its slot was given a LoadPromptN or an EmptyN ID when the panel
     * was built; LoadPrompt, ExitLoad and the LoadCancel case use it to look up the right ID, so
     * it must not change while the panel is open.
     */
    boolean fileA_exists = false;
    boolean fileB_exists = false;
    boolean fileC_exists = false;
    boolean fileD_exists = false;

    /**
     * mainView is the root layout every overlay is added to; subView sits in it as its first child
     * and draws underneath the buttons.
     */
    SubView subView;
    ConstraintLayout mainView;
    /**
     * Written on the UI thread by the Start and Cancel cases and read by SubView.draw on the
     * render thread; volatile makes each write visible to the next frame.
     */
    volatile boolean interface_active;

    /**
     * Created in onCreate, started in onResume, paused in onPause and released in onDestroy.
     */
    MediaPlayer mediaPlayer;

    /**
     * Display size in pixels from onCreate; every position and size below is a fraction of one of
     * these two values.
     */
    int screenWidth;
    int screenLength;

    float titlePosX;
    float titlePosY;

    float titleFrameX;
    float titleFrameY;

    float titleFontSize;

    /**
     * Left and top of the four main menu buttons, spaced 0.10 of the screen height apart starting
     * at Tutorial.
     */
    float startPosX;
    float startPosY;

    float tutorialPosX;
    float tutorialPosY;

    float LoadPosX;
    float LoadPosY;

    float ExitPosX;
    float ExitPosY;

    float initWidth;
    float initHeight;

    /**
     * Positions of the five level buttons; with a 2000 by 1000 pixel screen, buttonX1 is 760 and
     * the tops fall at 230, 320, 410, 500 and 590, each 90 pixels apart, exactly buttonHeight.
     */
    float buttonX1;
    float buttonY1;

    float buttonX2;
    float buttonY2;

    float buttonX3;
    float buttonY3;

    float buttonX4;
    float buttonY4;

    float buttonX5;
    float buttonY5;

    float cancelX;
    float cancelY;

    /**
     * Layout size of each level button; cancelWidth and cancelHeight size the small close button
     * placed to their right.
     */
    float buttonWidth;
    float buttonHeight;

    /**
     * Size the four main menu bitmaps are scaled to, while initWidth and initHeight size the
     * layout slot holding each of those image buttons.
     */
    float mainButtonWidth;
    float mainButtonHeight;

    float cancelWidth;
    float cancelHeight;

    /**
     * Text sizes passed to TextView.setTextSize(float), which reads them as scaled pixels, so on a
     * 2000 pixel wide screen fontSize is 12.4 sp.
     */
    float fontSize;
    float fontSizeA;

    /**
     * Size and position of the frame the render thread draws while the level chooser is open.
     */
    float interfaceFrameX;
    float interfaceFrameY;
    float interfacePosX;
    float interfacePosY;

    /**
     * Layout of the save panel's four slot buttons and its close button, computed in onCreate.
     */
    float LoadFontSize;
    float LoadButtonWidth;
    float LoadButtonHeight;
    float LoadButtonX1;
    float LoadButtonY1;
    float LoadButtonX2;
    float LoadButtonY2;
    float LoadButtonX3;
    float LoadButtonY3;
    float LoadButtonX4;
    float LoadButtonY4;

    float LoadCancelX;
    float LoadCancelY;
    float LoadCancelWidth;
    float LoadCancelHeight;

    /**
     * Background covers the whole screen from the top-left corner.
     */
    float backgroundFrameX;
    float backgroundFrameY;
    float backgroundPosX;
    float backgroundPosY;

    /**
     * Positions and sizes of the confirmation prompt text and its Y and N buttons, all on one row
     * at 0.705 of the screen height.
     */
    float loadPromptX;
    float loadPromptY;
    float loadYesX;
    float loadYesY;
    float loadNoX;
    float loadNoY;
    float loadPromptWidth;
    float loadPromptHeight;
    float loadYesWidth;
    float loadYesHeight;
    float loadNoWidth;
    float loadNoHeight;

    float loadFont;

    /**
     * Heading text and background image of the save panel.
     */
    float loadTitleFontSize;
    float loadTitleX;
    float loadTitleY;
    float loadTitleFrameX;
    float loadTitleFrameY;
    float loadInterfacePosX;
    float loadInterfacePosY;
    float loadInterfaceFrameX;
    float loadInterfaceFrameY;
    
    /**
     * Filled and scaled by the SubView constructor; the menu buttons and the save panel display
     * these bitmaps, so they stay null until SubView is built.
     */
    Bitmap interface_image;
    Bitmap background_image;
    Bitmap start_button_image;
    Bitmap load_button_image;
    Bitmap exit_button_image;
    Bitmap tutorial_button_image;
    Bitmap save_interface;

    // Used to load the 'native-lib' library on application startup.
    static {
        // Runs once when this class is loaded, before onCreate; System.loadLibrary throws
        // UnsatisfiedLinkError if the library cannot be found.
        System.loadLibrary("native-lib");
    }

    /**
     * Shared by every button this activity creates; each button's ID selects one case, and IDs not
     * listed fall through without effect.
     */
    View.OnClickListener btnclk = new View.OnClickListener () {
        @Override
        public void onClick (View v) {
            int id = v.getId();

            switch(id) {
                // Tutorial starts the game engine with level number 0, which the level cases below
                // never use.
                case IDSet.Tutorial:

                    Intent level = new Intent(v.getContext(), GameEngine1.class);
                    level.putExtra("globalLevel", 0);
                    startActivity(level);
                    // Finishing removes the menu from the back stack, so leaving the game does not
                    // return here.
                    MainActivity.this.finish();

                    break;

                case IDSet.Start:

                    // Makes the render thread draw the interface frame behind the level buttons
                    // from its next frame on.
                    interface_active = true;

                    // Start and Load are disabled so neither overlay can be added a second time,
                    // which would put duplicate IDs into mainView; Tutorial and Exit keep working.
                    ImageButton Button_Load_start_ref = (ImageButton) findViewById(IDSet.Load);
                    ImageButton Button_start_ref = (ImageButton) findViewById(IDSet.Start);

                    if(Button_Load_start_ref != null)
                        Button_Load_start_ref.setClickable(false);

                    if(Button_start_ref != null)
                        Button_start_ref.setClickable(false);

                    // The font is read from the app's assets each time the chooser opens and
                    // shared by all six buttons.
                    Typeface font_caveat = Typeface.createFromAsset(v.getContext().getAssets(), "fonts/caveat_regular.ttf");

                    // The five level buttons differ only in text, ID and vertical position; each
                    // gets this listener, so a click comes back to the matching LevelN case.
                    Button Level_1 = new Button(mainView.getContext());
                    Level_1.setText("Level 1: Plain Azul");
                    Level_1.setId(IDSet.Level1);
                    Level_1.setTextSize(fontSize);
                    Level_1.setWidth((int)buttonWidth);
                    Level_1.setHeight((int)buttonHeight);
                    Level_1.setX(buttonX1);
                    Level_1.setY(buttonY1);
                    Level_1.setGravity(Gravity.CENTER);
                    Level_1.setBackgroundResource(R.drawable.button_bg2);
                    Level_1.setOnClickListener(btnclk);
                    Level_1.setTypeface(font_caveat);

                    Button Level_2 = new Button(mainView.getContext());
                    Level_2.setText("Level 2: Volcano");
                    Level_2.setId(IDSet.Level2);
                    Level_2.setTextSize(fontSize);
                    Level_2.setWidth((int)buttonWidth);
                    Level_2.setHeight((int)buttonHeight);
                    Level_2.setX(buttonX2);
                    Level_2.setY(buttonY2);
                    Level_2.setGravity(Gravity.CENTER);
                    Level_2.setBackgroundResource(R.drawable.button_bg2);
                    Level_2.setOnClickListener(btnclk);
                    Level_2.setTypeface(font_caveat);

                    Button Level_3 = new Button(mainView.getContext());
                    Level_3.setText("Level 3: Crystal Palace");
                    Level_3.setId(IDSet.Level3);
                    Level_3.setTextSize(fontSize);
                    Level_3.setWidth((int)buttonWidth);
                    Level_3.setHeight((int)buttonHeight);
                    Level_3.setX(buttonX3);
                    Level_3.setY(buttonY3);
                    Level_3.setGravity(Gravity.CENTER);
                    Level_3.setBackgroundResource(R.drawable.button_bg2);
                    Level_3.setOnClickListener(btnclk);
                    Level_3.setTypeface(font_caveat);

                    Button Level_4 = new Button(mainView.getContext());
                    Level_4.setText("Level 4: Grand Desert");
                    Level_4.setId(IDSet.Level4);
                    Level_4.setTextSize(fontSize);
                    Level_4.setWidth((int)buttonWidth);
                    Level_4.setHeight((int)buttonHeight);
                    Level_4.setX(buttonX4);
                    Level_4.setY(buttonY4);
                    Level_4.setGravity(Gravity.CENTER);
                    Level_4.setBackgroundResource(R.drawable.button_bg2);
                    Level_4.setOnClickListener(btnclk);
                    Level_4.setTypeface(font_caveat);

                    Button Level_5 = new Button(mainView.getContext());
                    Level_5.setText("Level 5: Arcanium");
                    Level_5.setId(IDSet.Level5);
                    Level_5.setTextSize(fontSize);
                    Level_5.setWidth((int)buttonWidth);
                    Level_5.setHeight((int)buttonHeight);
                    Level_5.setX(buttonX5);
                    Level_5.setY(buttonY5);
                    Level_5.setGravity(Gravity.CENTER);
                    Level_5.setBackgroundResource(R.drawable.button_bg2);
                    Level_5.setOnClickListener(btnclk);
                    Level_5.setTypeface(font_caveat);

                    // The close button uses the cancel size and sits to the right of the first
                    // level button, 0.665 of the screen width across.
                    Button Cancel = new Button(mainView.getContext());
                    Cancel.setText("X");
                    Cancel.setId(IDSet.Cancel);
                    Cancel.setTextSize(fontSize);
                    Cancel.setWidth((int)cancelWidth);
                    Cancel.setHeight((int)cancelHeight);
                    Cancel.setX(cancelX);
                    Cancel.setY(cancelY);
                    Cancel.setGravity(Gravity.CENTER);
                    Cancel.setBackgroundResource(R.drawable.button_bg2);
                    Cancel.setOnClickListener(btnclk);
                    Cancel.setTypeface(font_caveat);

                    // Width and height set here decide the on-screen size; the setWidth and
                    // setHeight calls above only give minimums. One params object is shared by all
                    // five level buttons.
                    ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams((int)buttonWidth, (int)buttonHeight);

                    ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams((int)cancelWidth, (int)cancelHeight);

                    mainView.addView(Level_1, layoutParams1);
                    mainView.addView(Level_2, layoutParams1);
                    mainView.addView(Level_3, layoutParams1);
                    mainView.addView(Level_4, layoutParams1);
                    mainView.addView(Level_5, layoutParams1);
                    mainView.addView(Cancel, layoutParams2);

                    break;

                case IDSet.Level1:

                    // Each level case sends its own number as globalLevel, from 1 to 5, and
                    // finishes the menu.
                    Intent level1 = new Intent(v.getContext(), GameEngine1.class);
                    level1.putExtra("globalLevel", 1);
                    startActivity(level1);
                    MainActivity.this.finish();

                    break;

                case IDSet.Level2:

                    Intent level2 = new Intent(v.getContext(), GameEngine1.class);
                    level2.putExtra("globalLevel", 2);
                    startActivity(level2);
                    MainActivity.this.finish();

                    break;

                case IDSet.Level3:

                    Intent level3 = new Intent(v.getContext(), GameEngine1.class);
                    level3.putExtra("globalLevel", 3);
                    startActivity(level3);
                    MainActivity.this.finish();

                    break;

                case IDSet.Level4:

                    Intent level4 = new Intent(v.getContext(), GameEngine1.class);
                    level4.putExtra("globalLevel", 4);
                    startActivity(level4);
                    MainActivity.this.finish();

                    break;

                case IDSet.Level5:

                    Intent level5 = new Intent(v.getContext(), GameEngine1.class);
                    level5.putExtra("globalLevel", 5);
                    startActivity(level5);
                    MainActivity.this.finish();

                    break;

                case IDSet.Cancel:

                    // Closing the chooser first re-enables Start and Load so the menu works again.
                    ImageButton Button_Load_cancel_ref = (ImageButton) findViewById(IDSet.Load);
                    ImageButton Button_cancel_ref = (ImageButton) findViewById(IDSet.Start);

                    if(Button_Load_cancel_ref != null)
                        Button_Load_cancel_ref.setClickable(true);

                    if(Button_cancel_ref != null)
                        Button_cancel_ref.setClickable(true);

                    // Stops the render thread from drawing the interface frame.
                    interface_active = false;

                    // The six buttons are found by the IDs the Start case gave them; the code
                    // assumes they are all still attached.
                    Button C1 = (Button) findViewById(IDSet.Level1);
                    Button C2 = (Button) findViewById(IDSet.Level2);
                    Button C3 = (Button) findViewById(IDSet.Level3);
                    Button C4 = (Button) findViewById(IDSet.Level4);
                    Button C5 = (Button) findViewById(IDSet.Level5);
                    Button C6 = (Button) findViewById(IDSet.Cancel);

                    // All six share mainView as parent, so the parent of the first is used to
                    // remove every one.
                    ViewGroup parentView = (ViewGroup) C1.getParent();
                    if(parentView != null) {
                        parentView.removeView(C1);
                        parentView.removeView(C2);
                        parentView.removeView(C3);
                        parentView.removeView(C4);
                        parentView.removeView(C5);
                        parentView.removeView(C6);
                    }

                    break;

                case IDSet.Load:

                    // Opening the save panel disables Start and Load, mirroring the Start case,
                    // until the LoadCancel case enables them again.
                    ImageButton Button_start_load_ref = (ImageButton) findViewById(IDSet.Start);
                    ImageButton Button_Load_ref = (ImageButton) findViewById(IDSet.Load);

                    if(Button_start_load_ref != null)
                        Button_start_load_ref.setClickable(false);

                    if(Button_Load_ref != null)
                        Button_Load_ref.setClickable(false);
                    
                    // Panel background is added first so the slot buttons added after it are drawn
                    // on top.
                    ImageView save_interface_panel = new ImageView(mainView.getContext());
                    save_interface_panel.setId(IDSet.LoadInterface);
                    save_interface_panel.setX(loadInterfacePosX);
                    save_interface_panel.setY(loadInterfacePosY);
                    save_interface_panel.setImageBitmap(save_interface);

                    // Sized to the same dimensions the save_interface bitmap was scaled to in
                    // SubView.
                    ConstraintLayout.LayoutParams layoutParams3 = new ConstraintLayout.LayoutParams((int)loadInterfaceFrameX, (int)loadInterfaceFrameY);

                    mainView.addView(save_interface_panel, layoutParams3);

                    // The heading uses its own asset font and a fixed light colour.
                    Typeface font_spicyrice = Typeface.createFromAsset(v.getContext().getAssets(), "fonts/spicyrice.ttf");

                    TextView title_text = new TextView(v.getContext());
                    title_text.setText("Load");
                    title_text.setId(IDSet.LoadTitle);
                    title_text.setTextColor(Color.parseColor("#dee8ea"));
                    title_text.setTextSize(loadTitleFontSize);
                    title_text.setX(loadTitleX);
                    title_text.setY(loadTitleY);
                    title_text.setTypeface(font_spicyrice);

                    ConstraintLayout.LayoutParams layout_text = new ConstraintLayout.LayoutParams((int)loadTitleFrameX, (int)loadTitleFrameY);
                    mainView.addView(title_text, layout_text);

                    // getFilesDir().getParent() is the app's data directory, so these paths point
                    // at the XML files behind the SharedPreferences named save_file1 to
                    // save_file4; a slot counts as saved only if its file exists on disk.
                    File saveLocationA = new File(MainActivity.this.getFilesDir().getParent()+"/shared_prefs/"+"save_file1.xml");
                    File saveLocationB = new File(MainActivity.this.getFilesDir().getParent()+"/shared_prefs/"+"save_file2.xml");
                    File saveLocationC = new File(MainActivity.this.getFilesDir().getParent()+"/shared_prefs/"+"save_file3.xml");
                    File saveLocationD = new File(MainActivity.this.getFilesDir().getParent()+"/shared_prefs/"+"save_file4.xml");

                    // layoutParams_A is reused for all four slot buttons and layoutParams_B for
                    // the close button.
                    ConstraintLayout.LayoutParams layoutParams_A = new ConstraintLayout.LayoutParams((int)LoadButtonWidth, (int)LoadButtonHeight);
                    ConstraintLayout.LayoutParams layoutParams_B = new ConstraintLayout.LayoutParams((int)LoadCancelWidth, (int)LoadCancelHeight);

                    Typeface font_caveat_save = Typeface.createFromAsset(v.getContext().getAssets(), "fonts/caveat_regular.ttf");

                    // Each slot follows the same pattern: an existing file gives a clickable
                    // LoadPromptN button and sets the flag true, a missing one gives an EmptyN
                    // button and sets it false. For example, if only save_file2.xml exists, slot 2
                    // gets ID 22 and the other three get 31, 33 and 34.
                    if(saveLocationA.exists()) {
                        fileA_exists = true;

                        // The label is the save's stored name, or the text "empty" if the file has
                        // no name key.
                        String save_Name_0 = getFileName(1);

                        Button LoadA = new Button(mainView.getContext());
                        LoadA.setText(save_Name_0);
                        LoadA.setId(IDSet.LoadPrompt1);
                        LoadA.setTextSize(LoadFontSize);
                        LoadA.setX(LoadButtonX1);
                        LoadA.setY(LoadButtonY1);
                        LoadA.setGravity(Gravity.CENTER);
                        LoadA.setBackgroundResource(R.drawable.button_bg2);
                        LoadA.setOnClickListener(btnclk);
                        LoadA.setTypeface(font_caveat_save);

                        mainView.addView(LoadA, layoutParams_A);
                    }
                    else{
                        // Also resets a flag left true by an earlier opening, so later lookups
                        // search for the EmptyN ID.
                        fileA_exists = false;

                        // An empty slot shows the slot number and gets no click listener.
                        Button Empty1 = new Button(mainView.getContext());
                        Empty1.setText("Empty Slot 1");
                        Empty1.setId(IDSet.Empty1);
                        Empty1.setTextSize(LoadFontSize);
                        Empty1.setX(LoadButtonX1);
                        Empty1.setY(LoadButtonY1);
                        Empty1.setGravity(Gravity.CENTER);
                        Empty1.setBackgroundResource(R.drawable.button_bg2);
                        Empty1.setTypeface(font_caveat_save);

                        mainView.addView(Empty1, layoutParams_A);
                    }

                    // Slot 2, same pattern as slot 1 at the second row.
                    if(saveLocationB.exists()){
                        fileB_exists = true;

                        String save_Name_1 = getFileName(2);

                        Button LoadB = new Button(mainView.getContext());
                        LoadB.setText(save_Name_1);
                        LoadB.setId(IDSet.LoadPrompt2);
                        LoadB.setTextSize(LoadFontSize);
                        LoadB.setX(LoadButtonX2);
                        LoadB.setY(LoadButtonY2);
                        LoadB.setGravity(Gravity.CENTER);
                        LoadB.setBackgroundResource(R.drawable.button_bg2);
                        LoadB.setOnClickListener(btnclk);
                        LoadB.setTypeface(font_caveat_save);

                        mainView.addView(LoadB, layoutParams_A);
                    }
                    else{
                        fileB_exists = false;

                        Button Empty2 = new Button(mainView.getContext());
                        Empty2.setText("Empty Slot 2");
                        Empty2.setId(IDSet.Empty2);
                        Empty2.setTextSize(LoadFontSize);
                        Empty2.setX(LoadButtonX2);
                        Empty2.setY(LoadButtonY2);
                        Empty2.setGravity(Gravity.CENTER);
                        Empty2.setBackgroundResource(R.drawable.button_bg2);
                        Empty2.setTypeface(font_caveat_save);

                        mainView.addView(Empty2, layoutParams_A);
                    }

                    // Slot 3, same pattern at the third row.
                    if(saveLocationC.exists()){
                        fileC_exists = true;

                        String save_Name_2 = getFileName(3);

                        Button LoadC = new Button(mainView.getContext());
                        LoadC.setText(save_Name_2);
                        LoadC.setId(IDSet.LoadPrompt3);
                        LoadC.setTextSize(LoadFontSize);
                        LoadC.setX(LoadButtonX3);
                        LoadC.setY(LoadButtonY3);
                        LoadC.setGravity(Gravity.CENTER);
                        LoadC.setBackgroundResource(R.drawable.button_bg2);
                        LoadC.setOnClickListener(btnclk);
                        LoadC.setTypeface(font_caveat_save);

                        mainView.addView(LoadC, layoutParams_A);
                    }
                    else{
                        fileC_exists = false;

                        Button Empty3 = new Button(mainView.getContext());
                        Empty3.setText("Empty Slot 3");
                        Empty3.setId(IDSet.Empty3);
                        Empty3.setTextSize(LoadFontSize);
                        Empty3.setX(LoadButtonX3);
                        Empty3.setY(LoadButtonY3);
                        Empty3.setGravity(Gravity.CENTER);
                        Empty3.setBackgroundResource(R.drawable.button_bg2);
                        Empty3.setTypeface(font_caveat_save);

                        mainView.addView(Empty3, layoutParams_A);
                    }

                    // Slot 4, same pattern at the fourth row.
                    if(saveLocationD.exists()){
                        fileD_exists = true;

                        String save_Name_3 = getFileName(4);

                        Button LoadD = new Button(mainView.getContext());
                        LoadD.setText(save_Name_3);
                        LoadD.setId(IDSet.LoadPrompt4);
                        LoadD.setTextSize(LoadFontSize);
                        LoadD.setX(LoadButtonX4);
                        LoadD.setY(LoadButtonY4);
                        LoadD.setGravity(Gravity.CENTER);
                        LoadD.setBackgroundResource(R.drawable.button_bg2);
                        LoadD.setOnClickListener(btnclk);
                        LoadD.setTypeface(font_caveat_save);

                        mainView.addView(LoadD, layoutParams_A);
                    }
                    else{
                        fileD_exists = false;

                        Button Empty4 = new Button(mainView.getContext());
                        Empty4.setText("Empty Slot 4");
                        Empty4.setId(IDSet.Empty4);
                        Empty4.setTextSize(LoadFontSize);
                        Empty4.setX(LoadButtonX4);
                        Empty4.setY(LoadButtonY4);
                        Empty4.setGravity(Gravity.CENTER);
                        Empty4.setBackgroundResource(R.drawable.button_bg2);
                        Empty4.setTypeface(font_caveat_save);

                        mainView.addView(Empty4, layoutParams_A);
                    }

                    // Close button for the panel, level with the first slot at 0.718 of the screen
                    // width.
                    Button LoadCancel = new Button(mainView.getContext());
                    LoadCancel.setText("X");
                    LoadCancel.setId(IDSet.LoadCancel);
                    LoadCancel.setTextSize(LoadFontSize);
                    LoadCancel.setX(LoadCancelX);
                    LoadCancel.setY(LoadCancelY);
                    LoadCancel.setGravity(Gravity.CENTER);
                    LoadCancel.setBackgroundResource(R.drawable.button_bg2);
                    LoadCancel.setOnClickListener(btnclk);
                    LoadCancel.setTypeface(font_caveat_save);

                    mainView.addView(LoadCancel, layoutParams_B);

                    break;

                // Each occupied slot records its number and opens the Y/N prompt; the slot is read
                // only when Y is pressed.
                case IDSet.LoadPrompt1:

                    LoadSel = 1;
                    LoadPrompt();

                    break;

                case IDSet.LoadPrompt2:

                    LoadSel = 2;
                    LoadPrompt();

                    break;

                case IDSet.LoadPrompt3:

                    LoadSel = 3;
                    LoadPrompt();

                    break;

                case IDSet.LoadPrompt4:

                    LoadSel = 4;
                    LoadPrompt();

                    break;

                // Confirming loads the slot chosen by the last LoadPromptN click.
                case IDSet.LoadYes:

                    LoadActivity(LoadSel, v);

                    break;

                // Declining removes the prompt and restores the slot buttons, leaving the panel
                // open.
                case IDSet.LoadNo:

                    ExitLoad();

                    break;

                // Finishing the activity and then calling System.exit(0) ends the whole process,
                // not just this screen.
                case IDSet.Exit:

                    MainActivity.this.finish();
                    System.exit(0);

                    break;

                case IDSet.LoadCancel:

                    // Closing the panel re-enables Start and Load before removing its views.
                    ImageButton Button_start_ref_Load = (ImageButton) findViewById(IDSet.Start);
                    ImageButton Button_Load_ref_Load = (ImageButton) findViewById(IDSet.Load);

                    if(Button_start_ref_Load != null)
                        Button_start_ref_Load.setClickable(true);

                    if(Button_Load_ref_Load != null)
                        Button_Load_ref_Load.setClickable(true);

                    // The four slot buttons are looked up by their empty IDs first and then
                    // replaced by the loaded IDs where the flags say a save file was found,
                    // matching the IDs set when the panel was built.
                    Button Cancel_Box = (Button) findViewById(IDSet.LoadCancel);

                    Button L1 = (Button) findViewById(IDSet.Empty1);
                    Button L2 = (Button) findViewById(IDSet.Empty2);
                    Button L3 = (Button) findViewById(IDSet.Empty3);
                    Button L4 = (Button) findViewById(IDSet.Empty4);

                    if(fileA_exists){
                        L1 = (Button) findViewById(IDSet.LoadPrompt1);
                    }

                    if(fileB_exists){
                        L2 = (Button) findViewById(IDSet.LoadPrompt2);
                    }

                    if(fileC_exists){
                        L3 = (Button) findViewById(IDSet.LoadPrompt3);
                    }

                    if(fileD_exists){
                        L4 = (Button) findViewById(IDSet.LoadPrompt4);
                    }

                    // The close button's parent is mainView, so it is used to remove all seven
                    // panel views.
                    ViewGroup parentView_Load = (ViewGroup) Cancel_Box.getParent();

                    TextView Load_text = (TextView) findViewById(IDSet.LoadTitle);
                    ImageView back_interface = (ImageView) findViewById(IDSet.LoadInterface);


                    if(parentView_Load != null) {
                        parentView_Load.removeView(Cancel_Box);
                        parentView_Load.removeView(L1);
                        parentView_Load.removeView(L2);
                        parentView_Load.removeView(L3);
                        parentView_Load.removeView(L4);
                        parentView_Load.removeView(Load_text);
                        parentView_Load.removeView(back_interface);
                    }

                    break;
            }
        }
    };

    /**
     * Opens the Y/N prompt over the save panel, first disabling the four slot buttons and the
     * close button so nothing else can be clicked until ExitLoad or LoadActivity runs.
     */
    void LoadPrompt(){
        Button L1 = (Button) findViewById(IDSet.Empty1);
        Button L2 = (Button) findViewById(IDSet.Empty2);
        Button L3 = (Button) findViewById(IDSet.Empty3);
        Button L4 = (Button) findViewById(IDSet.Empty4);

        // Flags pick the ID each slot actually carries; a wrong choice would make findViewById
        // return null and the setClickable calls below fail.
        if(fileA_exists)
            L1 = (Button) findViewById(IDSet.LoadPrompt1);

        if(fileB_exists)
            L2 = (Button) findViewById(IDSet.LoadPrompt2);

        if(fileC_exists)
            L3 = (Button) findViewById(IDSet.LoadPrompt3);

        if(fileD_exists)
            L4 = (Button) findViewById(IDSet.LoadPrompt4);

        Button LoadCancel = (Button) findViewById(IDSet.LoadCancel);

        // Empty slots are disabled too, although they have no listener.
        L1.setClickable(false);
        L2.setClickable(false);
        L3.setClickable(false);
        L4.setClickable(false);

        LoadCancel.setClickable(false);

        // Prompt text uses one asset font and the Y and N buttons another.
        Typeface new_rocker_typeface = Typeface.createFromAsset(getAssets(), "fonts/newrocker.ttf");
        Typeface font_caveat_save    = Typeface.createFromAsset(getAssets(), "fonts/caveat_regular.ttf");

        // The prompt text gets the LoadPrompt ID so ExitLoad can find and remove it.
        TextView prompt_load = new TextView(mainView.getContext());
        prompt_load.setText("Load Game?");
        prompt_load.setId(IDSet.LoadPrompt);
        prompt_load.setTextSize(loadFont);
        prompt_load.setTextColor(Color.parseColor("#dee8ea"));
        prompt_load.setX(loadPromptX);
        prompt_load.setY(loadPromptY);
        prompt_load.setTypeface(new_rocker_typeface);
        ConstraintLayout.LayoutParams promptParams = new ConstraintLayout.LayoutParams((int)loadPromptWidth, (int)loadPromptHeight);
        mainView.addView(prompt_load, promptParams);

        // The Y and N buttons use button_bg rather than button_bg2 and the same listener, so their
        // clicks reach the LoadYes and LoadNo cases.
        ConstraintLayout.LayoutParams loadParams = new ConstraintLayout.LayoutParams((int)loadYesWidth, (int)loadYesHeight);
        Button Yes_box = new Button(mainView.getContext());
        Yes_box.setText("Y");
        Yes_box.setId(IDSet.LoadYes);
        Yes_box.setTextSize(loadFont);
        Yes_box.setX(loadYesX);
        Yes_box.setY(loadYesY);
        Yes_box.setGravity(Gravity.CENTER);
        Yes_box.setBackgroundResource(R.drawable.button_bg);
        Yes_box.setOnClickListener(btnclk);
        Yes_box.setTypeface(font_caveat_save);
        mainView.addView(Yes_box, loadParams);

        ConstraintLayout.LayoutParams noParams = new ConstraintLayout.LayoutParams((int)loadNoWidth, (int)loadNoHeight);
        Button No_box = new Button(mainView.getContext());
        No_box.setText("N");
        No_box.setId(IDSet.LoadNo);
        No_box.setTextSize(loadFont);
        No_box.setX(loadNoX);
        No_box.setY(loadNoY);
        No_box.setGravity(Gravity.CENTER);
        No_box.setBackgroundResource(R.drawable.button_bg);
        No_box.setOnClickListener(btnclk);
        No_box.setTypeface(font_caveat_save);
        mainView.addView(No_box, noParams);
    }

    /**
     * Undoes LoadPrompt: removes the prompt and its Y and N buttons, then re-enables the slot
     * buttons and the close button, finding each slot by the same flag rule.
     */
    void ExitLoad(){
        Button Yes_box = (Button) findViewById(IDSet.LoadYes);
        Button No_box = (Button) findViewById(IDSet.LoadNo);
        TextView prompt_load = (TextView) findViewById(IDSet.LoadPrompt);

        // The Yes button's parent is mainView, so it removes all three prompt views.
        ViewGroup parentView_Load = (ViewGroup) Yes_box.getParent();
        if(parentView_Load != null) {
            parentView_Load.removeView(Yes_box);
            parentView_Load.removeView(No_box);
            parentView_Load.removeView(prompt_load);
        }

        // Same lookup as in LoadPrompt, so the buttons disabled there are the ones enabled here.
        Button L1 = (Button) findViewById(IDSet.Empty1);
        Button L2 = (Button) findViewById(IDSet.Empty2);
        Button L3 = (Button) findViewById(IDSet.Empty3);
        Button L4 = (Button) findViewById(IDSet.Empty4);

        if(fileA_exists)
            L1 = (Button) findViewById(IDSet.LoadPrompt1);

        if(fileB_exists)
            L2 = (Button) findViewById(IDSet.LoadPrompt2);

        if(fileC_exists)
            L3 = (Button) findViewById(IDSet.LoadPrompt3);

        if(fileD_exists)
            L4 = (Button) findViewById(IDSet.LoadPrompt4);

        Button LoadCancel = (Button) findViewById(IDSet.LoadCancel);

        L1.setClickable(true);
        L2.setClickable(true);
        L3.setClickable(true);
        L4.setClickable(true);

        LoadCancel.setClickable(true);
    }

    /**
     * Returns the name stored under "name" in the SharedPreferences file for a slot, or "empty"
     * when the key is missing; any number other than 1, 2 or 3 reads slot 4.
     */
    public String getFileName(final int save_num){
        if(save_num == 1){
            SharedPreferences LoadData1;
            LoadData1 = this.getApplicationContext().getSharedPreferences("save_file1", MODE_PRIVATE);
            // getSharedPreferences opens or creates the named file; reading a missing key returns
            // the default instead of failing.
            return  LoadData1.getString("name", "empty");
        }
        else if(save_num == 2){
            SharedPreferences LoadData2;
            LoadData2 = this.getApplicationContext().getSharedPreferences("save_file2", MODE_PRIVATE);
            return  LoadData2.getString("name", "empty");
        }
        else if(save_num == 3){
            SharedPreferences LoadData3;
            LoadData3 = this.getApplicationContext().getSharedPreferences("save_file3", MODE_PRIVATE);
            return  LoadData3.getString("name", "empty");
        }
        else{
            SharedPreferences LoadData4;
            LoadData4 = this.getApplicationContext().getSharedPreferences("save_file4", MODE_PRIVATE);
            return  LoadData4.getString("name", "empty");
        }
    }

    /**
     * Reads every value saved in the chosen slot's SharedPreferences and copies it, under the same
     * key, into an Intent for GameEngine1, adds IsLoaded set to true, then starts the game and
     * finishes the menu.
     */
    public void LoadActivity(final int save_num, View v){
        SharedPreferences LoadData1;
        String save_location = "";

        // Maps slot numbers 1 to 4 to the preference file names that the Load case checked on
        // disk.
        if(save_num == 1)
            save_location = "save_file1";

        else if(save_num == 2)
            save_location = "save_file2";

        else if(save_num == 3)
            save_location = "save_file3";

        else if(save_num == 4)
            save_location = "save_file4";

        LoadData1 = this.getApplicationContext().getSharedPreferences(save_location, MODE_PRIVATE);

        // Missing keys fall back to defaults: level 1, zero offsets, zero counts and zero gold.
        int     lastLevel = LoadData1.getInt("level", 1);
        float   offsetX = LoadData1.getFloat("globalOffsetX", 0);
        float   offsetY = LoadData1.getFloat("globalOffsetY", 0);

        int goldCnt = LoadData1.getInt("goldIncCount", 0);
        int soldierCnt = LoadData1.getInt("soldierIncCount", 0);
        int beastCnt = LoadData1.getInt("beastIncCount", 0);
        int golemCnt = LoadData1.getInt("golemIncCount", 0);
        int skeletonCnt = LoadData1.getInt("skeletonIncCount", 0);
        int lichCnt = LoadData1.getInt("lichIncCount", 0);
        int trollCnt = LoadData1.getInt("trollIncCount", 0);
        int darkLordCnt = LoadData1.getInt("darkLordIncCount", 0);

        int enemyBuildingDelayCnt = LoadData1.getInt("enemyBuildingIncCount", 0);
        // Gold is stored as a long, so it is read with getLong and travels as a long extra.
        long gold = LoadData1.getLong("gold", 0);

        // Unit archives are strings and default to null, so a save without them passes null
        // extras.
        String allyUnits = LoadData1.getString("allyUnitArchive",null);
        String enemyUnits = LoadData1.getString("enemyUnitArchive",null);

        // Number of barrack entries; the loop below copies entries 0 to buildingCnt minus 1, and
        // copies none when it is 0.
        int buildingCnt = LoadData1.getInt("barrackArraySize",0);
        Gson gson = new Gson();

        // globalLevel comes from the save rather than from a level button.
        Intent level = new Intent(v.getContext(), GameEngine1.class);
        level.putExtra("globalLevel", lastLevel);

        // Extra keys match the preference keys so the game side reads them with the names used
        // when saving.
        level.putExtra("IsLoaded",true);
        level.putExtra("globalOffsetX",offsetX);
        level.putExtra("globalOffsetY",offsetY);

        level.putExtra("goldIncCount",goldCnt);
        level.putExtra("soldierIncCount",soldierCnt);
        level.putExtra("beastIncCount",beastCnt);
        level.putExtra("golemIncCount",golemCnt);
        level.putExtra("skeletonIncCount", skeletonCnt);
        level.putExtra("lichIncCount", lichCnt);
        level.putExtra("trollIncCount", trollCnt);
        level.putExtra("darkLordIncCount", darkLordCnt);
        level.putExtra("enemyBuildingIncCount", enemyBuildingDelayCnt);
        level.putExtra("gold", gold);

        level.putExtra("allyUnitArchive",allyUnits);
        level.putExtra("enemyUnitArchive",enemyUnits);

        level.putExtra("barrackArraySize",buildingCnt);

        // Each barrack entry is stored under its own key, such as barrackObjArray0 and
        // barrackObjArray1 for a size of 2, and is forwarded under the same key.
        for(int c=0;c<buildingCnt;c++) {
            String buildingLevel = LoadData1.getString("barrackObjArray"+Integer.toString(c),null);
            level.putExtra("barrackObjArray"+ Integer.toString(c),buildingLevel);
        }

        // Fortress, tower and FirstLevelObjArray strings are forwarded as they are, null if
        // missing.
        level.putExtra("myFortress",LoadData1.getString("myFortress",null));
        level.putExtra("yourFortress",LoadData1.getString("yourFortress",null));
        level.putExtra("towerArray",LoadData1.getString("towerArray",null));

        level.putExtra("FirstLevelObjArray",LoadData1.getString("FirstLevelObjArray",null));

        // Finishing after the launch keeps the menu off the back stack.
        startActivity(level);
        MainActivity.this.finish();
    }

    /**
     * Stops and frees the looping menu music when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // stop is called before release to end playback first.
        mediaPlayer.stop();
        mediaPlayer.release();
    }

    /**
     * Builds the whole menu: computes every layout value from the display size, creates SubView,
     * which decodes and scales the bitmaps, then creates the four image buttons that show those
     * bitmaps.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Music is prepared here and loops, but it starts only in onResume.
        mediaPlayer = MediaPlayer.create(this, R.raw.main);
        mediaPlayer.setLooping(true);
        // MediaPlayer.setVolume takes a left and a right volume.
        mediaPlayer.setVolume(100, 100);

        // Lock the screen to landscape orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        /*
        Find out the width and height of the screen
         */
        Display display = getWindowManager().getDefaultDisplay();
        // Display.getSize reports the display size in pixels; the values below are fractions of
        // it, so the layout adapts to any resolution.
        Point size = new Point();
        display.getSize(size);

        // screenLength holds the height.
        screenWidth = size.x;
        screenLength = size.y;

        // Title values are computed here like the rest.
        titlePosX = screenWidth * 0.30f;
        titlePosY = screenLength * 0.05f;

        titleFrameX = screenWidth * 0.7f;
        titleFrameY = screenLength * 0.3f;

        titleFontSize = screenWidth * 0.025f;

        tutorialPosX = screenWidth * 0.06f;
        tutorialPosY = screenLength * 0.52f;

        startPosX = screenWidth * 0.06f;
        startPosY = screenLength * 0.62f;

        LoadPosX = screenWidth * 0.06f;
        LoadPosY = screenLength * 0.72f;

        ExitPosX = screenWidth * 0.06f;
        ExitPosY = screenLength * 0.82f;

        initWidth = screenWidth * 0.25f;
        initHeight = screenLength * 0.12f;

        // All five level buttons share one x; each next one is 0.09 of the height lower, the same
        // as buttonHeight, so they stack edge to edge.
        buttonX1 = screenWidth * 0.38f;
        buttonY1 = screenLength * 0.23f;

        buttonX2 = screenWidth * 0.38f;
        buttonY2 = screenLength * 0.32f;

        buttonX3 = screenWidth * 0.38f;
        buttonY3 = screenLength * 0.41f;

        buttonX4 = screenWidth * 0.38f;
        buttonY4 = screenLength * 0.50f;

        buttonX5 = screenWidth * 0.38f;
        buttonY5 = screenLength * 0.59f;

        // The close button sits at 0.665 of the width, right of the level buttons, which end at
        // 0.38 plus 0.28, or 0.66.
        cancelX = screenWidth * 0.665f;
        cancelY = screenLength * 0.23f;

        // With a 2000 by 1000 pixel screen, the level buttons are 560 by 90 pixels and the close
        // button 100 by 85.
        buttonWidth = screenWidth * 0.28f;
        buttonHeight = screenLength * 0.09f;

        cancelWidth = screenWidth * 0.05f;
        cancelHeight = screenLength * 0.085f;

        mainButtonWidth = screenWidth * 0.25f;
        mainButtonHeight = screenLength * 0.2f;

        // fontSizeA is the larger of the two text sizes; fontSize is what the level buttons use.
        fontSizeA = screenWidth * 0.0085f;
        fontSize  = screenWidth * 0.0062f;

        // Size and offset of the frame drawn while the level chooser is open; SubView uses
        // interfaceFrameX both as source width and as the right edge of the drawn area.
        interfaceFrameX = screenWidth * 0.825f;
        interfaceFrameY = screenLength * 0.9f;

        interfacePosX = screenWidth * 0.25f;
        interfacePosY = screenLength * 0.1f;

        interface_active = false;

        // Background fills the full display from the top-left corner.
        backgroundFrameX = screenWidth;
        backgroundFrameY = screenLength;

        backgroundPosX = 0;
        backgroundPosY = 0;

        // Slot button text size: 16 sp on a 2000 pixel wide screen.
        LoadFontSize = screenWidth * 0.008f;

        LoadButtonWidth = screenWidth * 0.3f;
        LoadButtonHeight = screenLength * 0.11f;

        // Slot rows start at 0.276 of the height and step down by about 0.107, while each button
        // is 0.11 tall.
        LoadButtonX1 = screenWidth * 0.415f;
        LoadButtonY1 = screenLength * 0.276f;

        LoadButtonX2 = screenWidth * 0.415f;
        LoadButtonY2 = screenLength * 0.384f;

        LoadButtonX3 = screenWidth * 0.415f;
        LoadButtonY3 = screenLength * 0.49f;

        LoadButtonX4 = screenWidth * 0.415f;
        LoadButtonY4 = screenLength * 0.597f;

        // The panel close button is level with the first slot and just to the right of the slot
        // column, which ends at 0.715 of the width.
        LoadCancelX = screenWidth * 0.718f;
        LoadCancelY = screenLength * 0.276f;

        LoadCancelWidth = screenWidth * 0.07f;
        LoadCancelHeight = screenLength * 0.11f;

        loadTitleFontSize = screenWidth * 0.0135f;
        loadTitleX = screenWidth * 0.555f;
        loadTitleY = screenLength * 0.160f;

        loadTitleFrameX = screenWidth * 0.28f;
        loadTitleFrameY = screenLength * 0.15f;

        // Panel background origin and size; the heading and slot buttons are placed inside this
        // area.
        loadInterfacePosX = screenWidth * 0.30f;
        loadInterfacePosY = screenLength * 0.12f;

        loadInterfaceFrameX = screenWidth * 0.6f;
        loadInterfaceFrameY = screenLength * 0.82f;

        loadPromptX = screenWidth * 0.42f;
        loadPromptY = screenLength * 0.705f;

        // Y and N buttons follow the prompt text on the same row, 0.08 of the width apart.
        loadYesX = screenWidth * 0.62f;
        loadYesY = screenLength * 0.705f;

        loadNoX = screenWidth * 0.7f;
        loadNoY = screenLength * 0.705f;

        loadPromptWidth = screenWidth * 0.3f;
        loadPromptHeight = screenLength * 0.07f;

        loadYesWidth = screenWidth * 0.08f;
        loadYesHeight = screenLength * 0.13f;

        loadNoWidth = screenWidth * 0.08f;
        loadNoHeight = screenLength * 0.13f;

        // Shared text size for the prompt and its Y and N buttons.
        loadFont = screenWidth * 0.012f;

        // mainView becomes the content view at the end, so every overlay added later appears on
        // screen.
        mainView = new ConstraintLayout(this);
        // SubView must be built here, after the sizes above and before the buttons below: its
        // fields read the layout values and its constructor fills the button bitmaps.
        subView = new SubView(this);

        mainView.addView(subView);

        // One params object gives all four menu buttons the same layout size.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((int)initWidth, (int)initHeight);

        // Each menu button has a transparent background so only its bitmap shows, its own ID, and
        // the shared listener.
        ImageButton Tutorial = new ImageButton(this);
        Tutorial.setId(IDSet.Tutorial);
        Tutorial.setBackgroundColor(Color.TRANSPARENT);
        Tutorial.setImageBitmap(tutorial_button_image);
        Tutorial.setX(tutorialPosX);
        Tutorial.setY(tutorialPosY);
        Tutorial.setOnClickListener(btnclk);

        ImageButton Start = new ImageButton(this);
        Start.setId(IDSet.Start);
        Start.setBackgroundColor(Color.TRANSPARENT);
        Start.setImageBitmap(start_button_image);
        Start.setX(startPosX);
        Start.setY(startPosY);
        Start.setOnClickListener(btnclk);

        ImageButton Load = new ImageButton(this);
        Load.setId(IDSet.Load);
        Load.setBackgroundColor(Color.TRANSPARENT);
        Load.setImageBitmap(load_button_image);
        Load.setX(LoadPosX);
        Load.setY(LoadPosY);
        Load.setOnClickListener(btnclk);

        ImageButton Exit = new ImageButton(this);
        Exit.setId(IDSet.Exit);
        Exit.setBackgroundColor(Color.TRANSPARENT);
        Exit.setImageBitmap(exit_button_image);
        Exit.setX(ExitPosX);
        Exit.setY(ExitPosY);
        Exit.setOnClickListener(btnclk);

        // Added after subView, so the buttons are drawn above the SurfaceView.
        mainView.addView(Tutorial, layoutParams);
        mainView.addView(Start, layoutParams);
        mainView.addView(Load, layoutParams);
        mainView.addView(Exit, layoutParams);

        // The layout background is a drawable resource; the SurfaceView draws its own background
        // on top.
        mainView.setBackgroundResource(R.drawable.interface_image);

        // Shows the hand-built layout instead of a layout resource.
        setContentView(mainView);
    }

    /**
     * Restarts the render thread and the music each time the activity comes to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // resume starts a new drawing thread; onPause must have stopped the previous one.
        subView.resume();
        mediaPlayer.start();
    }

    /**
     * Stops drawing and pauses the music when the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Blocks until the render thread has left its loop, so no draw runs while the activity is
        // paused.
        subView.pause();
        // Pause rather than stop so that start() in onResume can continue playback
        mediaPlayer.pause();
    }


    /**
     * Public click handler that hides the on-screen keyboard for whichever view has focus; the ID
     * read from the clicked view does not change what it does.
     */
    public void OnClick(View v) {
        int id = v.getId();

        // getCurrentFocus returns null when no view has focus, in which case there is nothing to
        // hide.
        View view = getCurrentFocus();

        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * SurfaceView drawn from its own thread: resume starts a loop that calls draw until pause
     * clears isPlaying and waits for the thread to end.
     */
    class SubView extends SurfaceView implements Runnable{
        /**
         * A new Thread is created on every resume because a Java thread can be started only once.
         */
        Thread mainThread = null;
        /**
         * volatile so that the false written by pause on the UI thread is seen by the loop on the
         * render thread.
         */
        volatile boolean isPlaying;
        Random random = new Random();
        SurfaceHolder holder;
        Paint paint;
        Canvas canvas;

        /**
         * Field initializers run at construction, after onCreate has computed the outer sizes;
         * created earlier, these rectangles would all be zero-sized.
         */
        private Rect interfaceFrame = new Rect(0,0,(int)interfaceFrameX,(int)interfaceFrameY);
        /**
         * A RectF takes left, top, right and bottom, so the drawn area runs from interfacePos to
         * the frame size: on a 2000 by 1000 screen the 1650 by 900 source is drawn into 500 to
         * 1650 across and 100 to 900 down, 1150 by 800 pixels.
         */
        private RectF interfacePos = new RectF(interfacePosX,interfacePosY,interfaceFrameX,interfaceFrameY);

        /**
         * Background source and destination are both the full display, so it is drawn at its
         * scaled size.
         */
        private Rect backgroundFrame = new Rect(0,0,(int)backgroundFrameX,(int)backgroundFrameY);
        private RectF backgroundPos = new RectF(backgroundPosX,backgroundPosY,backgroundFrameX,backgroundFrameY);

        /**
         * Decodes each drawable and rescales it to the size it will be shown at, storing the
         * result in the outer activity's bitmap fields.
         */
        public SubView(Context context){
            super(context);
            holder = getHolder();
            paint = new Paint();

            // Each bitmap is decoded at resource size and then replaced by a copy scaled to the
            // target size, without filtering because the last argument is false.
            interface_image = BitmapFactory.decodeResource(this.getResources(), R.drawable.interface_image);
            interface_image = Bitmap.createScaledBitmap(interface_image, (int)interfaceFrameX, (int)interfaceFrameY, false);

            background_image = BitmapFactory.decodeResource(this.getResources(), R.drawable.background_1);
            background_image = Bitmap.createScaledBitmap(background_image, (int)backgroundFrameX, (int)backgroundFrameY, false);

            save_interface = BitmapFactory.decodeResource(this.getResources(), R.drawable.save_interface);
            save_interface = Bitmap.createScaledBitmap(save_interface, (int)loadInterfaceFrameX, (int)loadInterfaceFrameY, false);

            exit_button_image = BitmapFactory.decodeResource(this.getResources(), R.drawable.exit_button_image);
            exit_button_image = Bitmap.createScaledBitmap(exit_button_image, (int)mainButtonWidth, (int)mainButtonHeight, false);

            load_button_image = BitmapFactory.decodeResource(this.getResources(), R.drawable.load_button_image);
            load_button_image = Bitmap.createScaledBitmap(load_button_image, (int)mainButtonWidth, (int)mainButtonHeight, false);

            start_button_image = BitmapFactory.decodeResource(this.getResources(), R.drawable.start_button_image);
            start_button_image = Bitmap.createScaledBitmap(start_button_image, (int)mainButtonWidth, (int)mainButtonHeight, false);

            tutorial_button_image = BitmapFactory.decodeResource(this.getResources(), R.drawable.tutorial_button_image);
            tutorial_button_image = Bitmap.createScaledBitmap(tutorial_button_image, (int)mainButtonWidth, (int)mainButtonHeight, false);
        }

        /**
         * Runs on mainThread and redraws with no delay between frames for as long as isPlaying is
         * true.
         */
        @Override
        public void run(){
            while(isPlaying){
                draw();
            }
        }

        /**
         * Renders one frame: black fill, full-screen background, then the interface frame only
         * while the level chooser is open.
         */
        public void draw(){
            // The surface is not valid before it is created or after it is destroyed; skipping the
            // frame then avoids locking a canvas that does not exist.
            if(holder.getSurface().isValid()){
                canvas = holder.lockCanvas();
                // Clearing to opaque black first means any area the bitmaps do not cover shows
                // black instead of the last frame.
                canvas.drawColor(Color.argb(255,0,0,0));
                paint.setColor(Color.argb(255,155,255,255));
                canvas.drawBitmap(background_image,backgroundFrame,backgroundPos, paint);

                // interface_active is set by the Start case and cleared by the Cancel case on the
                // UI thread.
                if(interface_active)
                    canvas.drawBitmap(interface_image,interfaceFrame,interfacePos,paint);

                // Posting the canvas shows the frame and releases the lock taken by lockCanvas.
                holder.unlockCanvasAndPost(canvas);
            }
        }

        /**
         * Clears the loop flag and waits for the current draw to finish and the thread to end.
         */
        public void pause(){
            isPlaying = false;
            try{
                // join expects resume to have run first; if the wait is interrupted, the error is
                // logged and pause returns anyway.
                mainThread.join();
            }catch(InterruptedException e){
                Log.e("Error:", "joining thread");
            }
        }

        /**
         * Sets the flag before starting the thread so the loop condition is already true on its
         * first check.
         */
        public void resume(){
            isPlaying = true;
            // The thread runs this view's run method.
            mainThread = new Thread(this);
            mainThread.start();
        }
    }
}
