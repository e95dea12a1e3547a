/*
 * Copies per-kind topology scaling choices from the module's stored preferences into the project's
 * scaling provider, once per project database, as a state driver tied to the subsystem-loading
 * state. driveState checks a marker in a plugin configuration of the project database, runs
 * importPrefs only when the marker is absent, then writes it so later loads skip the import.
 * Preference, storage or enum-lookup errors are logged and turned into a failed response.
 */
package de.telranix.pasw.topology.ui.desktop.base.config;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.topology.project.api.IValueGroupScalingProvider;
import de.telranix.pasw.topology.project.api.ScalingType;
import de.telranix.pasw.topology.project.api.ValueKind;
import de.telranix.pasw.topology.ui.desktop.base.TopologiePanel;

import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.openide.util.NbPreferences;

public class TopoPrefImporterServiceProvider implements IStateDriver
{

	private final static String PLUGIN_CONFIG_NAME = "ValueSettings:TopoPrefImport";
	private final static String TOPO_PREF_IMPORT_DONE = "TopoPrefImportDone";
	

	@Override
	public ProjectState getSourceState()
	{
		return DatabaseProjectState.LoadingSubsystemsOnce;
	}

	@Override
	public StateDriverResponse driveState(IProject project)
	{
		// Starts as OK and stays OK when the marker already exists, so a project that was already
		// imported does nothing.
		StateDriverResponse ret = new StateDriverResponse.Builder(StateDriverStatus.OK).build();
		IDatabaseManager manager = project.getLookup().lookup(IDatabaseManager.class);
		IDatabase db = manager.getLookup().lookup(IDatabase.class);
		IPluginConfiguration pluginConfig = db.getPluginConfiguration(PLUGIN_CONFIG_NAME);
		try
		{
			if (pluginConfig.getConfiguration(TOPO_PREF_IMPORT_DONE) == null)
			{
				importPrefs(project);
				// Written only after importPrefs returns without throwing, so a failed import
				// leaves the marker unset and the import is tried again on the next run.
				pluginConfig.writeConfiguration(TOPO_PREF_IMPORT_DONE, "true");
			}
		}
		catch (BackingStoreException | StorageException | IllegalArgumentException ex)
		{
			Logger.getLogger(TopoPrefImporterServiceProvider.class.getName()).log(Level.SEVERE, "Error importing topology scaling settings", ex);
			// An unknown name in the preferences makes an enum valueOf throw
			// IllegalArgumentException, which ends here as a Failed response carrying its message.
			ret = new StateDriverResponse.Builder(StateDriverStatus.Failed).setMessage(ex.getLocalizedMessage()).build();
		}
		return ret;
	}

	private void importPrefs(IProject project) throws BackingStoreException, NumberFormatException, StorageException, IllegalArgumentException
	{
		Preferences config = NbPreferences.forModule(TopologiePanel.class);
		IValueGroupScalingProvider prov = project.getLookup().lookup(IValueGroupScalingProvider.class);
		for (String key : config.keys())
		{
			String scalingTypeName = config.get(key, null);
			if (key.startsWith("ScalingType_"))
			{
				// Takes the text between the first and second underscore, e.g. "ScalingType_X"
				// gives "X", which is then used as the ValueKind constant name.
				String keySubString = key.split("_")[1];
				if (scalingTypeName != null && !keySubString.equals("GENERAL")) 
				{
					// The stored name "AUTO" maps to Inherited; any other name must match a
					// ScalingType constant exactly.
					ScalingType valueOf = scalingTypeName.equals("AUTO") ? ScalingType.Inherited : ScalingType.valueOf(scalingTypeName);
					prov.setScaling(ValueKind.valueOf(keySubString), Optional.of(valueOf));
				}
			}
		}
	}


}
