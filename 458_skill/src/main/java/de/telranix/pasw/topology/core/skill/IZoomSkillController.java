package de.telranix.pasw.topology.core.skill;

import de.telranix.pasw.topology.core.api.skill.ISkillController;

/**
 * Zoom-Skill: bietet die Möglichkeit den Zoom zu steuern.
 * 
 * 
 */
public interface IZoomSkillController extends ISkillController
{
    static final String PROP_LEVEL = "level";

    /**
     * @return gesetzter Zoom
     */
    double getLevel();
    /**
     * Sets the value that getLevel returns; this interface puts no range on it.
     */
    void setLevel( double level );
}
