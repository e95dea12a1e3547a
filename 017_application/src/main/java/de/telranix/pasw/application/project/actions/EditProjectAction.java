/*
 * Menu action that lets the user pick a saved project from a list and opens the project
 * configuration dialog for it through ProjectTool.editProject. It refuses, with an info message
 * naming the project, when that project is loaded.
 */
package de.telranix.pasw.application.project.actions;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.project.ProjectTool;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.project.ProjectListPanel;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.io.IOException;

import javax.swing.JOptionPane;

public class EditProjectAction extends TelranixAction {

  public EditProjectAction() {
    updateLanguage();
  }

  @Override
  public void updateLanguage() {
    putValue(NAME, ResourceTool.getResource("EditProjectAction.Title") + "...");
  }

  @Override
  public void run() {
    ProjectListPanel projectListPanel = new ProjectListPanel();
    TelranixDialog telranixDialog = new TelranixDialog(null, true, projectListPanel);
    telranixDialog.setTitle(ResourceTool.getResource("EditProjectAction.Title"));
    telranixDialog.setVisible(true);
    // Calling equals on Ok means a null exit state yields false instead of throwing.
    if (TelranixDialog.ExitState.Ok.equals(telranixDialog.getExitState())) {
      String selectedProject = projectListPanel.getSelectedProject();
      boolean projectAllowedToEdit = true;
      // Matching is by name against the live registry of loaded projects.
      for (Project project : ProjectTool.getLoadedProjects()) {
        if (selectedProject.equals(project.getName())) {
          String title = ResourceTool.getResource("PASW.Info");
          JOptionPane.showMessageDialog(null, String.format(ResourceTool
              .getResource("EditProjectAction.CloseProject"), selectedProject),
              title, JOptionPane.INFORMATION_MESSAGE);
          projectAllowedToEdit = false;
        }
      }

      //Edit the project only when it is not loaded
      if (projectAllowedToEdit) {
        try {
          // The returned project is not needed here because editProject saves the changes itself.
          ProjectTool.editProject(selectedProject);
        } catch (IOException ex) {
          // Only an IOException from saving is caught. The text shown is the localized prefix, a
          // space, then the exception's message.
          String title = ResourceTool.getResource("PASW.Error");
          StringBuilder builder = new StringBuilder();
          builder.append(ResourceTool.getResource("EditProjectAction.ErrorEditProject"));
          builder.append(' ');
          builder.append(ex.getLocalizedMessage());
          JOptionPane.showMessageDialog(null, builder.toString(),
              title, JOptionPane.INFORMATION_MESSAGE);
        }
      }
    }
  }
}
