/*
 * Wraps the OnlineValueItemIn entries of an online value request, bound by JAXB through
 * getOnlineValueItems and setOnlineValueItems.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.onlinevalue.input;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class OnlineValueRequest {

    private ArrayList<OnlineValueItemIn> m_OnlineValueItems = new ArrayList<OnlineValueItemIn>();

    public ArrayList<OnlineValueItemIn> getOnlineValueItems() {
        return m_OnlineValueItems;
    }

    /**
     * Stores the passed reference without copying it, so later changes to that list show up here;
     * null is stored as given.
     */
    public void setOnlineValueItems(ArrayList<OnlineValueItemIn> onlineValueItems) {
        this.m_OnlineValueItems = onlineValueItems;
    }

    @Override
    public String toString() {
        return "OnlineValueRequest{" + "m_OnlineValueItems=" + m_OnlineValueItems + '}';
    }
}
