/*
 * Wraps the list of output MinMaxValuesItem results returned for a min/max values request, bound
 * by JAXB through its getter and setter.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.minmaxvalues.output;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class MinMaxValuesResponse {

    /**
     * Unlike the request lists, this one is not initialised, so it stays null until
     * setMinMaxValuesResponse is called.
     */
    private ArrayList<MinMaxValuesItem> m_MinMaxValuesResponse;

    public ArrayList<MinMaxValuesItem> getMinMaxValuesResponse() {
        return m_MinMaxValuesResponse;
    }

    public void setMinMaxValuesResponse(ArrayList<MinMaxValuesItem> minMaxValuesResponse) {
        m_MinMaxValuesResponse = minMaxValuesResponse;
    }

    @Override
    public String toString() {
        return "MinMaxValuesResponse{" + "m_MinMaxValuesResponse=" + m_MinMaxValuesResponse + '}';
    }
}
