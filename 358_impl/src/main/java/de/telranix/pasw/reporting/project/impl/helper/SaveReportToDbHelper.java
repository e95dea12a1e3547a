/*
 * Stores report exports and their configuration metadata in the data export storage found through
 * the default lookup. saveToDb uploads a finished export file with its group and schedule when the
 * configuration asks for saving for web; rewriteMetas upgrades the stored config metadata for the
 * report's primary file; onConfigChanged tells the storage that a report configuration, identified
 * by its primary file's name, has changed. Each method resolves the project from the report data
 * object before calling the storage.
 */
package de.telranix.pasw.reporting.project.impl.helper;

import de.telranix.pasw.exports.project.api.graphdesigner.reportmanager.IDataExportToDbStorage;
import de.telranix.pasw.filesystems.project.common.utils.ProjectQuery;
import de.telranix.pasw.graphdesigner.api.ExecutionMode;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.project.api.IReportDataObject;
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

public class SaveReportToDbHelper {
    
    private static final Logger LOGGER = Logger.getLogger(SaveReportToDbHelper.class.getName());
    
    
    /**
     * Saves the file, in case the option is set
     */
    public static void saveToDb(IReportDataObject rdo, String exportFile, ExecutionMode execMode) throws IOException{
    	IDataExportToDbStorage dbSaver = Lookup.getDefault().lookup(IDataExportToDbStorage.class);
        final IReportConfiguration configuration = rdo.getConfiguration();
    	// A null exportFile or a disabled save-for-web option makes the call do nothing.
    	if (exportFile != null && configuration.getSaveForWeb()) {
            
    		FileObject primaryFile = rdo.getPrimaryFile();
    		Project project = ProjectQuery.findFor(primaryFile);
    		IProject p = project.getLookup().lookup(IProject.class);
    		String configName = primaryFile.getName();
    		IDataExportProperties reWiProps = rdo.getCreator().getReWiProperties();
    		DataExportCategory group = reWiProps.getGroup();
    		// The group's enum constant name is the group id sent to the storage.
    		String groupId = group.name();
                final String schedule = configuration.getSchedule();
                LOGGER.log(Level.FINE, "*** TimePlan of ReportConfig Config {0}: {1}", new Object[]{configName, schedule});

                
    		// The order is: ensure metadata exists for the config, upload the raw export file,
    		// then upload the config meta info with its group id and schedule.
    		dbSaver.assureMetaDataAvailableForConfig(p, primaryFile);
    		
    		dbSaver.uploadDataExportRaw(p, primaryFile, new File(exportFile), execMode);
    		
                dbSaver.uploadDataExportConfigMetaInfo(p, primaryFile, groupId, schedule);
                
                // All data export configs are fetched only when FINE logging is on, because the
                // result is used just for this log line.
                if (LOGGER.isLoggable(Level.FINE)) {
                    Map<String,Map<String,Object>> dataExportConfigs = dbSaver.getDataExportConfigsMetaInfo(p);
                    LOGGER.log(Level.FINE, "*** DataExport Configs: {0}", new Object[]{dataExportConfigs});
                }
    	}
    }
    
    

    /** Rewrites the config meta info of the report's primary file in the data export storage.
     *
     * @param rdo - ReportDataObject representing datatype & config instance (known by uuid)
     * @param replaceUuid TRUE for replacing the generated random uuid
     */
    public static void rewriteMetas(IReportDataObject rdo, boolean replaceUuid) throws IOException {

        IDataExportToDbStorage dbSaver = Lookup.getDefault().lookup(IDataExportToDbStorage.class);

        FileObject primaryFile = rdo.getPrimaryFile();
        // Unlike onConfigChanged, the project here is found from the primary file's location
        // instead of being asked from the data object.
        Project project = ProjectQuery.findFor(primaryFile);
        IProject p = project.getLookup().lookup(IProject.class);

        dbSaver.upgradeConfigMetaInfo(primaryFile, p, replaceUuid);
    }



    /**
     * Helper call done if config of report has changed
     *
     * @param rDo  Report to notify.
     */
    public static void onConfigChanged(final IReportDataObject rDo) throws ExecutionException, IOException{
        // The storage is notified with the primary file's name, which FileObject.getName gives
        // without its extension.
        final IDataExportToDbStorage dbStorage = Lookup.getDefault().lookup(IDataExportToDbStorage.class);
        final FileObject primaryFile = rDo.getPrimaryFile();
        final Project p = rDo.getProject();
        final IProject iProject = p.getLookup().lookup(IProject.class);
        dbStorage.onDataExportConfigChanged(iProject, primaryFile.getName());
    }


}
