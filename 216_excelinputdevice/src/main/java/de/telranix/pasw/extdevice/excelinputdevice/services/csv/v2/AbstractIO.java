/*
 * Supplies the shared base for the version-2 sheet readers and writers: the JSON key names that a
 * sheet configuration is stored under, one class logger, an optional performance service, and a
 * helper that gets a device's display name. Subclasses in the same package, such as ConfigLoader,
 * read these keys from a parsed JSON object, so changing a key's text makes older stored
 * configurations lose that entry.
 */
package de.telranix.pasw.extdevice.excelinputdevice.services.csv.v2;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.performance.core.performance.api.IPerformanceService;

import java.util.Optional;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public abstract class AbstractIO {

    /**
     * Shared by every subclass, so log records from all of them carry this class's name rather
     * than the subclass name.
     */
    protected static final Logger LOGGER = Logger.getLogger(AbstractIO.class.getName());

    /**
     * Looked up once, when the class is first loaded. It is empty if no IPerformanceService is
     * registered in the default lookup at that moment, and a provider registered later is not
     * seen.
     */
    static final Optional<IPerformanceService> PERF_SERVICE = Optional.ofNullable(
            Lookup.getDefault().lookup(IPerformanceService.class));

    /**
     * Keys of the sheet-level settings in a stored configuration object. Renaming one breaks
     * reading of configurations already written under the old text.
     */
    static final String CELL_ID_IVALUE = "ival";
    static final String CELL_ID_USERNAME = "username";
    static final String CELL_ID_USERUNIT = "userunit";
    static final String CELL_ID_INTERPOLATION = "interpolation";
    static final String CELL_ID_GAPMODE = "gapmode";
    static final String CELL_ID_PERIOD = "period";
    static final String CELL_ID_ZONEID = "zoneid";
    static final String CELL_ID_INTERVALMODE = "intervalmode";
    static final String CELL_ID_HIDEGAPS = "hidegaps";
    static final String CELL_ID_SHOWCALENDARWEEK = "showcw";
    static final String CELL_ID_SHOWWEEKDAYS = "showdays";
    static final String CELL_ID_CALC_MODE = "calcmode";
    static final String CELL_ID_UUID = "uuid";
    static final String CELL_ID_ORDER = "order";

    /**
     * Keys of the import configuration, which sit in the same flat JSON object as the sheet keys
     * rather than in a nested object.
     */
    static final String CELL_ID_IMPORTCONFIG_IMPORTPATH = "importpath";
    static final String CELL_ID_IMPORTCONFIG_IMPORTFORMAT = "importformat";
    static final String CELL_ID_IMPORTCONFIG_IMPORTMODE = "importmode";
    static final String CELL_ID_IMPORTCONFIG_DATEHANDLING = "datehandling";
    static final String CELL_ID_IMPORTCONFIG_TIMEPLAN = "timeplan";
    static final String CELL_ID_IMPORTCONFIG_DAYLIGHTSAVINGTIME = "dst";
    static final String CELL_ID_IMPORTCONFIG_ZONEID = "zoneid";
    static final String CELL_ID_IMPORTCONFIG_ENCODING = "encoding";
    static final String CELL_ID_IMPORTCONFIG_SEPARATOR = "separator";
    static final String CELL_ID_IMPORTCONFIG_NUMBERHEADLINES = "headers";
    static final String CELL_ID_IMPORTCONFIG_COLNAME = "colname";
    static final String CELL_ID_IMPORTCONFIG_NAMEFILTER = "namefilter";
    static final String CELL_ID_IMPORTCONFIG_COLVALUE = "colvalue";
    static final String CELL_ID_IMPORTCONFIG_VALUEFORMAT = "valueformat";
    static final String CELL_ID_IMPORTCONFIG_COLDATE = "coldate";
    static final String CELL_ID_IMPORTCONFIG_DATEFORMAT = "dateformat";
    static final String CELL_ID_IMPORTCONFIG_COLTIME = "coltime";
    static final String CELL_ID_IMPORTCONFIG_TIMEFORMAT = "timeformat";
    static final String CELL_ID_IMPORTCONFIG_ISTIMEBEFOREDATE = "timebeforedate";
    static final String CELL_ID_IMPORTCONFIG_SEPARATORTIMEDATE = "separatordatetime";
    static final String CELL_ID_IMPORTCONFIG_COLCOMMENT = "colcomment";
    static final String CELL_ID_IMPORTCONFIG_LASTFILECHANGE = "lastfilechange";
    static final String CELL_ID_IMPORTCONFIG_ACTIVE = "active";
    static final String CELL_ID_IMPORTCONFIG_IS_IGNORE_INVALID_DATA = "ignoreinvaliddata";

    static final String CELL_ID_NAME_FILTER_OPTION = "namefilteroption";

    /**
     * Keys of the last import result. Status is an enum name, time is a number in epoch
     * milliseconds and message is free text.
     */
    static final String CELL_ID_IMPORTSTATUS_STATUS = "importstatus_status";
    static final String CELL_ID_IMPORTSTATUS_TIME = "importstatus_time";
    static final String CELL_ID_IMPORTSTATUS_MESSAGE = "importstatus_msg";

    /**
     * Single-letter keys, kept short because they are repeated for every stored entry rather than
     * once per sheet.
     */
    static final String CELL_ID_FROM = "s";
    static final String CELL_ID_TO = "e";
    static final String CELL_ID_DOUBLE = "v";
    static final String CELL_ID_COMMENT = "c";

    /**
     * Throws a NullPointerException if the device has no device information.
     */
    protected static String getDeviceName(IDevice dev) {
        return dev.getDeviceInformation().getDisplayName();
    }
}
