/*
 * Asks every painter selected in a graph panel to refresh by running that painter's own Update
 * action. It uses the same name resource, ValueListPainter.UpdateValue, as the value-list update
 * action, so both show the same label.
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

public class UpdatePaintersAction extends TelranixAction {

  // -------------------------------------------------------------------------

  private final GraphPanel m_GraphPanel;

  // -------------------------------------------------------------------------

  public UpdatePaintersAction(final GraphPanel panel) {
    super();
    m_GraphPanel = panel;

    // The icon is loaded from the classpath, so the image must be packaged under this absolute
    // resource path.
    final URL iconURL = getClass().getResource("/de/telranix/pasw/application/images/values_update.png");

    putValue(Action.MNEMONIC_KEY, (int) 't');
    updateLanguage();
    putValue(Action.SMALL_ICON, new ImageIcon(iconURL));
  }

  // -------------------------------------------------------------------------

  @Override
  public void updateLanguage() {
		putValue(Action.NAME, ResourceTool.getResource("ValueListPainter.UpdateValue"));
	}

	// ---------------------------------------------------------------------------

	@Override
	public void run() {
		// Painters are updated one after another on the calling thread, in the order
		// getSelectedPainter returns them. An empty selection means no work, and a painter without
		// an Update action causes a NullPointerException.
		for (final IPainter p : m_GraphPanel.getSelectedPainter())
			p.getAction(PainterAction.Update).run();
	}

	// ---------------------------------------------------------------------------

}
