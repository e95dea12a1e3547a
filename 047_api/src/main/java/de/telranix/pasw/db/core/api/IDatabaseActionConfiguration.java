package de.telranix.pasw.db.core.api;

import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.configuration.spi.IConfigurationSchedulable;
import de.telranix.pasw.database.server.IExecutingInstance;
import de.telranix.pasw.db.core.api.exceptions.OverlappingLockException;

/**
 * Basis-Schnittstelle für ausführbare, planbare Prozess-Konfigurationen
 * 
 */
public interface IDatabaseActionConfiguration extends IConfiguration, IConfigurationSchedulable, IExecutingInstance {

	/**
	 * Führt den Prozess aus
	 * 
	 * @throws OverlappingLockException
	 * @throws Exception
	 */
	void execute() throws OverlappingLockException, Exception;
}
