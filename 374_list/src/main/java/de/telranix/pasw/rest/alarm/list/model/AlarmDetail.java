/*
 * Describes one entry in an alarm's detail lists: an id, a numeric device id, a trigger string, a
 * start time, a back-to-normal value and a list-version number. Unlike the other model classes it
 * has no XmlAccessorType annotation, so JAXB applies its default access rules, which bind public
 * getter/setter pairs and public fields.
 */
package de.telranix.pasw.rest.alarm.list.model;

public class AlarmDetail {

    private String m_Id;
    private int m_DeviceId;
    private String m_Trigger;
    private long m_StartTime;
    /**
     * Held as a long, not as a boolean as on Alarm, so getIsBackToNormal and setIsBackToNormal
     * take and return a long, and a newly built detail reads 0.
     */
    private long m_IsBackToNormal;
    private long m_AlarmDetailsListVersion;

    public AlarmDetail() {
        
    }
    
    public String getId() {
        return m_Id;
    }

    public void setId(String id) {
        m_Id = id;
    }

    public int getDeviceId() {
        return m_DeviceId;
    }

    public void setDeviceId(int devId) {
        m_DeviceId = devId;
    }

    public String getTrigger() {
        return m_Trigger;
    }

    public void setTrigger(String trigger) {
        m_Trigger = trigger;
    }

    public long getStartTime() {
        return m_StartTime;
    }

    public void setStartTime(long startTime) {
        m_StartTime = startTime;
    }

    public long getIsBackToNormal() {
        return m_IsBackToNormal;
    }

    public void setIsBackToNormal(long isBackToNormal) {
        m_IsBackToNormal = isBackToNormal;
    }

    public long getAlarmDetailsListVersion() {
        return m_AlarmDetailsListVersion;
    }

    public void setAlarmDetailsListVersion(long version) {
        m_AlarmDetailsListVersion = version;
    }

    @Override
    public String toString() {
        return "AlarmDetail{" + "m_Id=" + m_Id + ", m_DeviceId=" + m_DeviceId + ", m_Trigger=" + m_Trigger +
                ", m_StartTime=" + m_StartTime + ", m_IsBackToNormal=" + m_IsBackToNormal +
                ", m_AlarmDetailsListVersion=" + m_AlarmDetailsListVersion + '}';
    }
}
