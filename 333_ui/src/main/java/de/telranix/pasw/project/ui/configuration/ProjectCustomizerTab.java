package de.telranix.pasw.project.ui.configuration;

import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.securityproject.permissions.ProjectPropertiesStartupPermission;

import javax.swing.JComponent;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.LookupProvider;
import org.netbeans.spi.project.ui.support.ProjectCustomizer;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Eigener Tab für den Ordner in der Dialogbox welche über Properties
 * anzuzeigen ist
 * 
 */
public final class ProjectCustomizerTab implements ProjectCustomizer.CompositeCategoryProvider, LookupProvider
{
	// eindeutiger Name für diesen Eintrag
	private static final String STARTUPCONFIGTAB = "STARTUPCONFIG";

	private final String m_Name;

	private ProjectCustomizerTab(final String name)
	{
		m_Name = name;
	}

	public static ProjectCustomizerTab createStartupTab()
	{
		return new ProjectCustomizerTab(STARTUPCONFIGTAB);
	}

	/**
	 * Erstellt einen Category Eintrag in Project Properties
	 * 
	 * @param lkp
	 * @return die Category oder null, wenn nicht erlaubt
	 * 
	 */
	@Override
	public ProjectCustomizer.Category createCategory(Lookup lkp)
	{
		ProjectCustomizer.Category toReturn = null;
		// Returning null when not permitted means the tab is not shown at all.
		if (STARTUPCONFIGTAB.equals(m_Name) && isPermitted(lkp))
		{
			// The category name must match STARTUPCONFIGTAB, because createComponent uses it to
			// recognise the category.
			toReturn = ProjectCustomizer.Category.create(STARTUPCONFIGTAB,
					ResourceTool.getResource("StartupOptionsConfigPanel.CategoryCaption"),
					null);
		}

		return toReturn;
	}

	/**
	 * Erstellt eine Komponente für die Category
	 * 
	 * @param ctgr
	 * @param lkp
	 * @return component
	 */
	@Override
	public JComponent createComponent(ProjectCustomizer.Category ctgr, Lookup lkp)
	{
		final String name = ctgr.getName();
		JComponent result = null;
		// The permission is checked again, so no panel is created without update rights.
		if (STARTUPCONFIGTAB.equals(name) && isPermitted(lkp))
		{
			StartupOptionsConfigPanel panel = new StartupOptionsConfigPanel();
			panel.setProject(lkp.lookup(Project.class), ctgr);
			result = panel;
		}
		return result;
	}

	/**
	 * Returns an empty lookup
	 * 
	 * @param baseContext
	 * @return Lookup
	 */
	@Override
	public Lookup createAdditionalLookup(Lookup baseContext)
	{
		// This provider adds nothing to the project lookup.
		return Lookups.fixed();
	}

	/**
	 * @param lkp The lookup
	 * @return Whether the project of the given lookup may update the startup properties
	 */
	private boolean isPermitted(Lookup lkp)
	{
		// The permission is taken from the security subject of the project in the given lookup.
		final ISubject subject = ProjectSecurity.of(lkp.lookup(Project.class));
		return subject.isPermitted(ProjectPropertiesStartupPermission.UPDATE);
	}

}
