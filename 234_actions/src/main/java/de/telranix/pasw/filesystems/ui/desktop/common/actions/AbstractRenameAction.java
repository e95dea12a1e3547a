/*
 * Ties the base loop to the platform RenameAction; the default single-operation flag of false
 * stays, so each object in the context is renamed in turn after its own permission check.
 */
package de.telranix.pasw.filesystems.ui.desktop.common.actions;

import java.awt.event.ActionListener;
import java.util.List;

import org.openide.actions.RenameAction;
import org.openide.util.ContextAwareAction;
import org.openide.util.actions.SystemAction;

public abstract class AbstractRenameAction<T> extends AbstractBaseSystemAction implements ActionListener {

    public AbstractRenameAction(List context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected ContextAwareAction contextAwareAction() {
        return (ContextAwareAction) SystemAction.get(RenameAction.class);
    }
}
