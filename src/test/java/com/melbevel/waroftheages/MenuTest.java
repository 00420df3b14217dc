package com.melbevel.waroftheages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageButton;

import org.junit.Test;

public class MenuTest extends GameTestBase {

    @Test
    public void startLevelOneOpensTheBattle() {
        MainActivity menu = launch();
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
}
