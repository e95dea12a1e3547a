package de.telranix.pasw.project.ui.projectconfiguration;

import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.securityproject.permissions.ProjectPropertiesDeviceSyncPermission;

import javax.swing.JComponent;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.LookupProvider;
import org.netbeans.spi.project.ui.support.ProjectCustomizer;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Provides the customizer tab for the configuration of the device synchronization.
 */
public class DeviceSyncCustomizerTab
        implements ProjectCustomizer.CompositeCategoryProvider, LookupProvider
{

    /*-------------------------------------- Constants  -----------------------*/
    /**
     * The internal name of device sync configuration
     */
    private static final String DEVICESYNCCONFIGTAB = "DEVICESYNCCONFIG";
    /*---------------------------------- Member-Variables  --------------------*/
    private final String m_Name;
    /*---------------------------------- Constructors  ------------------------*/

    private DeviceSyncCustomizerTab(String name)
    {
        m_Name = name;
    }

    /**
     * Creates the tab for the device synchronize configuration
     *
     * @return the tab to active device synch
     */
    public static DeviceSyncCustomizerTab createDeviceSyncTab()
    {
        // Factory for the only category name this provider answers to. createCategory and
        // createComponent return null for any other name.
        return new DeviceSyncCustomizerTab(DEVICESYNCCONFIGTAB);
    }

    /*------------------------ interface CompositeCategoryProvider ------------*/

    public ProjectCustomizer.Category createCategory(Lookup lkp)
    {
        // Null hides the tab. That happens when the name does not match or when the project's
        // subject lacks the UPDATE permission for device sync properties.
        ProjectCustomizer.Category toReturn = null;
        if (DEVICESYNCCONFIGTAB.equals(m_Name))
        {
            if (isPermitted(lkp))
            {
                toReturn = ProjectCustomizer.Category.create(DEVICESYNCCONFIGTAB,
                        Bundle.Category_DeviceSync_Caption(), null);
            }
        }
        return toReturn;
    }

    /**
     * Creates a panel for the given category.
     *
     * @param ctgr the category to create the panel.
     * @param lkp  the lookup of the opened project.
     * @return return a <code>JComponent</code> the contain the panel for the
     * given category.
     */
    public JComponent createComponent(ProjectCustomizer.Category ctgr, Lookup lkp)
    {
        String name = ctgr.getName();
        JComponent result = null;
        // The permission is checked again when the component is built. A panel exists only for the
        // matching category and a permitted subject.
        if (DEVICESYNCCONFIGTAB.equals(name))
        {
            if (isPermitted(lkp))
            {
                DeviceSyncConfigPanel panel = new DeviceSyncConfigPanel();
                // The project is null if the lookup holds none. The panel then loads nothing, and
                // its store listener saves nothing.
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
     * Checks if the subject is permitted to update the device sync configuration
     *
     * @param lkp the lookup
     * @return true if permitted.
     */
    private boolean isPermitted(Lookup lkp)
    {
        // The permission is resolved for the project found in the given lookup.
        ISubject subject = ProjectSecurity.of(lkp.lookup(Project.class));
        return subject.isPermitted(ProjectPropertiesDeviceSyncPermission.UPDATE);
    }
}
