/*
 * Defines an OPC UA object type for one recording configuration: algorithm, alignment time,
 * creation time, extremals setting, numeric id, interval, the list of recorded values and a Count
 * variable. Every component is mandatory. Each has a node getter and a typed getter and setter,
 * and the setter throws StatusException when the write is refused.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingAlgorithm;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingExtremals;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingValueInfo;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1004")
public interface RecordingConfigurationType extends BaseObjectType {
	/**
	 * Browse names for the getters below; Count is the only child exposed as a data variable
	 * rather than a property.
	 */
	String ALGORITHM = "Algorithm";
	String ALIGN_TO = "AlignTo";
	String CREATED_AT = "CreatedAt";
	String EXTREMALS = "Extremals";
	String ID = "Id";
	String INTERVAL = "Interval";
	String VALUES = "Values";
	String COUNT = "Count";

	@Mandatory
	UaProperty getAlgorithmNode();

	@Mandatory
	RecordingAlgorithm getAlgorithm();

	@Mandatory
	void setAlgorithm(RecordingAlgorithm value) throws StatusException;

	@Mandatory
	UaProperty getAlignToNode();

	@Mandatory
	DateTime getAlignTo();

	@Mandatory
	void setAlignTo(DateTime value) throws StatusException;

	@Mandatory
	UaProperty getCreatedAtNode();

	@Mandatory
	DateTime getCreatedAt();

	@Mandatory
	void setCreatedAt(DateTime value) throws StatusException;

	@Mandatory
	UaProperty getExtremalsNode();

	@Mandatory
	RecordingExtremals getExtremals();

	@Mandatory
	void setExtremals(RecordingExtremals value) throws StatusException;

	@Mandatory
	UaProperty getIdNode();

	@Mandatory
	UnsignedInteger getId();

	@Mandatory
	void setId(UnsignedInteger value) throws StatusException;

	@Mandatory
	UaProperty getIntervalNode();

	/**
	 * Id, Interval and Count are unsigned 32-bit integers, so a value built from a Java int needs
	 * care above Integer.MAX_VALUE.
	 */
	@Mandatory
	UnsignedInteger getInterval();

	@Mandatory
	void setInterval(UnsignedInteger value) throws StatusException;

	@Mandatory
	UaProperty getValuesNode();

	/**
	 * There is no setter for a single entry, so changing one RecordingValueInfo means writing the
	 * full array.
	 */
	@Mandatory
	RecordingValueInfo[] getValues();

	@Mandatory
	void setValues(RecordingValueInfo[] value) throws StatusException;

	@Mandatory
	BaseDataVariableType getCountNode();

	@Mandatory
	UnsignedInteger getCount();

	@Mandatory
	void setCount(UnsignedInteger value) throws StatusException;
}
