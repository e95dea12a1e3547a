/*
 * Holds shared helpers for export previews: boolean option flags kept as text in module
 * preferences, and PDF preview files derived from export files. Each preview goes to one fixed
 * folder below the owning project's directory and is named after the export file. It is either a
 * copy of an existing PDF or a PDF rendered from a CSV or Excel workbook with the Aspose Cells
 * library.
 */
package de.telranix.pasw.project.ui.options.exports.open;

import com.aspose.cells.PdfSaveOptions;
import com.aspose.cells.TxtLoadOptions;
import com.aspose.cells.Workbook;
import com.aspose.cells.Worksheet;

import de.telranix.pasw.filesystems.project.common.utils.ProjectQuery;
import de.telranix.pasw.project.DatabaseProject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.util.NbPreferences;

public class AutoOpenExportsUtil {

    private final static String EXPORT_PREVIEW_DIR_NAME = "DataExportPreview";
    private final static String PREVIEW_FILE_NAME_PATTERN = "%s.pdf";

    private static Logger getLogger() {
        return Logger.getLogger(AutoOpenExportsUtil.class.getName());
    }

    /**
     * Stores the flag as the text true or false, then flush and sync push it to the backing store
     * at once; a failure is logged with key and value and then rethrown.
     */
    static void storeToPreferences(DataExportSettings des, boolean isSet) throws BackingStoreException {
        Preferences prefs = NbPreferences.forModule(DatabaseProject.class);
        final String saveId = des.getSaveId();
        prefs.put(saveId, String.valueOf(isSet));
        try {
            prefs.flush();
            prefs.sync();
        } catch (BackingStoreException ex) {
            getLogger().log(Level.SEVERE, String.format("Error saving %s state '%s' to preferences!", saveId, isSet), ex);
            throw ex;
        }
    }

    public static boolean loadFromPreferencesWithDefaultOn(DataExportSettings des) throws BackingStoreException {
        return loadFromPreferences(des, true);
    }

    public static boolean loadFromPreferences(DataExportSettings des) throws BackingStoreException {
        return loadFromPreferences(des, false);
    }

    /**
     * An absent key reads as an empty string and yields the default, and any other text goes
     * through Boolean.valueOf, so only true in any case reads as true. The default is written back
     * only when it differs from the parsed value: an absent key with default on stores true, and
     * one with default off stores nothing.
     */
    private static boolean loadFromPreferences(DataExportSettings des, boolean defaultOn) throws BackingStoreException {
        Preferences prefs = NbPreferences.forModule(DatabaseProject.class);
        String confString = prefs.get(des.getSaveId(), "");
        boolean fromCfg = Boolean.valueOf(confString);
        boolean isEnabled = confString.isEmpty() ? defaultOn : fromCfg;
        if (fromCfg != isEnabled) {
            storeToPreferences(des, isEnabled);
        }
        return isEnabled;
    }

    public static String createTempPdfPreviewFile(String reportFilePath, FileObject exportFileObject) throws Exception {
        String previewFilePath = getPreviewFilePath(exportFileObject);

        Path sourceFile = Paths.get(reportFilePath);
        Path targetFile = Paths.get(previewFilePath);
        // REPLACE_EXISTING lets a later preview of the same export overwrite the earlier file.
        Files.copy(sourceFile, targetFile, StandardCopyOption.REPLACE_EXISTING);

        return previewFilePath;
    }

    public static String getConvertedPdfFromCsv(String exportFilePath, FileObject exportFileObject) throws Exception {
        TxtLoadOptions txtOpts = new TxtLoadOptions();
        // The CSV is read with semicolon separators into a workbook, and only its first sheet has
        // its columns autofitted before rendering.
        txtOpts.setSeparatorString(";");
        Workbook workbook = new Workbook(exportFilePath, txtOpts);
        Worksheet ws = workbook.getWorksheets().get(0);
        ws.autoFitColumns(); // Make sure the cells will fit as best as possible

        return getConvertedPdfFromWorkbook(workbook, exportFileObject);
    }

    public static String getConvertedPdfFromExcel(String exportFilePath, FileObject exportFileObject) throws Exception {
        Workbook workbook = new Workbook(exportFilePath);
        return getConvertedPdfFromWorkbook(workbook, exportFileObject);
    }

    /**
     * Renders each sheet onto a single PDF page with all its columns, at the path from
     * getPreviewFilePath.
     */
    private static String getConvertedPdfFromWorkbook(Workbook workbook, FileObject exportFileObject) throws Exception {
        // Set some Pdf saving options
        PdfSaveOptions options = new PdfSaveOptions();

        // Make sure each columns long sheet will fit in one page
        options.setAllColumnsInOnePagePerSheet(true);

        // Make sure each sheet will fit in 1 page.
        options.setOnePagePerSheet(true);

        // Save the file
        String newFilePath = getPreviewFilePath(exportFileObject);
        workbook.save(newFilePath, options);
        return newFilePath;
    }

    /**
     * Example: an export named report.csv in a project at /p gives
     * /p/DataExportPreview/report.pdf, because getName drops the extension, so report.xlsx maps to
     * the same path. The folder is created if it is missing.
     */
    public static String getPreviewFilePath(FileObject exportFileObject) throws IOException {
        Project project = ProjectQuery.findFor(exportFileObject);
        FileObject projectDirectory = project.getProjectDirectory();
        String previewFilePath = new File(
                new File(projectDirectory.getPath(), EXPORT_PREVIEW_DIR_NAME),
                String.format(PREVIEW_FILE_NAME_PATTERN, exportFileObject.getName())).getAbsolutePath();
        Path targetFile = Paths.get(previewFilePath);
        Files.createDirectories(targetFile.getParent()); // creates the preview directory if missing
        return previewFilePath;
    }
}
