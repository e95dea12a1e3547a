/*
 * Bundles the device, its storage values, the user value service and the store counter into one
 * Lookup, which is handed to every reader factory.
 */
package de.telranix.pasw.device.restclient.restconn.storage.valuereaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;

import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * Creates the parameter lookup handed to the value reader factories
 */
public class ParamLookupCreator {

  /**
   * Only the static method is used, so no instances are made.
   */
  private ParamLookupCreator() {
  }

  public static Lookup createLookup(IDevice device, IStorageValues storageValues, IDeviceValueService usrValService,
          DataBaseStoreCounter dataCounter) {
    InstanceContent paramContent = new InstanceContent();
    paramContent.add(device);
    paramContent.add(storageValues);
    paramContent.add(usrValService);
    paramContent.add(dataCounter);

    // Each object is added as its own instance, so a reader can fetch any of them by its class
    // from the returned Lookup.
    return new AbstractLookup(paramContent);
  }
}
