/*
 * Holds SMTP settings (server, port, sender address, credentials, transport security and the
 * debug-log flag) as a bean that JAXB reads and writes as a mailconfig XML element through its
 * getter/setter pairs. The copy constructor accepts any IMailConfiguration and resolves the
 * security setting as it copies. getMailSecurity falls back on the SSL boolean when no explicit
 * security is set. isValid tells whether the settings are complete enough to send, and equals and
 * hashCode cover all eight fields.
 */
package de.telranix.pasw.mailing.impl.common;

import de.telranix.pasw.mailing.core.api.EMailSecurity;
import de.telranix.pasw.mailing.core.api.IMailConfiguration;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement(name = "mailconfig")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class MailConfiguration implements IMailConfiguration, Serializable {

    /**
     * Defaults to the plain SMTP port until a setter or an unmarshalled value replaces it.
     */
    private int m_Port = 25;
    private boolean m_UseSsl = false;
    /**
     * Null means unset; getMailSecurity then derives the value from m_UseSsl.
     */
    private EMailSecurity m_Security = null;
    private boolean m_DebugLog = false;
    private String m_FromAddress;
    private String m_SmtpServer;
    private String m_Username;
    private String m_Password;

    public MailConfiguration() {
    }

    MailConfiguration(IMailConfiguration conf) {
        m_FromAddress = conf.getFromAddress();
        m_SmtpServer = conf.getSmtpServer();
        m_Port = conf.getPort();
        m_UseSsl = conf.isUseSsl();
        // Copies the resolved value from getMailSecurity, so a copy never holds a null security
        // even when the source did.
        m_Security = conf.getMailSecurity();
        m_Username = conf.getUsername();
        m_Password = conf.getPassword();
        m_DebugLog = conf.isDebugLog();
    }

    @Override
    public int getPort() {
        return m_Port;
    }

    public void setPort(int port) {
        this.m_Port = port;
    }

    @Override
    @XmlElement(required = true)
    public String getFromAddress() {
        return m_FromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.m_FromAddress = fromAddress;
    }

    @Override
    @XmlElement(required = true)
    public String getSmtpServer() {
        return m_SmtpServer;
    }

    public void setSmtpServer(String smtpServer) {
        this.m_SmtpServer = smtpServer;
    }

    @Override
    public boolean isUseSsl() {
        return m_UseSsl;
    }

    public void setUseSsl(boolean useSsl) {
        this.m_UseSsl = useSsl;
    }

    @Override
    public EMailSecurity getMailSecurity() {
        EMailSecurity ret;
        if (m_Security == null) {
            // E.g. with no security stored, m_UseSsl true gives SSL and false gives NONE; an
            // explicit value always wins over the flag.
            ret = m_UseSsl ? EMailSecurity.SSL : EMailSecurity.NONE;
        } else {
            ret = m_Security;
        }
        return ret;
    }

    public void setMailSecurity(EMailSecurity mailSecurity) {
        this.m_Security = mailSecurity;
    }

    public void setDebugLog(boolean debugLog) {
        m_DebugLog = debugLog;
    }

    @Override
    public boolean isDebugLog() {
        return m_DebugLog;
    }

    @Override
    @XmlElement(nillable = true)
    public String getUsername() {
        return m_Username;
    }

    public void setUsername(String username) {
        m_Username = username;
    }

    @Override
    public String getPassword() {
        return m_Password;
    }

    /**
     * Username and password are optional elements; a missing or nil element leaves the field null.
     */
    @XmlElement(nillable = true)
    public void setPassword(String password) {
        m_Password = password;
    }

    /**
     * Marked transient so JAXB does not treat validity as a property of the XML.
     */
    @XmlTransient
    public boolean isValid() {
        // Only null is rejected for server and sender, so an empty string passes; a negative port
        // or one above 65535, e.g. 70000, fails.
        boolean portInRange = (m_Port >= 0) && (m_Port <= 65535);
        return (m_SmtpServer != null) && portInRange && (m_FromAddress != null);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final MailConfiguration other = (MailConfiguration) obj;
        if (this.m_Port != other.m_Port) {
            return false;
        }
        if (this.m_UseSsl != other.m_UseSsl) {
            return false;
        }
        // Compares the stored field, not the resolved value, so a null security with m_UseSsl true
        // is unequal to an explicit SSL with the same flag.
        if (this.m_Security != other.m_Security) {
            return false;
        }
        if (this.m_DebugLog != other.m_DebugLog) {
            return false;
        }
        if (!Objects.equals(this.m_FromAddress, other.m_FromAddress)) {
            return false;
        }
        if (!Objects.equals(this.m_SmtpServer, other.m_SmtpServer)) {
            return false;
        }
        if (!Objects.equals(this.m_Username, other.m_Username)) {
            return false;
        }
        if (!Objects.equals(this.m_Password, other.m_Password)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the same fields that equals compares, with multiplier 73, so equal configurations
        // hash alike.
        int hash = 7;
        hash = 73 * hash + this.m_Port;
        hash = 73 * hash + (this.m_UseSsl ? 1 : 0);
        hash = 73 * hash + Objects.hashCode(this.m_Security);
        hash = 73 * hash + (this.m_DebugLog ? 1 : 0);
        hash = 73 * hash + Objects.hashCode(this.m_FromAddress);
        hash = 73 * hash + Objects.hashCode(this.m_SmtpServer);
        hash = 73 * hash + Objects.hashCode(this.m_Username);
        hash = 73 * hash + Objects.hashCode(this.m_Password);
        return hash;
    }
}
