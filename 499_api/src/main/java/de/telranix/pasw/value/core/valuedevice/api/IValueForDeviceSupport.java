/*
 * Declares one yes-or-no check of whether a given value suits a given device.
 */
package de.telranix.pasw.value.core.valuedevice.api;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.value.core.api.IValue;

public interface IValueForDeviceSupport
{
  boolean isValueValidForDevice(final IValue value, final IDevice device);
}
