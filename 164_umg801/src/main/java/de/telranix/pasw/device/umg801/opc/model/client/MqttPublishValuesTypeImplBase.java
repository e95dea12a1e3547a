/*
 * Client-side proxy for the object that manages MQTT publish topics. It reads and writes the
 * Count, MaxPublishValues and PublishedValues properties, and it invokes the server methods Create
 * and Delete. As with the other proxies in this package, properties are resolved by browse name on
 * each call. A method call looks up the method node id, sends the argument array to the server,
 * and converts the first output argument back into a typed array. Callers can either block
 * (create, delete) or receive an AsyncResult (createAsync, deleteAsync).
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.StructureUtils;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.MqttPublishValue;
import de.telranix.pasw.device.umg801.opc.model.MqttPublishValueInfo;
import de.telranix.pasw.device.umg801.opc.model.MqttPublishValuesType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1036")
public abstract class MqttPublishValuesTypeImplBase extends BaseObjectTypeImpl implements MqttPublishValuesType {

	protected MqttPublishValuesTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
			LocalizedText displayName) {
		super(addressSpace, nodeId, browseName, displayName);
	}

	@Override
	@Mandatory
	public UaProperty getCountNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Count");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedInteger getCount() {
		UaProperty node = getCountNode();
		// Count is read from its own property and is not computed from PublishedValues, so the two
		// agree only as far as the server keeps them in step.
		return node == null ? null : (UnsignedInteger) node.getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setCount(UnsignedInteger value) throws StatusException {
		UaProperty node = getCountNode();
		if (node == null) {
			throw new RuntimeException("Setting Count failed, the Optional node does not exist)");
		}
		node.setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getMaxPublishValuesNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MaxPublishValues");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedInteger getMaxPublishValues() {
		UaProperty node = getMaxPublishValuesNode();
		// MaxPublishValues is returned as a plain UnsignedInteger. Neither create nor createAsync
		// checks its input against this limit.
		return node == null ? null : (UnsignedInteger) node.getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setMaxPublishValues(UnsignedInteger value) throws StatusException {
		UaProperty node = getMaxPublishValuesNode();
		if (node == null) {
			throw new RuntimeException("Setting MaxPublishValues failed, the Optional node does not exist)");
		}
		node.setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getPublishedValuesNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "PublishedValues");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public MqttPublishValueInfo[] getPublishedValues() {
		UaProperty node = getPublishedValuesNode();
		// The cast sits outside the null check, so a missing node still yields null. For the cast
		// to succeed, the variant must hold an MqttPublishValueInfo array.
		return (MqttPublishValueInfo[]) (node == null ? null : node.getValue().getValue().getValue());
	}

	@Override
	@Mandatory
	public void setPublishedValues(MqttPublishValueInfo[] value) throws StatusException {
		UaProperty node = getPublishedValuesNode();
		if (node == null) {
			throw new RuntimeException("Setting PublishedValues failed, the Optional node does not exist)");
		}
		node.setValue(value);
	}

	@Override
	@Mandatory
	public UaMethod getCreateNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Create");
		// Returns the method node itself, for example to inspect its arguments. create and
		// createAsync do not use this getter; they resolve the method's node id directly with
		// getComponentId.
		return (UaMethod) getComponent(browseName);
	}

	@Override
	public MqttPublishValueInfo[] create(MqttPublishValue[] topics)
			throws MethodCallStatusException, ServiceException {
		// The method id is resolved by browse name. The topics array is then sent as the single
		// input argument when the method is called on this object, and the call blocks until the
		// result returns.
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Create"));
		return (MqttPublishValueInfo[]) call(methodId, new MethodArgumentTransformer<MqttPublishValueInfo[]>() {
			@Override
			public MqttPublishValueInfo[] fromVariantArray(Variant[] values) {
				// Only the first output argument is used. It is passed through
				// StructureUtils.fixEmptyStructureArrayType, with MqttPublishValueInfo as the
				// element class, before being cast to MqttPublishValueInfo[].
				return (MqttPublishValueInfo[]) StructureUtils.fixEmptyStructureArrayType(MqttPublishValueInfo.class,
						values[0]);
			}
		}, new Object[] { topics });
	}

	/**
	 * Non-blocking form of create, with the same method lookup and output conversion. It declares
	 * no checked exceptions, and the outcome is obtained from the returned AsyncResult.
	 */
	public AsyncResult<? extends MqttPublishValueInfo[]> createAsync(MqttPublishValue[] topics) {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Create"));
		return callAsync(methodId, new MethodArgumentTransformer<MqttPublishValueInfo[]>() {
			@Override
			public MqttPublishValueInfo[] fromVariantArray(Variant[] values) {
				return (MqttPublishValueInfo[]) StructureUtils.fixEmptyStructureArrayType(MqttPublishValueInfo.class,
						values[0]);
			}
		}, new Object[] { topics });
	}

	@Override
	@Mandatory
	public UaMethod getDeleteNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Delete");
		return (UaMethod) getComponent(browseName);
	}

	@Override
	public UnsignedInteger[] delete(UnsignedInteger[] ids) throws MethodCallStatusException, ServiceException {
		// The ids array is sent as the single input argument. The first output argument, an
		// UnsignedInteger array, is returned to the caller.
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Delete"));
		return (UnsignedInteger[]) call(methodId, new MethodArgumentTransformer<UnsignedInteger[]>() {
			@Override
			public UnsignedInteger[] fromVariantArray(Variant[] values) {
				// Unlike in create, the output variant is cast directly, because it holds built-in
				// UnsignedInteger values rather than structures.
				return (UnsignedInteger[]) values[0].getValue();
			}
		}, new Object[] { ids });
	}

	/**
	 * Asynchronous counterpart of delete, sharing its lookup and conversion. The caller reads the
	 * result from the returned AsyncResult.
	 */
	public AsyncResult<? extends UnsignedInteger[]> deleteAsync(UnsignedInteger[] ids) {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Delete"));
		return callAsync(methodId, new MethodArgumentTransformer<UnsignedInteger[]>() {
			@Override
			public UnsignedInteger[] fromVariantArray(Variant[] values) {
				return (UnsignedInteger[]) values[0].getValue();
			}
		}, new Object[] { ids });
	}
}
