/*
 * Concrete MQTT client proxy that only forwards its construction parameters to
 * MqttClientTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1032")
public class MqttClientTypeImpl extends MqttClientTypeImplBase {

  protected MqttClientTypeImpl(UaNode.Parameters parameters) {
    super(parameters);
  }
}
