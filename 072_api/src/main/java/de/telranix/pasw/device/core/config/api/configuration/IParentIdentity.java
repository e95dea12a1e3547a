package de.telranix.pasw.device.core.config.api.configuration;

/**
 * Identity for a parent device.
 */
public interface IParentIdentity extends IIdentity {

}
