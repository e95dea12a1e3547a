/*
 * A concrete class for email trigger nodes of the type definition named in its annotation. It
 * declares no members beyond a constructor that forwards its four arguments to
 * EmailTriggerTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1103")
public class EmailTriggerTypeImpl
	extends EmailTriggerTypeImplBase
{
	
	protected EmailTriggerTypeImpl(AddressSpace context, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
		super(context, nodeId, browseName, displayName);	
		}
}
