/*
 * Swing action that steps the given browsable view back one page when triggered; the browser is
 * called without a null check, so it must be set.
 */
package de.telranix.pasw.fop.ui.desktop.actions;

import de.telranix.pasw.fop.ui.desktop.IBrowsable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

public class GoToPreviousPageAction extends AbstractAction implements ActionListener {

    private final IBrowsable m_Browser;

    public GoToPreviousPageAction(IBrowsable browser) {
        m_Browser = browser;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        m_Browser.goToPreviousPage();
    }

}
