/*
 * Holds shared string constants and one feature flag for the report editor, and is never
 * instantiated. The fingerprint namespace and instance names form the storage key that
 * FingerprintManager reads and writes, and the config namespace is passed when report configs are
 * read. The remaining strings name JSON attributes, page types and analytics fields.
 */
package de.telranix.pasw.reporteditor;

public class ConstantsPool {
    
    /**
     * The private constructor keeps the class a holder of static constants only.
     */
    private ConstantsPool() {}
    
    /**
     * Read once when the class loads, so changing the system property afterwards has no effect.
     * Boolean.valueOf yields true only for "true" in any letter case, so an absent property or any
     * other text leaves analytics off.
     */
    public static final boolean IS_FEATURE_ANALYTICS = Boolean.valueOf(System.getProperty("pasw-feature-analytics", "false"));
    
    public static final String MAIN_PROJECT_MARKER = "mainProject";
    
    public static final String NAMESPACE_CONFIG = "ReportEditorConfig";
    /**
     * Together with REPORT_CONFIG_INSTANCE_FINGERPRINT this names the single stored entry that
     * holds a project's fingerprint.
     */
    public static final String NAMESPACE_FINGERPRINT = "ReportEditorFingerprint";
    public static final String NAMESPACE_DOCUMENT = "ReportEditorDocument";
    
    public static final String REPORT_CONFIG_INSTANCE_FINGERPRINT = "FingerPrint";
    
    /**
     * Joins a project UUID and a report id, as in "p1_r7"; ReportIdParts splits ids on the same
     * underscore.
     */
    public static final String PROJECT_REPORT_ID_SEPARATOR = "_";
    
    public static final String JSON_ATTR_ID = "id";
    public static final String JSON_ATTR_PROJECT_UUID = "projectUuid";
    public static final String JSON_ATTR_LANGUAGE = "language";
    public static final String JSON_ATTR_NAME = "name";
    public static final String SERVER_ID = "serverId";
    
    public static final String EMAIL_CONFIG = "emailConfig";
    public static final String EMAIL_CONFIG_ACTIVE = "isActive";
    public static final String EMAIL_CONFIG_RECIPIENTS = "recipients";
    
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
    public static final String OBJECT_TIMERANGE = "CHANGE_TIMERANGE";
    public static final String START_DATE_MS = "startDateInMs";
    public static final String END_DATE_MS = "endDateInMs";
    public static final String OBJECT_TYPE = "objectType";
    public static final String META_DATA = "metaData";
    public static final String REPORT_VERSION = "reportVersion";
    public static final String TIME_PLAN_ID = "timePlanId";
    
    public static final String GLOBAL_TIMERANGE = "globalTimerange";
    
    // analytics json attributes 
    public static final String ANALYTICS_COUNT_PAGE = "countPage";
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
}
