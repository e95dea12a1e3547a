/*
 * Describes how a stored bar-graph value list is placed on a graph, through axis settings and a
 * painter built for it. The X config is oriented Left and carries the value type's unit, while the
 * Y config lies at the Bottom without a unit. The optional first and last visible indexes are only
 * stored, so setFirstValue and setLastValue must be called before getPainter to take effect. Each
 * getPainter call builds a new painter.
 */
package de.telranix.pasw.application.ui.graph.adder;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.ui.graph.GraphColorManager;
import de.telranix.pasw.application.ui.graph.IPainterAdder;
import de.telranix.pasw.application.ui.graph.axis.AxisConfig;
import de.telranix.pasw.application.ui.graph.axis.AxisOrientation;
import de.telranix.pasw.application.ui.graph.axis.AxisType;
import de.telranix.pasw.application.ui.graph.painter.BarGraphValueListPainter;
import de.telranix.pasw.application.ui.graph.painter.IPainter;
import de.telranix.pasw.application.values.BarGraphValueList;
import de.telranix.pasw.device.ValueType;

public class BarGraphAdder implements IPainterAdder {

  // -------------------------------------------------------------------------

  private final BarGraphValueList m_Value;
  private final Project m_Project;
  /**
   * Passed unchanged to each painter built by getPainter.
   */
  private final boolean m_LoadValues;

  /**
   * -1 marks an index as not set, and any negative value is treated the same way by getPainter.
   */
  private int m_FirstValue = -1;
  private int m_LastValue = -1;

  // -------------------------------------------------------------------------

  public BarGraphAdder(final BarGraphValueList value, final Project project, final boolean loadValues) {
    super();
    m_Value = value;
    m_Project = project;
    m_LoadValues = loadValues;
  }

  // -------------------------------------------------------------------------

  public void setFirstValue(final int firstValue) {
    m_FirstValue = firstValue;
  }

  // -------------------------------------------------------------------------

  public void setLastValue(final int lastValue) {
    m_LastValue = lastValue;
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
		final BarGraphValueListPainter painter = new BarGraphValueListPainter(m_Project, m_Value, m_LoadValues);
		// Only non-negative indexes are applied. For example, first=0 is set, while the default -1
		// leaves the painter's own start. The two indexes are applied independently, with no check
		// between them.
		if (m_FirstValue >= 0)
			painter.setFirstVisibleValue(m_FirstValue);
		if (m_LastValue >= 0)
			painter.setLastVisibleValue(m_LastValue);
		// The color is looked up per value type from the shared GraphColorManager.
		painter.setColor(GraphColorManager.getGraphColorManager().getValueColor(m_Value.getValueType()));

		return painter;
	}

	// ---------------------------------------------------------------------------

}
