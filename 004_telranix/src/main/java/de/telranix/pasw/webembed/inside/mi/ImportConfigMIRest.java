/*
 * Serves the JSON REST endpoints behind the import-configuration view, and all three share the
 * injected sheet info. The init-data GET builds option lists from enum values and from
 * time-management instants tagged "DI", and returns them as one serialized JSON object. The save
 * POST converts the posted ImportConfigMI onto the sheet info and then calls the document
 * controller's save(). The data GET converts the current import config back into an
 * ImportConfigMI. Both the save and the data GET run their work inside FxExecutor.executeAndWait,
 * and the data GET returns what its lambda returns.
 */
package de.telranix.pasw.webembed.inside.mi;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.energy.wars.rest.util.JsonUtil;
import de.telranix.pasw.extdevice.excelinputdevice.api.DataImportDataSource;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportConfig;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfoWritable;
import de.telranix.pasw.extdevice.excelinputdevice.ui.controller.FXMLDocumentController;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.TimeManagementException;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantDetails;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantProvider;

import java.util.Collection;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import javax.inject.Inject;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.netbeans.api.project.Project;

/**
 * Master inside view ImportConfigMIRest
 *
 */
@Path(ImportConfigMIRest.PATH)
public class ImportConfigMIRest {

    /**
     * Root path of this resource. The public *_PATH constants join it to each sub path, so
     * INIT_DATA_PATH is "miImportConfig/initData", for code that builds request URLs.
     */
    static final String PATH = "miImportConfig";
    private static final String INIT_DATA = "initData";

    public static final String INIT_DATA_PATH = PATH + "/" + INIT_DATA;

    private static final String SAVE_DATA = "saveImportConfigData";
    public static final String SAVE_DATA_PATH = PATH + "/" + SAVE_DATA;
    private static final String GET_DATA = "getImportConfigData";
    public static final String GET_DATA_PATH = PATH + "/" + GET_DATA;

    /**
     * Sheet whose import config and period the save and get endpoints read and write.
     */
    @Inject
    ISheetInfoWritable m_SheetInfo;

    /**
     * Starting point of the lookup chain (device, project, time management) that finds the
     * time-instant provider.
     */
    @Inject
    DeviceInformation m_DeviceInformation;

    /**
     * Its save() is called after a converted config has been stored on the sheet info, so that the
     * change is persisted.
     */
    @Inject
    FXMLDocumentController m_DocController;

    /**
     * Collects every choice list the view offers into one JSON object, keyed by list name, and
     * returns it as a string.
     */
    @GET
    @Path(INIT_DATA)
    @Produces(MediaType.APPLICATION_JSON)
    public String getInitDataForImportConfigMI() {
        final String className = ImportConfigMIRest.class.getName();
        final Logger log = Logger.getLogger(className);

        // Checked once so that the entering and exiting log calls are guarded by the same
        // decision.
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);

        if (isLevelFinerLoggable) {
            log.entering(className, "getInitDataForImportConfigMI", new Object[0]);
        }

        JsonArrayBuilder arrBuilderImportFormat = JsonUtil.FACTORY.createArrayBuilder();
        JsonArrayBuilder arrBuilderImportMode = JsonUtil.FACTORY.createArrayBuilder();
        JsonArrayBuilder arrBuilderEncoding = JsonUtil.FACTORY.createArrayBuilder();
        JsonArrayBuilder arrBuilderDelimiter = JsonUtil.FACTORY.createArrayBuilder();
        JsonArrayBuilder arrBuilderDateTimeDelimiter = JsonUtil.FACTORY.createArrayBuilder();
        JsonArrayBuilder arrBuilderValueFormat = JsonUtil.FACTORY.createArrayBuilder();
        JsonArrayBuilder arrBuilderDateFormat = JsonUtil.FACTORY.createArrayBuilder();
        JsonArrayBuilder arrBuilderTimeFormat = JsonUtil.FACTORY.createArrayBuilder();

        JsonArrayBuilder arrBuilderTimePlans = JsonUtil.FACTORY.createArrayBuilder();

        JsonUtil.fillJsonArrBuilder(IImportConfig.ImportFormat.values(), arrBuilderImportFormat);
        // TIMEPLAN is left out of the plain modes because time plans are appended below as their
        // own grouped entry.
        JsonUtil.fillJsonArrBuilder(IImportConfig.ImportMode.valuesWithout(IImportConfig.ImportMode.TIMEPLAN), arrBuilderImportMode);

        // find time plans
        final ITimeInstantProvider instantProvider = Optional.ofNullable(m_DeviceInformation.getDevice())
                .map(device -> device.getLookup().lookup(Project.class))
                .map(project -> project.getLookup().lookup(ITimeManagement.class))
                .flatMap(tm -> tm.lookup(ITimeInstantProvider.class))
                .orElseThrow(() -> new IllegalStateException("Get ITimeInstantProvider failed!"));
        // The lookup chain above throws IllegalStateException, failing the request, when any step
        // yields nothing. Only a TimeManagementException from findByTag is caught here.
        try {
            final Collection<ITimeInstantDetails> instantDetails = instantProvider.findByTag("DI");
            // With no tagged instants no group is appended, so "timetableArr" then holds only the
            // plain import modes.
            if (!instantDetails.isEmpty()) {
                // Each instant becomes an entry of the form {id: group id, text: group name}.
                instantDetails.forEach(instantDetail -> arrBuilderTimePlans.add(JsonUtil.FACTORY.createObjectBuilder()
                        .add("id", instantDetail.getGroupId())
                        .add("text", instantDetail.getGroupName())
                        .build()));
                // The entries are wrapped as {text: title, children: [...]} and added as the last
                // element of the import-mode array, which gives one nested group.
                JsonObjectBuilder timePlansJsonObj = JsonUtil.FACTORY.createObjectBuilder();
                timePlansJsonObj.add("text", Bundle.TIME_PLANS_TITLE())
                        .add("children", arrBuilderTimePlans.build());
                arrBuilderImportMode.add(timePlansJsonObj);
            }
        } catch (final TimeManagementException tm_ex) {
            // The warning is logged and the response is still built, just without the time-plan
            // group.
            Logger.getLogger(ImportConfigMIRest.class.getName()).log(Level.WARNING, "Find by tag DI failed", tm_ex);
        }

        // For each supported encoding, the id is the charset's canonical name and the text is its
        // display name.
        Stream.of(DataImportDataSource.SupportedEncoding.values()).forEach(encoding -> arrBuilderEncoding.add(JsonUtil.FACTORY.createObjectBuilder()
                .add("id", encoding.getCharset().name())
                .add("text", encoding.getCharset().displayName())
                .build()));

        // Both delimiter lists come from Separator.values. The flag false gives the value
        // delimiters and true gives the date-time delimiters. The cast adapts the result to the
        // Enum[] parameter.
        JsonUtil.fillJsonArrBuilder((Enum[]) DataImportDataSource.Separator.values(false), arrBuilderDelimiter);
        JsonUtil.fillJsonArrBuilder((Enum[]) DataImportDataSource.Separator.values(true), arrBuilderDateTimeDelimiter);
        JsonUtil.fillJsonArrBuilder(DataImportDataSource.NumberFormat.values(), arrBuilderValueFormat);
        JsonUtil.fillJsonArrBuilder(DataImportDataSource.DateFormat.values(), arrBuilderDateFormat);
        JsonUtil.fillJsonArrBuilder(DataImportDataSource.TimeFormat.values(), arrBuilderTimeFormat);

        // The import-mode array, which may include the time-plan group, is sent under the key
        // "timetableArr".
        final JsonObject value = JsonUtil.FACTORY.createObjectBuilder()
                .add("importFormatArr", arrBuilderImportFormat)
                .add("timetableArr", arrBuilderImportMode)
                .add("encodingArr", arrBuilderEncoding)
                .add("delimiterArr", arrBuilderDelimiter)
                .add("dateTimeDelimiterArr", arrBuilderDateTimeDelimiter)
                .add("valueFormatArr", arrBuilderValueFormat)
                .add("dateFormatArr", arrBuilderDateFormat)
                .add("timeFormatArr", arrBuilderTimeFormat)
                .build();

        if (isLevelFinerLoggable) {
            log.exiting(className, "getInitDataForImportConfigMI", value.toString());
        }

        // The object is returned already serialized, matching the JSON media type declared above.
        return value.toString();
    }

    /**
     * When transfObjToObj yields an empty Optional, neither setImportConfig nor save runs, and the
     * request still completes without error. The config is set before save() so that save()
     * persists the new value.
     */
    @POST
    @Path(SAVE_DATA)
    @Consumes(MediaType.APPLICATION_JSON)
    public void saveImportConfig(ImportConfigMI obj) throws Exception {
        final String className = ImportConfigMIRest.class.getName();
        final Logger log = Logger.getLogger(className);

        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);

        if (isLevelFinerLoggable) {
            log.entering(className, "saveImportConfig", new Object[]{obj});
        }

        FxExecutor.executeAndWait(() -> {
            ImportConfigMI.transfObjToObj(obj, m_SheetInfo).ifPresent(cfg -> {
                m_SheetInfo.setImportConfig(cfg);
                m_DocController.save();
            });
        });

        if (isLevelFinerLoggable) {
            log.exiting(className, "saveImportConfig");
        }
    }

    /**
     * Builds the transfer object from the current import config, then sets isHourly to true only
     * when the sheet's period equals Period.Hourly. The exiting log call sits inside the lambda so
     * that it can log the built result.
     */
    @GET
    @Path(GET_DATA)
    @Produces(MediaType.APPLICATION_JSON)
    public ImportConfigMI getImportConfigMI() throws Exception {
        final String className = ImportConfigMIRest.class.getName();
        final Logger log = Logger.getLogger(className);

        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);

        if (isLevelFinerLoggable) {
            log.entering(className, "getImportConfigMI", new Object[0]);
        }

        return FxExecutor.executeAndWait(() -> {
            final ImportConfigMI ret = ImportConfigMI.objToTransfObj(m_SheetInfo.getImportConfig());
            ret.setIsHourly(ISheetInfo.Period.Hourly.equals(m_SheetInfo.getPeriod()));

            if (isLevelFinerLoggable) {
                log.exiting(className, "getImportConfigMI", ret);
            }
            return ret;
        });
    }
}
