// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.print;

import java.nio.file.Path;

/**
 * A printer that writes a PDF file.
 *
 * @param <S> the settings type of its print jobs
 */
public final class PdfPrinter<S> {

    private final PrintJob<S> m_PrintJob;

    PdfPrinter(S settings) {
        m_PrintJob = new PrintJob<>(settings);
    }

    public PrintJob<S> printJob() {
        return m_PrintJob;
    }

    /**
     * Settings of printing an HTML document to PDF; the setters return this for chaining.
     */
    public static final class HtmlSettings {

        private PaperSize m_PaperSize;
        private PageMargins m_PageMargins;
        private boolean m_PrintingBackgrounds;
        private boolean m_PrintingHeaderFooter = true;
        private Path m_PdfFilePath;
        private boolean m_Applied;

        public HtmlSettings paperSize(PaperSize paperSize) {
            m_PaperSize = paperSize;
            return this;
        }

        public HtmlSettings pageMargins(PageMargins pageMargins) {
            m_PageMargins = pageMargins;
            return this;
        }

        public HtmlSettings enablePrintingBackgrounds() {
            m_PrintingBackgrounds = true;
            return this;
        }

        public HtmlSettings disablePrintingHeaderFooter() {
            m_PrintingHeaderFooter = false;
            return this;
        }

        public HtmlSettings pdfFilePath(Path pdfFilePath) {
            m_PdfFilePath = pdfFilePath;
            return this;
        }

        /**
         * Makes the settings the ones the print job uses.
         */
        public void apply() {
            m_Applied = true;
        }

        public PaperSize paperSize() {
            return m_PaperSize;
        }

        public PageMargins pageMargins() {
            return m_PageMargins;
        }

        public boolean isPrintingBackgroundsEnabled() {
            return m_PrintingBackgrounds;
        }

        public boolean isPrintingHeaderFooterEnabled() {
            return m_PrintingHeaderFooter;
        }

        public Path pdfFilePath() {
            return m_PdfFilePath;
        }

        public boolean isApplied() {
            return m_Applied;
        }
    }
}
