package de.telranix.pasw.device.core.config.ext.api.configuration.timezone;

import de.telranix.pasw.configuration.IElementContentDisplayer;

/**
 * Interface to contain the data representing a time zone ID with additional string methods.
 */
public interface ITimeZoneID extends IElementContentDisplayer {}
