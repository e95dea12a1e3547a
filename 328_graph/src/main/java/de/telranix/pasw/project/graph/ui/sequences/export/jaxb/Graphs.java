/*
 * JAXB wrapper that holds the list of graph entities so they marshal as repeated graphEntities
 * elements.
 */
package de.telranix.pasw.project.graph.ui.sequences.export.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class Graphs {

    @XmlElement(name = "graphEntities")
    private final List<GraphEntity> m_Graphs;

    // jaxb wants no arg constructor
    public Graphs() {
        m_Graphs = new ArrayList<>(0);
    }

    public Graphs(List<GraphEntity> graphs) {
        // The given list is stored as it is, without a copy.
        m_Graphs = graphs;
    }
}
