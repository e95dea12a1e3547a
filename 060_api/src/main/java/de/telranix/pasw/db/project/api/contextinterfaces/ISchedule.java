/*
 * Declares a context capability that returns a database action data object from its single getter.
 */
package de.telranix.pasw.db.project.api.contextinterfaces;

import de.telranix.pasw.db.project.api.IDatabaseActionDataObject;

public interface ISchedule {
    public IDatabaseActionDataObject getExportDataObject();
}
