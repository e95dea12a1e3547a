/*
 * JAXB element for one exported graph: the chart image as a Base64 string, the name of the value,
 * and its legend rows.
 */
package de.telranix.pasw.project.graph.ui.sequences.export.jaxb;

import javax.xml.bind.annotation.XmlElement;

public class GraphEntity {

    @XmlElement(name = "graphAsBase64")
    private String m_Graph;

    @XmlElement(name = "valueName")
    private String m_Value;

    @XmlElement(name = "legendData")
    private LegendData m_Legend;

    // jaxb wants this
    public GraphEntity() {
        // All three fields start out null; m_Value gets null from default initialization.
        m_Graph = null;
        m_Legend = null;
    }

    public GraphEntity(String gBase64, String vName, LegendData legend) {
        m_Graph = gBase64;
        m_Value = vName;
        m_Legend = legend;
    }
}
