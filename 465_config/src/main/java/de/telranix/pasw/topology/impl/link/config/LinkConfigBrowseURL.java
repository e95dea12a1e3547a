/*
 * Holds a web address as a JAXB-bound link configuration, returned by getURL and also used to
 * build a localized display name.
 */
package de.telranix.pasw.topology.impl.link.config;

import de.telranix.pasw.topology.core.link.spi.config.ILinkConfigBrowseURL;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement
public class LinkConfigBrowseURL extends LinkConfiguration implements ILinkConfigBrowseURL {
    private String m_URL;

    @Override
    public String getURL() {
        return m_URL;
    }

    public void setURL(String url) {
        m_URL = url;
    }

    /**
     * Excluded from XML binding because the text is rebuilt from m_URL on every call.
     */
    @XmlTransient
    @Override
    public String getDisplayName() {
        return Bundle.OpenURL(m_URL);
    }

    @XmlTransient
    @Override
    public String getType() {
        // Fixed key naming this kind of link; it is computed, not stored.
        return "Telranix/LinkProvider/BrowseUrl";
    }
    
}
