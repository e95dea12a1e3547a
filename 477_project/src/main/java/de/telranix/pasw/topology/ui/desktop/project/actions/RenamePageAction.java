/*
 * On a click, starts the platform's standard rename for each selected topology. The UPDATE
 * permission is checked on the primary file. A denial is logged, so the remaining objects are
 * still handled.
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

import org.openide.actions.RenameAction;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;
import org.openide.util.actions.SystemAction;
import org.openide.util.lookup.Lookups;

/**
 * Actionlistener for the "Rename" menu item in the navigator tree.
 */
public class RenamePageAction implements ActionListener {

   private final List<TopologyDataObject> m_Context;

    public RenamePageAction( List<TopologyDataObject> context ) {
        m_Context = context;
    }

    @Override
    public void actionPerformed( ActionEvent evt ) {
        for ( TopologyDataObject dataObject : m_Context ) {
            FileObject primaryFile = dataObject.getPrimaryFile();
            try {
                ProjectSecurity.of(primaryFile).checkPermission(TopologyPermission.UPDATE);
                // Unlike delete, the context here is the data object's node delegate, since the
                // rename action works on nodes. The lookup contains only this node.
                Lookup lu = Lookups.fixed( dataObject.getNodeDelegate() );
                RenameAction genericAction =
                    SystemAction.get(RenameAction.class);
                Action specializedAction = genericAction.createContextAwareInstance(lu);
                // The action is invoked once per object with the original event, so several
                // selected pages are renamed one after another.
                specializedAction.actionPerformed( evt );
            }
            catch ( AuthorizationException ex ) {
                SecurityUtils.getFailsafeLog().log( ex );
            }
        }
    }

}
