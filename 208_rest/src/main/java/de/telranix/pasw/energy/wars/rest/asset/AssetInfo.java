/*
 * Holds one asset as a JAXB bean bound through its getters and setters; AssetBase fills it from a
 * data file's name and attributes, and the results are wrapped in an EntityList.
 */
package de.telranix.pasw.energy.wars.rest.asset;

import de.telranix.pasw.energy.wars.rest.model.jaxb.dashboard.IEnergyEntity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * One asset (an image of the project's asset store): its id, name, description and the folder
 * it is listed in ("" for the root group).
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class AssetInfo implements IEnergyEntity {

    /**
     * The data file's name without its extension, which upload sets to the new uuid.
     */
    private String m_ID;
    private String m_Name;
    private String m_Description;
    /**
     * The group from the folder attribute; AssetBase's reader puts "" here, not null, when the
     * attribute is missing.
     */
    private String m_Path;

    @Override
    public String getId() {
        return m_ID;
    }

    public void setId(String id) {
        m_ID = id;
    }

    @Override
    public String getName() {
        return m_Name;
    }

    public void setName(String name) {
        m_Name = name;
    }

    @Override
    public String getDescription() {
        return m_Description;
    }

    public void setDescription(String description) {
        m_Description = description;
    }

    @Override
    public String getPath() {
        return m_Path;
    }

    public void setPath(String path) {
        m_Path = path;
    }

    @Override
    public String toString() {
        return "AssetInfo{" + "m_ID=" + m_ID + ", m_Name=" + m_Name + ", m_Description=" + m_Description + ", m_Path=" + m_Path + '}';
    }
}
