package de.telranix.pasw.webconf.marker;

/**
 * Default implementation of IWebConfigurationMarker.
 */
public class WebConfigurationMarker implements IWebConfigurationMarker {

}
