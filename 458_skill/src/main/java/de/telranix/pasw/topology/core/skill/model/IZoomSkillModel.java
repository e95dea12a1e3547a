package de.telranix.pasw.topology.core.skill.model;

import de.telranix.pasw.topology.core.api.skill.ISkillModel;

/**
 * Zoom-Model: hält den Zoom.
 * 
 * 
 */
public interface IZoomSkillModel extends ISkillModel
{
    static final String PROP_LEVEL = "level";

    /**
     * @return gesetzter Zoom
     */
    double getLevel();
    /**
     * Sets the value that getLevel returns; no range is set here.
     */
    void setLevel( double level );
}
