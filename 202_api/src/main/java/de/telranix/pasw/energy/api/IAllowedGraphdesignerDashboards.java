/*
 * Exposes allowed dashboard names, with and without templates, their user, and adding a template
 * name to the list.
 */
package de.telranix.pasw.energy.api;

import de.telranix.pasw.security.spi.model.IUser;

import java.util.List;

public interface IAllowedGraphdesignerDashboards {

    List<String> getAllowedGraphdesignerDashboards();

    List<String> getAllowedDashboardsAndTemplates();

    IUser getUser();

    void addToAllowedGraphDesignerDashboards(String templateName);
}
