/*
 * Turns touch, mouse and key input into actions on the static game state in Main and UI. touchDown
 * converts the pointer to a grid cell kept in cx and cy. touchDragged pans the map through offsetX
 * and offsetY while tallying the movement actually applied. touchUp acts on the stored cell only
 * when that tally stayed under one tile, so it depends on the preceding touchDown. Zoom, pinch and
 * the key shortcuts change tile sizes and resources directly.
 */
package de.fenreto.tapreactor;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;

import de.fenreto.tapreactor.Buildings.Accumulator;
import de.fenreto.tapreactor.Buildings.AirCooler;
import de.fenreto.tapreactor.Buildings.CoalFurnace;
import de.fenreto.tapreactor.Buildings.Empty;
import de.fenreto.tapreactor.Buildings.House;
import de.fenreto.tapreactor.Buildings.Lab;
import de.fenreto.tapreactor.Buildings.Mansion;
import de.fenreto.tapreactor.Buildings.NuclearReactor;
import de.fenreto.tapreactor.Buildings.Rock;
import de.fenreto.tapreactor.Buildings.SolarCell;
import de.fenreto.tapreactor.Buildings.Tree;
import de.fenreto.tapreactor.Buildings.WaterPump;
import de.fenreto.tapreactor.Buildings.WindTurbine;
import de.fenreto.tapreactor.Tiles.Water;

public class Handle implements InputProcessor, GestureDetector.GestureListener {

    /**
     * cx and cy hold the last pressed cell, always clamped into the grid; mouseX and mouseY hold
     * the last pointer position in world units.
     */
    public static int cx, cy, mouseX = 0, mouseY = 0;
    /**
     * Pan offset added to the pointer before the grid conversion; X starts two tile widths to the
     * left, -360 at the default size.
     */
    public static int offsetX = -2 * Main.tilewidth;
    public static int offsetY = 1540;
    /**
     * Offset change applied since the last press; touchUp treats the gesture as a tap only while
     * both stay under one tile.
     */
    public static int draggedX = 0, draggedY = 0;


    @Override
    public boolean keyDown(int keycode) {
        // Shortcut keys: M, P and R add 1000 and then double, so money 5 becomes 2010; T and Z
        // call pinch and zoom, which ignore their arguments.
        switch (keycode){
            case Input.Keys.M:
                Main.money += 1000;
                Main.money *= 2;
                break;
            case Input.Keys.P:
                Main.power += 1000;
                Main.power *= 2;
                break;
            case Input.Keys.R:
                Main.research += 1000;
                Main.research *= 2;
                break;
            case Input.Keys.S:
                Save.save();
                break;
            case Input.Keys.T:
                pinch(Vector2.X, Vector2.X, Vector2.X, Vector2.X);
                break;
            case Input.Keys.Z:
                zoom(0, 0);
                break;
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Work in viewport world units so the grid math does not depend on screen size.
        Vector2 touch = Main.viewport.unproject(new Vector2(x, y));
        mouseX = (int) touch.x;
        mouseY = (int) touch.y;
        float mapX = mouseX + offsetX;
        float mapY = mouseY + offsetY;

        //Getting Mouse-Position: map the screen position onto the isometric tile grid
        int divisor = Main.tilewidth * Main.tileheight / 2;
        // With 180 by 90 tiles the divisor is 8100, so one tile width more of mapX raises cx and
        // lowers cy by one, and one tile height more of mapY raises both; for example mapX 0 and
        // mapY 2295 give cx 25 and cy 26.
        cx = (int) Math.floor((Main.tileheight * mapX / 2 + Main.tilewidth * mapY / 2 - Main.tilewidth * Main.TILEROWS / 2 * Main.tileheight / 2) / divisor)+25;
        cy = (int) Math.floor((-Main.tileheight * mapX / 2 + Main.tilewidth * mapY / 2 + Main.tilewidth * Main.TILECOLS / 2 * Main.tileheight / 2) / divisor)-25;
        // Clamp so a press outside the map picks the nearest edge cell; touchUp indexes the arrays
        // with these values unchecked.
        if(cx > Main.TILECOLS-1) {
            cx = Main.TILECOLS - 1;
        }
        if(cx < 0) {
            cx = 0;
        }
        if (cy > Main.TILEROWS-1){
            cy = Main.TILEROWS-1;
        }
        if (cy < 0) {
            cy = 0;
        }

        // Reset on each press so touchUp sees only this gesture's movement.
        draggedX = 0;
        draggedY = 0;
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {

        // The release position is unused; the cell comes from the preceding touchDown.
        int tID = Main.tilemap[cx][cy].id;
        int bID = Main.buildingmap[cx][cy].id;
        //Check if you just dragged (if yes, then ignore the whole thing)
        if (Math.abs(draggedX) < Main.tilewidth && Math.abs(draggedY) < Main.tileheight){
            //Check if building is allowed here
            if(Main.tilemap[cx][cy].available) {
                // Selection -2 is removal mode. Ids 7, 4 and 6 are cleared at once, and the
                // matching constant is subtracted from maxPower, moneyps or researchps. Trees,
                // rocks or water with their research flag set open the remove dialog, with the
                // target saved in removeX and removeY. Anything else is left alone.
                if(UI.buildSelection == -2) {
                    if(bID == 7) {
                        Main.maxPower -= Accumulator.maxIncrease;
                        Main.buildingmap[cx][cy] = new Empty();
                    } else if (bID == 4) {
                        Main.moneyps -= House.powerConversion;
                        Main.buildingmap[cx][cy] = new Empty();
                    } else if (bID == 6) {
                        Main.researchps -= Lab.researchGen;
                        Main.buildingmap[cx][cy] = new Empty();
                    } else if(bID == 11 && Tree.removeResearch ||
                            bID == 12 && Rock.removeResearch || tID == 1 && Water.removeResearch ) {
                        UI.unlockWindow.setVisible(false);
                        UI.removeWindow.setVisible(true);
                        UI.removeCost = UI.getRemoveCost(Main.tilesRemoved);
                        UI.removeX = cx;
                        UI.removeY = cy;
                    }
                } else if(bID == -1){ //no building on this tile
                    // Each case needs the matching ground: tile id 0 for land buildings, id 1 for
                    // the water pump. It is checked before paying, so wrong ground costs nothing.
                    switch (UI.buildSelection) {
                        // Cases follow UI.buildSelection; any other value places nothing.
                        case 0:
                            if (tID == 0 && Main.tryToBuy(WindTurbine.cost)) {
                                Main.buildingmap[cx][cy] = new WindTurbine();
                            }
                            break;
                        case 1:
                            if (tID == 0 && Main.tryToBuy(SolarCell.cost)) {
                                Main.buildingmap[cx][cy] = new SolarCell();
                            }
                            break;
                        case 2:
                            if (tID == 0 && Main.tryToBuy(CoalFurnace.cost)) {
                                Main.buildingmap[cx][cy] = new CoalFurnace();
                            }
                            break;
                        case 3:
                            if (tID == 0 && Main.tryToBuy(NuclearReactor.cost)) {
                                Main.buildingmap[cx][cy] = new NuclearReactor();
                            }
                            break;
                        case 4:
                            if (tID == 0 && Main.tryToBuy(House.cost)) {
                                Main.buildingmap[cx][cy] = new House(); //house converts energy into money
                            }
                            break;
                        case 5:
                            if (tID == 0 && Main.tryToBuy(Mansion.cost)) {
                                Main.buildingmap[cx][cy] = new Mansion();
                            }
                            break;
                        case 6:
                            if (tID == 0 && Main.tryToBuy(Lab.cost)) {
                                Main.buildingmap[cx][cy] = new Lab(); //gains research
                            }
                            break;
                        case 7:
                            if (tID == 0 && Main.tryToBuy(Accumulator.cost)) {
                                Main.buildingmap[cx][cy] = new Accumulator(); //accumulators increase power cap
                                // The removal branch subtracts the same maxIncrease, so these two
                                // must change together.
                                Main.maxPower += Accumulator.maxIncrease;
                            }
                            break;
                        case 8:
                            if (tID == 1 && Main.tryToBuy(WaterPump.cost)) {
                                Main.buildingmap[cx][cy] = new WaterPump(); //pumps need to be placed on water
                            }
                            break;
                        case 9:
                            if (tID == 0 && Main.tryToBuy(AirCooler.cost)) {
                                Main.buildingmap[cx][cy] = new AirCooler();
                            }
                            break;
                    }
                }
            } else if (bID == 10){
                //Locked
                UI.lockSelection = Main.buildingmap[cx][cy].dir;
                // This lock branch is the else of the availability check, so it fires only on
                // unavailable tiles; the remove dialog is hidden so that only one dialog shows at
                // a time.
                UI.removeWindow.setVisible(false);
                UI.unlockWindow.setVisible(true);
                // The price is computed from how many expansions that direction already has.
                UI.unlockCost = UI.getMapCost(Main.unlocked.get(UI.lockSelection));
            }
        }
        return false;
    }


    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        Vector2 touch = Main.viewport.unproject(new Vector2(x, y));

        // Pan by the pointer's movement since the last event: moving 100 world units left turns
        // offsetX -360 into -260. The compound assignment truncates the float to int.
        int xbuf = offsetX;
        offsetX += mouseX-touch.x;
        // The bounds are counted in tile widths, so they shift whenever zoom or pinch resizes the
        // tiles.
        offsetX = Math.min(offsetX, 25*Main.tilewidth);
        offsetX = Math.max(offsetX, -30*Main.tilewidth);
        // Tally only the change that survived clamping, so pushing against a bound still ends in a
        // tap.
        draggedX += offsetX - xbuf;
        int ybuf = offsetY;
        offsetY += mouseY-touch.y;
        offsetY = Math.min(offsetY, 40*Main.tileheight);
        offsetY = Math.max(offsetY, -10*Main.tileheight);

        draggedY += offsetY - ybuf;
        mouseX = (int) touch.x;
        mouseY = (int) touch.y;
        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        Vector2 touch = Main.viewport.unproject(new Vector2(x, y));
        mouseX = (int) touch.x;
        mouseY = (int) touch.y;
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        // Fixed step regardless of distance; 18 and 9 keep the width at twice the height, so 180
        // by 90 becomes 198 by 99.
        Main.tilewidth += 18;
        Main.tileheight += 9;
        Main.buildheight += 13;
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        // Exactly reverses one zoom step.
        Main.tilewidth -= 18;
        Main.tileheight -= 9;
        Main.buildheight -= 13;
        return false;
    }

    @Override
    public void pinchStop() {
    }
}
