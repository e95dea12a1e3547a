package de.telranix.pasw.db.core.api;

import de.telranix.pasw.db.core.api.exceptions.OverlappingLockException;

/**
 * Verwaltet Projektbezogene Ausführungsperren
 */
public interface IProjectDatabaseActionExecutionLock {

	/**
	 * Sperrt das Objekt
	 * 
	 * @param id
	 * @throws OverlappingLockException wenn das Objekt bereits gesperrt wurde
	 */
	void acquire(String id) throws OverlappingLockException;

	/**
	 * Entsperrt das Objekt
	 * 
	 * @param id
	 */
	void release(String id);
}
