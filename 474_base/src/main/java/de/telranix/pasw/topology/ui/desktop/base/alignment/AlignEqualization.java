/*
 * Gives a group of items a common width or height. The MAX cases find the largest current value
 * and the MIN cases the smallest, then set that value on every item. Only the width or height
 * setter is called, so X and Y are not changed here. Each case reads all items before writing any,
 * so no new size can affect the scan.
 */
package de.telranix.pasw.topology.ui.desktop.base.alignment;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.skill.IPositionSkillController;
import de.telranix.pasw.topology.ui.desktop.spi.alignment.IAlignEqualization;

import java.util.Collection;

public class AlignEqualization implements IAlignEqualization {

    private final Collection<IItemController> m_ItemControllers;

    public AlignEqualization(Collection<IItemController> col) {
        m_ItemControllers = col;
    }

    @Override
    public void doAlign(Size size) {
        double minHeight;
        double minWidth;
        double maxHeight;
        double maxWidth;
        double height;
        double widht;
        // An empty group has nothing to change, since both loops in each case run over the same
        // collection.
        switch (size) {
            case MAX_WIDTH:
                // The scan starts from Double.MIN_VALUE, the smallest positive double, and
                // Math.max keeps the widest width seen.
                maxWidth = Double.MIN_VALUE;
                for (IItemController ctrl : m_ItemControllers) {
                    IPositionSkillController pos = Helper.getController(ctrl);

                    widht = pos.getWidth();
                    // Example: widths 40, 70 and 55 make MAX_WIDTH set 70 on all three, and
                    // MIN_WIDTH would set 40.
                    maxWidth = Math.max(maxWidth, widht);
                }
                for (IItemController ctrl : m_ItemControllers) {
                    IPositionSkillController pos = Helper.getController(ctrl);
                    pos.setWidth(maxWidth);
                }
                break;
            case MAX_HEIGHT:
                maxHeight = Double.MIN_VALUE;
                for (IItemController ctrl : m_ItemControllers) {
                    IPositionSkillController pos = Helper.getController(ctrl);

                    height = pos.getHeight();
                    maxHeight = Math.max(maxHeight, height);
                }

                for (IItemController ctrl : m_ItemControllers) {
                    IPositionSkillController pos = Helper.getController(ctrl);
                    pos.setHeight(maxHeight);
                }
                break;
            case MIN_WIDTH:
                // Starting at the largest double lets the first item's width always become the
                // running minimum.
                minWidth = Double.MAX_VALUE;
                for (IItemController ctrl : m_ItemControllers) {
                    IPositionSkillController pos = Helper.getController(ctrl);

                    widht = pos.getWidth();
                    minWidth = Math.min(minWidth, widht);
                }

                for (IItemController ctrl : m_ItemControllers) {
                    IPositionSkillController pos = Helper.getController(ctrl);
                    pos.setWidth(minWidth);
                }
                break;
            case MIN_HEIGHT:
                minHeight = Double.MAX_VALUE;
                for (IItemController ctrl : m_ItemControllers) {
                    IPositionSkillController pos = Helper.getController(ctrl);

                    height = pos.getHeight();
                    minHeight = Math.min(minHeight, height);
                }
                for (IItemController ctrl : m_ItemControllers) {
                    IPositionSkillController pos = Helper.getController(ctrl);
                    pos.setHeight(minHeight);
                }
                break;
        }
    }

}
