/*
 * Builds the game's on-screen interface on a scene2d stage and changes Main's shared static state
 * (money, power, tile size, tile and building maps) from the widgets' listeners. The constructor
 * sends input to the stage before the Handle processor and generates ten font sizes and five
 * text-button styles. It then creates the toolbar buttons, a zoom slider and two pop-up windows.
 * The six menus keep static containers, and each toolbar button hides all of them through
 * changeMenu before showing its own. Exponential formulas set the costs; tryToBuyMap and
 * tryToRemoveObstacle charge money and then edit the maps. render expects Main.batch to be begun,
 * draws a full-screen notice, then draws the stage.
 */
package de.fenreto.tapreactor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import de.fenreto.tapreactor.Buildings.Empty;
import de.fenreto.tapreactor.Buildings.Lock;
import de.fenreto.tapreactor.Menu.BuildMenu;
import de.fenreto.tapreactor.Menu.HelpMenu;
import de.fenreto.tapreactor.Menu.OptionsMenu;
import de.fenreto.tapreactor.Menu.ResearchMenu;
import de.fenreto.tapreactor.Menu.ShopMenu;
import de.fenreto.tapreactor.Menu.UpgradeMenu;

/**
 * Most fields are static, so constructing a second UI replaces the shared stage, fonts and styles
 * instead of creating separate ones.
 */
public class UI {

  public static Stage stage;
  Slider slider;
  Slider.SliderStyle sliderStyle;
  InputMultiplexer inputMux = new InputMultiplexer();
  /**
   * Filled by createFonts: index i holds the font generated at size 15*(i+1), so fonts[3] is 60
   * and fonts[9] is 150.
   */
  public static BitmapFont[] fonts;
  public static GlyphLayout layout;
  //---Interactable Objects---
  ImageButton buildBt, power2money, options, questionmark, excavator, shop, upgradeBt, researchBt;
  static TextButton buyMapBt, removeTileBt;
  public static Rectangle scissors = new Rectangle();
  public static Rectangle clipBounds = new Rectangle(0, 200, 1080, 1000);
  static Window unlockWindow, removeWindow;
  /**
   * Five styles built by createButtonStyle, index i using fonts[i]; index 3 is the size-60 style
   * used by the map and obstacle buttons.
   */
  public static TextButton.TextButtonStyle[] textBtStyle;
  public static NinePatchDrawable npd;
  /**
   * Loaded when the class is initialized, before any constructor runs; both button nine-patches
   * are cut from it.
   */
  static TextureAtlas ninePatchAtlas = new TextureAtlas("patch/9pack.pack");

  //---Interactable events---
  public static int buildSelection = -1;
  public static ScrollPane.ScrollPaneStyle paneStyle = new ScrollPane.ScrollPaneStyle();
  static Main.DIR lockSelection = Main.DIR.None;
  /**
   * unlockCost is what tryToBuyMap charges, and removeX and removeY name the tile
   * tryToRemoveObstacle clears; the costs start at -1.
   */
  static int unlockCost = -1, removeX, removeY, removeCost = -1;

  //---AltitudeSlider ---
  public static int sliderVal = 5;

  //---Menus---
  BuildMenu buildMenu;
  ResearchMenu researchMenu;
  UpgradeMenu upgradeMenu;
  OptionsMenu optionsMenu;
  HelpMenu helpMenu;
  ShopMenu shopMenu;

  public UI(Handle handle) {

    stage = new Stage(Main.viewport);
    // The stage is added before handle, so widgets see each event first and handle only gets
    // events the stage does not report as handled.
    Gdx.input.setInputProcessor(inputMux);
    inputMux.addProcessor(stage);
    inputMux.addProcessor(handle);

//---Fonts and Buttons---
    npd = new NinePatchDrawable(ninePatchAtlas.createPatch("9button"));
    sliderStyle = new Slider.SliderStyle(npd, npd);
    slider = new Slider(0, 10, 1, true, sliderStyle);

    // createFonts must run before createButtonStyle and before the window style below, because
    // both index into fonts.
    createFonts();
    createButtonStyle();

    Window.WindowStyle windowStyle =
            new Window.WindowStyle(fonts[3], Color.WHITE, new Image(Textures.board).getDrawable());
    TextButton.TextButtonStyle closeButtonStyle = new TextButton.TextButtonStyle(null, null, null, fonts[3]);
    power2money = new ImageButton(new SpriteDrawable(new Sprite(Textures.power2money)));
    power2money.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        // Converts all stored power to money one for one, then empties the power store.
        Main.money += Main.power;
        Main.power = 0;
      }
    });
    power2money.setBounds(10, 1720, 220, 100);

    options = new ImageButton(new SpriteDrawable(new Sprite(Textures.options)));
    options.addListener(new ClickListener() {
      public void clicked(InputEvent event, float x, float y) {
        // If this menu is open, changeMenu just closes it; otherwise every menu is hidden first,
        // so only this one ends up visible.
        if (OptionsMenu.container.isVisible()) {
          changeMenu();
        } else {
          changeMenu();
          OptionsMenu.container.setVisible(true);
        }
      }
    });
    options.setBounds(960, 20, 100, 100);

    questionmark = new ImageButton(new SpriteDrawable(new Sprite(Textures.questionmark)));
    questionmark.addListener(new ClickListener() {
      public void clicked(InputEvent event, float x, float y) {
        if (HelpMenu.container.isVisible()) {
          changeMenu();
        } else {
          changeMenu();
          HelpMenu.container.setVisible(true);
        }
        // Opening or closing help clears the first-launch flag.
        Main.firstLaunch = false;
      }
    });
    questionmark.setBounds(820, 20, 100, 100);

    excavator = new ImageButton(new SpriteDrawable(new Sprite(Textures.excavator)));
    excavator.addListener(new ClickListener() {
      public void clicked(InputEvent event, float x, float y) {
        changeMenu();
        // Sets buildSelection to -2, the same value the shop button sets; the build, upgrade and
        // research buttons reset it to -1.
        buildSelection = -2;
      }
    });
    excavator.setBounds(680, 20, 100, 100);

    shop = new ImageButton(new SpriteDrawable(new Sprite(Textures.shop)));
    shop.addListener(new ClickListener() {
      public void clicked(InputEvent event, float x, float y) {
        if (ShopMenu.container.isVisible()) {
          changeMenu();
        } else {
          changeMenu();
          ShopMenu.container.setVisible(true);
        }
        buildSelection = -2;
      }
    });
    shop.setBounds(540, 20, 100, 100);

    buildBt = new ImageButton(new SpriteDrawable(new Sprite(Textures.gameObjects[4])));
    buildBt.setBounds(20, 20, 100, 100);
    buildBt.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        if (BuildMenu.container.isVisible()) {
            changeMenu();
        } else {
            changeMenu();
          BuildMenu.container.setVisible(true);
        }
        buildSelection = -1;
      }
    });

    upgradeBt = new ImageButton(new SpriteDrawable(new Sprite(Textures.upgrade)));
    upgradeBt.setBounds(180, 20, 100, 100);
    upgradeBt.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        if (UpgradeMenu.container.isVisible()) {
            changeMenu();
        } else {
            changeMenu();
          UpgradeMenu.container.setVisible(true);
        }
        buildSelection = -1;
      }
    });

    researchBt = new ImageButton(new SpriteDrawable(new Sprite(Textures.research)));
    researchBt.setBounds(340, 20, 100, 100);
    researchBt.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        if (ResearchMenu.container.isVisible()) {
            changeMenu();
        } else {
            changeMenu();
          ResearchMenu.container.setVisible(true);
        }
        buildSelection = -1;
      }
    });
    
    // Vertical slider from 0 to 10 in whole steps; its start value 5 must equal sliderVal, or the
    // first change would apply extra steps.
    slider.setBounds(1020, 1200, 40, 500);
    slider.setValue(5);
    slider.addListener(new ChangeListener() {
      @Override
      public void changed(ChangeEvent event, Actor actor) {
        // Each pass applies one step, so a jump of several steps is applied as several single
        // steps. Width and height move by 18 and 9, keeping a 2:1 ratio, and offsetY is scaled by
        // new height over old height. For example, a height of 45 rising to 54 multiplies offsetY
        // by 1.2, and the step back multiplies it by 45/54.
        while (slider.getValue() > sliderVal) {
          Main.tilewidth += 18;
          Main.tileheight += 9;
          Main.buildheight += 13;
          Handle.offsetY *= ((double) Main.tileheight / (Main.tileheight - 9));
          sliderVal++;
        }
        while (slider.getValue() < sliderVal) {
          Main.tilewidth -= 18;
          Main.tileheight -= 9;
          Main.buildheight -= 13;
          Handle.offsetY *= ((double) Main.tileheight / (Main.tileheight + 9));
          sliderVal--;
        }
      }
    });

    //---Create unlock Window---
    unlockWindow = new Window("Buy", windowStyle);
    unlockWindow.setVisible(false);
    unlockWindow.setSize(810, 480);
    unlockWindow.setPosition(135, 960);

    TextButton unlockCloseButton = new TextButton("X", closeButtonStyle);
    // The close button sits in the window's title row.
    unlockWindow.getTitleTable().add(unlockCloseButton).size(60, 40).padTop(40);

    unlockCloseButton.addListener(new ClickListener() {
      public void clicked(InputEvent event, float x, float y) {
        unlockWindow.setVisible(false);
      }
    });


    //---Create buy map button---
    buyMapBt = new TextButton("Download Tap Universe", textBtStyle[3]);
    buyMapBt.setBounds(40, 10, 1000, 100);
    buyMapBt.addListener(new ClickListener() {
      public void clicked(InputEvent event, float x, float y) {
        // Opens an external store page through the platform's URI handler.
        Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.nextgame");
      }
    });
    stage.addActor(buyMapBt);

    //---Create remove Tile Window---
    removeWindow = new Window("Remove Obstacle", windowStyle);
    removeWindow.setVisible(false);
    removeWindow.setSize(810, 480);
    removeWindow.setPosition(135, 960);
    TextButton removeCloseButton = new TextButton("X", closeButtonStyle);
    removeWindow.getTitleTable().add(removeCloseButton).size(60, 40).padTop(40);
    removeCloseButton.addListener(new ClickListener() {
      public void clicked(InputEvent event, float x, float y) {
        removeWindow.setVisible(false);
      }
    });

    //---Create remove tile button---
    removeTileBt = new TextButton("Remove Obstacle", textBtStyle[3]);
    removeTileBt.setBounds(80, 50, 600, 100);
    removeTileBt.addListener(new ClickListener() {
      public void clicked(InputEvent event, float x, float y) {
        // The cost is computed from tilesRemoved before tryToRemoveObstacle increments it, so the
        // first removal costs getRemoveCost(0) = 180. The window closes whether or not the player
        // could afford it.
        tryToRemoveObstacle(getRemoveCost(Main.tilesRemoved));
        removeWindow.setVisible(false);
      }
    });
    // The bounds set above are relative to the window, not the stage.
    removeWindow.addActor(removeTileBt);

    buildMenu = new BuildMenu();
    researchMenu = new ResearchMenu();
    upgradeMenu = new UpgradeMenu();
    optionsMenu = new OptionsMenu();
    helpMenu = new HelpMenu();
    shopMenu = new ShopMenu();
  }

  /**
   * Main.batch must be begun on entry because end is called first; that end/begin pair flushes
   * what was batched before the background. The batch ends again before stage.draw, since the
   * stage begins its own batch, and is begun once more so the caller's batch stays open.
   */
  public void render() {
    String message = "Hey, we dont want to hide anything\n from you, so here's what's going on:\n\nThe older versions of this game have\nbeen done in an old engine which\ndoesn't provide all the features\nwe need.\n\nSo we decided to relaunch the\n project as Infinite Reactor soon,\nand it will be done in the Unity Engine.\n\nThis game is pretty much unplayable\nright now, but you are welcome to\nhave a look at our first release\ndone with the Unity Engine,\ncalled Tap Universe.\nAlso, there will be a notification,\nwhen Infinite Reactor releases.\n\nSo this app will be removed from the\nstore soon.";

    Main.batch.end();
    Main.batch.begin();
    // Stretches the nine-patch over the full 1080 by 1920 area, then writes the notice from its
    // top-left corner in the size-60 font.
    npd.draw(Main.batch, 0, 0, 1080, 1920);
    fonts[3].draw(Main.batch, message, 10, 1910);
    Main.batch.end();
    stage.draw();
    Main.batch.begin();
  }

  /**
   * Used both to close the open menu and to clear the screen before another menu is opened.
   */
  public void changeMenu() {
    BuildMenu.container.setVisible(false);
    UpgradeMenu.container.setVisible(false);
    ResearchMenu.container.setVisible(false);
    HelpMenu.container.setVisible(false);
    OptionsMenu.container.setVisible(false);
    ShopMenu.container.setVisible(false);
  }

  /**
   * Grows by a factor of 2.25 per level: level 0 gives 225, level 1 gives floor(506.25) = 506 and
   * level 2 gives 1139. Java's double-to-int cast clamps at Integer.MAX_VALUE once the value
   * passes it.
   */
  static int getMapCost(int level) {
    return (int) Math.floor(100 * Math.pow(2.25, level + 1));
  }

  /**
   * Grows by a factor of 1.8 per removal: count 0 gives 180, 1 gives 324 and 2 gives floor(583.2)
   * = 583.
   */
  static int getRemoveCost(int count) {
    return (int) Math.floor(100 * Math.pow(1.8, count + 1));
  }

  void tryToBuyMap(Main.DIR dir) {
    if (Main.money >= unlockCost) {
      Main.money -= unlockCost;
      if (dir == Main.DIR.Left) {
        Main.buildingmap[23 - Main.unlocked.get(Main.DIR.Left)][25] = new Empty();
        Main.buildingmap[22 - Main.unlocked.get(Main.DIR.Left)][25] = new Lock(dir);
        for (int y = 24 - Main.unlocked.get(Main.DIR.Down); y <= 26 + Main.unlocked.get(Main.DIR.Up);
             y++) {
          Main.tilemap[23 - Main.unlocked.get(Main.DIR.Left)][y].available = true;
        }
        // The counter rises only after its old value has picked the indexes above, so the next
        // purchase in this direction opens the following column.
        Main.unlocked.put(Main.DIR.Left, Main.unlocked.get(Main.DIR.Left) + 1);
      } else if (dir == Main.DIR.Right) {
        Main.buildingmap[27 + Main.unlocked.get(Main.DIR.Right)][25] = new Empty();
        Main.buildingmap[28 + Main.unlocked.get(Main.DIR.Right)][25] = new Lock(dir);
        for (int y = 24 - Main.unlocked.get(Main.DIR.Down); y <= 26 + Main.unlocked.get(Main.DIR.Up);
             y++) {
          Main.tilemap[27 + Main.unlocked.get(Main.DIR.Right)][y].available = true;
        }
        Main.unlocked.put(Main.DIR.Right, Main.unlocked.get(Main.DIR.Right) + 1);
      } else if (dir == Main.DIR.Down) {
        System.out.println(Main.unlocked.get(Main.DIR.Down));
        Main.buildingmap[25][23 - Main.unlocked.get(Main.DIR.Down)] = new Empty();
        Main.buildingmap[25][22 - Main.unlocked.get(Main.DIR.Down)] = new Lock(dir);
        for (int x = 24 - Main.unlocked.get(Main.DIR.Left); x
                <= 26 + Main.unlocked.get(Main.DIR.Right); x++) {
          Main.tilemap[x][23 - Main.unlocked.get(Main.DIR.Down)].available = true;
        }
        Main.unlocked.put(Main.DIR.Down, Main.unlocked.get(Main.DIR.Down) + 1);
      } else {
        Main.buildingmap[25][27 + Main.unlocked.get(Main.DIR.Up)] = new Empty();
        Main.buildingmap[25][28 + Main.unlocked.get(Main.DIR.Up)] = new Lock(dir);
        for (int x = 24 - Main.unlocked.get(Main.DIR.Left); x
                <= 26 + Main.unlocked.get(Main.DIR.Right); x++) {
          Main.tilemap[x][27 + Main.unlocked.get(Main.DIR.Up)].available = true;
        }
        Main.unlocked.put(Main.DIR.Up, Main.unlocked.get(Main.DIR.Up) + 1);
      }
    }
  }

  /**
   * If affordable, the tile at removeX, removeY gets id 0 and becomes available, its building slot
   * gets Empty, and one diamond is awarded. Raising tilesRemoved makes each later removal cost 1.8
   * times the previous one.
   */
  void tryToRemoveObstacle(int cost) {
    if (Main.money >= cost) {
      Main.money -= cost;
      Main.tilemap[removeX][removeY].id = 0;
      Main.tilemap[removeX][removeY].available = true;
      Main.tilesRemoved++;
      Main.diamonds++;
      Main.buildingmap[removeX][removeY] = new Empty();
    }
  }

  /**
   * Generates ten fonts from one TrueType file at sizes 15 to 150 in steps of 15. Each has a
   * 3-pixel black border and a black shadow offset by 3 and 3. Only the characters listed are put
   * into each font's glyph set.
   */
  private void createFonts() {
    layout = new GlyphLayout();
    fonts = new BitmapFont[10];
    FreeTypeFontGenerator generator;
    generator = new FreeTypeFontGenerator(Gdx.files.internal("Aero_Matics_Bold.ttf"));
    FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
    parameter.characters =
            "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789,.!'()<%>?:-+/@";
    parameter.borderColor = Color.BLACK;
    parameter.borderWidth = 3;
    parameter.shadowColor = Color.BLACK;
    parameter.shadowOffsetX = 3;
    parameter.shadowOffsetY = 3;
    for (int i = 0; i < 10; i++) {
      parameter.size = i*15+15;
      fonts[i] = generator.generateFont(parameter);
      fonts[i].setColor(Color.WHITE);

      // Linear filtering smooths the glyph texture when the viewport scales text.
      fonts[i].getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,
              Texture.TextureFilter.Linear);
    }
    // The generator is needed only while fonts are generated.
    generator.dispose(); // dispose to avoid memory leaks
  }

  /**
   * Must run after createFonts and after npd is set. It pairs fonts[0] to fonts[4] with the normal
   * and pressed nine-patches, so a text button shows the pressed patch while held.
   */
  private void createButtonStyle() {
    textBtStyle = new TextButton.TextButtonStyle[5];
    NinePatchDrawable npdPressed =
        new NinePatchDrawable(ninePatchAtlas.createPatch("9buttonpressed"));

    for (int i = 0; i < 5; i++) {
      textBtStyle[i] = new TextButton.TextButtonStyle(npd, npdPressed, npd, fonts[i]);
    }
  }

}
