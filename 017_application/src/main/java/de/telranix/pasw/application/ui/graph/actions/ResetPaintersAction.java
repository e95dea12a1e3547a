/*
 * Action with a localized name and an icon that, when run, resets every painter currently selected
 * in the graph panel. For each painter it takes the painter's own Reset action and runs it, so
 * what a reset does is decided by each painter.
 */
package de.telranix.pasw.application.ui.graph.actions;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.GraphPanel;
import de.telranix.pasw.application.ui.graph.painter.IPainter;
import de.telranix.pasw.application.ui.graph.painter.PainterAction;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.net.URL;
import java.util.List;

import javax.swing.Action;
import javax.swing.ImageIcon;

public class ResetPaintersAction extends TelranixAction {
  private final GraphPanel m_Panel;

  public ResetPaintersAction(GraphPanel panel) {
    super();
    m_Panel = panel;
    String link = "/de/telranix/pasw/application/images/values.png";
    URL imageURL = getClass().getResource(link);
    putValue(MNEMONIC_KEY, 116);
    updateLanguage();
    putValue(SMALL_ICON, new ImageIcon(imageURL));
  }

  @Override
  public void updateLanguage() {
    String name = ResourceTool.getResource("OnlineValuePainter.Reset");
    putValue(Action.NAME, name);
  }

  @Override
  public void run() {
    // The selection is read at run time, so an empty selection makes the action do nothing.
    List<IPainter> selectedPainter = m_Panel.getSelectedPainter();
    for (IPainter p : selectedPainter) {
      // The loop calls run on whatever getAction returns for Reset.
      p.getAction(PainterAction.Reset).run();
    }
  }
}
