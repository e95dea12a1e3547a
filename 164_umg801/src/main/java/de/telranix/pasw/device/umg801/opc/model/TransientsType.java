/*
 * Declares the Java view of an OPC UA object type holding transient settings: a Counter and five
 * configuration variables. Each child appears three ways: a getter for the node itself, a getter
 * for its current value, and a setter that may throw StatusException. The string constants give
 * the names under which the children are declared. CurrentComparative, VoltageChange,
 * VoltageComparative and VoltageSlidingWindow share the TransientConfig value type.
 * WaveformResolution takes the TransientResolution enum.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;
import com.prosysopc.ua.types.opcua.DataItemType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=578")
public interface TransientsType extends BaseObjectType {
	// Variable: Counter
	public static final String COUNTER = "Counter";
	// Variable: CurrentComparative
	public static final String CURRENT_COMPARATIVE = "CurrentComparative";
	// Variable: VoltageChange
	public static final String VOLTAGE_CHANGE = "VoltageChange";
	// Variable: VoltageComparative
	public static final String VOLTAGE_COMPARATIVE = "VoltageComparative";
	// Variable: VoltageSlidingWindow
	public static final String VOLTAGE_SLIDING_WINDOW = "VoltageSlidingWindow";
	// Variable: WaveformResolution
	public static final String WAVEFORM_RESOLUTION = "WaveformResolution";
	
	/**
	 * Counter is the only child typed as DataItemType; every other variable here is a
	 * BaseDataVariableType.
	 */
	@Mandatory
	public DataItemType getCounterNode();
	
	/**
	 * The value is an UnsignedInteger, not a Java int or long.
	 */
	@Mandatory
	public UnsignedInteger getCounter();
	
	@Mandatory
	public void setCounter(UnsignedInteger value) throws StatusException;
	
	@Mandatory
	public BaseDataVariableType getCurrentComparativeNode();
	
	@Mandatory
	public TransientConfig getCurrentComparative();
	
	@Mandatory
	public void setCurrentComparative(TransientConfig value) throws StatusException;
	
	@Mandatory
	public BaseDataVariableType getVoltageChangeNode();
	
	@Mandatory
	public TransientConfig getVoltageChange();
	
	@Mandatory
	public void setVoltageChange(TransientConfig value) throws StatusException;
	
	@Mandatory
	public BaseDataVariableType getVoltageComparativeNode();
	
	@Mandatory
	public TransientConfig getVoltageComparative();
	
	@Mandatory
	public void setVoltageComparative(TransientConfig value) throws StatusException;
	
	@Mandatory
	public BaseDataVariableType getVoltageSlidingWindowNode();
	
	@Mandatory
	public TransientConfig getVoltageSlidingWindow();
	
	@Mandatory
	public void setVoltageSlidingWindow(TransientConfig value) throws StatusException;
	
	@Mandatory
	public BaseDataVariableType getWaveformResolutionNode();
	
	/**
	 * Returns an enum constant rather than its number; TransientResolution.valueOf maps an unknown
	 * number to null.
	 */
	@Mandatory
	public TransientResolution getWaveformResolution();
	
	@Mandatory
	public void setWaveformResolution(TransientResolution value) throws StatusException;
	
}
