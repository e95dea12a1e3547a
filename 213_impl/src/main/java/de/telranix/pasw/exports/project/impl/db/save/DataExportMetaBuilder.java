/*
 * Collects the name, group and timeplan that describe an export or report configuration file. The
 * file's data object decides the source: export objects read the timeplan through
 * TimeInstantHelper and the group from the configured script, report objects take the schedule and
 * their creator's group. A missing configuration file is logged and yields null, so callers must
 * handle a null result.
 */
package de.telranix.pasw.exports.project.impl.db.save;

import de.telranix.pasw.exports.core.api.IExportConfiguration;
import de.telranix.pasw.exports.project.api.IExportDataObject;
import de.telranix.pasw.exports.project.impl.db.save.helpers.TimeInstantHelper;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.project.api.IReportDataObject;
import de.telranix.pasw.scripting.gridvis.script.api.configitems.IScriptConfigurationItem;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;

public class DataExportMetaBuilder {
    private static final String CORRUPT_DATA_EXPORT = "There only seems to be left the FileObject without any Config and further data for DataExport";
    
    private static final Logger LOGGER = Logger.getLogger(DataExportToDbStorage.class.getName());
    
    /**
     * The config name is the file name without extension, e.g. "daily" for daily.export.
     */
    public static DataExportMetas collectDataExportMetaInfo(FileObject fo, IProject p) throws IOException {
        final String configName = fo.getName();
        final DataObject doFound = DataObject.find(fo);
        String timePlan = "";
        String group = "";
        if (doFound instanceof IExportDataObject) {
            final IExportDataObject expDo = (IExportDataObject) doFound;
            final IExportConfiguration cfg;
            try {
                // A FileNotFoundException here means the file remains without a readable
                // configuration; other IOExceptions propagate to the caller.
                cfg = expDo.getConfiguration();
            } catch (FileNotFoundException fnfe) {
                final String message = String.format("%s: %s => %s",
                                                            CORRUPT_DATA_EXPORT,
                                                            p.getProjectDirectory().getName(),
                                                            fo.getName());
                LOGGER.log(Level.WARNING, message, fnfe);
                return null;
            }
            timePlan = TimeInstantHelper.getTimePlan(cfg, p);            
            final IScriptConfigurationItem scriptCfg = cfg.getConfigurationItem(IScriptConfigurationItem.class);

            final IScriptConfigurationItem.GridVisScriptElement gvse = scriptCfg.getScript().getValue();
            // A null script element leaves the group empty; otherwise the group is the enum
            // constant name from the script's properties.
            group = gvse != null ? gvse.getGridVisScript().getReWiProperties().getGroup().name() : "";
        } else if (doFound instanceof IReportDataObject) {
            final IReportDataObject repDo = (IReportDataObject) doFound;
            final IReportConfiguration cfg;
            try {
                cfg = repDo.getConfiguration();
            } catch (FileNotFoundException fnfe) {
                String message = String.format("%s: %s",
                                                        CORRUPT_DATA_EXPORT,
                                                        fo.getName());
                LOGGER.log(Level.WARNING, message, fnfe);
                return null;
            }
            // For reports the timeplan is the schedule string stored in the report configuration.
            timePlan = cfg.getSchedule();
            group = repDo.getCreator().getReWiProperties().getGroup().name();
        } else {
            // Any other data object type is rejected with IllegalArgumentException rather than a
            // null result.
            throw new IllegalArgumentException(String.format("Unexpected FileObject appeared in legacy DataExport migration for their representation in Web: %s", fo.getName()));
        }
        return new DataExportMetas(configName, group, timePlan);
    }
}
