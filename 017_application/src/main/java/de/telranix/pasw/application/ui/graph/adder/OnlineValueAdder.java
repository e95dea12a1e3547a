/*
 * Supplies axis settings and a live-value painter for one value type on one device. getXAxisConfig
 * picks the axis type and the sign labels from the value type's underlying value. The Y axis is a
 * date axis at the bottom. getPainter builds a new online value painter on each call, colored by
 * value type.
 */
package de.telranix.pasw.application.ui.graph.adder;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.GraphColorManager;
import de.telranix.pasw.application.ui.graph.IPainterAdder;
import de.telranix.pasw.application.ui.graph.axis.AxisConfig;
import de.telranix.pasw.application.ui.graph.axis.AxisOrientation;
import de.telranix.pasw.application.ui.graph.axis.AxisType;
import de.telranix.pasw.application.ui.graph.painter.IPainter;
import de.telranix.pasw.application.ui.graph.painter.OnlineValuePainter;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.ValueType;

public class OnlineValueAdder implements IPainterAdder {

	// -------------------------------------------------------------------------

	private final ValueType m_ValueType;
	private final DeviceInformation m_Device;
	private final Project m_Project;

	// -------------------------------------------------------------------------

	public OnlineValueAdder(final ValueType valueType, final DeviceInformation device, final Project project) {
		super();
		m_ValueType = valueType;
		m_Project = project;
		m_Device = device;
	}

	// -------------------------------------------------------------------------

	@Override
	public AxisConfig getXAxisConfig() {
		AxisType type = AxisType.Double;
		String negativeExtension = "";
		String positiveExtension = "";

		// Only the three cases below differ from the default numeric axis with no labels. Every
		// other value type falls through to default.
		switch (m_ValueType.getValue()) {
		// CosPhi_IND_CAP gets the dedicated CosPhi axis type with no sign labels.
		case CosPhi_IND_CAP:
			type = AxisType.CosPhi;
			break;
		// Plain CosPhi keeps a numeric axis but labels the two sign ranges with the localized
		// delivered and consumed texts.
		case CosPhi:
			type = AxisType.Double;
			negativeExtension = ResourceTool.getResource("Graph.Delivered");
			positiveExtension = ResourceTool.getResource("Graph.Consumed");
			break;
		// Reactive power labels negative values " cap" and positive ones " ind". The leading space
		// is part of each label.
		case PowerReactive:
			type = AxisType.Double;
			negativeExtension = " cap";
			positiveExtension = " ind";
			break;
		default:
			type = AxisType.Double;
			negativeExtension = "";
			positiveExtension = "";
		}

		// The constructor takes the positive label before the negative one, which is the reverse
		// of the order the variables are declared above.
		return new AxisConfig(type, AxisOrientation.Left, m_ValueType.getUnit(), false, positiveExtension, negativeExtension);
	}

	// -------------------------------------------------------------------------

	@Override
	public AxisConfig getYAxisConfig() {
		return new AxisConfig(AxisType.Date, AxisOrientation.Bottom, "", false);
	}

	// -------------------------------------------------------------------------

	@Override
	public IPainter getPainter() {
		final IPainter painter = new OnlineValuePainter(m_Project, m_Device, m_ValueType);
		painter.setColor(GraphColorManager.getGraphColorManager().getValueColor(m_ValueType));

		return painter;
	}

	// ---------------------------------------------------------------------------

}
