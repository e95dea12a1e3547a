package de.telranix.pasw.project.tools.filechooser.filenamechooser;

import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.io.File;
import java.io.IOException;

import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;

/**
 * Collects the steps for running the listener for node Actions
 * 
 *
 */
public interface INodeActionHelper {

    void performNodeAction(
            Node node, 
            Project project,
            IFileNameChooser fnChooser,
            IPermissionDescriptor permissionRequired);

    /**
     * The fixed order is permission check, then file name dialog, then the subclass action.
     */
    public abstract class BaseNodeAction implements INodeActionHelper {

            /**
             * perform the node action. checks first for permission for selected
             * project. then user needs to select the file name, afterwards
             * provided action is run with secured filename. no failsafeLog entry
             * of cancel action
             *
             */
        @Override
        public void performNodeAction(
                    Node node, 
                    Project project, 
                    IFileNameChooser fnChooser,
                    IPermissionDescriptor permissionRequired) {

                // Permission is checked before any dialog opens, so a user without permission
                // never picks a file.
                ISubject projSecManager = ProjectSecurity.of(project);
                try {
                    projSecManager.checkPermission(permissionRequired);
                    String fileName = fnChooser.getFileName();
                    // null means the user cancelled. Nothing runs and nothing is logged.
                    if (fileName != null) {
                        final File file = new File(fnChooser.getDirectory(), fileName);
                        // The action runs later on the event dispatch thread. Exceptions it throws
                        // do not reach the catch blocks below.
                        SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    performNodeActionSecured(file, node);
                                }
                            }
                        );
                    }
                } catch (AuthorizationException ex) {
                    // Denied access is written to the failsafe log and the action does not run.
                    SecurityUtils.getFailsafeLog().log(ex);
                } catch (IOException ex) {
                    // An IOException from choosing the name is reported and the action is skipped.
                    Exceptions.printStackTrace(ex);
                }
            }

            /**
             * hook for specific action in node-executor
             * 
             * @param file file selected during node-save-dialog
             * @param node selected node at startup
             */
            public abstract void performNodeActionSecured(File file, Node node);
    }
}
