/*
 * Acts as the preferred (double-click) action for an export object. It is registered as an
 * IExecuteExportActionResolver service, and setContext must be called first to resolve an IExecute
 * for the DataObject. getPreferredAction hands back this same instance only when an executor was
 * found, and running it uses the double-click preview mode.
 */
package de.telranix.pasw.exports.ui.desktop.common.actions;

import de.telranix.pasw.exports.project.api.PreviewMode;
import de.telranix.pasw.exports.project.api.contextinterfaces.IExecute;
import de.telranix.pasw.exports.project.api.contextinterfaces.IExecuteExportActionResolver;
import de.telranix.pasw.exports.ui.desktop.common.contextinterfaces.ExecutorResolver;

import java.awt.event.ActionEvent;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.loaders.DataObject;
import org.openide.util.lookup.ServiceProvider;

/**
 * 
 * Performs an execution of the proposed IExecut implementation, or none if there is no possible IExecute.
 * 
 */
@ServiceProvider(service = IExecuteExportActionResolver.class)
public class ExecuteExportPreferredAction extends AbstractAction implements IExecuteExportActionResolver {
    
    private IExecute m_Context = null;

    public ExecuteExportPreferredAction() {
    }

    @Override
    public void setContext(DataObject context) { 
        // When no executor resolves, the field is reset to null, so a previous context never leaks
        // into the next one.
        final Optional<IExecute> executor = ExecutorResolver.getExecutorFor(context);
        m_Context = executor.map(e -> e).orElse(null);
    }
    
    @Override
    public Action getPreferredAction() {
        // Returning null tells the caller that this object has no preferred action.
        return (m_Context != null ? this : null);
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        if ( m_Context != null ) {
            // Unlike the menu action, this path uses the double-click variant of the preview
            // option mode.
            final PreviewMode mode = m_Context.shouldProvidePreview() ? PreviewMode.GridVisOptionSetForDoubleClick : PreviewMode.Never;
            m_Context.updatePreviewMode(mode);
            m_Context.execute();
        }
    }
}
