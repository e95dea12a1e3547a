/*
 * Gives a client typed access to a module's maintenance node. It reads and writes five child
 * values: Configured, LastPosition and Position are found as properties, while ErrorFlags and
 * State are found as components and converted to enums. It also invokes four server methods: Copy,
 * Delete, Identify and Replace. Each value accessor first resolves its child by browse name in the
 * model namespace; the getter returns null when the child is absent and the setter throws. Each
 * server method call resolves the method's node id the same way and invokes it on this object,
 * either blocking or through an AsyncResult.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedByte;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;

import de.telranix.pasw.device.umg801.opc.model.ModuleErrorFlag;
import de.telranix.pasw.device.umg801.opc.model.ModuleMaintenanceType;
import de.telranix.pasw.device.umg801.opc.model.ModuleState;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=462")
public abstract class ModuleMaintenanceTypeImplBase  extends MaintenanceTypeImpl implements ModuleMaintenanceType {

	protected ModuleMaintenanceTypeImplBase(AddressSpace ns, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
		super(ns, nodeId, browseName, displayName);
	}

	@Override
	@Mandatory
	public UaProperty getConfiguredNode() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Configured");
		// Properties are found with getProperty, while ErrorFlags and State use getComponent, so
		// moving a child between property and component in the server model changes which lookup
		// finds it.
		return getProperty(qn);
	}

	@Override
	@Mandatory
	public Boolean isConfigured() {
		final UaProperty n = getConfiguredNode();
		// Returns null rather than false when the property is missing, so a caller that unboxes
		// the result to boolean gets a NullPointerException.
		if (n == null)
			return null;
		final Object value = ((UaVariable)n).getValue().getValue().getValue();
		return (Boolean)value;
	}

	@Override
	@Mandatory
	public void setConfigured(Boolean value) throws StatusException {
		final UaProperty n = getConfiguredNode();
		// A missing node is an error for the setter, which throws RuntimeException instead of
		// skipping the write.
		if (n == null)
			throw new RuntimeException("Setting Configured failed, the Optional node does not exist)");
		((UaVariable)n).setValue(value);
	}

	@Override
	@Optional
	public UaProperty getLastPositionNode() {
		// LastPosition is optional, so a null from getLastPosition is an expected state and not a
		// model error.
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "LastPosition");
		return getProperty(qn);
	}

	@Override
	@Optional
	public UnsignedByte getLastPosition() {
		final UaProperty n = getLastPositionNode();
		if (n == null)
			return null;
		final Object value = ((UaVariable)n).getValue().getValue().getValue();
		// UnsignedByte covers 0 to 255, and the cast fails if the server holds the value as
		// another numeric type.
		return (UnsignedByte)value;
	}

	@Override
	@Optional
	public void setLastPosition(UnsignedByte value) throws StatusException {
		final UaProperty n = getLastPositionNode();
		if (n == null)
			throw new RuntimeException("Setting LastPosition failed, the Optional node does not exist)");
		((UaVariable)n).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getPositionNode() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Position");
		return getProperty(qn);
	}

	@Override
	@Mandatory
	public UnsignedByte getPosition() {
		final UaProperty n = getPositionNode();
		if (n == null)
			return null;
		final Object value = ((UaVariable)n).getValue().getValue().getValue();
		return (UnsignedByte)value;
	}

	@Override
	@Mandatory
	public void setPosition(UnsignedByte value) throws StatusException {
		final UaProperty n = getPositionNode();
		if (n == null)
			throw new RuntimeException("Setting Position failed, the Optional node does not exist)");
		((UaVariable)n).setValue(value);
	}

	@Override
	@Mandatory
	public BaseDataVariableType getErrorFlagsNode() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "ErrorFlags");
		return (BaseDataVariableType)getComponent(qn);
	}

	@Override
	@Mandatory
	public ModuleErrorFlag[] getErrorFlags() {
		final BaseDataVariableType n = getErrorFlagsNode();
		if (n == null)
			return null;
		final Variant value = ((UaVariable)n).getValue().getValue();
		// asEnum maps the Variant's integer content onto ModuleErrorFlag constants. The cast to an
		// array requires the Variant to hold an array value, so a scalar would fail the cast.
		return (ModuleErrorFlag[])value.asEnum(ModuleErrorFlag.class);
	}

	@Override
	@Mandatory
	public void setErrorFlags(ModuleErrorFlag[] value) throws StatusException {
		final BaseDataVariableType n = getErrorFlagsNode();
		if (n == null)
			throw new RuntimeException("Setting ErrorFlags failed, the Optional node does not exist)");
		((UaVariable)n).setValue(value);
	}

	@Override
	@Mandatory
	public BaseDataVariableType getStateNode() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "State");
		return (BaseDataVariableType)getComponent(qn);
	}

	@Override
	@Mandatory
	public ModuleState getState() {
		final BaseDataVariableType n = getStateNode();
		if (n == null)
			return null;
		final Variant value = ((UaVariable)n).getValue().getValue();
		// Same enum conversion as ErrorFlags, but it yields a single ModuleState instead of an
		// array.
		return (ModuleState)value.asEnum(ModuleState.class);
	}

	@Override
	@Mandatory
	public void setState(ModuleState value) throws StatusException {
		final BaseDataVariableType n = getStateNode();
		if (n == null)
			throw new RuntimeException("Setting State failed, the Optional node does not exist)");
		((UaVariable)n).setValue(value);
	}

	@Override
	@Mandatory
	public UaMethod getCopyNode() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Copy");
		// Returns the method node itself for browsing, whereas calling the method goes through
		// copy or copyAsync, which need only its node id.
		return (UaMethod)getComponent(qn);
	}

	@Override
	public void copy(UnsignedInteger moduleId) throws MethodCallStatusException, ServiceException {
		// getComponentId gives the method's NodeId, and call invokes it on this object with
		// moduleId as its one input argument, blocking until the server answers.
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Copy"));
		call(methodId, moduleId);
	}

	/**
	 * Non-blocking form of copy: it resolves the same method id and returns at once with an
	 * AsyncResult instead of waiting for the server.
	 */
	public AsyncResult<Void> copyAsync(UnsignedInteger moduleId) {
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Copy"));
		// The transformer ignores any output arguments and returns null, so the AsyncResult only
		// reports whether the call completed or failed.
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] result) {
				return null;
			}
		}, moduleId);
	}

	@Override
	@Mandatory
	public UaMethod getDeleteNode() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Delete");
		return (UaMethod)getComponent(qn);
	}

	@Override
	public void delete() throws MethodCallStatusException, ServiceException {
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Delete"));
		// Delete takes no input arguments, so only the method id is passed.
		call(methodId);
	}

	public AsyncResult<Void> deleteAsync() {
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Delete"));
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] result) {
				return null;
			}
		});
	}

	@Override
	@Mandatory
	public UaMethod getIdentifyNode() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Identify");
		return (UaMethod)getComponent(qn);
	}

	@Override
	public void identify(UnsignedShort secondsToEnable) throws MethodCallStatusException, ServiceException {
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Identify"));
		// secondsToEnable is sent as a 16-bit unsigned value, so only 0 to 65535 can be passed.
		call(methodId, secondsToEnable);
	}

	public AsyncResult<Void> identifyAsync(UnsignedShort secondsToEnable) {
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Identify"));
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] result) {
				return null;
			}
		}, secondsToEnable);
	}

	@Override
	@Mandatory
	public UaMethod getReplaceNode() {
		final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Replace");
		return (UaMethod)getComponent(qn);
	}

	@Override
	public void replace(UnsignedInteger moduleId) throws MethodCallStatusException, ServiceException {
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Replace"));
		// Follows the same pattern as copy, with the module id as the only argument; the two
		// differ only in the method's browse name.
		call(methodId, moduleId);
	}

	public AsyncResult<Void> replaceAsync(UnsignedInteger moduleId) {
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Replace"));
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] result) {
				return null;
			}
		}, moduleId);
	}
}
