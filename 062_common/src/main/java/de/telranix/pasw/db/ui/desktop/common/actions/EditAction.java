/*
 * Swing action listener that forwards every action event to the edit() method of the IEdit context
 * given at construction and ignores the event itself.
 */
package de.telranix.pasw.db.ui.desktop.common.actions;

import de.telranix.pasw.db.project.api.contextinterfaces.IEdit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class EditAction implements ActionListener {

    private final IEdit m_Context;

    public EditAction(IEdit context) {
        m_Context = context;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        m_Context.edit();
    }

}
