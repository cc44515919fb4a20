/*
 * Tests Save against the headless game's local file. The round trip changes money, research, an
 * unlock, static upgrade fields, a building, researchps and a tile's availability, lets render
 * autosave, resets them, then creates the game again and expects every value back. The other tests
 * check three cases. A building holding a class outside the loader's list leaves the maps in
 * place. A save that cannot serialize leaves the earlier file. Missing mansion, pump and cooler
 * keys load as zero.
 */
package de.fenreto.tapreactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import de.fenreto.tapreactor.Buildings.AirCooler;
import de.fenreto.tapreactor.Buildings.Empty;
import de.fenreto.tapreactor.Buildings.Lab;
import de.fenreto.tapreactor.Buildings.Mansion;
import de.fenreto.tapreactor.Buildings.SolarCell;
import de.fenreto.tapreactor.Buildings.WaterPump;
import de.fenreto.tapreactor.Buildings.WindTurbine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class SaveTest {

    HeadlessGame game;
    FileHandle file;

    @Before
    public void newGame() {
        game = HeadlessGame.newGame();
        file = Gdx.files.local("_data.dat");
    }

    @After
    public void upgradeDefaults() {
        // These statics are changed by the tests below and would otherwise leak into later tests.
        WindTurbine.powerGen = 1.0;
        SolarCell.researched = false;
        Mansion.powerConversion = Mansion.BASECONVERSION;
        WaterPump.cooling = WaterPump.BASECOOLING;
        AirCooler.cooling = AirCooler.BASECOOLING;
    }

    @Test
    public void theGameAutosavesAfter600FramesAndTheNextStartLoadsIt() {
        // 600 renders after create write nothing; the autosave comes with the next render.
        for (int i = 0; i < 600; i++) game.main.render();
        assertFalse(file.exists());

        Main.money = 1234.5;
        Main.research = 77;
        Main.unlocked.put(Main.DIR.Up, 2);
        WindTurbine.powerGen = 1.5;
        SolarCell.researched = true;
        Mansion.powerConversion = 10;
        Main.buildingmap[25][25] = new Lab();
        Main.researchps = 6;
        Main.tilemap[26][25].available = false;
        // Taken before the save, to compare tile by tile with the map after loading.
        String[][] saved = snapshot();
        game.main.render();
        assertTrue(file.exists());
        // Field names such as money do not appear in the file as it is written.
        assertFalse(file.readString().contains("money"));

        Main.money = 0;
        Main.research = 0;
        Main.unlocked.put(Main.DIR.Up, 0);
        WindTurbine.powerGen = 1.0;
        SolarCell.researched = false;
        Mansion.powerConversion = Mansion.BASECONVERSION;
        Main.researchps = 0;
        // createMap rebuilds the starting map, so only loading can bring the saved one back.
        Main.createMap();
        game.create();

        // With a save on disk, create loads it and firstLaunch ends up false.
        assertFalse(Main.firstLaunch);
        assertEquals(1234.5, Main.money, 0);
        assertEquals(77, Main.research);
        assertEquals(2, (int) Main.unlocked.get(Main.DIR.Up));
        assertEquals(1.5, WindTurbine.powerGen, 0);
        assertTrue(SolarCell.researched);
        assertEquals(10, Mansion.powerConversion);
        assertEquals(6, Main.researchps);
        String[][] loaded = snapshot();
        for (int x = 0; x < Main.TILECOLS; x++) {
            for (int y = 0; y < Main.TILEROWS; y++) {
                assertEquals("at " + x + "," + y, saved[x][y], loaded[x][y]);
            }
        }
    }

    /** Each tile as its building's class and direction, its tile's id and availability. */
    private static String[][] snapshot() {
        String[][] map = new String[Main.TILECOLS][Main.TILEROWS];
        for (int x = 0; x < Main.TILECOLS; x++) {
            for (int y = 0; y < Main.TILEROWS; y++) {
                Building b = Main.buildingmap[x][y];
                // One string per tile from the building's class name and direction, the tile id
                // and availability, so any difference shows in the assertion at that tile.
                map[x][y] = b.getClass().getSimpleName() + b.dir + Main.tilemap[x][y].id + Main.tilemap[x][y].available;
            }
        }
        return map;
    }

    /** A building whose state holds a class outside the loader's list. */
    static class Crate extends Empty {
        /**
         * An ArrayList field, whose class the loader's list does not include.
         */
        ArrayList<String> contents = new ArrayList<>();
    }

    @Test
    public void aMapHoldingAClassOutsideTheListIsRejectedAndTheMapsStay() {
        Main.buildingmap[25][25] = new Crate();
        Save.save();
        Building[][] buildings = Main.buildingmap;
        Tile[][] tiles = Main.tilemap;
        // load still returns true, but Main keeps the very same map arrays, so the rejected map
        // replaced nothing.
        assertTrue(Save.load());
        assertSame(buildings, Main.buildingmap);
        assertSame(tiles, Main.tilemap);
    }

    /** A building whose state cannot be serialized. */
    static class Sealed extends Empty {
        /**
         * java.lang.Object does not implement Serializable, so this building cannot be written.
         */
        Object lid = new Object();
    }

    @Test
    public void aSaveThatCannotSerializeTheMapKeepsTheLastGoodSave() {
        Save.save();
        String good = file.readString();
        Main.buildingmap[25][25] = new Sealed();
        // The failing save must leave the file exactly as the good one was.
        Save.save();
        assertEquals(good, file.readString());
    }

    @Test
    public void missingMansionPumpAndCoolerKeysFallBackToZero() throws Exception {
        Save.save();
        // The private decrypt and encrypt are reached by reflection to edit the saved text between
        // them.
        Method decrypt = Save.class.getDeclaredMethod("decrypt", String.class);
        Method encrypt = Save.class.getDeclaredMethod("encrypt", String.class);
        decrypt.setAccessible(true);
        encrypt.setAccessible(true);
        String data = (String) decrypt.invoke(null, file.readString());
        // Removes each whole line starting with one of the six keys and a colon.
        data = data.replaceAll("(?m)^(mpc|meu|wpc|wpeu|acpc|aceu):.*\n", "");
        // Clearing savegame first makes sure the removed keys cannot be found from the earlier
        // save.
        Save.savegame.clear();
        Save.realLoad((String) encrypt.invoke(null, data));
        // Each missing key loads as 0, not as the BASE values that the After method restores.
        assertEquals(0, Mansion.powerConversion);
        assertEquals(0, Mansion.efficiencyUp);
        assertEquals(0, WaterPump.cooling);
        assertEquals(0, WaterPump.efficiencyUp);
        assertEquals(0, AirCooler.cooling);
        assertEquals(0, AirCooler.efficiencyUp);
    }
}
