/*
 * Client-side proxy for a measurements object with two argument-less server methods,
 * DeleteEnergies and DeleteStatistics. Each method has a node getter, a blocking call and an
 * asynchronous call. Every invocation first looks up the method's node id by browse name in the
 * model namespace, then passes it to call or callAsync on this object node. No outputs are read,
 * and the class holds no fields.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.MeasurementsType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=2")
public abstract class MeasurementsTypeImplBase extends BaseObjectTypeImpl implements MeasurementsType {
  protected MeasurementsTypeImplBase(UaNode.Parameters parameters) {
    super(parameters);
  }

  @Override
  @Mandatory
  public UaMethod getDeleteEnergiesNode() {
  	QualifiedName name = getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteEnergies");
    // Returns the method node itself. The cast through Object means a component of another node
    // class under this name throws ClassCastException.
    return (UaMethod)(Object)getComponent(name);
  }

  @Override
  public void deleteEnergies(
  )
  throws MethodCallStatusException, ServiceException {
    NodeId method = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteEnergies"));
    // Blocks until the server answers: a bad method status is thrown as MethodCallStatusException,
    // and a service-level failure as ServiceException.
    call(method);
  }

  public AsyncResult<Void> deleteEnergiesAsync() {
    NodeId method = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteEnergies"));
    // The transformer drops any outputs and returns null. Since no checked exception is declared,
    // errors are delivered through the AsyncResult.
    return callAsync(method, new MethodArgumentTransformer<Void>() {
      @Override
      public Void fromVariantArray(Variant[] outputValues) {
		return null;
      }
    });
  }

  @Override
  @Mandatory
  public UaMethod getDeleteStatisticsNode() {
  	QualifiedName name = getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteStatistics");
    return (UaMethod)(Object)getComponent(name);
  }

  @Override
  public void deleteStatistics(
  )
  throws MethodCallStatusException, ServiceException {
    NodeId method = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteStatistics"));
    call(method);
  }

  public AsyncResult<Void> deleteStatisticsAsync() {
    NodeId method = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteStatistics"));
    // Same pattern as deleteEnergiesAsync, differing only in the method's browse name.
    return callAsync(method, new MethodArgumentTransformer<Void>() {
      @Override
      public Void fromVariantArray(Variant[] outputValues) {
		return null;
      }
    });
  }
}
