package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;
import com.prosysopc.ua.types.opcua.DataItemType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.TransientConfig;
import de.telranix.pasw.device.umg801.opc.model.datatypes.TransientResolution;

/**
 * Binds to ObjectType 578. All six children are Mandatory, and four of them share the
 * TransientConfig structure.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=578")
public interface TransientsType extends BaseObjectType {

    /**
     * Counter is exposed as DataItemType, unlike the BaseDataVariableType siblings. The node can
     * therefore carry DataItem properties such as Definition and ValuePrecision. Its value is an
     * UnsignedInteger from 0 to 4294967295.
     */
    public static final String COUNTER = "Counter";
    /**
     * CurrentComparative, VoltageChange, VoltageComparative and VoltageSlidingWindow all hold
     * TransientConfig values. Because the Java type is the same, the compiler cannot catch a value
     * written to the wrong one of these nodes.
     */
    public static final String CURRENT_COMPARATIVE = "CurrentComparative";
    public static final String VOLTAGE_CHANGE = "VoltageChange";
    public static final String VOLTAGE_COMPARATIVE = "VoltageComparative";
    public static final String VOLTAGE_SLIDING_WINDOW = "VoltageSlidingWindow";
    /**
     * WaveformResolution is typed TransientResolution. It is a data variable, not a property, like
     * the four TransientConfig children.
     */
    public static final String WAVEFORM_RESOLUTION = "WaveformResolution";

    /**
     * Get 'Counter' node.
     * @return the node
     */
    @Mandatory
    DataItemType getCounterNode();

    /**
     * Get the value of the {@link #getCounterNode()} variable node.
     * @return the value, of type {@link UnsignedInteger}
     */
    @Mandatory
    UnsignedInteger getCounter();

    /**
     * Set the value of the {@link #getCounterNode()} variable node
     * @param counter the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setCounter(UnsignedInteger counter) throws StatusException;

    /**
     * Get 'CurrentComparative' node.
     * @return the node
     */
    @Mandatory
    BaseDataVariableType getCurrentComparativeNode();

    /**
     * Get the value of the {@link #getCurrentComparativeNode()} value node.
     * @return the value, of type {@link TransientConfig}
     */
    @Mandatory
    TransientConfig getCurrentComparative();

    /**
     * Set the value of the {@link #getCurrentComparativeNode()} value node
     * @param currentComparative the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setCurrentComparative(TransientConfig currentComparative) throws StatusException;

    /**
     * Get 'VoltageChange' node.
     * @return the node
     */
    @Mandatory
    BaseDataVariableType getVoltageChangeNode();

    /**
     * Get the value of the {@link #getVoltageChangeNode()} value node.
     * @return the value, of type {@link TransientConfig}
     */
    @Mandatory
    TransientConfig getVoltageChange();

    /**
     * Set the value of the {@link #getVoltageChangeNode()} value node
     * @param voltageChange the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setVoltageChange(TransientConfig voltageChange) throws StatusException;

    /**
     * Get 'VoltageComparative' node.
     * @return the node
     */
    @Mandatory
    BaseDataVariableType getVoltageComparativeNode();

    /**
     * Get the value of the {@link #getVoltageComparativeNode()} value node.
     * @return the value, of type {@link TransientConfig}
     */
    @Mandatory
    TransientConfig getVoltageComparative();

    /**
     * Set the value of the {@link #getVoltageComparativeNode()} value node
     * @param voltageComparative the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setVoltageComparative(TransientConfig voltageComparative) throws StatusException;

    /**
     * Get 'VoltageSlidingWindow' node.
     * @return the node
     */
    @Mandatory
    BaseDataVariableType getVoltageSlidingWindowNode();

    /**
     * Get the value of the {@link #getVoltageSlidingWindowNode()} value node.
     * @return the value, of type {@link TransientConfig}
     */
    @Mandatory
    TransientConfig getVoltageSlidingWindow();

    /**
     * Set the value of the {@link #getVoltageSlidingWindowNode()} value node
     * @param voltageSlidingWindow the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setVoltageSlidingWindow(TransientConfig voltageSlidingWindow) throws StatusException;

    /**
     * Get 'WaveformResolution' node.
     * @return the node
     */
    @Mandatory
    BaseDataVariableType getWaveformResolutionNode();

    /**
     * Get the value of the {@link #getWaveformResolutionNode()} variable node.
     * @return the value, of type
     *             {@link TransientResolution}
     */
    @Mandatory
    TransientResolution getWaveformResolution();

    /**
     * Set the value of the {@link #getWaveformResolutionNode()} variable node
     * @param waveformResolution the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setWaveformResolution(TransientResolution waveformResolution) throws StatusException;
}
