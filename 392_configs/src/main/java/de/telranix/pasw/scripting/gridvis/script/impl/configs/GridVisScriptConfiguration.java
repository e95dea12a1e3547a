package de.telranix.pasw.scripting.gridvis.script.impl.configs;

import de.telranix.pasw.configuration.spi.AbstractConfiguration;
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScriptConfiguration;

/**
 * Basic implementation of the {@link IGridVisScriptConfiguration}.
 */
public class GridVisScriptConfiguration extends AbstractConfiguration implements IGridVisScriptConfiguration {

}
