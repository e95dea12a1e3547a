/*
 * Forwards a show/hide min-max request to every painter currently selected in a graph panel. The
 * action keeps no toggle state of its own. Each painter's own ShowHideMinMax action is run, so
 * what changes for a given painter depends on that painter alone.
 */
package de.telranix.pasw.application.ui.graph.actions;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.GraphPanel;
import de.telranix.pasw.application.ui.graph.painter.IPainter;
import de.telranix.pasw.application.ui.graph.painter.PainterAction;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.net.URL;

import javax.swing.Action;
import javax.swing.ImageIcon;

public class ShowHideMinMaxPaintersAction extends TelranixAction {

  // -------------------------------------------------------------------------

  private final GraphPanel m_Panel;

  // -------------------------------------------------------------------------

  public ShowHideMinMaxPaintersAction(final GraphPanel panel) {
    super();
    m_Panel = panel;

    final URL iconURL = getClass().getResource("/de/telranix/pasw/application/images/values_min_max.png");

    putValue(Action.MNEMONIC_KEY, (int) 't');
    updateLanguage();
    putValue(Action.SMALL_ICON, new ImageIcon(iconURL));
  }

  // -------------------------------------------------------------------------

  @Override
  public void updateLanguage() {
    putValue(Action.NAME, ResourceTool.getResource("GraphPanel.ToggleMinMax"));
  }

  // -------------------------------------------------------------------------

  @Override
  public void run() {
    // With no painters selected, the loop does nothing. getAction must return an action for
    // ShowHideMinMax, or the call on its result throws a NullPointerException.
    for (final IPainter painter : m_Panel.getSelectedPainter())
      painter.getAction(PainterAction.ShowHideMinMax).run();
  }

  // -------------------------------------------------------------------------

}
