/*
 * Background task that turns an exported file into a PDF path for a preview, away from the Swing
 * event thread. The export path picks the branch: CSV and Excel files are converted to PDF, a PDF
 * is copied to a temporary preview file, and any other format yields an empty string.
 * doInBackground returns that path. done() only fetches it so that a failed run is logged, and
 * subclasses override done() to act on the path.
 */
package de.telranix.pasw.exports.ui.desktop.common.service;

import de.telranix.pasw.exports.project.api.FileFormatManager;
import de.telranix.pasw.project.ui.options.exports.open.AutoOpenExportsUtil;

import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.openide.filesystems.FileObject;

class PreviewCreator extends SwingWorker<String, Void> {

    private static final Logger LOGGER = Logger.getLogger(PreviewCreator.class.getName());

    private final String m_ExportFilePath;
    /**
     * May be null when the one-argument constructor is used. doInBackground asserts that it is
     * set, so it must be given before execute() is called.
     */
    private final FileObject m_ExportFileObject;

    public PreviewCreator(String exportFilePath) {
        this(exportFilePath, null);
    }

    public PreviewCreator(String exportFilePath, FileObject exportFileObject) {
        m_ExportFilePath = exportFilePath;
        m_ExportFileObject = exportFileObject;
    }

    protected String getExportFilePath() {
        return m_ExportFilePath;
    }

    @Override
    protected String doInBackground() throws Exception {
        assert m_ExportFileObject != null : "Wrong call - this should have only be called if there is any ExportFileObject";
        // Stays empty when no branch matches, so an unsupported format gives "" rather than null.
        String pdfPreviewFile = "";

        if (FileFormatManager.isCsv(m_ExportFilePath)) {
            pdfPreviewFile = AutoOpenExportsUtil.getConvertedPdfFromCsv(m_ExportFilePath, m_ExportFileObject);
        }
        else if (FileFormatManager.isExcel(m_ExportFilePath)) {
            // converting the xls or xlsx file into a pdf runs in this worker thread
            pdfPreviewFile = AutoOpenExportsUtil.getConvertedPdfFromExcel(m_ExportFilePath, m_ExportFileObject);
        }
        else if (FileFormatManager.isPdf(m_ExportFilePath)) {
            // create a temporary copy of the pdf file for the preview
            pdfPreviewFile = AutoOpenExportsUtil.createTempPdfPreviewFile(m_ExportFilePath, m_ExportFileObject);
        }

        else {
            LOGGER.log(Level.WARNING, "Unknown file format for preview");
        }
        return pdfPreviewFile;
    }

    /**
     * Runs on the event dispatch thread once the background work has ended. Here get() does not
     * block, and it rethrows any exception from doInBackground wrapped in ExecutionException,
     * which is logged instead of being lost.
     */
    @Override
    protected void done() {
        try {
            get();
        }
        catch (ExecutionException | InterruptedException e) {
            Logger.getLogger(PreviewCreator.class.getName()).log(Level.WARNING,
                    "Worker(PreviewCreator) execution failed", e);
        }
    }

}
