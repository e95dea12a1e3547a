/*
 * Mutable value class holding one mail configuration. JAXB reads and writes it as a "mailconfig"
 * XML element through its getter and setter pairs. The package-private copy constructor lets the
 * provider hand out and store independent copies. equals and hashCode compare all seven fields,
 * including password and debug flag.
 */
package de.telranix.pasw.mail.impl;

import de.telranix.pasw.mail.IMailConfiguration;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * PROPERTY access makes JAXB map the getter/setter pairs rather than the m_ fields, so a field
 * without an accessor pair would not be written.
 */
@XmlRootElement(name = "mailconfig")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class MailConfiguration implements IMailConfiguration, Serializable {

    private int m_Port;
    private boolean m_UseSsl;
    private boolean m_DebugLog;
    private String m_FromAddress;
    private String m_SmtpServer;
    private String m_Username;
    private String m_Password;

    /**
     * Defaults are port 25, no SSL and no debug log. Server and sender stay null, so a fresh
     * instance fails isValid until both are set.
     */
    public MailConfiguration() {
        this.m_Port = 25;
        this.m_UseSsl = false;
        this.m_DebugLog = false;
    }

    /**
     * Copies every field from any IMailConfiguration implementation, so later changes to the
     * source do not reach this copy.
     */
    MailConfiguration(IMailConfiguration conf) {
        this.m_FromAddress = conf.getFromAddress();
        this.m_SmtpServer = conf.getSmtpServer();
        this.m_Port = conf.getPort();
        this.m_UseSsl = conf.isUseSsl();
        this.m_Username = conf.getUsername();
        this.m_Password = conf.getPassword();
        this.m_DebugLog = conf.isDebugLog();
    }

    @Override
    public int getPort() {
        return m_Port;
    }

    @Override
    public void setPort(int port) {
        this.m_Port = port;
    }

    /**
     * Marked required in the XML schema, matching the null check on the sender address in isValid.
     */
    @XmlElement(required = true)
    @Override
    public String getFromAddress() {
        return m_FromAddress;
    }

    @Override
    public void setFromAddress(String fromAddress) {
        this.m_FromAddress = fromAddress;
    }

    @XmlElement(required = true)
    @Override
    public String getSmtpServer() {
        return m_SmtpServer;
    }

    @Override
    public void setSmtpServer(String smtpServer) {
        this.m_SmtpServer = smtpServer;
    }

    @Override
    public boolean isUseSsl() {
        return m_UseSsl;
    }

    @Override
    public void setUseSsl(boolean useSsl) {
        this.m_UseSsl = useSsl;
    }

    @Override
    public void setDebugLog(boolean debugLog) {
        this.m_DebugLog = debugLog;
    }

    @Override
    public boolean isDebugLog() {
        return m_DebugLog;
    }

    /**
     * Username may be written as an explicit nil element when null.
     */
    @XmlElement(nillable = true)
    @Override
    public String getUsername() {
        return m_Username;
    }

    @Override
    public void setUsername(String username) {
        this.m_Username = username;
    }

    @Override
    public String getPassword() {
        return m_Password;
    }

    /**
     * The element annotation sits on the setter here; JAXB accepts it on either accessor of a
     * property.
     */
    @XmlElement(nillable = true)
    @Override
    public void setPassword(String password) {
        this.m_Password = password;
    }

    /**
     * Excluded from XML because it is derived from other fields and has no setter.
     */
    @XmlTransient
    @Override
    public boolean isValid() {
        // Only nullness and port range are checked, so an empty server string passes. Port 70000
        // or -1 fails, and port 0 passes.
        return this.m_SmtpServer != null && (this.m_Port >= 0 && this.m_Port <= 65535) && this.m_FromAddress != null;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash over the same fields, in the same order, that equals
        // compares.
        int hash = 7;
        hash = 31 * hash + this.m_Port;
        hash = 31 * hash + (this.m_UseSsl ? 1 : 0);
        hash = 31 * hash + (this.m_DebugLog ? 1 : 0);
        hash = 31 * hash + Objects.hashCode(this.m_FromAddress);
        hash = 31 * hash + Objects.hashCode(this.m_SmtpServer);
        hash = 31 * hash + Objects.hashCode(this.m_Username);
        hash = 31 * hash + Objects.hashCode(this.m_Password);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Exact class match, so a subclass instance never equals a MailConfiguration.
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

}
