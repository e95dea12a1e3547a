/*
 * Builds two items whose lookup holds only a position skill controller over a JAXB model. It
 * right-aligns them with AlignDirection and reads the new x values through Helper.getController.
 * Apart from getLookup, the item methods return null, false or a fixed type name, or do nothing.
 */
package de.telranix.pasw.topology.ui.desktop.base.alignment;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.topology.core.api.ILifeCycleManager;
import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.impl.skill.controller.PositionSkillController;
import de.telranix.pasw.topology.impl.skill.model.PositionSkillModelJaxb;
import de.telranix.pasw.topology.ui.desktop.spi.alignment.IAlignDirection;

import java.util.Arrays;

import org.junit.Test;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Right-aligning items moves each item so its right edge lies on the rightmost right edge of the
 * group, also when the items lie left of the scene origin.
 */
public class AlignDirectionTest {

    /**
     * Each call makes its own model and controller; the returned lookup always holds the same
     * controller, so moves made by the alignment are visible afterwards.
     */
    private static IItemController item(double x, double y, double width, double height) {
        PositionSkillModelJaxb model = new PositionSkillModelJaxb();
        model.setX(x);
        model.setY(y);
        model.setWidth(width);
        model.setHeight(height);
        final PositionSkillController pos = new PositionSkillController(Lookups.fixed(model));
        return new IItemController() {
            @Override
            public ITopology getParent() {
                return null;
            }

            @Override
            public Lookup getLookup() {
                return Lookups.fixed(pos);
            }

            @Override
            public void assignParent(ITopology topology) {
            }

            @Override
            public boolean isAssigned() {
                return false;
            }

            @Override
            public String getTypeName() {
                return "Telranix/Text";
            }

            @Override
            public void onEnter(ILifeCycleManager.State s) {
            }

            @Override
            public void onExit(ILifeCycleManager.State s) {
            }
        };
    }

    @Test
    public void rightAlignLeftOfTheOriginKeepsTheGroupsRightEdge() {
        // right edges at -150 and -80
        IItemController a = item(-200, 0, 50, 20);
        // b's right edge at -80 is the rightmost one, so the group's right edge is -80.
        IItemController b = item(-120, 40, 40, 20);
        new AlignDirection(Arrays.asList(a, b)).doAlign(IAlignDirection.Align.RIGHT);
        // a keeps its width 50 and moves to -80 - 50 = -130.
        assertEquals(-130, Helper.getController(a).getX(), 1e-9);
        // b already ends at -80, so its x stays -120.
        assertEquals(-120, Helper.getController(b).getX(), 1e-9);
    }
}
