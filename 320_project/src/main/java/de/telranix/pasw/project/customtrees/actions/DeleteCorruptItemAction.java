/*
 * Swing action listener that ignores its event and calls deleteItem on the cookie given at
 * construction, each time the action fires.
 */
package de.telranix.pasw.project.customtrees.actions;

import de.telranix.pasw.project.customtrees.cookies.IDeleteCorruptItemFromTreeCookie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DeleteCorruptItemAction implements ActionListener {

    private final IDeleteCorruptItemFromTreeCookie m_Context;

    public DeleteCorruptItemAction(IDeleteCorruptItemFromTreeCookie context) {
        this.m_Context = context;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        m_Context.deleteItem();
    }
}
