/*
 * Adds an online-recording category and its configuration panel to the project properties dialog,
 * but only for users whose project security subject holds the UPDATE permission for online
 * recording properties. createCategory and createComponent both run the same check through
 * isPermitted, using the Project found in the Lookup they are given, and return null when it
 * fails. As a LookupProvider it adds an empty lookup. Instances come only from the static factory,
 * because the constructor is private.
 */
package de.telranix.pasw.scheduling.onlinerecording.ui.projectconfiguration;

import de.telranix.pasw.scheduling.onlinerecording.ui.tools.ResourceTool;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.securityproject.permissions.ProjectPropertiesSchedulingOnlineRecordingPermission;

import javax.swing.JComponent;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.LookupProvider;
import org.netbeans.spi.project.ui.support.ProjectCustomizer;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public final class ProjectCustomizerTab implements ProjectCustomizer.CompositeCategoryProvider, LookupProvider {
   
    private static final String ONLRECCONFIGTAB = "ONLINERECCONFIG";

    private ProjectCustomizerTab() {
    }

    public static ProjectCustomizerTab createOnlineRecordingTab() {
        return new ProjectCustomizerTab();
    }

    @Override
    public ProjectCustomizer.Category createCategory(Lookup lkp) {
        
        ProjectCustomizer.Category toReturn = null;
        // The check runs on every call rather than once, so the category only appears when the
        // current subject is permitted at that moment.
        if(isPermitted(lkp)) {
            //permitted only if user has permission
            toReturn = ProjectCustomizer.Category.create(
            ONLRECCONFIGTAB,
            ResourceTool.getResource("Category_Scheduling.OnlineRecording.Caption"),
            null);
        }
        return toReturn;
    }

    @Override
    public JComponent createComponent(ProjectCustomizer.Category ctgr, Lookup lkp) {
        JComponent ret = null;
        if(isPermitted(lkp)) {
            //permitted only if user has permission
            OnlineRecConfigPanel panel = new OnlineRecConfigPanel();
            // The panel gets both the project from the lookup and the category it is shown under.
            panel.setProject(lkp.lookup(Project.class), ctgr);
            ret = panel;
        }
        return ret;
    }

    @Override
    public Lookup createAdditionalLookup(Lookup baseContext) {
        // Lookups.fixed() with no arguments gives an empty lookup, so this provider adds nothing
        // to the project's lookup.
        return Lookups.fixed();
    }
    
   
    private boolean isPermitted(Lookup lkp) {
        // The subject is looked up for each call, so a change in permissions applies the next time
        // a category or component is created.
        final ISubject subject = ProjectSecurity.of(lkp.lookup(Project.class));
        return subject.isPermitted(ProjectPropertiesSchedulingOnlineRecordingPermission.UPDATE);
    }
}
