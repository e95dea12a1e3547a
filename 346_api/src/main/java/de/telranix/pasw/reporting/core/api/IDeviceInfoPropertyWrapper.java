package de.telranix.pasw.reporting.core.api;

import java.awt.Image;

/**
 * Wrapper class containing meta information for use within the reporting module.
 * 
 */
public interface IDeviceInfoPropertyWrapper {
    String getSerialNumber();

    String getDisplayName();

    String getDeviceType();

    /**
     * Event, transient and flicker support come back as Strings, not booleans.
     */
    String getEventsSupported();

    String getTransientsSupported();

    String getFlickerSupported();

    Image getImage();
}
