package de.telranix.pasw.device.core.config.ext.api.configuration.item;

/**
 * This interface is a worker that sets a configuration item to default values.
 * <p>
 * e.g. set the digital outputs always to off.
 * 
 */
@FunctionalInterface
public interface IConfigItemDefaultSetter
{
    /**
     * Overwrites the values with their defaults
     */
    void setDefaults();
}
