/*
 * Lets the user rename a graph panel through an input dialog and copies the new title to the
 * nearest enclosing window. run opens the dialog filled with the panel's current title and sets
 * the answer on the panel. It then walks up the container chain and also sets that title on the
 * first Frame, Dialog or JInternalFrame it meets.
 */
package de.telranix.pasw.application.ui.graph.actions;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.GraphPanel;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.Action;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

/**
 * Set the title of this graph
 */
public class SetTitleAction extends TelranixAction {

    private final GraphPanel m_GraphPanel;

    public SetTitleAction(final GraphPanel graphPanel) {
        super();
        m_GraphPanel = graphPanel;
        updateLanguage();
    }

    @Override
    public void updateLanguage() {
        putValue(Action.NAME, ResourceTool.getResource("InternalGraphFrame.SetTitle"));
    }


    @Override
    public void run() {
        String title = ResourceTool.getResource("InternalGraphFrame.SetTitle");
        String result = JOptionPane.showInputDialog(m_GraphPanel, title, m_GraphPanel.getTitle());

        // JOptionPane returns null when the dialog is cancelled, so nothing changes in that case.
        // An empty answer is still applied as the title.
        if (result != null) {
            m_GraphPanel.setTitle(result);

            // let's check the hierarchy for any window parents
            Container parent = m_GraphPanel.getParent();
            while (parent != null) {

                // Only the first window-like ancestor is retitled. The break stops the walk, so
                // outer frames keep their own titles.
                if (parent instanceof Frame) {
                    ((Frame) parent).setTitle(result);
                    break;
                } else if (parent instanceof Dialog) {
                    ((Dialog) parent).setTitle(result);
                    break;
                } else if (parent instanceof JInternalFrame) {
                    ((JInternalFrame) parent).setTitle(result);
                    break;
                }

                // If no such ancestor exists, the loop ends at a null parent and only the panel
                // itself gets the new title.
                parent = parent.getParent();
            }

        }
    }

}
