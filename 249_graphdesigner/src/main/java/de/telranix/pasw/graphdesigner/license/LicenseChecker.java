/*
 * Gates access to an editor by license edition. Each subclass fixes a minimum edition, an error
 * text and a logger. doLicenceValidityCheck branches on a static flag. When the flag is set, the
 * highest edition found across all ready projects is compared with the minimum, and a 403
 * WebApplicationException carrying the error text is thrown if it is too low. Otherwise the
 * subclass's handlePremoNotActive decides.
 */
package de.telranix.pasw.graphdesigner.license;

import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.premo.edition.EPremoEdition;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.premo.spi.IProjectPremoManager;

import java.util.Comparator;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.openide.util.Lookup;

public abstract class LicenseChecker {

    /**
     * Read once when the class is initialized, so a later change of the toggle is not seen by any
     * checker.
     */
    private static final boolean IS_PREMO_ACTIVE = Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class).isPremoActive();

    private final EPremoEdition m_MinLicRequired;

    private final String m_ErrorInfo;

    private final Logger m_Logger;

    LicenseChecker(final EPremoEdition minLicRequired, final String errorInfo, final Logger logger) {
        this.m_MinLicRequired = minLicRequired;
        this.m_ErrorInfo = errorInfo;
        this.m_Logger = logger;
    }

    abstract void handlePremoNotActive();

    /**
     * Check if Premo is active. If Premo is active then check Premo edition
     * against the required edition for the Editor. When Premo is not active
     * the subclass decides how to handle the check.
     *
     * @throws WebApplicationException
     */
    public void doLicenceValidityCheck() {
        if (IS_PREMO_ACTIVE) {
            handlePremoActive();
        } else {
            handlePremoNotActive();
        }
    }

    private void handlePremoActive() throws WebApplicationException {
        // Sorting by edition value in descending order and taking the first element yields the
        // highest edition; with no ready projects the Optional is empty.
        Optional<EPremoEdition> highestPremoEdition = ServerLkp.lookup(IProjectList.class)
            .getAllReadyProjects()
            .stream()
            .map(project -> project.getLookup().lookup(IProjectPremoManager.class).getEdition())
            .sorted(Comparator.comparingInt(EPremoEdition::getEditionValue).reversed())
            .findFirst();

        // An empty result counts as NOT_LICENSED, so with no ready projects any minimum ranked
        // above that edition fails.
        EPremoEdition editionToCheck = highestPremoEdition.orElse(EPremoEdition.NOT_LICENSED);

        // The comparison is strict, so an equal edition passes. Example: required value 2 against
        // a best value of 1 gives a 403.
        if (m_MinLicRequired.getEditionValue() > editionToCheck.getEditionValue()) {
            m_Logger.log(Level.FINE, m_ErrorInfo);
            Response res = Response.status(Response.Status.FORBIDDEN).entity(m_ErrorInfo).build();
            throw new WebApplicationException(res);
        }
    }

    public Logger getLogger() {
        return m_Logger;
    }
}
