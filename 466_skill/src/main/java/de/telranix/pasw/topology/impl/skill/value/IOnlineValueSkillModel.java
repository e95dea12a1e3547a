/*
 * Stores the IValueType of an online value item, with PROP_VALUE_TYPE naming its change event.
 */
package de.telranix.pasw.topology.impl.skill.value;

import de.telranix.pasw.topology.core.api.skill.ISkillModel;

public interface IOnlineValueSkillModel extends ISkillModel {

    String PROP_VALUE_TYPE = "valueType";

    public IValueType getValueType();

    public void setValueType(IValueType valueType);


}
