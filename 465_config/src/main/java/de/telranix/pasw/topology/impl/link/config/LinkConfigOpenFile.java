/*
 * Describes a link that opens an external file, keeping only its path for JAXB and deriving a
 * localized display name from the file's name.
 */
package de.telranix.pasw.topology.impl.link.config;

import de.telranix.pasw.topology.core.link.spi.config.ILinkConfigOpenFile;

import java.io.File;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement
public class LinkConfigOpenFile extends LinkConfiguration implements ILinkConfigOpenFile {
    private String m_File;

    @Override
    public String getFile() {
        return m_File;
    }

    public void setFile(String file) {
        this.m_File = file;
    }

    @XmlTransient
    @Override
    public String getDisplayName() {
        // getName drops the directories, so /data/plan.pdf is shown as plan.pdf; with m_File still
        // null the File constructor throws NullPointerException.
        return Bundle.OpenFile(new File(m_File).getName());
    }

    @XmlTransient
    @Override
    public String getType() {
        return "Telranix/LinkProvider/OpenExternalFile";
    }
}
