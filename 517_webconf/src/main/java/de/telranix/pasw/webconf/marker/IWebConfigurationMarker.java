package de.telranix.pasw.webconf.marker;

/**
 * Defines the interface for WebConfigurationMarker.
 */
public interface IWebConfigurationMarker {

}
