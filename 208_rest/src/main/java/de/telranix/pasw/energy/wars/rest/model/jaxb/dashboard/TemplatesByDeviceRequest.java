/*
 * Maps a request that names a project, a numeric device id and a list of template names. It holds
 * the same three values as DeviceProjectTemplateTriplet, but as a standalone class.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.dashboard;

import java.util.List;

/**
 * Class to map the Json request for templates by device
 *
 */
public class TemplatesByDeviceRequest
{

    private String m_ProjectName;

    private int m_DeviceId;

    private List<String> m_Templates;

    public String getProjectName ( )
    {
        return this.m_ProjectName;
    }

    public void setProjectName ( String projectName )
    {
        this.m_ProjectName = projectName;
    }

    public int getDeviceId ( )
    {
        return this.m_DeviceId;
    }

    public void setDeviceId ( int deviceId )
    {
        this.m_DeviceId = deviceId;
    }

    public List<String> getTemplates ( )
    {
        return m_Templates;
    }

    public void setTemplates ( List<String> templates )
    {
        this.m_Templates = templates;
    }

    @Override
    public String toString ( )
    {
        // Prints only the number of templates, not their names, and prints null when no list is
        // set; three templates show as m_Templates=3.
        return "TemplatesByDeviceRequest{" + "m_ProjectName=" + this.m_ProjectName + ", m_DeviceId="
                + this.m_DeviceId + ", m_Templates=" + ( m_Templates == null ? null : m_Templates.size( ) ) + '}';
    }

}
