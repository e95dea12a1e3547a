/*
 * Client-side proxy for a mappings object with one enumerated property, ActiveList, and three file
 * components, DefaultList, CustomListA and CustomListB, each of the list-file type. ActiveList is
 * read by converting its Variant to ModbusListSelection and written by passing the enum directly.
 * An absent ActiveList reads as null and rejects writes with a RuntimeException. The three list
 * getters look up the component under each browse name and cast it to ModbusListFileType.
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
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.ModbusListSelection;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.ModbusListFileType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.ModbusMappingsType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=214")
public abstract class ModbusMappingsTypeImplBase extends BaseObjectTypeImpl implements ModbusMappingsType {
  protected ModbusMappingsTypeImplBase(UaNode.Parameters parameters) {
    super(parameters);
  }

  @Override
  @Mandatory
  public UaProperty getActiveListNode() {
  	QualifiedName name = getQualifiedName("https://opc.telranix.de/umg801/public", "ActiveList");
    return getProperty(name);
  }

  @Override
  @Mandatory
  public ModbusListSelection getActiveList() {
    final UaProperty n = getActiveListNode();
	if (n == null) {
      return null;    	  
	}
    Variant value = ((UaVariable)n).getValue().getValue();
    // asEnum turns the stored numeric value into a ModbusListSelection constant; the enum's own
    // mapping decides which number stands for which constant.
    return ((ModbusListSelection)value.asEnum(ModbusListSelection.class));
  }

  @Override
  @Mandatory
  public void setActiveList(ModbusListSelection value) throws StatusException {
    final UaProperty n = getActiveListNode();
	if (n == null) {
      throw new RuntimeException("Setting ActiveList failed, the Optional node does not exist)");
	}
    ((UaVariable)n).setValue(value);
  }

  @Override
  @Mandatory
  public ModbusListFileType getCustomListANode() {
  	QualifiedName name = getQualifiedName("https://opc.telranix.de/umg801/public", "CustomListA");
    // The cast needs the component to have been built as a ModbusListFileType implementation, such
    // as ModbusListFileTypeImpl; any other node class throws ClassCastException.
    return (ModbusListFileType)getComponent(name);
  }

  @Override
  @Mandatory
  public ModbusListFileType getCustomListBNode() {
  	QualifiedName name = getQualifiedName("https://opc.telranix.de/umg801/public", "CustomListB");
    return (ModbusListFileType)getComponent(name);
  }

  @Override
  @Mandatory
  public ModbusListFileType getDefaultListNode() {
  	QualifiedName name = getQualifiedName("https://opc.telranix.de/umg801/public", "DefaultList");
    return (ModbusListFileType)getComponent(name);
  }
}
