/*
 * Wraps the column visibility flags so JAXB can write them as repeated tableColumnVisibility
 * elements inside a parent element.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.persistance.jaxb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class BooleanList {
    
    @XmlElement(name = "tableColumnVisibility")
    private final List<Boolean> m_ListBoolean;
    
    /**
     * No-arg constructor needed by JAXB when unmarshalling; starts empty.
     */
    public BooleanList() {
        m_ListBoolean = new ArrayList<>(0);
    }
    
    /**
     * Keeps the given list without copying it; getEntries returns a read-only view, so later
     * changes to the caller's list still show.
     */
    public BooleanList(final List<Boolean> boolz) {
        m_ListBoolean = boolz;
    }
    
    public List<Boolean> getEntries() {
        return Collections.unmodifiableList(m_ListBoolean);
    }
}
