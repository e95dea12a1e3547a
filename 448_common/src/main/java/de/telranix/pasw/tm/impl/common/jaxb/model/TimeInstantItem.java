/*
 * JAXB model entry for a single time point, the "at" value, added to the repeat settings inherited
 * from RepeatingItem. Because property access is selected, JAXB reads and writes it through getAt
 * and setAt and unmarshals the element as a TimeContainer.
 */
package de.telranix.pasw.tm.impl.common.jaxb.model;

import com.google.common.base.MoreObjects;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeContainer;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantItem;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class TimeInstantItem extends RepeatingItem implements ITimeInstantItem {
    /**
     * Stays null until setAt is called or the element is unmarshalled.
     */
    private ITimeContainer m_At;

    /**
     * MUST be instance of {@link TimeContainer}
     */
    @Override
    @XmlElement(type = TimeContainer.class)
    public ITimeContainer getAt() {
        return m_At;
    }

    @Override
    public void setAt(ITimeContainer at) {
        m_At = at;
    }

    @Override
    public String toString() {
        //@formatter:off
        return MoreObjects.toStringHelper(this)
                .add("super", super.toString())
                .add("at", getAt())
                .toString();
        //@formatter:on
    }
}
