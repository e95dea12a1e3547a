/*
 * Extends the generic I/O object type with nine Mandatory child objects: one analog output, four
 * digital inputs and four digital outputs. Only node getters exist, so values and settings are
 * read through the returned AnalogOutputType, DigitalInputType and DigitalOutputType objects.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;

/**
 * OPC UA object type to model device analog and digital I/O with their measurements.
 *
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=579")
public interface DeviceIoType extends IoType {

  /**
   * Child names for the nine I/O objects; the suffixes 1 to 4 match the numbered node getters
   * below.
   */
  String ANALOG_OUT = "AnalogOut";
  String DIGITAL_IN1 = "DigitalIn1";
  String DIGITAL_IN2 = "DigitalIn2";
  String DIGITAL_IN3 = "DigitalIn3";
  String DIGITAL_IN4 = "DigitalIn4";
  String DIGITAL_OUT1 = "DigitalOut1";
  String DIGITAL_OUT2 = "DigitalOut2";
  String DIGITAL_OUT3 = "DigitalOut3";
  String DIGITAL_OUT4 = "DigitalOut4";

  @Mandatory
  AnalogOutputType getAnalogOutNode();

  @Mandatory
  DigitalInputType getDigitalIn1Node();

  @Mandatory
  DigitalInputType getDigitalIn2Node();

  @Mandatory
  DigitalInputType getDigitalIn3Node();

  @Mandatory
  DigitalInputType getDigitalIn4Node();

  @Mandatory
  DigitalOutputType getDigitalOut1Node();

  @Mandatory
  DigitalOutputType getDigitalOut2Node();

  @Mandatory
  DigitalOutputType getDigitalOut3Node();

  @Mandatory
  DigitalOutputType getDigitalOut4Node();
}
