/*
 * Moves the selected painters to the front of the graph's painter order through the graph manager,
 * then refreshes the graph. The action is enabled only for a single selected painter that is not
 * already at the last index of the graph's painter list.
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
 * Aktion um einen Painter in die letzte Position zu setzen.
 */
public class ActionMoveToFrontPainter extends TelranixAction implements IPainterSelectionListener {

    private final GraphPanel m_GraphPanel;

    public ActionMoveToFrontPainter(final GraphPanel graphPanel) {
        super();
        m_GraphPanel = graphPanel;
        final URL url = getClass().getResource("/de/telranix/pasw/application/images/values_up.png");
        putValue(TelranixAction.MNEMONIC_KEY, KeyEvent.VK_X);
        updateLanguage();
        putValue(TelranixAction.SMALL_ICON, new ImageIcon(url));
    }

    @Override
    public void updateLanguage() {
        putValue(NAME, ResourceTool.getResource("GraphPanel.MoveToFrontPainter"));
    }

    @Override
    public void run() {
        final List<IPainter> selectedPainter = m_GraphPanel.getSelectedPainter();
        final Graph graph = m_GraphPanel.getGraph();
        // Each selected painter is moved in list order; the enable rule limits the selection to
        // one painter.
        for (final IPainter p : selectedPainter) {
            graph.getManager().moveToFrontPainter(p);
        }
        m_GraphPanel.updateGraph();
    }

    @Override
    public void selectedPainterChanged(List<IPainter> selectedPainter, int[] selectedIndexes) {
        boolean newState = false;
        if (selectedIndexes.length == 1) {
            // The painter count is read from the graph at the time of the selection event. With 4
            // painters, index 3 disables the action and index 1 enables it; no index or more than
            // one also disables it.
            final List<IPainter> painters = m_GraphPanel.getGraph().getPainters();
            newState = (selectedIndexes[0] != painters.size() - 1);
        }
        setEnabled(newState);
    }

}
