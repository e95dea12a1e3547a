/*
 * Opens a preview window for a report. It builds the report from the data object, checks READ
 * permission on the project, then creates and shows a preview top component on the Swing event
 * thread and hands it the report. A permission failure is logged to the failsafe security log. An
 * I/O failure is rethrown to the caller as an ExecutionException.
 */
package de.telranix.pasw.reporting.ui.desktop.common.cookies;

import de.telranix.pasw.reporting.core.api.IReport;
import de.telranix.pasw.reporting.impl.common.security.ReportPermission;
import de.telranix.pasw.reporting.project.api.IReportDataObject;
import de.telranix.pasw.reporting.project.api.contextinterfaces.IReportPreviewer;
import de.telranix.pasw.reporting.ui.desktop.common.tc.ReportPreviewTopComponent;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.util.Exceptions;

public class DefaultPreviewer implements IReportPreviewer
{
    private final IReportDataObject m_ReportDataObject;
    
    public DefaultPreviewer(IReportDataObject rdo)
    {
        m_ReportDataObject = rdo;
    }

    @Override
    public void execute() throws ExecutionException
    {
        Project p = m_ReportDataObject.getProject();
        ISubject projSecManager = ProjectSecurity.of(p);
        try
        {
            // An IOException from report creation reaches the caller as an ExecutionException.
            IReport report = m_ReportDataObject.createReport();
            projSecManager.checkPermission(ReportPermission.READ);
            runReport(report);     
        }
        catch(AuthorizationException ex)
        {
             SecurityUtils.getFailsafeLog().log(ex);
        }
        catch(IOException ex)
        {
            throw new ExecutionException("Report execution failed", ex);
        }            
    }
    
    /**
     * Returns as soon as the window-building task is queued; the window appears later on the event
     * thread.
     */
    private void runReport(final IReport report)
    {
           
        try
        {
            Runnable runnable = new Runnable()
            {
                @Override
                public void run()
                {
                    ReportPreviewTopComponent tc = new ReportPreviewTopComponent();
                    // The resource string is used as a format pattern whose only argument is the
                    // primary file's name.
                    tc.setDisplayName(String.format(ResourceTool.getResource("ReportPreview.TitleName"), m_ReportDataObject.getPrimaryFile().getName()));
                    tc.open();
                    tc.requestActive();
                    tc.setVisible(true);
                    // The report is handed over after the component is opened and activated.
                    tc.setReport(report);
                }
            };

            // Swing components must be created on the event dispatch thread, so the work is queued
            // there.
            SwingUtilities.invokeLater(runnable);
        }        
        catch(Exception ex)
        {
            Exceptions.printStackTrace(ex);
        }
    }
    
}
