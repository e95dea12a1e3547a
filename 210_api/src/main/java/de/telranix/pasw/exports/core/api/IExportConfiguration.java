/*
 * Combines the script-configuration, scheduling and executing-instance contracts into one export
 * configuration that can be run on demand.
 */
package de.telranix.pasw.exports.core.api;

import de.telranix.pasw.configuration.spi.IConfigurationSchedulable;
import de.telranix.pasw.database.server.IExecutingInstance;
import de.telranix.pasw.exports.core.api.exceptions.OverlappingLockException;
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScriptConfiguration;

public interface IExportConfiguration extends IGridVisScriptConfiguration, IConfigurationSchedulable, IExecutingInstance  {
    /**
     * Because OverlappingLockException is a subclass of Exception, a catch for it must come before
     * any catch for Exception.
     */
    void execute() throws OverlappingLockException, Exception;
}
