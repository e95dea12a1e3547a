/*
 * Save dialog that exports a filled JasperPrint with whichever JRSaveContributor the user picks as
 * file filter. Each contributor is offered as a filter and the first one is preselected. The last
 * used directory is stored under a key built from the display name. On selection the export runs
 * in a background worker: a file already present under the chosen name is renamed to a temporary
 * file next to it, moved back if saving throws, and deleted once saving succeeds.
 */
package de.telranix.pasw.project.ui.preview;

import de.telranix.pasw.project.tools.filechooser.filenamechooser.FileNameChooserByFileChooser;
import de.telranix.pasw.ui.DefaultFileChooser;
import de.telranix.pasw.ui.ErrorDisplayingWorker;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import javax.swing.filechooser.FileFilter;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JRSaveContributor;

import org.apache.commons.io.FileUtils;

/**
 * File chooser for exporting a report with one of the given save contributors.
 *
 */
public class ExportFileChooser extends FileNameChooserByFileChooser {
    private final JasperPrint m_JasperPrint;
    private final String      m_CfgLastDirStr;

    public ExportFileChooser(List<JRSaveContributor> saveContributors, JasperPrint print, String displayName) {
        super(DefaultFileChooser.DialogModeEnum.SAVE, FileUtils.getUserDirectory());
        // Whitespace is stripped from the display name, so "Device Report" becomes "DeviceReport"
        // and the key becomes "DeviceReport.LastDir".
        String trimmedDisplayName = displayName.replaceAll("\\s", "").replaceAll("/[^A-Za-z0-9_-]/", "").replaceAll(" ", "_").replaceAll("/_+/", "_");
        m_CfgLastDirStr = String.format("%s.LastDir", trimmedDisplayName);

        m_JasperPrint = print;
        this.setCurrentDirectory(getStartDirectory());
        // A JRSaveContributor is itself a FileFilter, so each one can be offered directly.
        saveContributors.stream().forEach(saveContributor -> this.addChoosableFileFilter(saveContributor));
        setFirstFileFilterSelected();
    }

    @Override
    public void processSelection(File selectedFile) {
        String fileName = selectedFile.getName();
        File existingFile = null;
        if(fileName != null) {
            File file = new File(this.getCurrentDirectory(), fileName);
            // An existing file with that name in the current directory is moved aside before the
            // export starts and restored if the export fails.
            if(file.exists()) {
                existingFile = file;
            }
        }
        final File fileToReplace = existingFile;
        new ErrorDisplayingWorker() {
            @Override
            protected Void doInBackground() throws JRException {
                FileFilter fileFilter = ExportFileChooser.this.getFileFilter();
                // The selected filter doubles as the exporter, so any other filter ends the export
                // with a JRException.
                if(fileFilter instanceof JRSaveContributor) {
                    JRSaveContributor contributor = (JRSaveContributor) fileFilter;
                    // Null when no file existed. The move happens before saving so the contributor
                    // writes to a free path.
                    File backup = moveAside(fileToReplace);
                    try {
                        contributor.save(m_JasperPrint, selectedFile);
                    } catch(JRException | RuntimeException e) {
                        // Puts the previous file back, then rethrows so the worker still fails.
                        restore(backup, fileToReplace);
                        throw e;
                    }
                    // The backup is deleted only after a successful save.
                    if(backup != null) {
                        backup.delete();
                    }
                } else {
                    throw new JRException("Unknown FileFilter detected when exporting Report!");
                }
                return null;
            }
        }.execute();
    }

    @Override
    public String getPropertyKey() {
        return m_CfgLastDirStr;
    }

    private static File moveAside(File file) throws JRException {
        if(file == null) {
            return null;
        }
        try {
            // The temporary file is created in the same directory, so moving it back is a rename
            // within that directory.
            File backup = File.createTempFile("export", ".tmp", file.getAbsoluteFile().getParentFile());
            // REPLACE_EXISTING is required because createTempFile has already created the empty
            // target file.
            Files.move(file.toPath(), backup.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return backup;
        } catch(IOException e) {
            // If the existing file cannot be moved, the export is aborted before anything is
            // written.
            throw new JRException("Could not move existing file aside before export!", e);
        }
    }

    private static void restore(File backup, File file) {
        if(backup == null) {
            return;
        }
        try {
            Files.move(backup.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch(IOException e) {
            // The backup file is left in place.
        }
    }
}
