package de.telranix.pasw.exports.project.api.contextinterfaces;

import de.telranix.pasw.exports.project.api.IExportDataObject;

/**
 * This interface will be given to the methods getActionsLocal and getActionsGlobal In ExportSupport
 */
public interface ISchedule {
    /**
     * @return the master DataObject for all Export DataObjects handled in the project
     */
    IExportDataObject getExportDataObject();
}
