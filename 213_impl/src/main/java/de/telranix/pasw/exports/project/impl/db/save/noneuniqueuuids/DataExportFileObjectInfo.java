/*
 * Holds one DataExport configuration file as found by the duplicate-UUID scan: the UUID read from
 * its attribute, its base name, its creation time and the file object itself.
 */
package de.telranix.pasw.exports.project.impl.db.save.noneuniqueuuids;

import java.util.Objects;

import org.openide.filesystems.FileObject;

/**
 * Instances cannot change after construction. Equality and hashing cover all four fields, which
 * lets List.remove drop exactly the entry chosen as oldest.
 */
public class DataExportFileObjectInfo implements Comparable<DataExportFileObjectInfo> {

    private final String m_Uuid;

    private final String m_Name;

    /**
     * Null when the stored creation time is absent or could not be parsed.
     */
    private final Long m_Created;

    private final FileObject m_Fo;

    public DataExportFileObjectInfo(final String uuid,
            final String name,
            final Long created,
            final FileObject fo) {
        m_Uuid = uuid;
        m_Name = name;
        m_Created = created;
        m_Fo = fo;
    }

    public String getUuid() {
        return m_Uuid;
    }

    public String getName() {
        return m_Name;
    }

    public Long getCreated() {
        return m_Created;
    }

    public FileObject getFileObject() {
        return m_Fo;
    }

    @Override
    public int compareTo(DataExportFileObjectInfo o) {
        // Orders by creation time, earliest first. Both items need a non-null creation time
        // because the Long values are unboxed.
        return Long.compare(getCreated(), o.getCreated());
    }

    @Override
    public String toString() {
        // The file object is left out of the text form.
        return "DataExportFileObjectInfo{"
                + "m_Uuid=" + m_Uuid
                + ", m_Name=" + m_Name
                + ", m_Created=" + m_Created
                + '}';
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal objects always hash alike.
        int hash = 7;
        hash = 97 * hash + Objects.hashCode(this.m_Uuid);
        hash = 97 * hash + Objects.hashCode(this.m_Name);
        hash = 97 * hash + Objects.hashCode(this.m_Created);
        hash = 97 * hash + Objects.hashCode(this.m_Fo);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final DataExportFileObjectInfo other = (DataExportFileObjectInfo) obj;
        if (!Objects.equals(this.m_Created, other.m_Created)) {
            return false;
        }
        if (!Objects.equals(this.m_Uuid, other.m_Uuid)) {
            return false;
        }
        if (!Objects.equals(this.m_Name, other.m_Name)) {
            return false;
        }
        return Objects.equals(this.m_Fo, other.m_Fo);
    }

}
