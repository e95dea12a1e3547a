/*
 * Root JAXB object that the report template receives. It turns each GraphDataWrapper into a
 * GraphEntity with its own legend and keeps them together with a title. Font settings come from
 * the JaxBFontPropertiesContainer base class. Marshalling uses the annotated getters, so callers
 * must run buildGraphEntities before marshalling.
 */
package de.telranix.pasw.project.graph.ui.sequences.export.jaxb;

import de.telranix.pasw.fop.core.api.JaxBFontPropertiesContainer;
import de.telranix.pasw.project.graph.ui.sequences.export.tools.GraphDataWrapper;

import java.util.List;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "GraphExporter")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class GraphExporter extends JaxBFontPropertiesContainer {

    /**
     * Stays null until buildGraphEntities runs; a null value is left out of the XML by JAXB.
     */
    private Graphs m_Graphs;
    private String m_Title = "";

    public void buildGraphEntities(List<GraphDataWrapper> wrappers) {

        // Wrapper order is kept. An empty list gives an empty Graphs object, not null. Each call
        // replaces the previous graphs.
        List<GraphEntity> collect = wrappers.stream().map(GraphExporter::buildGraphEntity).collect(Collectors.toList());
        m_Graphs = new Graphs(collect);
    }

    private static GraphEntity buildGraphEntity(GraphDataWrapper g) {
        return new GraphEntity(g.getGraphAsBase64(), g.getValueName(), buildLegendDataForGraph(g));
    }

    private static LegendData buildLegendDataForGraph(GraphDataWrapper wrapper) {
        List<LegendDataEntry> collect
                = wrapper.getLegendData().entrySet().stream().map(e -> new LegendDataEntry(e.getKey(), e.getValue())).collect(Collectors.toList());
        return new LegendData(collect);
    }

    @XmlElement(name = "graphs")
    public Graphs getGraphs() {
        return m_Graphs;
    }

    public void setTitle(String title) {
        m_Title = title;
    }

    @XmlElement(name = "title")
    public String getTitle() {
        return m_Title;
    }
}
