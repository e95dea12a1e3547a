/*
 * Client proxy for a measurements container that exposes two device methods, DeleteEnergies and
 * DeleteStatistics, neither of which takes input arguments. For each method, one getter returns
 * the method node, one call waits for the result, and one asynchronous variant returns an
 * AsyncResult. The method node id is resolved by browse name on every call, so nothing is cached.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.MeasurementsType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=2")
public abstract class MeasurementsTypeImplBase extends BaseObjectTypeImpl implements MeasurementsType {

    protected MeasurementsTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
            LocalizedText displayName) {
        super(addressSpace, nodeId, browseName, displayName);
    }

    @Override
    @Mandatory public UaMethod getDeleteEnergiesNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteEnergies");
        // The cast assumes that the component found is a method node.
        return (UaMethod) this.getComponent(browseName);
    }

    @Override
    public void deleteEnergies() throws MethodCallStatusException, ServiceException {
        // Resolves the method id from the device namespace and browse name, then calls it with an
        // empty argument array because the method takes no inputs. Failures surface as
        // MethodCallStatusException or ServiceException.
        NodeId methodId = this.getComponentId(this.getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteEnergies"));
        this.call(methodId, new Object[0]);
    }

    public AsyncResult<Void> deleteEnergiesAsync() {
        NodeId methodId = this.getComponentId(this.getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteEnergies"));
        // The transformer discards any output variants that arrive and yields null, matching the
        // Void result type. The empty array again means that no inputs are sent.
        return this.callAsync(methodId, new MethodArgumentTransformer<Void>() {

            @Override
            public Void fromVariantArray(Variant[] values) {
                return null;
            }
        }, new Object[0]);
    }

    @Override
    @Mandatory public UaMethod getDeleteStatisticsNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteStatistics");
        return (UaMethod) this.getComponent(browseName);
    }

    @Override
    public void deleteStatistics() throws MethodCallStatusException, ServiceException {
        NodeId methodId = this.getComponentId(this.getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteStatistics"));
        this.call(methodId, new Object[0]);
    }

    public AsyncResult<Void> deleteStatisticsAsync() {
        NodeId methodId = this.getComponentId(this.getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteStatistics"));
        // Same pattern as the energies variant, aimed at DeleteStatistics and likewise ignoring
        // any returned values.
        return this.callAsync(methodId, new MethodArgumentTransformer<Void>() {

            @Override
            public Void fromVariantArray(Variant[] values) {
                return null;
            }
        }, new Object[0]);
    }

}
