package de.telranix.pasw.energy.wars.rest.projects.jaxb;

import de.telranix.pasw.server.wars.entities.ProjectEnt;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A model that contains some information of one specific project.
 *
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ProjectInfo extends ProjectEnt {

    /**
     * With PROPERTY access, JAXB binds the getter/setter pairs below rather than these fields, so
     * renaming a getter or setter changes the serialized name.
     */
    private boolean m_MainProject;

    /**
     * A plain int, so an unset count reads as 0. ProjectInfoPayload carries the same value as a
     * nullable Integer.
     */
    private int m_NotOvertakenDevices;

    private String m_StatusError;

    /**
     * Get the m_StatusError
     * @return m_StatusError
     */
    public String getStatusError() {
        return m_StatusError;
    }

    /**
     * Set the m_StatusError
     */
    public void setStatusError(String statusError) {
        m_StatusError = statusError;
    }

    /**
     * Get the m_NotOvertakenDevices
     *
     * @return m_NotOvertakenDevices
     */
    public int getNotOvertakenDevices() {
        return m_NotOvertakenDevices;
    }

    /**
     * Set the m_NotOvertakenDevices.
     */
    public void setNotOvertakenDevices(int notOvertakenDevices) {
        m_NotOvertakenDevices = notOvertakenDevices;
    }

    /**
     * Get the m_MainProject
     *
     * @return m_MainProject
     */
    public boolean isMainProject() {
        return m_MainProject;
    }

    /**
     * Set a flag for this project, if it's a main project or not.
     */
    public void setMainProject(boolean mainProject) {
        m_MainProject = mainProject;
    }

    /**
     * Writes all members of this object as string.
     *
     * @return project info as string
     */
    @Override
    public String toString() {
        // Lists only the three fields declared here. The inherited ProjectEnt state is left out
        // because super.toString() is not called.
        return "ProjectInfo{"
                + "m_MainProject=" + m_MainProject
                + ", m_NotOvertakenDevices=" + m_NotOvertakenDevices
                + ", m_StatusError=" + m_StatusError
                + '}';
    }
}
