/*
 * Concrete client-side object for the recording type node named in its annotation, inheriting all
 * behavior from RecordingTypeImplBase without adding any.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=4")
public class RecordingTypeImpl extends RecordingTypeImplBase {
	protected RecordingTypeImpl(UaNode.Parameters parameters) {
		super(parameters);
	}
}
