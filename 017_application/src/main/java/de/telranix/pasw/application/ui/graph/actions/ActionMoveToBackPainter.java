/*
 * Moves the selected painters to the back of the graph's painter order through the graph manager,
 * then refreshes the graph. The action is enabled only for a single selected painter that is not
 * already at index 0.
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
 * Aktion um einen Painter in die erste Position zu setzen.
 */
public class ActionMoveToBackPainter extends TelranixAction implements IPainterSelectionListener {

    private final GraphPanel m_GraphPanel;

    public ActionMoveToBackPainter(final GraphPanel graphPanel) {
        super();
        m_GraphPanel = graphPanel;
        final URL url = getClass().getResource("/de/telranix/pasw/application/images/values_down.png");
        putValue(TelranixAction.MNEMONIC_KEY, KeyEvent.VK_X);
        updateLanguage();
        putValue(TelranixAction.SMALL_ICON, new ImageIcon(url));
    }

    @Override
    public void updateLanguage() {
        putValue(NAME, ResourceTool.getResource("GraphPanel.MoveToBackPainter"));
    }

    @Override
    public void run() {
        final List<IPainter> selectedPainter = m_GraphPanel.getSelectedPainter();
        final Graph graph = m_GraphPanel.getGraph();
        // Each selected painter is moved in list order; the enable rule limits the selection to
        // one painter.
        for (final IPainter p : selectedPainter) {
            graph.getManager().moveToBackPainter(p);
        }
        m_GraphPanel.updateGraph();
    }

    @Override
    public void selectedPainterChanged(List<IPainter> selectedPainter, int[] selectedIndexes) {
        boolean newState = false;
        // Exactly one index is required. {2} enables the action; {0} disables it because that
        // painter is already first; {1, 3} or an empty selection also disable it.
        if (selectedIndexes.length == 1) {
            newState = (selectedIndexes[0] != 0);
        }
        setEnabled(newState);
    }

}
