/*
 * Gives an OPC UA client typed access to a voltage group node: its configuration properties, its
 * measurement components and two server methods. Each typed getter and setter first calls the
 * matching Node accessor, which finds the child by a browse name qualified with the umg801 public
 * namespace URI, so all three share one lookup path. The class declares no fields, so each call
 * resolves the child again. When a child cannot be resolved, the value getters return null and the
 * setters throw. Server methods are invoked by resolving the method node's id and passing the
 * inputs positionally, either blocking or through an AsyncResult.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.AggregatedOverRangeType;
import de.telranix.pasw.device.umg801.opc.model.Channel;
import de.telranix.pasw.device.umg801.opc.model.FlickerSystem;
import de.telranix.pasw.device.umg801.opc.model.MeasurementMaxType;
import de.telranix.pasw.device.umg801.opc.model.MeasurementMinMaxAvgType;
import de.telranix.pasw.device.umg801.opc.model.MeasurementType;
import de.telranix.pasw.device.umg801.opc.model.RotationFieldKind;
import de.telranix.pasw.device.umg801.opc.model.RotationFieldType;
import de.telranix.pasw.device.umg801.opc.model.TransformerRatio;
import de.telranix.pasw.device.umg801.opc.model.VoltageChannelType;
import de.telranix.pasw.device.umg801.opc.model.VoltageGroupType;
import de.telranix.pasw.device.umg801.opc.model.VoltageNetwork;

/**
 * Base class of the client-side implementation of the OPC UA type "VoltageGroupType".
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=12")
public abstract class VoltageGroupTypeImplBase extends BaseObjectTypeImpl implements VoltageGroupType {

    /**
     * Protected, so only subclasses such as VoltageGroupTypeImpl and classes in this package can
     * construct it; all four identity values go straight to BaseObjectTypeImpl.
     */
    protected VoltageGroupTypeImplBase(AddressSpace addressSpace, final NodeId nodeId, final QualifiedName browseName,
            final LocalizedText displayName) {
        super(addressSpace, nodeId, browseName, displayName);
    }

    /**
     * Finds the Aron property by its namespace-qualified browse name. The string must match the
     * child's browse name exactly; otherwise the lookup yields null and getAron and setAron take
     * their missing-node branches.
     */
    @Mandatory
    @Override
    public UaProperty getAronNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Aron");
        return getProperty(browseName);
    }

    @Mandatory
    @Override
    public Channel getAron() {
        final UaProperty aronNode = getAronNode();
        // A null node means the property could not be resolved; returning null here keeps the cast
        // and value chain below from throwing NullPointerException.
        if (aronNode == null) {
            return null;
        }
        // Reads the node's current value and unwraps it to its Variant. OPC UA carries enumeration
        // values as integers, so the Variant is converted with asEnum rather than cast.
        final Variant value = ((UaVariable) aronNode).getValue().getValue();
        return value.asEnum(Channel.class);
    }

    /**
     * Writes the enum through the node's setValue. The declared StatusException can only come from
     * that call, because nothing else in the body throws a checked exception.
     */
    @Mandatory
    @Override
    public void setAron(final Channel value) throws StatusException {
        final UaProperty aronNode = getAronNode();
        if (aronNode != null) {
            ((UaVariable) aronNode).setValue(value);
        } else {
            // If the property is missing, nothing is written and an unchecked RuntimeException is
            // thrown, so callers that catch only StatusException will not intercept it.
            throw new RuntimeException("Setting Aron failed, the Optional node does not exist)");
        }
    }

    @Mandatory
    @Override
    public UaProperty getFlickerSystemNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "FlickerSystem");
        return getProperty(browseName);
    }

    /**
     * Follows the same pattern as getAron, converting the Variant to a FlickerSystem constant with
     * asEnum; a missing property gives null.
     */
    @Mandatory
    @Override
    public FlickerSystem getFlickerSystem() {
        final UaProperty flickerSystemNode = getFlickerSystemNode();
        if (flickerSystemNode == null) {
            return null;
        }
        final Variant value = ((UaVariable) flickerSystemNode).getValue().getValue();
        return value.asEnum(FlickerSystem.class);
    }

    @Mandatory
    @Override
    public void setFlickerSystem(final FlickerSystem value) throws StatusException {
        final UaProperty flickerSystemNode = getFlickerSystemNode();
        if (flickerSystemNode != null) {
            ((UaVariable) flickerSystemNode).setValue(value);
        } else {
            throw new RuntimeException("Setting FlickerSystem failed, the Optional node does not exist)");
        }
    }

    @Mandatory
    @Override
    public UaProperty getNameNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Name");
        return getProperty(browseName);
    }

    @Mandatory
    @Override
    public String getName() {
        final UaProperty nameNode = getNameNode();
        if (nameNode == null) {
            return null;
        }
        // Unwraps three times: the node's value, its Variant, then the raw Java object. A
        // non-String object fails the cast with ClassCastException. A Variant holding null passes
        // the cast, and null is returned.
        final Object value = ((UaVariable) nameNode).getValue().getValue().getValue();
        return (String) value;
    }

    /**
     * A null value is passed to setValue unchanged; this method does no check of its own on the
     * argument.
     */
    @Mandatory
    @Override
    public void setName(final String value) throws StatusException {
        final UaProperty nameNode = getNameNode();
        if (nameNode != null) {
            ((UaVariable) nameNode).setValue(value);
        } else {
            throw new RuntimeException("Setting Name failed, the Optional node does not exist)");
        }
    }

    @Mandatory
    @Override
    public UaProperty getNetworkNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Network");
        return getProperty(browseName);
    }

    /**
     * Converts the Network property through asEnum into a VoltageNetwork constant, just like Aron.
     * Network, ThreeWire and Aron can also be set together through setMode.
     */
    @Mandatory
    @Override
    public VoltageNetwork getNetwork() {
        final UaProperty networkNode = getNetworkNode();
        if (networkNode == null) {
            return null;
        }
        final Variant value = ((UaVariable) networkNode).getValue().getValue();
        return value.asEnum(VoltageNetwork.class);
    }

    @Mandatory
    @Override
    public void setNetwork(final VoltageNetwork value) throws StatusException {
        final UaProperty networkNode = getNetworkNode();
        if (networkNode != null) {
            ((UaVariable) networkNode).setValue(value);
        } else {
            throw new RuntimeException("Setting Network failed, the Optional node does not exist)");
        }
    }

    @Mandatory
    @Override
    public UaProperty getNominalNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Nominal");
        return getProperty(browseName);
    }

    @Mandatory
    @Override
    public Float getNominal() {
        final UaProperty nominalNode = getNominalNode();
        if (nominalNode == null) {
            return null;
        }
        // The raw object must already be a Float. For example, a Variant holding Float 230.0f
        // returns 230.0f, but one holding Double 230.0 throws ClassCastException, because Java
        // casts do not convert between boxed numeric types.
        final Object value = ((UaVariable) nominalNode).getValue().getValue().getValue();
        return (Float) value;
    }

    @Mandatory
    @Override
    public void setNominal(final Float value) throws StatusException {
        final UaProperty nominalNode = getNominalNode();
        if (nominalNode != null) {
            ((UaVariable) nominalNode).setValue(value);
        } else {
            throw new RuntimeException("Setting Nominal failed, the Optional node does not exist)");
        }
    }

    @Mandatory
    @Override
    public UaProperty getThreeWireNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ThreeWire");
        return getProperty(browseName);
    }

    /**
     * Returns a boxed Boolean so that a missing property can be reported as null. Unboxing the
     * result into a primitive boolean then throws NullPointerException, so callers should test for
     * null first.
     */
    @Mandatory
    @Override
    public Boolean isThreeWire() {
        final UaProperty threeWireNode = getThreeWireNode();
        if (threeWireNode == null) {
            return null;
        }
        final Object value = ((UaVariable) threeWireNode).getValue().getValue().getValue();
        return (Boolean) value;
    }

    @Mandatory
    @Override
    public void setThreeWire(final Boolean value) throws StatusException {
        final UaProperty threeWireNode = getThreeWireNode();
        if (threeWireNode != null) {
            ((UaVariable) threeWireNode).setValue(value);
        } else {
            throw new RuntimeException("Setting ThreeWire failed, the Optional node does not exist)");
        }
    }

    @Mandatory
    @Override
    public UaProperty getTransformerNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Transformer");
        return getProperty(browseName);
    }

    /**
     * Same boxed-Boolean contract as isThreeWire: true, false or null. Null comes back either when
     * the property is missing or when its Variant holds no object.
     */
    @Mandatory
    @Override
    public Boolean isTransformer() {
        final UaProperty transformerNode = getTransformerNode();
        if (transformerNode == null) {
            return null;
        }
        final Object value = ((UaVariable) transformerNode).getValue().getValue().getValue();
        return (Boolean) value;
    }

    @Mandatory
    @Override
    public void setTransformer(final Boolean value) throws StatusException {
        final UaProperty transformerNode = getTransformerNode();
        if (transformerNode != null) {
            ((UaVariable) transformerNode).setValue(value);
        } else {
            throw new RuntimeException("Setting Transformer failed, the Optional node does not exist)");
        }
    }

    @Mandatory
    @Override
    public UaProperty getTransformerRatioNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "TransformerRatio");
        return getProperty(browseName);
    }

    @Mandatory
    @Override
    public TransformerRatio getTransformerRatio() {
        final UaProperty transformerRatioNode = getTransformerRatioNode();
        if (transformerRatioNode == null) {
            return null;
        }
        // The structured value is cast directly. This succeeds only if the Variant already holds a
        // TransformerRatio instance; any other decoded object throws ClassCastException.
        final Object value = ((UaVariable) transformerRatioNode).getValue().getValue().getValue();
        return (TransformerRatio) value;
    }

    /**
     * Passes the whole TransformerRatio object to setValue, so changing one field means reading
     * the ratio, altering it and writing the complete structure back.
     */
    @Mandatory
    @Override
    public void setTransformerRatio(final TransformerRatio value) throws StatusException {
        final UaProperty transformerRatioNode = getTransformerRatioNode();
        if (transformerRatioNode != null) {
            ((UaVariable) transformerRatioNode).setValue(value);
        } else {
            throw new RuntimeException("Setting TransformerRatio failed, the Optional node does not exist)");
        }
    }

    /**
     * Measurement children are components, not properties, so they are found with getComponent. A
     * missing component passes through the cast as null, while a component of another type under
     * this name throws ClassCastException.
     */
    @Mandatory
    @Override
    public MeasurementMinMaxAvgType getFreqNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Freq");
        return (MeasurementMinMaxAvgType) getComponent(browseName);
    }

    @Mandatory
    @Override
    public Float getFreq() {
        final MeasurementMinMaxAvgType freqNode = getFreqNode();
        if (freqNode == null) {
            return null;
        }
        // The measurement node is itself treated as a variable: its own value is the reading,
        // unwrapped to a Float exactly as Nominal is.
        final Object value = ((UaVariable) freqNode).getValue().getValue().getValue();
        return (Float) value;
    }

    /**
     * Writes straight into the measurement node's value. A missing Freq component throws
     * RuntimeException rather than StatusException.
     */
    @Mandatory
    @Override
    public void setFreq(final Float value) throws StatusException {
        final MeasurementMinMaxAvgType freqNode = getFreqNode();
        if (freqNode != null) {
            ((UaVariable) freqNode).setValue(value);
        } else {
            throw new RuntimeException("Setting Freq failed, the Optional node does not exist)");
        }
    }

    @Mandatory
    @Override
    public RotationFieldType getRotationFieldNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "RotationField");
        return (RotationFieldType) getComponent(browseName);
    }

    @Mandatory
    @Override
    public RotationFieldKind getRotationField() {
        // The RotationField component's own value is an enumeration, so it is converted with
        // asEnum into a RotationFieldKind, like the enum-valued properties above.
        final RotationFieldType rotationFieldNode = getRotationFieldNode();
        if (rotationFieldNode == null) {
            return null;
        }
        final Variant value = ((UaVariable) rotationFieldNode).getValue().getValue();
        return value.asEnum(RotationFieldKind.class);
    }

    @Mandatory
    @Override
    public void setRotationField(final RotationFieldKind value) throws StatusException {
        final RotationFieldType rotationFieldNode = getRotationFieldNode();
        if (rotationFieldNode != null) {
            ((UaVariable) rotationFieldNode).setValue(value);
        } else {
            throw new RuntimeException("Setting RotationField failed, the Optional node does not exist)");
        }
    }

    /**
     * SymNegative, SymPositive, SymUnbalance and SymZero follow the Freq pattern exactly, and only
     * the browse name differs. A copy for a new component must change the name string, the cast
     * and the error message together.
     */
    @Mandatory
    @Override
    public MeasurementMinMaxAvgType getSymNegativeNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "SymNegative");
        return (MeasurementMinMaxAvgType) getComponent(browseName);
    }

    @Mandatory
    @Override
    public Float getSymNegative() {
        final MeasurementMinMaxAvgType symNegativeNode = getSymNegativeNode();
        if (symNegativeNode == null) {
            return null;
        }
        final Object value = ((UaVariable) symNegativeNode).getValue().getValue().getValue();
        return (Float) value;
    }

    @Mandatory
    @Override
    public void setSymNegative(final Float value) throws StatusException {
        final MeasurementMinMaxAvgType symNegativeNode = getSymNegativeNode();
        if (symNegativeNode != null) {
            ((UaVariable) symNegativeNode).setValue(value);
        } else {
            throw new RuntimeException("Setting SymNegative failed, the Optional node does not exist)");
        }
    }

    @Mandatory
    @Override
    public MeasurementMinMaxAvgType getSymPositiveNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "SymPositive");
        return (MeasurementMinMaxAvgType) getComponent(browseName);
    }

    @Mandatory
    @Override
    public Float getSymPositive() {
        final MeasurementMinMaxAvgType symPositiveNode = getSymPositiveNode();
        if (symPositiveNode == null) {
            return null;
        }
        // Returns the Float held in the SymPositive component's Variant, or null if the component
        // is missing or holds no value; other numeric types fail the cast.
        final Object value = ((UaVariable) symPositiveNode).getValue().getValue().getValue();
        return (Float) value;
    }

    @Mandatory
    @Override
    public void setSymPositive(final Float value) throws StatusException {
        final MeasurementMinMaxAvgType symPositiveNode = getSymPositiveNode();
        if (symPositiveNode != null) {
            ((UaVariable) symPositiveNode).setValue(value);
        } else {
            throw new RuntimeException("Setting SymPositive failed, the Optional node does not exist)");
        }
    }

    @Mandatory
    @Override
    public MeasurementMinMaxAvgType getSymUnbalanceNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "SymUnbalance");
        return (MeasurementMinMaxAvgType) getComponent(browseName);
    }

    @Mandatory
    @Override
    public Float getSymUnbalance() {
        final MeasurementMinMaxAvgType symUnbalanceNode = getSymUnbalanceNode();
        if (symUnbalanceNode == null) {
            return null;
        }
        final Object value = ((UaVariable) symUnbalanceNode).getValue().getValue().getValue();
        return (Float) value;
    }

    @Mandatory
    @Override
    public void setSymUnbalance(final Float value) throws StatusException {
        final MeasurementMinMaxAvgType symUnbalanceNode = getSymUnbalanceNode();
        if (symUnbalanceNode != null) {
            ((UaVariable) symUnbalanceNode).setValue(value);
        } else {
            throw new RuntimeException("Setting SymUnbalance failed, the Optional node does not exist)");
        }
    }

    @Mandatory
    @Override
    public MeasurementMinMaxAvgType getSymZeroNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "SymZero");
        return (MeasurementMinMaxAvgType) getComponent(browseName);
    }

    @Mandatory
    @Override
    public Float getSymZero() {
        final MeasurementMinMaxAvgType symZeroNode = getSymZeroNode();
        if (symZeroNode == null) {
            return null;
        }
        // Same unwrapping as the other Float readings; a ClassCastException here means the server
        // supplied a non-Float value under SymZero.
        final Object value = ((UaVariable) symZeroNode).getValue().getValue().getValue();
        return (Float) value;
    }

    @Mandatory
    @Override
    public void setSymZero(final Float value) throws StatusException {
        final MeasurementMinMaxAvgType symZeroNode = getSymZeroNode();
        if (symZeroNode != null) {
            ((UaVariable) symZeroNode).setValue(value);
        } else {
            throw new RuntimeException("Setting SymZero failed, the Optional node does not exist)");
        }
    }

    /**
     * ULLAvg and ULNAvg are cast to MeasurementType, not MeasurementMinMaxAvgType, so a component
     * of another type under this name throws ClassCastException.
     */
    @Mandatory
    @Override
    public MeasurementType getULLAvgNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULLAvg");
        return (MeasurementType) getComponent(browseName);
    }

    @Mandatory
    @Override
    public Float getULLAvg() {
        final MeasurementType ullAvgNode = getULLAvgNode();
        if (ullAvgNode == null) {
            return null;
        }
        // Reads ULLAvg the same way as Freq: the component's own Variant, unwrapped and cast to
        // Float.
        final Object value = ((UaVariable) ullAvgNode).getValue().getValue().getValue();
        return (Float) value;
    }

    @Mandatory
    @Override
    public void setULLAvg(final Float value) throws StatusException {
        final MeasurementType ullAvgNode = getULLAvgNode();
        if (ullAvgNode != null) {
            ((UaVariable) ullAvgNode).setValue(value);
        } else {
            throw new RuntimeException("Setting ULLAvg failed, the Optional node does not exist)");
        }
    }

    @Mandatory
    @Override
    public MeasurementType getULNAvgNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ULNAvg");
        return (MeasurementType) getComponent(browseName);
    }

    @Mandatory
    @Override
    public Float getULNAvg() {
        final MeasurementType ulnAvgNode = getULNAvgNode();
        if (ulnAvgNode == null) {
            return null;
        }
        final Object value = ((UaVariable) ulnAvgNode).getValue().getValue().getValue();
        return (Float) value;
    }

    @Mandatory
    @Override
    public void setULNAvg(final Float value) throws StatusException {
        final MeasurementType ulnAvgNode = getULNAvgNode();
        if (ulnAvgNode != null) {
            ((UaVariable) ulnAvgNode).setValue(value);
        } else {
            throw new RuntimeException("Setting ULNAvg failed, the Optional node does not exist)");
        }
    }

    /**
     * UNPERms is resolved as a MeasurementMaxType; its value is read and written through the node
     * itself, like the other measurements.
     */
    @Mandatory
    @Override
    public MeasurementMaxType getUNPERmsNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "UNPERms");
        return (MeasurementMaxType) getComponent(browseName);
    }

    @Mandatory
    @Override
    public Float getUNPERms() {
        final MeasurementMaxType unpeRmsNode = getUNPERmsNode();
        if (unpeRmsNode == null) {
            return null;
        }
        // Unwraps the UNPERms reading to its raw object and casts it to Float; null means either a
        // missing component or an empty Variant.
        final Object value = ((UaVariable) unpeRmsNode).getValue().getValue().getValue();
        return (Float) value;
    }

    @Mandatory
    @Override
    public void setUNPERms(final Float value) throws StatusException {
        final MeasurementMaxType unpeRmsNode = getUNPERmsNode();
        if (unpeRmsNode != null) {
            ((UaVariable) unpeRmsNode).setValue(value);
        } else {
            throw new RuntimeException("Setting UNPERms failed, the Optional node does not exist)");
        }
    }

    /**
     * OverRange has only a node accessor in this class; its contents are reached through the
     * returned AggregatedOverRangeType object.
     */
    @Mandatory
    @Override
    public AggregatedOverRangeType getOverRangeNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "OverRange");
        return (AggregatedOverRangeType) getComponent(browseName);
    }

    /**
     * The three voltage channels are separate components named U1, U2 and U3, each resolved on
     * demand. This class offers no value shortcuts for them, so callers work on the returned
     * VoltageChannelType.
     */
    @Mandatory
    @Override
    public VoltageChannelType getU1Node() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "U1");
        return (VoltageChannelType) getComponent(browseName);
    }

    @Mandatory
    @Override
    public VoltageChannelType getU2Node() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "U2");
        return (VoltageChannelType) getComponent(browseName);
    }

    @Mandatory
    @Override
    public VoltageChannelType getU3Node() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "U3");
        return (VoltageChannelType) getComponent(browseName);
    }

    /**
     * Returns the method node itself, for inspection. Invoking it goes through deleteStatistics,
     * which needs only the node id.
     */
    @Mandatory
    @Override
    public UaMethod getDeleteStatisticsNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteStatistics");
        return (UaMethod) getComponent(browseName);
    }

    @Override
    public void deleteStatistics(final Boolean applyOnChannels) throws MethodCallStatusException, ServiceException {
        // Resolves the method's node id from its browse name and calls it synchronously with one
        // input argument. A failed call surfaces as MethodCallStatusException or ServiceException.
        final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteStatistics"));
        call(methodId, new Object[] { applyOnChannels });
    }

    /**
     * Asynchronous counterpart with the same id and argument, but it returns an AsyncResult at
     * once instead of blocking.
     */
    public AsyncResult<Void> deleteStatisticsAsync(final Boolean applyOnChannels) {
        final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteStatistics"));
        return callAsync(methodId, new MethodArgumentTransformer<Void>() {
            @Override
            public Void fromVariantArray(final Variant[] values) {
                return null;
            }
        }, new Object[] { applyOnChannels });
    }

    @Mandatory
    @Override
    public UaMethod getSetModeNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "SetMode");
        return (UaMethod) getComponent(browseName);
    }

    @Override
    public void setMode(final VoltageNetwork network, final Boolean threeWire, final Channel aron) throws MethodCallStatusException,
            ServiceException {
        // Inputs are positional: network, threeWire and aron must stay in this order to match the
        // method's input arguments, or values reach the wrong parameters. Unlike the three
        // separate setters, this applies all of them in one server call.
        final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "SetMode"));
        call(methodId, new Object[] { network, threeWire, aron });
    }

    /**
     * Non-blocking form of setMode with the same argument order. Its transformer discards outputs
     * the same way as deleteStatisticsAsync.
     */
    public AsyncResult<Void> setModeAsync(final VoltageNetwork network, final Boolean threeWire, final Channel aron) {
        final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "SetMode"));
        return callAsync(methodId, new MethodArgumentTransformer<Void>() {
            @Override
            public Void fromVariantArray(final Variant[] values) {
                return null;
            }
        }, new Object[] { network, threeWire, aron });
    }
}
