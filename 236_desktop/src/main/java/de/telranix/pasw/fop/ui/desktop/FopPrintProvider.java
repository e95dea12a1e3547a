/*
 * Prints a rendered document. It takes the renderer installed as override on the user agent and
 * hands it to a platform print job as the page source. Printing happens only if the user confirms
 * the print dialog.
 */
package de.telranix.pasw.fop.ui.desktop;

import de.telranix.pasw.fop.core.spi.IFopPrintProvider;
import de.telranix.pasw.fop.ui.desktop.ui.PreviewTopComponent;

import java.awt.print.Pageable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.render.Renderer;

public class FopPrintProvider implements IFopPrintProvider {

    @Override
    public void print(FOUserAgent userAgent) {
        Renderer renderer = userAgent.getRendererOverride();
        assert renderer != null : "How to print without any Renderer ???";
        assert renderer instanceof Pageable : "Renderer needs to be pageable for printing!";

        // The renderer override must also implement Pageable. The asserts above check this only
        // when assertions are enabled; otherwise a wrong type fails here with a
        // ClassCastException.
        Pageable pageable = (Pageable) userAgent.getRendererOverride();

        PrinterJob pj = PrinterJob.getPrinterJob();
        pj.setPageable(pageable);
        // A cancelled dialog returns false and nothing is printed; print errors are logged and not
        // rethrown.
        if (pj.printDialog()) {
            try {
                pj.print();
            } catch (PrinterException e) {
                Logger.getLogger(PreviewTopComponent.class.getName()).log(Level.SEVERE, "Printing failed: {0}", e);
            }
        }
    }

}
