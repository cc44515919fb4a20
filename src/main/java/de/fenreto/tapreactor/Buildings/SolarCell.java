/*
 * SolarCell is the entry-level producer tile. act adds powerGen to Main.power, capped at
 * Main.maxPower, and resets cd. tick heats the tile by heatProd on each call until the tile burns
 * out or reaches maxHeat. It then replaces the tile with a new cell if autobuild is on and
 * affordable, or with an Empty otherwise. Stats are shared statics, so upgrades reach every cell,
 * and both upgrade prices follow one fixed curve based on 100.
 */
package de.fenreto.tapreactor.Buildings;

import de.fenreto.tapreactor.Building;
import de.fenreto.tapreactor.Main;
import de.fenreto.tapreactor.Textures;

import java.io.Serializable;

public class SolarCell extends Building implements Serializable {
    public static final int ID = 1;
    public static final int BASEPOWERGEN = 5;
    public static final int BASELIFETIME = 300;
    public static final int BASEMAXHEAT = 50;
    public static final int BASEHEATPROD = 5;
    public static final double EFFFACTOR = 0.25;
    public static final double LTFACTOR = 0.5;
    public static final String EFFECT = "Produces power and heat";

    public static int cost = 100;
    public static int cd = 60;
    public static int powerGen = BASEPOWERGEN;
    public static int efficiencyUp = 0;
    public static double efficiencyUpCost = 100.0;
    public static int lifetime = BASELIFETIME;
    public static int lifetimeUp = 0;
    public static double lifetimeUpCost = 100.0;
    public static int heatProd = BASEHEATPROD;
    public static int maxHeat = BASEMAXHEAT;

    public static final int RESEARCHCOST = 1000;
    public static boolean researched = false;

    public static final int AUTOBUILDCOST = 10000;
    public static boolean autobuild = false;

    /**
     * Builds with the lifetime and cd current at construction time, then refreshes both upgrade
     * prices from their levels.
     */
    public SolarCell(){
        super(ID, lifetime, cd);
        lifetimeUpCost = getUpgradeCost(lifetimeUp);
        efficiencyUpCost = getUpgradeCost(efficiencyUp);
    }
    public static double getUpgradeCost(int lvl){
        return 100 * Math.pow(1.25, lvl);
    }
    public static void buyEfficiency(){
        Main.money-=efficiencyUpCost;
        efficiencyUp+=1;
        // 5 * 0.25 is 1.25, which the compound assignment narrows to int, so each level adds 1
        // power but a full 5 heat.
        powerGen+=BASEPOWERGEN * EFFFACTOR;
        heatProd+=BASEHEATPROD;
        efficiencyUpCost = getUpgradeCost(efficiencyUp);
    }
    public static void buyLifetime(){
        Main.money-=lifetimeUpCost;
        lifetimeUp+=1;
        // Each level adds 150 lifetime and 25 maxHeat.
        lifetime+=BASELIFETIME * LTFACTOR;
        maxHeat+=BASEMAXHEAT * LTFACTOR;
        lifetimeUpCost = getUpgradeCost(lifetimeUp);
    }

    @Override
    public void act(int i, int j) {
        Main.power+=powerGen;
        Main.power = Math.min(Main.power, Main.maxPower);
        Main.buildingmap[i][j].cd = cd;
    }

    @Override
    public void tick(int i, int j) {
        // Starting from 0 heat, the base heatProd of 5 reaches the base maxHeat of 50 on the tenth
        // tick, which removes the cell.
        Main.buildingmap[i][j].curHeat+=heatProd;
        // burnt out or overheated: rebuild if autobuild is affordable, otherwise clear the tile
        if(Main.buildingmap[i][j].curLife >= 0 && Main.buildingmap[i][j].curHeat < maxHeat) return;
        // Money must be strictly above cost here, whereas tryToBuy accepts money equal to cost.
        if(autobuild && Main.money > cost){
            Main.money -= cost;
            Main.buildingmap[i][j] = new SolarCell();
        }else{
            Main.buildingmap[i][j] = new Empty();
        }
    }

    @Override
    public void tryToBuy(int x, int y) {
        if(Main.tilemap[x][y].id != 0 || Main.money < cost) return;
        Main.buildingmap[x][y] = new SolarCell();
        Main.money -= cost;
    }

    @Override
    public void render(int x,int y){
        Main.batch.draw(Textures.gameObjects[ID],x, y,Main.tilewidth,Main.buildheight);
        // The hp bar width scales curLife against the inherited Building lifetime field, with a
        // 20-unit margin on each side.
        Main.batch.draw(Textures.hpbar, x+20, y+35, (Main.tilewidth-40)*curLife/super.lifetime, 10);
        Main.batch.draw(Textures.heatbar, x+20,y+45, (int) (Main.tilewidth*curHeat/maxHeat),10);
    }
}
