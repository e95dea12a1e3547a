/*
 * Pairs a painter with the X and Y axis configurations it should be placed on.
 */
package de.telranix.pasw.application.ui.graph;

import de.telranix.pasw.application.ui.graph.axis.AxisConfig;
import de.telranix.pasw.application.ui.graph.painter.IPainter;

public interface IPainterAdder
{

	AxisConfig getXAxisConfig();

	AxisConfig getYAxisConfig();

	IPainter getPainter();
}
