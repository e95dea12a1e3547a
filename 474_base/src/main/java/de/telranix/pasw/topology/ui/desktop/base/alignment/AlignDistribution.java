/*
 * Spreads items evenly along one axis. Items are sorted by X for HORIZONTALLY or by Y for
 * VERTICALLY, and the first and last keep their positions. Every item between them moves so that
 * all centers are equally spaced from the first center to the last. Sorting uses the left or top
 * edge while spacing uses centers, and only X or Y changes.
 */
package de.telranix.pasw.topology.ui.desktop.base.alignment;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.skill.IPositionSkillController;
import de.telranix.pasw.topology.ui.desktop.spi.alignment.IAlignDistribution;

import java.util.Collection;

public class AlignDistribution implements IAlignDistribution {

    private enum Axis {

        X, Y
    }

    private final Collection<IItemController> m_ItemControllers;

    public AlignDistribution(Collection<IItemController> col) {
        m_ItemControllers = col;
    }

    @Override
    public void doAlign(Direction direction) {
        double distance;
        double firstMiddleX;
        double lastMiddleX;
        double firstMiddleY;
        double lastMiddleY;
        double curMidpoint;

        // Used both as the index of the last sorted item and as the number of gaps between
        // centers.
        final int sizeMinus1 = m_ItemControllers.size() - 1;
        ImmutableList<IItemController> sortedList;
        switch (direction) {
            case HORIZONTALLY:

                // Guava sorts a copy by the chosen edge, leaving the caller's collection in its
                // own order.
                sortedList
                        = ImmutableList.copyOf(
                                Ordering.natural()
                                .onResultOf(
                                        sortBy(Axis.X))
                                .sortedCopy(m_ItemControllers));

                IPositionSkillController first = Helper.getController(sortedList.get(0));
                IPositionSkillController last = Helper.getController(sortedList.get(sizeMinus1));
                firstMiddleX = first.getX() + (first.getWidth() / 2);
                lastMiddleX = last.getX() + (last.getWidth() / 2);

                // Example: four items whose first and last centers are at 0 and 90 give a gap of
                // 30, so the two middle items get centers 30 and 60.
                distance = (lastMiddleX - firstMiddleX) / sizeMinus1;

                curMidpoint = firstMiddleX + distance;
                // The sublist skips the first and last items; with two items it is empty and
                // nothing moves.
                for (IItemController ctrl : sortedList.subList(1, sizeMinus1)) {
                    IPositionSkillController pos = Helper.getController(ctrl);
                    // Subtracting half the width turns the wanted center into a left edge.
                    pos.setX(curMidpoint - pos.getWidth() / 2);
                    curMidpoint += distance;
                }
                break;
            case VERTICALLY:

                sortedList
                        = ImmutableList.copyOf(
                                Ordering.natural()
                                .onResultOf(
                                        sortBy(Axis.Y))
                                .sortedCopy(m_ItemControllers));
                first = Helper.getController(sortedList.get(0));
                last = Helper.getController(sortedList.get(sizeMinus1));
                firstMiddleY = first.getY() + (first.getHeight() / 2);
                lastMiddleY = last.getY() + (last.getHeight() / 2);

                distance = (lastMiddleY - firstMiddleY) / sizeMinus1;

                curMidpoint = firstMiddleY + distance;
                for (IItemController ctrl : sortedList.subList(1, sizeMinus1)) {
                    IPositionSkillController pos = Helper.getController(ctrl);
                    pos.setY(curMidpoint - pos.getHeight() / 2);
                    curMidpoint += distance;
                }
                break;
        }

    }

    /**
     * Returns a Guava function giving an item's X or Y from its position skill, used as the sort
     * key above.
     */
    private static Function<IItemController, Double> sortBy(final Axis axis) {
        return new Function<IItemController, Double>() {
            @Override
            public Double apply(IItemController ctrl) {
                Double ret = Double.valueOf(0.0);
                switch (axis) {
                    case X:
                        ret = Helper.getController(ctrl).getX();
                        break;
                    case Y:
                        ret = Helper.getController(ctrl).getY();
                        break;
                }
                return ret;
            }
        };
    }
}
