package de.telranix.pasw.energy.security.user;

/**
 * enum of all user attributes implemented for OpenPASW energy.
 */
public enum UserAttributes {
    /**
     * The string, not the constant name, is the attribute key, so changing a string changes which
     * stored attribute is read.
     */
    DESCRIPTION("description"),
    EMAIL("email"),
    LANGUAGE("language"),
    COUNTRY("country"),
    CHANGE_OWN_PROFILE("changeOwnProfile"),
    ACTIVE("active"),
    START_DASHBOARD("startDashboard"),
    PASSWORD_FORGOT_ID("passwordForgotId"),
    PASSWORD_FORGOT_TIMESTAMP("passwordForgotTimestamp");

    private final String m_AttributeName;

    private UserAttributes(String attributeName) {
        m_AttributeName = attributeName;
    }

    /**
     * @return {@link String} of the attributes name.
     */
    public String getAttributeName() {
        return m_AttributeName;
    }
}
