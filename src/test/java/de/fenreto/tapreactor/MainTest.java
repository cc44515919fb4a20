/*
 * Checks what Main.create sets up for a new game and how the installed input reacts, on a headless
 * game created fresh before each test. The map test compares every tile with the starting layout:
 * water on a five-tile border, an available 3x3 centre, four locks, a tree, a rock and a water
 * tile beside it. The other tests click world points, press keys through the captured processor
 * and move UI's zoom slider.
 */
package de.fenreto.tapreactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import de.fenreto.tapreactor.Buildings.Empty;
import de.fenreto.tapreactor.Buildings.Lock;
import de.fenreto.tapreactor.Buildings.Rock;
import de.fenreto.tapreactor.Buildings.Tree;
import de.fenreto.tapreactor.Tiles.Grass;
import de.fenreto.tapreactor.Tiles.Water;

import org.junit.Before;
import org.junit.Test;

public class MainTest {

    HeadlessGame game;

    @Before
    public void newGame() {
        game = HeadlessGame.newGame();
    }

    @Test
    public void createPlaysTheMusicAndMakesTheMapThatCreateMapDescribes() {
        // The music comes from the mocked Audio, so these checks see the loop flag, quarter volume
        // and play call that create made.
        verify(game.music).setLooping(true);
        verify(game.music).setVolume(0.25f);
        verify(game.music).play();
        assertTrue(Main.firstLaunch);
        for (int x = 0; x < Main.TILECOLS; x++) {
            for (int y = 0; y < Main.TILEROWS; y++) {
                // Tiles within five of any edge are water, and only the 3x3 square around 25,25
                // starts available.
                boolean border = x < 5 || y < 5 || x > 45 || y > 45;
                boolean centre = Math.abs(x - 25) <= 1 && Math.abs(y - 25) <= 1;
                if (border) assertTrue(Main.tilemap[x][y] instanceof Water);
                assertEquals(centre, Main.tilemap[x][y].available);
            }
        }
        // The four locks sit two tiles from the centre, each facing the side it opens.
        assertEquals(Main.DIR.Left, ((Lock) Main.buildingmap[23][25]).dir);
        assertEquals(Main.DIR.Right, ((Lock) Main.buildingmap[27][25]).dir);
        assertEquals(Main.DIR.Down, ((Lock) Main.buildingmap[25][23]).dir);
        assertEquals(Main.DIR.Up, ((Lock) Main.buildingmap[25][27]).dir);
        assertTrue(Main.buildingmap[24][26] instanceof Tree);
        assertTrue(Main.buildingmap[26][24] instanceof Rock);
        assertTrue(Main.tilemap[26][26] instanceof Water);
        assertTrue(Main.tilemap[25][25] instanceof Grass);
        assertTrue(Main.buildingmap[25][25] instanceof Empty);
        // One render after create must get through against the mocked GL without throwing.
        game.main.render();
    }

    @Test
    public void downloadButtonOpensTheStorePageAndNothingElseDoes() {
        // A click in mid-screen opens nothing. Only the one near the bottom, at world y 60, opens
        // the store page.
        game.click(540, 500);
        verify(game.net, never()).openURI(anyString());
        game.click(540, 60);
        verify(game.net).openURI("https://play.google.com/store/apps/details?id=com.example.nextgame");
    }

    @Test
    public void keysAddResourcesSaveAndResizeTilesAsTheSliderDoes() {
        Main.money = 5;
        Main.power = 0;
        Main.research = 10;
        int width = Main.tilewidth, height = Main.tileheight, buildHeight = Main.buildheight;
        game.processor().keyDown(Input.Keys.M);
        game.processor().keyDown(Input.Keys.P);
        game.processor().keyDown(Input.Keys.R);
        assertEquals(2010, Main.money, 0);
        assertEquals(2000, Main.power, 0);
        assertEquals(2020, Main.research);

        // T shrinks the tiles by one step (18 in width, 9 in height, 13 in building height), and Z
        // grows them back.
        game.processor().keyDown(Input.Keys.T);
        assertEquals(width - 18, Main.tilewidth);
        assertEquals(height - 9, Main.tileheight);
        assertEquals(buildHeight - 13, Main.buildheight);
        game.processor().keyDown(Input.Keys.Z);
        assertEquals(width, Main.tilewidth);
        assertEquals(height, Main.tileheight);
        assertEquals(buildHeight, Main.buildheight);

        // Setting the slider to 4 gives the shrunk size and scales offsetY in proportion, offsetY
        // * (height - 9) / height. Back at 5, both the original size and the original offset
        // return.
        int offsetY = Handle.offsetY = 1540;
        game.main.ui.slider.setValue(4);
        assertEquals(height - 9, Main.tileheight);
        assertEquals(offsetY * (height - 9) / height, Handle.offsetY);
        game.main.ui.slider.setValue(5);
        assertEquals(height, Main.tileheight);
        assertEquals(offsetY, Handle.offsetY);

        // newGame deleted the save, so the file exists only after S has written it.
        assertFalse(Gdx.files.local("_data.dat").exists());
        game.processor().keyDown(Input.Keys.S);
        assertTrue(Gdx.files.local("_data.dat").exists());
    }
}
