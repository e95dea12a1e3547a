/*
 * Declares two mappings, inbound and outbound, each taking a device with the value and returning a
 * value.
 */
package de.telranix.pasw.value.core.valuedevice.api;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.value.core.api.IValue;

public interface IValueTypeMapper
{
  IValue mapIn(final IDevice device, final IValue value);

  IValue mapOut(final IDevice device, final IValue value);
}
