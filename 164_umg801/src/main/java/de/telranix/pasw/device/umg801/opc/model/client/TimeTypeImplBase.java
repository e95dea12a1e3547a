/*
 * Gives client code typed access to the children of a time-settings object in an OPC UA address
 * space. These children hold format and display strings, a mode, lists of servers and zones, a
 * clock value and a validity flag. Each child follows one pattern: a ...Node method looks the
 * child up by browse name in one fixed namespace URI, a getter unwraps the node's current value
 * and casts it, and a setter hands a new value to the node. Nothing is cached, so every call
 * repeats the lookup and reflects the address space as it is at that moment.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.TimeMode;
import de.telranix.pasw.device.umg801.opc.model.TimeType;

/**
 * Names the OPC UA type definition this class implements, by namespace URI and identifier.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=203")
public abstract class TimeTypeImplBase extends BaseObjectTypeImpl implements TimeType {
  /**
   * Only forwards the address space, node id, browse name and display name. The class is abstract
   * and the constructor protected, so instances come from subclasses.
   */
  protected TimeTypeImplBase(AddressSpace addressSpace, NodeId nid, QualifiedName qname,
      LocalizedText displayName) {
    super(addressSpace, nid, qname, displayName);
  }

  /**
   * Turns the namespace URI and the name DateFormat into a qualified name, then asks for a
   * property child with it. The getter and setter below treat a null result as a missing node.
   */
  @Override
  @Mandatory
  public UaProperty getDateFormatNode() {
    QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DateFormat");
    return (UaProperty) getProperty(qn);
  }

  /**
   * Unwraps three layers: the node's DataValue, that value's Variant, and the plain Java object,
   * which is cast to String. If the stored value has another type, the cast throws
   * ClassCastException.
   */
  @Override
  @Mandatory
  public String getDateFormat() {
    UaProperty node = getDateFormatNode();
    // A missing node yields null rather than an exception, so a null return alone does not tell an
    // absent child apart from a null value.
    if (node == null) return null;
    return (String) ((UaVariable) node).getValue().getValue().getValue();
  }

  /**
   * Unlike the getter, a missing node is an error here. An unchecked RuntimeException is thrown
   * before setValue is reached, and this happens even though the child is marked mandatory.
   */
  @Override
  @Mandatory
  public void setDateFormat(String value) throws StatusException {
    UaProperty node = getDateFormatNode();
    if (node == null)
      throw new RuntimeException("Setting DateFormat failed, the Optional node does not exist)");
    ((UaVariable) node).setValue(value);
  }

  /**
   * The same lookup as DateFormat under the name DateString. Every other string property in this
   * class repeats this lookup, read and write pattern with only the name changed.
   */
  @Override
  @Mandatory
  public UaProperty getDateStringNode() {
    QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DateString");
    return (UaProperty) getProperty(qn);
  }

  @Override
  @Mandatory
  public String getDateString() {
    UaProperty node = getDateStringNode();
    if (node == null) return null;
    return (String) ((UaVariable) node).getValue().getValue().getValue();
  }

  @Override
  @Mandatory
  public void setDateString(String value) throws StatusException {
    UaProperty node = getDateStringNode();
    if (node == null)
      throw new RuntimeException("Setting DateString failed, the Optional node does not exist)");
    ((UaVariable) node).setValue(value);
  }

  /**
   * The lookup for the DateTimeFormat property. It is kept separate from the date-only and
   * time-only formats, each of which has its own child.
   */
  @Override
  @Mandatory
  public UaProperty getDateTimeFormatNode() {
    QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DateTimeFormat");
    return (UaProperty) getProperty(qn);
  }

  @Override
  @Mandatory
  public String getDateTimeFormat() {
    UaProperty node = getDateTimeFormatNode();
    if (node == null) return null;
    return (String) ((UaVariable) node).getValue().getValue().getValue();
  }

  @Override
  @Mandatory
  public void setDateTimeFormat(String value) throws StatusException {
    UaProperty node = getDateTimeFormatNode();
    if (node == null)
      throw new RuntimeException("Setting DateTimeFormat failed, the Optional node does not exist)");
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getDateTimeStringNode() {
    QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DateTimeString");
    return (UaProperty) getProperty(qn);
  }

  @Override
  @Mandatory
  public String getDateTimeString() {
    UaProperty node = getDateTimeStringNode();
    if (node == null) return null;
    return (String) ((UaVariable) node).getValue().getValue().getValue();
  }

  @Override
  @Mandatory
  public void setDateTimeString(String value) throws StatusException {
    UaProperty node = getDateTimeStringNode();
    if (node == null)
      throw new RuntimeException("Setting DateTimeString failed, the Optional node does not exist)");
    ((UaVariable) node).setValue(value);
  }

  /**
   * Mode is a property like the strings, but its value is an enumeration, so only its getter
   * differs.
   */
  @Override
  @Mandatory
  public UaProperty getModeNode() {
    QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Mode");
    return (UaProperty) getProperty(qn);
  }

  /**
   * Reads the node's value and passes it through asEnum with TimeMode.class instead of a plain
   * cast. OPC UA stores enumeration values as integers, and asEnum maps that integer to the
   * matching TimeMode constant.
   */
  @Override
  @Mandatory
  public TimeMode getMode() {
    UaProperty node = getModeNode();
    if (node == null) return null;
    return (TimeMode) ((UaVariable) node).getValue().getValue().asEnum(TimeMode.class);
  }

  /**
   * The TimeMode constant goes to setValue as it is. A null value still reaches the node, because
   * only a missing node is checked.
   */
  @Override
  @Mandatory
  public void setMode(TimeMode value) throws StatusException {
    UaProperty node = getModeNode();
    if (node == null)
      throw new RuntimeException("Setting Mode failed, the Optional node does not exist)");
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getNtpServersNode() {
    QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "NtpServers");
    return (UaProperty) getProperty(qn);
  }

  /**
   * An array-valued property: the Variant's object is cast to String[]. A scalar or an array of
   * another element type makes the cast throw.
   */
  @Override
  @Mandatory
  public String[] getNtpServers() {
    UaProperty node = getNtpServersNode();
    if (node == null) return null;
    return (String[]) ((UaVariable) node).getValue().getValue().getValue();
  }

  /**
   * The whole array replaces the stored value in one call; there is no update of single elements.
   */
  @Override
  @Mandatory
  public void setNtpServers(String[] value) throws StatusException {
    UaProperty node = getNtpServersNode();
    if (node == null)
      throw new RuntimeException("Setting NtpServers failed, the Optional node does not exist)");
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getTimeFormatNode() {
    QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "TimeFormat");
    return (UaProperty) getProperty(qn);
  }

  @Override
  @Mandatory
  public String getTimeFormat() {
    UaProperty node = getTimeFormatNode();
    if (node == null) return null;
    return (String) ((UaVariable) node).getValue().getValue().getValue();
  }

  @Override
  @Mandatory
  public void setTimeFormat(String value) throws StatusException {
    UaProperty node = getTimeFormatNode();
    if (node == null)
      throw new RuntimeException("Setting TimeFormat failed, the Optional node does not exist)");
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getTimeStringNode() {
    QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "TimeString");
    return (UaProperty) getProperty(qn);
  }

  @Override
  @Mandatory
  public String getTimeString() {
    UaProperty node = getTimeStringNode();
    if (node == null) return null;
    return (String) ((UaVariable) node).getValue().getValue().getValue();
  }

  @Override
  @Mandatory
  public void setTimeString(String value) throws StatusException {
    UaProperty node = getTimeStringNode();
    if (node == null)
      throw new RuntimeException("Setting TimeString failed, the Optional node does not exist)");
    ((UaVariable) node).setValue(value);
  }

  /**
   * Zone holds one name as a string. The Zones property below holds a list of them as an array.
   */
  @Override
  @Mandatory
  public UaProperty getZoneNode() {
    QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Zone");
    return (UaProperty) getProperty(qn);
  }

  @Override
  @Mandatory
  public String getZone() {
    UaProperty node = getZoneNode();
    if (node == null) return null;
    return (String) ((UaVariable) node).getValue().getValue().getValue();
  }

  @Override
  @Mandatory
  public void setZone(String value) throws StatusException {
    UaProperty node = getZoneNode();
    if (node == null)
      throw new RuntimeException("Setting Zone failed, the Optional node does not exist)");
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getZonesNode() {
    QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Zones");
    return (UaProperty) getProperty(qn);
  }

  /**
   * Read exactly like NtpServers: the value is unwrapped and cast to String[].
   */
  @Override
  @Mandatory
  public String[] getZones() {
    UaProperty node = getZonesNode();
    if (node == null) return null;
    return (String[]) ((UaVariable) node).getValue().getValue().getValue();
  }

  @Override
  @Mandatory
  public void setZones(String[] value) throws StatusException {
    UaProperty node = getZonesNode();
    if (node == null)
      throw new RuntimeException("Setting Zones failed, the Optional node does not exist)");
    ((UaVariable) node).setValue(value);
  }

  /**
   * DateTime and ZoneValid are looked up with getComponent rather than getProperty. For that
   * reason they are typed as BaseDataVariableType instead of UaProperty.
   */
  @Override
  @Mandatory
  public BaseDataVariableType getDateTimeNode() {
    QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DateTime");
    return (BaseDataVariableType) getComponent(qn);
  }

  /**
   * Returns the OPC UA stack's DateTime type, not a java.time value, so the caller converts it if
   * needed.
   */
  @Override
  @Mandatory
  public DateTime getDateTime() {
    BaseDataVariableType node = getDateTimeNode();
    if (node == null) return null;
    return (DateTime) ((UaVariable) node).getValue().getValue().getValue();
  }

  @Override
  @Mandatory
  public void setDateTime(DateTime value) throws StatusException {
    BaseDataVariableType node = getDateTimeNode();
    if (node == null)
      throw new RuntimeException("Setting DateTime failed, the Optional node does not exist)");
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public BaseDataVariableType getZoneValidNode() {
    QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "ZoneValid");
    return (BaseDataVariableType) getComponent(qn);
  }

  /**
   * Named isZoneValid but returns a boxed Boolean, which gives three outcomes: true, false, or
   * null when the component is missing.
   */
  @Override
  @Mandatory
  public Boolean isZoneValid() {
    BaseDataVariableType node = getZoneValidNode();
    if (node == null) return null;
    return (Boolean) ((UaVariable) node).getValue().getValue().getValue();
  }

  /**
   * A null Boolean is passed to setValue unchanged; the only check made here is whether the node
   * exists.
   */
  @Override
  @Mandatory
  public void setZoneValid(Boolean value) throws StatusException {
    BaseDataVariableType node = getZoneValidNode();
    if (node == null)
      throw new RuntimeException("Setting ZoneValid failed, the Optional node does not exist)");
    ((UaVariable) node).setValue(value);
  }
}
