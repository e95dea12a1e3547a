package de.telranix.pasw.topology.impl.skill.value;

import de.telranix.pasw.topology.core.api.skill.ISkillModel;

/**
 * Model to handle storage of the name of an object.
 */
public interface INameSkillModel extends ISkillModel {

    /**
     * NameSkillController matches model events on this lowercase string and re-fires them as
     * "Name".
     */
    String PROP_NAME = "name";

    /**
     * Gets the name of this object.
     * 
     * @return the name
     */
    public String getName();

    /**
     * Sets the name of this object.
     * 
     * @param name the new name
     */
    public void setName(String name);
}
