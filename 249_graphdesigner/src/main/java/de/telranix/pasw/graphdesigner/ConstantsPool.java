/*
 * Holds the shared constants of the GraphDesigner backends. These are two feature flags read once
 * from system properties, string keys for configuration namespaces and report JSON, named loggers,
 * a failed-save result, a UUID regular expression and fixed error texts. The project helpers use
 * the separator and marker to compose and split unique ids. The UUID pattern is what the legacy
 * support checks ids against.
 */
package de.telranix.pasw.graphdesigner;

import java.util.Collections;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Collection of shared constants
 *
 */
public class ConstantsPool {

    private ConstantsPool() {
        // hide implicit constructor
    }

    /**
     * System property that can be set via VM argument
     * {@code -Dpasw-feature-analytics=(true|TRUE|tRue|false|FALSE|fAlSe)}.
     * <p>
     * The Boolean value is initialized by
     * {@link Boolean#valueOf(java.lang.String)} which means that the String is
     * tested regardless upper-/lowercase and if either the textual representation
     * of <tt>true</tt> or <tt>false</tt>. In case of any other text value it is
     * considered as a <tt>false</tt> value.
     */
    public static final boolean IS_FEATURE_ANALYTICS = Boolean.valueOf(System.getProperty("pasw-feature-analytics", "false"));
    /**
     * Parsed the same way as the analytics flag above. It is read once when the class initializes,
     * so changing the property later has no effect.
     */
    public static final boolean IS_FEATURE_PREMO_ANALYTICS = Boolean.valueOf(System.getProperty("pasw-feature-premo-analytics", "false"));

    /**
     * An id equal to this value, as well as a null or empty id, makes saveJson take the id from
     * the JSON and save to the main project.
     */
    public static final String MAIN_PROJECT_MARKER = "mainProject";

    public static final String NAMESPACE_CONFIG_REPORT = "ReportEditorConfig";
    public static final String NAMESPACE_FINGERPRINT_REPORT = "ReportEditorFingerprint";
    public static final String NAMESPACE_DOCUMENT = "ReportEditorDocument";
    /**
     * The instance key under which a fresh random fingerprint is written after each own save.
     */
    public static final String CONFIG_INSTANCE_FINGERPRINT = "FingerPrint";
    /**
     * Joins a project UUID and an item id into a unique id, for example "abc" and "r1" give
     * "abc_r1". ItemIdParts splits on it, so an item id containing "_" splits into more parts.
     */
    public static final String PROJECT_CONFIG_ID_SEPARATOR = "_";

    public static final String NAMESPACE_CONFIG_DASHBOARD = "DashboardEditorConfig";
    public static final String NAMESPACE_FINGERPRINT_DASHBOARD = "DashboardEditorFingerprint";

    // currently used to identifiy a report within the metadata
    public static final String JSON_ATTR_ID = "id";
    public static final String JSON_ATTR_PROJECT_UUID = "projectUuid";
    public static final String JSON_ATTR_NAME = "name";

    /**
     * Keys of a server id and an email configuration that holds an active flag and recipients.
     */
    public static final String SERVER_ID = "serverId";
    public static final String EMAIL_CONFIG = "emailConfig";
    public static final String EMAIL_CONFIG_ACTIVE = "isActive";
    public static final String EMAIL_CONFIG_RECIPIENTS = "recipients";

    /**
     * Keys describing report pages: the top-level ids, the page list, the page format and size,
     * page types and their children, objects and the object pool.
     */
    public static final String TOP_LEVEL_IDS = "topLevelIds";
    public static final String PAGES = "pages";

    public static final String PAGE_FORMAT = "pageFormat";
    public static final String PAGE_SIZE = "size";
    public static final String PAGE_WIDTH = "width";
    public static final String PAGE_HEIGHT = "height";

    public static final String PAGE_TYPE_ROOT = "ROOT";
    public static final String PAGE_TYPE_MASTER = "MASTER";
    public static final String PAGE_TYPE_LAYOUT = "LAYOUT";
    public static final String PAGE_TYPE_LAYOUT_CHILDREN = "children";
    public static final String PAGE_OBJECTS = "objects";
    public static final String OBJECT_POOL = "pool";

    /**
     * Key of a time-range change object and its start and end times in milliseconds.
     */
    public static final String OBJECT_TIMERANGE = "CHANGE_TIMERANGE";
    public static final String START_DATE_MS = "startDateInMs";
    public static final String END_DATE_MS = "endDateInMs";

    public static final String OBJECT_TYPE = "objectType";
    //this is a jsonObject with a variable content
    public static final String META_DATA = "metaData";

    public static final String REPORT_VERSION = "reportVersion";
    public static final String TIME_PLAN_ID = "timePlanId";
    public static final String GLOBAL_TIMERANGE = "globalTimerange";
    public static final String REPORT_OPENED_COUNT = "reportOpenedCount";

    //analytics keys
    public static final String ANALYTICS_COUNT_PAGE = "countPage";
    /**
     * Keys of the counts, maxima and rankings gathered for analytics.
     */
    public static final String ANALYTICS_COUNT_OBJECTS_TYPES = "countObjectsTypes";
    public static final String ANALYTICS_COUNT_OBJECTS_ON_PAGE = "countObjectsOnPage";
    public static final String ANALYTICS_COUNT_OF_MES = "countMeasurement";
    public static final String ANALYTICS_MAX_MES = "maxMeasurement";
    public static final String ANALYTICS_MAX_PAGES = "maxPages";
    public static final String ANALYTICS_MAX_OBJECTS_ON_PAGE = "maxObjectsOnPage";
    public static final String ANALYTICS_MOST_USED_OBJECTS_TYPE = "mostUsedObjectsType";
    public static final String ANALYTICS_COUNT_LAYOUT = "countLayout";
    public static final String ANALYTICS_TOP_THREE_OBJ_TYPES = "topThreeObjTypes";
    public static final String ANALYTICS_RANKNG_OBJ_TYPES = "rankingObjTypes";
    public static final String ANALYTICS_DEVICES = "devices";
    public static final String ANALYTICS_DEVICES_COUNT = "devicesCount";
    public static final String ANALYTICS_MOST_OPENED_OBJ_TYPES = "mostOpenedObjTypes";
    public static final String ANALYTICS_CLICKED_OBJ_TYPES = "clickedObjTypes";
    public static final String ANALYTICS_HOVERED_OBJ_TYPES = "hoveredObjTypes";

    //Logger to set loglevel
    public static final Logger LOGGER_REPORTS = Logger.getLogger("de.telranix.pasw.reports");
    /**
     * Logger.getLogger returns one shared instance per name, so ProjectHelper's logger is the same
     * object as LOGGER_REPORTS.
     */
    public static final Logger LOGGER_DASHBOARDS = Logger.getLogger("de.telranix.pasw.dashboards");

    /**
     * Immutable map with id "-1" that saveJson returns when there is nothing to save or no project
     * was found.
     */
    public static final Map<String, String> SAVE_FAILED_DUMMY = Collections.singletonMap("id", "-1");

    // UUID pattern parts
    private static final int UUID_LENGTH = 8;
    private static final int SHORT_UUID_LENGTH = 4;
    private static final int SHORT_UUID_LENGTH_TWO = 3;
    private static final int SHORT_UUID_LENGTH_THREE = 12;
    /**
     * Expands to groups of 8, 4, 1+3, 1+3 and 12 lowercase hex digits. The third group must start
     * with 1 to 5, and the fourth with 8, 9, a or b. For example,
     * "123e4567-e89b-42d3-a456-426614174000" matches, but the same text in upper case does not.
     */
    public static final String UUID_PATTERN = "^[0-9a-f]{" + UUID_LENGTH + "}-[0-9a-f]{" + SHORT_UUID_LENGTH + "}-[1-5][0-9a-f]{" + SHORT_UUID_LENGTH_TWO + "}-[89ab][0-9a-f]{" + SHORT_UUID_LENGTH_TWO + "}-[0-9a-f]{" + SHORT_UUID_LENGTH_THREE + "}$";

    // Error Messages
    public static final String ERROR_DB_ACCESS = "Seems like there is no connection to Database of Project";
    public static final String ERROR_DATABASE_CONNECTION_OR_PROJECT_NOT_LOADED = "No Database Connection or Project not loaded";
    public static final String ERROR_CAN_NOT_GET__PROJECT = "Can not get Project";

}
