/*
 * Contract that pairs creating a window for a Project with a check on a given TopComponent.
 */
package de.telranix.pasw.project.alarm.ui;

import org.netbeans.api.project.Project;
import org.openide.windows.TopComponent;

public interface TopCompProjectFactory {
  public TopComponent forProject(final Project project);

  public boolean isYourSelf(final TopComponent window);
}
