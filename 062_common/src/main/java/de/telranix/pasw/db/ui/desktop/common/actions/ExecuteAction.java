/*
 * Action listener that, on each event, calls execute() on every IExecute in the list it was given,
 * in the list's iteration order.
 */
package de.telranix.pasw.db.ui.desktop.common.actions;

import de.telranix.pasw.db.project.api.contextinterfaces.IExecute;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public class ExecuteAction implements ActionListener {

    private final List<IExecute> m_Context;

    public ExecuteAction(List<IExecute> context) {
        m_Context = context;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // An empty list makes the action do nothing; an exception from one execute() stops the
        // remaining calls.
        m_Context.stream().forEach(IExecute::execute);
    }

}
