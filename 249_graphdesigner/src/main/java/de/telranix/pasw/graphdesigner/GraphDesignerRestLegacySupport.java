/*
 * Shares the logged-in checker, looked up once per instance, along with error-message helpers and
 * UUID validation among the GraphDesigner backends. The error texts are formatted with the item
 * type name.
 */
package de.telranix.pasw.graphdesigner;

import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.graphdesigner.api.GraphDesignerItemType;

/**
 * This base class is used to support "legacy" APIs of the GraphDesigner
 * backends (Reports and Dashboards).
 *
 */
public abstract class GraphDesignerRestLegacySupport {

    private final ISecurityHelperProvider m_LoggedInChecker;

    protected GraphDesignerRestLegacySupport() {
        // Looked up once when a subclass is constructed and then kept for the instance's lifetime.
        m_LoggedInChecker = ServerLkp.lookup(ISecurityHelperProvider.class);
    }

    protected String getNoMainProjectErrorMessage() {
        return Bundle.GraphDesignerBackend_NoMainProject_Message();
    }

    public ISecurityHelperProvider getLoggedInChecker() {
        return m_LoggedInChecker;
    }

    // error messages
    private static final String MSG_MAIN_PROJECT_NOT_SET_PATTERN
            = "If reloading the page does not help, please check if your MainProject has been loaded correctly.";
    /**
     * The first format call runs at class init, and its "%s" is inserted literally, so the result
     * still holds a "%s" that is later filled with the item type name.
     */
    private static final String MSG_MAIN_PROJECT_NOT_SET_WHEN_LOADING_PATTERN
            = String.format("%s %s",
                    "Tried to load %s List before init has been finished.",
                    MSG_MAIN_PROJECT_NOT_SET_PATTERN);

    private static final String MSG_MAIN_PROJECT_NOT_SET_WHEN_SAVING_PATTERN
            = String.format("%s %s",
                    "Tried to save %s before init has been finished.",
                    MSG_MAIN_PROJECT_NOT_SET_PATTERN);

    public static String getErrorMessageDbAccess() {
        return ConstantsPool.ERROR_DB_ACCESS;
    }

    protected static String getErrorMsgLoadingMainProjectNotSet(GraphDesignerItemType itemType) {
        return String.format(MSG_MAIN_PROJECT_NOT_SET_WHEN_LOADING_PATTERN, itemType.name());
    }

    protected static String getErrorMsgSavingMainProjectNotSet(GraphDesignerItemType itemType) {
        return String.format(MSG_MAIN_PROJECT_NOT_SET_WHEN_SAVING_PATTERN, itemType.name());
    }

    protected static boolean isValidUUID(String id) {
        // A null id gives false. Otherwise the whole id must match the lowercase UUID pattern.
        return id != null ? id.matches(ConstantsPool.UUID_PATTERN) : false;
    }

}
