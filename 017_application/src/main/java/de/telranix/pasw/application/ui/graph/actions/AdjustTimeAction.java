/*
 * Opens a non-modal TimeAdjusterPanel dialog and turns each property change it reports into a
 * start-time shift on the graph's currently selected painters. The action registers itself as the
 * panel's listener, so the dialog and the graph stay linked while the dialog is open.
 * propertyChange reads the selection afresh on every event, so changing the selection during
 * adjustment changes which painters are shifted.
 */
package de.telranix.pasw.application.ui.graph.actions;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.Graph;
import de.telranix.pasw.application.ui.graph.GraphPanel;
import de.telranix.pasw.application.ui.graph.TimeAdjusterPanel;
import de.telranix.pasw.application.ui.graph.painter.IPainter;
import de.telranix.pasw.application.ui.graph.painter.IStartTimeAdjustable;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.List;

import javax.swing.Action;
import javax.swing.ImageIcon;

public class AdjustTimeAction extends TelranixAction implements PropertyChangeListener {
  private final GraphPanel m_GraphPanel;

  public AdjustTimeAction(GraphPanel graphPanel) {
    super();
    m_GraphPanel = graphPanel;
    String link = "/de/telranix/pasw/application/images/values_min_max.png";
    URL imageURL = getClass().getResource(link);
    putValue(MNEMONIC_KEY, 116);
    updateLanguage();
    putValue(SMALL_ICON, new ImageIcon(imageURL));
  }

  @Override
  public void updateLanguage() {
    String name = ResourceTool.getResource("GraphPanel.AdjustTime");
    putValue(Action.NAME, name);
  }

  @Override
  public void run() {
    TimeAdjusterPanel panel = new TimeAdjusterPanel();
    panel.addPanelPropertyChangeListener(this);
    // The dialog is non-modal, so run returns at once and adjustments arrive later through
    // propertyChange.
    TelranixDialog dialog = new TelranixDialog(m_GraphPanel, false, panel);
    dialog.setVisible(true);
  }

  /**
   * The new value must be a Number; it is converted to long, so a value of 2.7 applies a delta of
   * 2.
   */
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    Graph graph = m_GraphPanel.getGraph();
    List<IPainter> selectedPainter = m_GraphPanel.getSelectedPainter();
    for (IPainter p : selectedPainter) {
      // Painters that do not implement IStartTimeAdjustable are skipped and keep their timing.
      if (p instanceof IStartTimeAdjustable) {
        IStartTimeAdjustable sta = (IStartTimeAdjustable) p;
        Number delta = (Number) evt.getNewValue();
        sta.setStartTimeDelta(delta.longValue());

        // A repaint is requested per changed painter, so the new offset becomes visible right
        // away.
        graph.getManager().repaintRequested(p);
      }
    }
  }
}
