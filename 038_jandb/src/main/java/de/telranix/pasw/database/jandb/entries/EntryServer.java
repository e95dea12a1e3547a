/*
 * A JAXB record describing a server: an int id, name, type and address strings, and a long
 * heartbeat. Each is serialized through its getter/setter pair. An instance never set has id and
 * heartbeat 0 and null strings.
 */
package de.telranix.pasw.database.jandb.entries;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "EntryServer")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class EntryServer {

    private int m_Id;
    private String m_Name;
    private String m_Type;
    private String m_Address;
    private long m_Heartbeat;

    public int getId() {
        return m_Id;
    }

    public void setId(int id) {
        m_Id = id;
    }

    public String getName() {
        return m_Name;
    }

    public void setName(String name) {
        m_Name = name;
    }

    public String getType() {
        return m_Type;
    }

    public void setType(String type) {
        m_Type = type;
    }

    public String getAddress() {
        return m_Address;
    }

    public void setAddress(String address) {
        m_Address = address;
    }

    public long getHeartbeat() {
        return m_Heartbeat;
    }

    public void setHeartbeat(long heartbeat) {
        m_Heartbeat = heartbeat;
    }

}
