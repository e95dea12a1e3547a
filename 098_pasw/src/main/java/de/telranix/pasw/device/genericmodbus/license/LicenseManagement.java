/*
 * Reads the premo limit for generic Modbus devices once, when an instance is built for a project,
 * and keeps it together with that project for later queries.
 */
package de.telranix.pasw.device.genericmodbus.license;

import de.telranix.pasw.premo.api.EPremoLimitType;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.premo.spi.IProjectPremoManager;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

/**
 * calculates the license limits for GENERIC_MODBUS devices based on Project
 */
public class LicenseManagement {

    private final Project m_Project;
    private final Integer m_MaxNumValues;

    public LicenseManagement(Project project) {
        m_Project = project;

        Integer maxNumPaSWGeneric = null; // stays null if premo is not active
        IPremoFeatureToggleProvider toggleProvider = Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class);
        if (toggleProvider.isPremoActive()) {
            // The limit manager comes from the lookup of the Project found in the given project's
            // own lookup, not straight from the given project's lookup.
            IProjectPremoManager projectPremoManager = project.getLookup().lookup(Project.class).getLookup().lookup(IProjectPremoManager.class);
            maxNumPaSWGeneric = projectPremoManager.getLimitFor(EPremoLimitType.GENERIC_MODBUS);
        }
        m_MaxNumValues = maxNumPaSWGeneric;
    }

    public Project getProject() {
        return m_Project;
    }

    /**
     * Null means no limit was read because premo was inactive at construction; the value is never
     * read again after that.
     */
    public Integer getMaximalNumberVariables() {
        return m_MaxNumValues;
    }

}
