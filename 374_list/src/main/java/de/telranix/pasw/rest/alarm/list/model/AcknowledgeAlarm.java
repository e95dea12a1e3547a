/*
 * Carries one acknowledgement request: an alarm id, the acknowledging user, a free-text comment
 * and a map from string keys to string lists. It is a plain bean with a no-argument constructor
 * and get/set pairs. Under JAXB property access the bound names come from those accessor pairs, so
 * the map is bound as acknowledgeMap even though its field is spelled m_AknowledgeMap.
 */
package de.telranix.pasw.rest.alarm.list.model;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class AcknowledgeAlarm {

    private Map<String, List<String>> m_AknowledgeMap;
    private String m_AcknowledgeComment;
    private String m_AcknowledgeUser;
    private String m_AcknowledgeAlarmId;

    public AcknowledgeAlarm() {
        
    }
    
    public String getAcknowledgeAlarmId() {
        return m_AcknowledgeAlarmId;
    }

    public void setAcknowledgeAlarmId(String acknowledgeAlarmId) {
        m_AcknowledgeAlarmId = acknowledgeAlarmId;
    }
    
    
    /**
     * Returns the stored map itself, not a copy, so changes a caller makes to it show through this
     * object.
     */
    public Map<String, List<String>> getAcknowledgeMap() {
        return m_AknowledgeMap;
    }

    public void setAcknowledgeMap(Map<String, List<String>> acknowledgeMap) {
        m_AknowledgeMap = acknowledgeMap;
    }

    public String getAcknowledgeComment() {
        return m_AcknowledgeComment;
    }

    public void setAcknowledgeComment(String acknowledgeComment) {
        m_AcknowledgeComment = acknowledgeComment;
    }

    public String getAcknowledgeUser() {
        return m_AcknowledgeUser;
    }

    public void setAcknowledgeUser(String acknowledgeUser) {
        m_AcknowledgeUser = acknowledgeUser;
    }

    @Override
    public String toString() {
        return "AcknowledgeAlarm{" + "m_AknowledgeMap=" + m_AknowledgeMap + ", m_AcknowledgeComment=" +
                m_AcknowledgeComment + ", m_AcknowledgeUser=" + m_AcknowledgeUser + ", m_AcknowledgeAlarmId=" +
                m_AcknowledgeAlarmId + '}';
    }
}
