/*
 * Gates report features by license edition and answers a refused check with an HTTP 403 carrying
 * the error text. doLicenceValidityCheck branches on a Premo toggle read once. When it is active,
 * the highest edition among all ready projects must reach the subclass's minimum; when it is
 * inactive, the subclass's handlePremoNotActive decides.
 */
package de.telranix.pasw.reporteditor.license;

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

/**
 * Helper class to checks permissions.
 */
public abstract class LicenseChecker
{
  private static final Logger LOGGER = Logger.getLogger("de.telranix.pasw.reports");
  /**
   * Read once when the class loads, so a later toggle change is not seen by any checker.
   */
  private static final boolean IS_PREMO_ACTIVE = Lookup.getDefault()
    .lookup(IPremoFeatureToggleProvider.class)
    .isPremoActive();

  private final EPremoEdition m_MinLicRequired;
  private final String m_ErrorInfo;

  LicenseChecker(EPremoEdition minLicRequired, String errorInfo)
  {
    m_MinLicRequired = minLicRequired;
    m_ErrorInfo = errorInfo;
  }

  abstract void handlePremoNotActive();

  /**
   * Check the license validity and handles it behind the scenes.
   */
  public void doLicenceValidityCheck()
  {
    if(IS_PREMO_ACTIVE)
    {
      handlePremoActive();
    }
    else
    {
      handlePremoNotActive();
    }

  }

  private void handlePremoActive() throws WebApplicationException
  {
    // Sorting by edition value in reverse puts the highest edition first, so findFirst yields the
    // best licence across ready projects.
    Optional<EPremoEdition> highestPremoEdition = ServerLkp.lookup(IProjectList.class)
      .getAllReadyProjects()
      .stream()
      .map(project -> project.getLookup().lookup(IProjectPremoManager.class).getEdition())
      .sorted(Comparator.comparingInt((EPremoEdition edition) -> edition.getEditionValue()).reversed())
      .findFirst();
    // With no ready projects the check falls back to NOT_LICENSED.
    EPremoEdition editionToCheck = highestPremoEdition.orElse(EPremoEdition.NOT_LICENSED);

    // Equal values pass; only a required value above the best project's value is refused.
    if(m_MinLicRequired.getEditionValue() > editionToCheck.getEditionValue()) {
      LOGGER.log(Level.FINE, m_ErrorInfo);
      Response res = Response.status(Response.Status.FORBIDDEN).entity(m_ErrorInfo).build();
      throw new WebApplicationException(res);
    }
  }

  public static Logger getLogger()
  {
    return LOGGER;
  }
}
