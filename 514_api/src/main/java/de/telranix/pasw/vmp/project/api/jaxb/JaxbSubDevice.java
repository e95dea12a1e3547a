/*
 * Binds one leaf expression as a Constant element that holds a device id, a sign flag and an
 * optional default value, written in the order defaultValue, id, negative.
 */
package de.telranix.pasw.vmp.project.api.jaxb;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
@XmlRootElement(name = "Constant")
public class JaxbSubDevice extends JaxbAbstractExpression {

    private int m_DeviceId;
    private boolean m_IsNegative;
    private Double m_DefaultValue;

    public JaxbSubDevice() {
    }

    @XmlElement
    public int getId() {
        return m_DeviceId;
    }

    public void setId(int deviceId) {
        m_DeviceId = deviceId;
    }

    /**
     * The isNegative/setNegative pair forms the property negative, so the element is named
     * negative and false is written when it was never set.
     */
    @XmlElement
    public boolean isNegative() {
        return m_IsNegative;
    }

    public void setNegative(boolean isNegative) {
        m_IsNegative = isNegative;
    }

    /**
     * A null default value leaves the element out, and the boxed type keeps unset apart from 0.0.
     */
    @XmlElement
    public Double getDefaultValue() {
        return m_DefaultValue;
    }

    public void setDefaultValue(Double defaultValue) {
        m_DefaultValue = defaultValue;
    }

}
