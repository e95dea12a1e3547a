/*
 * Base for actions that switch a move context to one fixed move mode. Subclasses pass the mode and
 * set their own label. Performing the action hands that mode to the context's setMoveAction. The
 * context and mode are fixed at construction.
 */
package de.telranix.pasw.topology.ui.desktop.base.actions.snap;

import de.telranix.pasw.topology.ui.desktop.spi.EMoveActionMode;
import de.telranix.pasw.topology.ui.desktop.spi.IMoveActionCookie;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public abstract class AbstractActivateAction extends AbstractAction {

    private final IMoveActionCookie m_Context;
    private final EMoveActionMode m_ActionMode;

    public AbstractActivateAction(IMoveActionCookie context, EMoveActionMode pActionMode) {
        m_Context = context;
        m_ActionMode = pActionMode;
    }

    public IMoveActionCookie getContext() {
        return m_Context;
    }

    public EMoveActionMode getActionMode() {
        return m_ActionMode;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        getContext().setMoveAction(m_ActionMode);
    }
}
