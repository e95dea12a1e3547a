package de.telranix.pasw.topology.impl.consumption.skill.api;

import de.telranix.pasw.topology.core.api.skill.ISkillModel;
import de.telranix.pasw.topology.impl.skill.value.IValueType;

/**
 * HistoricalConsumption model: stores the persistent attributes of this component.
 *
 * <p>Addition to {@link ISkillModel }: the value type of this component.
 */
public interface IHistoricalConsumptionSkillModel extends ISkillModel {
  /** Name of value type PropertyChange event */
  String PROP_VALUE_TYPE = "valueType";

  /**
   * Gets ValueType of this component
   *
   * @return ValueType of this component
   */
  IValueType getValueType();

  /**
   * Sets ValueType of this component
   *
   * @param value ValueType of this component
   */
  void setValueType(IValueType value);

}
