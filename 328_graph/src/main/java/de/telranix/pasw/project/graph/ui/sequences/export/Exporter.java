package de.telranix.pasw.project.graph.ui.sequences.export;

import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.fop.apps.FOPException;
import org.apache.fop.render.awt.AWTRenderer;
import org.openide.util.Lookup;

/**
 * The central access point to prepare fop data transformation and display or
 * printing thereafter.<br>
 * It implements the @class IPrintable interface to provide general access
 * regardless of wheather the transformed fop result will be displayed in a
 * preview or not.
 *
 */
public class Exporter implements IPrintable {

    /**
     * Own copy of current context<br>
     * Such a context contains @class IFopExportable instance.
     */
    private final Lookup m_Context;
    private AWTRenderer m_Renderer = null;

    /**
     * Public constructor
     *
     * @param context the current content to search for @class IFopExportable.
     *
     */
    public Exporter(Lookup context) {
        // The context must hold an IFopExportable for startFop to work; without one, the
        // getJaxbData call fails.
        m_Context = context;
        // An AWTRenderer in the context lets printFromPreview print the document that is already
        // rendered, without a new FOP run.
        m_Renderer = context.lookup(AWTRenderer.class);
    }

    /**
     * Prepares and starts fop data transformation<br>
     * If the @param fopMode is not @enum FopMode.SaveToDisk the
     * transformation is performed in memory AND NOT SAVED to disk!
     *
     * @param fopMode The mode to process the fop transformation.
     */
    private void startFop(FopMode fopMode) {
        startFop(fopMode, null);
    }

    /**
     * Prepares and starts fop data transformation<br>
     * If the @param fopMode is not @enum FopMode.SaveToDisk the
     * transformation is performed in memory AND NOT SAVED to disk!
     *
     * @param fopMode The mode to process the fop transformation.
     * @param destination The target file to save the pdf document to disk.
     */
    private void startFop(FopMode fopMode, File destination) {
        try {
            // process xsl-fo
            FopBuilder fopBuilder = new FopBuilder(fopMode, destination);
            IFopExportable exportable = m_Context.lookup(IFopExportable.class);
            Object jaxbData = exportable.getJaxbData();
            fopBuilder.createPDF(jaxbData);
            // Replaces the renderer only after createPDF succeeds. On failure the previous
            // renderer, or null, stays in place for startPrinting.
            m_Renderer = fopBuilder.getRenderer();
        } catch (IOException | FOPException | URISyntaxException ex) {
            Logger.getLogger(Exporter.class.getName())
                    .log(Level.SEVERE, "Error while FOP processing: {0}", ex);
        }
    }

    /**
     * Starts the actual printing process utilizing PrinterJob.
     */
    private void startPrinting() {
        // Only checked when assertions are enabled; otherwise a null renderer reaches setPageable.
        assert (m_Renderer != null) : "How to print without any Renderer ???";
        PrinterJob pj = PrinterJob.getPrinterJob();
        pj.setPageable(m_Renderer);
        // If the user cancels the dialog, nothing is printed and no error is logged.
        if (pj.printDialog()) {
            try {
                pj.print();
            } catch (PrinterException e) {
                Logger.getLogger(Exporter.class.getName())
                        .log(Level.SEVERE, "Printing failed: {0}", e);
            }
        }
    }

    /**
     * Starts the process for creating a preview document.<br>
     * The document is wrapped by a renderer.
     */
    @Override
    public void showPreview() {
        startFop(FopMode.ShowPreview);
    }

    /**
     * Starts the process for a direct printing.<br>
     * The document is wrapped by a renderer and is
     * directly printed via the PrinterJob.
     */
    @Override
    public void directPrint() {
        // Order matters: startFop must install the new renderer before startPrinting hands it to
        // the PrinterJob.
        m_Renderer = null;
        startFop(FopMode.Print);
        if (m_Renderer != null) {
            startPrinting();
        }
    }

    /**
     * Starts printing within an already existent renderer.<br>
     * No new document is created.
     */
    @Override
    public void printFromPreview() {
        startPrinting();
    }

    /**
     * Starts the process to create and save a pdf document.
     *
     * @param destination the filepath + name of the result file
     */
    @Override
    public void saveToDisk(final File destination) {
        startFop(FopMode.SaveToDisk, destination);
    }

}
