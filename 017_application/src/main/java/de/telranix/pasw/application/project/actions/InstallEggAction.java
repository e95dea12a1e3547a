/*
 * Action that opens the install-egg panel for its project in a dialog owned by the project's main
 * frame. The action's name comes from the panel's title resource.
 */
package de.telranix.pasw.application.project.actions;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.MainFrame;
import de.telranix.pasw.application.ui.device.egg.InstallEggPanel;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

/**
 * Action which opens the install egg panel.
 *
 */

public class InstallEggAction extends TelranixAction {
  private final Project m_Project;

  /**
   * Creates a new {@link InstallEggAction}.
   *
   * @param project the project
   */
  public InstallEggAction(Project project) {
    m_Project = project;

    updateLanguage();
  }

@Override
public void updateLanguage() {
    setName(ResourceTool.getResource("InstallEggPanel.Title"));

 }

  @Override
  public void run() {
    MainFrame mf = m_Project.getMainFrame();
    InstallEggPanel iep = new InstallEggPanel(m_Project);
    // Non-modal, so run returns at once and the main window stays usable while the panel is open.
    new TelranixDialog(mf, false, iep).setVisible(true);
  }
}
