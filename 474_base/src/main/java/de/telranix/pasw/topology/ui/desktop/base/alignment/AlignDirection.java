/*
 * Lines up a group of items against one shared edge. LEFT and TOP move every item to the smallest
 * X or Y in the group. RIGHT and BOTTOM move each item so its right or bottom edge meets the
 * largest X plus width or Y plus height. Each case scans all items before repositioning any, sizes
 * are unchanged, and an empty group is left as is.
 */
package de.telranix.pasw.topology.ui.desktop.base.alignment;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.skill.IPositionSkillController;
import de.telranix.pasw.topology.ui.desktop.spi.alignment.IAlignDirection;

import java.util.Collection;

public class AlignDirection implements IAlignDirection {

    private final Collection<IItemController> m_ItemControllers;

    public AlignDirection(Collection<IItemController> col) {
        m_ItemControllers = col;
    }

    @Override
    public void doAlign(Align direction) {
        double minLeft;
        double minTop;
        double maxRight;
        double maxBottom;
        double x;
        double y;
        switch (direction) {
            case LEFT:
                // Starting from the largest double lets the first item always set the running
                // minimum.
                minLeft = Double.MAX_VALUE;
                for (IItemController ctrl : m_ItemControllers) {
                    IPositionSkillController pos = Helper.getController(ctrl);
                    x = pos.getX();
                    minLeft = Math.min(minLeft, x);
                }
                for (IItemController ctrl : m_ItemControllers) {
                    IPositionSkillController pos = Helper.getController(ctrl);
                    pos.setX(minLeft);
                }
                break;
            case TOP:
                minTop = Double.MAX_VALUE;
                for (IItemController ctrl : m_ItemControllers) {
                    IPositionSkillController pos = Helper.getController(ctrl);
                    y = pos.getY();
                    minTop = Math.min(minTop, y);
                }
                for (IItemController ctrl : m_ItemControllers) {
                    IPositionSkillController pos = Helper.getController(ctrl);
                    pos.setY(minTop);
                }
                break;
            case RIGHT:
                // Starts at the most negative finite double so any real right edge replaces it.
                maxRight = -Double.MAX_VALUE;
                for (IItemController ctrl : m_ItemControllers) {
                    IPositionSkillController pos = Helper.getController(ctrl);
                    maxRight = Math.max(maxRight, pos.getX() + pos.getWidth());
                }
                for (IItemController ctrl : m_ItemControllers) {
                    IPositionSkillController pos = Helper.getController(ctrl);
                    // Example: items at x 10 with width 20 and at x 50 with width 10 give a right
                    // bound of 60, so their X become 40 and 50.
                    pos.setX(maxRight - pos.getWidth());
                }
                break;
            case BOTTOM:
                maxBottom = -Double.MAX_VALUE;
                for (IItemController ctrl : m_ItemControllers) {
                    IPositionSkillController pos = Helper.getController(ctrl);
                    maxBottom = Math.max(maxBottom, pos.getY() + pos.getHeight());
                }
                for (IItemController ctrl : m_ItemControllers) {
                    IPositionSkillController pos = Helper.getController(ctrl);
                    // Subtracting each item's own height puts its bottom edge, not its top, on the
                    // shared bound.
                    pos.setY(maxBottom - pos.getHeight());
                }
                break;
        }

    }

}
