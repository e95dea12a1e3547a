/*
 * Supplies the OPC UA data-type node ids of the device's public information model as
 * ExpandedNodeId values. Every method pairs the same namespace URI with its own numeric
 * identifier, and no two methods use the same number. Because the namespace is named by URI rather
 * than by index, the ids remain valid whichever index a server's namespace table gives that URI.
 * The methods share no state and can be called in any order. For example, initDeviceErrorFlag
 * yields numeric id 476, the same id that DeviceErrorFlag carries in its TypeDefinitionId
 * annotation and its enumeration specification.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;

/**
 * Has package-private visibility, so only classes in this model package can call these factories.
 * The class has no fields and needs no instance: each static method computes its result from
 * constants alone.
 */
class DataTypeIdsInit {
    /**
     * Builds a new ExpandedNodeId on every call rather than caching one. A caller that needs the
     * same id many times should keep the returned object instead of calling again.
     */
    static ExpandedNodeId initAnalogOutputMode() {
        // The URI string must match, character for character, the namespace URI used in the type
        // annotations of this package, such as the nsu part of DeviceErrorFlag's TypeDefinitionId.
        // A URI that differs only in case, scheme or a trailing slash names a different namespace,
        // so the id would no longer resolve to the intended type. UnsignedInteger.valueOf takes a
        // long and accepts values from 0 to 2^32-1, and every literal here falls well inside that
        // range.
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1013L));
    }

    static ExpandedNodeId initApplicationState() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1034L));
    }

    static ExpandedNodeId initAveragingAlgorithm() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3028L));
    }

    static ExpandedNodeId initBatteryState() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3021L));
    }

    static ExpandedNodeId initCalculationMethod() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3034L));
    }

    static ExpandedNodeId initCertificateVerificationMode() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1021L));
    }

    static ExpandedNodeId initChannel() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1023L));
    }

    static ExpandedNodeId initConnectState() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3025L));
    }

    static ExpandedNodeId initCurrentChannelGenericMode() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1014L));
    }

    /**
     * The numeric identifiers do not follow the order of the methods. This one uses 511 while its
     * neighbours use 1014 and 3022. The numbers are fixed by the model, not derived from position,
     * so reordering or inserting methods changes no result, but editing a literal changes which
     * type the id refers to.
     */
    static ExpandedNodeId initCurrentChannelMode() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(511L));
    }

    static ExpandedNodeId initCurrentChannelResidualMode() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3022L));
    }

    static ExpandedNodeId initCurrentSystemMode() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(520L));
    }

    /**
     * The value 476 must stay equal to the i=476 in DeviceErrorFlag's TypeDefinitionId annotation
     * and in the type id set inside its static initializer. If only one side is changed, an id
     * produced here no longer matches the id that the enumeration's specification reports for
     * itself.
     */
    static ExpandedNodeId initDeviceErrorFlag() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(476L));
    }

    static ExpandedNodeId initDeviceKind() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(233L));
    }

    static ExpandedNodeId initDeviceState() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(475L));
    }

    static ExpandedNodeId initDigitalOutputMode() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1012L));
    }

    static ExpandedNodeId initEdgeMode() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1027L));
    }

    /**
     * Identifiers from different numeric ranges, such as 1875 and 1876 alongside the 1009 to 1035
     * and 3002 to 3038 groups, sit side by side in this class. Code that looks types up should
     * therefore compare the whole id and not assume any numeric range for a kind of type.
     */
    static ExpandedNodeId initEmailTriggerMode() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1875L));
    }

    static ExpandedNodeId initEnergyKind() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3014L));
    }

    static ExpandedNodeId initFlickerSystem() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3033L));
    }

    static ExpandedNodeId initFrequencyMode() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(877L));
    }

    static ExpandedNodeId initHmiStandbyMode() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1017L));
    }

    static ExpandedNodeId initIpInterface() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1020L));
    }

    static ExpandedNodeId initIpInterfaceMode() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1018L));
    }

    static ExpandedNodeId initLogicBoolOperator() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1025L));
    }

    static ExpandedNodeId initLogicCompareMode() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1876L));
    }

    static ExpandedNodeId initLogicCompareOperator() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1022L));
    }

    static ExpandedNodeId initMaxAvgSyncSource() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3037L));
    }

    static ExpandedNodeId initModbusDataType() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(236L));
    }

    static ExpandedNodeId initModbusException() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1010L));
    }

    static ExpandedNodeId initModbusIpMode() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(235L));
    }

    static ExpandedNodeId initModbusMode() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(234L));
    }

    /**
     * This id, 477, is next to DeviceErrorFlag's 476, but nothing in this class links the two.
     * Each method is independent, so changing one number never shifts another.
     */
    static ExpandedNodeId initModuleErrorFlag() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(477L));
    }

    static ExpandedNodeId initModuleKind() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(127L));
    }

    static ExpandedNodeId initModuleState() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(473L));
    }

    static ExpandedNodeId initRcmIndication() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1026L));
    }

    static ExpandedNodeId initRcmThresholdMode() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1015L));
    }

    static ExpandedNodeId initRecordingActivationMode() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1035L));
    }

    static ExpandedNodeId initRecordingAlgorithm() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1029L));
    }

    static ExpandedNodeId initRecordingDataType() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1030L));
    }

    static ExpandedNodeId initRecordingState() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1033L));
    }

    static ExpandedNodeId initReferenceStatus() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3004L));
    }

    static ExpandedNodeId initRotationFieldKind() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(158L));
    }

    static ExpandedNodeId initScreenshotState() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3032L));
    }

    static ExpandedNodeId initSerialBaudrate() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(486L));
    }

    static ExpandedNodeId initSerialFrame() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3020L));
    }

    static ExpandedNodeId initSerialProtocol() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(485L));
    }

    static ExpandedNodeId initServerEncryptionMode() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3005L));
    }

    static ExpandedNodeId initTag() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3016L));
    }

    static ExpandedNodeId initTariffActivationMode() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1011L));
    }

    static ExpandedNodeId initTemperatureSensorKind() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(513L));
    }

    static ExpandedNodeId initTemperatureUnit() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1016L));
    }

    static ExpandedNodeId initTimeMode() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(205L));
    }

    static ExpandedNodeId initTlsClientMode() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1019L));
    }

    static ExpandedNodeId initTransientMode() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3030L));
    }

    static ExpandedNodeId initTransientResolution() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3031L));
    }

    static ExpandedNodeId initUpdateState() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3003L));
    }

    static ExpandedNodeId initUserRole() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3002L));
    }

    static ExpandedNodeId initVirtualVoltageSystem() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3038L));
    }

    static ExpandedNodeId initVoltageNetwork() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3019L));
    }

    static ExpandedNodeId initVoltageReference() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(512L));
    }

    /**
     * From here on the methods keep the same URI and construction. Only the numeric identifiers
     * differ, and none of them repeats a number used in the earlier methods, which keeps every id
     * returned by this class distinct.
     */
    static ExpandedNodeId initCurrentChannelConfiguration() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(514L));
    }

    static ExpandedNodeId initEventConfig() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3027L));
    }

    static ExpandedNodeId initIp4AddressTupel() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3013L));
    }

    static ExpandedNodeId initIp4Config() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3035L));
    }

    static ExpandedNodeId initIp6AddressTupel() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3012L));
    }

    static ExpandedNodeId initLookupInfo() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3017L));
    }

    static ExpandedNodeId initModbusTypeInfo() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1009L));
    }

    static ExpandedNodeId initRcmThresholdStep() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3026L));
    }

    static ExpandedNodeId initRecordingExtremals() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1028L));
    }

    static ExpandedNodeId initRecordingPoint() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3018L));
    }

    static ExpandedNodeId initRecordingTypeInfo() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1031L));
    }

    static ExpandedNodeId initReferenceInfo() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3008L));
    }

    /**
     * These identifiers, 3009, 3023 and 3011, are interleaved with the ones above, so the numbers
     * carry no grouping or sort order that callers could rely on.
     */
    static ExpandedNodeId initModbusMappingInfo() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3009L));
    }

    static ExpandedNodeId initMqttPublishValueInfo() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3023L));
    }

    static ExpandedNodeId initRecordingValueInfo() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3011L));
    }

    static ExpandedNodeId initReferenceValue() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3006L));
    }

    static ExpandedNodeId initModbusMapping() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3007L));
    }

    static ExpandedNodeId initMqttPublishValue() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3024L));
    }

    static ExpandedNodeId initRecordingValue() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3010L));
    }

    static ExpandedNodeId initSemanticVersion() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3015L));
    }

    static ExpandedNodeId initTransformerRatio() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(517L));
    }

    /**
     * When an entry is added after this one, its number must differ from every literal in this
     * class. Two methods returning equal ids would make their types impossible to tell apart in
     * the namespace.
     */
    static ExpandedNodeId initTransientConfig() {
        return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(3029L));
    }
}
