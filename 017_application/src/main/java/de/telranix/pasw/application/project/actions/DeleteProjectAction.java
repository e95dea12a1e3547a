/*
 * Menu action that lets the user pick a saved project from a list and deletes its project file,
 * but only when that project is not loaded. For a loaded project it shows an info message naming
 * it instead.
 */
package de.telranix.pasw.application.project.actions;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.project.ProjectTool;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.project.ProjectListPanel;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

import javax.swing.JOptionPane;

public class DeleteProjectAction extends TelranixAction {

  public DeleteProjectAction() {
    updateLanguage();
  }

  @Override
  public void updateLanguage() {
    // The trailing ellipsis marks that the action opens a dialog before doing anything.
    putValue(NAME, ResourceTool.getResource("DeleteProjectAction.Title") + "...");
  }

  @Override
  public void run() {
    ProjectListPanel projectListPanel = new ProjectListPanel();
    TelranixDialog telranixDialog = new TelranixDialog(null, true, projectListPanel);
    telranixDialog.setTitle(ResourceTool.getResource("DeleteProjectAction.Title"));
    telranixDialog.setVisible(true);
    // Calling equals on Ok means a null exit state yields false instead of throwing.
    if (TelranixDialog.ExitState.Ok.equals(telranixDialog.getExitState())) {
      String selectedProject = projectListPanel.getSelectedProject();
      boolean deleteProject = true;
      // Compares the selected name against the live registry of loaded projects.
      for (Project project : ProjectTool.getLoadedProjects()) {
        if (selectedProject.equals(project.getName())) {
          String title = ResourceTool.getResource("PASW.Info");
          JOptionPane.showMessageDialog(null, String.format(
              ResourceTool.getResource("DeleteProjectAction.CloseProject"), selectedProject),
              title, JOptionPane.INFORMATION_MESSAGE);
          deleteProject = false;
        }
      }

      if (deleteProject) {
        ProjectTool.deleteProject(selectedProject);
      }
    }
  }
}
