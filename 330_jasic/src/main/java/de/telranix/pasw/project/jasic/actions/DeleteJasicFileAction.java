/*
 * Deletes each selected Jasic data object's primary file through the platform's standard delete
 * action, after checking DELETE permission on that file.
 */
package de.telranix.pasw.project.jasic.actions;

import de.telranix.pasw.jasicsecurity.JasicDiskPermission;
import de.telranix.pasw.project.jasic.JasicDataObject;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.Action;

import org.openide.actions.DeleteAction;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;
import org.openide.util.actions.SystemAction;
import org.openide.util.lookup.Lookups;

public class DeleteJasicFileAction implements ActionListener {

    private final List<JasicDataObject> m_Context;

    public DeleteJasicFileAction(List<JasicDataObject> context) {
        m_Context = context;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        for (JasicDataObject jasicDataObject : m_Context) {
            FileObject primaryFile = jasicDataObject.getPrimaryFile();
            try {
                // The check is made per file: a denied file is logged and skipped, and the loop
                // goes on with the rest.
                ProjectSecurity.of(primaryFile).checkPermission(JasicDiskPermission.DELETE);
                // A fixed lookup holding only this file gives the generic DeleteAction a context
                // of exactly one file, so each file gets its own delete run with the same event.
                Lookup lu = Lookups.fixed(primaryFile);
                DeleteAction genericDeleteAction = SystemAction.get(DeleteAction.class);
                Action specializedDeleteAction = genericDeleteAction.createContextAwareInstance(lu);
                specializedDeleteAction.actionPerformed(evt);
            } catch (AuthorizationException ex) {
                SecurityUtils.getFailsafeLog().log(ex);
            }
        }
    }
}
