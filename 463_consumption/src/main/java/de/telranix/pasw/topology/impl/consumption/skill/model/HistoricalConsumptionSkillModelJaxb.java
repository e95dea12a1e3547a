/*
 * Holds the value type of a historical consumption skill as a JAXB model mapped through its getter
 * and setter, with the skill class fixed at construction. Both setters funnel into the IValueType
 * setter, which rebuilds a ValueTypeJaxb from the incoming value and notifies registered
 * property-change listeners; importOther reuses that path to copy another model's value type.
 */
package de.telranix.pasw.topology.impl.consumption.skill.model;

import de.telranix.pasw.topology.core.api.skill.ISkillModel;
import de.telranix.pasw.topology.impl.consumption.skill.api.IHistoricalConsumptionSkillModel;
import de.telranix.pasw.topology.impl.skill.model.ValueTypeJaxb;
import de.telranix.pasw.topology.impl.skill.value.IValueType;
import de.telranix.pasw.topology.impl.xml.SkillModel;
import de.telranix.pasw.value.core.api.IValue;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Optional;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "HistoricalConsumptionEntity")
public class HistoricalConsumptionSkillModelJaxb extends SkillModel
                                                  implements
                                                  IHistoricalConsumptionSkillModel
{

  /**
   * Null until a value type is set; afterwards it holds whatever ValueTypeJaxb.fromValueType
   * returned, even for a null value.
   */
  private ValueTypeJaxb m_ValueType = null;
  private final PropertyChangeSupport m_PropChgSupport = new PropertyChangeSupport(this);

  public HistoricalConsumptionSkillModelJaxb()
  {
    super();
    setSkillClass("Telranix/HistoricalConsumption");
  }

  @Override
  @XmlElement
  public ValueTypeJaxb getValueType()
  {
    return m_ValueType;
  }

  public void setValueType(final ValueTypeJaxb valueType)
  {
    // The cast selects the interface overload, so values set here, including by JAXB, are
    // converted and fire change events too.
    setValueType((IValueType) valueType);
  }

  @Override
  public void setValueType(IValueType valueType)
  {
    var old = m_ValueType;
    // A null valueType and one whose getValue is null both pass null to fromValueType.
    IValue iVal = Optional.ofNullable(valueType).map(IValueType::getValue).orElse(null);
    m_ValueType = ValueTypeJaxb.fromValueType(iVal);
    // Listeners get the stored old and new wrappers, so the event matches what getValueType returns.
    m_PropChgSupport.firePropertyChange("valueType", old, m_ValueType);
  }

  public void importOther(ISkillModel other)
  {
    // Models of any other type are ignored, leaving this value type unchanged.
    if (other instanceof IHistoricalConsumptionSkillModel model) {
      HistoricalConsumptionSkillModelJaxb inst = this;
      inst.setValueType(model.getValueType());
    }
  }

  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    m_PropChgSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    m_PropChgSupport.removePropertyChangeListener(listener);
  }
}
