/*
 * NuclearReactor is the largest producer tile. act adds powerGen to Main.power, capped at
 * Main.maxPower, and resets cd. tick adds heatProd to the tile's heat, and once the tile has burnt
 * out or reached maxHeat, it swaps the tile for a new reactor or an Empty. All stats are
 * class-wide statics, so upgrades apply to every reactor at once, and upgrade prices scale from
 * the build cost.
 */
package de.fenreto.tapreactor.Buildings;

import de.fenreto.tapreactor.Building;
import de.fenreto.tapreactor.Main;
import de.fenreto.tapreactor.Textures;

public class NuclearReactor extends Building{
    public static final int ID = 3;
    public static final int BASEPOWERGEN = 50;
    public static final int BASELIFETIME = 300;
    public static final int BASEMAXHEAT = 10000;
    public static final int BASEHEATPROD = 100;
    public static final double EFFFACTOR = 0.5;
    public static final double LTFACTOR = 0.5;
    public static final String EFFECT = "Produces massive power and heat";

    public static int cost = 1000000;
    public static int cd = 60;
    public static int powerGen = BASEPOWERGEN;
    public static int efficiencyUp = 0;
    public static double efficiencyUpCost = 1E06;
    public static int lifetime = BASELIFETIME;
    public static int lifetimeUp = 0;
    public static double lifetimeUpCost = 1E06;
    public static int heatProd = BASEHEATPROD;
    public static int maxHeat = BASEMAXHEAT;

    public static int RESEARCHCOST = 10000000;
    public static boolean researched = false;

    public static int AUTOBUILDCOST = 100000000;
    public static boolean autobuild = false;

    public NuclearReactor(){
        super(ID, lifetime, cd);
        lifetimeUpCost = getUpgradeCost(lifetimeUp);
        efficiencyUpCost = getUpgradeCost(efficiencyUp);
    }
    /**
     * Price is cost * 1.25^lvl, so with cost 1000000, level 2 costs 1,562,500.
     */
    public static double getUpgradeCost(int lvl){
        return cost * Math.pow(1.25, lvl);
    }
    /**
     * Unlike the coal and solar upgrades, powerGen gains the full base of 50 per level, along with
     * 100 more heat per tick.
     */
    public static void buyEfficiency(){
        Main.money-=efficiencyUpCost;
        efficiencyUp+=1;
        powerGen+=BASEPOWERGEN;
        heatProd+=BASEHEATPROD;
        efficiencyUpCost = getUpgradeCost(efficiencyUp);
    }
    /**
     * Each level adds 300 lifetime and a fixed 5000 maxHeat.
     */
    public static void buyLifetime(){
        Main.money-=lifetimeUpCost;
        lifetimeUp+=1;
        lifetime+=BASELIFETIME;
        maxHeat+=5000;
        lifetimeUpCost = getUpgradeCost(lifetimeUp);
    }

    @Override
    public void act(int i, int j) {
        Main.power+=powerGen;
        // With power 980, maxPower 1000 and powerGen 50, the result is 1000, so the surplus output
        // is lost.
        Main.power = Math.min(Main.power, Main.maxPower);
        Main.buildingmap[i][j].cd = cd;
    }

    @Override
    public void tick(int i, int j) {
        Main.buildingmap[i][j].curHeat+=heatProd;
        // burnt out or overheated: rebuild if autobuild is affordable, otherwise clear the tile
        if(Main.buildingmap[i][j].curLife >= 0 && Main.buildingmap[i][j].curHeat < maxHeat) return;
        // A rebuild needs money strictly above cost. The replacement reactor is constructed with
        // the current lifetime and cd.
        if(autobuild && Main.money > cost){
            Main.money -= cost;
            Main.buildingmap[i][j] = new NuclearReactor();
        }else{
            Main.buildingmap[i][j] = new Empty();
        }
    }

    @Override
    public void tryToBuy(int x, int y) {
        if(Main.tilemap[x][y].id != 0 || Main.money < cost) return;
        Main.buildingmap[x][y] = new NuclearReactor();
        Main.money -= cost;
    }

    @Override
    public void render(int x,int y){
        Main.batch.draw(Textures.gameObjects[ID],x, y,Main.tilewidth,Main.buildheight);
        // super.lifetime is the inherited Building field; a bare lifetime here would mean this
        // class's static field.
        Main.batch.draw(Textures.hpbar, x+20, y+35, (Main.tilewidth-40)*curLife/super.lifetime, 10);
        Main.batch.draw(Textures.heatbar, x+20,y+45, (int) (Main.tilewidth*curHeat/maxHeat),10);
    }
}
