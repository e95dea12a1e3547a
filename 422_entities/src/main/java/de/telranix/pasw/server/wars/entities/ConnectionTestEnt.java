/*
 * Holds the outcome of a connection test (serial number, firmware, hardware, status and status
 * message) as a JAXB bean that maps to a connectiontest XML element. With PROPERTY access, JAXB
 * reads and writes values through the getter and setter pairs rather than the private fields.
 */
package de.telranix.pasw.server.wars.entities;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This entity class represents the Connection test. <br>
 */
@XmlRootElement(name = "connectiontest")
@XmlAccessorType(XmlAccessType.PROPERTY)
// always use with getters (default: public fields)
public class ConnectionTestEnt {
    private String m_SerialNumber;
    private String m_Firmware;
    private String m_Status;
    private String m_Hardware;
    private String m_StatusMsg;

    /**
     * JAXB needs this no-argument constructor to create the object when unmarshalling; every field
     * starts out null.
     */
    public ConnectionTestEnt() {

    }

    /**
     * Arguments run serial, firmware, hardware, status, then message, so callers must pass
     * hardware before status.
     */
    public ConnectionTestEnt(String serialNumber, String firmware, String hardware, String status, String statusMsg) {
        m_StatusMsg = statusMsg;
        m_Status = status;
        m_Hardware = hardware;
        m_SerialNumber = serialNumber;
        m_Firmware = firmware;
    }

    /**
     * Builds a sample with all five fields set, following the constructor's argument order.
     */
    public static ConnectionTestEnt getExample() {
        return new ConnectionTestEnt("7100-0004:4.051",
		  "2014-02-02 10:00:00",
		  "001 Ethernet",
		  "OK",
		  "Connection test successful");
    }

    public String getSerialNumber() {
        return m_SerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.m_SerialNumber = serialNumber;
    }

    public String getFirmware() {
        return m_Firmware;
    }

    public void setFirmware(String firmware) {
        this.m_Firmware = firmware;
    }

    public String getStatus() {
        return m_Status;
    }

    public void setStatus(String status) {
        this.m_Status = status;
    }

    public String getHardware() {
        return m_Hardware;
    }

    public void setHardware(String hardware) {
        this.m_Hardware = hardware;
    }

    public String getStatusMsg() {
        return m_StatusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.m_StatusMsg = statusMsg;
    }
}
