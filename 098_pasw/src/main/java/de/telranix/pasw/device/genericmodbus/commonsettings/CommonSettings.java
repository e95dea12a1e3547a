/*
 * Keeps four connection-test and polling settings as configuration elements, each created already
 * holding its default, and exposes them two ways: as plain typed values through the
 * IConnectionTypeGenericModbusAdd getters, and as the Element objects themselves for configuration
 * binding. The constructor gathers the four elements into one set, which getElements hands out
 * read-only. Each typed getter falls back to its default constant when the element's value is
 * null, so callers get a usable number or function even if a value was cleared.
 */
package de.telranix.pasw.device.genericmodbus.commonsettings;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.modbus.api.ModbusFunction;
import de.telranix.pasw.device.core.modbusext.conntype.IConnectionTypeGenericModbusAdd;

import java.util.Collections;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

/**
 * Holds settings common in most of the connectiontypes of this module
 */
public class CommonSettings implements IConnectionTypeGenericModbusAdd {

  /**
   * Built once from ModbusFunction.getAvailFunctions and made immutable, so every instance returns
   * this same set of choices from getConnTestModbusFunctions.
   */
  private static final Set<ModbusFunction> MODBUSFUNCTIONS = ImmutableSet.copyOf(ModbusFunction.getAvailFunctions());

  private static final int DEFAULT_CONNTEST_STARTADDRESS = 0;
  private static final int DEFAULT_CONNTEST_NODATAPOINTS = 1;
  private static final ModbusFunction DEFAULT_MODBUSFUNCTION = ModbusFunction.ReadHoldingRegisters;
  /**
   * Fallback for getPreferredUpdateInterval; BaseModbusService hard-codes the same 1000 for
   * connection types that do not implement IConnectionTypeGenericModbusAdd.
   */
  private static final int DEFAULT_UPDATEINTERVAL = 1000;

  private final Element<Integer> m_ConnTestStartAddress = createElement("CONNTEST_STARTADDRESS", DEFAULT_CONNTEST_STARTADDRESS);
  private final Element<Integer> m_ConnTestNoDataPoints = createElement("CONNTEST_NODATAPOINTS", DEFAULT_CONNTEST_NODATAPOINTS);
  private final Element<ModbusFunction> m_ConnTestModbusFunction = createElement("CONNTEST_MODBUSFUNCTION", DEFAULT_MODBUSFUNCTION);
  private final Element<Integer> m_PreferredUpdateInterval = createElement("UPDATEINTERVAL", DEFAULT_UPDATEINTERVAL);

  /**
   * Field initializers run before the constructor body, so all four elements already exist when
   * they are added here; the set is filled only in the constructor.
   */
  private final Set<Element> m_Elements = new HashSet<>();

  public CommonSettings() {
    m_Elements.add(m_ConnTestStartAddress);
    m_Elements.add(m_ConnTestNoDataPoints);
    m_Elements.add(m_ConnTestModbusFunction);
    m_Elements.add(m_PreferredUpdateInterval);
  }

  /**
   * The default is stored before initWithDefault is called, so the element has a default to
   * initialize from.
   */
  private static <T> Element<T> createElement(String name, T defaultValue) {
    Element<T> ele = new Element<>(name);
    ele.setDefaultValue(defaultValue);
    ele.initWithDefault();
    return ele;
  }

  /**
   * Returns the registered elements of this commonsettings
   */
  public Set<Element> getElements() {
    return Collections.unmodifiableSet(m_Elements);
  }

  @Override
  public int getConnTestStartAddress() {
    // For example, if the element's value has been set to null, this returns 0 rather than failing
    // on unboxing.
    return Optional.ofNullable(m_ConnTestStartAddress.getValue()).orElse(DEFAULT_CONNTEST_STARTADDRESS);
  }

  public Element<Integer> getConnTestStartAddressConfig() {
    return m_ConnTestStartAddress;
  }

  public void setConnTestStartAddress(int address) {
    m_ConnTestStartAddress.setValue(address);
  }

  @Override
  public int getConnTestNoDataPoints() {
    return Optional.ofNullable(m_ConnTestNoDataPoints.getValue()).orElse(DEFAULT_CONNTEST_NODATAPOINTS);
  }

  public Element<Integer> getConnTestNoDataPointsConfig() {
    return m_ConnTestNoDataPoints;
  }

  public void setConnTestNoDataPoints(int nodatapoints) {
    m_ConnTestNoDataPoints.setValue(nodatapoints);
  }

  @Override
  public ModbusFunction getConnTestModbusFunction() {
    return Optional.ofNullable(m_ConnTestModbusFunction.getValue()).orElse(DEFAULT_MODBUSFUNCTION);
  }

  public Element<ModbusFunction> getConnTestModbusFunctionConfig() {
    return m_ConnTestModbusFunction;
  }

  public Set<ModbusFunction> getConnTestModbusFunctions() {
    return MODBUSFUNCTIONS;
  }

  public void setConnTestModbusFunction(ModbusFunction modbusfunction) {
    m_ConnTestModbusFunction.setValue(modbusfunction);
  }

  @Override
  public int getPreferredUpdateInterval() {
    return Optional.ofNullable(m_PreferredUpdateInterval.getValue()).orElse(DEFAULT_UPDATEINTERVAL);
  }

  public Element<Integer> getPreferredUpdateIntervalConfig() {
    return m_PreferredUpdateInterval;
  }

  public void setPreferredUpdateInterval(int interval) {
    m_PreferredUpdateInterval.setValue(interval);
  }
}
