package de.telranix.pasw.scheduling.ui.projectconfiguration;

import de.telranix.pasw.configurationitems.spi.IScheduleConfigInfo;
import de.telranix.pasw.scheduling.ui.tools.ResourceTool;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.securityproject.permissions.ProjectPropertiesSchedulingDeviceSyncPermission;
import de.telranix.pasw.securityproject.permissions.ProjectPropertiesSchedulingDeviceTimeSyncPermission;
import de.telranix.pasw.securityproject.permissions.ProjectPropertiesSchedulingSchedulesPermission;

import javax.swing.JComponent;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.LookupProvider;
import org.netbeans.spi.project.ui.support.ProjectCustomizer;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Provider class for the scheduling relevant project configuration entries.
 */
public final class ProjectCustomizerTab implements ProjectCustomizer.CompositeCategoryProvider, LookupProvider {

    /**
     * These strings are also the category names. createComponent dispatches on the category's
     * name, so a category must be created with the matching constant.
     */
    private static final String SCHEDULESCONFIGTAB  = "SCHEDULESCCONFIG";
    private static final String AUTOSYNCCONFIGTAB   = "AUTOSYNCCONFIG";
    private static final String TIMESYNCCONFIGTAB   = "TIMESYNCCONFIG";
    
    private final String m_Name;
    
    /**
     * Each instance serves exactly one tab, fixed by the factory method that created it.
     */
    private ProjectCustomizerTab(String name){
        m_Name = name;
    }

    public static ProjectCustomizerTab createSchedulesTab() {
        return new ProjectCustomizerTab(SCHEDULESCONFIGTAB);
    }
    
    public static ProjectCustomizerTab createAutoSyncTab() {
        return new ProjectCustomizerTab(AUTOSYNCCONFIGTAB);
    }
    
    public static ProjectCustomizerTab createTimeSyncTab() {
        return new ProjectCustomizerTab(TIMESYNCCONFIGTAB);
    }
    
    /**
     * The default lookup must provide an IScheduleConfigInfo.Factory, otherwise this throws
     * NullPointerException.
     */
    private static boolean isTimeManagementActive() {
        IScheduleConfigInfo.Factory schedCfgInfoFac = Lookup.getDefault()
                .lookup(IScheduleConfigInfo.Factory.class);
        return schedCfgInfoFac.isTimeManagementActive();
    }
    
    /**
     * Creates the project customizer category, if the corresponding permission for {@link #m_Name}
     * can be granted.
     * @param lkp the lookup
     * @return the requested project customizer category, or {@code null}
     */
    @Override
    public ProjectCustomizer.Category createCategory(Lookup lkp) {
        ProjectCustomizer.Category toReturn;
        // Each branch matches only its own name, so one instance yields at most one category. The
        // schedules tab is hidden while time management is active, even with permission.
        if (isScheduleConfigAndIsPermitted(m_Name, lkp) && !isTimeManagementActive()) {
            toReturn = ProjectCustomizer.Category.create(SCHEDULESCONFIGTAB,
                                                         ResourceTool.getResource("Category_Scheduling.Schedules.Caption"),
                                                         null);
        } else if (isAutoSyncAndIsPermitted(m_Name, lkp)) {
            toReturn = ProjectCustomizer.Category.create(AUTOSYNCCONFIGTAB,
                                                          ResourceTool.getResource("Category_Scheduling.AutoSync.Caption"),
                                                          null);
        } else if (isTimeSyncAndIsPermitted(m_Name, lkp)) {
            toReturn = ProjectCustomizer.Category.create(TIMESYNCCONFIGTAB,
                                                          ResourceTool.getResource("Category_Scheduling.TimeSync.Caption"),
                                                          null);
        } else {
            // Null means no category is shown for this tab, either because the permission is
            // missing or because the schedules tab is suppressed.
            toReturn = null;
        }
        return toReturn;
    }

    /**
     * Creates the corresponding project properties scheduling components.
     * @param ctgr the invoked project customizer category
     * @param lkp the lookup
     * @return the projekt properties schedluing component. Either {@link ScheduleConfigPanel}, 
     * {@link AutoSyncConfigPanel} or {@link TimeSyncConfigPanel}. Or {@code null}, if the 
     * Permission is not granted.
     */
    @Override
    public JComponent createComponent(ProjectCustomizer.Category ctgr, Lookup lkp) {
        // Dispatches on the category name, not on m_Name. The permission and time-management
        // checks are repeated, so if either changed since createCategory, the result is null.
        String name = ctgr.getName();
        JComponent result;
        if (isScheduleConfigAndIsPermitted(name, lkp) && !isTimeManagementActive()) {
            ScheduleConfigPanel panel = new ScheduleConfigPanel();
            // The schedules panel registers no store listener with the category, unlike the other
            // two panels.
            panel.setProject(lkp.lookup(Project.class));
            result = panel;
        }
        else if (isAutoSyncAndIsPermitted(name, lkp)) {
            AutoSyncConfigPanel panel = new AutoSyncConfigPanel();
            panel.setProject(lkp.lookup(Project.class), ctgr);
            result = panel;
        }
        else if (isTimeSyncAndIsPermitted(name, lkp)) {
            TimeSyncConfigPanel panel = new TimeSyncConfigPanel();
            panel.setProject(lkp.lookup(Project.class), ctgr);
            result = panel;
        }
        else {
            result = null;
        }
        return result;
    }

    /**
     * Checks, if the given name is for the time synchronization config and if the given lookup
     * grants the permission {@link ProjectPropertiesSchedulingDeviceTimeSyncPermission#UPDATE}. 
     * @param name the requested customizer panel name
     * @param lkp the lookup
     * @return true, if the time configutration can be invoked, otherwise false.
     */
    private boolean isTimeSyncAndIsPermitted(String name, Lookup lkp) {
        return TIMESYNCCONFIGTAB.equals(name) && 
                isPermitted(lkp, ProjectPropertiesSchedulingDeviceTimeSyncPermission.UPDATE);
    }

    /**
     * Checks, if the given name is for the Project properties scheduling device sync package and if 
     * the given lookup grants the permission {@link ProjectPropertiesSchedulingDeviceSyncPermission#UPDATE}. 
     * @param name the requested customizer panel name
     * @param lkp the lookup
     * @return true, if the auto sync configutration can be invoked, otherwise false.
     */
    private boolean isAutoSyncAndIsPermitted(String name, Lookup lkp) {
        return AUTOSYNCCONFIGTAB.equals(name) && isPermitted(lkp, 
                ProjectPropertiesSchedulingDeviceSyncPermission.UPDATE);
    }

    /**
     * Checks, if the given name is for the Project properties scheduling schedule package and if 
     * the given lookup grants the permission {@link ProjectPropertiesSchedulingSchedulesPermission#UPDATE}. 
     * @param name the requested customizer panel name
     * @param lkp the lookup
     * @return true, if the schedule configutration can be invoked, otherwise false.
     */
    private boolean isScheduleConfigAndIsPermitted(String name, Lookup lkp) {
        return SCHEDULESCONFIGTAB.equals(name) && isPermitted(lkp, 
                    ProjectPropertiesSchedulingSchedulesPermission.UPDATE);
    }
       
    /**
     * Creates an {@link Lookups#fixed empty lookup} for the additional LookupProvider
     * functionality.
     * @param baseContext the base context
     * @return {@link Lookups#fixed empty lookup}
     */
    @Override
    public Lookup createAdditionalLookup(Lookup baseContext) {
        // Contributes no objects to the project lookup.
        return Lookups.fixed();
    }    

    /**
     * Checks the given perdission within the given lookup.
     * @param lkp the lookup
     * @param perm the permission to check
     * @return true, if the given permission is granted, otherwise false.
     */
    private boolean isPermitted(Lookup lkp, IProjectPermissionDescriptor perm) {
        // Requires a Project in lkp. The permission is checked against that project's subject each
        // time, never cached.
        ISubject subject = ProjectSecurity.of(lkp.lookup(Project.class));
        return subject.isPermitted(perm);
    }
}
