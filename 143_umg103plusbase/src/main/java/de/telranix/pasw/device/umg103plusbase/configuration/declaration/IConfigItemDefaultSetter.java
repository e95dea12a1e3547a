package de.telranix.pasw.device.umg103plusbase.configuration.declaration;

/**
 * Interface of configuration item that supports default initialization of default values.
 * 
 * @deprecated Its definition has been moved to the api module 
 * (de.telranix.pasw.device.core.config.ext.api.configuration.item)
 */
@FunctionalInterface
@Deprecated
public interface IConfigItemDefaultSetter extends de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter {

}
