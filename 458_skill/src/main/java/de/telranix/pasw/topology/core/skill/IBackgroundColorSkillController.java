package de.telranix.pasw.topology.core.skill;

import de.telranix.pasw.topology.core.api.skill.ISkillController;

import java.awt.Color;

/**
 * Controller side of the background-color skill, with the same getter, setter and property name as
 * IBackgroundColorSkillModel.
 */
public interface IBackgroundColorSkillController extends ISkillController
{
    static final String PROP_COLOR = "color";

    /**
     * 
     * @return a color-object
     */
    Color getColor();
    /**
     * 
     * @param color must be a color-object
     */
    void setColor( Color color );

}
