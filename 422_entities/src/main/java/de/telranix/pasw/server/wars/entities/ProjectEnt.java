/*
 * Holds project details for the REST API, namely id, name, path, status and its display form,
 * device count, a migration flag and license edition, marshalled as an XML "project" element.
 */
package de.telranix.pasw.server.wars.entities;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Restful entity for project information
 * 
 */
@XmlRootElement(name = "project")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ProjectEnt {
    private String m_Id;
    private String m_Name;
    private String m_Path;
    private String m_Status;
    private String m_DisplayStatus;
    private int m_NumberOfDevices;
    /**
     * Boxed Boolean, so it is null when never set, whereas m_NumberOfDevices starts at 0.
     */
    private Boolean m_IsRequiringDatabaseMigration;
    private String m_licenseEdition;
    
    /**
     * JAXB needs this public no-argument constructor to create instances when reading XML; all
     * strings start null.
     */
    public ProjectEnt() {
    }

    /**
     * status and displayStatus are adjacent String parameters, as are id, name and path, so the
     * compiler cannot catch arguments passed in the wrong order.
     */
    public ProjectEnt(String id, String name, String path, String status, String displayStatus, int numberOfDevices, Boolean isRequiringDatabaseMigration, String licenseEdition) {
        this.m_Id = id;
        this.m_Name = name;
        this.m_Path = path;
        this.m_Status = status;
        this.m_DisplayStatus = displayStatus;
        this.m_NumberOfDevices = numberOfDevices;
        this.m_IsRequiringDatabaseMigration = isRequiringDatabaseMigration;
        this.m_licenseEdition = licenseEdition;
    }

    public String getId() {
        return m_Id;
    }

    public void setId(String id) {
        this.m_Id = id;
    }

    public String getName() {
        return m_Name;
    }

    public void setName(String name) {
        this.m_Name = name;
    }


    public String getPath() {
        return m_Path;
    }

    public void setPath(String path) {
        this.m_Path = path;
    }
    
    public int getNumberOfDevices() {
        return m_NumberOfDevices;
    }

    public void setNumberOfDevices(int numberOfDevices) {
        this.m_NumberOfDevices = numberOfDevices;
    }

    public String getStatus() {
        return m_Status;
    }

    public void setStatus(String status) {
        this.m_Status = status;
    }
    
    public String getDisplayStatus() {
        return m_DisplayStatus;
    }

    public void setDisplayStatus(String status) {
        this.m_DisplayStatus = status;
    }

    /**
     * By JavaBean naming this getter yields an XML property named isRequiringDatabaseMigration.
     */
    public Boolean getIsRequiringDatabaseMigration() {
        return m_IsRequiringDatabaseMigration;
    }

    public void setIsRequiringDatabaseMigration(Boolean isRequiringDatabaseMigration) {
        this.m_IsRequiringDatabaseMigration = isRequiringDatabaseMigration;
    }

    /**
     * The property name licenseEdition comes from this getter and setter pair, not from the
     * lower-case field name.
     */
    public String getLicenseEdition() {
        return this.m_licenseEdition;
    }

    public void setLicenseEdition(String licenseEdition) {
        this.m_licenseEdition = licenseEdition;
    }
}
