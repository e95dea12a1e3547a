/*
 * Describes one device for an overview listing. It holds identity data (id, name, description, IP,
 * type, serial, owner), a numeric state, a permissions string and details of the last and next
 * synchronization. JAXB binds it through the getter and setter pairs, so property names follow the
 * accessors such as getIP and getDesc, not the m_ field names. Instances start empty from the
 * no-argument constructor and are filled by setters. DeviceList.setPermissions later overwrites
 * each row's permissions with the list's value.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.deviceoverview;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 *
 * JAXB data type for device overview
 *
 */
@XmlAccessorType (XmlAccessType.PROPERTY)
public class DeviceInfo
{

    // The boxed Integer and Long fields stay null until set, so consumers can tell an absent value
    // from zero.
    private Integer m_ID;

    private String m_Permissions;

    private Integer m_State;

    private String m_Name;

    private String m_Desc;

    private String m_IP;

    private String m_Type;

    private String m_Serial;

    private String m_Owner;

    // The last sync time is stored twice, as text and as a Long. The two setters are independent,
    // so a caller that updates one must update the other to keep them consistent.
    private String m_LastSync;

    private Long m_LastSyncLong;

    // The scheduled and error details of the last sync are kept as separate text fields beside the
    // time.
    private String m_LastSyncScheduled;

    private String m_LastSyncError;

    // The next sync time follows the same pattern, with text here and the Long in m_NextSyncLong;
    // neither is derived from the other.
    private String m_NextSync;

    private Long m_NextSyncLong;

    private String m_Schedule;

    // CHECKSTYLE IGNORE RedundantModifier FOR NEXT 3 LINES
    public DeviceInfo ( )
    {
        // empty for JAXB
    }

    public Integer getState ( )
    {
        return m_State;
    }

    public void setState ( Integer status )
    {
        this.m_State = status;
    }

    public String getDesc ( )
    {
        return m_Desc;
    }

    public void setDesc ( String desc )
    {
        this.m_Desc = desc;
    }

    public String getIP ( )
    {
        return m_IP;
    }

    public void setIP ( String iP )
    {
        this.m_IP = iP;
    }

    public String getType ( )
    {
        return m_Type;
    }

    public void setType ( String type )
    {
        this.m_Type = type;
    }

    public String getSerial ( )
    {
        return m_Serial;
    }

    public void setSerial ( String serial )
    {
        this.m_Serial = serial;
    }

    public String getOwner ( )
    {
        return m_Owner;
    }

    public void setOwner ( String owner )
    {
        this.m_Owner = owner;
    }

    public String getLastSync ( )
    {
        return m_LastSync;
    }

    public void setLastSync ( String lastSync )
    {
        this.m_LastSync = lastSync;
    }

    public Long getLastSyncLong ( )
    {
        return m_LastSyncLong;
    }

    public void setLastSyncLong ( Long lastSyncLong )
    {
        this.m_LastSyncLong = lastSyncLong;
    }

    public String getLastSyncScheduled ( )
    {
        return m_LastSyncScheduled;
    }

    public void setLastSyncScheduled ( String lastSyncScheduled )
    {
        this.m_LastSyncScheduled = lastSyncScheduled;
    }

    public String getLastSyncError ( )
    {
        return m_LastSyncError;
    }

    public void setLastSyncError ( String lastSyncError )
    {
        this.m_LastSyncError = lastSyncError;
    }

    public String getSchedule ( )
    {
        return m_Schedule;
    }

    public void setSchedule ( String schedule )
    {
        this.m_Schedule = schedule;
    }

    public String getNextSync ( )
    {
        return m_NextSync;
    }

    public void setNextSync ( String nextSync )
    {
        this.m_NextSync = nextSync;
    }

    public Long getNextSyncLong ( )
    {
        return m_NextSyncLong;
    }

    public void setNextSyncLong ( Long nextSyncLong )
    {
        this.m_NextSyncLong = nextSyncLong;
    }

    public Integer getId ( )
    {
        return m_ID;
    }

    public void setId ( Integer id )
    {
        this.m_ID = id;
    }

    public String getName ( )
    {
        return m_Name;
    }

    public void setName ( String name )
    {
        this.m_Name = name;
    }

    public String getPermissions ( )
    {
        return m_Permissions;
    }

    // This value is replaced wholesale when the enclosing DeviceList sets its permissions, so a
    // per-row value set before that call does not survive.
    public void setPermissions ( String readAccess )
    {
        this.m_Permissions = readAccess;
    }

    // Prints all sixteen fields in declaration order, with null values shown as the text null.
    @Override
    public String toString ( )
    {
        return "DeviceInfo{" +
            "m_ID=" + this.m_ID +
            ", m_Permissions=" + this.m_Permissions +
            ", m_State=" + this.m_State +
            ", m_Name=" + this.m_Name +
            ", m_Desc=" + this.m_Desc +
            ", m_IP=" + this.m_IP +
            ", m_Type=" + this.m_Type +
            ", m_Serial=" + this.m_Serial +
            ", m_Owner=" + this.m_Owner +
            ", m_LastSync=" + this.m_LastSync +
            ", m_LastSyncLong=" + this.m_LastSyncLong +
            ", m_LastSyncScheduled=" + this.m_LastSyncScheduled +
            ", m_LastSyncError=" + this.m_LastSyncError +
            ", m_NextSync=" + this.m_NextSync +
            ", m_NextSyncLong=" + this.m_NextSyncLong +
            ", m_Schedule=" + this.m_Schedule + "}";
    }
}
