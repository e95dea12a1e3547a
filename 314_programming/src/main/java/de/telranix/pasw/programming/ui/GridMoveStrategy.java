/*
 * Snaps dragged widgets to a grid by rounding the suggested location down to a multiple of the
 * grid size, which defaults to 5.
 */
package de.telranix.pasw.programming.ui;

import java.awt.Point;

import org.netbeans.api.visual.action.MoveStrategy;
import org.netbeans.api.visual.widget.Widget;

public class GridMoveStrategy implements MoveStrategy
{
	private int m_GridSize = 5;

	@Override
	public Point locationSuggested(Widget _widget, Point _originalLocation, Point _suggestedLocation)
	{
		// For example, (23, 41) with size 5 gives (20, 40). Java's % keeps the sign, so -7 gives
		// -5, and a size of zero throws ArithmeticException.
		return new Point(_suggestedLocation.x - (_suggestedLocation.x % m_GridSize), _suggestedLocation.y - (_suggestedLocation.y % m_GridSize));
	}

	public void setGridSize(int _size)
	{
		m_GridSize = _size;
	}
}
