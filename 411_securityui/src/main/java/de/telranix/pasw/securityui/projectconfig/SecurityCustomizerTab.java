/*
 * Offers a project customizer category and its panel for configuring project security, only when
 * the current subject for the project holds the UPDATE project-properties permission.
 * createPasswordTab is the only caller of the private constructor, so the stored name is always
 * "SECURITYCONFIG". createCategory and createComponent each check the name and the permission
 * again, and return null when either check fails.
 */
package de.telranix.pasw.securityui.projectconfig;

import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.securityproject.permissions.ProjectPropertiesAccessPermission;

import javax.swing.JComponent;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.LookupProvider;
import org.netbeans.spi.project.ui.support.ProjectCustomizer;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * A security mechanism will register a tab. If this security is selected, 
 * this tab (modules) can be used to configure the security.
 * 
 */
public final class SecurityCustomizerTab implements ProjectCustomizer.CompositeCategoryProvider, LookupProvider {
    private final static String SECURITYCONFIGTAB = "SECURITYCONFIG";
    private final String m_Name;

    private SecurityCustomizerTab(String name) {
        m_Name = name;
    }

    public static SecurityCustomizerTab createPasswordTab() {
        return new SecurityCustomizerTab(SECURITYCONFIGTAB);
    }

    @Override
    public ProjectCustomizer.Category createCategory(Lookup lkp) {
        ProjectCustomizer.Category toReturn = null;
        if (SECURITYCONFIGTAB.equals(m_Name)) {
            if (isPermitted(lkp))
                toReturn = ProjectCustomizer.Category.create(SECURITYCONFIGTAB, Bundle.Category_Password_Caption(),
                                                             null);
        }

        return toReturn;
    }

    @Override
    public JComponent createComponent(ProjectCustomizer.Category ctgr, Lookup lkp) {
        // Matches the category by name, so categories from other providers give null; the
        // permission is checked again here instead of relying on createCategory.
        String name = ctgr.getName();
        JComponent result = null;
        if (SECURITYCONFIGTAB.equals(name)) {
            if (isPermitted(lkp)) {
                // The panel receives the project found in the lookup together with the category.
                SecurityMethodSelectionPanel panel = new SecurityMethodSelectionPanel();
                panel.setProject(lkp.lookup(Project.class), ctgr);
                result = panel;
            }
        }
        return result;
    }

    @Override
    public Lookup createAdditionalLookup(Lookup baseContext) {
        // Contributes an empty lookup to the project.
        return Lookups.fixed();
    }

    private boolean isPermitted(Lookup lkp) {
        // Resolves the security subject for the project in the lookup on every call, so permission
        // changes show up the next time the customizer asks.
        final de.telranix.pasw.security.spi.ISubject subject =
                               ProjectSecurity.of(lkp.lookup(Project.class));

        return subject.isPermitted(ProjectPropertiesAccessPermission.UPDATE);
    }
}
