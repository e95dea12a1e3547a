/*
 * Builds the parameter lookup for the storage reader. The given device, services, storage values
 * and storage parameters go into one InstanceContent, together with a mode decoder chosen by
 * device option and a new StorageValuesMapper for the device. The returned AbstractLookup then
 * exposes each of them by type.
 */
package de.telranix.pasw.device.jasic.valuereader;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;
import de.telranix.pasw.device.jasic.storage.StorageParameters;

import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * Erzeugen des ParamLookups für den StorageReader.
 */
public final class ParamLookupCreator {
  private ParamLookupCreator() {
  }

  public static Lookup createLookup(IDevice device, IFileService fileService, IStorageValues storageValues,
    IValueNameResolverService resolver, IDeviceValueService usrValService, StorageParameters storParams) {
    InstanceContent paramContent = new InstanceContent();
    paramContent.add(device);
    paramContent.add(fileService);
    paramContent.add(storageValues);
    paramContent.add(resolver);
    paramContent.add(usrValService);
    IModeDecoder decoder;
    // The cast requires the device information to implement IJasicDeviceInformation; any other
    // implementation throws ClassCastException here.
    IJasicDeviceInformation deviceInfo = (IJasicDeviceInformation) device.getDeviceInformation();

    // Either QualityCore option selects the decoder that interleaves even and odd channels; every
    // other device gets the default decoder.
    if (deviceInfo.supportsOption(EDeviceOption.QualityCore)
      || (deviceInfo.supportsOption(EDeviceOption.QualityCore2))) {
      decoder = new QualityModeDecoder();
    } else {
      decoder = new DefaultModeDecoder();
    }
    paramContent.add(decoder);
    paramContent.add(new StorageValuesMapper(device));
    paramContent.add(storParams);
    return new AbstractLookup(paramContent);
  }
}
