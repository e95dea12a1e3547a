/*
 * JAXB model entry for a period bounded by a from and a to time point, built on RepeatingItem's
 * repeat settings. Both bounds are read and written through the accessors and unmarshalled as
 * TimeContainer instances.
 */
package de.telranix.pasw.tm.impl.common.jaxb.model;

import com.google.common.base.MoreObjects;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeContainer;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodItem;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class TimePeriodItem extends RepeatingItem implements ITimePeriodItem {
    /**
     * Both bounds start null, and nothing here checks one against the other, so from is not
     * required to precede to.
     */
    private ITimeContainer m_From;
    private ITimeContainer m_To;

    /**
     * MUST be instance of {@link TimeContainer}
     */
    @Override
    @XmlElement(type = TimeContainer.class)
    public ITimeContainer getFrom() {
        return m_From;
    }

    /**
     * JAXB pairs this setter with getFrom by property name, so the element type set on the getter
     * applies to it.
     */
    public void setFrom(ITimeContainer from) {
        this.m_From = from;
    }

    /**
     * MUST be instance of {@link TimeContainer}
     */
    @Override
    @XmlElement(type = TimeContainer.class)
    public ITimeContainer getTo() {
        return m_To;
    }

    /**
     * Paired with getTo by property name in the same way as setFrom.
     */
    public void setTo(ITimeContainer to) {
        this.m_To = to;
    }

    @Override
    public String toString() {
        //@formatter:off
        return MoreObjects.toStringHelper(this)
                .add("super", super.toString())
                .add("from", getFrom())
                .add("to", getTo())
                .toString();
        //@formatter:on
    }
}
