/*
 * AirCooler tiles lower the heat of their four orthogonal neighbours on each tick, and act does
 * nothing. The amount removed is the class-wide cooling, which each efficiency upgrade raises by
 * BASECOOLING for all coolers at once.
 */
package de.fenreto.tapreactor.Buildings;

import de.fenreto.tapreactor.Building;
import de.fenreto.tapreactor.Main;
import de.fenreto.tapreactor.Textures;

public class AirCooler extends Building{
    public static final int ID = 9;
    public static final int BASECOOLING = 1;
    public static final String EFFECT = "Cools 4 neighbors";

    public static int cost = 10;
    public static int cd = 1;
    public static int cooling = BASECOOLING;

    public static int efficiencyUp = 0;
    public static double efficiencyUpCost = 100.0;

    public AirCooler(){
        super(ID, -1, cd);
        efficiencyUpCost = getUpgradeCost(efficiencyUp);
    }
    /**
     * Level 0 costs 100 and level 1 costs 125.
     */
    public static double getUpgradeCost(int lvl){
        return 100 * Math.pow(1.25, lvl);
    }
    public static void buyEfficiency(){
        Main.money-=efficiencyUpCost;
        efficiencyUp+=1;
        cooling+=BASECOOLING;
        efficiencyUpCost = getUpgradeCost(efficiencyUp);
    }
    @Override
    public void tick(int i, int j) {
        Main.buildingmap[i-1][j].curHeat = Math.max(0, Main.buildingmap[i-1][j].curHeat-cooling);
        Main.buildingmap[i+1][j].curHeat = Math.max(0, Main.buildingmap[i+1][j].curHeat-cooling);
        Main.buildingmap[i][j-1].curHeat = Math.max(0, Main.buildingmap[i][j-1].curHeat-cooling);
        Main.buildingmap[i][j+1].curHeat = Math.max(0, Main.buildingmap[i][j+1].curHeat-cooling);

        Main.buildingmap[i][j].cd = cd;
    }

    @Override
    public void act(int i, int j) {

    }

    @Override
    public void tryToBuy(int x, int y) {
        if(Main.tilemap[x][y].id != 0 || Main.money < cost) return;
        Main.buildingmap[x][y] = new AirCooler();
        Main.money -= cost;
    }

    @Override
    public void render(int x,int y){
        Main.batch.draw(Textures.gameObjects[ID],x, y,Main.tilewidth,Main.buildheight);
    }
}
