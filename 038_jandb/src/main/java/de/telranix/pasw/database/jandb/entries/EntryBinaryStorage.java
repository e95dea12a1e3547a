/*
 * A JAXB record that pairs a string key with string metadata. Both are serialized through their
 * getter/setter pairs and stay null until set.
 */
package de.telranix.pasw.database.jandb.entries;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "EntryBinaryStorage")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class EntryBinaryStorage {

    private String m_Key;
    private String m_MetaData;

    public String getKey() {
        return m_Key;
    }

    public void setKey(String key) {
        m_Key = key;
    }

    public String getMetaData() {
        return m_MetaData;
    }

    public void setMetaData(String metaData) {
        m_MetaData = metaData;
    }

}
