package de.telranix.pasw.energy.wars.rest.model.jaxb.onlinevalue.output;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * With property access JAXB binds the getter and setter pairs, not the m_ fields, so element names
 * come from accessor names such as devicename and deviceconnectionString. Renaming an accessor
 * changes the output format.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)

public class OnlineValueIniData {
    /**
     * Every field starts out null and nothing here fills in a default. A null property is left out
     * of the marshalled output.
     */
    private String m_Devicename;
    private String m_Devicetype;
    private String m_Devicedescription;
    /**
     * The connection string is passed through as given; this class neither parses nor validates
     * it.
     */
    private String m_DeviceconnectionString;
    private String m_DeviceserialNr;
    private String m_Projectname;
    private String m_Measurementtype;
    private String m_Measurementname;
    private String m_Unit;
    private String m_Prefix;
    
    /**
     * @return the m_Devicename
     */
    public String getDevicename() {
        return m_Devicename;
    }
    
    /**
     * @param devicename the m_Devicename to set
     */
    public void setDevicename(String devicename) {
        this.m_Devicename = devicename;
    }
    
    /**
     * @return the m_Devicetype
     */
    public String getDevicetype() {
        return m_Devicetype;
    }
    
    /**
     * @param Devicetype the m_Devicetype to set
     */
    public void setDevicetype(String Devicetype) {
        this.m_Devicetype = Devicetype;
    }
    
    /**
     * @return the m_Devicedescription
     */
    public String getDevicedescription() {
        return m_Devicedescription;
    }
    
    /**
     * @param devicedescription the m_Devicedescription to set
     */
    public void setDevicedescription(String devicedescription) {
        this.m_Devicedescription = devicedescription;
    }
    
    /**
     * @return the m_DeviceconnectionString
     */
    public String getDeviceconnectionString() {
        return m_DeviceconnectionString;
    }
    
    /**
     * @param deviceconnectionString the m_DeviceconnectionString to set
     */
    public void setDeviceconnectionString(String deviceconnectionString) {
        this.m_DeviceconnectionString = deviceconnectionString;
    }
    
    /**
     * @return the m_DeviceserialNr
     */
    public String getDeviceserialNr() {
        return m_DeviceserialNr;
    }
    
    /**
     * @param deviceserialNr the m_DeviceserialNr to set
     */
    public void setDeviceserialNr(String deviceserialNr) {
        this.m_DeviceserialNr = deviceserialNr;
    }
    
    /**
     * @return the m_Projectname
     */
    public String getProjectname() {
        return m_Projectname;
    }
    
    /**
     * @param projectname the m_Projectname to set
     */
    public void setProjectname(String projectname) {
        this.m_Projectname = projectname;
    }
    
    /**
     * @return the m_Measurementtype
     */
    public String getMeasurementtype() {
        return m_Measurementtype;
    }
    
    /**
     * @param measurementtype the m_Measurementtype to set
     */
    public void setMeasurementtype(String measurementtype) {
        this.m_Measurementtype = measurementtype;
    }
    
    /**
     * @return the m_Measurementname
     */
    public String getMeasurementname() {
        return m_Measurementname;
    }
    
    /**
     * @param measurementname the m_Measurementname to set
     */
    public void setMeasurementname(String measurementname) {
        this.m_Measurementname = measurementname;
    }
    
    /**
     * @return the m_Unit
     */
    public String getUnit() {
        return m_Unit;
    }
    
    /**
     * @param unit the m_Unit to set
     */
    public void setUnit(String unit) {
        this.m_Unit = unit;
    }
    
    /**
     * @return the m_Prefix
     */
    public String getPrefix() {
        return m_Prefix;
    }
    
    /**
     * @param prefix the m_Prefix to set
     */
    public void setPrefix(String prefix) {
        this.m_Prefix = prefix;
    }

    @Override
    public String toString() {
        // The labels here are the m_ field names, not the XML element names, and unset fields
        // print as "null". A new field must be added here by hand.
        return "OnlineValueIniData{" + "m_Devicename=" + m_Devicename + ", m_Devicetype=" + m_Devicetype + ", m_Devicedescription=" + m_Devicedescription + ", m_DeviceconnectionString=" + m_DeviceconnectionString + ", m_DeviceserialNr=" + m_DeviceserialNr + ", m_Projectname=" + m_Projectname + ", m_Measurementtype=" + m_Measurementtype + ", m_Measurementname=" + m_Measurementname + ", m_Unit=" + m_Unit + ", m_Prefix=" + m_Prefix + '}';
    }

}
