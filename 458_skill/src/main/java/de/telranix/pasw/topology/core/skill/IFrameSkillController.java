/*
 * Declares a controller skill for a frame, holding a Color and an int thinkness, each with a
 * getter and a setter.
 */
package de.telranix.pasw.topology.core.skill;

import de.telranix.pasw.topology.core.api.skill.ISkillController;

import java.awt.Color;

public interface IFrameSkillController extends ISkillController
{
    /**
     * The key strings match the accessor names, spelling included.
     */
    static final String PROP_THINKNESS = "thinkness";
    static final String PROP_COLOR = "color";

    Color getColor();
    void setColor( Color color );

    int getThinkness();
    void setThinkness( int thinkness );
}
