package de.telranix.pasw.device.core.config.api.configuration;

/**
 * Marker interface for all tags that should not be transmitted to multiple clients.
 * Especially tags that might have side effects for other clients should be marked with this interface.
 */
public interface ITagNotTransmitToMany {

}
