/*
 * Holds the user name, password characters, remember-me flag and host of a login attempt, all set
 * once in the constructor; getPrincipal and getCredentials return the same objects as getUsername
 * and getPassword.
 */
package de.telranix.pasw.securitycommon;

import de.telranix.pasw.security.spi.token.IRememberMeAuthenticationToken;

/**
 * Login token with user name and password, the counterpart of Shiro's UsernamePasswordToken: the
 * principal is the user name, the credentials are the password characters.
 */
public class JanUsernamePasswordToken implements IRememberMeAuthenticationToken
{

    private final String m_Username;
    /**
     * Stored and returned as given, not copied, so a change the caller makes to the array is seen
     * by this token as well.
     */
    private final char[] m_Password;
    private final boolean m_RememberMe;
    /**
     * May be null, in which case toString leaves out the host part.
     */
    private final String m_Host;

    public JanUsernamePasswordToken(String username, String password)
    {
        // Converts the password string to a new char array, or keeps null, and defaults to no
        // remember-me and no host.
        this(username, password != null ? password.toCharArray() : null, false, null);
    }

    public JanUsernamePasswordToken(String username, char[] password, boolean rememberMe, String host)
    {
        m_Username = username;
        m_Password = password;
        m_RememberMe = rememberMe;
        m_Host = host;
    }

    public String getUsername()
    {
        return m_Username;
    }

    public char[] getPassword()
    {
        return m_Password;
    }

    public String getHost()
    {
        return m_Host;
    }

    @Override
    public boolean isRememberMe()
    {
        return m_RememberMe;
    }

    @Override
    public Object getPrincipal()
    {
        return m_Username;
    }

    @Override
    public Object getCredentials()
    {
        return m_Password;
    }

    @Override
    public String toString()
    {
        // the password is left out
        return getClass().getSimpleName() + " - " + m_Username + ", rememberMe=" + m_RememberMe
                + (m_Host != null ? " (" + m_Host + ")" : "");
    }
}
