/*
 * Implements ISchedule by holding the data object passed at construction and returning that same
 * object from getExportDataObject, with no copying or checks.
 */
package de.telranix.pasw.db.ui.desktop.common.contextinterfaces;

import de.telranix.pasw.db.project.api.IDatabaseActionDataObject;
import de.telranix.pasw.db.project.api.contextinterfaces.ISchedule;

public class ScheduleImpl implements ISchedule {
    
    private final IDatabaseActionDataObject m_Content;
    
    
    public ScheduleImpl(IDatabaseActionDataObject content) {
        this.m_Content = content;
    }
    
    @Override
    public IDatabaseActionDataObject getExportDataObject() {
        return m_Content;
    }
    
    
}
