/*
 * Wraps the row sort entries so each is written as a sortEntry element; the model stores one of
 * these under tableRowSorting.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.persistance.jaxb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class SortEntryList {
    
    @XmlElement(name = "sortEntry")
    private final List<SortEntry> m_ListSortEntry;
    
    /**
     * No-arg constructor for JAXB unmarshalling; starts empty.
     */
    public SortEntryList() {
        m_ListSortEntry = new ArrayList<>(0);
    }
    
    /**
     * Keeps the given list without copying it; getEntries returns a read-only view of it, not a
     * snapshot.
     */
    public SortEntryList(final List<SortEntry> ints) {
        m_ListSortEntry = ints;
    }
    
    public List<SortEntry> getEntries() {
        return Collections.unmodifiableList(m_ListSortEntry);
    }
}
