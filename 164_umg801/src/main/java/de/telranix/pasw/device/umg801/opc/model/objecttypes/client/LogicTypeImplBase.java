/*
 * Client-side proxy for a logic object on an OPC UA server, with three unsigned 16-bit count
 * properties and three server methods that create and delete comparators. Each property is found
 * by its browse name in the model namespace. It is read by unwrapping the node's data value and
 * casting it to UnsignedShort, and written back through the same node. Each method is resolved to
 * its node id by browse name, then invoked either blocking through call or non-blocking through
 * callAsync, which returns an AsyncResult. The class declares no fields, so every access goes back
 * to the node tree.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.LogicType;

/**
 * Binds the class to the type definition in expanded form, as namespace URI plus numeric id,
 * matching the interface it implements.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=573")
public abstract class LogicTypeImplBase extends BaseObjectTypeImpl implements LogicType {
  protected LogicTypeImplBase(UaNode.Parameters parameters) {
    super(parameters);
  }

  @Override
  @Mandatory
  public UaProperty getMaxComparatorsNode() {
  	// getProperty looks the child up by qualified browse name, and the getter and setter below
  	// treat a null result as the property being absent.
  	QualifiedName name = getQualifiedName("https://opc.telranix.de/umg801/public", "MaxComparators");
    return getProperty(name);
  }

  @Override
  @Mandatory
  public UnsignedShort getMaxComparators() {
    final UaProperty n = getMaxComparatorsNode();
	if (n == null) {
      // An absent property reads as null rather than failing, so callers must check the result
      // before use.
      return null;    	  
	}
    // Unwraps DataValue to Variant to raw object. An empty Variant yields null, which the cast
    // passes through, while a value of another type makes the cast throw ClassCastException.
    Object value = ((UaVariable)n).getValue().getValue().getValue();
    return ((UnsignedShort)value);
  }

  @Override
  @Mandatory
  public void setMaxComparators(UnsignedShort value) throws StatusException {
    final UaProperty n = getMaxComparatorsNode();
	if (n == null) {
      // Unlike the getter, writing to an absent property does not return quietly; it throws an
      // unchecked exception instead of the declared StatusException.
      throw new RuntimeException("Setting MaxComparators failed, the Optional node does not exist)");
	}
    ((UaVariable)n).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getMaxComparisonsNode() {
  	QualifiedName name = getQualifiedName("https://opc.telranix.de/umg801/public", "MaxComparisons");
    return getProperty(name);
  }

  @Override
  @Mandatory
  public UnsignedShort getMaxComparisons() {
    final UaProperty n = getMaxComparisonsNode();
	if (n == null) {
      return null;    	  
	}
    Object value = ((UaVariable)n).getValue().getValue().getValue();
    return ((UnsignedShort)value);
  }

  @Override
  @Mandatory
  public void setMaxComparisons(UnsignedShort value) throws StatusException {
    final UaProperty n = getMaxComparisonsNode();
	if (n == null) {
      throw new RuntimeException("Setting MaxComparisons failed, the Optional node does not exist)");
	}
    ((UaVariable)n).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getUsedComparisonsNode() {
  	QualifiedName name = getQualifiedName("https://opc.telranix.de/umg801/public", "UsedComparisons");
    return getProperty(name);
  }

  @Override
  @Mandatory
  public UnsignedShort getUsedComparisons() {
    final UaProperty n = getUsedComparisonsNode();
	if (n == null) {
      return null;    	  
	}
    Object value = ((UaVariable)n).getValue().getValue().getValue();
    return ((UnsignedShort)value);
  }

  @Override
  @Mandatory
  public void setUsedComparisons(UnsignedShort value) throws StatusException {
    final UaProperty n = getUsedComparisonsNode();
	if (n == null) {
      throw new RuntimeException("Setting UsedComparisons failed, the Optional node does not exist)");
	}
    ((UaVariable)n).setValue(value);
  }

  @Override
  @Mandatory
  public UaMethod getCreateComparatorNode() {
  	QualifiedName name = getQualifiedName("https://opc.telranix.de/umg801/public", "CreateComparator");
    // The cast goes through Object to UaMethod, so a component of another node class under this
    // name fails with ClassCastException at run time.
    return (UaMethod)(Object)getComponent(name);
  }

  @Override
  public NodeId createComparator(
  )
  throws MethodCallStatusException, ServiceException {
    // The method's node id is looked up by browse name on every invocation; nothing is cached
    // between calls.
    NodeId method = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "CreateComparator"));
    return call(method, new MethodArgumentTransformer<NodeId>() {
      @Override
      public NodeId fromVariantArray(Variant[] outputValues) {
        // Only the first output argument is used, cast to NodeId; an empty output array would
        // throw ArrayIndexOutOfBoundsException, and a non-NodeId value would throw
        // ClassCastException.
        return (NodeId)outputValues[0].getValue();
      }
    });
  }

  public AsyncResult<? extends NodeId> createComparatorAsync() {
    NodeId method = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "CreateComparator"));
    return callAsync(method, new MethodArgumentTransformer<NodeId>() {
      @Override
      public NodeId fromVariantArray(Variant[] outputValues) {
        return (NodeId)outputValues[0].getValue();
      }
    });
  }

  @Override
  @Mandatory
  public UaMethod getDeleteAllComparatorsNode() {
  	QualifiedName name = getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteAllComparators");
    return (UaMethod)(Object)getComponent(name);
  }

  @Override
  public void deleteAllComparators(
  )
  throws MethodCallStatusException, ServiceException {
    NodeId method = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteAllComparators"));
    // Any outputs are ignored, and a failed call surfaces as MethodCallStatusException or
    // ServiceException.
    call(method);
  }

  public AsyncResult<Void> deleteAllComparatorsAsync() {
    NodeId method = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteAllComparators"));
    return callAsync(method, new MethodArgumentTransformer<Void>() {
      @Override
      public Void fromVariantArray(Variant[] outputValues) {
		// Discards whatever outputs arrive and yields null, giving an AsyncResult<Void> that only
		// signals completion or failure.
		return null;
      }
    });
  }

  @Override
  @Mandatory
  public UaMethod getDeleteComparatorNode() {
  	QualifiedName name = getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteComparator");
    return (UaMethod)(Object)getComponent(name);
  }

  @Override
  public void deleteComparator(
    UnsignedInteger f_id
  )
  throws MethodCallStatusException, ServiceException {
    NodeId method = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteComparator"));
    // f_id goes through unchanged as the method's only input argument.
    call(method, f_id);
  }

  public AsyncResult<Void> deleteComparatorAsync(
    UnsignedInteger f_id
  ) {
    NodeId method = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteComparator"));
    // The input argument follows the transformer here, whereas the blocking call passes it
    // straight after the method id.
    return callAsync(method, new MethodArgumentTransformer<Void>() {
      @Override
      public Void fromVariantArray(Variant[] outputValues) {
		return null;
      }
    }, f_id);
  }
}
