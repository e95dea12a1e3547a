/*
 * Declares the model interface for a tariff node that, beyond TariffType, carries Description and
 * Name properties and an Activation child of TariffActivationType, with every method marked
 * Mandatory. Description reads back as LocalizedText but is set from a String, and both setters
 * may throw StatusException.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=599")
public interface ConfigurableTariffType extends TariffType {
  static final String DESCRIPTION = "Description";

  static final String NAME = "Name";

  static final String ACTIVATION = "Activation";

  @Mandatory
  UaProperty getDescriptionNode();

  @Mandatory
  LocalizedText getDescription();

  @Mandatory
  void setDescription(String Description) throws StatusException;

  @Mandatory
  UaProperty getNameNode();

  @Mandatory
  String getName();

  @Mandatory
  void setName(String Name) throws StatusException;

  @Mandatory
  TariffActivationType getActivationNode();
}
