/*
 * Builds the CBM variant of the category 1 services: its own config injector and firmware
 * upgrader, plus the shared recording reader and online value fetcher, both given the CBM module
 * constant.
 */
package de.telranix.pasw.device.umg96rm.modules.module1;

import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.configuration.declaration.IConfigUMG96RMInjector;
import de.telranix.pasw.device.umg96rm.configuration.rmp.ConfigInjectorUMG96CBM;
import de.telranix.pasw.device.umg96rm.modules.module1.storage.RecordingReaderUMG96RMP;
import de.telranix.pasw.device.umg96rm.modules.module1.upgrade.FirmwareUpgraderUMG96CBM;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IFirmwareUpgrader;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IOnlineValueMapFetcher;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IRecordingReader;

/**
 * HelperClasse für UMG96RM-CBM Geräte
 */
public class ModuleHelperUMG96CBM extends AbstractModuleHelperModule1 {

  @Override
  public IConfigUMG96RMInjector createCfgInjector() {
    return new ConfigInjectorUMG96CBM();
  }

  @Override
  public IRecordingReader createRecordingReader() {
    // The RMP helper uses the same reader and fetcher classes; only the module constant passed to
    // them differs.
    return new RecordingReaderUMG96RMP(Modules.MODULE_CBM);
  }

  @Override
  public IOnlineValueMapFetcher createOnlineValueMapReader() {
    return new OnlineValueMapFetcherUMG96RMP(Modules.MODULE_CBM);
  }

  @Override
  public IFirmwareUpgrader createFirmwareUpgrader() {
    // A new upgrader is returned on each call.
    return new FirmwareUpgraderUMG96CBM();
  }

}
