/*
 * Project state driver that copies graph line colors from the application preferences into a
 * project's value settings, once per project database. At the subsystem-loading state it checks a
 * plugin configuration for a done marker. If the marker is absent, it walks every preference key,
 * turns matching hex strings into Color objects on the values found by register number, and then
 * writes the marker. Any storage, preference or number parsing error is logged and returned as a
 * failed response, and the marker stays unwritten.
 */
package de.telranix.pasw.value.value.project.settings.impl;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.graph.Graph;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.value.core.legacy.importer.IImportValueTypeToIValue;
import de.telranix.pasw.value.value.project.settings.IValueSettingsProvider;

import java.awt.Color;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.openide.util.Lookup;
import org.openide.util.NbPreferences;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IStateDriver.class, path = "IProject/state")
public class GraphColorImporterServerProvider implements IStateDriver {

    private static final String VALUE_COLOR_CONFIG_PREFIX = "ValueCol";

    /**
     * Both names live in the project database's plugin configuration, so the marker is recorded
     * per project.
     */
    private static final String PLUGIN_CONFIG_NAME = "ValueSettings:GraphColorImport:5.1.0";
    private static final String GRAPH_COLOR_IMPORT_DONE = "GraphColorImportDone:5.1.0";

    @Override
    public ProjectState getSourceState() {
        return DatabaseProjectState.LoadingSubsystemsOnce;
    }

    @Override
    public StateDriverResponse driveState(IProject project) {
        StateDriverResponse ret = new StateDriverResponse.Builder(StateDriverStatus.OK).build();
        IValueSettingsProvider vsp = project.getLookup().lookup(IValueSettingsProvider.class);
        IDatabaseManager manager = project.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = manager.getLookup().lookup(IDatabase.class);
        IPluginConfiguration pluginConfig = db.getPluginConfiguration(PLUGIN_CONFIG_NAME);
        try {
            // The marker is written only after the import returns, so an exception part-way leaves
            // it absent and the whole import runs again next time, reapplying colors already set.
            if (pluginConfig.getConfiguration(GRAPH_COLOR_IMPORT_DONE) == null) {
                importColors(vsp);
                pluginConfig.writeConfiguration(GRAPH_COLOR_IMPORT_DONE, "true");
            }
        } catch (BackingStoreException | StorageException | NumberFormatException ex) {
            Logger.getLogger(GraphColorImporterServerProvider.class.getName()).log(Level.SEVERE, "Error importing graph color settings", ex);
            ret = new StateDriverResponse.Builder(StateDriverStatus.Failed).setMessage(ex.getLocalizedMessage()).build();
        }
        return ret;
    }

    /**
     * Keys look like "ValueCol." followed by a register number. Values are six hex digits, RRGGBB.
     * Other entries are skipped.
     */
    private void importColors(IValueSettingsProvider vsp) throws BackingStoreException, NumberFormatException, StorageException {
        IImportValueTypeToIValue bridge = Lookup.getDefault().lookup(IImportValueTypeToIValue.class);
        Preferences config = NbPreferences.forModule(Graph.class);
        for (String key : config.keys()) {
            // A missing entry becomes an empty string and padding is trimmed; only exactly six
            // characters pass the check below.
            String value = config.get(key, "").trim();
            if (key.startsWith(VALUE_COLOR_CONFIG_PREFIX) && value.length() == 6) {
                // Each pair of characters is read as base 16, e.g. "FF8000" gives red 255, green
                // 128, blue 0; a non-hex pair throws NumberFormatException.
                int red = Integer.parseInt(value.substring(0, 2), 16);
                int green = Integer.parseInt(value.substring(2, 4), 16);
                int blue = Integer.parseInt(value.substring(4, 6), 16);
                // parseInt accepts a sign, so a pair like "-1" yields -1; each out-of-range
                // channel falls back on its own, red to 255 and green and blue to 0.
                red = (red < 0) || (red > 255) ? 255 : red;
                green = (green < 0) || (green > 255) ? 0 : green;
                blue = (blue < 0) || (blue > 255) ? 0 : blue;
                // Skips the eight-character prefix plus one separator, so "ValueCol.12" gives
                // register 12.
                int regNr = Integer.parseInt(key.substring(9));
                vsp.setColor(bridge.importByRegNr(regNr), Optional.of(new Color(red, green, blue)));
            }
        }
    }
}
