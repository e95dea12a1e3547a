/*
 * Record of one cache entry: the original file name and its last access time in epoch
 * milliseconds. JAXB reads and writes it through the getter and setter pairs.
 */
package de.telranix.pasw.sharedplugins.impl.cache;

import de.telranix.pasw.sharedplugins.api.nbm.IEntryMeta;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "EntryMeta")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class EntryMeta implements IEntryMeta {

    private long m_LastAccess;
    private String m_FileName;

    public long getLastAccess() {
        return m_LastAccess;
    }

    public void setLastAccess(long lastAccess) {
        this.m_LastAccess = lastAccess;
    }

    public String getFileName() {
        return m_FileName;
    }

    public void setFileName(String fileName) {
        this.m_FileName = fileName;
    }

    /**
     * Identity rests on the file name alone. Two entries for the same file with different access
     * times are therefore equal and hash alike, and entries with null names are equal to each
     * other.
     */
    @Override
    public int hashCode() {
        return Objects.hash(m_FileName);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final EntryMeta other = (EntryMeta) obj;
        if (!Objects.equals(this.m_FileName, other.m_FileName)) {
            return false;
        }
        return true;
    }
}
