/*
 * Drives Handle through the input processor captured from a headless new game. HeadlessGame.tap
 * pans the map so a chosen tile lies under the screen centre. The tests check which window opens
 * or which building is placed, and how UI, Handle and Main statics change. As the tests use it,
 * buildSelection -2 removes, 0 picks a WindTurbine, 4 a House and 8 a WaterPump.
 */
package de.fenreto.tapreactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.fenreto.tapreactor.Buildings.Empty;
import de.fenreto.tapreactor.Buildings.House;
import de.fenreto.tapreactor.Buildings.Tree;
import de.fenreto.tapreactor.Buildings.WaterPump;
import de.fenreto.tapreactor.Buildings.WindTurbine;

import org.junit.Before;
import org.junit.Test;

/** Taps and drags through the processor that UI installs, on a new game's map. */
public class HandleTest {

    HeadlessGame game;

    @Before
    public void newGame() {
        game = HeadlessGame.newGame();
    }

    @Test
    public void aTapOnALockOpensTheUnlockWindowWithItsSidesPrice() {
        // The right side counts as unlocked once already, so the price asked must be
        // getMapCost(1).
        Main.unlocked.put(Main.DIR.Right, 1);
        // On a new map, 27,25 holds the lock facing Right.
        game.tap(27, 25);
        assertEquals(Main.DIR.Right, UI.lockSelection);
        assertEquals(UI.getMapCost(1), UI.unlockCost);
        assertTrue(UI.unlockWindow.isVisible());
    }

    @Test
    public void aDragOfMoreThanATileIsNoTap() {
        // Tapping the left lock pans the map and opens the window. It is then hidden, so any tap
        // at the end of the drag would show it again.
        game.tap(23, 25);
        UI.unlockWindow.setVisible(false);
        game.processor().touchDown(540, 960, 0, 0);
        int offsetX = Handle.offsetX;
        // Dragging one tile width left raises offsetX by that same width.
        game.processor().touchDragged(540 - Main.tilewidth, 960, 0);
        assertEquals(offsetX + Main.tilewidth, Handle.offsetX);
        // Releasing after moving a whole tile does not count as a tap, so the window stays hidden.
        game.processor().touchUp(540 - Main.tilewidth, 960, 0, 0);
        assertFalse(UI.unlockWindow.isVisible());

        // A huge drag clamps the offsets: 25 tile widths across and minus 10 tile heights down.
        game.processor().touchDragged(-100000, -100000, 0);
        assertEquals(25 * Main.tilewidth, Handle.offsetX);
        assertEquals(-10 * Main.tileheight, Handle.offsetY);
    }

    @Test
    public void removingAnObstacleIsOfferedOnlyOnceItIsResearched() {
        UI.buildSelection = -2;
        // 24,26 holds a Tree. Without removeResearch, the tap offers no removal.
        game.tap(24, 26);
        assertFalse(UI.removeWindow.isVisible());
        Tree.removeResearch = true;
        try {
            game.tap(24, 26);
        } finally {
            Tree.removeResearch = false;
        }
        assertTrue(UI.removeWindow.isVisible());
        assertEquals(24, UI.removeX);
        assertEquals(26, UI.removeY);
        // The price comes from how many tiles have already been removed.
        assertEquals(UI.getRemoveCost(Main.tilesRemoved), UI.removeCost);
    }

    @Test
    public void aTapBuildsTheSelectedBuildingOnAvailableGrassWhenAffordable() {
        UI.buildSelection = 4;
        // With one short of the price, the tap builds nothing and charges nothing.
        Main.money = House.cost - 1;
        game.tap(25, 25);
        assertTrue(Main.buildingmap[25][25] instanceof Empty);
        assertEquals(House.cost - 1, Main.money, 0);

        Main.money = House.cost;
        game.tap(25, 25);
        assertTrue(Main.buildingmap[25][25] instanceof House);
        assertEquals(0, Main.money, 0);
        // Building a House adds its powerConversion to moneyps.
        assertEquals(House.powerConversion, Main.moneyps);

        // Removing it takes its rate back.
        UI.buildSelection = -2;
        game.tap(25, 25);
        assertTrue(Main.buildingmap[25][25] instanceof Empty);
        assertEquals(0, Main.moneyps);
    }

    @Test
    public void onTheWrongGroundNothingIsBuiltOrCharged() {
        Main.money = 5000;
        UI.buildSelection = 0;
        // A WindTurbine is refused on the water at 26,26, and below a WaterPump is refused on
        // grass at 25,25, with no money spent.
        game.tap(26, 26);
        assertTrue(Main.buildingmap[26][26] instanceof Empty);
        UI.buildSelection = 8;
        game.tap(25, 25);
        assertTrue(Main.buildingmap[25][25] instanceof Empty);
        assertEquals(5000, Main.money, 0);

        // With the ground swapped both are accepted: the pump on water is charged its cost, and
        // the turbine goes on grass.
        game.tap(26, 26);
        assertTrue(Main.buildingmap[26][26] instanceof WaterPump);
        assertEquals(5000 - WaterPump.cost, Main.money, 0);
        UI.buildSelection = 0;
        game.tap(25, 25);
        assertTrue(Main.buildingmap[25][25] instanceof WindTurbine);
    }

    @Test
    public void aTouchOffTheMapPicksTheNearestEdgeTile() {
        // An offset far past either end moves the touched point off the map. touchDown clamps cx
        // and cy to the last tile, and then to the first.
        Handle.offsetY = 100000;
        game.processor().touchDown(540, 960, 0, 0);
        assertEquals(Main.TILECOLS - 1, Handle.cx);
        assertEquals(Main.TILEROWS - 1, Handle.cy);
        Handle.offsetY = -100000;
        game.processor().touchDown(540, 960, 0, 0);
        assertEquals(0, Handle.cx);
        assertEquals(0, Handle.cy);
    }
}
