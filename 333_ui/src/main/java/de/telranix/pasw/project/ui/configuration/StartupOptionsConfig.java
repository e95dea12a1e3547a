package de.telranix.pasw.project.ui.configuration;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.project.GridVisProject;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.tools.One2OneInstanceHelper;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.io.IOException;

import org.apache.commons.configuration.Configuration;
import org.netbeans.api.project.Project;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * Class for managing startup options config.
 * 
 */
public class StartupOptionsConfig
{
	/** Configuration value to check if connectiontest should be performed. */
	private static final String ID_STARTUPCONNTESTENBLD = "StartupConnTest.Enabled";
	/** Configuration value to check if Owner of device should be checked. */
	private static final String ID_STARTUPDEVOWNERCHKENBLD = "StartupDevOwnerCheck.Enabled";

	/**
	 * Helper class to manage that only one instance exists for current running
	 * project.
	 */
	private static final One2OneInstanceHelper<Project, StartupOptionsConfig> HELPER = new One2OneInstanceHelper<>();

	/** Holds information if user want's to execute Startup connection test. */
	private boolean m_ConntestEnbld = false;
	/** Holds information if user want's to execute devOwner Check by startup. */
	private boolean m_DevOwnerChkEnbld = false;
	/** Holds information if atleast one parameter has changed. */
	private boolean m_ConfigChanged = false;
	/** The used/current project. */
	private final Project m_Project;

	/**
	 * Internal constructor.
	 * 
	 * @param project
	 */
	private StartupOptionsConfig(final Project project)
	{
		m_Project = project;
	}

	/**
	 * Static access to only one instance of object per project.
	 * 
	 * @param project
	 * @return
	 */
	@ProjectServiceProvider(service = {StartupOptionsConfig.class}, projectType = "de-telranix-pasw-project-GridVisProject")
	public static StartupOptionsConfig oneInstancePerProject(Project project)
	{
		// Instances are kept by HELPER, keyed by project.
		return HELPER.get(project, () -> new StartupOptionsConfig(project));
	}

	/**
	 * Returns if connection test should be performed by startup.
	 * 
	 * @return
	 */
	public boolean isConntestEnabled()
	{
		return m_ConntestEnbld;
	}

	/**
	 * Set the execution of connection test by startup.
	 * 
	 * @param enabled
	 */
	public void setConntestEnabled(final boolean enabled)
	{
		if (m_ConntestEnbld != enabled)
		{
			// A change saves at once; saveConfiguration writes both flags.
			m_ConfigChanged = true;
			m_ConntestEnbld = enabled;
			saveConfiguration();
		}
	}

	/**
	 * Returns if owner of device should be checked by startup.
	 * 
	 * @return
	 */
	public boolean isDevOwnerChkEnbld()
	{
		return m_DevOwnerChkEnbld;
	}

	/**
	 * Set the execution of owner check by startup.
	 * 
	 * @param enabled
	 */
	public void setDevOwnerChkEnbld(final boolean enabled)
	{
		// Unlike setConntestEnabled, this only marks the change; a later saveConfiguration call
		// writes it.
		if (m_DevOwnerChkEnbld != enabled)
		{
			m_ConfigChanged = true;
			m_DevOwnerChkEnbld = enabled;
		}
	}

	/** Load configuration from file. */
	private void loadConfiguration()
	{
		Configuration config = getProjectConfiguration();
		if (config != null)
		{
			// Only "true" in any letter case turns a flag on. Any other value, such as "yes",
			// counts as false.
			String confString = config.getString(ID_STARTUPCONNTESTENBLD, "false");
			m_ConntestEnbld = "TRUE".equalsIgnoreCase(confString);

			// The owner check is on by default and the connection test is off, both here and
			// without a configuration.
			confString = config.getString(ID_STARTUPDEVOWNERCHKENBLD, "true");
			m_DevOwnerChkEnbld = "TRUE".equalsIgnoreCase(confString);
		}
		else
		{
			m_ConntestEnbld = false;
			m_DevOwnerChkEnbld = true;
		}
		// Values that were just loaded are not written back until a setter changes them.
		m_ConfigChanged = false;
	}

	/**
	 * Get projectionconfiguration.
	 * 
	 * @return
	 */
	private Configuration getProjectConfiguration()
	{
		GridVisProject project = m_Project.getLookup().lookup(GridVisProject.class);
		Lookup projectLookup = project.getLookup();
		PropertiesWrapper propertiesWrapper = projectLookup.lookup(PropertiesWrapper.class);
		return propertiesWrapper.getProperties();
	}

	/** Save configuration to file. */
	public void saveConfiguration()
	{
		Configuration config = getProjectConfiguration();
		// Nothing is written unless a setter actually changed a value since the last load or save.
		if (config != null && m_ConfigChanged)
		{
			String stateString = m_ConntestEnbld ? "true" : "false";
			config.setProperty(ID_STARTUPCONNTESTENBLD, stateString);

			stateString = m_DevOwnerChkEnbld ? "true" : "false";
			config.setProperty(ID_STARTUPDEVOWNERCHKENBLD, stateString);

			try
			{
				// The properties are changed in memory first; the project save then persists them.
				GridVisProject project = m_Project.getLookup().lookup(GridVisProject.class);
				project.saveConfiguration();
			}
			catch (IOException ex)
			{
				Exceptions.printStackTrace(ex);
			}
			m_ConfigChanged = false;
		}
	}

	/** Class for driving the specific project state. */
	public static class StartupOptionsConfigDriver implements IStateDriver
	{
		/**
		 * At what state this driver will be called.
		 * 
		 * @return
		 */
		@Override
		public ProjectState getSourceState()
		{
			// The driver runs during the project's one-time subsystem loading state.
			return DatabaseProjectState.LoadingSubsystemsOnce;
		}

		/**
		 * This driver loads the startup options of the project.
		 * 
		 * @param project
		 * @return
		 */
		@Override
		public StateDriverResponse driveState(IProject project)
		{

			// Needs a StartupOptionsConfig in the project lookup; the driver always reports OK.
			final StartupOptionsConfig config = project.getLookup().lookup(StartupOptionsConfig.class);
			config.loadConfiguration();

			return new StateDriverResponse.Builder(StateDriverStatus.OK).build();
		}

	}
}
