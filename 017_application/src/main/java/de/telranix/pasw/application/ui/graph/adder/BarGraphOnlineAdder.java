/*
 * Supplies axis settings and a painter for an online bar-graph value list. Its axes match those of
 * the stored bar-graph adder: X sits Left with the value type's unit, and Y sits Bottom without a
 * unit. Unlike that adder it has no visible range and no load flag. getPainter builds a new online
 * bar-graph painter on each call and colors it by value type.
 */
package de.telranix.pasw.application.ui.graph.adder;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.ui.graph.GraphColorManager;
import de.telranix.pasw.application.ui.graph.IPainterAdder;
import de.telranix.pasw.application.ui.graph.axis.AxisConfig;
import de.telranix.pasw.application.ui.graph.axis.AxisOrientation;
import de.telranix.pasw.application.ui.graph.axis.AxisType;
import de.telranix.pasw.application.ui.graph.painter.IPainter;
import de.telranix.pasw.application.ui.graph.painter.OnlineBarGraphPainter;
import de.telranix.pasw.application.values.BarGraphOnlineValueList;
import de.telranix.pasw.device.ValueType;

public class BarGraphOnlineAdder implements IPainterAdder {

	// -------------------------------------------------------------------------

	private final BarGraphOnlineValueList m_Value;
	private final Project m_Project;

	// -------------------------------------------------------------------------

	public BarGraphOnlineAdder(final BarGraphOnlineValueList value, final Project project) {
		super();
		m_Value = value;
		m_Project = project;
	}

	// -------------------------------------------------------------------------

	@Override
	public AxisConfig getXAxisConfig() {
		final ValueType valueType = m_Value.getValueType();
		return new AxisConfig(AxisType.Double, AxisOrientation.Left, valueType.getUnit(), false);
	}

	// -------------------------------------------------------------------------

	@Override
	public AxisConfig getYAxisConfig() {
		return new AxisConfig(AxisType.Double, AxisOrientation.Bottom, "", false);
	}

	// -------------------------------------------------------------------------

	@Override
	public IPainter getPainter() {
		// Typed as IPainter because, after construction, only setColor from that interface is
		// needed.
		final IPainter painter = new OnlineBarGraphPainter(m_Project, m_Value);
		painter.setColor(GraphColorManager.getGraphColorManager().getValueColor(m_Value.getValueType()));

		return painter;
	}

	// ---------------------------------------------------------------------------

}
