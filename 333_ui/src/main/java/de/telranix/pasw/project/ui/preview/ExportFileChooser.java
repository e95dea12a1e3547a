package de.telranix.pasw.project.ui.preview;

import de.telranix.pasw.project.tools.filechooser.filenamechooser.FileNameChooserByFileChooser;
import de.telranix.pasw.ui.DefaultFileChooser;
import de.telranix.pasw.ui.ErrorDisplayingWorker;

import java.io.File;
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
        // Whitespace is stripped to build the preference key, e.g. "Energy Report" gives
        // "EnergyReport" and the key "EnergyReport.LastDir". displayName must not be null.
        String trimmedDisplayName = displayName.replaceAll("\\s", "").replaceAll("/[^A-Za-z0-9_-]/", "").replaceAll(" ", "_").replaceAll("/_+/", "_");
        // Per-report key, so each report remembers its own last directory; getPropertyKey returns
        // it.
        m_CfgLastDirStr = String.format("%s.LastDir", trimmedDisplayName);

        m_JasperPrint = print;
        // Runs after m_CfgLastDirStr is set, so getPropertyKey already returns the per-report key
        // at this point.
        this.setCurrentDirectory(getStartDirectory());
        // Each JRSaveContributor is itself a FileFilter, so picking a filter picks the export
        // format.
        saveContributors.stream().forEach(saveContributor -> this.addChoosableFileFilter(saveContributor));
        setFirstFileFilterSelected();
    }

    @Override
    public void processSelection(File selectedFile) {
        String fileName = selectedFile.getName();
        if(fileName != null) {
            File file = new File(this.getCurrentDirectory(), fileName);
            // An existing file with that name in the current directory is deleted before the
            // export starts.
            if(file.exists()) {
                file.delete();
            }
        }
        // The export runs off the event thread; doInBackground throws the JRException out of the
        // worker.
        new ErrorDisplayingWorker() {
            @Override
            protected Void doInBackground() throws JRException {
                FileFilter fileFilter = ExportFileChooser.this.getFileFilter();
                // Only filters added from save contributors can export. Any other selected filter
                // ends in the JRException.
                if(fileFilter instanceof JRSaveContributor) {
                    JRSaveContributor contributor = (JRSaveContributor) fileFilter;
                    contributor.save(m_JasperPrint, selectedFile);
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
}
