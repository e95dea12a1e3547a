/*
 * Centers a group of items on a common line by moving them along one axis only. HORIZONTALLY
 * changes Y so each item's vertical center lands on the midpoint of the group's overall top and
 * bottom. VERTICALLY does the same with X, using the left and right bounds. Each case scans all
 * items for the bounds, then moves each one; sizes are unchanged.
 */
package de.telranix.pasw.topology.ui.desktop.base.alignment;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.skill.IPositionSkillController;
import de.telranix.pasw.topology.ui.desktop.spi.alignment.IAlignCentering;

import java.util.Collection;

public class AlignCentering implements IAlignCentering {

    private final Collection<IItemController> m_ItemControllers;

    public AlignCentering(Collection<IItemController> col) {
        m_ItemControllers = col;
    }

    @Override
    public void doAlign(Direction direction) {
        switch (direction) {
            case HORIZONTALLY:
                double minTop;
                double maxBottom;
                double avgY;
                double y;
                minTop = Double.MAX_VALUE;
                maxBottom = -Double.MAX_VALUE;

                // With no items, both loops do nothing and nothing is moved.
                for (IItemController ctrl : m_ItemControllers) {
                    IPositionSkillController pos = Helper.getController(ctrl);
                    y = pos.getY();
                    minTop = Math.min(minTop, y);
                    maxBottom = Math.max(maxBottom, pos.getY() + pos.getHeight());
                }
                // Example: one item at y 0 with height 10 and one at y 20 with height 30 give
                // bounds 0 and 50 and a midpoint of 25, so their Y become 20 and 10.
                avgY = (minTop + maxBottom) / 2;

                for (IItemController ctrl : m_ItemControllers) {
                    IPositionSkillController pos = Helper.getController(ctrl);
                    pos.setY(avgY - (pos.getHeight() / 2));
                }

                break;
            case VERTICALLY:
                double minLeft;
                double maxRight;
                double avgX;
                double x;
                minLeft = Double.MAX_VALUE;
                maxRight = -Double.MAX_VALUE;
                for (IItemController ctrl : m_ItemControllers) {
                    IPositionSkillController pos = Helper.getController(ctrl);
                    x = pos.getX();
                    minLeft = Math.min(minLeft, x);
                    maxRight = Math.max(maxRight, pos.getX() + pos.getWidth());
                }
                avgX = (minLeft + maxRight) / 2;

                for (IItemController ctrl : m_ItemControllers) {
                    IPositionSkillController pos = Helper.getController(ctrl);
                    pos.setX(avgX - (pos.getWidth() / 2));
                }
                break;
        }
    }
}
