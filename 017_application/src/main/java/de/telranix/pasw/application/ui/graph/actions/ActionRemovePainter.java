/*
 * Removes every painter selected in the GraphPanel from the graph manager, then resets the axes
 * once and refreshes the graph. As a selection listener, the action is enabled while at least one
 * painter is selected.
 */
package de.telranix.pasw.application.ui.graph.actions;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.Graph;
import de.telranix.pasw.application.ui.graph.GraphPanel;
import de.telranix.pasw.application.ui.graph.painter.IPainter;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Aktion um einen Painter zu entfernen
 */
public class ActionRemovePainter extends TelranixAction implements IPainterSelectionListener {

    private final GraphPanel m_GraphPanel;

    public ActionRemovePainter(final GraphPanel graphPanel) {
        super();
        m_GraphPanel = graphPanel;
        final URL url = getClass().getResource("/de/telranix/pasw/application/images/removegraph.png");
        putValue(TelranixAction.MNEMONIC_KEY, KeyEvent.VK_X);
        updateLanguage();
        putValue(TelranixAction.SMALL_ICON, new ImageIcon(url));
    }

    @Override
    public void updateLanguage() {
        putValue(NAME, ResourceTool.getResource("GraphPanel.RemovePainter"));
    }

    @Override
    public void run() {
        final Graph graph = m_GraphPanel.getGraph();
        final List<IPainter> painters = m_GraphPanel.getSelectedPainter();
        for (final IPainter painter : painters) {
            graph.getManager().removePainter(painter);
        }
        // The axes are reset once, after all removals rather than per painter, with the same true
        // argument that ActionCenterZero passes.
        graph.getManager().getAxesManager().resetAxes(true);
        m_GraphPanel.updateGraph();
    }

    @Override
    public void selectedPainterChanged(final List<IPainter> selectedPainter, int[] selectedIndexes) {
        // Any non-empty selection enables removal; unlike the move actions, several painters can
        // be removed at once.
        setEnabled(selectedIndexes.length > 0);
    }

}
