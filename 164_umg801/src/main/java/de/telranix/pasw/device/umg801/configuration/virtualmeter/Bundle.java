/*
 * Looks up this package's localized messages through NetBeans NbBundle. Each static method maps to
 * one message key, resolved against Bundle.class. Methods that take an argument pass it on as the
 * format parameter that fills the message's placeholder.
 */
package de.telranix.pasw.device.umg801.configuration.virtualmeter;

import org.openide.util.NbBundle;

/**
 * Accessors for the localized messages of this package.
 */
//CHECKSTYLE DESIGN_FOR_EXTENSION:OFF
class Bundle {

  static String Device_Configuration_Virtual_Meter() {
    return NbBundle.getMessage(Bundle.class, "Device.Configuration.Virtual.Meter");
  }

  static String Device_Configuration_Virtual_Meter_Configuration() {
    return NbBundle.getMessage(Bundle.class, "Device.Configuration.Virtual.Meter.Configuration");
  }

  /**
   * @param groupNumber Placeholder for unknown value: {@code groupNumber}.
   */
  static String Device_Configuration_Virtual_Meter_Configuration_Default_Group_Name(Object groupNumber) {
    // VirtualMeter passes its index plus one here, so the meter at index 0 is numbered 1 in its
    // default name.
    return NbBundle.getMessage(Bundle.class, "Device.Configuration.Virtual.Meter.Configuration.Default.Group.Name", groupNumber);
  }

  /**
   * @param channel_name Placeholder for unknown value: {@code channel_name}.
   */
  static String Device_Configuration_Virtual_Meter_Configuration_Failure_No_Voltage_Reference(Object channel_name) {
    // VirtualMeter passes the name of the referenced channel, so the message says which channel
    // lacks a voltage reference.
    return NbBundle.getMessage(Bundle.class,
        "Device.Configuration.Virtual.Meter.Configuration.Failure.No.Voltage.Reference",
        channel_name);
  }

  static String Device_Configuration_Virtual_Meter_Configuration_Invalid_Number_Of_Channels() {
    return NbBundle.getMessage(Bundle.class,
        "Device.Configuration.Virtual.Meter.Configuration.Invalid.Number.Of.Channels");
  }

  static String Device_Configuration_Virtual_Meter_Device_Name() {
    return NbBundle.getMessage(Bundle.class, "Device.Configuration.Virtual.Meter.Device.Name");
  }

  static String Device_Configuration_Virtual_Meter_Tooltip_Element_Disabled_Mode_Change() {
    return NbBundle.getMessage(Bundle.class,
        "Device.Configuration.Virtual.Meter.Tooltip.Element.Disabled.Mode.Change");
  }

  static String Device_Configuration_Virtual_Meter_Tooltip_Voltage_Reference_Disabled() {
    return NbBundle.getMessage(Bundle.class,
        "Device.Configuration.Virtual.Meter.Tooltip.Voltage.Reference.Disabled");
  }

  /**
   * The private constructor keeps the class from being instantiated, because every accessor is
   * static.
   */
  private Bundle() {
  }
}
