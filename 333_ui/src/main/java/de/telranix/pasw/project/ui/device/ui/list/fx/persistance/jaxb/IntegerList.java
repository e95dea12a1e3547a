/*
 * Wraps the column order indices, writing each as a tableColumnIndex element inside the model's
 * tableColumnIndices element.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.persistance.jaxb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class IntegerList {
    
    @XmlElement(name = "tableColumnIndex")
    private final List<Integer> m_ListInteger;
    
    /**
     * Empty start for JAXB unmarshalling.
     */
    public IntegerList() {
        m_ListInteger = new ArrayList<>(0);
    }
    
    /**
     * Keeps a reference instead of a copy; getEntries gives a read-only view of it.
     */
    public IntegerList(final List<Integer> ints) {
        m_ListInteger = ints;
    }
    
    public List<Integer> getEntries() {
        return Collections.unmodifiableList(m_ListInteger);
    }
}
