/*
 * On a click, deletes the primary file of each selected topology through the platform's standard
 * delete action. Each object needs the DELETE permission. A denial is logged, and the loop moves
 * on to the next object.
 */
package de.telranix.pasw.topology.ui.desktop.project.actions;

import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.topology.project.security.TopologyPermission;
import de.telranix.pasw.topology.ui.desktop.project.TopologyDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.Action;

import org.openide.actions.DeleteAction;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;
import org.openide.util.actions.SystemAction;
import org.openide.util.lookup.Lookups;

/**
 * Actionlistener for the "Delete" menu item in the navigator tree.
 */
public class DeletePageAction implements ActionListener {

    private final List<TopologyDataObject> m_Context;

    public DeletePageAction( List<TopologyDataObject> context ) {
        m_Context = context;
    }

    @Override
    public void actionPerformed( ActionEvent evt ) {
        for ( TopologyDataObject dataObject : m_Context ) {
            FileObject primaryFile = dataObject.getPrimaryFile();
            try {
                ProjectSecurity.of(primaryFile).checkPermission(TopologyPermission.DELETE);
                // The lookup holds only this one file. The context-aware delete instance built
                // from it therefore acts on this file alone rather than on the global selection.
                Lookup lu = Lookups.fixed( primaryFile );
                DeleteAction genericDeleteAction =
                    SystemAction.get(DeleteAction.class);
                Action specializedDeleteAction = genericDeleteAction.createContextAwareInstance(lu);
                // The original menu event is handed to the bound instance, which performs the
                // delete for this file.
                specializedDeleteAction.actionPerformed( evt );
            }
            catch ( AuthorizationException ex ) {
                SecurityUtils.getFailsafeLog().log( ex );
            }
        }
    }

}
