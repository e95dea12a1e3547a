/*
 * Describes a link that runs an external file with optional parameters, both kept as strings that
 * JAXB binds, while the display name and type key are computed on demand and kept out of the XML.
 */
package de.telranix.pasw.topology.impl.link.config;

import de.telranix.pasw.topology.core.link.spi.config.ILinkConfigExecuteFile;

import java.io.File;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement
public class LinkConfigExecuteFile extends LinkConfiguration implements ILinkConfigExecuteFile {
    private String m_File;
    private String m_Parameters;

    @Override
    public String getFile() {
        return m_File;
    }

    public void setFile(String file) {
        this.m_File = file;
    }

    @Override
    public String getParameters() {
        return m_Parameters;
    }

    /**
     * Stored exactly as given; the display name ignores the parameters.
     */
    public void setParameters(String params) {
        this.m_Parameters = params;
    }

    @XmlTransient
    @Override
    public String getDisplayName() {
        // Only the last path segment is shown, so /opt/tools/run.sh becomes run.sh; calling this
        // before setFile makes the File constructor throw NullPointerException.
        return Bundle.ExecuteFile(new File(m_File).getName());
    }

    @XmlTransient
    @Override
    public String getType() {
        return "Telranix/LinkProvider/ExecuteExternalFile";
    }
}
