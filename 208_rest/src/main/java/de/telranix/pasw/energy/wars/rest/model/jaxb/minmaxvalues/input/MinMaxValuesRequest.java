/*
 * Wraps the list of input MinMaxValuesItem entries that makes up a min/max values request, bound
 * by JAXB through getMinMaxValuesItems and setMinMaxValuesItems.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.minmaxvalues.input;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class MinMaxValuesRequest {

    /**
     * Initialised empty, so a request with no items yields an empty list rather than null.
     */
    private ArrayList<MinMaxValuesItem> m_MinMaxValuesItems = new ArrayList<MinMaxValuesItem>();

    public ArrayList<MinMaxValuesItem> getMinMaxValuesItems() {
        return m_MinMaxValuesItems;
    }

    public void setMinMaxValuesItems(ArrayList<MinMaxValuesItem> minMaxValuesItems) {
        m_MinMaxValuesItems = minMaxValuesItems;
    }

    @Override
    public String toString() {
        return "MinMaxValuesRequest{" + "m_MinMaxValuesItems=" + m_MinMaxValuesItems + '}';
    }
}
