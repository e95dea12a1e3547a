/*
 * Prints a panel's graph through the standard Java print dialog and remembers the printer the user
 * last confirmed. That printer is preselected for the next print from any instance. A printing
 * failure is shown to the user in an error dialog instead of being passed on to the caller.
 */
package de.telranix.pasw.project.graph.ui.cbema.actions;

import de.telranix.pasw.project.graph.ui.cbema.CbemaPanel;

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

public class PrintGraphAction implements ActionListener
{
    /**
     * Shared by all instances, so options chosen in the dialog carry over to later print jobs in
     * the same run.
     */
    private static final PrintRequestAttributeSet ATTRIBUTES = new HashPrintRequestAttributeSet();
    /**
     * Null until the first dialog is confirmed; it is static, so one remembered printer serves
     * every panel.
     */
    private static PrintService             g_PrintService;
    private final CbemaPanel    m_Context;
    private final Printable m_Printable;

    static
    {
        g_PrintService = null;
    }

    public PrintGraphAction(final CbemaPanel context)
    {
        m_Context = context;
        // The printable is taken once, at construction, and reused for every print from this
        // action.
        m_Printable = context.getPrintable();
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            final PrinterJob job = PrinterJob.getPrinterJob();
            job.setPrintable(m_Printable);
            if(g_PrintService != null)
            {
                job.setPrintService(g_PrintService);
            }
            // If the user cancels the dialog, nothing is printed and the remembered printer stays
            // as it was.
            if(job.printDialog(ATTRIBUTES))
            {
                // Stored before printing, so the chosen printer is remembered even if print then
                // fails.
                g_PrintService = job.getPrintService();
                job.print(ATTRIBUTES);
            }
        }
        catch(PrinterException prnexc)
        {
            // The exception's localized text becomes the message of the error dialog.
            NotifyDescriptor.Message desc = new NotifyDescriptor.Message(prnexc.getLocalizedMessage());
            desc.setMessageType(NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify(desc);
        }
        
    }
}
