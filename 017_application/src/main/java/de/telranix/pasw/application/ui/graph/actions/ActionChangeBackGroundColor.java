/*
 * Opens a color chooser preset to the graph's current background. Only when the dialog ends with
 * Ok does it apply the chosen color and update the graph. The icon, name and mnemonic are set in
 * the constructor; updateLanguage reloads only the name.
 */
package de.telranix.pasw.application.ui.graph.actions;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.Graph;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.JComponent;

/**
 * Aktion zum ändern der Hintergrundfarbe.
 */
public class ActionChangeBackGroundColor extends TelranixAction {

    private final JComponent m_Parent;
    private final Graph m_Graph;

    public ActionChangeBackGroundColor(final JComponent parent, final Graph graph) {
        super();
        m_Parent = parent;
        m_Graph = graph;
        // The image must be on the classpath; getResource returns null when it is not found.
        final URL url = getClass().getResource("/de/telranix/pasw/application/images/graph_background.png");
        putValue(TelranixAction.MNEMONIC_KEY, KeyEvent.VK_X);
        updateLanguage();
        putValue(TelranixAction.SMALL_ICON, new ImageIcon(url));
    }

    @Override
    public void updateLanguage() {
        putValue(NAME, ResourceTool.getResource("GraphPanel.ChangeBackgroundColor"));
    }

    @Override
    public void run() {
        final JColorChooser chooser = new JColorChooser(m_Graph.getBackground());
        final TelranixDialog dialog = new TelranixDialog(m_Parent, true, chooser);
        dialog.setTitle(ResourceTool.getResource("GraphPanel.ChangeBackgroundColor"));
        // The exit state is read right after setVisible returns, so this relies on the dialog
        // blocking until it closes; any exit other than Ok leaves the background unchanged.
        dialog.setVisible(true);

        if (TelranixDialog.ExitState.Ok.equals(dialog.getExitState())) {
            m_Graph.setBackground(chooser.getColor());
            m_Graph.update();
        }
    }

}
