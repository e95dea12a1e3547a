/*
 * Concrete client class for the recordings object type. It adds nothing of its own and passes the
 * node parameters on to the base class, which holds every accessor.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1041")
public class PqRecordingsTypeImpl extends PqRecordingsTypeImplBase {

	protected PqRecordingsTypeImpl(final UaNode.Parameters parameters) {
		super(parameters);
	}
}
