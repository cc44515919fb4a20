/*
 * Builds a hidden, scrollable research menu and draws it each frame while it is visible. The
 * constructor fills a table with ten right-aligned buttons, one per purchase. Each button's click
 * listener spends `Main.research` and sets a static unlock flag on a building or tile class.
 * `render` draws each row's label, icon and cost beside the buttons, then `setButtonTouchables`
 * enables or dims every button from the current balance and flags. The constructor must run once
 * before `render`, because it assigns the static `container`, `pane` and `table` that `render`
 * reads.
 */
package de.fenreto.tapreactor.Menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

import de.fenreto.tapreactor.Buildings.CoalFurnace;
import de.fenreto.tapreactor.Buildings.NuclearReactor;
import de.fenreto.tapreactor.Buildings.Rock;
import de.fenreto.tapreactor.Buildings.SolarCell;
import de.fenreto.tapreactor.Buildings.Tree;
import de.fenreto.tapreactor.Buildings.WindTurbine;
import de.fenreto.tapreactor.Main;
import de.fenreto.tapreactor.Textures;
import de.fenreto.tapreactor.Tiles.Water;
import de.fenreto.tapreactor.UI;

public class ResearchMenu {
    public static Table container;
    static ScrollPane pane;
    public static Table table;
    /**
     * Row count: index i has a listener in the constructor, a branch in `setButtonTouchables` and
     * a drawn row in `render`, so adding a research means touching all four places in the same
     * order.
     */
    static int RESEARCHCOUNT = 10;
    static TextButton[] researchBtns = new TextButton[RESEARCHCOUNT];

    /**
     * Assigns the shared static tables, so a second construction would replace them and add
     * another container to the stage.
     */
    public ResearchMenu () {
        table = new Table();
        container = new Table();
        pane = new ScrollPane(table, UI.paneStyle);
        pane.setSmoothScrolling(false);
        // The pane fills the container, whose bounds start 200 units above the bottom and are 1000
        // high; the container starts hidden.
        container.add(pane).width(1080).height(1000);
        container.setBounds(0, 200, 1080, 1000);
        container.setVisible(false);
        container.setBackground(UI.npd);
        UI.stage.addActor(container);

        for (int i = 0; i < researchBtns.length; i++) {
            researchBtns[i] = new TextButton("Research", UI.textBtStyle[3]);
            // Each row is 20 + 100 + 80 = 200 units tall, matching the `y -= 200` step in
            // `render`, so drawn labels stay level with their buttons. Right alignment leaves the
            // left side free for the drawn icon and text.
            table.add(researchBtns[i]).width(290).height(100).expandX().right().padRight(20).padBottom(80).padTop(20).top();
            table.row();
        }
        // Each listener checks the balance, subtracts the cost, sets the flag and greys out the
        // button. For example, a balance of 150 against a cost of 100 leaves 50. Clicks depend on
        // the button being touchable, which `setButtonTouchables` allows only when the balance is
        // enough and the flag is still false.
        researchBtns[0].addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (Main.research >= SolarCell.RESEARCHCOST) {
                    Main.research -= SolarCell.RESEARCHCOST;
                    SolarCell.researched = true;
                    setBtn(0);
                }
            }
        });
        researchBtns[1].addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (Main.research >= CoalFurnace.RESEARCHCOST) {
                    Main.research -= CoalFurnace.RESEARCHCOST;
                    CoalFurnace.researched = true;
                    setBtn(1);
                }
            }
        });
        researchBtns[2].addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (Main.research >= NuclearReactor.RESEARCHCOST) {
                    Main.research -= NuclearReactor.RESEARCHCOST;
                    NuclearReactor.researched = true;
                    setBtn(2);

                }
            }
        });

        // Indices 3 to 6 buy autobuilding with `AUTOBUILDCOST`, in the order wind turbine, solar
        // cell, coal furnace, nuclear reactor.
        researchBtns[3].addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (Main.research >= WindTurbine.AUTOBUILDCOST) {
                    Main.research -= WindTurbine.AUTOBUILDCOST;
                    WindTurbine.autobuild = true;
                    setBtn(3);
                }
            }
        });
        researchBtns[4].addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (Main.research >= SolarCell.AUTOBUILDCOST) {
                    Main.research -= SolarCell.AUTOBUILDCOST;
                    SolarCell.autobuild = true;
                    setBtn(4);

                }
            }
        });
        researchBtns[5].addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (Main.research >= CoalFurnace.AUTOBUILDCOST) {
                    Main.research -= CoalFurnace.AUTOBUILDCOST;
                    CoalFurnace.autobuild = true;
                    setBtn(5);

                }
            }
        });
        researchBtns[6].addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (Main.research >= NuclearReactor.AUTOBUILDCOST) {
                    Main.research -= NuclearReactor.AUTOBUILDCOST;
                    NuclearReactor.autobuild = true;
                    setBtn(6);

                }
            }
        });
        // Indices 7 to 9 set `removeResearch` on `Tree`, `Rock` and `Water`.
        researchBtns[7].addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (Main.research >= Tree.RESEARCHCOST) {
                    Main.research -= Tree.RESEARCHCOST;
                    Tree.removeResearch = true;
                    setBtn(7);
                }
            }
        });
        researchBtns[8].addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (Main.research >= Rock.RESEARCHCOST) {
                    Main.research -= Rock.RESEARCHCOST;
                    Rock.removeResearch = true;
                    setBtn(8);

                }
            }
        });
        researchBtns[9].addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (Main.research >= Water.RESEARCHCOST) {
                    Main.research -= Water.RESEARCHCOST;
                    Water.removeResearch = true;
                    setBtn(9);

                }
            }
        });
    }

    /**
     * Vertical drawing cursor shared by `render` and `renderEntry`: it is reset at the start of
     * each frame and lowered by 200 after each row.
     */
    static float y;
    public static void render() {
        if (container.isVisible()) {
            // Clips the following draws to `UI.clipBounds` so rows scrolled out of the pane are
            // not drawn; the push is paired with the pop after the batch ends.
            ScissorStack.calculateScissors(Main.camera, Main.batch.getTransformMatrix(), UI.clipBounds, UI.scissors);
            ScissorStack.pushScissors(UI.scissors);
            // The first row's icon sits at 1065 plus the scroll amount, so rows move up as
            // `scrollY` grows, in step with the table. With `scrollY` 0, row one's icon is at 1065
            // and its label at 1145; row two's icon is at 865.
            y = pane.getScrollY() + 1065;

            Main.batch.begin();
            // Each label is drawn before its `renderEntry` call, because that call lowers `y` to
            // the next row.
            UI.fonts[1].draw(Main.batch, "Unlocks Solarcell technology", 160, y + 80);
            renderEntry(1, SolarCell.RESEARCHCOST);
            UI.fonts[1].draw(Main.batch, "Unlocks Coalfurnace technology", 160, y + 80);
            renderEntry(2, CoalFurnace.RESEARCHCOST);
            UI.fonts[1].draw(Main.batch, "Unlocks Nuclearreactor technology", 160, y + 80);
            renderEntry(3, NuclearReactor.RESEARCHCOST);

            // The autobuild rows reuse icon indices 1 to 3 from the rows above, and the wind
            // turbine row uses 0, pairing each cost with the same icon as its unlock row.
            UI.fonts[1].draw(Main.batch, "Unlocks Windturbine autobuilding", 160, y + 80);
            renderEntry(0, WindTurbine.AUTOBUILDCOST);
            UI.fonts[1].draw(Main.batch, "Unlocks Solarcell autobuilding", 160, y + 80);
            renderEntry(1, SolarCell.AUTOBUILDCOST);
            UI.fonts[1].draw(Main.batch, "Unlocks Coalfurnace autobuilding", 160, y + 80);
            renderEntry(2, CoalFurnace.AUTOBUILDCOST);
            UI.fonts[1].draw(Main.batch, "Unlocks Nuclearreactor autobuilding", 160, y + 80);
            renderEntry(3, NuclearReactor.AUTOBUILDCOST);

            // The last three rows repeat `renderEntry`'s steps inline, with their own textures and
            // literal cost text instead of a cost constant.
            UI.fonts[1].draw(Main.batch, "Unlocks Tree removal", 160, y + 80);
            Main.batch.draw(Textures.gameObjects[11], 50, y, 100, 100);
            UI.fonts[1].draw(Main.batch, "1000", 210, 40 + y);
            Main.batch.draw(Textures.research, 160, y, 50, 50);
            y -= 200;
            UI.fonts[1].draw(Main.batch, "Unlocks Rock removal", 160, y + 80);
            Main.batch.draw(Textures.gameObjects[12], 50, y, 100, 100);
            UI.fonts[1].draw(Main.batch, "100000", 210, 40 + y);
            Main.batch.draw(Textures.research, 160, y, 50, 50);
            y -= 200;
            UI.fonts[1].draw(Main.batch, "Unlocks Water removal", 160, y + 80);
            Main.batch.draw(Textures.tiles[1], 50, y, 100, 100);
            UI.fonts[1].draw(Main.batch, "10000000", 210, 40 + y);
            Main.batch.draw(Textures.research, 160, y, 50, 50);
            y -= 200;

            // The batch is ended and flushed before the scissors are popped, so every clipped draw
            // is submitted while the clip is still active.
            Main.batch.end();
            Main.batch.flush();
            ScissorStack.popScissors();
            // Runs after drawing on every visible frame, so a balance that rises while the menu is
            // open enables buttons without reopening it.
            setButtonTouchables();
        }
    }


    /**
     * Greys out and relabels a bought button right after purchase; on mobile it also shows an
     * interstitial ad through `Main.androidInterface`.
     */
    private void setBtn(int i) {
        researchBtns[i].setTouchable(Touchable.disabled);
        researchBtns[i].setColor(1, 1, 1, 0.5f);
        researchBtns[i].setText("done");
        if (Main.isMobile) {
            Main.androidInterface.showInterstitialAd();
        }
    }

    /**
     * A button is enabled at full opacity only when the balance covers its cost and its flag is
     * false; otherwise it is disabled at alpha 0.5. For example, a balance of 50 against a cost of
     * 100 dims the button. Because this runs every frame, it overrides any touchable state set
     * elsewhere, while the "done" text from `setBtn` stays since nothing resets it.
     */
    static void setButtonTouchables () {
        if (Main.research >= SolarCell.RESEARCHCOST && !SolarCell.researched) {
            researchBtns[0].setTouchable(Touchable.enabled);
            researchBtns[0].setColor(1, 1, 1, 1);
        } else {
            researchBtns[0].setTouchable(Touchable.disabled);
            researchBtns[0].setColor(1, 1, 1, 0.5f);
        }
        if (Main.research >= CoalFurnace.RESEARCHCOST && !CoalFurnace.researched) {
            researchBtns[1].setTouchable(Touchable.enabled);
            researchBtns[1].setColor(1, 1, 1, 1);
        } else {
            researchBtns[1].setTouchable(Touchable.disabled);
            researchBtns[1].setColor(1, 1, 1, 0.5f);
        }
        if (Main.research >= NuclearReactor.RESEARCHCOST && !NuclearReactor.researched) {
            researchBtns[2].setTouchable(Touchable.enabled);
            researchBtns[2].setColor(1, 1, 1, 1);
        } else {
            researchBtns[2].setTouchable(Touchable.disabled);
            researchBtns[2].setColor(1, 1, 1, 0.5f);
        }
        if (Main.research >= WindTurbine.AUTOBUILDCOST && !WindTurbine.autobuild) {
            researchBtns[3].setTouchable(Touchable.enabled);
            researchBtns[3].setColor(1, 1, 1, 1);
        } else {
            researchBtns[3].setTouchable(Touchable.disabled);
            researchBtns[3].setColor(1, 1, 1, 0.5f);
        }
        if (Main.research >= SolarCell.AUTOBUILDCOST && !SolarCell.autobuild) {
            researchBtns[4].setTouchable(Touchable.enabled);
            researchBtns[4].setColor(1, 1, 1, 1);
        } else {
            researchBtns[4].setTouchable(Touchable.disabled);
            researchBtns[4].setColor(1, 1, 1, 0.5f);
        }
        if (Main.research >= CoalFurnace.AUTOBUILDCOST && !CoalFurnace.autobuild) {
            researchBtns[5].setTouchable(Touchable.enabled);
            researchBtns[5].setColor(1, 1, 1, 1);
        } else {
            researchBtns[5].setTouchable(Touchable.disabled);
            researchBtns[5].setColor(1, 1, 1, 0.5f);
        }
        if (Main.research >= NuclearReactor.AUTOBUILDCOST && !NuclearReactor.autobuild) {
            researchBtns[6].setTouchable(Touchable.enabled);
            researchBtns[6].setColor(1, 1, 1, 1);
        } else {
            researchBtns[6].setTouchable(Touchable.disabled);
            researchBtns[6].setColor(1, 1, 1, 0.5f);
        }
        if (Main.research >= Tree.RESEARCHCOST && !Tree.removeResearch) {
            researchBtns[7].setTouchable(Touchable.enabled);
            researchBtns[7].setColor(1, 1, 1, 1);
        } else {
            researchBtns[7].setTouchable(Touchable.disabled);
            researchBtns[7].setColor(1, 1, 1, 0.5f);
        }
        if (Main.research >= Rock.RESEARCHCOST && !Rock.removeResearch) {
            researchBtns[8].setTouchable(Touchable.enabled);
            researchBtns[8].setColor(1, 1, 1, 1);
        } else {
            researchBtns[8].setTouchable(Touchable.disabled);
            researchBtns[8].setColor(1, 1, 1, 0.5f);
        }
        if (Main.research >= Water.RESEARCHCOST && !Water.removeResearch) {
            researchBtns[9].setTouchable(Touchable.enabled);
            researchBtns[9].setColor(1, 1, 1, 1);
        } else {
            researchBtns[9].setTouchable(Touchable.disabled);
            researchBtns[9].setColor(1, 1, 1, 0.5f);
        }
    }

    // Draws one entry's icon and cost, then moves down to the next row
    static void renderEntry (int id, int research) {
        // The 100-unit icon is drawn at x 50, the cost text at x 210 next to the 50-unit research
        // icon at x 160, and both sit 40 above the row's base.
        Main.batch.draw(Textures.gameObjects[id], 50, y, 100, 100);
        UI.fonts[1].draw(Main.batch, "" + research, 210, 40 + y);
        Main.batch.draw(Textures.research, 160, y, 50, 50);
        y -= 200;
    }
}
