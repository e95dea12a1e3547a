package de.telranix.pasw.exports.project.impl.db.save.helpers;

import de.telranix.pasw.configurationitems.spi.IConfigurationItemOutputFile;
import de.telranix.pasw.exports.core.api.IExportConfiguration;
import de.telranix.pasw.exports.project.api.IExportDataObject;
import de.telranix.pasw.exports.project.impl.db.save.DataExportToDb;
import de.telranix.pasw.graphdesigner.api.GraphDesignerConstants;
import de.telranix.pasw.graphdesigner.spi.IMetaReader;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.reporting.project.api.IReportDataObject;
import de.telranix.pasw.scripting.gridvis.script.api.configitems.IScriptConfigurationItem;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.DataExportCategory;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Lookup;

public class MetaHelper {

    private MetaHelper() {
    }

    private static final Logger LOGGER = Logger.getLogger(MetaHelper.class.getName());

    /**
     * Collects the meta information of a data export config into a map. The
     * map read by the {@link IMetaReader} is extended by the export type, the
     * web visibility and the translated group.
     *
     * @param p project of the config
     * @param fo config file object
     * @return the meta info map, or an empty map if the config is neither
     * shown in the web nor has {@link IDataExportProperties}
     * @throws IOException if
     * {@link MetaHelper#getDataExportProperties(org.openide.filesystems.FileObject)}
     * fails.
     */
    public static Map<String, Object> getDataExportConfigMetaInfoMap(
            IProject p, FileObject fo) throws IOException {
        // Lookup returns null when no IMetaReader is registered, and the next line needs one.
        IMetaReader cfgMetaReader = Lookup.getDefault().lookup(IMetaReader.class);
        // The puts below write into this map, so the reader must return a mutable one.
        Map<String, Object> attrMap = cfgMetaReader.getConfigMetaInfoMap(fo, p);

        DataExportPropsWrapper deProperties = getDataExportProperties(fo);
        boolean showInWeb = deProperties.showInWeb();
        IDataExportProperties reWiProps = deProperties.getReWiProps();

        // Configs neither shown in the web nor carrying properties are dropped.
        // Collections.emptyMap is immutable, so callers must not add to the result.
        if (!showInWeb && reWiProps == null) {
            return Collections.emptyMap();
        }

        // Only web-visible configs without properties reach this with null; they get an empty
        // type.
        String exportType = reWiProps != null ? reWiProps.getDisplayName() : "";
        attrMap.put(GraphDesignerConstants.CONFIG_ATTR_TYPE, exportType);
        Logger.getLogger(DataExportToDb.class.getName()).log(Level.FINE,
                "*** Loaded DataExport Type: {0}", new Object[]{exportType});
        attrMap.put(GraphDesignerConstants.CONFIG_ATTR_SAVE_TO_WEB, showInWeb);
        
        Object groupAttr = fo.getAttribute(GraphDesignerConstants.CONFIG_ATTR_GROUP);
        // A missing group becomes an empty string; an unknown group id is kept as the raw id.
        attrMap.put(GraphDesignerConstants.CONFIG_ATTR_GROUP, groupAttr != null ? getTranslatedGroup(groupAttr.toString()) : "");
        
        return attrMap;
    }

    /**
     * groupId must match an enum constant name exactly and case-sensitively; valueOf throws
     * NullPointerException for null, so the caller passes only non-null ids.
     */
    protected static String getTranslatedGroup(String groupId) {
        try {
            // use the translated DataExportCategory, fall back to the raw id
            DataExportCategory idToCat = DataExportCategory.valueOf(groupId);
            return idToCat.getTranslation();
        } catch (IllegalArgumentException e) {
            String msg = String.format("No DataExportCategory available for %s", groupId);
            LOGGER.log(Level.FINE, msg, e);
            return groupId;
        }

    }
    
    /**
     * Loads the config as DataObject from a project by searching for its config
     * name
     *
     * @see MetaHelper#getDataExportProperties(org.openide.filesystems.FileObject)
     * @param p project in which the config object should be searched for
     * @param configName the name of the config
     * @return DataExportPropsWrapper, or one without properties and not shown
     * in the web if the config is not found
     * @throws IOException if the
     * {@link FileObjectFinder#findDataExportConfig(IProject, String)} fails.
     */
    public static DataExportPropsWrapper getDataExportProperties(IProject p, String configName)
            throws IOException {
        // Only the first config with this name is used.
        Optional<? extends FileObject> findDataExportConfig = FileObjectFinder.findDataExportConfig(p, configName);
        if (findDataExportConfig.isPresent()) {
            return getDataExportProperties(findDataExportConfig.get());
        }
        // An unknown config name yields no properties and not shown in the web.
        return new DataExportPropsWrapper(null, false);
    }

    /**
     * Resolves the {@link IDataExportProperties} and the web visibility of a
     * config from its {@link IExportDataObject} or {@link IReportDataObject}.
     *
     * @param fo {@link FileObject}
     * @return {@link DataExportPropsWrapper} wrapping the
     * {@link IDataExportProperties} and the web visibility
     * @throws IOException DataObject#find can throw a {@link IOException}
     */
    public static DataExportPropsWrapper getDataExportProperties(FileObject fo)
            throws IOException {
        IDataExportProperties rewiProps = null;
        // Stays true when reading the export configuration fails or no DataObject is found, so
        // such configs are still treated as web-visible.
        boolean showInWeb = true;
        try {
            DataObject dataObj = DataObject.find(fo);
            if (dataObj instanceof IExportDataObject) {
                IExportDataObject expDo = (IExportDataObject) dataObj;
                try {
                    IExportConfiguration cfg = expDo.getConfiguration();
                    IScriptConfigurationItem scriptCfg = cfg
                            .getConfigurationItem(IScriptConfigurationItem.class);
                    IScriptConfigurationItem.GridVisScriptElement gvse = scriptCfg
                            .getScript().getValue();
                    // A null script element leaves the properties null without an error.
                    rewiProps = gvse != null ? gvse.
                            getGridVisScript().getReWiProperties() : null;
                    // Runs after rewiProps is assigned: if the output item is missing, the
                    // properties found so far are kept and showInWeb keeps its true default.
                    IConfigurationItemOutputFile outputCfg = cfg
                            .getConfigurationItem(IConfigurationItemOutputFile.class);
                    showInWeb = outputCfg.getSaveForWeb().getValue();
                } catch (FileNotFoundException e) {
                    String msg = String.format("Could not get Binstore Entry "
                            + "for Config %s", fo.getName());
                    LOGGER.log(Level.WARNING, msg, e);
                } catch (NullPointerException e) {
                    String msg = String.format("Could not load configuration item %s", fo.getName());
                    LOGGER.log(Level.WARNING, msg, e);
                }

            } else if (dataObj instanceof IReportDataObject) {
                IReportDataObject repDo = (IReportDataObject) dataObj;
                rewiProps = repDo.getCreator().getReWiProperties();
                showInWeb = repDo.getConfiguration().getSaveForWeb();
            } else {
                LOGGER.log(Level.WARNING, "Unexpected DataObject type encountered: {0}", dataObj.getClass());
                // Unlike the not-found case below, unknown DataObject types return not visible
                // with no properties.
                return new DataExportPropsWrapper(null, false);
            }

        } catch (DataObjectNotFoundException e) {
            String msg = String.format("Could not find DataObject for %s to resolve "
                    + "IDataExportProperties!", fo.getName());
            LOGGER.log(Level.WARNING, msg, e);
        }
        return new DataExportPropsWrapper(rewiProps, showInWeb);
    }
}
