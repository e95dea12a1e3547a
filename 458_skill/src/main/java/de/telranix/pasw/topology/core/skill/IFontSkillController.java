package de.telranix.pasw.topology.core.skill;

import de.telranix.pasw.topology.core.api.skill.ISkillController;

import java.awt.Color;
import java.awt.Font;

/**
 * {@link Font}-Skill: bietet die Möglichkeit den verwendeten {@link Font} zu ändern.
 */
public interface IFontSkillController extends ISkillController
{
    static final String PROP_FONT = "font";
    /**
     * The frame and background-color skills use the same string "color", so this name alone does
     * not identify the skill.
     */
    static final String PROP_COLOR = "color";

    Color getColor();
    void setColor( Color color );

    Font getFont();
    void setFont( Font font );
}
