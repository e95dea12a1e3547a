/*
 * Describes a link that opens a graph set, identified by one string that JAXB stores, with a
 * display name and type key computed on demand and excluded from the XML.
 */
package de.telranix.pasw.topology.impl.link.config;

import de.telranix.pasw.topology.core.link.spi.config.ILinkConfigOpenGraphSet;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement
public class LinkConfigOpenGraphSet extends LinkConfiguration implements ILinkConfigOpenGraphSet {
    private String m_GraphSet;

    @Override
    public String getGraphSet() {
        return m_GraphSet;
    }

    public void setGraphSet(String graphSet) {
        this.m_GraphSet = graphSet;
    }

    @XmlTransient
    @Override
    public String getDisplayName() {
        // The graph set string goes into the message unchanged, with no shortening like the
        // file-based links apply.
        return Bundle.OpenGraphSet(m_GraphSet);
    }

    @XmlTransient
    @Override
    public String getType() {
        return "Telranix/LinkProvider/OpenGraphSet";
    }
}
