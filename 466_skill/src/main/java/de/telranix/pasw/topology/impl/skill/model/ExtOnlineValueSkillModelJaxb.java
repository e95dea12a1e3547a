/*
 * JAXB-bound model configuring how an external online value is shown. It holds a name, a maximum
 * fraction-digit count, lower and upper limits, and an over- and an under-threshold colour, each
 * colour with its own use flag. All eight properties are mapped as elements through their getters,
 * the colours via ColorAdapter, and each setter fires a change event named after its property.
 * importOther copies all eight from another model of the same interface, one setter at a time.
 */
package de.telranix.pasw.topology.impl.skill.model;

import de.telranix.pasw.topology.core.api.skill.ISkillModel;
import de.telranix.pasw.topology.impl.skill.model.adapter.ColorAdapter;
import de.telranix.pasw.topology.impl.skill.value.IExtOnlineValueSkillModel;
import de.telranix.pasw.topology.impl.xml.SkillModel;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "ExtOnlineValueEntity")
public class ExtOnlineValueSkillModelJaxb extends SkillModel implements IExtOnlineValueSkillModel {

    public ExtOnlineValueSkillModelJaxb() {
        super();
        setSkillClass("Telranix/ExtOnlineValue");
    }
    /**
     * Both limits start at 0 and are stored independently; neither setter compares one limit with
     * the other.
     */
    private float m_LowerLimitValue = 0;
    /**
     * Defaults to -1, and the setter accepts any int.
     */
    private int m_MaxFractionDigits = -1;
    private String m_Name = "";
    /**
     * Both threshold colours start as orange, and both use flags start as false.
     */
    private Color m_OverThresholdColor = Color.ORANGE;
    private Color m_UnderThresholdColor = Color.ORANGE;
    private float m_UpperLimitValue = 0;
    private boolean m_UseOverThreshold = false;
    private boolean m_UseUnderThreshold = false;
    /**
     * All eight setters share this object, and every event carries this model as its source.
     */
    private final PropertyChangeSupport m_PropChgSupport = new PropertyChangeSupport(this);

    @XmlElement
    @Override
    public float getLowerLimitValue() {
        return m_LowerLimitValue;
    }

    @Override
    public void setLowerLimitValue(float lowerLimitValue) {
        // The float is boxed to Float for the Object overload, so an equal value fires nothing,
        // and that includes NaN to NaN. A change from 0.0 to -0.0 does fire, because Float.equals
        // tells the two apart.
        float oldval = m_LowerLimitValue;
        m_LowerLimitValue = lowerLimitValue;
        m_PropChgSupport.firePropertyChange("lowerLimitValue", oldval, lowerLimitValue);
    }

    @XmlElement
    @Override
    public int getMaxFractionDigits() {
        return m_MaxFractionDigits;
    }

    @Override
    public void setMaxFractionDigits(int fractionDigits) {
        // The int overload sends no event when the digit count is unchanged.
        int oldval = m_MaxFractionDigits;
        m_MaxFractionDigits = fractionDigits;
        m_PropChgSupport.firePropertyChange("maxFractionDigits", oldval, fractionDigits);
    }

    @Override
    @XmlElement
    public String getName() {
        return m_Name;
    }

    @Override
    public void setName(String name) {
        // Name events follow equals, and a null on either side always fires.
        String oldval = m_Name;
        m_Name = name;
        m_PropChgSupport.firePropertyChange("name", oldval, name);
    }

    @XmlElement
    @XmlJavaTypeAdapter(ColorAdapter.class)
    @Override
    public Color getOverThresholdColor() {
        return m_OverThresholdColor;
    }

    @Override
    public void setOverThresholdColor(Color overThresholdColor) {
        // Colour events follow Color.equals, so a newly built but equal colour fires nothing.
        Color oldval = m_OverThresholdColor;
        m_OverThresholdColor = overThresholdColor;
        m_PropChgSupport.firePropertyChange("overThresholdColor", oldval, overThresholdColor);
    }

    @XmlElement
    @XmlJavaTypeAdapter(ColorAdapter.class)
    @Override
    public Color getUnderThresholdColor() {
        return m_UnderThresholdColor;
    }

    @Override
    public void setUnderThresholdColor(Color underThresholdColor) {
        Color oldval = m_UnderThresholdColor;
        m_UnderThresholdColor = underThresholdColor;
        m_PropChgSupport.firePropertyChange("underThresholdColor", oldval, underThresholdColor);
    }

    @XmlElement
    @Override
    public float getUpperLimitValue() {
        return m_UpperLimitValue;
    }

    @Override
    public void setUpperLimitValue(float upperLimitValue) {
        float oldval = m_UpperLimitValue;
        m_UpperLimitValue = upperLimitValue;
        m_PropChgSupport.firePropertyChange("upperLimitValue", oldval, upperLimitValue);
    }

    @XmlElement
    @Override
    public boolean isUseOverThreshold() {
        return m_UseOverThreshold;
    }

    @Override
    public void setUseOverThreshold(boolean useOverThreshold) {
        // The boolean overload fires only on an actual change, for example false to true.
        boolean oldval = m_UseOverThreshold;
        m_UseOverThreshold = useOverThreshold;
        m_PropChgSupport.firePropertyChange("useOverThreshold", oldval, useOverThreshold);
    }

    @Override
    @XmlElement
    public boolean isUseUnderThreshold() {
        return m_UseUnderThreshold;
    }

    @Override
    public void setUseUnderThreshold(boolean useUnderThreshold) {
        boolean oldval = m_UseUnderThreshold;
        m_UseUnderThreshold = useUnderThreshold;
        m_PropChgSupport.firePropertyChange("useUnderThreshold", oldval, useUnderThreshold);
    }

    /**
     * Copies in a fixed order, and each setter fires separately, so listeners can see mixed
     * states. Importing limits 5 and 10 into a model at 0 and 0 first reports lowerLimitValue 0 to
     * 5 while the upper limit is still 0. Anything that does not implement
     * IExtOnlineValueSkillModel is ignored.
     */
    public void importOther(ISkillModel other) {
        if (other instanceof IExtOnlineValueSkillModel) {
            IExtOnlineValueSkillModel oOther = (IExtOnlineValueSkillModel) other;
            ExtOnlineValueSkillModelJaxb inst = this;
            inst.setLowerLimitValue(oOther.getLowerLimitValue());
            inst.setMaxFractionDigits(oOther.getMaxFractionDigits());
            inst.setName(oOther.getName());
            inst.setOverThresholdColor(oOther.getOverThresholdColor());
            inst.setUnderThresholdColor(oOther.getUnderThresholdColor());
            inst.setUpperLimitValue(oOther.getUpperLimitValue());
            inst.setUseOverThreshold(oOther.isUseOverThreshold());
            inst.setUseUnderThreshold(oOther.isUseUnderThreshold());
        }
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PropChgSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PropChgSupport.removePropertyChangeListener(listener);
    }
}
