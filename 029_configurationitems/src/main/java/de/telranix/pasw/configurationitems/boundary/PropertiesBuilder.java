/*
 * Creates configuration elements preset to defaults (a boundary spanning the whole double range,
 * zero hysteresis, an hourly time frame) and builds per-value property names from a base name plus
 * a numeric id. Each factory sets the default before calling initWithDefault on the new element.
 */
package de.telranix.pasw.configurationitems.boundary;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.boundary.Boundary;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.value.core.api.IValue;

public class PropertiesBuilder {

  public static Element<Boundary> getDefaultBoundsElement(String propName) {
    Element<Boundary> boundEle = new Element<>(propName);
    // Negative and positive infinity as the two ends give a boundary covering every double value.
    Boundary bounds = new Boundary(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
    boundEle.setDefaultValue(bounds);
    boundEle.initWithDefault();
    return boundEle;
  }

  public static Element<Double> getDefaultHysteresisElement(String propName) {
    Element<Double> hysteresisEle = new Element<>(propName);
    hysteresisEle.setDefaultValue(0.0);
    hysteresisEle.initWithDefault();
    return hysteresisEle;
  }

  public static Element<DateScaleEnum> getDefaultTimeFrameElement(String propName) {
    Element<DateScaleEnum> timeFrameEle = new Element<>(propName);
    timeFrameEle.setDefaultValue(DateScaleEnum.Hour);
    timeFrameEle.initWithDefault();
    return timeFrameEle;
  }

  public static String buildPropName(String basePropName, IValue vt) {
    // The suffix is the value's hash code, e.g. base "bounds" with hash code -5 gives "bounds_-5".
    return String.format("%s_%d", basePropName, vt.hashCode());
  }

  public static String buildPropName(String basePropName, ValueDescription vDesc) {
    // Keyed by the value ID instead, e.g. "bounds" with ID 7 gives "bounds_7".
    return String.format("%s_%d", basePropName, vDesc.getValueID());
  }

}
