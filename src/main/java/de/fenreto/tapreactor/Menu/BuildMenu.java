/*
 * Builds and draws the building-selection menu: a hidden container whose scroll pane holds ten
 * Select buttons, and a render pass that paints each building's cost, lifetime, heat and output
 * beside its button. Clicking a button hides the menu and stores that button's row index in
 * UI.buildSelection. render starts a shared y cursor from the pane's scroll offset and moves it
 * down 200 pixels per row, so the painted text scrolls with the buttons. The first four rows use
 * renderEntry. The last six draw their value line, then call renderIcons, then
 * renderEntryWithoutLifetime, in that order.
 */
package de.fenreto.tapreactor.Menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

import de.fenreto.tapreactor.Buildings.Accumulator;
import de.fenreto.tapreactor.Buildings.AirCooler;
import de.fenreto.tapreactor.Buildings.CoalFurnace;
import de.fenreto.tapreactor.Buildings.House;
import de.fenreto.tapreactor.Buildings.Lab;
import de.fenreto.tapreactor.Buildings.Mansion;
import de.fenreto.tapreactor.Buildings.NuclearReactor;
import de.fenreto.tapreactor.Buildings.SolarCell;
import de.fenreto.tapreactor.Buildings.WaterPump;
import de.fenreto.tapreactor.Buildings.WindTurbine;
import de.fenreto.tapreactor.Main;
import de.fenreto.tapreactor.Textures;
import de.fenreto.tapreactor.UI;

public class BuildMenu {

    static public Table container;
    static ScrollPane pane;
    public static Table table;
    /**
     * There is one button per row, in the same order as the entries render draws, and the button's
     * index is the value written to UI.buildSelection.
     */
    static TextButton[] selectBtns = new TextButton[10];
    /**
     * This is the baseline of the row being drawn. render sets it, every entry method reads it,
     * and each row lowers it by 200.
     */
    static float y = 0;


    public BuildMenu(){
        table = new Table();
        for (int i = 0; i<selectBtns.length; i++){
            selectBtns[i]=new TextButton("Select", UI.textBtStyle[3]);
            // This per-iteration copy of i is needed because the anonymous listener can only
            // capture an effectively final local.
            int z = i;
            selectBtns[i].addListener(new ClickListener(){
               @Override
               public void clicked(InputEvent event, float x, float y){
                   container.setVisible(false);
                   UI.buildSelection=z;//Set the building which is selected
               }
            });
            // Each row takes 20 pixels of top padding, 100 of height and 80 of bottom padding, 200
            // in all, which matches the 200 the entry methods subtract from y.
            table.add(selectBtns[i]).width(190).height(100).expandX().right().padRight(20).padBottom(80).padTop(20);
            table.row();
        }
        pane = new ScrollPane(table, UI.paneStyle);
        pane.setSmoothScrolling(false);
        container = new Table();
        container.add(pane).width(1080).height(1000);
        // The container sits 200 pixels above the bottom and covers 1080 by 1000, the same size as
        // the pane inside it.
        container.setBounds(0,200,1080,1000);
        container.setVisible(false);
        container.setBackground(UI.npd);
        UI.stage.addActor(container);
    }

    public static void render(){
        //Only draw the entries if the menu is visible
        if (container.isVisible()){
            // UI.clipBounds is mapped through the camera and batch transform into UI.scissors, and
            // drawing is clipped to that area so rows scrolled outside the pane are cut off. The
            // matching popScissors comes after the batch ends.
            ScissorStack.calculateScissors(Main.camera, Main.batch.getTransformMatrix(), UI.clipBounds, UI.scissors);
            ScissorStack.pushScissors(UI.scissors);
            // Scrolling down raises scrollY and so raises every row, which keeps each row's text
            // level with its button.
            y=pane.getScrollY()+1065;//1065 == y Pos of scrollPane start in pixels
            Main.batch.begin();
                renderEntry(0,WindTurbine.cost,WindTurbine.lifetime,WindTurbine.powerGen,"WindTurbine", WindTurbine.EFFECT, WindTurbine.heatProd);
                renderEntry(1,SolarCell.cost,SolarCell.lifetime,SolarCell.powerGen,"SolarCell", "Produces power and heat", SolarCell.heatProd);
                renderEntry(2,CoalFurnace.cost,CoalFurnace.lifetime,CoalFurnace.powerGen,"CoalFurnace", "Produces much power and heat", CoalFurnace.heatProd);
                renderEntry(3,NuclearReactor.cost,NuclearReactor.lifetime,NuclearReactor.powerGen,"NuclearReactor", "Produces massive power and heat", NuclearReactor.heatProd);

                // Rows 1 to 3 become clickable only once researched. Until then the button is
                // disabled and drawn at half alpha. The wind turbine button is not changed here.
                if (SolarCell.researched){
                    selectBtns[1].setTouchable(Touchable.enabled);
                    selectBtns[1].setColor(1, 1, 1, 1f);
                }else{
                    selectBtns[1].setTouchable(Touchable.disabled);
                    selectBtns[1].setColor(1, 1, 1, .5f);
                }

                if (CoalFurnace.researched){
                    selectBtns[2].setTouchable(Touchable.enabled);
                    selectBtns[2].setColor(1, 1, 1, 1f);
                }else{
                    selectBtns[2].setTouchable(Touchable.disabled);
                    selectBtns[2].setColor(1, 1, 1, .5f);
                }

                if (NuclearReactor.researched){
                    selectBtns[3].setTouchable(Touchable.enabled);
                    selectBtns[3].setColor(1, 1, 1, 1f);
                }else{
                    selectBtns[3].setTouchable(Touchable.disabled);
                    selectBtns[3].setColor(1, 1, 1, .5f);
                }

                // The value line is drawn before renderEntryWithoutLifetime, because that method
                // moves y on to the next row.
                UI.fonts[1].draw(Main.batch, House.powerConversion +"/s",610,y+40);
                Main.batch.draw(Textures.money,660,y,50,50);
                renderIcons(4);
                renderEntryWithoutLifetime(House.cost, "House", "Converts energy to money");

                UI.fonts[1].draw(Main.batch, Mansion.powerConversion +"/s",610,y+40);
                Main.batch.draw(Textures.money,660,y,50,50);
                renderIcons(5);
                renderEntryWithoutLifetime(Mansion.cost, "Mansion", "Converts more energy to money");

                UI.fonts[1].draw(Main.batch, Lab.researchGen +"/s",610,y+40);
                Main.batch.draw(Textures.research,560,y,50,50);
                renderIcons(6);
                renderEntryWithoutLifetime(Lab.cost, "Lab", "Generates research points");

                UI.fonts[1].draw(Main.batch, Accumulator.maxIncrease +" Capacity",610,y+40);
                Main.batch.draw(Textures.energy,560,y,50,50);
                renderIcons(7);
                renderEntryWithoutLifetime(Accumulator.cost, "Accumulator", "Increase the maximum energy you can store");

                UI.fonts[1].draw(Main.batch, "Cools "+ WaterPump.cooling +"/s",610,y+40);
                Main.batch.draw(Textures.cooling,560,y,50,50);
                renderIcons(8);
                renderEntryWithoutLifetime(WaterPump.cost, "WaterPump", WaterPump.EFFECT);

                UI.fonts[1].draw(Main.batch, "Cools "+ AirCooler.cooling +"/s",610,y+40);
                Main.batch.draw(Textures.cooling,560,y,50,50);
                renderIcons(9);
                renderEntryWithoutLifetime(AirCooler.cost, "AirCooler", "Cools 4 neighbors");
            Main.batch.end();
            Main.batch.flush();
            ScissorStack.popScissors();
        }
    }

    /**
     * Draws only the icons and leaves y unchanged. It must be followed by
     * renderEntryWithoutLifetime for the same row.
     */
    static void renderIcons(int id){
        Main.batch.draw(Textures.gameObjects[id],50, y,100,100);
        Main.batch.draw(Textures.money,160,y,50,50);
        Main.batch.draw(Textures.hourglass,360,y,30,50);
    }

    /**
     * Used for buildings without a lifetime. It writes the cost, the word infinite as the
     * lifetime, the name 100 pixels above the row and the effect at the row's baseline, then moves
     * y down 200. The value line and icons must already be drawn at this y.
     */
    static void renderEntryWithoutLifetime(int cost, String name, String effect){
        UI.fonts[1].draw(Main.batch, ""+ cost,210,y+40);//money cost
        UI.fonts[1].draw(Main.batch, "infinite",410,y+40);//hourglass
        UI.fonts[2].draw(Main.batch,name,160,100f+y);
        UI.layout.setText(UI.fonts[2],name);
        UI.fonts[1].draw(Main.batch,effect,160,y);
        y-=200f;
    }

    /**
     * Draws a full row for a building with a lifetime and heat: cost, lifetime in seconds, heat
     * per second, the value per second at x 710, the name, the effect and all icons. It then moves
     * y down 200.
     */
    static void renderEntry(int id, int cost, int lifetime, double value, String name, String effect, int heat){
        UI.fonts[1].draw(Main.batch, ""+ cost,210,y+40);//money cost
        // Integer division by 60 turns a lifetime of 480 into "8s" and 720 into "12s", and any
        // lifetime under 60 shows as "0s".
        UI.fonts[1].draw(Main.batch, (lifetime/60)+"s",410,y+40);//hourglass
        Main.batch.draw(Textures.heat,510,y,50,50);//heat
        UI.fonts[1].draw(Main.batch, heat+"/s",560,y+40);//heat
        UI.fonts[1].draw(Main.batch, value+"/s",710,y+40);
        UI.fonts[2].draw(Main.batch,name,160,100f+y);
        UI.layout.setText(UI.fonts[2],name);
        UI.fonts[1].draw(Main.batch,effect,160,y);
        Main.batch.draw(Textures.gameObjects[id],50, y,100,100);
        Main.batch.draw(Textures.money,160,y,50,50);//still moneycosts
        Main.batch.draw(Textures.hourglass,360,y,30,50);//hourglass
        // Chooses the icon next to the value: energy for ids below 4 and money for id 4.
        if (id<4) Main.batch.draw(Textures.energy,660,y,50,50);//energy icon
        else if (id==4) Main.batch.draw(Textures.money,660,y,50,50);//money icon
        y-=200f;
    }
}
