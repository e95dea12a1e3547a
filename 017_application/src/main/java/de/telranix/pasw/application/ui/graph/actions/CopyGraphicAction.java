/*
 * Action with a localized name that, when run, asks the given IStartCopyGraphic to copy the
 * graphic. The action holds no other state and sets no icon.
 */
package de.telranix.pasw.application.ui.graph.actions;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.graphictransfer.IStartCopyGraphic;
import de.telranix.pasw.ui.actions.TelranixAction;

import javax.swing.Action;

public class CopyGraphicAction extends TelranixAction {
  private final IStartCopyGraphic m_StartCopyGraphic;

  public CopyGraphicAction(IStartCopyGraphic startCopyGraphic) {
    super();
    m_StartCopyGraphic = startCopyGraphic;
    updateLanguage();
  }

  @Override
  public void updateLanguage() {
    // The key is built as the concatenation PASW.Copy.
    String name = ResourceTool.getResource("PASW." + "Copy");
    putValue(Action.NAME, name);
  }

  @Override
  public void run() {
    m_StartCopyGraphic.copyGraphic();
  }
}
