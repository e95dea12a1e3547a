/*
 * Opens each selected Jasic data object through the platform's standard open action, after
 * checking READ permission on its primary file. Denied objects are logged and skipped, and the
 * others still open.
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

import org.openide.actions.OpenAction;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;
import org.openide.util.actions.SystemAction;
import org.openide.util.lookup.Lookups;

public class OpenJasicFileAction implements ActionListener {
    
    private final List<JasicDataObject> m_Context;
    
    public OpenJasicFileAction(List<JasicDataObject> context) {
        this.m_Context = context;
    }
    
    @Override
    public void actionPerformed(ActionEvent evt) {
        for (JasicDataObject jasicDataObject : m_Context) {
            FileObject primaryFile = jasicDataObject.getPrimaryFile();
            try {
                ProjectSecurity.of(primaryFile).checkPermission(JasicDiskPermission.READ);
                openJasicFile(jasicDataObject, evt);
            } catch (AuthorizationException ex) {
                SecurityUtils.getFailsafeLog().log(ex);
            }
        }
    }
    
    /**
     * Makes no permission check of its own, so callers outside actionPerformed must check READ
     * themselves. The context is a fixed lookup holding only the object's node, which the generic
     * OpenAction acts on with the given event.
     */
    public static void openJasicFile(JasicDataObject jasicDataObject, ActionEvent evt) {
        Lookup lu = Lookups.fixed(jasicDataObject.getNodeDelegate());
        OpenAction genericAction = SystemAction.get(OpenAction.class);
        Action specializedAction = genericAction.createContextAwareInstance(lu);
        specializedAction.actionPerformed(evt);
    }
    
}
