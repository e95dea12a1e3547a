/*
 * Computes the energy of a measured value over a time span. The value's IDeviceTag leads to its
 * device, whose DeviceInformation supplies a value fetcher that builds and runs an energy
 * calculation for the span.
 */
package de.telranix.pasw.project.historcial.provider.energy;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.historical.api.RetrieveException;
import de.telranix.pasw.value.core.historical.api.provider.IHistoricalEnergyProvider;

class HistoricalEnergyProviderImpl implements IHistoricalEnergyProvider {

  @Override
  public float getEnergy(IValue ival, long start, long end) {
    // Narrows the double result to float, so large totals lose precision.
    return (float) getEnergyForDevice(ival, start, end);
  }

  @Override
  public double getEnergyDouble(IValue ival, long start, long end) {
    return getEnergyForDevice(ival, start, end);
  }
  
  private static double getEnergyForDevice(IValue ival, long start, long end) {
    // A value without a device tag cannot be mapped to a device and is rejected before any storage
    // access.
    IDeviceTag devTag = ival.lookup(IDeviceTag.class)
            .orElseThrow(() -> new RetrieveException("IDeviceTag not bound to ivalue " + ival));

    try {
      IDevice device = devTag.getDevice();
      DeviceInformation devInfo = device.getLookup().lookup(DeviceInformation.class);
      IEnergyCalcBuilder builder = devInfo.getValueFetcher().createEnergyCalcBuilder();
      builder.setStartTime(start);
      builder.setEndTime(end);
      builder.setValue(ival);
      // Start, end and value are all set on the builder before create; calc returns the energy as
      // a double.
      return builder.create().calc();
    } catch (StorageException ex) {
      throw new RetrieveException(ex);
    }
  }
  
}
