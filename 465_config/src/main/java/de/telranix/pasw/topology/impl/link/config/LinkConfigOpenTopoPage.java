/*
 * Describes a link that opens a topology page, stored as one JAXB-bound string, with a localized
 * display name and a fixed type key that are not serialized.
 */
package de.telranix.pasw.topology.impl.link.config;

import de.telranix.pasw.topology.core.link.spi.config.ILinkConfigOpenTopoPage;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement
public class LinkConfigOpenTopoPage extends LinkConfiguration implements ILinkConfigOpenTopoPage {
    private String m_Page;

    @Override
    public String getPage() {
        return m_Page;
    }

    /**
     * The argument is the page value that getPage returns and getDisplayName inserts into its
     * text.
     */
    public void setPage(String file) {
        this.m_Page = file;
    }

    @XmlTransient
    @Override
    public String getDisplayName() {
        return Bundle.OpenTopoPage(m_Page);
    }

    @XmlTransient
    @Override
    public String getType() {
        return "Telranix/LinkProvider/OpenTopoPage";
    }
}
