package de.telranix.pasw.energy.wars.rest.model.jaxb.dashboard;

import java.util.List;

/**
 * 
 * This class can be used for REST calls with requests having device, project and templates as request body
 *
 */
public class DeviceProjectTemplateTriplet extends DeviceProjectPair
{

    /**
     * Adds the template names to the pair; null when none were sent.
     */
    private List<String> m_Templates;

    public List<String> getTemplates ( )
    {
        return m_Templates;
    }

    public void setTemplates ( List<String> templates )
    {
        this.m_Templates = templates;
    }

}
