/*
 * Defines the wind turbine, a tile that adds power on each act call and is removed once its life
 * runs out or its heat reaches maxHeat. Cost, cooldown, output, lifetime and upgrade levels are
 * static, so every turbine shares them and the buy methods change them for all turbines at once. A
 * turbine keeps the lifetime that was current when it was built, but its output always follows the
 * current powerGen.
 */
package de.fenreto.tapreactor.Buildings;

import de.fenreto.tapreactor.Building;
import de.fenreto.tapreactor.Main;
import de.fenreto.tapreactor.Textures;

import java.io.Serializable;

public class WindTurbine extends Building implements Serializable{

    public static final int ID = 0;

    public static final double EFFFACTOR = 0.25;
    /**
     * Each lifetime level adds half the base lifetime, so 480 becomes 720 and then 960.
     */
    public static final double LTFACTOR = 0.5;
    public static final int BASELIFETIME = 480;
    public static final int BASEPOWERGEN = 1;
    /**
     * Only the constructor reads this, so only turbines built after a lifetime upgrade get the
     * longer life.
     */
    public static int lifetime = BASELIFETIME;
    public static int lifetimeUp = 0;
    public static double lifetimeUpCost = 10;
    public static int cost = 5;
    public static int cd = 60;
    public static double powerGen = 1.0;
    public static int efficiencyUp = 0;
    public static double efficiencyUpCost = 10;
    public static int maxHeat = 20;
    public static int heatProd = 0;
    public static boolean autobuild = false;

    public static final int AUTOBUILDCOST = 100;
    public static final String EFFECT = "Produces power";


    public WindTurbine(){
        super(ID, lifetime, cd);
        lifetimeUpCost = getUpgradeCost(lifetimeUp);
        efficiencyUpCost = getUpgradeCost(efficiencyUp);
    }

    /**
     * Both upgrades take this price, 25% more per level: 100, 125, 156.25 and so on.
     */
    public static double getUpgradeCost(int lvl){return 100* Math.pow(1.25,lvl);}

    /**
     * Money is not checked here, so the caller must check it. Each level adds 0.25 to powerGen,
     * giving 1.0, 1.25 and then 1.5.
     */
    public static void buyEfficiency(){Main.money-=efficiencyUpCost;efficiencyUp++;powerGen+=EFFFACTOR*BASEPOWERGEN;efficiencyUpCost=getUpgradeCost(efficiencyUp);}

    /**
     * The product is a double, and += narrows the sum back to int, so each level adds exactly 240.
     */
    public static void buyLifetime(){Main.money-=lifetimeUpCost;lifetimeUp++;lifetime+=LTFACTOR*BASELIFETIME;lifetimeUpCost=getUpgradeCost(lifetimeUp);}

    @Override
    public void act(int i, int j){
        Main.power+=powerGen;
        // Stored power is capped at Main.maxPower, and any output above the cap is lost.
        Main.power= Math.min(Main.power, Main.maxPower);
        Main.buildingmap[i][j].cd=cd;
    }

    @Override
    public void tick(int i, int j){
        Main.buildingmap[i][j].curHeat+=heatProd;
        // A turbine whose life is below zero or whose heat has reached maxHeat is removed. If
        // autobuild is on and money is above cost, a fresh turbine replaces it and is paid for.
        // Otherwise an Empty tile replaces it.
        if (Main.buildingmap[i][j].curLife<0 || Main.buildingmap[i][j].curHeat>=maxHeat){
            if (autobuild && Main.money>cost){
                Main.money-=cost;
                Main.buildingmap[i][j] = new WindTurbine();
            }else Main.buildingmap[i][j] = new Empty();
        }
    }

    @Override
    public void tryToBuy(int x, int y){
        //Check if field is grass && player has money
        if (Main.tilemap[x][y].id == 0 && Main.money>=cost){
            //everything is fine. Build the building
            Main.buildingmap[x][y] = new WindTurbine();
            Main.money-=cost;
        }
    }

    @Override
    public void render(int x, int y){
        //draw texture
        Main.batch.draw(Textures.gameObjects[ID],x,y, Main.tilewidth, Main.buildheight);
        // Bar width is (tilewidth - 40) * curLife / lifetime, with the lifetime this turbine was
        // built with, so a lifetime upgrade does not shorten the bars of older turbines.
        Main.batch.draw(Textures.hpbar, x + 20, y + 35, (Main.tilewidth - 40) * curLife / super.lifetime, 10);
    }

}
