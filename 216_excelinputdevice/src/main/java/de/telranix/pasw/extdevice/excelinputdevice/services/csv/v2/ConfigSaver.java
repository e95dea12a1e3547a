/*
 * Serializes one sheet's settings into a single JSON object and writes it through the device's
 * data service, keyed by the sheet UUID. save acquires the services and buildObject fills the
 * builder field by field. The linked value goes to saveIValue, and the optional import config and
 * status go to their own helpers, which add flat keys to the same object. For a user-defined
 * value, saveIValue also creates or updates the matching user value record and its calc modes
 * before anything is written. The object is written only after it has been fully built.
 */
package de.telranix.pasw.extdevice.excelinputdevice.services.csv.v2;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.IDeviceCacheService;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportConfig;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportStatus;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.api.v2.IDataService;
import de.telranix.pasw.extdevice.excelinputdevice.model.UserDefinedValue;
import de.telranix.pasw.value.core.calc.mode.ICalcModeAccessor;
import de.telranix.pasw.value.core.calc.mode.ICalcModeAccessorFactory;
import de.telranix.pasw.value.core.persistence.IValuePersistence;

import java.io.OutputStream;
import java.util.Optional;
import java.util.logging.Level;

import javax.json.Json;
import javax.json.JsonObjectBuilder;
import javax.json.JsonWriter;

import org.openide.util.Lookup;

/**
 * Bound to one device and can save any sheet of that device; it keeps no state between calls to
 * save.
 */
class ConfigSaver extends AbstractIO {

    /** Instance of interface ValuePersistence injected from the lookup 
     * to get id of given IValue. */
    static final IValuePersistence VALUE_PERSISTENCE ;

    static {
        // Resolved once at class load from the global lookup and shared by all instances. It is
        // used only for values that are not user-defined, to store their id under "ival".
        VALUE_PERSISTENCE = Lookup.getDefault().lookup(IValuePersistence.class);
        
    }
    
    private final IDevice m_Device;
    
    public ConfigSaver(IDevice device) {
        m_Device = device;
    }
    
    /**
     * All three services are fetched for each call and closed in the finally block, even when
     * building the object throws. Write errors are logged and passed on. The device caches are refreshed,
     * blocking, before their service closes, so the new config is visible once this returns.
     */
    void save(ISheetInfo sheetInfo) {
        // The services are fetched before the try, so the finally block does not run if one of
        // these calls throws.
        final IDataService dataService = m_Device.getService(IDataService.class);
        final IDeviceValueService usrValService = m_Device.getService(IDeviceValueService.class);
        final IDeviceCacheService deviceCacheService = m_Device.getService(IDeviceCacheService.class);
        try {
            final JsonObjectBuilder objectBuilder = Json.createObjectBuilder();
            // Building happens before the output stream is opened, so if building fails nothing is
            // written. User values that saveIValue already changed or saved stay that way.
            buildObject(objectBuilder, sheetInfo, usrValService);
            // try-with-resources closes the writer first and then the stream, so the JSON is
            // flushed before the data service stream is closed.
            try (final OutputStream out = dataService.writeConfig(sheetInfo.getUUID());
                    final JsonWriter writer = Json.createWriter(out)) {
                writer.writeObject(objectBuilder.build());
                
            }
            catch(Exception ex){
                LOGGER.log(Level.WARNING, ex, () -> String.format("Error writing config for %s", getDeviceName(m_Device)));
                throw new IllegalStateException(String.format("Error writing config for %s", getDeviceName(m_Device)), ex);
            }
        } finally {
            if(dataService != null) {
                dataService.closeService();
            }
            if(usrValService != null){
                usrValService.closeService();
            }
            if(deviceCacheService != null) {
                // Runs while the cache service is still open, since closing it comes next.
                deviceCacheService.refreshCachesForThisDeviceBlocking();
                deviceCacheService.closeService();
            }
        }
    }
  
    /**
     * Most keys are written unconditionally. "calcmode" is added only when the sheet has one, and
     * "gapmode" only for the StartEndTime interval mode, so readers must tolerate both being
     * absent.
     */
    private void buildObject(JsonObjectBuilder objectBuilder, ISheetInfo sheetInfo, IDeviceValueService usrValService) {
        String uuid = sheetInfo.getUUID();
        saveIValue(sheetInfo, objectBuilder, usrValService, uuid);
        sheetInfo.getCalcMode().ifPresent(calcMode -> objectBuilder.add("calcmode", calcMode.name()));
        objectBuilder.add("interpolation", sheetInfo.getInterpolationMode().name());
        final ISheetInfo.IntervalMode intervalMode = sheetInfo.getIntervalMode();
        if(intervalMode == ISheetInfo.IntervalMode.StartEndTime){
            objectBuilder.add("gapmode", sheetInfo.getGapMode().name());
        }
        objectBuilder.add("order", sheetInfo.getOrderIndex());
        objectBuilder.add("uuid", sheetInfo.getUUID());
        objectBuilder.add("period", sheetInfo.getPeriod().name());
        objectBuilder.add("zoneid", sheetInfo.getZoneId().getId());
        objectBuilder.add("intervalmode", intervalMode.name());
        objectBuilder.add("hidegaps", sheetInfo.isHideGaps());
        objectBuilder.add("showcw", sheetInfo.isCalendarWeek());
        objectBuilder.add("showdays", sheetInfo.getShowWeekDays());
        saveImportConfig(objectBuilder, sheetInfo.getImportConfig());
        saveImportStatus(objectBuilder, sheetInfo.getImportStatus());
    }

    /**
     * Adds nothing to the JSON when the sheet has no value. A user-defined value is stored by name
     * and unit plus a synced user value record; any other value is stored by its persistence id.
     */
    private void saveIValue(ISheetInfo sheetInfo, JsonObjectBuilder objectBuilder, IDeviceValueService usrValService, String uuid) {
        sheetInfo.getValue().ifPresent(value -> {
            if (value instanceof UserDefinedValue) {
                String name = value.getName();
                objectBuilder.add("username", name);
                String unit = value.getSymbol().get();
                objectBuilder.add("userunit", unit);
                // The record is found by sheet UUID first and by value name second. A record found
                // by name is re-keyed to the UUID through setDeviceName. If neither lookup
                // matches, a new record keyed by the UUID is added. Example: sheet "abc" whose
                // value "Gas" has an older record named "Gas" gets that record with device name
                // "abc", unit and name updated.
                IUserValue userVal = usrValService.getUserValue(uuid);
                if (userVal == null) {
                    userVal = usrValService.getUserValue(name);
                    if (userVal == null) {
                        usrValService.addUserValue(uuid, name, unit);
                    } else {
                        userVal.setDeviceName(uuid);
                        userVal.setUserName(name);
                        userVal.setUnit(unit);
                    }
                } else {
                    userVal.setUserName(name);
                    userVal.setUnit(unit);
                }
                
                // Calc and averaging modes are stored through an accessor keyed by the value name,
                // and only when the device lookup offers a factory; otherwise they are not stored
                // here.
                final ICalcModeAccessorFactory calcModeAccessorFactory = (ICalcModeAccessorFactory) 
                        m_Device.getLookup().lookup(ICalcModeAccessorFactory.class);
                if(calcModeAccessorFactory != null) {
                    final ICalcModeAccessor calcModeAccessor = 
                            calcModeAccessorFactory.create(() -> name);
                    calcModeAccessor.setEnergyCalcMode(((UserDefinedValue) value).getEnergyCalcMode());
                    calcModeAccessor.setIAveragingMode(((UserDefinedValue) value).getAveragingMode());
                }
                
                try {
                    // Runs after the record changes above so that they are persisted together.
                    usrValService.saveUserValues();
                } catch (StorageException ex) {
                    // A storage failure is only logged, so the JSON config is still written even
                    // when the user values were not stored.
                    LOGGER.log(Level.WARNING, String.format("Error saving user value '%s' for '%s'", name, getDeviceName(m_Device)), ex);
                }
            } else {
                objectBuilder.add("ival", VALUE_PERSISTENCE.getValueId(value));
            }
        });
    }

    /**
     * An absent config adds no keys. Optional fields are added only when present, and
     * "namefilteroption" is written only together with "namefilter".
     */
    private void saveImportConfig(JsonObjectBuilder objectBuilder, Optional<IImportConfig> config) {
        config.ifPresent(c -> {
            c.getLastImportFileChange().ifPresent(timestamp -> objectBuilder.add("lastfilechange", timestamp));
            objectBuilder.add("active", c.isActive());
            // A null import path is stored as an empty string, so the key is always present when a
            // config exists.
            objectBuilder.add("importpath", Optional.ofNullable(c.getImportPath()).orElse(""));
            objectBuilder.add("importformat", c.getImportFormat().name());
            objectBuilder.add("importmode", c.getImportMode().name());
            objectBuilder.add("datehandling", c.getDateHandling().name());
            c.getTimePlan().ifPresent(timePlan -> objectBuilder.add("timeplan", timePlan));
            objectBuilder.add("dst", c.isDaylightSavingTime());
            // JsonObjectBuilder replaces the value of an existing name, so this import-config zone
            // id replaces the sheet's "zoneid" added in buildObject.
            objectBuilder.add("zoneid", c.getZoneId().getId());
            objectBuilder.add("encoding", c.getEncoding().name());
            objectBuilder.add("separator", c.getSeparator());
            objectBuilder.add("ignoreinvaliddata", c.isIgnoreInvalidData());
            c.getNumberOfHeadLines().ifPresent(headerLines -> objectBuilder.add("headers", headerLines));
            c.getColName().ifPresent(colName -> objectBuilder.add("colname", colName));
            c.getNameFilter().ifPresent(nameFilter -> {
                objectBuilder.add("namefilter", nameFilter);
                objectBuilder.add("namefilteroption", c.getNameFilterOption().name());
            });
            objectBuilder.add("colvalue", c.getColValue());
            objectBuilder.add("valueformat", c.getValueFormat());
            objectBuilder.add("coldate", c.getColDate());
            objectBuilder.add("dateformat", c.getDateFormat());
            c.getColTime().ifPresent(colTime -> objectBuilder.add("coltime", colTime));
            objectBuilder.add("timeformat", c.getTimeFormat());
            c.isTimeBeforeDate().ifPresent(timeBeforeDate -> objectBuilder.add("timebeforedate", timeBeforeDate));
            c.getSeparatorBetweenTimeAndDate().ifPresent(separator -> objectBuilder.add("separatordatetime", separator));
            c.getColComment().ifPresent(index -> objectBuilder.add("colcomment", index));
        });
    }
    
    /**
     * The status time is stored as epoch milliseconds and a null message as an empty string; an
     * absent status adds no keys.
     */
    private void saveImportStatus(JsonObjectBuilder objectBuilder, Optional<IImportStatus> status) {
        status.ifPresent(s -> {
            objectBuilder.add("importstatus_status", s.getStatus().name());
            objectBuilder.add("importstatus_time", s.getTime().toInstant().toEpochMilli());
            objectBuilder.add("importstatus_msg", Optional.ofNullable(s.getMessage()).orElse(""));            
        });
    }

}
