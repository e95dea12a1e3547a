package de.telranix.pasw.topology.core.skill.model;

import de.telranix.pasw.topology.core.api.skill.ISkillModel;

import java.awt.Color;

public interface IBackgroundColorSkillModel extends ISkillModel
{

    /**
     * Same string as IBackgroundColorSkillController.PROP_COLOR, which declares the same getter
     * and setter.
     */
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
