/*
 * Empty is a placeholder tile with ID -1 whose methods all do nothing; producer tiles put one in
 * their place when they are cleared.
 */
package de.fenreto.tapreactor.Buildings;

import de.fenreto.tapreactor.Building;

public class Empty extends Building {
    public static final int ID = -1;
    public Empty(){
        super(ID, -1, -1);
    }

    @Override
    public void act(int i, int j) {

    }

    @Override
    public void tick(int i, int j) {

    }

    @Override
    public void tryToBuy(int x, int y) {

    }

    @Override
    public void render(int x,int y){

    }
}
