package de.telranix.pasw.topology.impl.skill.value;

import de.telranix.pasw.topology.core.api.skill.ISkillController;

/**
 * Controller for manipulating the model of a name.
 */
public interface INameSkillController extends ISkillController {
    
    /**
     * Capital "Name" differs from INameSkillModel.PROP_NAME ("name"). Controller listeners must
     * use this constant.
     */
    String PROP_NAME = "Name";

    /**
     * Gets the name from the model.
     * 
     * @return the name
     */
    public String getName();

    /**
     * Sets a new name in the model of this controller.
     * 
     * @param name the new name
     */
    public void setName(String name);

}
