/*
 * Lab produces research points: act adds the class-wide researchGen to Main.research without
 * consuming anything and resets the tile's cd. The constructor adds the current researchGen to
 * Main.researchps. Each efficiency upgrade raises researchGen and adds BASERESEARCHGEN to
 * researchps once per placed lab, which keeps researchps equal to the sum over all labs.
 */
package de.fenreto.tapreactor.Buildings;

import de.fenreto.tapreactor.Building;
import de.fenreto.tapreactor.Main;
import de.fenreto.tapreactor.Textures;

import java.io.Serializable;

public class Lab extends Building implements Serializable {
    public static final int ID = 6;
    public static final int BASERESEARCHGEN = 1;
    public static final String EFFECT = "Generates research points";

    public static int cost = 25;
    public static int cd = 60;
    public static int researchGen = BASERESEARCHGEN;
    public static int efficiencyUp = 0;
    public static double efficiencyUpCost = 100.0;
    public Lab() {
        super(ID, -1, cd);
        efficiencyUpCost = getUpgradeCost(efficiencyUp);
        Main.researchps+=researchGen;
    }
    /**
     * Level 0 costs 100 and level 3 costs about 195.31.
     */
    public static double getUpgradeCost(int lvl){
        return 100 * Math.pow(1.25, lvl);
    }
    public static void buyEfficiency(){
        Main.money-=efficiencyUpCost;
        efficiencyUp+=1;
        researchGen+=BASERESEARCHGEN;
        efficiencyUpCost = getUpgradeCost(efficiencyUp);
        // With two labs placed, researchps rises by 2.
        for(int x=0;x<Main.TILECOLS;x++){
            for(int y=0;y<Main.TILEROWS;y++){
                if(Main.buildingmap[x][y].id == Lab.ID) Main.researchps+=BASERESEARCHGEN;
            }
        }
    }
    /**
     * Unlike House and Mansion, this checks no stored resource, so every call yields researchGen.
     */
    @Override
    public void act(int i, int j) {
        Main.research+=researchGen;
        Main.buildingmap[i][j].cd = cd;
    }

    @Override
    public void tick(int i, int j) {

    }

    @Override
    public void tryToBuy(int x, int y) {
        if(Main.tilemap[x][y].id != 0 || Main.money < cost) return;
        Main.buildingmap[x][y] = new Lab();
        Main.money -= cost;
    }

    @Override
    public void render(int x,int y){
        Main.batch.draw(Textures.gameObjects[ID], x, y, Main.tilewidth, Main.buildheight);
    }
}
