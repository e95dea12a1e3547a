package de.telranix.pasw.topology.core.skill;

import de.telranix.pasw.topology.core.api.skill.ISkillController;

public interface ITextSkillController extends ISkillController
{
    /**
     * Property name for the text, the same string as ITextSkillModel.PROP_TEXT.
     */
    static final String PROP_TEXT = "text";

    /**
     * Return the given Text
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
