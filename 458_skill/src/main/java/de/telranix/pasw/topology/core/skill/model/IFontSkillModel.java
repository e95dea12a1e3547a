/*
 * Declares the model side of the font skill, holding a Font and a Color, each with a getter and a
 * setter.
 */
package de.telranix.pasw.topology.core.skill.model;

import de.telranix.pasw.topology.core.api.skill.ISkillModel;

import java.awt.Color;
import java.awt.Font;

/**
 * {@link Font}-Model: hält den verwendeten {@link Font}.
 */
public interface IFontSkillModel extends ISkillModel
{
    /**
     * These are the key strings for the two held values, one per accessor pair.
     */
    static final String PROP_FONT = "font";
    static final String PROP_COLOR = "color";

    Color getColor();
    void setColor( Color color );

    Font getFont();
    void setFont( Font font );
}
