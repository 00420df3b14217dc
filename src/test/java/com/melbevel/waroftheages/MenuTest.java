/*
 * Checks the menu activity and the hand-off from it to battles. The tests launch MainActivity as
 * the launcher does and tap menu ids. They check the menu's buttons, background, music and level
 * list, that each level opens a stage with its own gold, enemy tower levels and first enemy
 * building, that the tutorial shows its dialogs, and that exit ends the process with status 0.
 */
package com.melbevel.waroftheages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ImageButton;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MenuTest extends GameTestBase {

    @Test
    public void startLevelOneOpensTheBattle() {
        MainActivity menu = launch();
        // Ids 11 to 14 are the menu's image buttons. Tapping 12 and then 1 opens level 1.
        for (int id = 11; id <= 14; id++) assertTrue(menu.findViewById(id) instanceof ImageButton);
        tap(12);
        tap(1);
        GameEngine1 game = (GameEngine1) controller.get();
        assertEquals(1, game.getIntent().getIntExtra("globalLevel", -1));
        assertNotNull(game.myFortress);
        assertNotNull(game.yourFortress);
        assertEquals(6, game.towerArray.size());
        assertEquals(500, game.gold);
    }

    @Test
    public void menuShowsItsBackgroundAndPlaysMusicWhileShown() throws InterruptedException {
        // Clearing the frame first means the wait below can only succeed on a frame drawn after
        // this launch.
        DisplayShadow.lastFrame = null;
        MainActivity menu = launch();
        assertNotNull(menu.mainView.getBackground());
        // Polls for up to 2 s (200 × 10 ms) for a frame to be drawn.
        for (int i = 0; i < 200 && DisplayShadow.lastFrame == null; i++) Thread.sleep(10);
        assertNotNull(DisplayShadow.lastFrame);
        assertTrue(menu.mediaPlayer.isPlaying() && menu.mediaPlayer.isLooping());
        controller.pause();
        assertFalse(menu.mediaPlayer.isPlaying());
        controller.resume();
        assertTrue(menu.mediaPlayer.isPlaying());
    }

    @Test
    public void startListsTheLevelsAndXPutsThemAway() {
        launch();
        tap(12);
        String[] names = {"Level 1: Plain Azul", "Level 2: Volcano", "Level 3: Crystal Palace", "Level 4: Grand Desert", "Level 5: Arcanium"};
        for (int id = 1; id <= 5; id++) assertEquals(names[id - 1], text(id));
        assertEquals("X", text(6));
        // While the level list is open, buttons 12 and 13 are disabled. X, id 6, removes ids 1 to
        // 6 and enables them again.
        assertFalse(view(12).isClickable() || view(13).isClickable());
        tap(6);
        for (int id = 1; id <= 6; id++) assertNull(view(id));
        assertTrue(view(12).isClickable() && view(13).isClickable());
    }

    @Test
    public void eachLevelOpensItsOwnStage() {
        // The arrays are indexed by level − 1. Enemy tower levels are joined in towerArray order
        // for towers tagged 2, so level 4 reads 1, 2, 1.
        long[] gold = {500, 500, 650, 800, 1000};
        String[] enemyTowerLevels = {"111", "111", "111", "121", "212"};
        int[] firstBuildingTick = {200, 200, 100, 200, 100};
        int[] firstBuildingLevel = {1, 1, 2, 1, 2};
        for (int level = 1; level <= 5; level++) {
            GameEngine1 game = battle(level);
            assertEquals(level, game.stage_level);
            assertEquals(gold[level - 1], game.gold);
            StringBuilder towers = new StringBuilder();
            for (GameEngine1.Fortress tower : game.towerArray) if (tower.tag == 2) towers.append(tower.BuildingLevel);
            assertEquals(enemyTowerLevels[level - 1], towers.toString());
            assertTrue(game.FirstLevelObjArray.isEmpty());
            // Sets the counter one tick short of that level's first enemy building: 199 for level
            // 1 and 99 for level 3.
            game.enemyBuildingIncCount = firstBuildingTick[level - 1] - 1;
            tick(game, 1);
            assertEquals(firstBuildingLevel[level - 1], game.FirstLevelObjArray.get(0).getBuildingLevel());
            // Each battle is destroyed so that the next pass launches a fresh menu. close handles
            // the last one.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void tutorialWelcomesInstructsAndExplainsItsIcons() {
        GameEngine1 game = tutorial();
        assertEquals(0, game.getIntent().getIntExtra("globalLevel", -1));
        // The tutorial runs with globalLevel 0 and starts with four enemy buildings already
        // placed.
        assertEquals(4, game.FirstLevelObjArray.size());
        AlertDialog welcome = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Welcome to War of Kingdoms!", shadowOf(welcome).getTitle());
        // The welcome's positive button posts its work, and follow runs it so that the
        // instructions dialog shows.
        welcome.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow();
        assertEquals("Instructions", title());
        String[] tips = {"Gold", "Upkeep", "Population"};
        for (int id = 9500; id <= 9502; id++) {
            tap(id);
            assertEquals(tips[id - 9500], title());
        }
        // Each icon from 9510 to 9517 opens a new dialog and disables its own view.
        for (int id = 9510; id <= 9517; id++) {
            Dialog before = ShadowDialog.getLatestDialog();
            tap(id);
            assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
            assertFalse(view(id).isEnabled());
        }
    }

    @Test
    public void exitClosesTheApp() {
        MainActivity menu = launch();
        SecurityManager system = System.getSecurityManager();
        // Makes System.exit throw with its status instead of ending the JVM. checkPermission is
        // emptied so that the old manager can be restored below.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
            @Override public void checkPermission(Permission permission) {}
        });
        try {
            tap(14);
            fail("the app did not exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Restores the manager even if no exit happened, so that later tests can exit
            // normally.
            System.setSecurityManager(system);
        }
        assertTrue(menu.isFinishing());
    }

    /**
     * Fails unless the latest dialog is showing, and assumes that it is an AlertDialog.
     */
    private static String title() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return shadowOf((AlertDialog) dialog).getTitle().toString();
    }
}
