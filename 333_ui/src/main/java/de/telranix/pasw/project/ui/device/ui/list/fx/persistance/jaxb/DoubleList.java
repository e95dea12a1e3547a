/*
 * Wraps the column widths so JAXB writes each one as a tableColumnWidth element within its parent.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.persistance.jaxb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class DoubleList {
    
    @XmlElement(name = "tableColumnWidth")
    private final List<Double> m_ListDouble;
    
    /**
     * No-arg constructor for JAXB unmarshalling; starts empty.
     */
    public DoubleList() {
        m_ListDouble = new ArrayList<>(0);
    }
    
    /**
     * Stores the given list as it is, so later edits by the caller show through getEntries.
     */
    public DoubleList(List<Double> doubles) {
        m_ListDouble = doubles;
    }
    
    public List<Double> getEntries() {
        return Collections.unmodifiableList(m_ListDouble);
    }
}
