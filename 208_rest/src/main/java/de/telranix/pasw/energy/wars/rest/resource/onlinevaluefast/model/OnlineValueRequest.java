/*
 * Wraps the list of requested items that forms the body of an online-value request, bound by JAXB
 * through its getter/setter pair.
 */
package de.telranix.pasw.energy.wars.rest.resource.onlinevaluefast.model;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class OnlineValueRequest {

    private ArrayList<OnlineValueItemIn> m_OnlineValueItems;

    public OnlineValueRequest() {
        // A freshly built request starts with an empty list rather than null; only a setter call
        // passing null makes the getter return null.
        m_OnlineValueItems = new ArrayList<>();
    }

    public ArrayList<OnlineValueItemIn> getOnlineValueItems() {
        return m_OnlineValueItems;
    }

    public void setOnlineValueItems(final ArrayList<OnlineValueItemIn> p_OnlineValueItems) {
        m_OnlineValueItems = p_OnlineValueItems;
    }

    @Override
    public String toString() {
        return "OnlineValueRequest{" +
                "m_OnlineValueItems=" + m_OnlineValueItems +
                '}';
    }
}
