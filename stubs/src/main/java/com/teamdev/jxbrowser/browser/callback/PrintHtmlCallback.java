// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.browser.callback;

import com.teamdev.jxbrowser.print.PdfPrinter;
import com.teamdev.jxbrowser.print.Printers;

/**
 * Called when an HTML document is about to be printed; the action hands it to a printer.
 */
@FunctionalInterface
public interface PrintHtmlCallback {

    void on(Params params, Action tell);

    interface Params {

        Printers printers();
    }

    interface Action {

        void proceed(PdfPrinter<?> printer);

        void cancel();
    }
}
