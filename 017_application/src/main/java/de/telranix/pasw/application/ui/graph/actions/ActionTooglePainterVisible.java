/*
 * Shows or hides the painters selected in the GraphPanel, then refreshes the graph and the legend.
 * As a selection listener, the action is enabled while at least one painter is selected.
 */
package de.telranix.pasw.application.ui.graph.actions;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.GraphPanel;
import de.telranix.pasw.application.ui.graph.painter.IPainter;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.net.URL;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Aktion um einen Painter ein oder auszublenden
 */
public class ActionTooglePainterVisible extends TelranixAction implements IPainterSelectionListener {
    
    private final GraphPanel m_GraphPanel;
    
    public ActionTooglePainterVisible(final GraphPanel graphPanel) {
        super();
        m_GraphPanel = graphPanel;
        // No mnemonic is set here. The image must be on the classpath; getResource returns null
        // otherwise.
        final URL url = getClass().getResource(
            "/de/telranix/pasw/application/images/values_hide.png");
        updateLanguage();
        putValue(TelranixAction.SMALL_ICON, new ImageIcon(url));
    }
    
    @Override
    public void updateLanguage() {
        putValue(NAME, ResourceTool.getResource(
            "ActionTogglePainterVisible.Name"));
    }
    
    @Override
    public void run() {
        for (final IPainter p : m_GraphPanel.getSelectedPainter()) {
            // Each painter flips its own flag, so a mixed selection stays mixed: a shown painter
            // and a hidden painter swap states.
            p.setPainted(!p.isPainted());
        }
        // The graph and the legend are refreshed once, after all flags have changed.
        m_GraphPanel.updateGraph();
        m_GraphPanel.updateLegend();
    }
    
    @Override
    public void selectedPainterChanged(final List<IPainter> selectedPainter,
            final int[] selectedIndexes) {
        setEnabled(selectedIndexes.length > 0);
    }
    
}
