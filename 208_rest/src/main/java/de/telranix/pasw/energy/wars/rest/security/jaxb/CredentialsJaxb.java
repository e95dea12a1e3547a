package de.telranix.pasw.energy.wars.rest.security.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Login credentials sent to security/user/login.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class CredentialsJaxb {

    /**
     * Name of the user.
     */
    private String m_Username;

    /**
     * Password of the user.
     */
    private String m_Password;

    public String getUsername() {
        return m_Username;
    }

    public void setUsername(String username) {
        this.m_Username = username;
    }

    public String getPassword() {
        return m_Password;
    }

    public void setPassword(String password) {
        this.m_Password = password;
    }

    /**
     * Leaves the password out.
     */
    @Override
    public String toString() {
        return "CredentialsJaxb{" + "m_Username=" + m_Username + '}';
    }
}
