/*
 * Defines the Modbus-RTU connection type for this device. It offers three baud rates, declares
 * parity and stop bits as its only extra parameter, and sets up services through a registrator
 * that combines the device's registrator with the Modbus-RTU one. Reading and writing the
 * connection string both build on the base class: the base parameters come first, then the
 * remaining shared parameters. That keeps the two directions in the same order.
 */
package de.telranix.pasw.device.umg96s2.modbus.modbusrtu;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusrtu.AbstractBaseConnTypeModbusRTU;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusRTURegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg96s2.modbus.baseimpl.ServiceRegistrator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 *
 * The internal connection type for Modbus-RTU connections.
 */
public class ConnectionTypeRTU extends AbstractBaseConnTypeModbusRTU implements IServiceFactory {
  
  /**
   * Insertion-ordered, so callers iterating the set see 9600, 19200, 38400 in ascending order; the
   * initial capacity of 5 does not limit it to five entries.
   */
  private static final Set<Integer> BAUDRATES;
  static {
    Set<Integer> baudRates = new LinkedHashSet<>(5);
    baudRates.add(9600);
    baudRates.add(19200);
    baudRates.add(38400);
    BAUDRATES = baudRates;
  }
  
  private static final IServiceRegistrator SERVICE_REGISTRATOR = 
          new ServiceRegistratorBuilder().addRegistrator(ServiceRegistrator.getInstance())
                                         .addRegistrator(ModbusRTURegistrator.getInstance())
                                         .build();
  
  public ConnectionTypeRTU() {
    // A one-element set tells the base class that parity and stop bits are the only extra
    // parameters this type accepts.
    super(Collections.singleton(SupportedExtraParams.PARITY_AND_STOPBITS));
  }

  @Override
  public void setupServices(IDevice device) {
    SERVICE_REGISTRATOR.setUpServices(device);
  }
  
  @Override
  public Set<Integer> getSupportedBaudrates() {
    // Wraps the shared static set on every call, so callers cannot change the offered baud rates.
    return Collections.unmodifiableSet(BAUDRATES);
  }

  @Override
  protected void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter) {
    super.setConnParameters(componentIterator, eleSetter);
    // Must follow the base call, because it reads the components the base left unconsumed on the
    // same iterator.
    setRemainingSharedConnParameters(componentIterator, eleSetter);
  }

  @Override
  protected List<String> getParameterListForConnectionString() {
    List<String> result = new ArrayList<>(super.getParameterListForConnectionString());
    // Appended after the base parameters, in the same order in which setConnParameters reads them
    // back.
    result.addAll(getRemainingSharedConnParametersForConnectionString());
    return Collections.unmodifiableList(result);
  }

}
