/*
 * Adds no members; it only joins the AbstractConfiguration base with the
 * IGridVisScriptConfiguration interface.
 */
package de.telranix.pasw.scripting.gridvis.script.api.configs;

import de.telranix.pasw.configuration.spi.AbstractConfiguration;
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScriptConfiguration;

public class GridVisScriptConfiguration extends AbstractConfiguration implements IGridVisScriptConfiguration {

}
