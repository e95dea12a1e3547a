/*
 * Supplies axis settings and an event-area painter for a list of events from one device. The first
 * event's value type is converted to a device value type through ValueModelConverter. That type
 * decides both the X axis unit and the painter's color. The Y axis is a date axis at the bottom.
 */
package de.telranix.pasw.application.ui.graph.adder;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.application.ui.graph.GraphColorManager;
import de.telranix.pasw.application.ui.graph.IPainterAdder;
import de.telranix.pasw.application.ui.graph.axis.AxisConfig;
import de.telranix.pasw.application.ui.graph.axis.AxisOrientation;
import de.telranix.pasw.application.ui.graph.axis.AxisType;
import de.telranix.pasw.application.ui.graph.painter.EventAreaPainter;
import de.telranix.pasw.application.ui.graph.painter.IPainter;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.device.ValueType;

import java.util.List;

public class EventsAdder implements IPainterAdder {

  // -------------------------------------------------------------------------

  private final List<Event> m_Events;
  private final DeviceInformation m_Device;
  private final Project m_Project;

  // -------------------------------------------------------------------------

  public EventsAdder(final List<Event> events, final DeviceInformation device, final Project project) {
    super();
    m_Events = events;
    m_Device = device;
    m_Project = project;
  }

  // -------------------------------------------------------------------------

  @Override
  public AxisConfig getXAxisConfig() {
    // Requires a non-empty list, since get(0) throws IndexOutOfBoundsException on an empty one.
    // Only the first event's type is read, so events of other types share its unit.
    final ValueType valueType = ValueModelConverter.toDevice(m_Events.get(0).getValueType());
    return new AxisConfig(AxisType.Double, AxisOrientation.Left, valueType.getUnit(), false);
  }

  // -------------------------------------------------------------------------

  @Override
  public AxisConfig getYAxisConfig() {
    return new AxisConfig(AxisType.Date, AxisOrientation.Bottom, "", false);
  }

  // -------------------------------------------------------------------------

  @Override
  public IPainter getPainter() {
    // Uses the same first-event lookup as the X axis, so the color belongs to the same value type
    // as the unit.
    final ValueType valueType = ValueModelConverter.toDevice(m_Events.get(0).getValueType());
    final IPainter painter = new EventAreaPainter(m_Project, m_Device, m_Events);
    // Uses the transient color for the value type, not the value color used by the value adders.
    painter.setColor(GraphColorManager.getGraphColorManager().getTransientColor(valueType));

    return painter;
  }

  // -------------------------------------------------------------------------

}
