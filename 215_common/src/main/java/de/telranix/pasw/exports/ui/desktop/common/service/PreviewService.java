/*
 * Decides, for each export and trigger mode, whether and where an exported file is shown, and
 * starts the matching background work. openPreviewIfOptionSet is the entry point. It ignores files
 * whose extension is not a preview format. Otherwise, stored preferences choose between showing
 * nothing, opening the file in the system's default application, or converting it and showing it
 * in the internal preview window. Unless reading preferences fails, every path past the extension
 * check starts a PreviewCreator or PreviewCreatorAndOpener, so a preview file is prepared even
 * when nothing is shown.
 */
package de.telranix.pasw.exports.ui.desktop.common.service;

import com.google.common.io.Files;

import de.telranix.pasw.exports.project.api.FileFormatManager;
import de.telranix.pasw.exports.project.api.PreviewMode;
import de.telranix.pasw.exports.project.api.contextinterfaces.IPreviewService;
import de.telranix.pasw.project.ui.options.exports.open.AutoOpenExportsUtil;
import de.telranix.pasw.project.ui.options.exports.open.DataExportSettings;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;

import org.openide.filesystems.FileObject;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IPreviewService.class)
public class PreviewService implements IPreviewService {

    private static final Logger LOGGER = Logger.getLogger(PreviewService.class.getName());

    public PreviewService() {
    }

    /**
     * Guava's getFileExtension returns the text after the last dot, without the dot, so
     * "report.xlsx" is checked as "xlsx" and a path with no dot is checked as "".
     */
    public boolean isCompatibleFileExtension(String exportFilePath) {
        String fileExtension = Files.getFileExtension(exportFilePath);
        return FileFormatManager.getValidPreviewFormats().contains(fileExtension);
    }

    /**
     * Always forces the preview. Each option mode reads its own preference through the default-on
     * loader, and any other constant leaves false.
     */
    private boolean shouldShowPreview(PreviewMode mode) throws BackingStoreException {
        boolean showPreview = false;

        switch (mode) {
            case Always:
                showPreview = true;
                break;
            case GridVisOptionSetForMenu:
                showPreview = AutoOpenExportsUtil.loadFromPreferencesWithDefaultOn(DataExportSettings.PreviewByMenu);
                break;
            case GridVisOptionSetForDoubleClick:
                showPreview = AutoOpenExportsUtil.loadFromPreferencesWithDefaultOn(DataExportSettings.PreviewByDoubleClick);
                break;
        }
        return showPreview;
    }

    /**
     * Always keeps PDFs internal. The option modes read their flag through the plain loader,
     * unlike the Excel settings, which use the default-on loader.
     */
    private boolean isOpenPdfExternalPropertySet(PreviewMode mode) throws BackingStoreException {
        boolean openExternal = false;
        switch (mode) {
            case Always:
                openExternal = false;
                break;
            case GridVisOptionSetForMenu:
                openExternal = AutoOpenExportsUtil.loadFromPreferences(DataExportSettings.OpenPdfExternalByMenu);
                break;
            case GridVisOptionSetForDoubleClick:
                openExternal = AutoOpenExportsUtil.loadFromPreferences(DataExportSettings.OpenPdfExternalByDoubleClick);
                break;
        }
        return openExternal;
    }

    /**
     * Same mode mapping as for PDFs, but each Excel setting is read with the default-on loader.
     */
    private boolean isOpenExcelExternalPropertySet(PreviewMode mode) throws BackingStoreException {
        boolean openExternal = false;
        switch (mode) {
            case Always:
                openExternal = false;
                break;
            case GridVisOptionSetForMenu:
                openExternal = AutoOpenExportsUtil.loadFromPreferencesWithDefaultOn(DataExportSettings.OpenExcelExternalByMenu);
                break;
            case GridVisOptionSetForDoubleClick:
                openExternal = AutoOpenExportsUtil.loadFromPreferencesWithDefaultOn(DataExportSettings.OpenExcelExternalByDoubleClick);
                break;
        }
        return openExternal;
    }

    /**
     * Only PDF and Excel files can open internally, and only while the matching external setting
     * is off. Every other format gives false, so a CSV export that gets past the earlier checks
     * goes to the default application.
     */
    private boolean shouldOpenWithJxBrowser(String file, PreviewMode mode) throws BackingStoreException {

        boolean shouldOpenInternal;
        if (FileFormatManager.isPdf(file)) {
            shouldOpenInternal = !isOpenPdfExternalPropertySet(mode);
        }
        else if (FileFormatManager.isExcel(file)) {
            shouldOpenInternal = !isOpenExcelExternalPropertySet(mode);
        }
        else {
            shouldOpenInternal = false;
        }

        return shouldOpenInternal;
    }

    /**
     * Conversion and display run on a SwingWorker thread, so this returns before the preview is
     * ready.
     */
    @Override
    public void createAndOpenPreview(String exportFilePath, FileObject exportFileObject) {
        // executing in worker thread
        PreviewCreatorAndOpener filePreviewCreatorAndOpener = new PreviewCreatorAndOpener(exportFilePath, exportFileObject);
        filePreviewCreatorAndOpener.execute();
    }

    /**
     * Expects the path of an already prepared preview file rather than the export itself. A
     * missing file is only logged.
     */
    public void openPreview(String exportFilePath) throws IOException {
        PreviewOpener.openPreview(exportFilePath);
    }

    /**
     * Prepares the preview file in the background without showing it, so getPreviewFile can find
     * it later.
     */
    private void createPreview(String exportFilePath, FileObject exportFileObject) {
        PreviewCreator filePreviewCreator = new PreviewCreator(exportFilePath, exportFileObject);
        filePreviewCreator.execute();
    }

    @Override
    public void openPreviewIfOptionSet(String exportFilePath, FileObject exportFileObject, PreviewMode mode) throws BackingStoreException {

        // Example: mode Always with "x.pdf" shows the preview, and Always never opens externally,
        // so the file is converted and shown internally. In the menu mode with the Excel external
        // option on, "x.xlsx" opens in the default application and a preview is still created in
        // the background.
        if (isCompatibleFileExtension(exportFilePath)) {
            try {
                if (shouldShowPreview(mode)) {
                    if (shouldOpenWithJxBrowser(exportFilePath, mode)) {
                        createAndOpenPreview(exportFilePath, exportFileObject);
                    }
                    else {
                        // The default application opens the original export first, and the preview
                        // is then built so that it is available later.
                        openFileWithDefaultApp(exportFilePath);
                        createPreview(exportFilePath, exportFileObject);
                    }
                }

                else {
                    createPreview(exportFilePath, exportFileObject);
                }
            }
            catch (BackingStoreException ex) {
                LOGGER.log(Level.WARNING, "Error loading auto open export after execution state from preferences!", ex);
            }
            catch (Exception ex) {
                // Catches other failures from the checks or from starting the workers. Errors
                // inside the workers are logged by their own done() methods.
                LOGGER.log(Level.WARNING, "Could not convert Excel file to PDF for GridVis Preview!", ex);
            }
        }

    }

    @Override
    public Optional<File> getPreviewFile(FileObject exportFileObject) throws IOException {
        String previewFilePath = AutoOpenExportsUtil.getPreviewFilePath(exportFileObject);
        File file = new File(previewFilePath);

        // Existence is checked at call time, so an empty result can also mean that a background
        // conversion has not finished yet.
        return file.exists() ? Optional.of(file) : Optional.empty();
    }

    public boolean isPreviewAvailable(FileObject exportFileObject) throws IOException {
        String previewFilePath = AutoOpenExportsUtil.
                getPreviewFilePath(exportFileObject);

        File file = new File(previewFilePath);
        // Same lookup as getPreviewFile, reduced to the existence check.
        return file.exists();
    }

    /**
     * Each failure, whether no desktop support, no OPEN action, no registered application or a
     * missing file, is logged as a warning and never thrown to the caller.
     */
    private void openFileWithDefaultApp(String file) {
        //check if desktop is supported by OS
        if (java.awt.Desktop.isDesktopSupported()) {
            try {   //get the desktop instance
                java.awt.Desktop dt = java.awt.Desktop.getDesktop();

                //check file can be opend with OPEN Action
                if (dt.isSupported(java.awt.Desktop.Action.OPEN)) {
                    //create new instance of file
                    java.io.File f = new File(file);

                    //open and read file with default application
                    dt.open(f);
                }
                else {
                    LOGGER.log(Level.WARNING, "Open File Action not supported by Operating System!");
                }
            }
            catch (IOException ex) {
                //if no default application registered for opening file
                String msg = String.format("No Default Application registered for opening %s", file);

                LOGGER.log(Level.WARNING, msg, ex);
            }
            catch (IllegalArgumentException ex) {
                //if the file does not exist
                String msg = String.format("Could not open File %s", file);

                LOGGER.log(Level.WARNING, msg, ex);
            }
        }
        else {
            LOGGER.log(Level.WARNING, "Not supported! If you use Linux, please install gnomelibs!");
        }
    }

}
