/*
 * JAXB element for one legend row: the series display name and its marker image encoded as Base64.
 */
package de.telranix.pasw.project.graph.ui.sequences.export.jaxb;

import javax.xml.bind.annotation.XmlElement;

public class LegendDataEntry {

    @XmlElement(name = "displayName")
    private String m_DisplayName;

    @XmlElement(name = "markerImageAsBase64")
    private String m_MarkerImage;

    // jaxb wants this
    public LegendDataEntry() {
        // The no-argument constructor leaves both fields null until JAXB fills them.
        m_DisplayName = null;
        m_MarkerImage = null;
    }

    public LegendDataEntry(String dispName, String mBase64) {
        m_DisplayName = dispName;
        m_MarkerImage = mBase64;
    }
}
