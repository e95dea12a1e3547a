/*
 * Supplies axis settings and a painter for the live waveform of one value type on one device.
 * Unlike the other value adders, its Y axis is a numeric axis at the bottom with the unit "s"
 * rather than a date axis. Its X config passes true as the final flag. getPainter builds a new
 * waveform painter on each call, colored by value type.
 */
package de.telranix.pasw.application.ui.graph.adder;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.ui.graph.GraphColorManager;
import de.telranix.pasw.application.ui.graph.IPainterAdder;
import de.telranix.pasw.application.ui.graph.axis.AxisConfig;
import de.telranix.pasw.application.ui.graph.axis.AxisOrientation;
import de.telranix.pasw.application.ui.graph.axis.AxisType;
import de.telranix.pasw.application.ui.graph.painter.IPainter;
import de.telranix.pasw.application.ui.graph.painter.OnlineWaveformPainter;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.ValueType;

public class OnlineWaveformAdder implements IPainterAdder {

	// -------------------------------------------------------------------------

	private final ValueType m_ValueType;
	private final DeviceInformation m_Device;
	private final Project m_Project;

	// -------------------------------------------------------------------------

	public OnlineWaveformAdder(final ValueType valueType, final DeviceInformation device, final Project project) {
		super();
		m_ValueType = valueType;
		m_Device = device;
		m_Project = project;
	}

	// -------------------------------------------------------------------------

	@Override
	public AxisConfig getXAxisConfig() {
		// This is the only X config among these adders that passes true as the last argument. The
		// others all pass false.
		return new AxisConfig(AxisType.Double, AxisOrientation.Left, m_ValueType.getUnit(), true);
	}

	// -------------------------------------------------------------------------

	@Override
	public AxisConfig getYAxisConfig() {
		return new AxisConfig(AxisType.Double, AxisOrientation.Bottom, "s", false);
	}

	// -------------------------------------------------------------------------

	@Override
	public IPainter getPainter() {
		final IPainter painter = new OnlineWaveformPainter(m_Project, m_Device, m_ValueType);
		// The color comes from the same per-type value color as the online value adder, so both
		// draw a given value type alike.
		painter.setColor(GraphColorManager.getGraphColorManager().getValueColor(m_ValueType));

		return painter;
	}

	// ---------------------------------------------------------------------------

}
