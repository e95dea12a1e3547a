/*
 * Models an object that gathers over-range state in two mandatory children. OverRange is a Boolean
 * held in a range timestamped data item, and OverRangeChannels is a NodeId array in a plain data
 * variable. Each child has a node getter plus a value getter and setter, and the setters throw
 * StatusException.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=588")
public interface AggregatedOverRangeType extends BaseObjectType {
	String OVER_RANGE = "OverRange";
	String OVER_RANGE_CHANNELS = "OverRangeChannels";
	@Mandatory
	RangeTimestampedDataItemType getOverRangeNode();

	@Mandatory
	Boolean isOverRange();

	@Mandatory
	void setOverRange(Boolean value) throws StatusException;

	@Mandatory
	BaseDataVariableType getOverRangeChannelsNode();

	@Mandatory
	NodeId[] getOverRangeChannels();

	@Mandatory
	void setOverRangeChannels(NodeId[] value) throws StatusException;
}
