/*
 * Extends the generic info object type with two device-specific properties: a Mandatory Kind
 * holding a DeviceKind, and an Optional CustomField holding an OPC UA unsigned 32-bit value, each
 * with a node getter, a value getter and a setter.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;

import de.telranix.pasw.device.umg801.opc.model.datatypes.DeviceKind;

/**
 * OPC UA object type to model device information in a type specific manner.
 *
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=450")
public interface DeviceInfoType extends InfoType {

  String CUSTOM_FIELD = "CustomField";
  String KIND = "Kind";

  @Optional
  UaProperty getCustomFieldNode();

  /**
   * UnsignedInteger is the SDK wrapper for an unsigned 32-bit value, so it covers 0 to 4294967295,
   * which a Java int cannot hold.
   */
  @Optional
  UnsignedInteger getCustomField();

  @Optional
  void setCustomField(UnsignedInteger value) throws StatusException;

  @Mandatory
  UaProperty getKindNode();

  @Mandatory
  DeviceKind getKind();

  @Mandatory
  void setKind(DeviceKind value) throws StatusException;
}
