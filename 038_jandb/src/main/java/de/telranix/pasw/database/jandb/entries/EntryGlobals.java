/*
 * A JAXB record holding a single int database version, serialized through its getter and setter
 * and 0 until set.
 */
package de.telranix.pasw.database.jandb.entries;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "EntryGlobals")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class EntryGlobals {

    private int m_DBVersion;

    public int getDBVersion() {
        return m_DBVersion;
    }

    public void setDBVersion(int version) {
        m_DBVersion = version;
    }

}
