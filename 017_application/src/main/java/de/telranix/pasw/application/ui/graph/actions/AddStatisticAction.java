/*
 * Action with a localized name and an icon that, when run, asks the graph service to create a new
 * statistic graph. It holds no state besides that service.
 */
package de.telranix.pasw.application.ui.graph.actions;

import de.telranix.pasw.application.project.IGraphService;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.net.URL;

import javax.swing.Action;
import javax.swing.ImageIcon;

public class AddStatisticAction extends TelranixAction {
  private final IGraphService m_GraphService;

  public AddStatisticAction(IGraphService graphService) {
    super();
    m_GraphService = graphService;
    updateLanguage();

    // It uses the same icon image as AddGraphAction; only the name and the service call differ.
    URL imageURL = getClass().getResource("/de/telranix/pasw/application/images/new_graph.png");
    putValue(Action.SMALL_ICON, new ImageIcon(imageURL));
  }

  @Override
  public void updateLanguage() {
    String name = ResourceTool.getResource("AddStatisticAction.Title");
    putValue(Action.NAME, name);
  }

  @Override
  public void run() {
    // All work is delegated to the service.
    m_GraphService.createNewStatisticGraph();
  }
}
