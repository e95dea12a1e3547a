package de.telranix.pasw.securityui.nodes;

import org.openide.util.NbBundle;

/**
 * Message accessors for keys in this package's resource bundle. Each key must exist there or
 * NbBundle throws a MissingResourceException. Method names are the keys with dots replaced by
 * underscores, for example "UserNode.Roles.DisplayName" becomes UserNode_Roles_DisplayName.
 * Renaming a key needs both the bundle entry and the accessor changed.
 */
class Bundle {

    /**
     * Returns a localized message of "DateProp.Desc".
     *
     * @return Localized version of "DateProp.Desc" key
     */
    static String DateProp_Desc() {
        // Used as the description of the date property in LogNode.
        return NbBundle.getMessage(Bundle.class, "DateProp.Desc");
    }

    /**
     * Returns a localized message of "DateProp.Title".
     *
     * @return Localized version of "DateProp.Title" key
     */
    static String DateProp_Title() {
        // Used as the display name of the date property in LogNode.
        return NbBundle.getMessage(Bundle.class, "DateProp.Title");
    }

    /**
     * Returns a localized message of "ExceptionWithoutText".
     *
     * @param arg0 Replace {0}
     * @return Localized version of "ExceptionWithoutText"
     * key
     */
    static String ExceptionWithoutText(Object arg0) {
        // arg0 is formatted into the {0} placeholder of the message pattern.
        return NbBundle.getMessage(Bundle.class, "ExceptionWithoutText", arg0);
    }

    /**
     * Returns a localized message of "LogMessage.Desc".
     *
     * @return Localized version of "LogMessage.Desc" key
     */
    static String LogMessage_Desc() {
        // Used as the description of the message type property in LogNode.
        return NbBundle.getMessage(Bundle.class, "LogMessage.Desc");
    }

    /**
     * Returns a localized message of "LogMessage.Title".
     *
     * @return Localized version of "LogMessage.Title" key
     */
    static String LogMessage_Title() {
        // Used as the display name of the message type property in LogNode.
        return NbBundle.getMessage(Bundle.class, "LogMessage.Title");
    }

    /**
     * Returns a localized message of "MessageProperty.Desc".
     *
     * @return Localized version of
     * "MessageProperty.Desc" key
     */
    static String MessageProperty_Desc() {
        // Used as the description of the message property in LogNode.
        return NbBundle.getMessage(Bundle.class, "MessageProperty.Desc");
    }

    /**
     * Returns a localized message of "MessageProperty.Title".
     *
     * @return Localized version of
     * "MessageProperty.Title" key
     */
    static String MessageProperty_Title() {
        return NbBundle.getMessage(Bundle.class, "MessageProperty.Title");
    }

    /**
     * Returns a localized message of "NoException".
     *
     * @return Localized version of "NoException" key
     */
    static String NoException() {
        return NbBundle.getMessage(Bundle.class, "NoException");
    }

    /**
     * Returns a localized message of "ProjectProperty.Desc".
     *
     * @return Localized version of
     * "ProjectProperty.Desc" key
     */
    static String ProjectProperty_Desc() {
        // Used as the description of the project property in LogNode.
        return NbBundle.getMessage(Bundle.class, "ProjectProperty.Desc");
    }

    /**
     * Returns a localized message of "ProjectProperty.Title".
     *
     * @return Localized version of
     * "ProjectProperty.Title" key
     */
    static String ProjectProperty_Title() {
        return NbBundle.getMessage(Bundle.class, "ProjectProperty.Title");
    }

    /**
     * Returns a localized message of "UserNameColumnHeader".
     *
     * @return Localized version of "UserNameColumnHeader"
     * key
     */
    static String UserNameColumnHeader() {
        return NbBundle.getMessage(Bundle.class, "UserNameColumnHeader");
    }

    /**
     * Returns a localized message of "UserNode.Exception.DisplayName".
     *
     * @return Localized version of
     * "UserNode.Exception.DisplayName" key
     */
    static String UserNode_Exception_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "UserNode.Exception.DisplayName");
    }

    /**
     * Returns a localized message of "UserNode.Exception.ShortDescription".
     *
     * @return Localized version of
     * "UserNode.Exception.ShortDescription" key
     */
    static String UserNode_Exception_ShortDescription() {
        return NbBundle.getMessage(Bundle.class, "UserNode.Exception.ShortDescription");
    }

    /**
     * Returns a localized message of "UserNode.Password.DisplayName".
     *
     * @return Localized version of
     * "UserNode.Password.DisplayName" key
     */
    static String UserNode_Password_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "UserNode.Password.DisplayName");
    }

    /**
     * Returns a localized message of "UserNode.Password.ShortDescription".
     *
     * @return Localized version of
     * "UserNode.Password.ShortDescription" key
     */
    static String UserNode_Password_ShortDescription() {
        return NbBundle.getMessage(Bundle.class, "UserNode.Password.ShortDescription");
    }

    /**
     * Returns a localized message of "UserNode.Roles.DisplayName".
     *
     * @return Localized version of
     * "UserNode.Roles.DisplayName" key
     */
    static String UserNode_Roles_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "UserNode.Roles.DisplayName");
    }

    /**
     * Returns a localized message of "UserNode.Roles.ShortDescription".
     *
     * @return Localized version of
     * "UserNode.Roles.ShortDescription" key
     */
    static String UserNode_Roles_ShortDescription() {
        return NbBundle.getMessage(Bundle.class, "UserNode.Roles.ShortDescription");
    }

    /**
     * Returns a localized message of "UserNode.Status.DisplayName".
     *
     * @return Localized version of
     * "UserNode.Status.DisplayName" key
     */
    static String UserNode_Status_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "UserNode.Status.DisplayName");
    }

    /**
     * Returns a localized message of "UserNode.Status.ShortDescription".
     *
     * @return Localized version of
     * "UserNode.Status.ShortDescription" key
     */
    static String UserNode_Status_ShortDescription() {
        return NbBundle.getMessage(Bundle.class, "UserNode.Status.ShortDescription");
    }

    /**
     * Holds only static accessors, so it is never instantiated.
     */
    private Bundle() {
    }
}
