/*
 * Lets the user recolor the painters currently selected in the GraphPanel, with one color dialog
 * per painter, each preset to that painter's color. Only dialogs closed with Ok change a color,
 * and afterwards the graph and the legend are refreshed once. As a selection listener, the action
 * is enabled only while at least one painter is selected.
 */
package de.telranix.pasw.application.ui.graph.actions;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.GraphPanel;
import de.telranix.pasw.application.ui.graph.painter.IPainter;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JColorChooser;

/**
 * Aktion zum ändern der Linienfarbe
 */
public class ActionChangePainterColor extends TelranixAction implements IPainterSelectionListener {

    private final GraphPanel m_GraphPanel;

    public ActionChangePainterColor(final GraphPanel graphPanel) {
        super();
        m_GraphPanel = graphPanel;
        final URL url = getClass().getResource("/de/telranix/pasw/application/images/values_color.png");
        putValue(TelranixAction.MNEMONIC_KEY, KeyEvent.VK_X);
        updateLanguage();
        putValue(TelranixAction.SMALL_ICON, new ImageIcon(url));
    }

    @Override
    public void updateLanguage() {
        // The menu name gets a trailing "..."; run passes the same resource without it as the
        // dialog title.
        putValue(NAME, ResourceTool.getResource("GraphPanel.ChangeColor") + "...");
    }

    @Override
    public void run() {
        changeColor(ResourceTool.getResource("GraphPanel.ChangeColor"));
    }

    private void changeColor(final String title) {
        // With several painters selected, the dialogs open one after another; cancelling one skips
        // only that painter.
        for (final IPainter selectedPainter : m_GraphPanel.getSelectedPainter()) {
            changeColor(selectedPainter, title);
        }
        // The refresh runs once after all dialogs, even if every dialog was cancelled.
        m_GraphPanel.updateGraph();
        m_GraphPanel.updateLegend();
    }

    /**
     * Öffnet einen Farbauswahl Dialog und setzt die gewählte Farbe für das
     * selektierte Parameter.
     *
     * @param painter der Painter für den die Farbe ermittelt werden soll.
     * @param title   der Titel der im JColorChooser angezeigt werden soll.
     */
    private void changeColor(final IPainter painter, final String title) {
        final JColorChooser chooser = new JColorChooser(painter.getColor());
        final TelranixDialog dialog = new TelranixDialog(m_GraphPanel, true, chooser);
        dialog.setTitle(title);
        dialog.setVisible(true);

        if (TelranixDialog.ExitState.Ok.equals(dialog.getExitState())) {
            painter.setColor(chooser.getColor());
        }
    }

    @Override
    public void selectedPainterChanged(final List<IPainter> selectedPainter, final int[] selectedIndexes) {
        // Enabled when the selection has at least one index; the painter list argument is not
        // consulted.
        setEnabled(selectedIndexes.length > 0);
    }

}
