package de.fenreto.tapreactor.Buildings;

import de.fenreto.tapreactor.Building;
import de.fenreto.tapreactor.Main;
import de.fenreto.tapreactor.Textures;

/**
 * Pump building for tiles of type 1. Each tick it lowers the heat of the 3x3 block around it, its
 * own tile included, by the shared cooling level.
 */
public class WaterPump extends Building {

    public static final int ID = 8;
    public static final int BASECOOLING = 1;

    public static int cost = 1000;
    public static int cd = 1;
    public static int efficiencyUp = 0;
    public static double efficiencyUpCost = 1000;
    public static int cooling = BASECOOLING;

    public static final String EFFECT = "Cools all 8 neighbors";


    public WaterPump(){
        super(ID, -1, cd);
        efficiencyUpCost = getUpgradeCost(efficiencyUp);
    }

    /**
     * Grows 25% per level from the initial 1000: level 0 costs 1000, level 1 costs 1250 and
     * level 2 costs 1562.5.
     */
    public static double getUpgradeCost(int lvl){return 1000* Math.pow(1.25,lvl);}

    /**
     * cooling is static, so one purchase raises the cooling of every pump on the map, including
     * pumps that are already built.
     */
    public static void buyEfficiency(){Main.money-=efficiencyUpCost;efficiencyUp++;cooling++;efficiencyUpCost=getUpgradeCost(efficiencyUp);}

    @Override
    public void tick(int i, int j){
        //Cool this tile and all 8 neighbors, never below zero
        for (int x = -1; x<=1;x++){
            for (int y = -1; y<=1; y++){
                // The pump must not stand on the outer row or column of buildingmap, or i±1 and
                // j±1 leave the array. Heat is clamped at 0.
                Main.buildingmap[i+x][j+y].curHeat=Math.max(0,Main.buildingmap[i+x][j+y].curHeat-cooling);
            }
        }
        // Rearms this tile's cooldown with the static cd of 1.
        Main.buildingmap[i][j].cd=cd;
    }

    @Override
    public void act(int i, int j){}

    @Override
    public void tryToBuy(int x, int y){
        //Check tile type && player has money
        if (Main.tilemap[x][y].id == 1 && Main.money>=cost){
            //everything is fine. Build the building
            Main.buildingmap[x][y] = new WaterPump();
            Main.money-=cost;
        }
    }

    @Override
    public void render(int x, int y){
        //draw texture
        Main.batch.draw(Textures.gameObjects[ID],x,y, Main.tilewidth, Main.buildheight);
    }

}
