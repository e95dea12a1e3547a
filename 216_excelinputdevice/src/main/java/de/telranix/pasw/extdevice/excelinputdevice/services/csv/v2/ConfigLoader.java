/*
 * Rebuilds a sheet's settings from the JSON configuration that the device's IDataService stores
 * under a UUID, and returns them as an ISheetInfo. load opens the data and user-value services,
 * reads the JSON object, and resolves the sheet's IValue, either from a user-defined value (which
 * it creates or updates) or from a persisted value id. It then parses the enum, zone and flag
 * entries, adds the optional import configuration and the import status, and closes both services
 * in every case. Any parse or lookup failure is logged and turns into an empty Optional instead of
 * an exception.
 */
package de.telranix.pasw.extdevice.excelinputdevice.services.csv.v2;

import com.google.common.base.Strings;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.value.api.tag.IDeviceValueTag;
import de.telranix.pasw.device.core.value.api.tag.IGlobalValueFactory;
import de.telranix.pasw.extdevice.excelinputdevice.api.DataImportDataSource;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportConfig;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportStatus;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetValue;
import de.telranix.pasw.extdevice.excelinputdevice.api.v2.IDataService;
import de.telranix.pasw.extdevice.excelinputdevice.model.ImportConfig;
import de.telranix.pasw.extdevice.excelinputdevice.model.ImportStatus;
import de.telranix.pasw.extdevice.excelinputdevice.model.SheetInfo;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.calc.mode.ICalcModeAccessor;
import de.telranix.pasw.value.core.calc.mode.ICalcModeAccessorFactory;
import de.telranix.pasw.value.core.common.CalcModeEnum;
import de.telranix.pasw.value.core.persistence.IValuePersistence;
import de.telranix.pasw.value.core.persistence.UnmarshalException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Optional;
import java.util.logging.Level;

import javax.json.Json;
import javax.json.JsonNumber;
import javax.json.JsonObject;
import javax.json.JsonReader;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

class ConfigLoader extends AbstractIO {

    /**
     * Source of the services and lookups used for every load. Each call obtains and closes its own
     * service instances, so no service stays open between calls.
     */
    private final IDevice m_Device;

    public ConfigLoader(final IDevice device) {
        m_Device = device;
    }

    /**
     * The service is closed in the finally block even if getUUIDs throws, and the IOException then
     * reaches the caller.
     */
    Collection<String> getUUIDs() throws IOException {
        final IDataService dataService = m_Device.getService(IDataService.class);
        try {
            return dataService.getUUIDs();
        } finally {
            dataService.closeService();
        }
    }

    /**
     * Convenience overload that starts the sheet with a new, empty value list.
     */
    Optional<ISheetInfo> load(final String uuid) {
        return load(uuid, new ArrayList<>());
    }

    /**
     * Returns empty when no configuration exists for the UUID, when reading it throws an
     * IOException, or when any entry is missing or invalid. For example, an unknown interpolation
     * name makes valueOf throw, and the catch below turns that into an empty result.
     */
    Optional<ISheetInfo> load(final String uuid, final ArrayList<ISheetValue> values) {
        final IDataService dataService = m_Device.getService(IDataService.class);
        final IDeviceValueService usrValService = m_Device.getService(IDeviceValueService.class);
        try {
            final Optional<InputStream> optInputStream = dataService.readConfig(uuid);
            if (optInputStream.isPresent()) {
                // Both the stream and the reader are closed when the block ends, before the
                // services are closed in the outer finally.
                try (final InputStream in = optInputStream.get();
                        final JsonReader reader = Json.createReader(in)
                ) {
                    final JsonObject jo = reader.readObject();

                    final IValue ival = loadIValue(jo, usrValService, uuid);
                    final ISheetInfo.InterpolationMode interpolationMode = ISheetInfo.InterpolationMode.valueOf(jo.getString(CELL_ID_INTERPOLATION));
                    final ISheetInfo.Period period = ISheetInfo.Period.valueOf(jo.getString(CELL_ID_PERIOD));
                    final ZoneId zone = ZoneId.of(jo.getString(CELL_ID_ZONEID));
                    final ISheetInfo.IntervalMode interval = ISheetInfo.IntervalMode.valueOf(jo.getString(CELL_ID_INTERVALMODE));
                    // The gap mode is only read for StartEndTime intervals. For any other interval
                    // the gapmode key is ignored, even if it is present, and NaN is used.
                    final ISheetInfo.GapMode valueMode = (interval == ISheetInfo.IntervalMode.StartEndTime) ? ISheetInfo.GapMode.valueOf(jo.getString(CELL_ID_GAPMODE)) : ISheetInfo.GapMode.NaN;

                    // Prepare calcModeEnum
                    final Optional<String> calcModeOpt = Optional.ofNullable(jo.getString(CELL_ID_CALC_MODE, null));
                    // A configuration without a calcmode entry gets ConsumedEnergy. A present but
                    // unknown name throws, which makes the whole load return empty.
                    final CalcModeEnum calcMode = calcModeOpt.map(CalcModeEnum::valueOf).orElse(CalcModeEnum.ConsumedEnergy);

                    // Only logs. The calc mode loaded here is kept even when the value's own
                    // accessor disagrees with it.
                    checkSyncOfCalcModeAccessor(ival, calcMode);

                    // The mandatory getInt, getBoolean and getString calls throw when their key is
                    // missing, which makes the whole load return empty.
                    final int order = jo.getInt(CELL_ID_ORDER);
                    final SheetInfo sheetInfo = new SheetInfo(order, uuid, ival, values, interpolationMode, valueMode, period, interval, zone,
                            jo.getBoolean(CELL_ID_HIDEGAPS), jo.getBoolean(CELL_ID_SHOWCALENDARWEEK), jo.getBoolean(CELL_ID_SHOWWEEKDAYS),
                            Optional.ofNullable(loadImportConfig(jo)), Optional.ofNullable(loadImportStatus(jo)), Optional.ofNullable(calcMode));

                    return Optional.ofNullable(sheetInfo);
                } catch (Exception ex) {
                    // Catches runtime errors from parsing as well as StorageException and
                    // UnmarshalException from resolving the value.
                    LOGGER.log(Level.WARNING, "Error loading", ex);
                }

            }
        } catch (IOException ex) {
            LOGGER.log(Level.WARNING, "error init values from sheet", ex);

        } finally {
            // Runs on every path, including the early empty return when no configuration stream
            // exists.
            if (dataService != null) {
                dataService.closeService();
            }
            if (usrValService != null) {
                usrValService.closeService();
            }
        }

        return Optional.empty();

    }

    /**
     * Checks if the ICalcModeAccessor from an IValue will return values that are not synchron with the recently
     * loaded calc mode
     */
    private void checkSyncOfCalcModeAccessor(IValue ival, CalcModeEnum calcMode) {
        // Skipped when no value was resolved or when the value carries no IDeviceValueTag. The
        // energy calc mode and the averaging mode are compared independently, so one call may log
        // two warnings.
        if (ival != null) {
            ICalcModeAccessorFactory calcModeAccessorFactory = m_Device.getLookup().lookup(ICalcModeAccessorFactory.class);
            Optional<IDeviceValueTag> valueTag = ival.lookup(IDeviceValueTag.class);
            valueTag.ifPresent(tag -> {
                ICalcModeAccessor calcModeAccessor = calcModeAccessorFactory.create(() -> tag.getName());
                if (calcModeAccessor.getEnergyCalcMode() != calcMode.getEnergyCalcMode()) {
                    LOGGER.log(Level.WARNING, String.format("EnergyCalcMode for <%s> is NOT equal (exp: %s, got: %s)",
                            m_Device.getLookup().lookup(DeviceInformation.class), calcMode.getEnergyCalcMode().name(), calcModeAccessor.getEnergyCalcMode().name()));
                }
                if (calcModeAccessor.getIAveragingMode() != calcMode.getAveragingMode()) {
                    LOGGER.log(Level.WARNING, String.format("AveragingMode for <%s> is NOT equal (exp: %s, got: %s)",
                            m_Device.getLookup().lookup(DeviceInformation.class), calcMode.getAveragingMode().name(), calcModeAccessor.getIAveragingMode().name()));
                }
            });
        }

    }

    /**
     * A user name and unit take precedence over a stored value id. Only when either of them is
     * null or empty is the ivalString used, and with neither present the result is null.
     */
    @SuppressWarnings("deprecation")
    private IValue loadIValue(final JsonObject jo, final IDeviceValueService usrValService, final String uuid)
            throws StorageException, UnmarshalException {
        final IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
        final String ivalString = jo.getString(CELL_ID_IVALUE, null);
        final String name = jo.getString(CELL_ID_USERNAME, null);
        final String unit = jo.getString(CELL_ID_USERUNIT, null);
        final IValue ival;
        if (!Strings.isNullOrEmpty(name) && !Strings.isNullOrEmpty(unit)) {
            IUserValue userVal = usrValService.getUserValue(uuid);
            // A user value is looked up first by the sheet UUID and then by its display name. If
            // it is found only under the name, it is re-keyed to the UUID. For example, an entry
            // stored under "Gas" gets the UUID as its device name, the name "Gas" and the new
            // unit.
            if (userVal == null) {
                IUserValue userValOld = usrValService.getUserValue(name);
                if (userValOld == null) {
                    usrValService.addUserValue(uuid, name, unit);
                } else {
                    userValOld.setDeviceName(uuid);
                    userValOld.setUserName(name);
                    userValOld.setUnit(unit);
                }
            } else {
                userVal.setUserName(name);
                userVal.setUnit(unit);
            }
            // Saved on each load that takes this branch, whether an entry was added, re-keyed or
            // only renamed.
            usrValService.saveUserValues();

            final IGlobalValueFactory globalValueFactory = Lookup.getDefault().lookup(IGlobalValueFactory.class);
            // The value is created from the user name, not from the UUID.
            ival = globalValueFactory.create(m_Device, name);
        } else if (!Strings.isNullOrEmpty(ivalString)) {
            // The persisted value id is resolved against the project's MasterDataProvider. This
            // throws if the device information or its project is absent, and load then returns
            // empty.
            final Project prj = m_Device.getLookup().lookup(DeviceInformation.class).getLookup().lookup(Project.class);
            ival = pers.getByValueId(ivalString, Lookups.fixed(prj.getLookup().lookup(MasterDataProvider.class)));
        } else {
            ival = null;
        }
        return ival;
    }

    /**
     * The presence of the valueformat entry decides whether an import configuration exists.
     * Without it the method returns null, which load turns into an empty Optional.
     */
    private ImportConfig loadImportConfig(final JsonObject jo) {
        final String mandatoryField = jo.getString(CELL_ID_IMPORTCONFIG_VALUEFORMAT, null);
        if (mandatoryField == null) {
            return null;     // no import configuration defined
        }
        final ImportConfig importConfig = new ImportConfig();
        importConfig.setImportPath(jo.getString(CELL_ID_IMPORTCONFIG_IMPORTPATH, ""));
        // Import format, import mode, dst, zone, encoding, separator, value and date columns, date
        // and time formats, and the active flag have no default. If any of them is missing, the
        // whole sheet fails to load.
        importConfig.setImportFormat(IImportConfig.ImportFormat.valueOf(jo.getString(CELL_ID_IMPORTCONFIG_IMPORTFORMAT)));
        importConfig.setImportMode(IImportConfig.ImportMode.valueOf(jo.getString(CELL_ID_IMPORTCONFIG_IMPORTMODE)));
        // The entries read with a default are datehandling (START_TIME), ignoreinvaliddata (true),
        // namefilteroption (INCLUDE), timebeforedate (false) and separatordatetime (SPACE).
        importConfig.setDateHandling(IImportConfig.DateHandling.valueOf(jo.getString(CELL_ID_IMPORTCONFIG_DATEHANDLING, IImportConfig.DateHandling.START_TIME.name())));
        importConfig.setTimePlan(Optional.ofNullable(jo.getString(CELL_ID_IMPORTCONFIG_TIMEPLAN, null)));
        importConfig.setDaylightSavingTime(jo.getBoolean(CELL_ID_IMPORTCONFIG_DAYLIGHTSAVINGTIME));
        importConfig.setZoneId(ZoneId.of(jo.getString(CELL_ID_IMPORTCONFIG_ZONEID)));
        importConfig.setEncoding(Charset.forName(jo.getString(CELL_ID_IMPORTCONFIG_ENCODING)));
        importConfig.setSeparator(jo.getString(CELL_ID_IMPORTCONFIG_SEPARATOR));
        importConfig.setIgnoreInvalidData(jo.getBoolean(CELL_ID_IMPORTCONFIG_IS_IGNORE_INVALID_DATA, true));
        // getJsonNumber gives null for a missing key, so a missing header count or column becomes
        // an empty Optional rather than an error.
        importConfig.setNumberOfHeadLines(Optional.ofNullable(jo.getJsonNumber(CELL_ID_IMPORTCONFIG_NUMBERHEADLINES)).map(JsonNumber::intValue));
        importConfig.setColName(Optional.ofNullable(jo.getJsonNumber(CELL_ID_IMPORTCONFIG_COLNAME)).map(JsonNumber::intValue));
        importConfig.setNameFilter(Optional.ofNullable(jo.getString(CELL_ID_IMPORTCONFIG_NAMEFILTER, null)));
        final Optional<String> nameFilter = Optional.ofNullable(jo.getString(CELL_ID_NAME_FILTER_OPTION, null));
        final IImportConfig.NameFilterOption nameFilterOption = nameFilter.map(IImportConfig.NameFilterOption::valueOf).orElse(IImportConfig.NameFilterOption.INCLUDE);
        importConfig.setNameFilterOption(nameFilterOption);
        importConfig.setColValue(jo.getInt(CELL_ID_IMPORTCONFIG_COLVALUE));
        importConfig.setValueFormat(jo.getString(CELL_ID_IMPORTCONFIG_VALUEFORMAT));
        importConfig.setColDate(jo.getInt(CELL_ID_IMPORTCONFIG_COLDATE));
        importConfig.setDateFormat(jo.getString(CELL_ID_IMPORTCONFIG_DATEFORMAT));
        importConfig.setColTime(Optional.ofNullable(jo.getJsonNumber(CELL_ID_IMPORTCONFIG_COLTIME)).map(JsonNumber::intValue));
        importConfig.setTimeFormat(jo.getString(CELL_ID_IMPORTCONFIG_TIMEFORMAT));
        final boolean isTimeBeforeDate = jo.getBoolean(CELL_ID_IMPORTCONFIG_ISTIMEBEFOREDATE, false);
        importConfig.setTimeBeforeDate(Optional.of(isTimeBeforeDate));

        // The stored text is an enum constant name, SPACE by default, and not the separator
        // character itself.
        importConfig.setSeparatorBetweenTimeAndDate(Optional.of(jo.getString(CELL_ID_IMPORTCONFIG_SEPARATORTIMEDATE, DataImportDataSource.Separator.SPACE.name())));
        importConfig.setColComment(Optional.ofNullable(jo.getJsonNumber(CELL_ID_IMPORTCONFIG_COLCOMMENT)).map(JsonNumber::intValue));

        // Read as a long, because the value can exceed the int range.
        importConfig.setLastImportFileChange(Optional.ofNullable(jo.getJsonNumber(CELL_ID_IMPORTCONFIG_LASTFILECHANGE)).map(JsonNumber::longValue));

        importConfig.setActive(jo.getBoolean(CELL_ID_IMPORTCONFIG_ACTIVE));
        return importConfig;
    }

    /**
     * Never returns null, so every loaded sheet carries a status.
     */
    private ImportStatus loadImportStatus(final JsonObject jo) {
        final ImportStatus importStatus = new ImportStatus();
        final String status = jo.getString(CELL_ID_IMPORTSTATUS_STATUS, null);
        // With no stored status, the time shown is the moment of loading, so it changes on every
        // load.
        if (status == null) {
            importStatus.setStatus(IImportStatus.Status.NotYetImported);
            importStatus.setTime(new Date());     // Actual time to show
        } else {
            importStatus.setStatus(IImportStatus.Status.valueOf(status));
            // When a status is stored, its time is required. A missing time entry makes
            // getJsonNumber return null, the call throws, and load returns empty.
            importStatus.setTime(new Date(jo.getJsonNumber(CELL_ID_IMPORTSTATUS_TIME).longValue()));
            importStatus.setMessage(jo.getString(CELL_ID_IMPORTSTATUS_MESSAGE, ""));
        }
        return importStatus;
    }
}
