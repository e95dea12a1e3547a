/*
 * Deletes a report file, but only after the project grants DELETE permission and the user answers
 * yes in a confirmation dialog. A permission failure goes to the failsafe security log, and an I/O
 * failure during deletion has its stack trace printed.
 */
package de.telranix.pasw.reporting.ui.desktop.common.cookies;

import de.telranix.pasw.reporting.impl.common.security.ReportFilePermission;
import de.telranix.pasw.reporting.project.api.contextinterfaces.IReportDeleter;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.io.IOException;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;

public class DefaultDeleter implements IReportDeleter
{
    /**
     * The report file this deleter acts on, fixed at construction.
     */
    private final FileObject m_ReportFO;

    /**
     * c'tor
     */
    public DefaultDeleter(FileObject configFile)
    {
        m_ReportFO = configFile;
    }

    @Override
    @SuppressWarnings("MalformedFormatString")
    public void delete()
    {
        // Permission is checked against the project security of this file.
        ISubject projSecManager = ProjectSecurity.of(m_ReportFO);

        try
        {
            // A denied permission throws AuthorizationException here, so the dialog is never
            // shown.
            projSecManager.checkPermission(ReportFilePermission.DELETE);
            final String msg = ResourceTool.getResource("DeleteReport.ConfirmQuestion");
            NotifyDescriptor.Confirmation desc = new NotifyDescriptor.Confirmation(msg);
            Object retValue = DialogDisplayer.getDefault().notify(desc);

            // Any other answer, such as no or closing the dialog, leaves the file untouched.
            if (NotifyDescriptor.YES_OPTION.equals(retValue)) {
                m_ReportFO.delete();
            }	
		}
        catch(AuthorizationException ex)
        {
             SecurityUtils.getFailsafeLog().log(ex);
        }  
        catch(IOException ex)
        {
            Exceptions.printStackTrace(ex);
        }
    }
}
