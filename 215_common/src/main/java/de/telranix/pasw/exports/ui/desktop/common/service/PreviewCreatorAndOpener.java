/*
 * Variant of the preview task that shows the finished PDF path in the preview window through
 * PreviewOpener once the background work completes.
 */
package de.telranix.pasw.exports.ui.desktop.common.service;

import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileObject;

class PreviewCreatorAndOpener extends PreviewCreator {

    private static final Logger LOGGER = Logger.getLogger(PreviewCreatorAndOpener.class.getName());

    public PreviewCreatorAndOpener(String exportFilePath) {
        this(exportFilePath, null);
    }

    public PreviewCreatorAndOpener(String exportFilePath, FileObject exportFileObject) {
        super(exportFilePath, exportFileObject);
    }

    @Override
    protected void done() {
        try {
            super.done();
            // super.done() has already logged any failure. Calling get() again returns the
            // finished path without blocking, or it throws again, which skips opening the preview.
            String convertedPdfFromExcelFile = get();
            PreviewOpener.openPreview(convertedPdfFromExcelFile);
        }
        catch (InterruptedException | ExecutionException ex) {
            LOGGER.log(Level.WARNING, "Error saving temp file for excel preview!", ex);
        }
    }

}
