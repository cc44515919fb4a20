/*
 * Builds and draws the upgrade shop: a hidden, scrollable panel of fourteen Buy buttons, one per
 * upgrade, each wired to one building's buy method. The constructor lays out the widgets into
 * static fields, so it must run before render, tick or changeBt are called, or they fail on null
 * references. While the panel is visible, render refreshes which buttons accept touches each
 * frame. It then draws icons, levels, costs and effect text beside the buttons by stepping a
 * shared y coordinate down 200 pixels per entry. Button order, listener cases, tick's ids and
 * render's entry order must all stay aligned.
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

public class UpgradeMenu {
    /**
     * Scroll pane wrapping the button table; its scroll offset drives where render draws the text
     * that sits beside each button.
     */
    static ScrollPane pane;
    public static Table table, container;
    /**
     * Running baseline shared by render and renderEntry; render resets it once per frame and each
     * renderEntry call moves it down one row.
     */
    static float y;
    /**
     * Number of upgrades; sizes the button array and the constructor loop, and must equal the
     * count of switch cases and of changeBt calls in tick.
     */
    static final int UPGRADECOUNT = 14;
    /**
     * Index is the upgrade id: 0–1 wind turbine, 2–3 solar cell, 4–5 coal furnace, 6–7 nuclear
     * reactor (efficiency then lifetime), 8–13 one efficiency upgrade each for the remaining
     * buildings.
     */
    static TextButton[] upgradeBtns = new TextButton[UPGRADECOUNT];

    public UpgradeMenu() {
        table = new Table();
        pane = new ScrollPane(table, UI.paneStyle);
        pane.setSmoothScrolling(false);

        container = new Table();
        // The pane gets the full 1080 by 1000 area, so the table scrolls once its rows exceed 1000
        // pixels; fourteen 200-pixel rows need 2800.
        container.add(pane).width(1080).height(1000);
        container.setBounds(0,200,1080, 1000);
        container.setClip(false);
        // Starts hidden; render draws nothing until other code makes the container visible.
        container.setVisible(false);
        container.setBackground(UI.npd);
        UI.stage.addActor(container);

        for (int i = 0; i < upgradeBtns.length; i++) {
            upgradeBtns[i] = new TextButton("Buy", UI.textBtStyle[3]);
            // Copies the loop index into a final local so the anonymous listener can capture it;
            // each listener keeps its own id.
            final int buttonId = i;
            upgradeBtns[i].addListener(new ClickListener(){
                public void clicked(InputEvent event, float x, float y){
                    switch (buttonId) {
                    case 0:
                        // Each case re-checks money before buying, because setTouchable can enable
                        // buttons 2–7 even when the player cannot afford them.
                        if (Main.money >= WindTurbine.efficiencyUpCost) WindTurbine.buyEfficiency();
                        break;
                    case 1:
                        if (Main.money >= WindTurbine.lifetimeUpCost) WindTurbine.buyLifetime();
                        break;
                    case 2:
                        if (Main.money >= SolarCell.efficiencyUpCost) SolarCell.buyEfficiency();
                        break;
                    case 3:
                        if (Main.money >= SolarCell.lifetimeUpCost) SolarCell.buyLifetime();
                        break;
                    case 4:
                        if (Main.money >= CoalFurnace.efficiencyUpCost) CoalFurnace.buyEfficiency();
                        break;
                    case 5:
                        if (Main.money >= CoalFurnace.lifetimeUpCost) CoalFurnace.buyLifetime();
                        break;
                    case 6:
                        if (Main.money >= NuclearReactor.efficiencyUpCost) NuclearReactor.buyEfficiency();
                        break;
                    case 7:
                        if (Main.money >= NuclearReactor.lifetimeUpCost) NuclearReactor.buyLifetime();
                        break;
                    case 8:
                        if (Main.money >= House.efficiencyUpCost) House.buyEfficiency();
                        break;
                    case 9:
                        if (Main.money >= Mansion.efficiencyUpCost) Mansion.buyEfficiency();
                        break;
                    case 10:
                        if (Main.money >= Lab.efficiencyUpCost) Lab.buyEfficiency();
                        break;
                    case 11:
                        if (Main.money >= Accumulator.efficiencyUpCost) Accumulator.buyEfficiency();
                        break;
                    case 12:
                        if (Main.money >= WaterPump.efficiencyUpCost) WaterPump.buyEfficiency();
                        break;
                    case 13:
                        if (Main.money >= AirCooler.efficiencyUpCost) AirCooler.buyEfficiency();
                        break;
                    default :
                        System.out.println("Err in UpgradeMenu.upgradeBtns");
                    }
                }
            });
            // Each row is 20 + 100 + 80 = 200 pixels tall, matching renderEntry's 200-pixel step,
            // so the drawn text stays level with its button while scrolling.
            table.add(upgradeBtns[i]).width(190).height(100).expandX().right().padRight(20).padBottom(80).padTop(20);
            table.row();
        }
    }

    /**
     * Enables or disables touch on button id depending on whether money covers cost; equal money
     * counts as affordable. id must lie in 0–13 or the array access throws.
     */
    public static void changeBt(int id, double cost) {
        if (Main.money < cost) upgradeBtns[id].setTouchable(Touchable.disabled);
        else upgradeBtns[id].setTouchable(Touchable.enabled);
    }

    /**
     * Refreshes all fourteen buttons from current money and costs, using the same id-to-upgrade
     * mapping as the click listener.
     */
    public static void tick() {
        changeBt(0, WindTurbine.efficiencyUpCost);
        changeBt(1, WindTurbine.lifetimeUpCost);
        changeBt(2, SolarCell.efficiencyUpCost);
        changeBt(3, SolarCell.lifetimeUpCost);
        changeBt(4, CoalFurnace.efficiencyUpCost);
        changeBt(5, CoalFurnace.lifetimeUpCost);
        changeBt(6, NuclearReactor.efficiencyUpCost);
        changeBt(7, NuclearReactor.lifetimeUpCost);
        changeBt(8, House.efficiencyUpCost);
        changeBt(9, Mansion.efficiencyUpCost);
        changeBt(10, Lab.efficiencyUpCost);
        changeBt(11, Accumulator.efficiencyUpCost);
        changeBt(12, WaterPump.efficiencyUpCost);
        changeBt(13, AirCooler.efficiencyUpCost);
    }

    public static void render() {
        if (container.isVisible()) {
            tick();
            // Converts UI.clipBounds to a screen-space scissor rectangle, so the text drawn below
            // is clipped to the panel instead of spilling outside it.
            ScissorStack.calculateScissors(Main.camera, Main.batch.getTransformMatrix(), UI.clipBounds, UI.scissors);
            ScissorStack.pushScissors(UI.scissors);
            // Scrolling down raises scrollY, which shifts every entry up with the table. At
            // scrollY 0 the first entry lands at 1265 - 200 = 1065, with its text at 1145 and
            // 1105.
            y = pane.getScrollY() + 1265;
            // Runs after tick, so for buttons 2–7 the research state set here replaces the
            // affordability state tick just set.
            setTouchable();
            Main.batch.begin();
            // The argument is a texture index, not a button id, which is why both upgrades of one
            // building call renderEntry with the same number.
            renderEntry(0);
            UI.fonts[1].draw(Main.batch, "Level: " + WindTurbine.efficiencyUp, 160, y + 80);
            UI.fonts[1].draw(Main.batch, Main.convertNumber(WindTurbine.efficiencyUpCost), 510, y + 80);
            // The text shows the bonus of the next level: at level 0 it reads (0+1)*0.25*100 = 25,
            // at level 3 it reads 100.
            UI.fonts[1].draw(Main.batch, "Makes WindTurbines " + (WindTurbine.efficiencyUp+1)*0.25*100 + "% more effective", 160, y + 40);
            renderEntry(0);
            UI.fonts[1].draw(Main.batch, "Level: " + WindTurbine.lifetimeUp, 160, y + 80);
            UI.fonts[1].draw(Main.batch, Main.convertNumber(WindTurbine.lifetimeUpCost), 510, y + 80);
            UI.fonts[1].draw(Main.batch, "Makes WindTurbines live " + (WindTurbine.lifetimeUp+1)*0.5*100 + "% longer", 160, y + 40);
            renderEntry(1);
            UI.fonts[1].draw(Main.batch, "Level: " + SolarCell.efficiencyUp, 160, y + 80);
            UI.fonts[1].draw(Main.batch, Main.convertNumber(SolarCell.efficiencyUpCost), 510, y + 80);
            UI.fonts[1].draw(Main.batch, "Makes SolarCells " + (SolarCell.efficiencyUp+1)*0.25*100 + "% more effective", 160, y + 40);
            renderEntry(1);
            UI.fonts[1].draw(Main.batch, "Level: " + SolarCell.lifetimeUp, 160, y + 80);
            UI.fonts[1].draw(Main.batch, Main.convertNumber(SolarCell.lifetimeUpCost), 510, y + 80);
            // The embedded newline splits the text into two lines starting at y + 40, so the
            // second line falls below the first.
            UI.fonts[1].draw(Main.batch, "Makes SolarCells live " + (SolarCell.lifetimeUp+1)*0.5*100 + "% longer\n"
             + "and withstand " + (SolarCell.lifetimeUp+1)*50 + "% more heat", 160, y + 40);
            renderEntry(2);
            UI.fonts[1].draw(Main.batch, "Level: " + CoalFurnace.efficiencyUp, 160, y + 80);
            UI.fonts[1].draw(Main.batch, Main.convertNumber(CoalFurnace.efficiencyUpCost), 510, y + 80);
            // Coal furnaces step by 0.5 per level instead of 0.25: level 1 shows (1+1)*0.5*100 =
            // 100.
            UI.fonts[1].draw(Main.batch, "Makes CoalFurnaces " + (CoalFurnace.efficiencyUp+1)*0.5*100 + "% more effective", 160, y + 40);
            renderEntry(2);
            UI.fonts[1].draw(Main.batch, "Level: " + CoalFurnace.lifetimeUp, 160, y + 80);
            UI.fonts[1].draw(Main.batch, Main.convertNumber(CoalFurnace.lifetimeUpCost), 510, y + 80);
            UI.fonts[1].draw(Main.batch, "Makes CoalFurnaces live " + (CoalFurnace.lifetimeUp+1)*0.5*100 + "% longer\n"
             + "and withstand " + (CoalFurnace.lifetimeUp+1)*50 + "% more heat", 160, y + 40);
            renderEntry(3);
            UI.fonts[1].draw(Main.batch, "Level: " + NuclearReactor.efficiencyUp, 160, y + 80);
            UI.fonts[1].draw(Main.batch, Main.convertNumber(NuclearReactor.efficiencyUpCost), 510, y + 80);
            UI.fonts[1].draw(Main.batch, "Makes NuclearReactors " + (NuclearReactor.efficiencyUp+1)*0.5*100 + "% more effective", 160, y + 40);
            renderEntry(3);
            UI.fonts[1].draw(Main.batch, "Level: " + NuclearReactor.lifetimeUp, 160, y + 80);
            UI.fonts[1].draw(Main.batch, Main.convertNumber(NuclearReactor.lifetimeUpCost), 510, y + 80);
            UI.fonts[1].draw(Main.batch, "Makes NuclearReactors live " + (NuclearReactor.lifetimeUp+1)*0.5*100 + "% longer\n"
             + "and withstand " + (NuclearReactor.lifetimeUp+1)*50 + "% more heat", 160, y + 40);
            renderEntry(4);
            UI.fonts[1].draw(Main.batch, "Level: " + House.efficiencyUp, 160, y + 80);
            UI.fonts[1].draw(Main.batch, Main.convertNumber(House.efficiencyUpCost), 510, y + 80);
            // These later entries scale by 100 per level: at level 2 the text reads (2+1)*100 =
            // 300.
            UI.fonts[1].draw(Main.batch, "Makes Houses buy " + (House.efficiencyUp+1)*100 + "% more energy", 160, y + 40);
            renderEntry(5);
            UI.fonts[1].draw(Main.batch, "Level: " + Mansion.efficiencyUp, 160, y + 80);
            UI.fonts[1].draw(Main.batch, Main.convertNumber(Mansion.efficiencyUpCost), 510, y + 80);
            UI.fonts[1].draw(Main.batch, "Makes Mansions buy " + (Mansion.efficiencyUp+1)*100 + "% more energy", 160, y + 40);
            renderEntry(6);
            UI.fonts[1].draw(Main.batch, "Level: " + Lab.efficiencyUp, 160, y + 80);
            UI.fonts[1].draw(Main.batch, Main.convertNumber(Lab.efficiencyUpCost), 510, y + 80);
            UI.fonts[1].draw(Main.batch, "Makes Labs research " + (Lab.efficiencyUp+1)*100 + "% faster", 160, y + 40);
            renderEntry(7);
            UI.fonts[1].draw(Main.batch, "Level: " + Accumulator.efficiencyUp, 160, y + 80);
            UI.fonts[1].draw(Main.batch, Main.convertNumber(Accumulator.efficiencyUpCost), 510, y + 80);
            UI.fonts[1].draw(Main.batch, "Makes Accumulators store " + (Accumulator.efficiencyUp+1)*100 + "% more energy", 160, y + 40);
            renderEntry(8);
            UI.fonts[1].draw(Main.batch, "Level: " + WaterPump.efficiencyUp, 160, y + 80);
            UI.fonts[1].draw(Main.batch, Main.convertNumber(WaterPump.efficiencyUpCost), 510, y + 80);
            UI.fonts[1].draw(Main.batch, "Makes Waterpumps cool " + (WaterPump.efficiencyUp+1)*100 + "% more effectively", 160, y + 40);
            renderEntry(9);
            UI.fonts[1].draw(Main.batch, "Level: " + AirCooler.efficiencyUp, 160, y + 80);
            UI.fonts[1].draw(Main.batch, Main.convertNumber(AirCooler.efficiencyUpCost), 510, y + 80);
            UI.fonts[1].draw(Main.batch, "Makes AirCoolers cool " + (AirCooler.efficiencyUp+1)*100 + "% more effectively", 160, y + 40);
            Main.batch.end();
            Main.batch.flush();
            // Pops the scissor pushed above; every exit from this branch must keep push and pop
            // paired.
            ScissorStack.popScissors();
        }
    }

    /**
     * Moves the baseline down 200 pixels before drawing, so the first call after render sets y
     * lands one row below the starting value. Draws the building icon at the left edge and a money
     * icon before the cost text at x 510.
     */
    static void renderEntry(int id) {
        y -= 200;
        Main.batch.draw(Textures.gameObjects[id], 50, y, 100, 100);
        Main.batch.draw(Textures.money, 460, 40 + y, 50, 50);
    }

    /**
     * Gates upgrades 2–7 on research: unresearched buildings get untouchable buttons at half
     * alpha, researched ones get touchable buttons at full opacity. Buttons 0–1 and 8–13 are left
     * as tick set them.
     */
    static void setTouchable() {
        if (SolarCell.researched) {
            upgradeBtns[2].setTouchable(Touchable.enabled); upgradeBtns[2].setColor(1,1,1,1);
            upgradeBtns[3].setTouchable(Touchable.enabled); upgradeBtns[3].setColor(1,1,1,1);
        } else {
            upgradeBtns[2].setTouchable(Touchable.disabled); upgradeBtns[2].setColor(1,1,1,0.5f);
            upgradeBtns[3].setTouchable(Touchable.disabled); upgradeBtns[3].setColor(1,1,1,0.5f);
        }
        if (CoalFurnace.researched) {
            upgradeBtns[4].setTouchable(Touchable.enabled); upgradeBtns[4].setColor(1,1,1,1);
            upgradeBtns[5].setTouchable(Touchable.enabled); upgradeBtns[5].setColor(1,1,1,1);
        } else {
            upgradeBtns[4].setTouchable(Touchable.disabled); upgradeBtns[4].setColor(1,1,1,0.5f);
            upgradeBtns[5].setTouchable(Touchable.disabled); upgradeBtns[5].setColor(1,1,1,0.5f);
        }
        if (NuclearReactor.researched) {
            upgradeBtns[6].setTouchable(Touchable.enabled); upgradeBtns[6].setColor(1,1,1,1);
            upgradeBtns[7].setTouchable(Touchable.enabled); upgradeBtns[7].setColor(1,1,1,1);
        } else {
            upgradeBtns[6].setTouchable(Touchable.disabled); upgradeBtns[6].setColor(1,1,1,0.5f);
            upgradeBtns[7].setTouchable(Touchable.disabled); upgradeBtns[7].setColor(1,1,1,0.5f);
        }
    }
}
