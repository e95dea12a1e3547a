/*
 * Adds an alarm notification page to a project's customizer dialog, shown only to subjects allowed
 * to update project properties. createCategory and createComponent each repeat the name check and
 * the permission check. Either returns null when the name differs or the project's subject lacks
 * ProjectPropertiesAccessPermission.UPDATE, and the panel receives the project and the category.
 */
package de.telranix.pasw.alarm.ui.notification;

import de.telranix.pasw.alarm.ui.notification.panels.AlarmNotificationPanel;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.securityproject.permissions.ProjectPropertiesAccessPermission;

import javax.swing.JComponent;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.LookupProvider;
import org.netbeans.spi.project.ui.support.ProjectCustomizer;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class AlarmNotificationTab implements ProjectCustomizer.CompositeCategoryProvider, LookupProvider {

  private static final String UNIQUE_NAME = "ALARM_NOTIFICATION_CONFIG";
  private final String m_Name;

  private AlarmNotificationTab(String name) {
    super();
    m_Name = name;
  }

  public static AlarmNotificationTab createPasswordTab() {
    return new AlarmNotificationTab(UNIQUE_NAME);
  }

  @Override
  public ProjectCustomizer.Category createCategory(Lookup lkp) {
    ProjectCustomizer.Category toReturn = null;
    // m_Name is always UNIQUE_NAME when built through createPasswordTab, so in practice the
    // permission decides.
    if (UNIQUE_NAME.equals(m_Name) && isPermitted(lkp)) {
      toReturn = ProjectCustomizer.Category.create(UNIQUE_NAME, Bundle.CategoryAlarm_Caption(), null);
    }
    return toReturn;
  }

  @Override
  public JComponent createComponent(ProjectCustomizer.Category ctgr, Lookup lkp) {
    String name = ctgr.getName();
    JComponent result = null;
    if (UNIQUE_NAME.equals(name) && isPermitted(lkp)) {
      AlarmNotificationPanel panel = new AlarmNotificationPanel(lkp.lookup(Project.class), ctgr);
      result = panel;
    }
    return result;
  }

  @Override
  public Lookup createAdditionalLookup(Lookup baseContext) {
    // Adds nothing to the project lookup, because the LookupProvider role contributes an empty
    // lookup.
    return Lookups.fixed();
  }

  private boolean isPermitted(Lookup lkp) {
    ISubject subject = ProjectSecurity.of(lkp.lookup(Project.class));
    return subject.isPermitted(ProjectPropertiesAccessPermission.UPDATE);
  }

}
