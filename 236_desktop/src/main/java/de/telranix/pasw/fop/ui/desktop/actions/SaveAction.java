/*
 * Opens a PDF save dialog bound to the given printable on each action event. Once a file is
 * chosen, the dialog calls saveToDisk on that printable, which writes the report to the chosen
 * file.
 */
package de.telranix.pasw.fop.ui.desktop.actions;

import de.telranix.pasw.fop.ui.desktop.IPrintable;
import de.telranix.pasw.fop.ui.desktop.ui.SaveReportFileChooser;
import de.telranix.pasw.ui.DefaultFileChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class SaveAction implements ActionListener {

    private final IPrintable m_Printer;

    public SaveAction(IPrintable printable) {
        m_Printer = printable;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SaveReportFileChooser saveReportFileChooser = new SaveReportFileChooser(m_Printer, DefaultFileChooser.DialogModeEnum.SAVE, null);
        saveReportFileChooser.startFileSelection("", null);
    }

}
