/*
 * Renames each selected Jasic data object after checking UPDATE permission on its primary file.
 * The new name is asked for through a one-line file name chooser rooted at the project's jasic
 * folder with the jas extension, and JasicFileRenamer performs the rename for the chosen file. A
 * denied object is logged and skipped.
 */
package de.telranix.pasw.project.jasic.actions;

import de.telranix.pasw.jasicsecurity.JasicDiskPermission;
import de.telranix.pasw.project.jasic.JasicDataObject;
import de.telranix.pasw.project.tools.filechooser.filenamechooser.FileNameChooserByInputLine;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;
import java.util.logging.Logger;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

public class RenameJasicFileAction implements ActionListener {

    private static final Logger LOG = Logger.getLogger(RenameJasicFileAction.class.getName());
    private final List<JasicDataObject> m_Context;

    public RenameJasicFileAction(List<JasicDataObject> context) {
        this.m_Context = context;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        for (JasicDataObject jasicDataObject : m_Context) {
            FileObject primaryFile = jasicDataObject.getPrimaryFile();
            try {
                ProjectSecurity.of(primaryFile).checkPermission(JasicDiskPermission.UPDATE);
                FileObject prjDir = jasicDataObject.getProject().getProjectDirectory();
                // The chooser works in the jasic subfolder of the project directory, not in the
                // object's own folder.
                FileObject jasicDir = prjDir.getFileObject("jasic");
                File jasDirFile = FileUtil.toFile(jasicDir);
                JasicFileRenamer jasRenamer = new JasicFileRenamer(jasicDataObject);
                // The helper gets the node, project, chooser and UPDATE permission, and the
                // renamer's performNodeActionSecured supplies what is done with the chosen file.
                jasRenamer.performNodeAction(jasicDataObject.getNodeDelegate(), jasicDataObject.getProject(), new FileNameChooserByInputLine(jasDirFile,"jas"), JasicDiskPermission.UPDATE);
            } catch (AuthorizationException ex) {
                SecurityUtils.getFailsafeLog().log(ex);
            }
        }
    }
}
