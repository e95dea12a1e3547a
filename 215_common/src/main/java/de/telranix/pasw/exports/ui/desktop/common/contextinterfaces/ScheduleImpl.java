/*
 * Holds one export data object as its ISchedule handler and returns it unchanged; it does no
 * scheduling itself.
 */
package de.telranix.pasw.exports.ui.desktop.common.contextinterfaces;

import de.telranix.pasw.exports.project.api.IExportDataObject;
import de.telranix.pasw.exports.project.api.contextinterfaces.ISchedule;

public class ScheduleImpl implements ISchedule {

    private final IExportDataObject m_Content;

    public ScheduleImpl(IExportDataObject content) {
        m_Content = content;
    }

    @Override
    public IExportDataObject getExportDataObject(){
        return this.m_Content;
    }
}
