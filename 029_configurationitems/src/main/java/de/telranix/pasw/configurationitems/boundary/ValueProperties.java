/*
 * Holds the bounds, hysteresis and time-frame setting elements for one value. The consumption
 * item's cache creates them with all three elements. Callers read and fill them through the
 * getters, and importOther copies values across without swapping the elements themselves.
 */
package de.telranix.pasw.configurationitems.boundary;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.boundary.Boundary;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;

import java.util.Objects;

/**
 * Value properties (bounds, hysteresis, time frame for consumption)
 */
public class ValueProperties {

    private final Element<Boundary> m_Bounds;
    private final Element<Double> m_Hysteresis;
    private final Element<DateScaleEnum> m_TimeFrameElement;

    public ValueProperties(Element<Boundary> bounds, Element<Double> hysteresis) {
        // When no time frame is given, a new Element built from an empty string takes its place,
        // so the time-frame field is never null from this constructor.
        this(bounds, hysteresis, new Element<>(""));
    }

    public ValueProperties(Element<Boundary> bounds, Element<Double> hysteresis,
            Element<DateScaleEnum> timeFrame) {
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

    /**
     * Sets the data of the other instance into this setting elements accordingly.
     * @param other the properties to copy the values from
     */
    public void importOther(ValueProperties other) {
        // Only the values are copied; this object keeps its own element instances, so anything
        // holding those elements sees the new values.
        getBounds().setValue(other.getBounds().getValue());
        getHysteresis().setValue(other.getHysteresis().getValue());
        getTimeFrameElement().setValue(other.getTimeFrameElement().getValue());
    }
    
    // <editor-fold defaultstate="collapsed" desc="hash/equals">
    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals, because equal instances always share it,
        // but every instance hashes alike.
        return 3;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ValueProperties other = (ValueProperties) obj;
        // Equality compares the element objects with Objects.equals, so the result depends on how
        // Element defines equals.
        if (!Objects.equals(this.m_Bounds, other.m_Bounds)) {
            return false;
        }
        if (!Objects.equals(this.m_Hysteresis, other.m_Hysteresis)) {
            return false;
        }
        if (!Objects.equals(this.m_TimeFrameElement, other.m_TimeFrameElement)) {
            return false;
        }
        return true;
    }
    // </editor-fold>

}
