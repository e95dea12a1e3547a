/*
 * A JAXB record that groups file/key pairs under one plugin name. The nested PluginFile compares
 * equal by file alone. As a result, add turns the list into a set keyed on file: it refuses a
 * second entry for a file already present even when the key differs. Likewise, remove drops the
 * entry whose file matches, whatever its key.
 */
package de.telranix.pasw.database.jandb.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "EntryPluginKeys")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class EntryPluginKeys {

    private List<PluginFile> m_Entries = new ArrayList<>();
    private String m_Plugin;

    public EntryPluginKeys() {
    }

    public String getPlugin() {
        return m_Plugin;
    }

    public void setPlugin(String plugin) {
        m_Plugin = plugin;
    }

    /**
     * Returns the live list, so changes made through it skip the duplicate check in add.
     */
    public List<PluginFile> getEntries() {
        return m_Entries;
    }

    /**
     * Copies the given list, so later changes to the caller's list are not seen here. Unlike add,
     * the copy keeps any duplicate files it contains, and a null argument makes the ArrayList copy
     * constructor throw NullPointerException.
     */
    public void setEntries(List<PluginFile> entries) {
        m_Entries = new ArrayList<>(entries);
    }

    /**
     * Returns true only when the entry was appended. Example: after (a.xml, k1), adding (a.xml,
     * k2) leaves the list unchanged, returns false and keeps k1.
     */
    public boolean add(PluginFile pf) {
        if (!m_Entries.contains(pf)) {
            return m_Entries.add(pf);
        }
        return false;
    }

    public boolean remove(PluginFile pf) {
        return m_Entries.remove(pf);
    }

    public static class PluginFile {

        private String m_File;
        private String m_Key;

        public PluginFile() {
        }

        public PluginFile(String file, String key) {
            m_File = file;
            m_Key = key;
        }

        public String getFile() {
            return m_File;
        }

        public void setFile(String file) {
            m_File = file;
        }

        public String getKey() {
            return m_Key;
        }

        public void setKey(String key) {
            m_Key = key;
        }

        /**
         * Hashes m_File only, consistent with equals, so entries that differ only in key collide
         * and compare equal.
         */
        @Override
        public int hashCode() {
            int hash = 7;
            hash = 97 * hash + Objects.hashCode(m_File);
            return hash;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final PluginFile other = (PluginFile) obj;
            if (!Objects.equals(m_File, other.m_File)) {
                return false;
            }
            return true;
        }
    }

}
