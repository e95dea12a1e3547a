/*
 * Carries one sankey document's summary for XML binding, which reads and writes it through its
 * getters and setters instead of its fields.
 */
package de.telranix.pasw.energy.wars.rest.dashboard.sankey;

import de.telranix.pasw.energy.wars.rest.model.jaxb.dashboard.IEnergyEntity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class SankeyInfo implements IEnergyEntity, ITinyEntity {

    /**
     * The document file's name without extension, as set by the reader in SankeyBase.
     */
    private String m_ID;
    /**
     * Name of the folder that holds the file, or empty when it has none.
     */
    private String m_Path;
    private String m_Name;
    private String m_Description;
    /**
     * Permission text from the security helper, kept as a single string.
     */
    private String m_Permissions;
    /**
     * Normalized through CategoryType, or empty when the document has none.
     */
    private String m_MeasurementFilter;
    private String m_Mode;

    @Override
    public String getId() {
        return m_ID;
    }

    public void setId(String id) {
        m_ID = id;
    }

    @Override
    public String getPath() {
        return m_Path;
    }

    public void setPath(String path) {
        m_Path = path;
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

    public String getPermissions() {
        return m_Permissions;
    }

    public void setPermissions(String readAccess) {
        this.m_Permissions = readAccess;
    }

    public String getMeasurementFilter() {
        return m_MeasurementFilter;
    }

    public void setMeasurementFilter(String measurementFilter) {
        this.m_MeasurementFilter = measurementFilter;
    }

    public String getMode() {
        return m_Mode;
    }

    public void setMode(String mode) {
        this.m_Mode = mode;
    }

    /**
     * Prints all seven fields, with null values shown as "null".
     */
    @Override
    public String toString() {
        return "SankeyInfo{" +
                "m_ID=" + m_ID +
                ", m_Path=" + m_Path +
                ", m_Name=" + m_Name +
                ", m_Description=" + m_Description +
                ", m_Permissions=" + m_Permissions +
                ", m_MeasurementFilter=" + m_MeasurementFilter +
                ", m_Mode=" + m_Mode +
                '}';
    }

}
