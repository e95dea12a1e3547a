/*
 * Listener that forwards each action event to the printable's printFromPreview, so all printing
 * behavior lives in the IPrintable implementation.
 */
package de.telranix.pasw.fop.ui.desktop.actions;

import de.telranix.pasw.fop.ui.desktop.IPrintable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class PrintAction implements ActionListener {

    private final IPrintable m_Printer;

    public PrintAction(IPrintable printable) {
        m_Printer = printable;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        m_Printer.printFromPreview();
    }

}
