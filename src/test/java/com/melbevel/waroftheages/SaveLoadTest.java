/*
 * Checks saving from a battle and loading through the menu, with slots kept in SharedPreferences
 * files read back through slot. Saving opens panel 5922, where an empty slot saves at once and a
 * used slot asks before overwriting. Loading launches the menu again, opens panel 13 and starts a
 * GameEngine1 built from the slot. The battle's buildings, towers, fortresses, units and enemy
 * buildings must match, reduced to the strings that state builds.
 */
package com.melbevel.waroftheages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SaveLoadTest extends GameTestBase {

    @Test
    public void saveToAnEmptySlotThenOverwriteOrKeepIt() {
        GameEngine1 game = battle(1);
        // Saving to empty slot 1 renames its view to "Level1," followed by a timestamp.
        tap(5922);
        assertEquals("Empty Slot 1", text(6101));
        tap(6101);
        String name = text(6101);
        assertTrue(name, name.startsWith("Level1,"));
        // Closing the panel with 6017 resumes the loop. The loop is paused again so that the test
        // keeps control.
        tap(6017);
        assertNull(view(6101));
        assertTrue(game.gameView.isPlaying);
        game.gameView.pause();

        tap(5922);
        // Once saved, slot 1 shows in view 6104, and tapping it opens confirmation 6019.
        assertEquals(name, text(6104));
        game.gold = 123;
        tap(6104);
        assertNotNull(view(6019));
        // Declining with 6021 keeps the stored 500 gold. Confirming with 6020 writes the new 123.
        tap(6021);
        assertNull(view(6019));
        assertEquals(500, slot(1).getLong("gold", 0));
        tap(6104);
        tap(6020);
        assertNull(view(6019));
        assertEquals(123, slot(1).getLong("gold", 0));
    }

    @Test
    public void aTowerShotRestoredWithoutAnImageStillSaves() {
        GameEngine1 game = battle(1);
        GameEngine1.Fortress tower = game.towerArray.get(0);
        GameEngine1.FortressJsonHolder shot = tower.JsonSerialize();
        // A saved shot whose image matched none of the tower's names.
        shot.m_bullet_exist = true;
        shot.m_bullet_image = "";
        tower.JsonDeserialize(shot);
        tap(5922);
        tap(6101);
        // The save still succeeds and writes the slot's name.
        assertTrue(text(6101).startsWith("Level1,"));
    }

    @Test
    public void loadPanelShowsSavedAndEmptySlots() {
        launch();
        // Commits a name into slot 2 before the panel reads it. Slots 1, 3 and 4 stay empty.
        slot(2).edit().putString("name", "Level3,01-02-2026 10:00:00").commit();
        tap(13);
        assertEquals("Level3,01-02-2026 10:00:00", text(22));
        assertEquals("Empty Slot 1", text(31));
        assertEquals("Empty Slot 3", text(33));
        assertEquals("Empty Slot 4", text(34));
        // Tapping 37 removes the panel and enables the menu button 12 again.
        tap(37);
        assertNull(view(22));
        assertNull(view(31));
        assertNull(view(37));
        assertTrue(view(12).isClickable());
    }

    @Test
    public void savedBattleLoadsBackThroughTheMenu() {
        GameEngine1 game = battle(1);
        game.gold = 5000;
        placeOneOfEach(game);
        assertEquals(3, game.barrackObjArray.size());
        // The barrack is upgraded so that a level above 1 must survive the round trip.
        game.barrackObjArray.get(0).barrackButton.performClick();
        game.barrackObjArray.get(0).tv5.performClick();
        game.soldierIncCount = 399;
        game.beastIncCount = 599;
        game.golemIncCount = 699;
        game.enemyBuildingIncCount = 199;
        tick(game, 1);
        game.skeletonIncCount = 499;
        tick(game, 1);
        // Damaging the tower and setting the gold counter to 5 give values that differ from a new
        // battle's.
        game.towerArray.get(0).getDamage(300);
        game.goldIncCount = 5;
        assertEquals(3, game.allyUnitArchive.size());
        assertEquals(1, game.enemyUnitArchive.size());
        assertEquals(1, game.FirstLevelObjArray.size());

        tap(5922);
        tap(6101);
        long gold = game.gold;
        // The counters are read right after the save, so they are the values stored in the slot.
        int goldTicks = game.goldIncCount, buildingTicks = game.enemyBuildingIncCount, soldierTicks = game.soldierIncCount;
        List<String> saved = state(game);
        tap(6017);

        controller.pause().stop().destroy();
        launch();
        tap(13);
        tap(21);
        // Tapping 21 asks for confirmation 50. Tapping 52 declines it and enables slot 21 again,
        // and tapping 51 then loads.
        tap(52);
        assertNull(view(50));
        assertTrue(view(21).isClickable());
        tap(21);
        tap(51);
        GameEngine1 loaded = (GameEngine1) controller.get();
        loaded.gameView.pause();
        assertTrue(loaded.getIntent().getBooleanExtra("IsLoaded", false));
        assertEquals(gold, loaded.gold);
        // The loaded battle's render loop may have ticked once or twice before it was stopped.
        assertEquals(goldTicks, loaded.getIntent().getIntExtra("goldIncCount", -1));
        // Counters can only have grown since the save, so they are compared with at least, not
        // equal.
        assertTrue(loaded.goldIncCount >= goldTicks && loaded.soldierIncCount >= soldierTicks);
        assertTrue(loaded.enemyBuildingIncCount >= buildingTicks);
        assertEquals(saved, state(loaded));
    }

    /** What a battle holds: buildings with their levels, towers, fortresses, units, enemy buildings. */
    private static List<String> state(GameEngine1 game) {
        List<String> state = new ArrayList<>();
        // Buildings, towers and units are listed in array order. Equal lists therefore also mean
        // the same order after loading.
        for (GameEngine1.barrackObject b : game.barrackObjArray) state.add(b.getType() + " " + b.BuildingLevel + " " + b.health);
        for (GameEngine1.Fortress t : game.towerArray) state.add("tower " + t.tag + " " + t.BuildingLevel + " " + t.getHealth());
        state.add("fortresses " + game.myFortress.getHealth() + " " + game.yourFortress.getHealth());
        for (GameEngine1.soldierObject u : game.allyUnitArchive) state.add("ally " + u.JsonSerialize().mm_name);
        for (GameEngine1.skeletonObject u : game.enemyUnitArchive) state.add("enemy " + u.JsonSerialize().mm_name);
        for (GameEngine1.FirstLevel e : game.FirstLevelObjArray) state.add("enemy building " + e.getBuildingLevel());
        assertFalse(state.isEmpty());
        return state;
    }
}
