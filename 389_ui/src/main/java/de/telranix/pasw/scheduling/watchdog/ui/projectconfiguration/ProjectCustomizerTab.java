/*
 * Supplies the watchdog settings page of the project properties dialog, but only to a user whose
 * project security subject holds the watchdog update permission. createCategory and
 * createComponent each repeat this check, so without the permission both return null and the page
 * is not shown. The component is a WatchdogConfigPanel bound to the project and category, which it
 * stores on OK or Apply.
 */
package de.telranix.pasw.scheduling.watchdog.ui.projectconfiguration;

import de.telranix.pasw.scheduling.watchdog.ui.tools.ResourceTool;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.securityproject.permissions.ProjectPropertiesSchedulingWatchdogPermission;

import javax.swing.JComponent;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.LookupProvider;
import org.netbeans.spi.project.ui.support.ProjectCustomizer;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Projekteinstellungen Customizer 
 */
public class ProjectCustomizerTab implements ProjectCustomizer.CompositeCategoryProvider, LookupProvider {

    private static final String WATCHDOGCONFIGTAB = "WATCHDOGCONFIG";
    
    @Override
    public ProjectCustomizer.Category createCategory(Lookup lkp) {
        ProjectCustomizer.Category ret = null;
        if(isPermitted(lkp)) {
            // The category has no icon and no subcategories, and its caption comes from the
            // scheduling watchdog resource key.
            ret = ProjectCustomizer.Category.create(WATCHDOGCONFIGTAB, ResourceTool.getResource("Category_Scheduling.Watchdog.Caption"), null, new ProjectCustomizer.Category[0]);
        }
        return ret;
    }
    
    @Override
    public JComponent createComponent(ProjectCustomizer.Category ctgr, Lookup lkp) {
        JComponent ret = null;
        if(isPermitted(lkp)) {
            WatchdogConfigPanel panel = new WatchdogConfigPanel();
            panel.setProject(lkp.lookup(Project.class), ctgr);
            ret = panel;
        }
        return ret;
    }

    @Override
    public Lookup createAdditionalLookup(Lookup baseContext) {
        // Adds no services to the project lookup.
        return Lookups.fixed();
    }

    private boolean isPermitted(Lookup lkp) {
        // The permission is checked against the project found in the lookup the dialog passes in.
        ISubject subject = ProjectSecurity.of(lkp.lookup(Project.class));
        return subject.isPermitted(ProjectPropertiesSchedulingWatchdogPermission.UPDATE);
    }
}
