/*
 * Static helpers that move export configuration data into database storage. saveToDb works only
 * when the configuration has an output-file item with save-for-web on; it resolves the project,
 * file name, script group and timeplan, then ensures metadata, uploads the raw export file and
 * uploads the configuration's meta info, in that order. rewriteMetas and onConfigChanged delegate
 * to the IDataExportToDbStorage found in the global lookup. updateSchedule uploads a timeplan and
 * logs an IOException instead of throwing it.
 */
package de.telranix.pasw.exports.project.impl;

import com.google.common.base.Strings;

import de.telranix.pasw.configurationitems.ConfigurationItemOutputFile;
import de.telranix.pasw.exports.core.api.IExportConfiguration;
import de.telranix.pasw.exports.project.api.IExportDataObject;
import de.telranix.pasw.exports.project.api.graphdesigner.reportmanager.IDataExportToDbStorage;
import de.telranix.pasw.exports.project.impl.db.save.DataExportToDbStorage;
import de.telranix.pasw.exports.project.impl.db.save.helpers.TimeInstantHelper;
import de.telranix.pasw.filesystems.project.common.utils.ProjectQuery;
import de.telranix.pasw.graphdesigner.api.ExecutionMode;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.scripting.gridvis.script.api.configitems.IScriptConfigurationItem;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.DataExportCategory;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

public class SaveExportToDbHelper {

    private static final Logger LOGGER = Logger.getLogger(SaveExportToDbHelper.class.getName());

    public static void saveToDb(IExportDataObject edo, String exportFileName, ExecutionMode execMode) throws IOException {
        final DataExportToDbStorage dbSaver = new DataExportToDbStorage();
        final IExportConfiguration config = edo.getConfiguration();
        ConfigurationItemOutputFile ciFile =
            config.getConfigurationItem(ConfigurationItemOutputFile.class);
        // Without an output-file item, or with save-for-web off, nothing is written.
        if (ciFile != null && ciFile.getSaveForWeb().getValue()) {
            FileObject fo = edo.getPrimaryFile();
            Project project = ProjectQuery.findFor(fo);
            IProject p = project.getLookup().lookup(IProject.class);
            String configName = fo.getName();
            // A null or empty exportFileName falls back to the item's computed file name; any
            // other value is used as given.
            final String computedFileName = Strings.isNullOrEmpty(exportFileName) ?
                    ciFile.getComputedFilename() : exportFileName;
            final IScriptConfigurationItem script = config.getConfigurationItem(IScriptConfigurationItem.class);
            final IScriptConfigurationItem.GridVisScriptElement value = script.getScript().getValue();
            IDataExportProperties reWiProperties = value.getGridVisScript().getReWiProperties();
            DataExportCategory group = reWiProperties.getGroup();
            // The enum constant's name of the script's export group is stored as the group id.
            String groupId = group.name();
            final String schedule = TimeInstantHelper.getTimePlan(config, p);
            LOGGER.log(Level.FINE, "*** TimePlan of ExportConfig Config {0}: {1}", new Object[]{configName, schedule});
            // The metadata is ensured first, so that the raw upload and the meta info that follow
            // have a record for this configuration.
            dbSaver.assureMetaDataAvailableForConfig(p, fo);
            dbSaver.uploadDataExportRaw(p, fo, new File(computedFileName), execMode);
            dbSaver.uploadDataExportConfigMetaInfo(p, fo, groupId, schedule);
            // Reading every configuration's meta info is skipped unless FINE logging is on.
            if (LOGGER.isLoggable(Level.FINE)) {
                Map<String, Map<String, Object>> dataExportConfigs = dbSaver.getDataExportConfigsMetaInfo(p);
                LOGGER.log(Level.FINE, "*** DataExport Configs: {0}", new Object[]{dataExportConfigs});
            }
        }
    }
    
    public static void rewriteMetas(IExportDataObject edo, boolean replaceUuid) throws IOException {
        final IDataExportToDbStorage dbSaver = Lookup.getDefault().lookup(IDataExportToDbStorage.class);
        final FileObject primaryFile = edo.getPrimaryFile();
        final Project project = ProjectQuery.findFor(primaryFile);
        final IProject p = project.getLookup().lookup(IProject.class);
        // replaceUuid is passed straight through to the storage's upgrade.
        dbSaver.upgradeConfigMetaInfo(primaryFile, p, replaceUuid);
    }

    /**
     * ExportConfiguration passes its key as configName and its current timeplan, which is null
     * when none is chosen.
     */
    public static void updateSchedule(IProject p, String configName, String schedule) {
        try {
            DataExportToDbStorage dataExportToDbStorage = new DataExportToDbStorage();
            dataExportToDbStorage.uploadTimePlan(p, configName, schedule);
        } catch (IOException ex) {
            String msg = String.format("Could not upload updated TimePlan to database: %s", schedule);
            LOGGER.log(Level.WARNING, msg, ex);
        }
    }

    public static void onConfigChanged(IExportDataObject eDo) throws ExecutionException, IOException {
        final IDataExportToDbStorage dbStorage = Lookup.getDefault().lookup(IDataExportToDbStorage.class);
        final Project findFor = ProjectQuery.findFor(eDo.getPrimaryFile());
        final IProject p = findFor.getLookup().lookup(IProject.class);
        final FileObject primaryFile = eDo.getPrimaryFile();
        // The primary file's name, without extension, identifies the changed configuration.
        dbStorage.onDataExportConfigChanged(p, primaryFile.getName());
    }
}
