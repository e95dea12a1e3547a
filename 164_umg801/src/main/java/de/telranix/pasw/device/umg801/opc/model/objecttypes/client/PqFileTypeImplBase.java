package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.FileTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.PqFileType;

/**
 * Extends the standard file type, so the file methods of that type are inherited. Only
 * CreationTime and Id are added here.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1040")
public abstract class PqFileTypeImplBase extends FileTypeImpl implements PqFileType {
  protected PqFileTypeImplBase(UaNode.Parameters parameters) {
    super(parameters);
  }

  /**
   * Please note that the OPC UA build-in type for this node is 'Mandatory', but the name of the Java method to obtain this Variable 
   * differs from 'GetCreationTime' to 'getCreationTimeNode' because 'GetCreationTime' would result in a name clash with the '<code>getCreationTime()</code>'
   * method that is called to read the value of this variable. 
   * @return the <i>CreationTime</i> Variable that provides access to the value and annotations.
   */
  @Override
  @Mandatory
  public BaseDataVariableType getCreationTimeNode() {
    // CreationTime and Id are variable components, not properties. They are fetched with
    // getComponent and cast to BaseDataVariableType.
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "CreationTime");
    return (BaseDataVariableType)getComponent(browseName);
  }

  /**
   * 
   * @return the value of the <i>CreationTime</i> Variable.
   */
  @Override
  @Mandatory
  public DateTime getCreationTime() {
    // Returns null when the variable is absent. Otherwise the value is cast to DateTime.
    BaseDataVariableType n = getCreationTimeNode();
    if (n == null) return null;
    else return ((DateTime)((UaVariable)n).getValue().getValue().getValue());
  }

  /**
   * <p>Sets the value of the <i>CreationTime</i> Variable.</p>
   * <p><i>Description of the Variable:</i></p>
   * <blockquote>
   * Date and time the file was created
   * </blockquote>
   * @param value the value to set
   * @throws StatusException if the server returned a bad status for the operation
   */
  @Override
  @Mandatory
  public void setCreationTime(DateTime value) throws StatusException {
    BaseDataVariableType n = getCreationTimeNode();
    // A missing variable throws an unchecked RuntimeException, not StatusException.
    if (n == null) throw new RuntimeException("Setting CreationTime failed, the Optional node does not exist)");
    ((UaVariable)n).setValue(value);
  }

  /**
   * Please note that the OPC UA build-in type for this node is 'Mandatory', but the name of the Java method to obtain this Variable 
   * differs from 'GetId' to 'getIdNode' because 'GetId' would result in a name clash with the '<code>getId()</code>'
   * method that is called to read the value of this variable. 
   * @return the <i>Id</i> Variable that provides access to the value and annotations.
   */
  @Override
  @Mandatory
  public BaseDataVariableType getIdNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Id");
    return (BaseDataVariableType)getComponent(browseName);
  }

  /**
   * 
   * @return the value of the <i>Id</i> Variable.
   */
  @Override
  @Mandatory
  public UnsignedInteger getId() {
    // Valid ids run from 0 to 4 294 836 070. That is 131 225 below the UInt32 maximum of 4 294 967
    // 295, so the topmost UInt32 values are never valid ids.
    BaseDataVariableType n = getIdNode();
    if (n == null) return null;
    else return ((UnsignedInteger)((UaVariable)n).getValue().getValue().getValue());
  }

  /**
   * <p>Sets the value of the <i>Id</i> Variable.</p>
   * <p><i>Description of the Variable:</i></p>
   * <blockquote>
   * Id of the file,
   *             valid range: 0 - 4 294 836 070
   * </blockquote>
   * @param value the value to set
   * @throws StatusException if the server returned a bad status for the operation
   */
  @Override
  @Mandatory
  public void setId(UnsignedInteger value) throws StatusException {
    // No range check is made here. Any UnsignedInteger, including one above 4 294 836 070, is
    // handed to setValue.
    BaseDataVariableType n = getIdNode();
    if (n == null) throw new RuntimeException("Setting Id failed, the Optional node does not exist)");
    ((UaVariable)n).setValue(value);
  }
}
