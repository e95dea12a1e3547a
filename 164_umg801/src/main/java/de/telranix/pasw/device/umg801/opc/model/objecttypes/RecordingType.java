/*
 * Defines an OPC UA object type for a single recording: its id, name and creation time, the id of
 * its configuration, quota settings, live Count and State variables, an Activation child object,
 * and a Data child object whose methods count, read and clear recording points. A SetConfiguration
 * method takes an id, an alignment time, an algorithm, an extremals setting and a value list, and
 * returns an UnsignedInteger. It can fail with StatusException or ServiceException. Every
 * component is mandatory.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedLong;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingAlgorithm;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingExtremals;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingState;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingValue;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=4")
public interface RecordingType extends BaseObjectType {
	String CONFIGURATION_ID = "ConfigurationId";
	String CREATED_AT = "CreatedAt";
	String ID = "Id";
	String NAME = "Name";
	String QUOTA = "Quota";
	String QUOTA_COUNT = "QuotaCount";
	String QUOTA_PERIOD = "QuotaPeriod";
	String ACTIVATION = "Activation";
	String DATA = "Data";
	String COUNT = "Count";
	String STATE = "State";
	String SET_CONFIGURATION = "SetConfiguration";

	@Mandatory
	UaProperty getConfigurationIdNode();

	@Mandatory
	UnsignedInteger getConfigurationId();

	@Mandatory
	void setConfigurationId(UnsignedInteger value) throws StatusException;

	@Mandatory
	UaProperty getCreatedAtNode();

	@Mandatory
	DateTime getCreatedAt();

	@Mandatory
	void setCreatedAt(DateTime value) throws StatusException;

	@Mandatory
	UaProperty getIdNode();

	@Mandatory
	UnsignedInteger getId();

	@Mandatory
	void setId(UnsignedInteger value) throws StatusException;

	@Mandatory
	UaProperty getNameNode();

	@Mandatory
	String getName();

	@Mandatory
	void setName(String value) throws StatusException;

	@Mandatory
	UaProperty getQuotaNode();

	@Mandatory
	Float getQuota();

	@Mandatory
	void setQuota(Float value) throws StatusException;

	@Mandatory
	UaProperty getQuotaCountNode();

	/**
	 * QuotaCount and QuotaPeriod are unsigned 64-bit values while Quota is a float, so the three
	 * quota settings cannot share one numeric type.
	 */
	@Mandatory
	UnsignedLong getQuotaCount();

	@Mandatory
	void setQuotaCount(UnsignedLong value) throws StatusException;

	@Mandatory
	UaProperty getQuotaPeriodNode();

	@Mandatory
	UnsignedLong getQuotaPeriod();

	@Mandatory
	void setQuotaPeriod(UnsignedLong value) throws StatusException;

	@Mandatory
	BaseDataVariableType getCountNode();

	@Mandatory
	UnsignedInteger getCount();

	@Mandatory
	void setCount(UnsignedInteger value) throws StatusException;

	@Mandatory
	BaseDataVariableType getStateNode();

	@Mandatory
	RecordingState getState();

	@Mandatory
	void setState(RecordingState value) throws StatusException;

	/**
	 * Activation is the narrowed activation type whose Mode is a RecordingActivationMode.
	 */
	@Mandatory
	RecordingActivationType getActivationNode();

	/**
	 * Data groups the methods that count, read by range or by start and count, and clear stored
	 * recording points.
	 */
	@Mandatory
	RecordingDataAccessType getDataNode();

	@Mandatory
	UaMethod getSetConfigurationNode();

	/**
	 * Java counterpart of the SetConfiguration method node; the result comes back as an
	 * UnsignedInteger, and any refusal shows as StatusException or ServiceException.
	 */
	UnsignedInteger setConfiguration(UnsignedInteger id, DateTime alignTo, RecordingAlgorithm algorithm,
		RecordingExtremals extremals, RecordingValue[] values) throws StatusException, ServiceException;
}
