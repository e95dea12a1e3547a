/*
 * Groups three lists of dashboard descriptions (dashboards, templates and standard templates) for
 * JAXB binding through getters and setters. Each list is stored and returned exactly as given,
 * with no copying or defaults.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.asset;

import de.telranix.pasw.energy.wars.rest.model.jaxb.dashboard.DashboardInfo;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class DashboardUsingAsset {

    /**
     * All three lists stay null until their setter runs. The wildcard type lets a list of any
     * DashboardInfo subtype be assigned, but nothing except null can be added through these
     * references.
     */
    private List<? extends DashboardInfo> m_dashboards;
    private List<? extends DashboardInfo> m_templates;
    private List<? extends DashboardInfo> m_standardTemplates;

    public List<? extends DashboardInfo> getStandardTemplates() {
	return m_standardTemplates;
    }

    public void setStandardTemplates(List<? extends DashboardInfo> m_standardTemplates) {
	this.m_standardTemplates = m_standardTemplates;
    }

    public List<? extends DashboardInfo> getDashboards() {
	return m_dashboards;
    }

    public void setDashboards(List<? extends DashboardInfo> m_dashboards) {
	this.m_dashboards = m_dashboards;
    }

    public List<? extends DashboardInfo> getTemplates() {
	return m_templates;
    }

    public void setTemplates(List<? extends DashboardInfo> m_templates) {
	this.m_templates = m_templates;
    }

    @Override
    public String toString() {
	return "DashboardUsingAsset{" + "m_dashboards=" + m_dashboards + ", m_templates=" + m_templates + ", m_standardTemplates=" + m_standardTemplates + '}';
    }

  

}
