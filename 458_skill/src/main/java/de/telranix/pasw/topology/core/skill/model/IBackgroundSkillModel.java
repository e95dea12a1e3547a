package de.telranix.pasw.topology.core.skill.model;

import de.telranix.pasw.topology.core.api.skill.ISkillModel;

public interface IBackgroundSkillModel extends ISkillModel
{
    /**
     * Property name for the background image file name, equal to
     * IBackgroundSkillController.PROP_FILE_NAME.
     */
    static final String PROP_FILE_NAME = "fileName";

    /**
     * @return the fileName of the backgroundImage
     */
    String getFileName();
    /**
     * Sets the fileName of the backgroundImage
     * 
     * @param fileName
     */
    void setFileName( String fileName );

}
