/*
 * Prints a Printable through the standard Java print dialog and reports print failures in a
 * message box over the given component. The print attributes and the last confirmed printer are
 * static, so every PrintAction instance starts from the settings chosen in the previous confirmed
 * dialog.
 */
package de.telranix.pasw.application.ui;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Component;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.Action;
import javax.swing.JOptionPane;

/**
 * Aktion zum Drucken von beliebigen Komponenten
 */
public class PrintAction extends TelranixAction {

    private final Component             m_PrintComponent;
    private final Printable             m_Printable;
    /**
     * printDialog writes the user's choices into this set, so settings such as copies carry over
     * to later print jobs of any instance.
     */
    private static final PrintRequestAttributeSet m_Attributes = new HashPrintRequestAttributeSet();
    /**
     * Null until a print dialog is first confirmed; after that, each new job preselects this
     * printer.
     */
    private static PrintService                   m_PrintService = null;

    public PrintAction(Component parent, Printable printable) {
        m_PrintComponent = parent;
        m_Printable = printable;
        updateLanguage();
    }

    @Override
    public void updateLanguage() {
        putValue(Action.NAME, ResourceTool.getResource("PASW.Print"));
    }

    @Override
    public void run() {
        try {
            PrinterJob job = PrinterJob.getPrinterJob();
            job.setPrintable(m_Printable);
            if(m_PrintService!=null) {
                job.setPrintService(m_PrintService);
            }
            // printDialog returns false when the user cancels, in which case nothing is printed
            // and the remembered printer stays unchanged.
            if(job.printDialog(m_Attributes)) {
                m_PrintService = job.getPrintService();
                job.print(m_Attributes);
            }
        } catch (PrinterException ex) {
            // A failing print is reported in a message dialog centred on the component given to
            // the constructor.
            JOptionPane.showMessageDialog(m_PrintComponent, ex);
        }
    }
}
