/*
 * Drives the tutorial and level-1 battles through the helpers in GameTestBase, with the render
 * thread paused so only the test moves the game on. Each test places buildings by tapping view ids
 * and sending one move event, sets the engine's countdown fields one tick short of where the
 * assertions expect something to happen, and then advances with tick. Positions, healths and
 * counters written between ticks stay as written until the next tick, which is how units are put
 * in or out of reach. tap also runs posted work and follows any activity a tap starts, so the
 * end-of-battle checks can see the return to the menu.
 */
package com.melbevel.waroftheages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class BattleTest extends GameTestBase {

    @Test
    public void eachBuildIconShowsItsTipThenPlacesAndCharges() {
        // The tutorial is used because an icon's first tap there shows a tip dialog, whose title
        // is checked before the building is placed.
        GameEngine1 game = tutorial();
        String[] tips = {"Build Barrack", "Build Bestiary", "Build Academy"};
        String[] types = {"barrack", "bestiary", "academy"};
        // Costs and spots line up with tips and types by index. Spots are fractions of screen
        // width and length, spread apart so that the three buildings do not overlap.
        long[] costs = {60, 80, 120};
        float[][] spots = {{0.19f, 0.04f}, {0.375f, 0.04f}, {0.375f, 0.355f}};
        for (int icon = 1; icon <= 3; icon++) {
            // This first tap only raises the tip. place then dismisses any tip still showing and
            // taps the icon again before dragging and confirming.
            tap(icon);
            assertEquals(tips[icon - 1], shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
            // Gold is read after the tip and before placing, so the check below measures only this
            // building's charge, for example 60 for the barrack.
            long gold = game.gold;
            place(game, icon, spots[icon - 1][0], spots[icon - 1][1]);
            assertEquals(icon, game.barrackObjArray.size());
            assertEquals(types[icon - 1], game.barrackObjArray.get(icon - 1).getType());
            assertEquals(gold - costs[icon - 1], game.gold);
            // Upkeep rises by one per building, so it equals the icon number after each pass.
            assertEquals(icon, game.upkeepCnt);
        }
    }

    @Test
    public void buildingIsRefusedWithItsReason() {
        GameEngine1 game = battle(1);
        place(game, 1, 0.19f, 0.04f);
        // A second barrack only 0.035 of the width from the first is refused as overlapping.
        place(game, 1, 0.225f, 0.085f);
        assertEquals("More Space Required!", game.errMsgText.getText().toString());
        // An x of 0.75 of the width lies outside the area where building is allowed.
        place(game, 2, 0.75f, 0.04f);
        assertEquals("Outside of Boundary!", game.errMsgText.getText().toString());
        // Picking an icon and then tapping 4 clears the barrack ghost, so the tap on 5 that would
        // confirm places nothing.
        tap(1);
        tap(4);
        assertFalse(game.barrackDraw);
        tap(5);
        assertEquals(1, game.barrackObjArray.size());
        // 70 gold is below the bestiary's 80, so the ghost never appears.
        game.gold = 70;
        tap(2);
        assertEquals("Insufficient Gold!", game.errMsgText.getText().toString());
        assertFalse(game.bestiaryDraw);
        game.gold = 500;
        // Even with enough gold, an upkeep already at its limit refuses the academy.
        game.upkeepCnt = game.upkeepLimit;
        tap(3);
        assertEquals("Maximum Upkeep Exceeded!", game.errMsgText.getText().toString());
        assertFalse(game.academyDraw);
        // None of the refused attempts added a building or took any gold.
        assertEquals(1, game.barrackObjArray.size());
        assertEquals(500, game.gold);
    }

    @Test
    public void buildingsTrainUnitsByLevelWithinThePopulationLimitAndGoldRises() {
        GameEngine1 game = battle(1);
        // 1000 covers the three buildings (60 + 80 + 120 = 260) and the upgrade below.
        game.gold = 1000;
        placeOneOfEach(game);
        // Each counter is set one tick short of its trigger, so one tick trains one unit per
        // building, and the gold counter at 24 adds exactly 1 gold.
        game.soldierIncCount = 399;
        game.beastIncCount = 599;
        game.golemIncCount = 699;
        game.goldIncCount = 24;
        long gold = game.gold;
        tick(game, 1);
        assertEquals(gold + 1, game.gold);
        // Names follow the order of the archive: barrack, bestiary, then academy.
        assertEquals("footman minotaur golem", names(game));
        GameEngine1.barrackObject barrack = game.barrackObjArray.get(0);
        // Opening the barrack's panel creates its first upgrade view, tv5, and clicking that
        // raises the level.
        barrack.barrackButton.performClick();
        barrack.tv5.performClick();
        assertEquals(2, barrack.BuildingLevel);
        game.soldierIncCount = 399;
        tick(game, 1);
        // At level 2 the barrack trains a knight instead of a footman.
        assertEquals("footman minotaur golem knight", names(game));

        // With the population count at its limit, the primed barrack adds nothing and the archive
        // stays at 4.
        game.allyPopulationCnt = game.populationLimit;
        game.soldierIncCount = 399;
        tick(game, 1);
        assertEquals(4, game.allyUnitArchive.size());
    }

    @Test
    public void upgradesSpendGoldAndTappedThingsShowTheirPanel() {
        GameEngine1 game = battle(1);
        game.gold = 1000;
        place(game, 1, 0.19f, 0.04f);
        GameEngine1.barrackObject barrack = game.barrackObjArray.get(0);
        barrack.barrackButton.performClick();
        View firstUpgrade = barrack.tv5;
        assertNotNull(firstUpgrade.getParent());
        firstUpgrade.performClick();
        // Worked: 1000 − 60 (barrack) − 80 (first upgrade) = 860.
        assertEquals(1000 - 60 - 80, game.gold);
        assertEquals(2, barrack.BuildingLevel);
        // Using the upgrade closes the panel and detaches the view, so the panel has to be
        // reopened to get a fresh tv5.
        assertNull(firstUpgrade.getParent());
        barrack.barrackButton.performClick();
        barrack.tv5.performClick();
        assertEquals(3, barrack.BuildingLevel);
        // The second barrack upgrade costs 150, which leaves 710.
        assertEquals(1000 - 60 - 80 - 150, game.gold);

        // Index 0 is an ally tower, as the ally level-2 portrait assigned on upgrade shows.
        GameEngine1.Fortress tower = game.towerArray.get(0);
        tower.fortressButton.performClick();
        assertTrue(tower.buttonClicked);
        tower.tv5.performClick();
        assertEquals(2, tower.BuildingLevel);
        // At level 2 the tower's health becomes 4000, and its upgrade costs another 150, leaving
        // 560.
        assertEquals(4000, tower.getHealth());
        assertEquals("Advanced defense", tower.m_desc);
        assertSame(game.ally_tower_level2_portrait, tower.m_portrait);
        assertEquals(1000 - 60 - 80 - 150 - 150, game.gold);

        GameEngine1.Fortress dead = game.towerArray.get(1);
        // 5000 damage destroys tower 1. Its button stays unclickable after the next tick, so
        // update does not re-enable it.
        dead.getDamage(5000);
        assertFalse(dead.fortressButton.isClickable());
        tick(game, 1);
        assertFalse(dead.fortressButton.isClickable());

        // The enemy building has to exist before the skeleton counter can produce a unit.
        game.enemyBuildingIncCount = 199;
        tick(game, 1);
        game.skeletonIncCount = 499;
        tick(game, 1);
        GameEngine1.FirstLevel den = game.FirstLevelObjArray.get(0);
        // Selecting the enemy building swaps its image to the selected one.
        den.enemyButton.performClick();
        assertSame(game.level1_select, den.firstLevelImage);
        GameEngine1.skeletonObject skeleton = game.enemyUnitArchive.get(0);
        // Tapping the skeleton selects it and clears the building's selection, so only one thing
        // is selected at a time.
        skeleton.unitButton.performClick();
        assertTrue(skeleton.isSelected && skeleton.buttonClicked);
        assertFalse(den.buttonClicked);
        // Any exception thrown by a tick with a selected unit fails the test.
        tick(game, 1);
    }

    @Test
    public void unitsAndTowersFightKillsPayAndEnemyBuildingsKeepTheirSchedule() {
        GameEngine1 game = footmanAndSkeleton();
        assertEquals(1, game.FirstLevelObjArray.size());
        GameEngine1.soldierObject footman = game.allyUnitArchive.get(0);
        GameEngine1.skeletonObject skeleton = game.enemyUnitArchive.get(0);
        // The skeleton sits 5 px past the footman's right edge, at the same height, so the two are
        // in contact at once.
        skeleton.getPos().offsetTo(footman.getPos().right + 5, footman.getPos().top);
        // 30 health lets the footman kill it within a few hits.
        skeleton.m_health = 30;
        boolean paid = false;
        for (int i = 0; i < 300 && !game.enemyUnitArchive.isEmpty(); i++) {
            // If the income counter is at 24 this tick also pays 1 regular gold. That gold is
            // added to the expected value so that only the kill reward is measured: with 440 gold
            // and the counter at 24, the expected value is 441, and a kill should leave 444.
            long gold = game.gold + (game.goldIncCount == 24 ? 1 : 0);
            tick(game, 1);
            // The payment is judged only on the tick the enemy list empties. The loop is capped at
            // 300 ticks.
            if (game.enemyUnitArchive.isEmpty()) paid = game.gold == gold + 3;
        }
        assertTrue(paid);
        assertTrue(footman.getAliveStatus());

        GameEngine1.Fortress tower = game.towerArray.get(0);
        game.skeletonIncCount = 499;
        tick(game, 1);
        skeleton = game.enemyUnitArchive.get(0);
        // 60 px right of tower 0 puts the new skeleton in the tower's reach. The loop runs until
        // its health drops below 500, with a cap of 100 ticks.
        skeleton.getPos().offsetTo(tower.getPosX() + 60, tower.getPosY());
        for (int i = 0; i < 100 && skeleton.getHealth() == 500; i++) tick(game, 1);
        assertTrue(skeleton.getHealth() < 500);

        // One tick short of this counter's trigger, a second enemy building appears.
        game.enemyBuildingIncCount = 1199;
        tick(game, 1);
        assertEquals(2, game.FirstLevelObjArray.size());
    }

    @Test
    public void aUnitDealsNoDamageBeforeItReachesItsTarget() {
        GameEngine1 game = footmanAndSkeleton();
        GameEngine1.soldierObject footman = game.allyUnitArchive.get(0);
        GameEngine1.skeletonObject skeleton = game.enemyUnitArchive.get(0);
        // In sight of the footman, out of the towers' and the fortress's reach.
        GameEngine1.Fortress tower = game.towerArray.get(0);
        // The skeleton is 30% of the screen width left of tower 0, and the footman is a further
        // 10% of the width left of the skeleton.
        skeleton.getPos().offsetTo(tower.getPosX() - game.screenWidth * 0.3f, tower.getPosY());
        footman.getPos().offsetTo(skeleton.getPos().left - game.screenWidth * 0.1f - footman.getPos().width(), tower.getPosY());
        tick(game, 1);
        assertNotNull(footman.getCurTarget());
        float skeletonX = skeleton.getPos().left;
        int ticks = 0;
        // The loop runs until the footman shows either of its attack images. On every tick before
        // that, the skeleton must still have its full 500 health.
        for (; ticks < 300 && footman.getImage() != footman.m_image_attack && footman.getImage() != footman.m_image_attack_inv; ticks++) {
            assertEquals(500, skeleton.getHealth());
            tick(game, 1);
        }
        // More than 6 ticks of approach show that the footman walked the gap before it could hit.
        assertTrue(ticks > 6);
        // Level with the footman, the skeleton walks to meet it as well.
        assertEquals("foot_soldier", skeleton.attackType);
        assertTrue(skeleton.getPos().left < skeletonX);
        // Six more ticks give the footman, now in contact, time to land a hit.
        tick(game, 6);
        assertTrue(skeleton.getHealth() < 500);
    }

    @Test
    public void unitsShootTheirOwnProjectiles() {
        GameEngine1 game = battle(1);
        game.gold = 1000;
        place(game, 3, 0.375f, 0.355f);
        // The academy placed above trains the golem on this tick, and the enemy building appears
        // on the same tick.
        game.golemIncCount = 699;
        game.enemyBuildingIncCount = 199;
        tick(game, 1);
        // No skeleton counter is primed, so the dark lord generated here is the first enemy unit,
        // at index 0.
        game.FirstLevelObjArray.get(0).generateDarkLord();
        GameEngine1.soldierObject golem = game.allyUnitArchive.get(0);
        GameEngine1.skeletonObject darklord = game.enemyUnitArchive.get(0);
        // The golem is set just left of the enemy fortress, so that fortress becomes its target,
        // and the dark lord is 10% of the width right of tower 0.
        golem.getPos().offsetTo(game.yourFortress.getPosX() - golem.getPos().width(), game.yourFortress.getPosY());
        GameEngine1.Fortress tower = game.towerArray.get(0);
        darklord.getPos().offsetTo(tower.getPosX() + game.screenWidth * 0.1f, tower.getPosY());
        // The loop ticks until both units have a live projectile, with a cap of 50 ticks.
        for (int i = 0; i < 50 && (golem.m_bullet == null || darklord.m_bullet == null); i++) tick(game, 1);
        assertEquals("e_fortress", golem.attackType);
        assertEquals("ally_tower", darklord.attackType);
        // Both units shoot an image other than the towers' bullet_1.
        assertTrue(golem.m_bullet.getImage() != game.bullet_1 && darklord.m_bullet.getImage() != game.bullet_1);
    }

    @Test
    public void navArrowsAndSwipesPanWithinBounds() {
        GameEngine1 game = battle(1);
        float x = game.globalCenterX, y = game.globalCenterY;
        // Tapping 9001 raises globalCenterY by 4. The two taps on 9000 bring it back to y and then
        // stop there, because y is a bound. The same holds for x with 9003 and 9002.
        tap(9001);
        assertEquals(y + 4, game.globalCenterY, 0);
        tap(9000);
        tap(9000);
        assertEquals(y, game.globalCenterY, 0);
        tap(9003);
        assertEquals(x + 4, game.globalCenterX, 0);
        tap(9002);
        tap(9002);
        assertEquals(x, game.globalCenterX, 0);

        View down = view(9001);
        // Holding 9001 for 350 ms moves 16, four steps of 4, up from y.
        down.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        down.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(y + 16, game.globalCenterY, 0);

        // The first move only sets a reference point. Dragging left by 1/8 of the width then moves
        // globalCenterX by +4.
        game.gameView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, game.screenWidth * 0.5f, game.screenLength * 0.4f, 0));
        game.gameView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, game.screenWidth * 0.375f, game.screenLength * 0.4f, 0));
        assertEquals(x + 4, game.globalCenterX, 0);
    }

    @Test
    public void pauseStopsTheLoopAndSurvivesLeavingTheApp() {
        GameEngine1 game = battle(1);
        // Restarts the render thread that battle() stopped, so that pausing has a running loop to
        // stop.
        game.gameView.resume();
        // As on a device, a released player throws when it is used again.
        shadowOf(game.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Tapping 5923 stops the loop and shows a panel with "Pause" in view 5926.
        tap(5923);
        assertFalse(game.gameView.isPlaying);
        assertEquals("Pause", text(5926));
        // Leaving and returning to the app must not restart a game the player paused.
        controller.pause().stop();
        controller.start().resume();
        assertFalse(game.gameView.isPlaying);
        // Tapping 5924 removes panel 5925 and resumes both the loop and the music. The music check
        // would throw if the lifecycle calls had left a released player in use.
        tap(5924);
        assertNull(view(5925));
        assertTrue(game.gameView.isPlaying);
        assertTrue(game.mediaPlayer.isPlaying());
    }

    @Test
    public void theStageMusicReleasesThePlayerItReplaces() {
        // Only create runs here, so the player made then can be held before start and resume
        // replace it.
        controller = Robolectric.buildActivity(GameEngine1.class, new Intent().putExtra("globalLevel", 1)).create();
        MediaPlayer first = ((GameEngine1) controller.get()).mediaPlayer;
        controller.start().resume();
        // The first player must be released (END) once the stage's music takes over with a new
        // player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(((GameEngine1) controller.get()).mediaPlayer.isPlaying());
    }

    @Test
    public void exitAsksFirst() {
        GameEngine1 game = battle(1);
        // Back does not leave at once. It opens the panel 5927 that asks first.
        game.onBackPressed();
        assertEquals("Exit Game?", text(5927));
        // Tapping 5929 closes the panel without starting any activity.
        tap(5929);
        assertNull(view(5927));
        assertNull(follow());
        // Tapping 5930 and then 5928 starts MainActivity, which tap follows.
        tap(5930);
        tap(5928);
        assertTrue(controller.get() instanceof MainActivity);
    }

    @Test
    public void destroyingTheEnemyFortressWinsOnce() {
        GameEngine1 game = battle(1);
        endWith(game, game.yourFortress, "YOU HAVE WON!");
    }

    @Test
    public void losingTheFortressLosesOnce() {
        GameEngine1 game = battle(1);
        game.enemyBuildingIncCount = 199;
        tick(game, 1);
        game.skeletonIncCount = 499;
        tick(game, 1);
        // A second skeleton is generated, and the first in the archive is then moved off.
        game.FirstLevelObjArray.get(0).generateSkeleton();
        GameEngine1.skeletonObject far = game.enemyUnitArchive.get(0);
        // 20% of the width right of the player's fortress is out of the skeleton's reach. After
        // three ticks it has walked left, yet the fortress keeps its 6000.
        float x = game.myFortress.getPosX() + game.screenWidth * 0.2f;
        far.getPos().offsetTo(x, game.myFortress.getPosY());
        tick(game, 3);
        assertTrue(far.getPos().left < x);
        assertEquals(6000, game.myFortress.getHealth());
        endWith(game, game.myFortress, "YOU HAVE LOST!");
    }

    /** Level 1 with a barrack's footman and an enemy building's skeleton on the field. */
    private GameEngine1 footmanAndSkeleton() {
        GameEngine1 game = battle(1);
        place(game, 1, 0.19f, 0.04f);
        // The barrack trains a footman on the first tick, and the building appears then too, so
        // the skeleton counter can be primed for the second tick.
        game.soldierIncCount = 399;
        game.enemyBuildingIncCount = 199;
        tick(game, 1);
        game.skeletonIncCount = 499;
        tick(game, 1);
        return game;
    }

    /** Two units come up to a fortress with one hit point left; the battle ends once and returns to the menu. */
    private void endWith(GameEngine1 game, GameEngine1.Fortress fortress, String message) {
        // The enemy fortress needs ally units. Each of the two ticks is primed for a footman.
        if (fortress == game.yourFortress) {
            place(game, 1, 0.19f, 0.04f);
            game.soldierIncCount = 399;
            tick(game, 1);
            game.soldierIncCount = 399;
            tick(game, 1);
        }
        java.util.List<? extends GameEngine1.mobileObject> units = fortress == game.yourFortress ? game.allyUnitArchive : game.enemyUnitArchive;
        for (GameEngine1.mobileObject unit : units) {
            // Allies stand 2% of the width short of the enemy fortress's left edge. Enemy units
            // stand 4% of the width inside the player's fortress.
            float x = fortress == game.yourFortress ? fortress.getPosX() - unit.getPos().width() - game.screenWidth * 0.02f : fortress.getPosX() + game.screenWidth * 0.04f;
            unit.getPos().offsetTo(x, fortress.getPosY());
        }
        // One health means the first hit ends the battle.
        fortress.m_health = 1;
        // Ticks until the message appears, with a cap of 300. Twenty more ticks and 300 ms then
        // show that it is not added a second time.
        for (int i = 0; i < 300 && count(game, message) == 0; i++) tick(game, 1);
        tick(game, 20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, count(game, message));
        // Back is disabled once the battle is over.
        assertFalse(game.onBackEnable);
        // After 5 s exactly one activity has started and the battle is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotNull(shadowOf(game).getNextStartedActivity());
        assertNull(shadowOf(game).getNextStartedActivity());
        assertTrue(game.isFinishing());
    }

    /**
     * Only the direct children of mainView are checked, so a message nested deeper is not counted.
     */
    private static int count(GameEngine1 game, String message) {
        int n = 0;
        ViewGroup main = game.mainView;
        for (int i = 0; i < main.getChildCount(); i++) {
            View child = main.getChildAt(i);
            if (child instanceof TextView && message.contentEquals(((TextView) child).getText())) n++;
        }
        return n;
    }

    private static String names(GameEngine1 game) {
        StringBuilder names = new StringBuilder();
        // Joins unit names with single spaces in archive order. An empty archive gives "".
        for (GameEngine1.soldierObject unit : game.allyUnitArchive) names.append(names.length() == 0 ? "" : " ").append(unit.getUnitName());
        return names.toString();
    }
}
