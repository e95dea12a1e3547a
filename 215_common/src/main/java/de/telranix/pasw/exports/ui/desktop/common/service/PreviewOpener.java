/*
 * Shows a prepared preview file in the application's preview window, found by its fixed window id,
 * but only when the file exists on disk.
 */
package de.telranix.pasw.exports.ui.desktop.common.service;

import de.telranix.pasw.project.ui.options.exports.open.DataExportPreviewTopComponent;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

class PreviewOpener {

    /**
     * Id the window manager uses to find the preview window, so it must match the id under which
     * that window is registered.
     */
    private static final String DATA_EXPORT_PREVIEW_TC_ID = "DataExportPreviewTopComponent";

    public static void openPreview(String pathToPreviewFile) {
        File convertedFile = new File(pathToPreviewFile);

        if (convertedFile.exists()) {
            findPreviewTopComponentAndSetContent(pathToPreviewFile);
        }
        else {
            Logger.getLogger(PreviewOpener.class.getName()).log(Level.WARNING, "No Preview File available!");
        }

    }

    /**
     * A null lookup returns without any log. The path is set before refresh or open so that either
     * one shows the new file, and requestActive then brings the window to the front in both cases.
     */
    private static void findPreviewTopComponentAndSetContent(String file) {
        TopComponent tc =
                WindowManager.getDefault().findTopComponent(DATA_EXPORT_PREVIEW_TC_ID);

        if (tc != null) {
            DataExportPreviewTopComponent tcPreview = (DataExportPreviewTopComponent) tc;
            tcPreview.setDataExportPath(file);

            if (tcPreview.isOpened()) {
                tcPreview.refreshContent();
            }
            else {
                tcPreview.open();
            }
            tcPreview.requestActive();
        }
    }
}
