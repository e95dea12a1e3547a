/*
 * Builds the expanded node ids of the object types in the device's public information-model
 * namespace, with one static factory per type. Each method pairs the same namespace URI with a
 * numeric identifier wrapped as an UnsignedInteger. Because the node is named by URI rather than
 * by a server-local namespace index, it resolves against whatever namespace table the client or
 * server holds at the time. The methods share no state and can be called in any order, and each
 * call constructs a new ExpandedNodeId. The numbers must match the i= part of the
 * @TypeDefinitionId annotations on the model interfaces, for example 840 for OpcUaType.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;

/**
 * Package-private, with only static methods and no fields, so code in the model package calls it
 * without an instance. Every method must keep its own number: if two methods returned the same
 * number under this URI, both would name one node, and two different types would become
 * indistinguishable.
 */
class ObjectTypeIdsInit {
	static ExpandedNodeId initAccessType() {
		// The long literal 87 is converted by UnsignedInteger.valueOf, which holds the unsigned
		// 32-bit range that OPC UA uses for numeric identifiers, so negative values are not valid
		// ids here.
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(87L));
	}

	static ExpandedNodeId initAggregatedOverRangeType() {
		// The aggregated and device variants of over-range get unrelated numbers, 588 here and
		// 1046 below. An id therefore cannot be derived from a related type's id and must be
		// copied from the model.
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(588L));
	}

	static ExpandedNodeId initDeviceOverRangeType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1046L));
	}

	static ExpandedNodeId initAggregatedRcmType() {
		// Aggregated RCM uses 589 and the device variant uses 590. These two happen to be
		// adjacent, unlike the over-range pair, so adjacency is not a rule to rely on.
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(589L));
	}

	static ExpandedNodeId initDeviceRcmType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(590L));
	}

	static ExpandedNodeId initAnalogOutputType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(581L));
	}

	static ExpandedNodeId initApplicationDataItemType() {
		// Numbers 1 to 14 cover the device, measurements, recordings, applications and
		// channel/group types, but the methods are ordered by name, not by number. Look an id up
		// by its method rather than by its position.
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6L));
	}

	static ExpandedNodeId initAppPersistentDataItemType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(8L));
	}

	static ExpandedNodeId initAppTransientDataItemType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(9L));
	}

	static ExpandedNodeId initApplicationDataType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(10L));
	}

	static ExpandedNodeId initApplicationsType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(5L));
	}

	static ExpandedNodeId initApplicationType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7L));
	}

	static ExpandedNodeId initCurrentChannelType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(14L));
	}

	static ExpandedNodeId initCurrentGroupType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(13L));
	}

	static ExpandedNodeId initDeviceType() {
		// The value 1 is the smallest number returned by any method in this class.
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1L));
	}

	static ExpandedNodeId initDigitalInputType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(582L));
	}

	static ExpandedNodeId initDigitalOutputType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(583L));
	}

	static ExpandedNodeId initEmailTemplateType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1874L));
	}

	static ExpandedNodeId initEmailType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(594L));
	}

	static ExpandedNodeId initEnergiesType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(875L));
	}

	static ExpandedNodeId initEnergyType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(88L));
	}

	static ExpandedNodeId initLogFileType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(35L));
	}

	static ExpandedNodeId initPqFileType() {
		// The value 1040 equals i=1040 in PqFileType's @TypeDefinitionId, so both name the same
		// node. Changing one without the other breaks the binding between that interface and its
		// type node.
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1040L));
	}

	static ExpandedNodeId initHmiType() {
		// HMI is 674, directly below RcmBreakDetectionType's 675, even though the two types are
		// otherwise unrelated.
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(674L));
	}

	static ExpandedNodeId initInfoType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(125L));
	}

	static ExpandedNodeId initDeviceInfoType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(450L));
	}

	static ExpandedNodeId initModuleInfoType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(126L));
	}

	static ExpandedNodeId initIoType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(591L));
	}

	static ExpandedNodeId initDeviceIoType() {
		// The device IO type (579) has a lower number than the generic IO type (591), so a
		// specialised variant is not always numbered after its general form.
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(579L));
	}

	static ExpandedNodeId initModuleInputType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1044L));
	}

	static ExpandedNodeId initIpInterfaceType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(481L));
	}

	static ExpandedNodeId initIpServicesType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(571L));
	}

	static ExpandedNodeId initIpType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(445L));
	}

	static ExpandedNodeId initIpWhitelistType() {
		// The value 1048 sits among other security- and network-related numbers near 1000, but
		// nothing in this class groups or checks ranges.
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1048L));
	}

	static ExpandedNodeId initLimitEventsType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(580L));
	}

	static ExpandedNodeId initLocaleType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1024L));
	}

	static ExpandedNodeId initLogicBlockType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(584L));
	}

	static ExpandedNodeId initLogicComparatorType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(577L));
	}

	static ExpandedNodeId initLogicComparisonType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1002L));
	}

	static ExpandedNodeId initLogicType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(573L));
	}

	static ExpandedNodeId initMaintenanceType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(463L));
	}

	static ExpandedNodeId initDeviceMaintenanceType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(202L));
	}

	static ExpandedNodeId initModuleMaintenanceType() {
		// Module maintenance uses 462, the device variant uses 202, and the generic maintenance
		// type uses 463, another case where related types are not numbered in sequence.
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(462L));
	}

	static ExpandedNodeId initMeasurementsType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(2L));
	}

	static ExpandedNodeId initDeviceMeasurementsType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(457L));
	}

	static ExpandedNodeId initModuleMeasurementsType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(458L));
	}

	static ExpandedNodeId initModbusMappingsType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(214L));
	}

	static ExpandedNodeId initModbusType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(229L));
	}

	static ExpandedNodeId initModulesType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(124L));
	}

	static ExpandedNodeId initModuleType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(123L));
	}

	static ExpandedNodeId initMqttClientType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1032L));
	}

	static ExpandedNodeId initMqttPublishValuesType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1036L));
	}

	static ExpandedNodeId initOpcUaType() {
		// The value 840 matches i=840 in OpcUaType's @TypeDefinitionId.
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(840L));
	}

	static ExpandedNodeId initPqFilesType() {
		// The value 1042 matches PqFilesType, and the next method's 1041 matches PqRecordingsType.
		// The container (1041) sits between its file type (1040) and its file list (1042), so the
		// numbering does not follow nesting.
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1042L));
	}

	static ExpandedNodeId initPqRecordingsType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1041L));
	}

	static ExpandedNodeId initRcmBreakDetectionType() {
		// The value 675 matches i=675 in RcmBreakDetectionType's @TypeDefinitionId.
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(675L));
	}

	static ExpandedNodeId initRcmThresholdType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(738L));
	}

	static ExpandedNodeId initRcmType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(813L));
	}

	static ExpandedNodeId initRecordingConfigurationType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1004L));
	}

	static ExpandedNodeId initRecordingDataAccessType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(586L));
	}

	static ExpandedNodeId initRecordingsType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3L));
	}

	static ExpandedNodeId initRecordingType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(4L));
	}

	static ExpandedNodeId initScreenshotType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1043L));
	}

	static ExpandedNodeId initSecurityType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1005L));
	}

	static ExpandedNodeId initSerialPortType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(483L));
	}

	static ExpandedNodeId initSmtpType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(572L));
	}

	static ExpandedNodeId initTariffsType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(219L));
	}

	static ExpandedNodeId initTariffType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(204L));
	}

	static ExpandedNodeId initBaseTariffType() {
		// The tariff family uses 204 for the tariff, 219 for the tariff list, 612 for the base
		// tariff and 599 for the configurable tariff, so each tariff variant has its own unrelated
		// id.
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(612L));
	}

	static ExpandedNodeId initConfigurableTariffType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(599L));
	}

	static ExpandedNodeId initTemperatureSensorType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(598L));
	}

	static ExpandedNodeId initTimeType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(203L));
	}

	static ExpandedNodeId initTraceType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(592L));
	}

	static ExpandedNodeId initActivationType() {
		// The generic activation type is 1480, while the recording and tariff activations below
		// use 585 and 593, well apart from it.
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1480L));
	}

	static ExpandedNodeId initRecordingActivationType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(585L));
	}

	static ExpandedNodeId initTariffActivationType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(593L));
	}

	static ExpandedNodeId initTriggerType() {
		// The trigger type is 1873, one above email template's 1874, while the email trigger below
		// is 1103. Email-related types are spread across the number range.
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1873L));
	}

	static ExpandedNodeId initEmailTriggerType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1103L));
	}

	static ExpandedNodeId initTransientsType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(578L));
	}

	static ExpandedNodeId initUpdateType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1003L));
	}

	static ExpandedNodeId initUsersType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1006L));
	}

	static ExpandedNodeId initUserType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1007L));
	}

	static ExpandedNodeId initVirtualMeasurementsGroupType() {
		// The group (1053) is numbered just below the measurements type it is named after (1054).
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1053L));
	}

	static ExpandedNodeId initVirtualMeasurementsType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1054L));
	}

	static ExpandedNodeId initVoltageChannelType() {
		// Voltage uses 11 for the channel and 12 for the group, while current uses 14 for the
		// channel and 13 for the group, so channel/group order is reversed between the two.
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(11L));
	}

	static ExpandedNodeId initVoltageGroupType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(12L));
	}

	static ExpandedNodeId initWebserverType() {
		// The value 2542 is the largest number returned here and is still far inside the unsigned
		// 32-bit range that valueOf accepts.
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(2542L));
	}
}
