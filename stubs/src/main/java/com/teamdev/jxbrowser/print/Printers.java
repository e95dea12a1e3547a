// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.print;

/**
 * The printers a print request may go to.
 */
public final class Printers {

    private final PdfPrinter<PdfPrinter.HtmlSettings> m_PdfPrinter = new PdfPrinter<>(new PdfPrinter.HtmlSettings());

    /**
     * The printer that writes a PDF file.
     */
    public PdfPrinter<PdfPrinter.HtmlSettings> pdfPrinter() {
        return m_PdfPrinter;
    }
}
