/*
 * Ties the base loop to the platform DeleteAction and makes it single-operation, so only the first
 * object in the context reaches the delete; subclasses supply only the permission.
 */
package de.telranix.pasw.filesystems.ui.desktop.common.actions;

import java.awt.event.ActionListener;
import java.util.List;

import org.openide.actions.DeleteAction;
import org.openide.util.ContextAwareAction;
import org.openide.util.actions.SystemAction;

public abstract class AbstractDeleteAction<T> extends AbstractBaseSystemAction implements ActionListener {

    public AbstractDeleteAction(List context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected ContextAwareAction contextAwareAction() {
        return (ContextAwareAction) SystemAction.get(DeleteAction.class);
    }

    @Override
    protected boolean isSingleOperation() {
        // The base loop breaks after its first pass even when the permission check failed and was
        // logged.
        return true;
    }
}
