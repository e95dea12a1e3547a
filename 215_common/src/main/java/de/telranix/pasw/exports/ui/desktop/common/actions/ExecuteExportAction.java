package de.telranix.pasw.exports.ui.desktop.common.actions;

import de.telranix.pasw.exports.project.api.PreviewMode;
import de.telranix.pasw.exports.project.api.contextinterfaces.IExecute;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

/**
 * Performs execute for a list of IExecute. Supports the creation of a preview image based on
 * the preview mode used for the selected export object if a single object is supplied.
 * If multiple objects are supplied it will set the preview mode Never.
 *
 */
public class ExecuteExportAction extends AbstractAction {

    private final List<IExecute> m_Context;

    /**
     * @see ExecuteExportAction
     *
     * @param context List of context from where the selected nodes will be retrieved
     */
    public ExecuteExportAction(List<IExecute> context) {
        // Null or empty contexts are accepted; actionPerformed then does nothing.
        this.m_Context = context;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if ( m_Context != null && !m_Context.isEmpty()) {
            // Only a single selection can get the menu-specific preview mode. With several
            // selections every export runs with PreviewMode.Never.
            if ( m_Context.size() == 1 ) {
                final IExecute executor = m_Context.get(0);
                PreviewMode mode = executor.shouldProvidePreview() ? PreviewMode.GridVisOptionSetForMenu : PreviewMode.Never;
                // The mode is updated before each execute call so that run uses it.
                executor.updatePreviewMode(mode);
                executor.execute();
            } else { 
                m_Context.forEach( exec -> {
                    exec.updatePreviewMode(PreviewMode.Never);
                    exec.execute();
                });
            }
            
        }

    }
}
