/*
 * Groups the bounds, hysteresis and optional time-frame configuration elements of one value type,
 * holding them in final fields set once by the constructor and returning them through getters.
 */
package de.telranix.pasw.configurationitems.boundary;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.boundary.Boundary;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;

public class ValueTypeProperties {

  private final Element<Boundary> m_Bounds;
  private final Element<Double> m_Hysteresis;

  private final Element<DateScaleEnum> m_TimeFrameElement;

  public ValueTypeProperties(Element<Boundary> bounds, Element<Double> hysteresis) {
    // The two-argument form passes null for the time frame, so getTimeFrameElement returns null
    // for such instances.
    this(bounds, hysteresis, null);
  }

  public ValueTypeProperties(Element<Boundary> bounds, Element<Double> hysteresis, Element<DateScaleEnum> timeFrame) {
    m_Bounds = bounds;
    m_Hysteresis = hysteresis;
    m_TimeFrameElement = timeFrame;
  }

  public Element<DateScaleEnum> getTimeFrameElement() {
    return m_TimeFrameElement;
  }

  public Element<Boundary> getBounds() {
    return m_Bounds;
  }

  public Element<Double> getHysteresis() {
    return m_Hysteresis;
  }

}
