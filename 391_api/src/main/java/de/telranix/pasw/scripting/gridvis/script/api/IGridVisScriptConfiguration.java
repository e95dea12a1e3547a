package de.telranix.pasw.scripting.gridvis.script.api;

import de.telranix.pasw.configuration.spi.IConfiguration;

/**
 * disambiguation interface for the instances
 * implementing {@link IGridVisScript#createConfigurationItems(IDataProvider)}
 *
 */
public interface IGridVisScriptConfiguration extends IConfiguration {
}
