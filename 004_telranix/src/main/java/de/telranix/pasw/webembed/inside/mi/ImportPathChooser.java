/*
 * Shows a file-open dialog filtered to one extension and returns the chosen file. A JavaFX
 * FileChooser is used when a stage was given, otherwise a Swing JFileChooser on the component. The
 * result is null on cancel or when neither parent is set.
 */
package de.telranix.pasw.webembed.inside.mi;

import java.io.File;
import java.util.Optional;

import javafx.stage.FileChooser;
import javafx.stage.Stage;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.apache.commons.io.FilenameUtils;

public class ImportPathChooser {

    final Stage m_Stage;
    final JComponent m_Component;
    final String m_FileFilterExt;

    /**
     * Either parent may be null. When both are set, the stage wins.
     */
    public ImportPathChooser(Stage stage, JComponent component, String fileFilterExt) {
        m_Stage = stage;
        m_Component = component;
        m_FileFilterExt = fileFilterExt;
    }

    public File open(File currentDirectory) {
        if (m_Stage != null) {
            final FileChooser fileChooser = new FileChooser();
            // For extension "csv" this gives "*.csv", which serves as both the filter's
            // description and its pattern.
            final String ext = String.format("*.%s", m_FileFilterExt);
            final FileChooser.ExtensionFilter extFilter = new FileChooser.ExtensionFilter(ext, ext);
            fileChooser.getExtensionFilters().add(extFilter);
            // The initial directory is set only for a non-null directory. Otherwise the dialog
            // keeps its default.
            Optional.ofNullable(currentDirectory).ifPresent(cd -> fileChooser.setInitialDirectory(cd));
            return fileChooser.showOpenDialog(m_Stage);
        } else if (m_Component != null) {
            final JFileChooser fc = new JFileChooser(currentDirectory);

            fc.setFileFilter(new FileFilter() {
                @Override
                public boolean accept(File f) {
                    // Directories are accepted so the user can navigate. The extension check is an
                    // exact, case-sensitive match: with "csv", "a.csv" passes but "a.CSV" does
                    // not.
                    return f.isDirectory() || m_FileFilterExt.equals(FilenameUtils.getExtension(f.getName()));
                }

                @Override
                public String getDescription() {
                    return m_FileFilterExt;
                }
            });

            int returnVal = fc.showOpenDialog(m_Component);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                return fc.getSelectedFile();
            }
        }
        // Reached on a cancelled Swing dialog or when neither a stage nor a component is present.
        return null;
    }
}
