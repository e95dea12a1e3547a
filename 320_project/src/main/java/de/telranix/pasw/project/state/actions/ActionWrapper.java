/*
 * Adapts an IStateAction to a Swing action. The constructor copies the display name and every
 * key/value pair the action lists, and actionPerformed runs the action's call and ignores its
 * Boolean result.
 */
package de.telranix.pasw.project.state.actions;

import de.telranix.pasw.project.api.state.IStateAction;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.openide.util.Exceptions;

/**
 * Wraps an IStateAction as an AbstractAction.
 * @see IStateAction
 * @see AbstractAction
 */
public class ActionWrapper extends AbstractAction {

    private final IStateAction m_Action;

    public ActionWrapper(final IStateAction action) {
        super(action.getDisplayName());
        m_Action = action;
        // Values are copied once, so later changes in the wrapped action's getValue are not seen
        // here.
        for (String key : action.getKeys()) {
            putValue(key, m_Action.getValue(key));
        }
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        try {
            m_Action.call();
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }
}
