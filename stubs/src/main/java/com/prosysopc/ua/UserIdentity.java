// Stand-in for com.prosysopc.ua.UserIdentity of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua;

/**
 * The user a client session is activated for: anonymous, or a user name with its password.
 */
public class UserIdentity {

    private final String m_Name;
    private final String m_Password;

    /**
     * An anonymous identity.
     */
    public UserIdentity() {
        this(null, null);
    }

    public UserIdentity(String name, String password) {
        m_Name = name;
        m_Password = password;
    }

    /**
     * @return the user name, or null for the anonymous identity
     */
    public String getName() {
        return m_Name;
    }

    public String getPassword() {
        return m_Password;
    }

    public boolean isAnonymous() {
        return m_Name == null;
    }

    @Override
    public String toString() {
        return isAnonymous() ? "Anonymous" : "UserName=" + m_Name;
    }
}
