/*
 * Snaps dragged widgets to a grid by cutting suggested coordinates down to multiples of the grid
 * size.
 */
package de.telranix.pasw.programming.ui;

import java.awt.Point;

import org.netbeans.api.visual.action.MoveStrategy;
import org.netbeans.api.visual.widget.Widget;

public class GridMoveStrategy implements MoveStrategy {

    private int m_GridSize = 5;

    @Override
    public Point locationSuggested(final Widget widget, final Point originalLocation, final Point suggestedLocation) {
        // With size 5, (17, 23) becomes (15, 20); negative values round toward zero, so -7 gives
        // -5.
        return new Point(suggestedLocation.x - suggestedLocation.x % m_GridSize, suggestedLocation.y - suggestedLocation.y % m_GridSize);
    }

    public void setGridSize(final int size) {
        this.m_GridSize = size;
    }
}
