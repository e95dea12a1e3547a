/*
 * Contract for a lock keyed by project export name, where acquire can refuse by throwing
 * OverlappingLockException.
 */
package de.telranix.pasw.exports.core.api;

import de.telranix.pasw.exports.core.api.exceptions.OverlappingLockException;

public interface IProjectExportExecutionLock {
    void acquire(final String projectExportName) throws OverlappingLockException;
    void release(final String projectExportName);
}
