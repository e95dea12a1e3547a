package de.telranix.pasw.securitycommon.ad;

import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.premo.edition.EPremoEdition;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.project.api.IProjectListProvider;

import java.util.Comparator;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Class to check licenses for different editions and features.
 *
 */
public class LicenseValidator {

  private static Logger LOG = Logger.getLogger(LicenseValidator.class.getName());

  /**
   * Read once when the class loads, so a later change to the toggle is not seen. If no provider is
   * registered, lookup returns null and class initialisation fails.
   */
  private static final boolean IS_PREMO_ACTIVE = Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class).isPremoActive();

  private LicenseValidator() {
  }

  /**
   * Premo: Returns highest of the premo editions of all projects.
   * <p>
   * non-Premo: empty
   */
  private static Optional<EPremoEdition> getHighestPremoEdition() {
    Optional<EPremoEdition> result;
    if (IS_PREMO_ACTIVE) {
      // Sorts by edition value in descending order and takes the first, so the highest edition
      // wins. For example, values 1, 3 and 2 give the edition with 3. With no projects the result
      // is empty.
      final Optional<EPremoEdition> highestPremoEdition = Lookup.getDefault().lookup(
          IProjectListProvider.class).getAllProjects().stream()
          .map(project -> project.getLookup().lookup(IProjectPremoManager.class).getEdition())
          .sorted(Comparator.comparingInt(EPremoEdition::getEditionValue).reversed()
          )
          .findFirst()
      ;
      result = highestPremoEdition;
    } else {
      result = Optional.empty();
    }

    return result;
  }

  /**
   * Premo validator of the already installed Premo Edition or
   * SERVICE License.
   *
   * @return {@code true} if for the Premo Version the {@link EPremoEdition#EXPERT}
   * version is installed. for 'non-premo' if the current license is valid for
   * the {@link Edition#SERVICE} edition or not.
   *
   */
  public static boolean isLicenseValidForAD() {
    boolean result;
    if (IS_PREMO_ACTIVE) {
      final Optional<EPremoEdition> highestPremoEditionOpt = getHighestPremoEdition();
      // If there are no projects, the edition counts as NOT_LICENSED and AD is refused.
      final EPremoEdition highestPremoEdition = highestPremoEditionOpt.orElse(EPremoEdition.NOT_LICENSED);
      // Only EXPERT passes. Any lower edition, including NOT_LICENSED, yields false.
      result = (highestPremoEdition == EPremoEdition.EXPERT);
      if (!result){
        // The supplier form builds the message only when FINE logging is enabled.
        LOG.log(Level.FINE,
                () -> String.format(
                  "PREMO - License is not valid for AD: %s",
                  (highestPremoEdition != null ? highestPremoEdition.name() : " PremoEdition is not present"))
        );
      }
      // Otherwise not_premo
    } else {
      final ILicense license = LicenseManager.getDefault().getLicense();
      // Outside Premo, AD needs a license valid for the SERVICE edition.
      result = license.isValidForEdition(Edition.SERVICE);
      if (!result) {
        LOG.log(Level.FINE,
                () -> String.format(
                  "NOT_PREMO - License is not valid for AD: %s",
                  license.getEdition().name())
        );
      }
    }
    return result;
  }
}
