package de.telranix.pasw.topology.core.skill;

import de.telranix.pasw.topology.core.api.skill.ISkillController;

public interface IBackgroundSkillController extends ISkillController
{
    /**
     * Property name for the background image file, the same string as
     * IBackgroundSkillModel.PROP_FILE_NAME.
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
