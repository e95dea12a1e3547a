/*
 * Concrete client node class for the MqttPublishValues type, adding nothing to the inherited
 * property accessors and Create/Delete method calls.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1036")
public class MqttPublishValuesTypeImpl extends MqttPublishValuesTypeImplBase {
  protected MqttPublishValuesTypeImpl(UaNode.Parameters parameters) {
    super(parameters);
  }
}
