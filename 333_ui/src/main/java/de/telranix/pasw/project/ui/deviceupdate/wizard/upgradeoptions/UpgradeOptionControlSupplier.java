/*
 * Picks the option control for the wizard: the one from the upgrade service when that service
 * implements IUpgradeOptionControlProvider, and a new DummyUpgradeOptionControl otherwise.
 */
package de.telranix.pasw.project.ui.deviceupdate.wizard.upgradeoptions;

import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.upgrade.IUpgradeOptionControl;
import de.telranix.pasw.device.core.service.api.upgrade.IUpgradeOptionControlProvider;

import java.util.Optional;

public final class UpgradeOptionControlSupplier {
  private UpgradeOptionControlSupplier() {}
  
  /**
   * A null service, a service that is not a provider, or a provider whose getOptionControl returns
   * null all lead to the dummy, because Optional.map turns a null result into an empty Optional.
   */
  public static IUpgradeOptionControl createUpgradeOptionControl(IUpgradeService upgradeService) {
    return Optional.ofNullable(upgradeService)
        .filter(upgrdSrvc->upgrdSrvc instanceof IUpgradeOptionControlProvider)
        .map(upgrdSrvc->(IUpgradeOptionControlProvider)upgrdSrvc)
        .map(IUpgradeOptionControlProvider::getOptionControl)
        .orElseGet(() -> new DummyUpgradeOptionControl());
  }
}
