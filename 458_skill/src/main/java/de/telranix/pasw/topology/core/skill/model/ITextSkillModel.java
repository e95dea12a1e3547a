package de.telranix.pasw.topology.core.skill.model;

import de.telranix.pasw.topology.core.api.skill.ISkillModel;

public interface ITextSkillModel extends ISkillModel
{
    /**
     * Property name for the text, equal to ITextSkillController.PROP_TEXT.
     */
    static final String PROP_TEXT = "text";

    /**
     * Retrun the given Text
     * 
     * @return Text
     */
    String getText();
    /**
     * 
     * 
     * @param text must be an String-object
     */
    void setText( String text );

}
