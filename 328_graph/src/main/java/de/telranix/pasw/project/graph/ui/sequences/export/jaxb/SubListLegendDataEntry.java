/*
 * JAXB element for one legend row of up to three entries, built by LegendData.
 */
package de.telranix.pasw.project.graph.ui.sequences.export.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class SubListLegendDataEntry {

    @XmlElement(name = "items")
    private List<LegendDataEntry> m_SubList;

    public SubListLegendDataEntry(List<LegendDataEntry> m_list) {
        m_SubList = m_list;
    }
}
