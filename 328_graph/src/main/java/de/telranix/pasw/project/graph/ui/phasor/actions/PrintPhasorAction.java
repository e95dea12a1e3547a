/*
 * Prints the panel's diagram through the standard print dialog and remembers the chosen printer
 * and dialog settings between uses. The Printable is fetched from the panel once, at construction,
 * and handed to a fresh PrinterJob on each action. A PrinterException is shown in an error dialog
 * instead of being thrown on.
 */
package de.telranix.pasw.project.graph.ui.phasor.actions;

import de.telranix.pasw.project.graph.ui.phasor.PhasorPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * This class represents the explorer action for printing a phasor diagram. It
 * implements the <code>ActionListener</code> and prints the currently selected
 * phasor diagram whenever the <code>actionPerformed</code> method is called.
 *
 */
public class PrintPhasorAction implements ActionListener {

    /**
     * Shared by every instance and passed to both printDialog and print, so settings the user
     * picks in the dialog carry over to the next print job.
     */
    private static final PrintRequestAttributeSet ATTRIBUTES;
    /**
     * Null until a dialog is first confirmed. After that, it preselects the last printer used.
     */
    private static PrintService                   g_PrintService = null;

    static {
        ATTRIBUTES = new HashPrintRequestAttributeSet();
    }

    private final Printable m_Printable;

    public PrintPhasorAction(final PhasorPanel context) {
        m_Printable = context.getPrintable();
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        try {
            final PrinterJob job = PrinterJob.getPrinterJob();
            job.setPrintable(m_Printable);
            if (g_PrintService != null) {
                job.setPrintService(g_PrintService);
            }
            // Cancelling the dialog prints nothing and keeps the previously remembered printer.
            if (job.printDialog(ATTRIBUTES)) {
                g_PrintService = job.getPrintService();
                job.print(ATTRIBUTES);
            }
        } catch (PrinterException prnexc) {
            final NotifyDescriptor.Message desc = new NotifyDescriptor.Message(prnexc.getLocalizedMessage());
            desc.setMessageType(NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify(desc);
        }
    }

}
