/*
 * Exercises Main.tick with the resource counters reset before each test, and puts back afterwards
 * the static upgrade fields that tests change. Each test puts buildings straight into
 * Main.buildingmap and calls tick a counted number of times. The expected totals come from the
 * buildings' static cd, cost, rate and heat fields, so the tests keep holding if those numbers
 * change.
 */
package de.fenreto.tapreactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import de.fenreto.tapreactor.Buildings.AirCooler;
import de.fenreto.tapreactor.Buildings.Empty;
import de.fenreto.tapreactor.Buildings.House;
import de.fenreto.tapreactor.Buildings.Lab;
import de.fenreto.tapreactor.Buildings.Mansion;
import de.fenreto.tapreactor.Buildings.SolarCell;
import de.fenreto.tapreactor.Buildings.WaterPump;
import de.fenreto.tapreactor.Buildings.WindTurbine;
import de.fenreto.tapreactor.Tiles.Grass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Main.tick, one frame of the economy, on an empty map of available grass. */
public class EconomyTest {

    /**
     * Built as on desktop. tick is called without create, so only the static maps and counters set
     * up below are in play.
     */
    Main main = new Main(false, null);

    @Before
    public void emptyMap() {
        for (int x = 0; x < Main.TILECOLS; x++) {
            for (int y = 0; y < Main.TILEROWS; y++) {
                Main.buildingmap[x][y] = new Empty();
                Main.tilemap[x][y] = new Grass(true);
            }
        }
        Main.power = 0;
        Main.money = 0;
        Main.research = 0;
        // maxPower is the cap that generator output is clamped to, as the first test checks.
        Main.maxPower = 100;
    }

    @After
    public void autobuildAndMansionDefaults() {
        // These fields are static and outlive a test, so they are reset to keep autobuild off and
        // the efficiency level at zero for the next one.
        WindTurbine.autobuild = false;
        Mansion.efficiencyUp = 0;
        Mansion.powerConversion = Mansion.BASECONVERSION;
    }

    @Test
    public void generatorsAddPowerEveryCooldownUpToMaxPower() {
        Main.buildingmap[10][10] = new WindTurbine();
        // After cd ticks the turbine has fired once, so power holds exactly one powerGen.
        for (int i = 0; i < WindTurbine.cd; i++) main.tick();
        assertEquals(WindTurbine.powerGen, Main.power, 0);
        // Half a unit below the cap, one more output would overshoot, so the result must clamp to
        // exactly maxPower.
        Main.power = Main.maxPower - 0.5;
        for (int i = 0; i < WindTurbine.cd; i++) main.tick();
        assertEquals(Main.maxPower, Main.power, 0);
    }

    @Test
    public void aGeneratorAtTheEndOfItsLifeBurnsOutOrIsRebuiltWhenMoneyIsAboveItsCost() {
        Main.buildingmap[10][10] = new WindTurbine();
        // With curLife at 0, the next tick ends the turbine's life. With autobuild off, the tile
        // simply becomes Empty.
        Main.buildingmap[10][10].curLife = 0;
        main.tick();
        assertTrue(Main.buildingmap[10][10] instanceof Empty);

        WindTurbine.autobuild = true;
        // Money equal to the cost is not enough: the test expects a burnout and untouched money,
        // so rebuilding needs money strictly above the cost.
        Main.money = WindTurbine.cost;
        Main.buildingmap[10][10] = new WindTurbine();
        Main.buildingmap[10][10].curLife = 0;
        main.tick();
        assertTrue(Main.buildingmap[10][10] instanceof Empty);
        assertEquals(WindTurbine.cost, Main.money, 0);

        // One unit above the cost, the tick puts a new turbine at full lifetime in place of the
        // old one, and 1 is left.
        Main.money = WindTurbine.cost + 1;
        Building old = Main.buildingmap[10][10] = new WindTurbine();
        old.curLife = 0;
        main.tick();
        assertTrue(Main.buildingmap[10][10] instanceof WindTurbine);
        assertNotSame(old, Main.buildingmap[10][10]);
        assertEquals(WindTurbine.lifetime, Main.buildingmap[10][10].curLife);
        assertEquals(1, Main.money, 0);
    }

    @Test
    public void aGeneratorThatReachesMaxHeatOverheats() {
        Main.buildingmap[10][10] = new SolarCell();
        // Starting two heatProd below maxHeat, the cell is expected to survive one tick and be
        // gone after the second.
        Main.buildingmap[10][10].curHeat = SolarCell.maxHeat - 2 * SolarCell.heatProd;
        main.tick();
        assertTrue(Main.buildingmap[10][10] instanceof SolarCell);
        main.tick();
        assertTrue(Main.buildingmap[10][10] instanceof Empty);
    }

    @Test
    public void aHouseConvertsOnlyWithEnoughPowerAndWaitsOtherwise() {
        Main.buildingmap[10][10] = new House();
        // cd of 1 makes the house due on the very next tick.
        Main.buildingmap[10][10].cd = 1;
        // Just short of one conversion, the due house neither converts nor, judging by the later
        // cd check, restarts its cooldown. It waits until power suffices.
        Main.power = House.powerConversion - 0.5;
        main.tick();
        main.tick();
        assertEquals(0, Main.money, 0);
        Main.power = House.powerConversion;
        main.tick();
        // A conversion moves powerConversion from power to money one to one and resets cd to
        // House.cd.
        assertEquals(House.powerConversion, Main.money, 0);
        assertEquals(0, Main.power, 0);
        assertEquals(House.cd, Main.buildingmap[10][10].cd);
    }

    @Test
    public void buildingAMansionOrPumpKeepsItsUpgradesBasePriceAndEachLevelCostsAQuarterMore() {
        Main.buildingmap[10][10] = new Mansion();
        Main.buildingmap[30][30] = new WaterPump();
        // Before any purchase the base prices hold, even with a Mansion and a WaterPump already
        // built.
        assertEquals(10000, Mansion.efficiencyUpCost, 0);
        assertEquals(1000, WaterPump.efficiencyUpCost, 0);
        Main.money = 10000;
        // Buying spends the whole 10000, and the next price rises by a quarter: 10000 * 1.25 =
        // 12500.
        Mansion.buyEfficiency();
        assertEquals(0, Main.money, 0);
        assertEquals(12500, Mansion.efficiencyUpCost, 0);
    }

    @Test
    public void aLabAddsResearchEveryCooldown() {
        Main.buildingmap[10][10] = new Lab();
        // Two full cooldowns give two researchGen, with nothing carried over.
        for (int i = 0; i < 2 * Lab.cd; i++) main.tick();
        assertEquals(2 * Lab.researchGen, Main.research);
    }

    @Test
    public void coolersCoolTheirNeighboursDownToZero() {
        Main.buildingmap[10][10] = new AirCooler();
        Main.buildingmap[30][30] = new WaterPump();
        // Each listed tile starts at 1.5 heat: the air cooler's four side neighbours and the
        // diagonal 9,9, then two diagonals of the pump and the pump's own tile.
        for (int[] at : new int[][] {{9, 10}, {11, 10}, {10, 9}, {10, 11}, {9, 9}, {29, 29}, {31, 31}, {30, 30}}) {
            Main.buildingmap[at[0]][at[1]].curHeat = 1.5;
        }
        main.tick();
        assertEquals(1.5 - AirCooler.cooling, Main.buildingmap[11][10].curHeat, 0);
        assertEquals(1.5 - AirCooler.cooling, Main.buildingmap[10][9].curHeat, 0);
        // A diagonal neighbour is outside the air cooler's reach and keeps its heat.
        assertEquals(1.5, Main.buildingmap[9][9].curHeat, 0);
        // The pump, unlike the air cooler, reaches diagonal tiles and also its own tile.
        assertEquals(1.5 - WaterPump.cooling, Main.buildingmap[29][29].curHeat, 0);
        assertEquals(1.5 - WaterPump.cooling, Main.buildingmap[30][30].curHeat, 0);
        // After a second tick every cooled tile reads 0, the floor that cooling stops at.
        main.tick();
        for (int[] at : new int[][] {{9, 10}, {11, 10}, {10, 9}, {10, 11}, {29, 29}, {31, 31}, {30, 30}}) {
            assertEquals(0, Main.buildingmap[at[0]][at[1]].curHeat, 0);
        }
    }
}
