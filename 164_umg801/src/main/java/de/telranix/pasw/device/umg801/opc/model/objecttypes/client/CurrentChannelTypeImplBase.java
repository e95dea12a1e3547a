/*
 * Gives client code typed access to an OPC UA object that models a current channel: its settings,
 * its measurement variables, its sub-objects and two callable methods. Every accessor follows one
 * path: it builds a qualified browse name in the model's namespace and looks up the child on this
 * node, properties through getProperty and everything else through getComponent. It then either
 * hands back that node or unwraps its current value. Nothing is cached and there are no fields, so
 * each call repeats the lookup and sees the node's children as they are at that moment. Getters
 * answer null for an absent child, setters throw, and each method is invoked by resolving its
 * NodeId and calling it, either blocking or asynchronously.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.ChannelCorrection;
import de.telranix.pasw.device.umg801.opc.model.datatypes.CurrentChannelGenericMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.CurrentChannelMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.CurrentChannelResidualMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.TransformerRatio;
import de.telranix.pasw.device.umg801.opc.model.datatypes.VoltageReference;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.CurrentChannelType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.EnergiesType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.HealthCheck;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.RcmType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.TemperatureSensorType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementMinMaxAvgMaxAvgMinAvgType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementMinMaxAvgMaxAvgType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementMinMaxAvgType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.RangeTimestampedDataItemType;

/**
 * The CurrentChannelType.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=14")
public abstract class CurrentChannelTypeImplBase extends BaseObjectTypeImpl implements CurrentChannelType {
/** Creates a new instance.
    * @param parameters the parameters to copy.
    */
  protected CurrentChannelTypeImplBase(UaNode.Parameters parameters) {
    // Passes the node parameters straight to the base object implementation. No state of its own
    // is set up, because every accessor below reads through the node's references when it is
    // called.
    super(parameters);
  }

  @Override
  @Optional
  public UaProperty getChannelCorrectionNode() {
    // A child is matched by namespace URI plus name, so this string must equal the browse name in
    // the model exactly, including case. The value getter below treats a null result as an absent
    // property.
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ChannelCorrection");
    return getProperty(browseName);
  }

  @Override
  @Optional
  public ChannelCorrection getChannelCorrection() {
    // The value is read through a fresh node lookup rather than a stored reference, so a property
    // added to or removed from the node later is seen on the next call.
    final UaProperty n = getChannelCorrectionNode();
    if (n == null) {
      return null;
    }
    // The node's getValue() yields a DataValue, whose getValue() yields the Variant, whose
    // getValue() yields the raw Java object. A null raw value passes the cast, so an empty
    // property also makes this getter return null, as an absent node does.
    final Object v = ( ((UaVariable) n).getValue().getValue().getValue() );
    return (ChannelCorrection) v;
  }

  @Override
  @Optional
  public void setChannelCorrection(ChannelCorrection value) throws com.prosysopc.ua.StatusException {
    UaProperty n = getChannelCorrectionNode();
    if (n == null) {
      // Unlike the getter, which answers null, a missing node makes the setter throw an unchecked
      // RuntimeException. Callers of optional setters can check the matching get...Node() for null
      // first to avoid it.
      throw new RuntimeException("Setting ChannelCorrection failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Optional
  public UaProperty getDuplicateCurrentNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DuplicateCurrent");
    return getProperty(browseName);
  }

  @Override
  @Optional
  public Boolean isDuplicateCurrent() {
    // The result is a boxed Boolean so that null can stand for an absent node or an empty value.
    // Unboxing it into a primitive boolean would throw NullPointerException in those cases.
    final UaProperty n = getDuplicateCurrentNode();
    if (n == null) {
      return null;
    }
    final Object v = ( ((UaVariable) n).getValue().getValue().getValue() );
    return (Boolean) v;
  }

  @Override
  @Optional
  public void setDuplicateCurrent(Boolean value) throws com.prosysopc.ua.StatusException {
    UaProperty n = getDuplicateCurrentNode();
    if (n == null) {
      throw new RuntimeException("Setting DuplicateCurrent failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getExtendedNode() {
    // Although marked Mandatory, this child is found by the same lookup as the optional ones and
    // gets no extra check.
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Extended");
    return getProperty(browseName);
  }

  @Override
  @Mandatory
  public Boolean isExtended() {
    final UaProperty n = getExtendedNode();
    // The null check is kept for this mandatory property too, so isExtended() returns null rather
    // than failing when the server's node lacks it.
    if (n == null) {
      return null;
    }
    final Object v = ( ((UaVariable) n).getValue().getValue().getValue() );
    return (Boolean) v;
  }

  @Override
  @Mandatory
  public void setExtended(Boolean value) throws com.prosysopc.ua.StatusException {
    // A null value passes this check and reaches setValue unchanged. Only the absence of the node
    // itself is rejected here, for mandatory and optional children alike.
    UaProperty n = getExtendedNode();
    if (n == null) {
      throw new RuntimeException("Setting Extended failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Optional
  public UaProperty getGenericModeNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "GenericMode");
    return getProperty(browseName);
  }

  @Override
  @Optional
  public CurrentChannelGenericMode getGenericMode() {
    final UaProperty n = getGenericModeNode();
    if (n == null) {
      return null;
    }
    // For enumeration-typed children the whole Variant is kept instead of its raw object, so that
    // asEnum can turn the stored value into a constant of the requested enum class in place of a
    // plain cast.
    final Variant v = ( ((UaVariable) n).getValue().getValue() );
    // asEnum is given the class so it knows which enumeration to produce, and the explicit cast
    // narrows its result to the declared return type.
    return (CurrentChannelGenericMode) v.asEnum(CurrentChannelGenericMode.class);
  }

  @Override
  @Optional
  public void setGenericMode(CurrentChannelGenericMode value) throws com.prosysopc.ua.StatusException {
    // The enum constant is handed to setValue as it is. This method does no conversion of its own.
    UaProperty n = getGenericModeNode();
    if (n == null) {
      throw new RuntimeException("Setting GenericMode failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Optional
  public UaProperty getInvertedNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Inverted");
    return getProperty(browseName);
  }

  @Override
  @Optional
  public Boolean isInverted() {
    // Same lookup-then-unwrap sequence as the other Boolean getters: a missing Inverted property
    // yields null, and a present one yields its stored flag.
    final UaProperty n = getInvertedNode();
    if (n == null) {
      return null;
    }
    final Object v = ( ((UaVariable) n).getValue().getValue().getValue() );
    return (Boolean) v;
  }

  @Override
  @Optional
  public void setInverted(Boolean value) throws com.prosysopc.ua.StatusException {
    UaProperty n = getInvertedNode();
    if (n == null) {
      throw new RuntimeException("Setting Inverted failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getModeNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Mode");
    return getProperty(browseName);
  }

  @Override
  @Mandatory
  public CurrentChannelMode getMode() {
    final UaProperty n = getModeNode();
    if (n == null) {
      return null;
    }
    // Same Variant-to-enum path as getGenericMode. Only the node's presence is checked before
    // asEnum is reached; there is no separate check for an empty value at this point.
    final Variant v = ( ((UaVariable) n).getValue().getValue() );
    return (CurrentChannelMode) v.asEnum(CurrentChannelMode.class);
  }

  @Override
  @Mandatory
  public void setMode(CurrentChannelMode value) throws com.prosysopc.ua.StatusException {
    // Mode is a mandatory child, but the setter still checks for it and throws the same
    // RuntimeException as the optional setters when the node is not there.
    UaProperty n = getModeNode();
    if (n == null) {
      throw new RuntimeException("Setting Mode failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getNameNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Name");
    return getProperty(browseName);
  }

  @Override
  @Mandatory
  public String getName() {
    final UaProperty n = getNameNode();
    if (n == null) {
      return null;
    }
    // A String property is unwrapped by a direct cast, so the Variant must hold a Java String. A
    // value held as another type, for example a localized text object, would fail with
    // ClassCastException here.
    final Object v = ( ((UaVariable) n).getValue().getValue().getValue() );
    return (String) v;
  }

  @Override
  @Mandatory
  public void setName(String value) throws com.prosysopc.ua.StatusException {
    UaProperty n = getNameNode();
    if (n == null) {
      throw new RuntimeException("Setting Name failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Optional
  public UaProperty getNominalNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Nominal");
    return getProperty(browseName);
  }

  @Override
  @Optional
  public Float getNominal() {
    final UaProperty n = getNominalNode();
    if (n == null) {
      return null;
    }
    final Object v = ( ((UaVariable) n).getValue().getValue().getValue() );
    // Float is the boxed single-precision type. A property whose Variant holds a Double would fail
    // the cast rather than be converted, so the stored data type must match exactly.
    return (Float) v;
  }

  @Override
  @Optional
  public void setNominal(Float value) throws com.prosysopc.ua.StatusException {
    UaProperty n = getNominalNode();
    if (n == null) {
      throw new RuntimeException("Setting Nominal failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getNumberNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Number");
    return getProperty(browseName);
  }

  @Override
  @Mandatory
  public UnsignedShort getNumber() {
    final UaProperty n = getNumberNode();
    if (n == null) {
      return null;
    }
    final Object v = ( ((UaVariable) n).getValue().getValue().getValue() );
    // UnsignedShort is the stack's wrapper for an unsigned 16-bit integer, so it covers 0 to
    // 65535, while a Java short covers only -32768 to 32767. For example, channel number 40000
    // fits here but would not fit in a short.
    return (UnsignedShort) v;
  }

  @Override
  @Mandatory
  public void setNumber(UnsignedShort value) throws com.prosysopc.ua.StatusException {
    UaProperty n = getNumberNode();
    if (n == null) {
      throw new RuntimeException("Setting Number failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Optional
  public UaProperty getResidualModeNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ResidualMode");
    return getProperty(browseName);
  }

  @Override
  @Optional
  public CurrentChannelResidualMode getResidualMode() {
    final UaProperty n = getResidualModeNode();
    if (n == null) {
      return null;
    }
    final Variant v = ( ((UaVariable) n).getValue().getValue() );
    // Same enum path as the other enumeration getters, this time producing a
    // CurrentChannelResidualMode constant from the stored Variant.
    return (CurrentChannelResidualMode) v.asEnum(CurrentChannelResidualMode.class);
  }

  @Override
  @Optional
  public void setResidualMode(CurrentChannelResidualMode value) throws com.prosysopc.ua.StatusException {
    UaProperty n = getResidualModeNode();
    if (n == null) {
      throw new RuntimeException("Setting ResidualMode failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Optional
  public UaProperty getSensorTypeNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "SensorType");
    return getProperty(browseName);
  }

  @Override
  @Optional
  public String getSensorType() {
    final UaProperty n = getSensorTypeNode();
    if (n == null) {
      return null;
    }
    // Read exactly like Name, but because this property is optional, a null result is an expected
    // outcome on devices whose channel node does not carry it.
    final Object v = ( ((UaVariable) n).getValue().getValue().getValue() );
    return (String) v;
  }

  @Override
  @Optional
  public void setSensorType(String value) throws com.prosysopc.ua.StatusException {
    UaProperty n = getSensorTypeNode();
    if (n == null) {
      throw new RuntimeException("Setting SensorType failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Optional
  public UaProperty getSensorUnitNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "SensorUnit");
    return getProperty(browseName);
  }

  @Override
  @Optional
  public String getSensorUnit() {
    final UaProperty n = getSensorUnitNode();
    if (n == null) {
      return null;
    }
    // Same as getSensorType: a direct String cast after the three-step unwrap, with null both for
    // a missing node and for an empty value.
    final Object v = ( ((UaVariable) n).getValue().getValue().getValue() );
    return (String) v;
  }

  @Override
  @Optional
  public void setSensorUnit(String value) throws com.prosysopc.ua.StatusException {
    UaProperty n = getSensorUnitNode();
    if (n == null) {
      throw new RuntimeException("Setting SensorUnit failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Optional
  public UaProperty getSingleCurrentSystemNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "SingleCurrentSystem");
    return getProperty(browseName);
  }

  @Override
  @Optional
  public Boolean isSingleCurrentSystem() {
    final UaProperty n = getSingleCurrentSystemNode();
    if (n == null) {
      return null;
    }
    // Boolean flag read like isDuplicateCurrent. Null means the property is absent or empty, not
    // false, so callers must not treat null as false without deciding that for themselves.
    final Object v = ( ((UaVariable) n).getValue().getValue().getValue() );
    return (Boolean) v;
  }

  @Override
  @Optional
  public void setSingleCurrentSystem(Boolean value) throws com.prosysopc.ua.StatusException {
    UaProperty n = getSingleCurrentSystemNode();
    if (n == null) {
      throw new RuntimeException("Setting SingleCurrentSystem failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Optional
  public UaProperty getTransformerRatioNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "TransformerRatio");
    return getProperty(browseName);
  }

  @Override
  @Optional
  public TransformerRatio getTransformerRatio() {
    final UaProperty n = getTransformerRatioNode();
    if (n == null) {
      return null;
    }
    final Object v = ( ((UaVariable) n).getValue().getValue().getValue() );
    // Structured values such as TransformerRatio and ChannelCorrection are cast directly from the
    // Variant's object. This assumes the value is held as the decoded Java type rather than in
    // encoded form.
    return (TransformerRatio) v;
  }

  @Override
  @Optional
  public void setTransformerRatio(TransformerRatio value) throws com.prosysopc.ua.StatusException {
    UaProperty n = getTransformerRatioNode();
    if (n == null) {
      throw new RuntimeException("Setting TransformerRatio failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Optional
  public UaProperty getVoltageChannelNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "VoltageChannel");
    return getProperty(browseName);
  }

  @Override
  @Optional
  public VoltageReference getVoltageChannel() {
    final UaProperty n = getVoltageChannelNode();
    if (n == null) {
      return null;
    }
    final Variant v = ( ((UaVariable) n).getValue().getValue() );
    // Enumeration read through asEnum with the VoltageReference class, following the same path as
    // getMode and getGenericMode.
    return (VoltageReference) v.asEnum(VoltageReference.class);
  }

  @Override
  @Optional
  public void setVoltageChannel(VoltageReference value) throws com.prosysopc.ua.StatusException {
    UaProperty n = getVoltageChannelNode();
    if (n == null) {
      throw new RuntimeException("Setting VoltageChannel failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Optional
  public MeasurementMinMaxAvgType getDNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "D");
    // From here on the children are components rather than properties. getComponent finds them by
    // the same qualified name, and the result is cast to the variable type the model declares. A
    // missing component gives null, which passes the cast unchanged.
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }

  @Override
  @Optional
  public Float getD() {
    final MeasurementMinMaxAvgType n = getDNode();
    if (n == null) {
      return null;
    }
    // The measurement node is itself a variable whose own value is the reading. The cast to
    // UaVariable only exposes getValue(); any child nodes of the measurement are not read by this
    // getter.
    final Object v = ( ((UaVariable) n).getValue().getValue().getValue() );
    return (Float) v;
  }

  @Override
  @Optional
  public void setD(Float value) throws com.prosysopc.ua.StatusException {
    // Writing replaces only the measurement variable's main value. Any child nodes of the
    // measurement are left untouched by this setter.
    MeasurementMinMaxAvgType n = getDNode();
    if (n == null) {
      throw new RuntimeException("Setting D failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Optional
  public MeasurementMinMaxAvgType getIComplexImNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "IComplexIm");
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }

  @Override
  @Optional
  public Float getIComplexIm() {
    final MeasurementMinMaxAvgType n = getIComplexImNode();
    if (n == null) {
      return null;
    }
    final Object v = ( ((UaVariable) n).getValue().getValue().getValue() );
    return (Float) v;
  }

  @Override
  @Optional
  public void setIComplexIm(Float value) throws com.prosysopc.ua.StatusException {
    MeasurementMinMaxAvgType n = getIComplexImNode();
    if (n == null) {
      throw new RuntimeException("Setting IComplexIm failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Optional
  public MeasurementMinMaxAvgType getIComplexReNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "IComplexRe");
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }

  @Override
  @Optional
  public Float getIComplexRe() {
    final MeasurementMinMaxAvgType n = getIComplexReNode();
    if (n == null) {
      return null;
    }
    // Same pattern as getIComplexIm: a Float reading taken from the main value of a
    // MeasurementMinMaxAvgType component, or null when the component is missing.
    final Object v = ( ((UaVariable) n).getValue().getValue().getValue() );
    return (Float) v;
  }

  @Override
  @Optional
  public void setIComplexRe(Float value) throws com.prosysopc.ua.StatusException {
    MeasurementMinMaxAvgType n = getIComplexReNode();
    if (n == null) {
      throw new RuntimeException("Setting IComplexRe failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Optional
  public MeasurementType getICrestNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ICrest");
    // This component is declared with the plainer MeasurementType instead of one of the
    // Min/Max/Avg variants, so the cast here expects that type.
    return (MeasurementType) getComponent(browseName);
  }

  @Override
  @Optional
  public Float getICrest() {
    final MeasurementType n = getICrestNode();
    if (n == null) {
      return null;
    }
    final Object v = ( ((UaVariable) n).getValue().getValue().getValue() );
    return (Float) v;
  }

  @Override
  @Optional
  public void setICrest(Float value) throws com.prosysopc.ua.StatusException {
    MeasurementType n = getICrestNode();
    if (n == null) {
      throw new RuntimeException("Setting ICrest failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Optional
  public MeasurementType getIHarmonicsNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "IHarmonics");
    return (MeasurementType) getComponent(browseName);
  }

  @Override
  @Optional
  public Float[] getIHarmonics() {
    final MeasurementType n = getIHarmonicsNode();
    if (n == null) {
      return null;
    }
    // Unlike the scalar readings, this one expects an array. The raw object is cast to Float[], so
    // a scalar, or a primitive float[], held in the Variant would fail the cast. A Variant holding
    // three Float elements yields a Float[] of length 3, in the same order.
    final Object v = ( ((UaVariable) n).getValue().getValue().getValue() );
    return (Float[]) v;
  }

  @Override
  @Optional
  public void setIHarmonics(Float[] value) throws com.prosysopc.ua.StatusException {
    // The array is passed on as given. No length or null check is made on the value, so an empty
    // array or null reaches setValue unchanged.
    MeasurementType n = getIHarmonicsNode();
    if (n == null) {
      throw new RuntimeException("Setting IHarmonics failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Optional
  public MeasurementMinMaxAvgType getILoadNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ILoad");
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }

  @Override
  @Optional
  public Float getILoad() {
    final MeasurementMinMaxAvgType n = getILoadNode();
    if (n == null) {
      return null;
    }
    final Object v = ( ((UaVariable) n).getValue().getValue().getValue() );
    return (Float) v;
  }

  @Override
  @Optional
  public void setILoad(Float value) throws com.prosysopc.ua.StatusException {
    MeasurementMinMaxAvgType n = getILoadNode();
    if (n == null) {
      throw new RuntimeException("Setting ILoad failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Optional
  public MeasurementMinMaxAvgMaxAvgType getIRmsNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "IRms");
    // IRms uses the MeasurementMinMaxAvgMaxAvgType component type. Its value is still read as a
    // single Float, like the simpler measurement types.
    return (MeasurementMinMaxAvgMaxAvgType) getComponent(browseName);
  }

  @Override
  @Optional
  public Float getIRms() {
    final MeasurementMinMaxAvgMaxAvgType n = getIRmsNode();
    if (n == null) {
      return null;
    }
    final Object v = ( ((UaVariable) n).getValue().getValue().getValue() );
    return (Float) v;
  }

  @Override
  @Optional
  public void setIRms(Float value) throws com.prosysopc.ua.StatusException {
    MeasurementMinMaxAvgMaxAvgType n = getIRmsNode();
    if (n == null) {
      throw new RuntimeException("Setting IRms failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Optional
  public MeasurementMinMaxAvgType getITddNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ITdd");
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }

  @Override
  @Optional
  public Float getITdd() {
    final MeasurementMinMaxAvgType n = getITddNode();
    if (n == null) {
      return null;
    }
    // Scalar Float reading taken through the same unwrap as getD, with null for a missing
    // component.
    final Object v = ( ((UaVariable) n).getValue().getValue().getValue() );
    return (Float) v;
  }

  @Override
  @Optional
  public void setITdd(Float value) throws com.prosysopc.ua.StatusException {
    MeasurementMinMaxAvgType n = getITddNode();
    if (n == null) {
      throw new RuntimeException("Setting ITdd failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Optional
  public MeasurementMinMaxAvgType getIThdNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "IThd");
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }

  @Override
  @Optional
  public Float getIThd() {
    final MeasurementMinMaxAvgType n = getIThdNode();
    if (n == null) {
      return null;
    }
    final Object v = ( ((UaVariable) n).getValue().getValue().getValue() );
    return (Float) v;
  }

  @Override
  @Optional
  public void setIThd(Float value) throws com.prosysopc.ua.StatusException {
    MeasurementMinMaxAvgType n = getIThdNode();
    if (n == null) {
      throw new RuntimeException("Setting IThd failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Mandatory
  public RangeTimestampedDataItemType getOverRangeNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "OverRange");
    // This mandatory component has a range-timestamped item type, yet its main value is read as a
    // Boolean. As with the other mandatory getters, a missing node still makes isOverRange()
    // return null.
    return (RangeTimestampedDataItemType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public Boolean isOverRange() {
    final RangeTimestampedDataItemType n = getOverRangeNode();
    if (n == null) {
      return null;
    }
    final Object v = ( ((UaVariable) n).getValue().getValue().getValue() );
    return (Boolean) v;
  }

  @Override
  @Mandatory
  public void setOverRange(Boolean value) throws com.prosysopc.ua.StatusException {
    RangeTimestampedDataItemType n = getOverRangeNode();
    if (n == null) {
      throw new RuntimeException("Setting OverRange failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Optional
  public MeasurementMinMaxAvgMaxAvgMinAvgType getPNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "P");
    // P is the only child here declared with the MeasurementMinMaxAvgMaxAvgMinAvgType type. The
    // cast expects exactly that type, and the reading is still one Float.
    return (MeasurementMinMaxAvgMaxAvgMinAvgType) getComponent(browseName);
  }

  @Override
  @Optional
  public Float getP() {
    final MeasurementMinMaxAvgMaxAvgMinAvgType n = getPNode();
    if (n == null) {
      return null;
    }
    final Object v = ( ((UaVariable) n).getValue().getValue().getValue() );
    return (Float) v;
  }

  @Override
  @Optional
  public void setP(Float value) throws com.prosysopc.ua.StatusException {
    MeasurementMinMaxAvgMaxAvgMinAvgType n = getPNode();
    if (n == null) {
      throw new RuntimeException("Setting P failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Optional
  public MeasurementMinMaxAvgType getP1Node() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "P1");
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }

  @Override
  @Optional
  public Float getP1() {
    final MeasurementMinMaxAvgType n = getP1Node();
    if (n == null) {
      return null;
    }
    final Object v = ( ((UaVariable) n).getValue().getValue().getValue() );
    return (Float) v;
  }

  @Override
  @Optional
  public void setP1(Float value) throws com.prosysopc.ua.StatusException {
    MeasurementMinMaxAvgType n = getP1Node();
    if (n == null) {
      throw new RuntimeException("Setting P1 failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Optional
  public MeasurementMinMaxAvgType getPFNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "PF");
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }

  @Override
  @Optional
  public Float getPF() {
    final MeasurementMinMaxAvgType n = getPFNode();
    if (n == null) {
      return null;
    }
    // Read like the other Float measurements. No range check is applied, so whatever number the
    // node holds is returned as it is.
    final Object v = ( ((UaVariable) n).getValue().getValue().getValue() );
    return (Float) v;
  }

  @Override
  @Optional
  public void setPF(Float value) throws com.prosysopc.ua.StatusException {
    MeasurementMinMaxAvgType n = getPFNode();
    if (n == null) {
      throw new RuntimeException("Setting PF failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Optional
  public MeasurementMinMaxAvgType getPF1Node() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "PF1");
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }

  @Override
  @Optional
  public Float getPF1() {
    final MeasurementMinMaxAvgType n = getPF1Node();
    if (n == null) {
      return null;
    }
    final Object v = ( ((UaVariable) n).getValue().getValue().getValue() );
    return (Float) v;
  }

  @Override
  @Optional
  public void setPF1(Float value) throws com.prosysopc.ua.StatusException {
    MeasurementMinMaxAvgType n = getPF1Node();
    if (n == null) {
      throw new RuntimeException("Setting PF1 failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Optional
  public MeasurementMinMaxAvgType getQNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Q");
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }

  @Override
  @Optional
  public Float getQ() {
    final MeasurementMinMaxAvgType n = getQNode();
    if (n == null) {
      return null;
    }
    final Object v = ( ((UaVariable) n).getValue().getValue().getValue() );
    return (Float) v;
  }

  @Override
  @Optional
  public void setQ(Float value) throws com.prosysopc.ua.StatusException {
    MeasurementMinMaxAvgType n = getQNode();
    if (n == null) {
      throw new RuntimeException("Setting Q failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Optional
  public MeasurementMinMaxAvgType getQ1Node() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Q1");
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }

  @Override
  @Optional
  public Float getQ1() {
    final MeasurementMinMaxAvgType n = getQ1Node();
    if (n == null) {
      return null;
    }
    final Object v = ( ((UaVariable) n).getValue().getValue().getValue() );
    return (Float) v;
  }

  @Override
  @Optional
  public void setQ1(Float value) throws com.prosysopc.ua.StatusException {
    MeasurementMinMaxAvgType n = getQ1Node();
    if (n == null) {
      throw new RuntimeException("Setting Q1 failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Optional
  public MeasurementMinMaxAvgType getRNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "R");
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }

  @Override
  @Optional
  public Float getR() {
    final MeasurementMinMaxAvgType n = getRNode();
    if (n == null) {
      return null;
    }
    // Same single-Float unwrap as the other MeasurementMinMaxAvgType components.
    final Object v = ( ((UaVariable) n).getValue().getValue().getValue() );
    return (Float) v;
  }

  @Override
  @Optional
  public void setR(Float value) throws com.prosysopc.ua.StatusException {
    MeasurementMinMaxAvgType n = getRNode();
    if (n == null) {
      throw new RuntimeException("Setting R failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Optional
  public MeasurementMinMaxAvgMaxAvgType getSNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "S");
    return (MeasurementMinMaxAvgMaxAvgType) getComponent(browseName);
  }

  @Override
  @Optional
  public Float getS() {
    final MeasurementMinMaxAvgMaxAvgType n = getSNode();
    if (n == null) {
      return null;
    }
    final Object v = ( ((UaVariable) n).getValue().getValue().getValue() );
    return (Float) v;
  }

  @Override
  @Optional
  public void setS(Float value) throws com.prosysopc.ua.StatusException {
    MeasurementMinMaxAvgMaxAvgType n = getSNode();
    if (n == null) {
      throw new RuntimeException("Setting S failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Optional
  public MeasurementMinMaxAvgType getSensorValueNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "SensorValue");
    // SensorValue is a measurement component, unlike the SensorType and SensorUnit properties, so
    // it is found with getComponent instead of getProperty.
    return (MeasurementMinMaxAvgType) getComponent(browseName);
  }

  @Override
  @Optional
  public Float getSensorValue() {
    final MeasurementMinMaxAvgType n = getSensorValueNode();
    if (n == null) {
      return null;
    }
    final Object v = ( ((UaVariable) n).getValue().getValue().getValue() );
    return (Float) v;
  }

  @Override
  @Optional
  public void setSensorValue(Float value) throws com.prosysopc.ua.StatusException {
    MeasurementMinMaxAvgType n = getSensorValueNode();
    if (n == null) {
      throw new RuntimeException("Setting SensorValue failed, the Optional node does not exist)");
    }
    ((UaVariable) n).setValue(value);
  }

  @Override
  @Optional
  public EnergiesType getEnergiesNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Energies");
    // The sub-object accessors only return the child node; they have no value getter or setter.
    // Values inside these children are read through the returned object's own accessors, and null
    // means the child is absent.
    return (EnergiesType) getComponent(browseName);
  }

  @Override
  @Optional
  public HealthCheck getHealthCheckDiagnosisNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "HealthCheckDiagnosis");
    return (HealthCheck) getComponent(browseName);
  }

  @Override
  @Optional
  public RcmType getRcmNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Rcm");
    return (RcmType) getComponent(browseName);
  }

  @Override
  @Optional
  public TemperatureSensorType getTempSensorNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "TempSensor");
    // Same lookup and cast as the other sub-objects, returning the TemperatureSensorType child or
    // null.
    return (TemperatureSensorType) getComponent(browseName);
  }

  @Override
  @Optional
  public UaMethod getDeleteEnergiesNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteEnergies");
    // Methods are components too, so the UaMethod node comes from the same lookup. The node
    // describes the method, while the call itself goes through deleteEnergies() below.
    return (UaMethod) getComponent(browseName);
  }

  @Override
  public void deleteEnergies() throws MethodCallStatusException, ServiceException {
    // The method's NodeId is resolved from its browse name on every call rather than stored.
    // Because the lookup runs on this object, the call targets this channel's own DeleteEnergies
    // method.
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteEnergies"));
    // No input arguments are passed and no output is returned. A failed call comes back as one of
    // the declared exceptions rather than as a return value.
    call(methodId);
  }

  /**
   * Non-blocking form of deleteEnergies(): it resolves the same NodeId and returns an AsyncResult
   * right away instead of waiting for the server's answer.
   */
  public AsyncResult<Void> deleteEnergiesAsync() {
    NodeId methodId = getComponentId(getQualifiedName(
        "https://opc.telranix.de/umg801/public", "DeleteEnergies"));
    // callAsync needs a transformer that turns the method's output arguments into the result type.
    // Since this method has no outputs, the transformer ignores the array it gets.
    return callAsync(methodId, new MethodArgumentTransformer<Void>() {
      @Override
      public Void fromVariantArray(Variant[] values) {
        // Any array, including an empty one, is mapped to null, which is the only value a Void
        // result can hold.
        return null;
      }
    }
    );
  }

  @Override
  @Optional
  public UaMethod getDeleteStatisticsNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteStatistics");
    return (UaMethod) getComponent(browseName);
  }

  @Override
  public void deleteStatistics() throws MethodCallStatusException, ServiceException {
    // Same pattern as deleteEnergies(), using the DeleteStatistics browse name. The two methods
    // are separate, and calling one does not invoke the other.
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteStatistics"));
    call(methodId);
  }

  /**
   * Asynchronous form of deleteStatistics(), built like deleteEnergiesAsync() with its own NodeId
   * lookup.
   */
  public AsyncResult<Void> deleteStatisticsAsync() {
    NodeId methodId = getComponentId(getQualifiedName(
        "https://opc.telranix.de/umg801/public", "DeleteStatistics"));
    // The transformer again discards the output arguments, because the method returns nothing.
    return callAsync(methodId, new MethodArgumentTransformer<Void>() {
      @Override
      public Void fromVariantArray(Variant[] values) {
        return null;
      }
    }
    );
  }
}
