package de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.awt.Color;

/**
 * is implemented for the colors used on the device to render the display. Expected is a color and a description.
 * 
 */
public interface IDisplayColor extends IElementContentDisplayer
{
    /**
     * gets the color
     * 
     * @return the color
     */
    Color getColor();

    /**
     * gets a descriptive name
     * 
     * @return the name of the color
     */
    String getDescription();
}
