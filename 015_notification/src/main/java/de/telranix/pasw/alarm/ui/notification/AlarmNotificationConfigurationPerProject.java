/*
 * Ties the alarm notification settings to one project and keeps them in that project's properties.
 * Instances come from oneInstancePerProject, which hands HELPER a factory that builds the
 * configuration and loads it at once. Both load and save use the PropertiesConfigurationIO made in
 * the constructor.
 */
package de.telranix.pasw.alarm.ui.notification;

import de.telranix.pasw.alarm.api.configuration.IAlarmNotificationConfigurationPerProject;
import de.telranix.pasw.configuration.io.PropertiesConfigurationIO;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.tools.One2OneInstanceHelper;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.util.concurrent.Callable;

import org.netbeans.api.project.Project;

public class AlarmNotificationConfigurationPerProject extends AlarmNotificationConfiguration implements IAlarmNotificationConfigurationPerProject {

  private static final One2OneInstanceHelper<Project, AlarmNotificationConfigurationPerProject> HELPER
          = new One2OneInstanceHelper<Project, AlarmNotificationConfigurationPerProject>();

  private final PropertiesConfigurationIO m_PropertiesConfigurationIO;

  public AlarmNotificationConfigurationPerProject(Project project) {
    super();
    // The project's lookup must hold a PropertiesWrapper; without one, getProperties below throws
    // a NullPointerException.
    PropertiesWrapper wrapper = project.getLookup().lookup(PropertiesWrapper.class);
    m_PropertiesConfigurationIO = new PropertiesConfigurationIO(wrapper.getProperties());
  }

  public static AlarmNotificationConfigurationPerProject oneInstancePerProject(final Project project) {
    return HELPER.get(project, new Callable<AlarmNotificationConfigurationPerProject>() {
      @Override
      public AlarmNotificationConfigurationPerProject call() throws Exception {
        AlarmNotificationConfigurationPerProject instance = new AlarmNotificationConfigurationPerProject(project);
        instance.load();
        return instance;
      }
    });
  }

  @Override
  public void load() {
    load(m_PropertiesConfigurationIO);
  }

  @Override
  public void load(IConfigLoader loader) {
    super.load(loader);
    // Every load, from any loader, ends by writing the current values back to the project's
    // properties.
    save();
  }

  @Override
  public void save() {
    save(m_PropertiesConfigurationIO);
  }

}
