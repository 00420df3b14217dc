package com.melbevel.waroftheages;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GameEngine1 extends AppCompatActivity{

    ArrayList<soldierObject> allyUnitArchive;
    ArrayList<skeletonObject> enemyUnitArchive;
    ImageButton saveIcon;
    ArrayList<barrackObject> barrackObjArray;
    Fortress myFortress;
    Fortress yourFortress;
    ArrayList<Fortress> towerArray;
    ArrayList<FirstLevel> FirstLevelObjArray;
    boolean onBackEnable = true;
    Handler messageHandler;

    long gold;

    int stage_level;

    ImageButton barrackBuild;
    ImageButton beastBuild;
    ImageButton academyBuild;

    ConstraintLayout mainView;


    float globalOffsetX;
    float globalOffsetY;

    int goldIncCount = 0;
    int soldierIncCount = 0;
    int beastIncCount = 0;
    int golemIncCount = 0;
    int skeletonIncCount = 0;
    int lichIncCount = 0;
    int trollIncCount = 0;
    int darkLordIncCount = 0;
    int enemyBuildingIncCount = 0;

    boolean fileSaveFlagA = true;
    boolean fileSaveFlagB = true;
    boolean fileSaveFlagC = true;
    boolean fileSaveFlagD = true;

    float OverWritePromptX;
    float OverWritePromptY;
    float OverWritePromptWidth;
    float OverWritePromptHeight;
    float OverWriteYesX;
    float OverWriteYesY;
    float OverWriteYesWidth;
    float OverWriteYesHeight;

    float OverWriteNoX;
    float OverWriteNoY;
    float OverWriteNoWidth;
    float OverWriteNoHeight;
    float OWFont;
    float barrackFrameX, barrackFrameY;
    float fortressFrameX;
    float fortressFrameY;
    float myFortressPosX, myFortressPosY;

    int OverWriteSel = 1;


    public void interfaceReset(){
        if(myFortress != null){
            myFortress.setButtonStatus(false);
            myFortress.resetImage();
        }

        if(yourFortress != null){
            yourFortress.setButtonStatus(false);
            yourFortress.resetImage();
        }


        // Each tower's tv5 info view is detached from its parent, so stale panels do not stay on
        // screen after a reset.
        for(int i=0;i<towerArray.size();i++){
            if(towerArray.get(i).tv5 != null){
                ViewGroup fortressViewParent = (ViewGroup) towerArray.get(i).tv5.getParent();
                if(fortressViewParent != null){
                    fortressViewParent.removeView(towerArray.get(i).tv5);
                }
            }
            towerArray.get(i).setButtonStatus(false);
            towerArray.get(i).resetImage();
        }
        for(int i=0;i<barrackObjArray.size();i++){
            barrackObjArray.get(i).setButtonStatus(false);
            barrackObjArray.get(i).resetImage();
            if(barrackObjArray.get(i).tv5 != null){
                ViewGroup barrackViewParent = (ViewGroup) barrackObjArray.get(i).tv5.getParent();
                if(barrackViewParent != null){
                    barrackViewParent.removeView(barrackObjArray.get(i).tv5);
                }
            }
        }

        for(int i=0;i<enemyUnitArchive.size();i++){
            enemyUnitArchive.get(i).setButtonStatus(false);
            enemyUnitArchive.get(i).resetSelectStatus();
        }
        for (int i=0;i<allyUnitArchive.size();i++){
            allyUnitArchive.get(i).setButtonStatus(false);
            allyUnitArchive.get(i).resetSelectStatus();
        }

        for(int i=0;i<FirstLevelObjArray.size();i++){
            FirstLevelObjArray.get(i).setButtonStatus(false);
            FirstLevelObjArray.get(i).resetImage();
        }
    }

    // selected 1: the unit is an ally, 2: the unit is an enemy; clears every target pointing at it
    public void towerBulletRemover(mobileObject unit, int bullet_index, int selected){
        if(selected == 1){
            for(int i=0;i<towerArray.size();i++){
                // getCurTarget().x is an index into allyUnitArchive; the x < bullet_index check
                // keeps get() from reading past the entries being considered, and the == test
                // matches by identity, so only the exact removed unit's watchers lose their
                // target.
                if(towerArray.get(i).getCurTarget() != null && towerArray.get(i).getCurTarget().x < bullet_index && allyUnitArchive.get(towerArray.get(i).getCurTarget().x) == unit){
                    towerArray.get(i).resetTarget();
                }
            }
            // Only the enemy fortress can be aiming at an ally unit, so myFortress is not checked
            // in this branch.
            if(yourFortress != null && yourFortress.getCurTarget() != null && yourFortress.getCurTarget().x < bullet_index
                    && allyUnitArchive.get(yourFortress.getCurTarget().x) == unit){
                yourFortress.resetTarget();
            }
            for(int i=0;i<enemyUnitArchive.size();i++) {
                if (enemyUnitArchive.get(i).getCurTarget() != null && enemyUnitArchive.get(i).getCurTarget().x < bullet_index && allyUnitArchive.get(enemyUnitArchive.get(i).getCurTarget().x) == unit) {
                    enemyUnitArchive.get(i).resetTarget();
                }
            }
        }
        else if(selected == 2){
            // Same sweep as above, but here the target index points into enemyUnitArchive, so the
            // list passed to get() must match selected or the identity test compares the wrong
            // unit.
            for(int i=0;i<towerArray.size();i++){
                if(towerArray.get(i).getCurTarget() != null && towerArray.get(i).getCurTarget().x < bullet_index && enemyUnitArchive.get(towerArray.get(i).getCurTarget().x) == unit){
                    towerArray.get(i).resetTarget();
                }
            }
            // Only the player's fortress can be aiming at an enemy unit, so yourFortress is not
            // checked in this branch.
            if(myFortress != null && myFortress.getCurTarget() != null && myFortress.getCurTarget().x < bullet_index && enemyUnitArchive.get(myFortress.getCurTarget().x) == unit){
                myFortress.resetTarget();
            }
            for(int i=0;i<allyUnitArchive.size();i++){
                if(allyUnitArchive.get(i).getCurTarget() != null && allyUnitArchive.get(i).getCurTarget().x < bullet_index && enemyUnitArchive.get(allyUnitArchive.get(i).getCurTarget().x) == unit){
                    allyUnitArchive.get(i).resetTarget();
                }
            }
        }
    }

    // sends message 5 with the object type and index to the handler after a short delay
    public void ActiveInterfaceRemover(int sel, int i){
        // The Runnable captures sel and i by value, so each delayed call reports the object type
        // and index it was given, even if the caller's variables change in the meantime.
        class OneShotTask implements Runnable {
            int m_sel;
            int m_i;
            OneShotTask(int sel, int i){
                this.m_sel = sel;
                this.m_i = i;
            }
            public void run() {
                Message msg = messageHandler.obtainMessage();
                Bundle bundle1 = new Bundle();
                bundle1.putInt("Object", m_sel);
                bundle1.putInt("Index", m_i);
                msg.what = 5;
                msg.setData(bundle1);
                // dispatchMessage handles the message right away inside run(). Because run() is
                // posted to the same handler, this happens on the handler's thread after the 200
                // ms delay.
                messageHandler.dispatchMessage(msg);

            }
        }

        Runnable r = new OneShotTask(sel, i);
        // The 200 ms delay lets the current interaction finish before message 5 is handled.
        messageHandler.postDelayed(r, 200);
        return;
    }

    public void clickDisable(){
        barrackBuild.setEnabled(false);
        beastBuild.setEnabled(false);
        academyBuild.setEnabled(false);
        saveIcon.setEnabled(false);

        // onBackEnable goes together with the buttons, so back presses are blocked while clicks
        // are disabled and allowed again by clickEnable.
        onBackEnable = false;
        for(int i=0;i<allyUnitArchive.size();i++){
            allyUnitArchive.get(i).unitButton.setEnabled(false);
        }
        for(int i=0;i<enemyUnitArchive.size();i++){
            enemyUnitArchive.get(i).unitButton.setEnabled(false);
        }
        for(int i=0;i<barrackObjArray.size();i++){
            barrackObjArray.get(i).barrackButton.setEnabled(false);
        }
        for(int i=0;i<towerArray.size();i++){
            towerArray.get(i).fortressButton.setEnabled(false);
        }
        for(int i=0;i<FirstLevelObjArray.size();i++){
            FirstLevelObjArray.get(i).enemyButton.setEnabled(false);
        }
        if(myFortress != null){
            myFortress.fortressButton.setEnabled(false);
        }
        if(yourFortress != null){
            yourFortress.fortressButton.setEnabled(false);
        }

    }

    public void clickEnable(){
        barrackBuild.setEnabled(true);
        beastBuild.setEnabled(true);
        academyBuild.setEnabled(true);
        saveIcon.setEnabled(true);

        onBackEnable = true;
        for(int i=0;i<allyUnitArchive.size();i++){
            allyUnitArchive.get(i).unitButton.setEnabled(true);
        }
        for(int i=0;i<enemyUnitArchive.size();i++){
            enemyUnitArchive.get(i).unitButton.setEnabled(true);
        }
        for(int i=0;i<barrackObjArray.size();i++){
            barrackObjArray.get(i).barrackButton.setEnabled(true);
        }
        for(int i=0;i<towerArray.size();i++){
            towerArray.get(i).fortressButton.setEnabled(true);
        }
        for(int i=0;i<FirstLevelObjArray.size();i++){
            FirstLevelObjArray.get(i).enemyButton.setEnabled(true);
        }
        if(myFortress != null){
            myFortress.fortressButton.setEnabled(true);
        }
        if(yourFortress != null){
            yourFortress.fortressButton.setEnabled(true);
        }

    }

    void OverWritePrompt(){
        Button slotA;Button slotB;Button slotC;Button slotD;Button closeBtn;
        // Each slot's button id depends on its save flag: true selects 6101, 6102, 6013 or 6014,
        // false selects 6104 to 6107. ExitOverWrite and saveFile must use the same mapping, or
        // findViewById returns a different button or null.
        if(fileSaveFlagA){slotA = findViewById(6101);}else{slotA = findViewById(6104);  }
        if(fileSaveFlagB){slotB = findViewById(6102);}else{slotB = findViewById(6105);  }
        if(fileSaveFlagC){slotC = findViewById(6013);}else{slotC = findViewById(6106);  }
        if(fileSaveFlagD){slotD = findViewById(6014);}else{slotD = findViewById(6107);  }
        closeBtn = findViewById(6017);
        // The slots and the close button stop taking clicks, which keeps the prompt modal until
        // ExitOverWrite turns them back on.
        slotA.setClickable(false);
        slotB.setClickable(false);
        slotC.setClickable(false);
        slotD.setClickable(false);
        closeBtn.setClickable(false);
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/newrocker.ttf");

        Typeface custom_font_b = Typeface.createFromAsset(getAssets(), "fonts/caveat_regular.ttf");

        TextView OverWrite = new TextView(this.mainView.getContext());
        OverWrite.setText("OverWrite?");
        // Ids 6019, 6020 and 6021 are how ExitOverWrite finds these views again, so they must stay
        // unique within mainView.
        OverWrite.setId(6019);
        OverWrite.setTextColor(Color.parseColor("#dee8ea"));
        OverWrite.setTextSize(OWFont);
        OverWrite.setX(OverWritePromptX);
        OverWrite.setY(OverWritePromptY);
        OverWrite.setTypeface(custom_font);
        ConstraintLayout.LayoutParams overwrite_params = new ConstraintLayout.LayoutParams((int)OverWritePromptWidth,  (int)OverWritePromptHeight);
        this.mainView.addView(OverWrite, overwrite_params);


        ConstraintLayout.LayoutParams btn_yes_params = new ConstraintLayout.LayoutParams ((int)OverWriteYesWidth, (int)OverWriteYesHeight);
        Button yesBtn = new Button(this.mainView.getContext());
        yesBtn.setText("Yes");
        yesBtn.setId(6020);
        yesBtn.setTextSize(OWFont);
        yesBtn.setX(OverWriteYesX);
        yesBtn.setY(OverWriteYesY);
        // 17 is Gravity.CENTER.
        yesBtn.setGravity(17);
        yesBtn.setBackgroundResource(R.drawable.button_bg);
        // Yes and No share the building_btn listener, which tells them apart by id.
        yesBtn.setOnClickListener(building_btn);
        yesBtn.setTypeface(custom_font_b);
        this.mainView.addView(yesBtn, btn_yes_params);

        ConstraintLayout.LayoutParams btn_no_params = new ConstraintLayout.LayoutParams ((int)OverWriteNoWidth, (int)OverWriteNoHeight);
        Button noBtn = new Button(this.mainView.getContext());
        noBtn.setText("No");
        noBtn.setId(6021);
        noBtn.setTextSize(OWFont);
        noBtn.setX(OverWriteNoX);
        noBtn.setY(OverWriteNoY);
        noBtn.setGravity(17);
        noBtn.setBackgroundResource(R.drawable.button_bg);
        noBtn.setOnClickListener(building_btn);
        noBtn.setTypeface(custom_font_b);
        this.mainView.addView(noBtn, btn_no_params);


    }

    void ExitOverWrite(){
        Button yesBtn = findViewById(6020);
        Button noBtn = findViewById(6021);
        TextView OverWrite = findViewById(6019);
        // All three prompt views are removed through the Yes button's parent, which works because
        // OverWritePrompt adds all of them to mainView.
        ViewGroup btnviewparent = (ViewGroup) yesBtn.getParent();
        if (btnviewparent != null)
        {
            btnviewparent.removeView(yesBtn);
            btnviewparent.removeView(noBtn);
            btnviewparent.removeView(OverWrite);
        }
        Button slotA;Button slotB;Button slotC;Button slotD;Button closeBtn;
        // Same flag-to-id mapping as in OverWritePrompt, so the buttons made unclickable there are
        // the ones re-enabled here.
        if(fileSaveFlagA){slotA = findViewById(6101);}else{slotA = findViewById(6104);  }
        if(fileSaveFlagB){slotB = findViewById(6102);}else{slotB = findViewById(6105);  }
        if(fileSaveFlagC){slotC = findViewById(6013);}else{slotC = findViewById(6106);  }
        if(fileSaveFlagD){slotD = findViewById(6014);}else{slotD = findViewById(6107);  }
        closeBtn = findViewById(6017);
        slotA.setClickable(true);
        slotB.setClickable(true);
        slotC.setClickable(true);
        slotD.setClickable(true);
        closeBtn.setClickable(true);
        return;

    }

    void ApplyOverWrite(){
        // Only slots 1 to 4 are written; any other value saves nothing, but the prompt is still
        // closed.
        if(OverWriteSel == 1){
            saveFile(1, "overwrite");
        }else if(OverWriteSel == 2){
            saveFile(2, "overwrite");
        }else if(OverWriteSel == 3){
            saveFile(3, "overwrite");
        }else if(OverWriteSel == 4){
            saveFile(4, "overwrite");
        }
        ExitOverWrite();

    }

    void saveFile(int select, String mode){
        Date timeNow = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("d-MMM-yyyy,HH:mm:ss");
        String        formattedDate = df.format(timeNow);
        String caption ="";
        // Every stage_level other than 1 to 4 gets the Level5 caption. The caption is the stage
        // and the save time (day-month-year, then hours:minutes:seconds) joined by commas, and
        // getFileName shows it on the slot button.
        if(stage_level == 1){caption = "Level1,"+formattedDate;}
        else if(stage_level == 2){caption = "Level2,"+formattedDate;}
        else if(stage_level == 3){caption = "Level3,"+formattedDate;}
        else if(stage_level == 4){caption = "Level4,"+formattedDate;}
        else {caption = "Level5,"+formattedDate;}

        String filename = "";
        if(select == 1){
            filename = "save_file1";
        }else if(select == 2){
            filename = "save_file2";
        }else if(select == 3){
            filename = "save_file3";
        }else if(select == 4){
            filename = "save_file4";
        }
        // Each slot is its own SharedPreferences file, so saving to one slot leaves the others as
        // they were.
        SharedPreferences sharedPref = this.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("name", caption);
        editor.putInt("level", stage_level);

        editor.putFloat("globalOffsetX", globalOffsetX);
        editor.putFloat("globalOffsetY", globalOffsetY);
        editor.putInt("goldIncCount", goldIncCount);
        editor.putInt("soldierIncCount", soldierIncCount);
        editor.putInt("beastIncCount", beastIncCount);
        editor.putInt("golemIncCount", golemIncCount);
        editor.putInt("skeletonIncCount", skeletonIncCount);
        editor.putInt("lichIncCount", lichIncCount);
        editor.putInt("trollIncCount", trollIncCount);
        editor.putInt("darkLordIncCount", darkLordIncCount);
        editor.putInt("enemyBuildingIncCount", enemyBuildingIncCount);

        editor.putLong("gold", gold);

        Gson gson = new Gson();


        List<String> allyList = new ArrayList<String>();
        for(int i=0;i<allyUnitArchive.size();i++){
            String unitdata = allyUnitArchive.get(i).JsonSerialize();
            allyList.add(unitdata);
        }
        // Each unit is serialized to its own string first, and that list of strings is then
        // encoded as one JSON array under a single key.
        String unit_i = gson.toJson(allyList);

        editor.putString("allyUnitArchive", unit_i);
        List<String> enemyList = new ArrayList<String>();
        for(int i=0;i<enemyUnitArchive.size();i++){
            String unitdata = enemyUnitArchive.get(i).JsonSerialize();
            enemyList.add(unitdata);
        }

        String enemy_i = gson.toJson(enemyList);
        editor.putString("enemyUnitArchive", enemy_i);




        int barrackArraySize = barrackObjArray.size();
        // Barracks are stored under indexed keys such as barrackObjArray0 and barrackObjArray1,
        // and the count is saved as well so a loader knows how many keys to read.
        editor.putInt("barrackArraySize", barrackArraySize);
        for(int i=0;i<barrackObjArray.size();i++){
            // The serialized barrack string is passed through gson.toJson again, so it is stored
            // as a quoted JSON string and must be decoded twice when read back.
            String data = gson.toJson(barrackObjArray.get(i).JsonSerialize());
            editor.putString("barrackObjArray"+Integer.toString(i), data);
        }

        String my_fortress = gson.toJson(myFortress.JsonSerialize());
        editor.putString("myFortress", my_fortress);
        String your_fortress = gson.toJson(yourFortress.JsonSerialize());
        editor.putString("yourFortress", your_fortress);

        List<String> list = new ArrayList<String>();
        for(int i=0;i<towerArray.size();i++){
            String towerSerialise = towerArray.get(i).JsonSerialize();
            list.add(towerSerialise);
        }
        String tower_i = gson.toJson(list);

        editor.putString("towerArray", tower_i);

        List<String> firstlist = new ArrayList<String>();
        for(int i=0;i<FirstLevelObjArray.size();i++){
            String firstlevelSerialise = FirstLevelObjArray.get(i).JsonSerialize();
            firstlist.add(firstlevelSerialise);
        }
        String firstlevel_i = gson.toJson(firstlist);

        editor.putString("FirstLevelObjArray", firstlevel_i);


        // apply() writes to memory at once and to disk in the background; getFileName below
        // already sees the new name.
        editor.apply();
        // The mode picks the button id to update: new uses the 61xx ids of a slot whose flag is
        // true, overwrite uses 6104 to 6107. This matches the flag mapping in OverWritePrompt.
        if(mode.equals("new")){
            if(select == 1){Button slotBtn = findViewById(6101); slotBtn.setText(getFileName(1));}
            else if(select == 2){Button slotBtn = findViewById(6102); slotBtn.setText(getFileName(2));}
            else if(select == 3){Button slotBtn = findViewById(6013); slotBtn.setText(getFileName(3));}
            else if(select == 4){Button slotBtn = findViewById(6014); slotBtn.setText(getFileName(4));}
        }else if(mode.equals("overwrite")){
            if(select == 1){Button slotBtn = findViewById(6104); slotBtn.setText(getFileName(1));}
            else if(select == 2){Button slotBtn = findViewById(6105); slotBtn.setText(getFileName(2));}
            else if(select == 3){Button slotBtn = findViewById(6106); slotBtn.setText(getFileName(3));}
            else if(select == 4){Button slotBtn = findViewById(6107); slotBtn.setText(getFileName(4));}

        }
    }

    public String getFileName(int select){
        String ret = null;
        if(select == 1){
            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("save_file1", Context.MODE_PRIVATE);
            // A slot that has never been saved returns "empty".
            ret = sharedPref.getString("name", "empty");
        }else if(select == 2){
            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("save_file2", Context.MODE_PRIVATE);
            ret = sharedPref.getString("name", "empty");
        }else if(select == 3){
            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("save_file3", Context.MODE_PRIVATE);
            ret = sharedPref.getString("name", "empty");
        }else{
            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("save_file4", Context.MODE_PRIVATE);
            ret = sharedPref.getString("name", "empty");
        }
        return ret;
    }

    // returns false when the rectangle (bx1, by1)-(bx2, by2) overlaps the fortress or a barrack
    public boolean SpaceCheck(float bx1, float by1, float bx2, float by2){
        // The fortress uses only 80% of its frame as its footprint. Comparisons use <= and >=, so
        // a rectangle that only touches an edge still counts as overlapping. For example, with the
        // fortress at x=100 and fortressFrameX=200, x from 100 to 260 is blocked.
        if((myFortressPosX <= bx2) && (myFortressPosX + fortressFrameX*0.8) >= bx1 && myFortressPosY <= by2 && (myFortressPosY + (fortressFrameY*0.8)) >= by1){
            return false;
        }

        for(int i=0;i<barrackObjArray.size();i++){
            // Barracks use their full frame at the scaled position, so new buildings cannot touch
            // them either.
            if(barrackObjArray.get(i).scaledPosX() <= bx2 && (barrackObjArray.get(i).scaledPosX() + barrackFrameX) >= bx1 && barrackObjArray.get(i).scaledPosY() <= by2 && (barrackObjArray.get(i).scaledPosY() + barrackFrameY) >= by1){
                return false;
            }
        }
        return true;
    }

}
