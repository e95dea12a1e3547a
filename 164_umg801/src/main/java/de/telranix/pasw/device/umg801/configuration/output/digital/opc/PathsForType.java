package de.telranix.pasw.device.umg801.configuration.output.digital.opc;

import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.stream.Stream;

/**
 * Builds the absolute OPC-UA paths of all configuration parameters of one digital output. The
 * directory is resolved once in the constructor.
 */
public class PathsForType {

    private final String modePath;
    private final String pulseWidthPath;
    private final String valencyPath;
    private final String invertPath;
    private final String refPath;
    private final String namePath;
    private final String logicBlock;
    private final String rcmChannels;
    private final String rcmIndications;
    private final String rcmMinimalOutputTime;
    private final String rcmLeadTime;

    public PathsForType(Types type) {

        // Every parameter path is the output directory plus a suffix. For example,
        // "...\Io\DigitalOut2" becomes "...\Io\DigitalOut2\Mode".
        String outputDirPath = getOpcDirectoryFor(type);
        modePath = outputDirPath.concat(Paths.OPC_PATH_DIGITAL_OUT_MODE);
        pulseWidthPath = outputDirPath.concat(Paths.OPC_PATH_DIGITAL_OUT_S0_PULSEWIDTH);
        valencyPath = outputDirPath.concat(Paths.OPC_PATH_DIGITAL_OUT_S0_VALENCY);
        invertPath = outputDirPath.concat(Paths.OPC_PATH_DIGITAL_OUT_S0_INVERT);
        refPath = outputDirPath.concat(Paths.OPC_PATH_DIGITAL_OUT_S0_REF);
        namePath = outputDirPath.concat(Paths.OPC_PATH_DIGITAL_OUT_NAME);
        logicBlock = outputDirPath.concat(Paths.OPC_PATH_DIGITAL_OUT_LOGIC_LOGICBLOCK);
        rcmChannels = outputDirPath.concat(Paths.OPC_PATH_DIGITALOUT_RCMCHANNELS);
        rcmIndications = outputDirPath.concat(Paths.OPC_PATH_DIGITALOUT_RCMINDICATIONS);
        rcmMinimalOutputTime = outputDirPath.concat(Paths.OPC_PATH_DIGITALOUT_MINIMALOUTPUTTIME);
        rcmLeadTime = outputDirPath.concat(Paths.OPC_PATH_DIGITALOUT_LEADTIME);
    }

    public String getModePath() {
        return modePath;
    }

    public String getPulseWidthPath() {
        return pulseWidthPath;
    }

    public String getValencyPath() {
        return valencyPath;
    }

    public String getInvertPath() {
        return invertPath;
    }

    public String getRefPath() {
        return refPath;
    }

    public String getNamePath() {
        return namePath;
    }

    public String getLogicBlockPath() {
        return logicBlock;
    }

    public String getRcmChannelsPath() {
        return rcmChannels;
    }

    public String getRcmIndicationsPath() {
        return rcmIndications;
    }

    public String getRcmMinimalOutputTime() {
        return rcmMinimalOutputTime;
    }

    public String getRcmLeadTime() {
        return rcmLeadTime;
    }

    /**
     * @return The paths for the configuration parameters relevant for S0-values as a stream
     */
    public Stream<String> specificPathsS0() {
        // These three paths are only relevant when the output runs in S0 mode.
        return Stream.of(valencyPath, pulseWidthPath, refPath);
    }

    /**
     * @return The path for the logic block configuration parameter as a stream
     */
    public Stream<String> specificPathsLogic() {
        return Stream.of(logicBlock);
    }

    /**
     * @return The paths for the configuration parameters relevant for RCM-values as a stream
     */
    public Stream<String> specificPathsRcm() {
        // The RCM parameters, in the order channels, indications, minimal output time, lead time.
        return Stream.of(rcmChannels, rcmIndications, rcmMinimalOutputTime, rcmLeadTime);
    }

    /**
     * @return The paths for the configuration parameters relevant for all outputs as a stream
     */
    public Stream<String> generalPaths() {
        // Mode, name and invert exist for every output and are read independently of the
        // configured mode.
        return Stream.of(modePath, namePath, invertPath);
    }

    /**
     * @param type The output type
     * @return The base folder for the given output
     */
    private String getOpcDirectoryFor(Types type) {
        String outputName = type.name();
        // Only one character is taken, so only indices 0 to 9 can be represented. A name ending in
        // "10" would give "0".
        String outputIndex = outputName.substring(outputName.length() - 1); // last character should be the OutputIndex

        // The index is appended directly to the prefix. For example, "...\Io\DigitalOut" plus "3"
        // gives "...\Io\DigitalOut3".
        return Paths.OPC_PATH_DIGITAL_OUT_PREFIX.concat(outputIndex);
    }
}
