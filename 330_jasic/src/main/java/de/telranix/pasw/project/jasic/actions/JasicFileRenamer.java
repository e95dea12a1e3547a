/*
 * Renames a Jasic data object to the base name of a chosen file, as the step the node action
 * helper runs once a target file has been picked.
 */
package de.telranix.pasw.project.jasic.actions;

import de.telranix.pasw.project.jasic.JasicDataObject;
import de.telranix.pasw.project.tools.filechooser.filenamechooser.INodeActionHelper;

import java.io.File;
import java.io.IOException;

import javax.swing.SwingUtilities;

import org.apache.commons.io.FilenameUtils;
import org.openide.filesystems.FileUtil;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;

class JasicFileRenamer extends INodeActionHelper.BaseNodeAction {
    final JasicDataObject m_JDO;

    public JasicFileRenamer(JasicDataObject jdo) {
        m_JDO = jdo;
    }

    @Override
    public void performNodeActionSecured(File jasFile, Node node) {
        File jdoFile = FileUtil.toFile(m_JDO.getPrimaryFile());
        final String baseName = FilenameUtils.getBaseName(jasFile.getName());
        final boolean sameNode = jasFile.equals(jdoFile);
        // An existing file at the target, other than the object's own file, is deleted first so
        // the rename does not clash with it.
        if (jasFile.exists() && !sameNode) {
            jasFile.delete();
        }
        // The rename runs later on the event thread; when the target is the object's own file, no
        // rename happens.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    if (!sameNode) {
                        m_JDO.rename(baseName);
                    }
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        });
    }
}
