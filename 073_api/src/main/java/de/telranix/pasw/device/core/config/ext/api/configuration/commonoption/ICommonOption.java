package de.telranix.pasw.device.core.config.ext.api.configuration.commonoption;

/**
 * Provides an optionally selectable configuration for a supported item.
 *
 *
 */
public interface ICommonOption {
    /**
     * Identifier of the option; nothing else is required of implementations.
     */
    String getIDString();
}
