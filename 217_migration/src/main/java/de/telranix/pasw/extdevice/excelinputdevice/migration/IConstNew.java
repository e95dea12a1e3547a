/*
 * String keys that name cells, grouped as general properties, import-configuration settings,
 * import-status entries and one-letter keys. Fields of an interface are implicitly public, static
 * and final, so every implementing class and every direct reference sees the same compile-time
 * constants. Changing a value here changes the key under which a cell is looked up.
 */
package de.telranix.pasw.extdevice.excelinputdevice.migration;

public interface IConstNew
{

    String CELL_ID_IVALUE = "ival";
    String CELL_ID_USERNAME = "username";
    String CELL_ID_USERUNIT = "userunit";
    String CELL_ID_INTERPOLATION = "interpolation";
    String CELL_ID_GAPMODE = "gapmode";
    String CELL_ID_PERIOD = "period";
    String CELL_ID_ZONEID = "zoneid";
    String CELL_ID_INTERVALMODE = "intervalmode";
    String CELL_ID_HIDEGAPS = "hidegaps";
    String CELL_ID_SHOWCALENDARWEEK = "showcw";
    String CELL_ID_SHOWWEEKDAYS = "showdays";
    String CELL_ID_CALC_MODE = "calcmode";
    String CELL_ID_UUID = "uuid";
    String CELL_ID_ORDER = "order";

    String CELL_ID_IMPORTCONFIG_IMPORTPATH = "importpath";
    String CELL_ID_IMPORTCONFIG_IMPORTFORMAT = "importformat";
    String CELL_ID_IMPORTCONFIG_IMPORTMODE = "importmode";
    String CELL_ID_IMPORTCONFIG_TIMEPLAN = "timeplan";
    String CELL_ID_IMPORTCONFIG_DAYLIGHTSAVINGTIME = "dst";
    /**
     * This has the same value as CELL_ID_ZONEID, so the two names refer to one identical key.
     */
    String CELL_ID_IMPORTCONFIG_ZONEID = "zoneid";
    String CELL_ID_IMPORTCONFIG_ENCODING = "encoding";
    String CELL_ID_IMPORTCONFIG_SEPARATOR = "separator";
    String CELL_ID_IMPORTCONFIG_NUMBERHEADLINES = "headers";
    String CELL_ID_IMPORTCONFIG_COLNAME = "colname";
    String CELL_ID_IMPORTCONFIG_NAMEFILTER = "namefilter";
    String CELL_ID_IMPORTCONFIG_COLVALUE = "colvalue";
    String CELL_ID_IMPORTCONFIG_VALUEFORMAT = "valueformat";
    String CELL_ID_IMPORTCONFIG_COLDATE = "coldate";
    String CELL_ID_IMPORTCONFIG_DATEFORMAT = "dateformat";
    String CELL_ID_IMPORTCONFIG_COLTIME = "coltime";
    String CELL_ID_IMPORTCONFIG_TIMEFORMAT = "timeformat";
    String CELL_ID_IMPORTCONFIG_ISTIMEBEFOREDATE = "timebeforedate";
    String CELL_ID_IMPORTCONFIG_SEPARATORTIMEDATE = "separatordatetime";
    String CELL_ID_IMPORTCONFIG_COLCOMMENT = "colcomment";
    String CELL_ID_IMPORTCONFIG_LASTFILECHANGE = "lastfilechange";
    String CELL_ID_IMPORTCONFIG_ACTIVE = "active";
    String CELL_ID_IMPORTCONFIG_IS_IGNORE_INVALID_DATA = "ignoreinvaliddata";
    String CELL_ID_NAME_FILTER_OPTION = "namefilteroption";

    /**
     * The status keys carry an "importstatus_" prefix, which keeps them distinct from every
     * import-configuration key above.
     */
    String CELL_ID_IMPORTSTATUS_STATUS = "importstatus_status";
    String CELL_ID_IMPORTSTATUS_TIME = "importstatus_time";
    String CELL_ID_IMPORTSTATUS_MESSAGE = "importstatus_msg";

    /**
     * These are one-letter keys, and no other value in this interface is a single letter, so none
     * of them matches a longer key.
     */
    String CELL_ID_FROM = "s";
    String CELL_ID_TO = "e";
    String CELL_ID_DOUBLE = "v";
    String CELL_ID_COMMENT = "c";

}
