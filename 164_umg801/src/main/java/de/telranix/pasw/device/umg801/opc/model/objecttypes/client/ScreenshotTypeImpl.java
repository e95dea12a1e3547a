/*
 * Concrete screenshot proxy bound to its type definition id; it adds nothing beyond forwarding
 * construction to ScreenshotTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1043")
public class ScreenshotTypeImpl extends ScreenshotTypeImplBase {

  protected ScreenshotTypeImpl(UaNode.Parameters parameters) {
    super(parameters);
  }
}
