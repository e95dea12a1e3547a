/*
 * A plain JAXB record of four int properties: id, device id, type and timebase. With PROPERTY
 * access, the getter/setter pairs (not the m_ fields) are what is written to and read from the XML
 * element EntryActiveOnlineValue.
 */
package de.telranix.pasw.database.jandb.entries;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "EntryActiveOnlineValue")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class EntryActiveOnlineValue {

    /**
     * Every field starts at 0 until its setter runs, so an unset property comes out of XML
     * marshalling as 0.
     */
    private int m_Id;
    private int m_DeviceId;
    private int m_Type;
    private int m_Timebase;

    public int getId() {
        return m_Id;
    }

    public void setId(int id) {
        m_Id = id;
    }

    public int getDeviceId() {
        return m_DeviceId;
    }

    public void setDeviceId(int deviceId) {
        m_DeviceId = deviceId;
    }

    public int getType() {
        return m_Type;
    }

    public void setType(int type) {
        m_Type = type;
    }

    public int getTimebase() {
        return m_Timebase;
    }

    public void setTimebase(int timebase) {
        m_Timebase = timebase;
    }

}
