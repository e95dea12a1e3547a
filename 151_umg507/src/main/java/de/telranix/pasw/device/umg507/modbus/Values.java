package de.telranix.pasw.device.umg507.modbus;

/**
 * Has no state or behavior. The services in this package name de.telranix.pasw.device.Values in
 * full to avoid clashing with it.
 */
public class Values
{
  public Values()
  {}
}
