/*
 * Serves as a JAXB data bean; with PROPERTY access the binding goes through the getter and setter
 * pairs, so the elements are named id, name and size, not after the m_ fields.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * One asset (image file) of an AssetResponse: its id, its display name and its size in bytes.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class AssetElement {

    private String m_Id;
    private String m_Name;
    private long m_Size;

    /**
     * JAXB needs this empty constructor: when reading, it creates the object first and then fills
     * it through the setters.
     */
    public AssetElement() {
    }

    public AssetElement(String id, String name, long size) {
        m_Id = id;
        m_Name = name;
        m_Size = size;
    }

    public String getId() {
        return m_Id;
    }

    public void setId(String id) {
        m_Id = id;
    }

    public String getName() {
        return m_Name;
    }

    public void setName(String name) {
        m_Name = name;
    }

    public long getSize() {
        return m_Size;
    }

    public void setSize(long size) {
        m_Size = size;
    }

    @Override
    public String toString() {
        return "AssetElement{" + "m_Id=" + m_Id + ", m_Name=" + m_Name + ", m_Size=" + m_Size + '}';
    }
}
