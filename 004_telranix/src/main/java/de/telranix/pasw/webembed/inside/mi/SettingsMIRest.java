/*
 * Serves the JSON REST endpoints behind the sheet-settings view, and all of them work on the
 * injected sheet info. The init-data GET returns the gap-mode, interpolation-mode and period
 * choices, plus a flag that is true only while the sheet holds no values. The save POST writes the
 * posted SettingsMI onto the sheet info and then calls the document controller's save(). The data
 * GET builds a SettingsMI from the sheet info. Both the save and the data GET run their work
 * inside FxExecutor.executeAndWait.
 */
package de.telranix.pasw.webembed.inside.mi;

import de.telranix.pasw.energy.wars.rest.util.JsonUtil;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfoWritable;
import de.telranix.pasw.extdevice.excelinputdevice.ui.controller.FXMLDocumentController;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.inject.Inject;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Master inside view SettingsMIRest
 *
 */
@Path(SettingsMIRest.PATH)
public class SettingsMIRest {

    /**
     * Root path of this resource. For example, SAVE_DATA_PATH is "miSettings/saveSettingsData".
     */
    static final String PATH = "miSettings";
    private static final String INIT_DATA = "initData";

    public static final String INIT_DATA_PATH = PATH + "/" + INIT_DATA;

    private static final String SAVE_DATA = "saveSettingsData";
    public static final String SAVE_DATA_PATH = PATH + "/" + SAVE_DATA;
    private static final String GET_DATA = "getSettingsData";
    public static final String GET_DATA_PATH = PATH + "/" + GET_DATA;

    /**
     * Sheet that the settings are read from and written to. Its value list also decides
     * periodEnable.
     */
    @Inject
    ISheetInfoWritable m_SheetInfo;

    /**
     * Its save() persists the sheet after the settings have been transferred.
     */
    @Inject
    FXMLDocumentController m_DocController;

    /**
     * Builds the three enum option lists and the periodEnable flag into one JSON object and
     * returns it as a string.
     */
    @GET
    @Path(INIT_DATA)
    @Produces(MediaType.APPLICATION_JSON)
    public String getInitDataForSettingsMI() {
        final String className = SettingsMIRest.class.getName();
        final Logger log = Logger.getLogger(className);

        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);

        if (isLevelFinerLoggable) {
            log.entering(className, "getInitDataForSettingsMI", new Object[0]);
        }

        JsonArrayBuilder arrBuilderGapMode = JsonUtil.FACTORY.createArrayBuilder();
        JsonArrayBuilder arrBuilderPeriod = JsonUtil.FACTORY.createArrayBuilder();
        JsonArrayBuilder arrBuilderInterpolateMode = JsonUtil.FACTORY.createArrayBuilder();

        // Each list is filled from the full values() of its enum, so adding an enum constant adds
        // a choice.
        JsonUtil.fillJsonArrBuilder(ISheetInfo.GapMode.values(), arrBuilderGapMode);
        JsonUtil.fillJsonArrBuilder(ISheetInfo.InterpolationMode.values(), arrBuilderInterpolateMode);
        JsonUtil.fillJsonArrBuilder(ISheetInfo.Period.values(), arrBuilderPeriod);

        // periodEnable is true only when getSheetValues() is empty. Once the sheet holds values,
        // it is false.
        final JsonObject obj = JsonUtil.FACTORY.createObjectBuilder()
                .add("gapModeArr", arrBuilderGapMode)
                .add("interpolateModeArr", arrBuilderInterpolateMode)
                .add("periodArr", arrBuilderPeriod)
                .add("periodEnable", m_SheetInfo.getSheetValues().isEmpty())
                .build();

        final String objStr = obj.toString();
        if (isLevelFinerLoggable) {
            log.exiting(className, "getInitDataForSettingsMI", objStr);
        }
        return objStr;
    }

    /**
     * Unlike the import-config save, there is no Optional result to check. transfObjToObj writes
     * into the sheet info directly, and save() always runs afterwards.
     */
    @POST
    @Path(SAVE_DATA)
    @Consumes(MediaType.APPLICATION_JSON)
    public void saveSettingsData(SettingsMI obj) throws Exception {
        final String className = SettingsMIRest.class.getName();
        final Logger log = Logger.getLogger(className);

        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);

        if (isLevelFinerLoggable) {
            log.entering(className, "saveSettingsData", new Object[]{obj});
        }

        FxExecutor.executeAndWait(() -> {
            SettingsMI.transfObjToObj(obj, m_SheetInfo);

            m_DocController.save();
        });

        if (isLevelFinerLoggable) {
            log.exiting(className, "saveSettingsData");
        }
    }

    /**
     * Returns the transfer object built from the current sheet info. The exiting log call happens
     * inside the lambda so that it can log the result.
     */
    @GET
    @Path(GET_DATA)
    @Produces(MediaType.APPLICATION_JSON)
    public SettingsMI getSettingsData() throws Exception {
        final String className = SettingsMIRest.class.getName();
        final Logger log = Logger.getLogger(className);

        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);

        if (isLevelFinerLoggable) {
            log.entering(className, "getSettingsData", new Object[0]);
        }

        return FxExecutor.executeAndWait(() -> {
            final SettingsMI ret = SettingsMI.objToTransfObj(m_SheetInfo);
            if (isLevelFinerLoggable) {
                log.exiting(className, "getSettingsData", ret);
            }

            return ret;
        });
    }
}
