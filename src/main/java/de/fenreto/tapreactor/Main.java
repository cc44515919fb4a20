/*
 * Runs the game loop on state that is almost entirely static and shared with Handle, UI and the
 * buildings. create starts the music, fills the suffix table and direction counters, sets up the
 * camera and helpers, and loads a save or generates a new map. Each render call first advances
 * every occupied cell by one tick, with an autosave every 600 ticks, and then draws the UI.
 */
package de.fenreto.tapreactor;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import de.fenreto.tapreactor.Buildings.Empty;
import de.fenreto.tapreactor.Buildings.Lock;
import de.fenreto.tapreactor.Buildings.Rock;
import de.fenreto.tapreactor.Buildings.Tree;
import de.fenreto.tapreactor.Tiles.Grass;
import de.fenreto.tapreactor.Tiles.Water;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class Main extends ApplicationAdapter {

    //---Const---//
    public static final int WIDTH = 1080;
    public static final int HEIGHT = 1920;
    public static final int TILECOLS = 51;
    public static final int TILEROWS = 51;

    //---Attributes---//
    public static int tilewidth = 180;
    /**
     * These can change at run time: Handle's zoom and pinch resize them, and its grid conversion
     * reads them.
     */
    public static int tileheight = 90;
    public static int buildheight = 130;

    //---Graphics---//
    public static OrthographicCamera camera = new OrthographicCamera();
    public static Viewport viewport = new FitViewport(WIDTH, HEIGHT, camera);

    public static SpriteBatch batch;

    //---Map---//
    public static Tile[][] tilemap = new Tile[TILECOLS][TILEROWS];
    /**
     * Indexed [x][y]. tick reads the id of every cell, so each cell must hold a Building, with id
     * -1 marking a free cell.
     */
    public static Building[][] buildingmap = new Building[TILECOLS][TILEROWS];

    //---Useful variables---//
    public static double power = 0;
    public static double money = 5;
    public static  int diamonds = 0;
    public static int research = 0;
    public static int maxPower = 100;

    public static Map<DIR, Integer> unlocked = new HashMap<>(); //how much places a tick to the side can get

    /**
     * Per-tick income totals that Handle lowers when a house or lab is removed.
     */
    public static int moneyps, researchps;

    public enum DIR {
        Left, Right, Up, Down, None
    }

    /**
     * Maps how many times a number was divided by 1000 to its display suffix.
     */
    static Map<Integer, String> suffixMap = new HashMap<>();
    static int tilesRemoved = 0;

    Handle handle;
    Music music;
    Textures textures;
    UI ui;

    public static boolean isMobile = false;
    public static boolean firstLaunch = true;

    //---ads---//
    public static AndroidInterface androidInterface;
    static TextButton openBt;

    public Main(boolean isMobile, AndroidInterface inter) {
        // Both targets are static, so every Main shares them.
        this.isMobile = isMobile;
        androidInterface = inter;
    }

    @Override
    public void create() {
        music = Gdx.audio.newMusic(Gdx.files.internal("sound/cipher2.mp3"));
        music.setVolume(0.25f);
        music.setLooping(true);
        music.play();
        unlocked.put(DIR.Left, 0);
        unlocked.put(DIR.Right, 0);
        unlocked.put(DIR.Up, 0);
        unlocked.put(DIR.Down, 0);
        suffixMap.put(0, "");
        suffixMap.put(1, "k");
        suffixMap.put(2, "M");
        suffixMap.put(3, "B");
        suffixMap.put(4, "T");
        //two-letter suffixes "AA".."ZZ" for every further power of 1000
        for (int x = 'A'; x <= 'Z'; x++) {
            for (int y = 'A'; y <= 'Z'; y++) {
                // AA gets key 5, AZ 30, BA 31 and ZZ 680, so the keys run from 0 to 680 without
                // gaps.
                suffixMap.put(5 + (y - 'A') + (x - 'A') * 26, "" + ((char) x) + ((char) y));
            }
        }

        viewport.apply();
        // Centring the camera on half the virtual size makes world coordinates run from 0 to WIDTH
        // and from 0 to HEIGHT.
        camera.position.set(WIDTH / 2, HEIGHT / 2, 0);
        camera.update();

        handle = new Handle();
        textures = new Textures();
        // Handle is created first because UI receives it.
        ui = new UI(handle);
        batch = new SpriteBatch();
        //create map, but first try to load it just in case
        if (!Save.load())
            createMap();
        else {
            firstLaunch = false;
        }
    }

    /**
     * Ticks left until the next autosave; the first save runs on the 601st tick and later ones
     * every 600.
     */
    int savecounter = 60*10;

    public void tick() {
        if (savecounter <= 0) {
            Save.save();
            savecounter = 60 * 10;
        }
        savecounter--;
        for (int x = 0; x < TILECOLS; x++) {
            for (int y = 0; y < TILEROWS; y++) {
                if (buildingmap[x][y].id != -1) { //If there is a building
                    // Counters drop before tick runs, and act repeats on every tick while cd stays
                    // at or below 0, so resetting cd is up to act.
                    buildingmap[x][y].cd--;
                    buildingmap[x][y].curLife--;
                    buildingmap[x][y].tick(x, y);
                    if (buildingmap[x][y].cd <= 0)
                        buildingmap[x][y].act(x, y);
                }
            }
        }
    }

    @Override
    public void render() {
        // Advancing before drawing means each frame shows the state after this tick.
        tick();
        Gdx.gl.glClearColor(0, 0, 0, 1); //Clear screen
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.setProjectionMatrix(camera.combined);

        //Draw on screen
        batch.begin();
        ui.render();
        batch.end();
    }

    @Override
    public void dispose() {
        music.dispose();
        batch.dispose();
    }


    public static void createMap() {
        Random r = new Random();
        for (int x = 0; x < TILECOLS; x++) {
            for (int y = 0; y < TILEROWS; y++) {
                buildingmap[x][y] = new Empty();
                // The outer five cells on every side are water built with false; cells 5 to 45
                // form the land.
                if ((x >= 5 && x <= TILECOLS-6) && (y >= 5 && y <= TILEROWS-6)) {
                    // The 3x3 centre, cells 24 to 26, is the only part built with true. The locks
                    // set below sit two cells out from the centre on each side.
                    if ((x >= TILECOLS/2 - 1 && x <= TILECOLS/2 + 1) && (y >= TILEROWS/2 - 1 && y <= TILEROWS/2 + 1)) {
                        tilemap[x][y] = new Grass(true);
                    } else {
                        // Each test draws a fresh number and passes for 91 to 99. That gives about
                        // 9% water, then 8.2% rock, 7.5% tree, and plain grass for the rest.
                        if (r.nextInt(100) > 90) {
                            tilemap[x][y] = new Water(false);
                        } else if (r.nextInt(100) > 90) {
                            tilemap[x][y] = new Grass(false);
                            buildingmap[x][y] = new Rock();
                        } else if (r.nextInt(100) > 90) {
                            tilemap[x][y] = new Grass(false);
                            buildingmap[x][y] = new Tree();
                        } else {
                            tilemap[x][y] = new Grass(false);
                        }
                    }
                    //Middle
                    if(x == TILECOLS/2 -2 && y == TILEROWS/2)
                        buildingmap[x][y] = new Lock(DIR.Left);
                    else if(x == TILECOLS/2 & y == TILEROWS/2 -2)
                        buildingmap[x][y] = new Lock(DIR.Down);
                    else if(x == TILECOLS/2 +2 && y == TILEROWS/2)
                        buildingmap[x][y] = new Lock(DIR.Right);
                    else if(x == TILECOLS/2 && y == TILEROWS/2 +2)
                        buildingmap[x][y] = new Lock(DIR.Up);

                    //Shiny things
                    if(x == TILECOLS/2 -1 && y == TILEROWS/2 +1)
                        buildingmap[x][y] = new Tree();
                    else if (x == TILECOLS/2 +1 && y == TILEROWS/2 -1)
                        buildingmap[x][y] = new Rock();
                    else if (x == TILECOLS/2 +1 && y == TILEROWS/2 +1)
                        tilemap[x][y] = new Water(true);

                } else tilemap[x][y] = new Water(false);
            }
        }
    }

    public static String convertNumber(double x) {
        String s;
        if (x < 100)
            s = ((double) (Math.round(x * 100))) / 100 + "";
        else {
            // m counts divisions by 1000 and picks the suffix, so 2500000 becomes 2.5M. Exactly
            // 1000 stays 1000.0, because the loop needs more than 1000.
            int m = 0;
            while (x > 1000) {
                x /= 1000;
                m++;
            }
            s = ((double) (Math.round(x * 100))) / 100 + suffixMap.get(m);
        }
        return s;
    }

    public static boolean tryToBuy(int c) {
        // Pays only when the full cost is covered, an equal amount included, and reports whether
        // it did.
        if (money >= c) {
            money -= c;
            return true;
        }
        return false;
    }

}
