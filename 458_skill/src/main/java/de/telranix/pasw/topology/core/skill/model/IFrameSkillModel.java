/*
 * Declares the model side of the frame skill, mirroring IFrameSkillController with a Color and an
 * int thinkness, both readable and writable.
 */
package de.telranix.pasw.topology.core.skill.model;

import de.telranix.pasw.topology.core.api.skill.ISkillModel;

import java.awt.Color;

public interface IFrameSkillModel extends ISkillModel
{
    static final String PROP_THINKNESS = "thinkness";
    static final String PROP_COLOR = "color";

    Color getColor();
    void setColor( Color color );

    int getThinkness();
    void setThinkness( int thinkness );

}
