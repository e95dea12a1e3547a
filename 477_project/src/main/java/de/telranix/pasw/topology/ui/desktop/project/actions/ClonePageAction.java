/*
 * On a click, copies the primary file of each selected topology into its own folder under a new,
 * unused name. The READ permission is checked first for each data object. The copy then runs as
 * one atomic file system action while the parent folder is locked. Denied permissions and I/O
 * failures are logged per object, so the loop goes on with the next one.
 */
package de.telranix.pasw.topology.ui.desktop.project.actions;

import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.topology.project.security.TopologyPermission;
import de.telranix.pasw.topology.ui.desktop.project.TopologyDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.List;

import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.util.Exceptions;

/**
 * Actionlistener for the "Clone" menu item in the navigator tree.
 */
public class ClonePageAction implements ActionListener {

    private final List<TopologyDataObject> m_Context;

    public ClonePageAction( List<TopologyDataObject> context ) {
        m_Context = context;
    }

    /**
     * Find a free name for a copy of the primary file of the topology.
     */
    private static String findName( FileObject parent, String name, int i ) {
        // Builds the candidate name_i and, on any clash with a sibling, restarts the scan with
        // i+1. For example, "page" with siblings page_1 and page_2 returns "page_3".
        String posNewName = String.format("%s_%d", name, i);
        for ( FileObject fileObject : parent.getChildren() ) {
            if ( fileObject.getName().equals(posNewName) ) {
                return findName( parent, name, i + 1 );
            }
        }
        return posNewName;
    }

    @Override
    public void actionPerformed( ActionEvent evt ) {
        for ( TopologyDataObject dataObject : m_Context ) {
            FileObject primaryFile = dataObject.getPrimaryFile();
            try {
                ProjectSecurity.of(primaryFile).checkPermission(TopologyPermission.READ);
                FileObject parent = dataObject.getPrimaryFile().getParent();
                parent.getFileSystem().runAtomicAction( new FileSystem.AtomicAction() {
                    @Override
                    public void run() throws IOException {
                        FileLock lock = null;
                        try {
                            // The parent lock is taken before the free name is chosen, and it is
                            // released in finally even if the copy throws.
                            lock = parent.lock();
                            // The copy keeps the original extension; only the base name gets the
                            // counter suffix.
                            primaryFile.copy( parent, findName( parent, primaryFile.getName(), 1 ),
                                primaryFile.getExt() );
                        }
                        finally {
                            if ( lock != null ) {
                                lock.releaseLock();
                            }
                        }
                    }
                } );
            }
            catch ( AuthorizationException ex ) {
                // A missing READ right skips only this object.
                SecurityUtils.getFailsafeLog().log( ex );
            }
            catch ( IOException ex ) {
                // An I/O failure is printed and does not stop the remaining objects from being
                // cloned.
                Exceptions.printStackTrace( ex );
            }
        }
    }


}
