/*
 * Client-side proxy for a file object that extends the SDK's FileTypeImpl, so it keeps the
 * standard file operations and adds two properties, Error and State. Both are found by browse name
 * in the model namespace. A missing property reads as null, and writing to it throws a
 * RuntimeException. Error is read as a raw object and cast to ModbusListFileException, while State
 * is converted from its Variant with asEnum. The class holds no fields of its own.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.client.FileTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.ModbusListFileException;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ModbusListState;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.ModbusListFileType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1037")
public abstract class ModbusListFileTypeImplBase extends FileTypeImpl implements ModbusListFileType {
  protected ModbusListFileTypeImplBase(UaNode.Parameters parameters) {
    super(parameters);
  }

  @Override
  @Mandatory
  public UaProperty getErrorNode() {
  	QualifiedName name = getQualifiedName("https://opc.telranix.de/umg801/public", "Error");
    return getProperty(name);
  }

  @Override
  @Mandatory
  public ModbusListFileException getError() {
    final UaProperty n = getErrorNode();
	if (n == null) {
      return null;    	  
	}
    // The raw value is cast without conversion, so it must already be decoded as
    // ModbusListFileException; other content throws ClassCastException.
    Object value = ((UaVariable)n).getValue().getValue().getValue();
    return ((ModbusListFileException)value);
  }

  @Override
  @Mandatory
  public void setError(ModbusListFileException value) throws StatusException {
    final UaProperty n = getErrorNode();
	if (n == null) {
      throw new RuntimeException("Setting Error failed, the Optional node does not exist)");
	}
    ((UaVariable)n).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getStateNode() {
  	QualifiedName name = getQualifiedName("https://opc.telranix.de/umg801/public", "State");
    return getProperty(name);
  }

  @Override
  @Mandatory
  public ModbusListState getState() {
    final UaProperty n = getStateNode();
	if (n == null) {
      return null;    	  
	}
    // The Variant is kept rather than its object, because asEnum maps the stored value, an integer
    // for OPC UA enumerations, onto the matching ModbusListState constant.
    Variant value = ((UaVariable)n).getValue().getValue();
    return ((ModbusListState)value.asEnum(ModbusListState.class));
  }

  @Override
  @Mandatory
  public void setState(ModbusListState value) throws StatusException {
    final UaProperty n = getStateNode();
	if (n == null) {
      throw new RuntimeException("Setting State failed, the Optional node does not exist)");
	}
    ((UaVariable)n).setValue(value);
  }
}
