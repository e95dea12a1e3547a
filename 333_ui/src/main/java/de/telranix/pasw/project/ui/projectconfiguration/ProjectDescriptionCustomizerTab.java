package de.telranix.pasw.project.ui.projectconfiguration;

import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.securityproject.permissions.ProjectPropertiesDescriptionPermission;

import javax.swing.JComponent;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.LookupProvider;
import org.netbeans.spi.project.ui.support.ProjectCustomizer;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * A simple description of the project
 */
public final class ProjectDescriptionCustomizerTab
        implements ProjectCustomizer.CompositeCategoryProvider, LookupProvider
{

    /**
     * Category name. It is matched against both this provider's own name and the category passed
     * to createComponent.
     */
    private static final String DESCRIPTIONCONFIGTAB = "DESCRIPTIONCONFIG";

    private final String m_Name;

    private ProjectDescriptionCustomizerTab(String name)
    {
        m_Name = name;
    }

    /**
     * Creates the tab for the project description.
     *
     * @return the tab to edit the project description.
     */
    public static ProjectDescriptionCustomizerTab createPasswordTab()
    {
        // Builds the provider for the description category. createCategory and createComponent
        // respond only to this name.
        return new ProjectDescriptionCustomizerTab(DESCRIPTIONCONFIGTAB);
    }

    /*------------------------ interface CompositeCategoryProvider ------------*/
    public ProjectCustomizer.Category createCategory(Lookup lkp)
    {
        // Null hides the tab. That happens when the name does not match or when the subject lacks
        // the UPDATE permission for the project description.
        ProjectCustomizer.Category toReturn = null;
        if (DESCRIPTIONCONFIGTAB.equals(m_Name))
        {
            if (isPermitted(lkp))
            {
                // The caption comes from ResourceTool, not from this package's Bundle.
                toReturn = ProjectCustomizer.Category.create(DESCRIPTIONCONFIGTAB,
                        ResourceTool.getResource("Category_PrjDescription.Caption"), null);
            }
        }
        return toReturn;
    }

    /**
     * Creates a panel for the given category.
     *
     * @param ctgr the category to create the panel.
     * @param lkp the lookup of the opened project.
     * @return return a <code>JComponent</code> the contain the panel for the
     * given category.
     */
    public JComponent createComponent(ProjectCustomizer.Category ctgr, Lookup lkp)
    {
        String name = ctgr.getName();
        JComponent result = null;
        // The permission is checked again before the panel is built.
        if (DESCRIPTIONCONFIGTAB.equals(name))
        {
            if (isPermitted(lkp))
            {
                DescriptionConfigPanel panel = new DescriptionConfigPanel();
                // A null project leaves the text area empty and sets no store listener, so nothing
                // is saved.
                panel.setProject(lkp.lookup(Project.class), ctgr);
                result = panel;
            }
        }
        return result;
    }
    /*------------------------ interface LookupProvider -----------------------------*/

    public Lookup createAdditionalLookup(Lookup baseContext)
    {
        // Contributes nothing to the project lookup.
        return Lookups.fixed();
    }

    /*---------------------------------- Private methods ----------------------*/
    /**
     * Checks if the subject is permitted to update the project description
     * @param lkp the lookup
     * @return true if permitted.
     */
    private boolean isPermitted(Lookup lkp)
    {
        // The permission is resolved for the project found in the given lookup.
        ISubject subject = ProjectSecurity.of(lkp.lookup(Project.class));
        return subject.isPermitted(ProjectPropertiesDescriptionPermission.UPDATE);
    }
}
