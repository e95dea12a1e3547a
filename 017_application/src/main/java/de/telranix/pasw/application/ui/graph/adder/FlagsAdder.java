/*
 * Supplies axis settings and a flag-area painter for a list of flags from one device. It provides
 * no X axis configuration, only a date axis at the bottom. Every painter it builds is colored red,
 * whatever the flags contain.
 */
package de.telranix.pasw.application.ui.graph.adder;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.ui.graph.IPainterAdder;
import de.telranix.pasw.application.ui.graph.axis.AxisConfig;
import de.telranix.pasw.application.ui.graph.axis.AxisOrientation;
import de.telranix.pasw.application.ui.graph.axis.AxisType;
import de.telranix.pasw.application.ui.graph.painter.FlagAreaPainter;
import de.telranix.pasw.application.ui.graph.painter.IPainter;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Flag;

import java.awt.Color;
import java.util.List;

public class FlagsAdder implements IPainterAdder {

  // -------------------------------------------------------------------------

  private final List<Flag> m_Flags;
  private final DeviceInformation m_Device;
  private final Project m_Project;

  // -------------------------------------------------------------------------

  public FlagsAdder(final List<Flag> flags, final DeviceInformation device, final Project project) {
    super();
    m_Flags = flags;
    m_Device = device;
    m_Project = project;
  }

  // -------------------------------------------------------------------------

  @Override
  public AxisConfig getXAxisConfig() {
    // No value axis is described for flags, so code using this adder gets null here.
    return null;
  }

  // -------------------------------------------------------------------------

  @Override
  public AxisConfig getYAxisConfig() {
    return new AxisConfig(AxisType.Date, AxisOrientation.Bottom, "", false);
  }

  // -------------------------------------------------------------------------

  @Override
  public IPainter getPainter() {
    // The flag list is passed on as is. Nothing in this class reads an element, so an empty list
    // raises no index error here.
    final IPainter painter = new FlagAreaPainter(m_Project, m_Device, m_Flags);
    painter.setColor(Color.RED);
    return painter;
  }

  // -------------------------------------------------------------------------

}
