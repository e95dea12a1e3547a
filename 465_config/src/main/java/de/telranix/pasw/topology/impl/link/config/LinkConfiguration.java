/*
 * Base for every link configuration, keeping any XML child elements a subclass does not map so
 * they are carried through a read and write.
 */
package de.telranix.pasw.topology.impl.link.config;

import de.telranix.pasw.topology.core.link.spi.config.ILinkConfiguration;

import java.util.List;

import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public abstract class LinkConfiguration implements ILinkConfiguration {

    private List<Object> m_Any;

    /**
     * With lax set, JAXB binds unknown elements to known classes where it can and leaves the rest
     * as DOM elements.
     */
    @XmlAnyElement(lax = true)
    public List<Object> getAny() {
        return m_Any;
    }

    public void setAny(List<Object> any) {
        m_Any = any;
    }
}
