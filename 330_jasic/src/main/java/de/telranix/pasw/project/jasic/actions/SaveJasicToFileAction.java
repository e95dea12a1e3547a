/*
 * Handles "save as file" for a Jasic program. It first checks disk update permission for the
 * cookie's project, then opens a save dialog filtered to .jas files. The dialog starts in the
 * project's jasic folder and preselects the file name suggested by the cookie. The chosen file is
 * then handed to the cookie to write. Without a project or project directory, the check is skipped
 * and the dialog gets no start directory.
 */
package de.telranix.pasw.project.jasic.actions;

import de.telranix.pasw.jasicsecurity.JasicDiskPermission;
import de.telranix.pasw.project.jasic.cookies.JasicSaveToFileCookie;
import de.telranix.pasw.project.jasic.tools.ResourceTool;
import de.telranix.pasw.project.tools.filechooser.filenamechooser.FileNameChooserByFileChooser;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.ui.DefaultFileChooser;

import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

/**
 *
 * This is the action for saving a program to a file on disk ('Programm as...')
 */
public class SaveJasicToFileAction implements ActionListener {

    /**
     * The DataObject describing the file to export
     */
    private final JasicSaveToFileCookie m_Context;

    /**
     * Constructor
     *
     * @param context the cookie used to save the program
     */
    public SaveJasicToFileAction(JasicSaveToFileCookie context) {
        m_Context = context;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Project project = m_Context.getProject();
        // A missing project leaves prjDir null, which later means no start directory.
        FileObject prjDir = project == null ? null : project.getProjectDirectory();
        if (prjDir != null) {
            try {
                // The chooser only opens when permission is granted; a denial is logged and
                // nothing else happens.
                ProjectSecurity.of(prjDir).checkPermission(JasicDiskPermission.UPDATE);
                actionPerformedSecured(prjDir);
            } catch (AuthorizationException ex) {
                SecurityUtils.getFailsafeLog().log(ex);
            }
        } else {
            actionPerformedSecured(prjDir);
        }
    }

    private void actionPerformedSecured(FileObject prjDir) throws HeadlessException {
        // prepare file chooser
        FileObject jasicDir = prjDir == null ? null : prjDir.getFileObject("jasic");
        JasicFileSaver jSaver = new JasicFileSaver(DefaultFileChooser.DialogModeEnum.SAVE, (jasicDir == null) ? null : FileUtil.toFile(jasicDir));
        jSaver.startFileSelection("", null);
    }

    class JasicFileSaver extends FileNameChooserByFileChooser {

        public JasicFileSaver(DefaultFileChooser.DialogModeEnum dme, File f) {
            super(dme, f);
            // Only a .jas filter is added, and it is selected first so the dialog shows Jasic
            // files by default.
            addFileExtensionFilter(ResourceTool.getResource("SaveJasicAction.JasicFile"), new String[]{"jas"});
            setFirstFileFilterSelected();
            // Reads m_Context of the enclosing action, which is why the class is an inner class;
            // for example, a start directory of project/jasic and the name prog.jas preselect
            // project/jasic/prog.jas.
            File file = new File(this.getStartDirectory(), m_Context.getInitialSaveFileName());
            setSelectedFile(file);

        }

        @Override
        public void processSelection(File f) {
            Logger.getLogger(JasicFileSaver.class.getName()).log(Level.FINEST, "FileName: {0}", f.getName());
            String fileName = f.getName();
            if (fileName != null) {
                // The target is rebuilt from the chooser's current directory and the bare name.
                File file = new File(this.getCurrentDirectory(), fileName);

                // An existing file is removed first, so saveToFile writes a new file rather than
                // into an old one.
                if (file.exists()) {
                    file.delete();
                }
                m_Context.saveToFile(file);
            }
        }

        /**
         * returns the resource property key for the last vvisited dir
         *
         * @return a resource property key
         */
        @Override
        public String getPropertyKey() {
            return "ExportJasicAction.LastDir";
        }

    }

}
