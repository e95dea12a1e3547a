package de.telranix.pasw.device.core.service.api.services.valuesservice;

/**
 * The sources of values every device may offer. The descriptor of a constant has the constant's
 * name as ID string.
 */
public enum DeviceSourceBaseDescriptor {
  ONLINEVALUES;

  private final IDeviceSourceDescriptor m_Descriptor = new DeviceSourceDescriptorImpl(name());

  public IDeviceSourceDescriptor getDeviceSourceDescriptor() {
    return m_Descriptor;
  }
}
