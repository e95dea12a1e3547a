/*
 * Builds the OPC node paths a recording is addressed by, all rooted at one fixed device prefix.
 * Constants are layered, each extending a parent constant, so per-recording paths carry one %d for
 * the recording id and per-configuration paths carry two, recording id first. The methods fill
 * these placeholders with String.format or return the fixed paths unchanged, and the two
 * allPathsForRecording overloads gather the per-recording paths into one immutable list.
 */
package de.telranix.pasw.device.umg801.configuration.recording2.opc;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * A utility class to hold and process recording-related OPC paths.
 */
public class Paths {

    /**
     * Root of the recording collection; Create, Delete and DeleteAll hang directly off it and take
     * no id.
     */
    private static final String OPC_PATH_RECORDINGS = "https://opc.telranix.de/umg801/public:Device\\Recordings";
    private static final String OPC_PATH_LOOKUP = "https://opc.telranix.de/umg801/public:Device\\Lookup";
    /**
     * Single %d for the recording id, inherited by every constant built on it; recording 7 yields
     * a path ending in \Recordings\Recording7.
     */
    private static final String OPC_PATH_RECORDING = OPC_PATH_RECORDINGS + "\\" + "Recording%d";
    /**
     * Adds a second %d, so every constant derived from it needs the recording id and then the
     * configuration id, in that order.
     */
    private static final String OPC_PATH_CONFIGURATION = OPC_PATH_RECORDING + "\\RecordingConfiguration%d";
    private static final String OPC_PATH_CONFIGURATION_ID = OPC_PATH_RECORDING + "\\ConfigurationId";
    private static final String OPC_PATH_INTERVAL = OPC_PATH_CONFIGURATION + "\\Interval";
    private static final String OPC_PATH_ALIGNMENT = OPC_PATH_CONFIGURATION + "\\AlignTo";
    private static final String OPC_PATH_ALGORITHM = OPC_PATH_CONFIGURATION + "\\Algorithm";
    private static final String OPC_PATH_EXTREMALS = OPC_PATH_CONFIGURATION + "\\Extremals";
    private static final String OPC_PATH_VALUES = OPC_PATH_CONFIGURATION + "\\Values";
    private static final String OPC_PATH_SET_CONFIGURATION = OPC_PATH_RECORDING + "\\SetConfiguration";
    private static final String OPC_PATH_QUOTA = OPC_PATH_RECORDING + "\\Quota";
    private static final String OPC_PATH_QUOTA_PERIOD = OPC_PATH_RECORDING + "\\QuotaPeriod";
    private static final String OPC_PATH_ACTIVATION = OPC_PATH_RECORDING + "\\Activation\\Mode";
    private static final String OPC_PATH_CREATE_RECORDING = OPC_PATH_RECORDINGS + "\\Create";
    private static final String OPC_PATH_DESCRIPTION = OPC_PATH_RECORDING + "\\Description";
    private static final String OPC_PATH_DELETE_RECORDING = OPC_PATH_RECORDINGS + "\\Delete";
    private static final String OPC_PATH_DELETE_ALL_RECORDINGS = OPC_PATH_RECORDINGS + "\\DeleteAll";
    private static final String OPC_PATH_RECORDING_DATA = OPC_PATH_RECORDING + "\\Data";
    private static final String OPC_PATH_RECORDING_DATA_CLEAR_ALL = OPC_PATH_RECORDING_DATA + "\\ClearAll";
    private static final String OPC_PATH_RECORDING_DATA_COUNT_BY_RANGE = OPC_PATH_RECORDING_DATA + "\\CountByRange";
    /**
     * Built on the device root rather than on the Recordings constant, so it has no placeholder.
     */
    private static final String OPC_PATH_REFERENCE_LOOKUP = "https://opc.telranix.de/umg801/public:Device" + "\\VirtualMeter\\ReferenceLookup";

    private Paths() { }

    /**
     * Package-private like the next four methods. Argument order matters: extremals(3, 1) gives a
     * path ending in \Recording3\RecordingConfiguration1\Extremals, while extremals(1, 3)
     * addresses another recording.
     */
    static String extremals(int recordingId, int configurationId) {
        return String.format(OPC_PATH_EXTREMALS, recordingId, configurationId);
    }

    static String algorithm(int recordingId, int configurationId) {
        return String.format(OPC_PATH_ALGORITHM, recordingId, configurationId);
    }

    static String alignment(int recordingId, int configurationId) {
        return String.format(OPC_PATH_ALIGNMENT, recordingId, configurationId);
    }

    static String interval(int recordingId, int configurationId) {
        return String.format(OPC_PATH_INTERVAL, recordingId, configurationId);
    }

    static String values(int recordingId, int configurationId) {
        return String.format(OPC_PATH_VALUES, recordingId, configurationId);
    }

    /**
     * String.format ignores surplus arguments but throws MissingFormatArgumentException when one
     * is missing, so each method here passes exactly as many ids as its template has placeholders;
     * negative ids are not rejected and appear as, e.g., Recording-1.
     */
    public static String activation(int recordingId) {
        return String.format(OPC_PATH_ACTIVATION, recordingId);
    }

    public static String quota(int recordingId) {
        return String.format(OPC_PATH_QUOTA, recordingId);
    }

    /**
     * Package-private like the configuration-level builders, unlike the public quota(int) beside
     * it.
     */
    static String quotaPeriod(int recordingId) {
        return String.format(OPC_PATH_QUOTA_PERIOD, recordingId);
    }

    public static String createRecordings() {
        return OPC_PATH_CREATE_RECORDING;
    }

    public static String setConfiguration(int recordingId) {
        return String.format(OPC_PATH_SET_CONFIGURATION, recordingId);
    }

    public static String recording(int recordingId) {
        return String.format(OPC_PATH_RECORDING, recordingId);
    }

    public static String recordings() {
        return OPC_PATH_RECORDINGS;
    }

    public static String configurationId(int recordingId) {
        return String.format(OPC_PATH_CONFIGURATION_ID, recordingId);
    }

    public static String description(int recordingId) {
        return String.format(OPC_PATH_DESCRIPTION, recordingId);
    }

    public static String deleteRecording() {
        return OPC_PATH_DELETE_RECORDING;
    }

    public static String deleteAllRecordings() {
        return OPC_PATH_DELETE_ALL_RECORDINGS;
    }

    public static String recordingData(int recordingId) {
        return String.format(OPC_PATH_RECORDING_DATA, recordingId);
    }

    public static String clearRecordingData(int recordingId) {
        return String.format(OPC_PATH_RECORDING_DATA_CLEAR_ALL, recordingId);
    }

    public static String countByRangeRecordingData(int recordingId) {
        return String.format(OPC_PATH_RECORDING_DATA_COUNT_BY_RANGE, recordingId);
    }

    /**
     * Returns the same literal prefix that the Lookup, Recordings and ReferenceLookup constants
     * start with.
     */
    public static String device() {
        return "https://opc.telranix.de/umg801/public:Device";
    }

    public static String lookup() {
        return OPC_PATH_LOOKUP;
    }

    public static String referenceLookup() {
        return OPC_PATH_REFERENCE_LOOKUP;
    }

    /**
     * Fixed order of twelve entries: the five configuration-level paths first, then the seven
     * per-recording ones. Guava's ImmutableList rejects modification, and each entry is formatted
     * fresh from the two ids.
     */
    public static List<String> allPathsForRecording(int recordingId, int configurationId) {
        return ImmutableList.of(
                extremals(recordingId, configurationId),
                algorithm(recordingId, configurationId),
                alignment(recordingId, configurationId),
                interval(recordingId, configurationId),
                values(recordingId, configurationId),
                activation(recordingId),
                quota(recordingId),
                quotaPeriod(recordingId),
                setConfiguration(recordingId),
                recording(recordingId),
                configurationId(recordingId),
                description(recordingId));
    }

    /**
     * Same seven per-recording paths, in the same order as the tail of the two-argument overload,
     * without the configuration-level ones, so no configuration id is needed.
     */
    public static List<String> allPathsForRecording(int recordingId) {
        return ImmutableList.of(
                activation(recordingId),
                quota(recordingId),
                quotaPeriod(recordingId),
                setConfiguration(recordingId),
                recording(recordingId),
                configurationId(recordingId),
                description(recordingId));
    }
}
