/*
 * Supplies the alarm details window for a project. The project service method passes the project
 * and a Callable that creates a DetailWindowGetter to a static helper shared by all projects. The
 * getter builds one AlarmDetailsTopComponent on its first getDetailWindow call and returns that
 * same window on every later call.
 */
package de.telranix.pasw.project.alarm.ui;

import de.telranix.pasw.project.alarm.ui.views.AlarmDetailsTopComponent;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.concurrent.Callable;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectServiceProvider;

public interface IAlarmDetailsTcFactory {

  public static class DetailWindowGetter implements IAlarmDetailsTcFactory {

    private static final One2OneInstanceHelper<Project, IAlarmDetailsTcFactory> HELPER
      = new One2OneInstanceHelper<Project, IAlarmDetailsTcFactory>();

    /**
     * Registered as a project service for the named project type; the Callable is only a factory
     * handed to HELPER, which decides whether it runs.
     */
    @ProjectServiceProvider(service = IAlarmDetailsTcFactory.class, projectType = "de-telranix-pasw-project-GridVisProject")
    public static IAlarmDetailsTcFactory oneInstancePerProject(final Project project) {
      return HELPER.get(project, new Callable<IAlarmDetailsTcFactory>() {
        @Override
        public IAlarmDetailsTcFactory call() throws Exception {
          return new DetailWindowGetter(project);
        }
      });
    }

    /**
     * Stays null until the first getDetailWindow call and is never reset afterwards.
     */
    private AlarmDetailsTopComponent m_AlarmWindow = null;

    private final Project m_Project;

    private DetailWindowGetter(final Project project) {
      m_Project = project;
    }

    @Override
    public synchronized AlarmDetailsTopComponent getDetailWindow() {
      if (m_AlarmWindow == null) {
        m_AlarmWindow = new AlarmDetailsTopComponent(m_Project);
      }
      return m_AlarmWindow;
    }

  }


  AlarmDetailsTopComponent getDetailWindow();

}
