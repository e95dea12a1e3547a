/*
 * Wraps the list of result items returned for an online-value request, exchanged by JAXB through
 * its getter/setter pair.
 */
package de.telranix.pasw.energy.wars.rest.resource.onlinevaluefast.model;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class OnlineValueResponse {

    /**
     * No constructor initializes this list, so it stays null until setOnlineValueResponse is
     * called.
     */
    private ArrayList< OnlineValueItemOut > m_OnlineValueResponse;

    public ArrayList<OnlineValueItemOut> getOnlineValueResponse() {
        return m_OnlineValueResponse;
    }

    public void setOnlineValueResponse(final ArrayList<OnlineValueItemOut> p_OnlineValueResponse) {
        m_OnlineValueResponse = p_OnlineValueResponse;
    }

    @Override
    public String toString() {
        return "OnlineValueResponse{" +
                "m_OnlineValueResponse=" + m_OnlineValueResponse +
                '}';
    }
}
