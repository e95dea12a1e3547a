/*
 * A concrete class the client can create for email template nodes of the type definition named in
 * its annotation. It adds nothing to EmailTemplateTypeImplBase, and its constructor only forwards
 * its four arguments.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1874")
public class EmailTemplateTypeImpl
	extends EmailTemplateTypeImplBase
{
	
	protected EmailTemplateTypeImpl(AddressSpace context, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
		super(context, nodeId, browseName, displayName);	
		}
}
