/*
 * Holds the OPC-UA browse-path strings for the digital outputs and converts between RCM source
 * inputs and their measurement paths. Paths are built by string concatenation with backslash
 * separators. Absolute constants start from OPC_PATH_DEVICE, while the suffix constants start with
 * a backslash and PathsForType appends them to a per-output folder. Two immutable bidirectional
 * maps let pathForInput and inputForPath convert in either direction. The map is chosen by whether
 * the base path lies under the device's Modules folder.
 */
package de.telranix.pasw.device.umg801.configuration.output.digital.opc;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;

/**
 * Paths for the configuration options
 */
public class Paths {

    /**
     * Root of every absolute path here. The Modules check in pathForInput and inputForPath is also
     * built on it.
     */
    static final String OPC_PATH_DEVICE = "https://opc.telranix.de/umg801/public:Device";
    static final String OPC_PATH_LOOKUP = OPC_PATH_DEVICE + "\\Lookup";

    /**
     * An output folder is this prefix plus one index character, so index 2 gives
     * ...\Io\DigitalOut2.
     */
    static final String OPC_PATH_DIGITAL_OUT_PREFIX = OPC_PATH_DEVICE + "\\Io\\DigitalOut";
    /**
     * Each relative suffix starts with a backslash, so plain concatenation onto an output folder
     * gives a child path with no extra separator.
     */
    static final String OPC_PATH_DIGITAL_OUT_MODE = "\\Mode";
    static final String OPC_PATH_DIGITAL_OUT_S0_INVERT = "\\Invert";
    static final String OPC_PATH_DIGITAL_OUT_NAME = "\\Name";
    static final String OPC_PATH_DIGITAL_OUT_S0_PULSEWIDTH = "\\S0PulseWidth";
    static final String OPC_PATH_DIGITAL_OUT_S0_VALENCY = "\\S0Valency";
    static final String OPC_PATH_DIGITAL_OUT_S0_REF = "\\S0Reference";
    static final String OPC_PATH_DIGITAL_OUT_LOGIC_LOGICBLOCK = "\\LogicBlock";
    /**
     * Unlike the suffixes, the Logic and Comparator paths are absolute because they already begin
     * with OPC_PATH_DEVICE.
     */
    static final String OPC_PATH_DIGITAL_OUT_LOGIC_LOGIC_PATH = OPC_PATH_DEVICE + "\\Logic";
    static final String OPC_PATH_DIGITAL_OUT_LOGIC_COMPARATOR_PATH = OPC_PATH_DEVICE + "\\Logic\\Comparator";
    static final String OPC_PATH_DIGITAL_OUT_LOGIC_COMPARATOR_ID = "\\Id";
    static final String OPC_PATH_DIGITAL_OUT_LOGIC_COMPARATOR_NAME = "\\Name";
    /**
     * Unlike the other suffixes, this segment has no leading backslash, so whoever appends it must
     * supply the separator.
     */
    static final String OPC_PATH_RCM = "Rcm";

    /**
     * Relative RCM paths for the inputs of the modules: \Measurements\IG{group}\I{CH}\Rcm
     */
    private static final BiMap<IType, String> RCM_SOURCE_PATH_MODULES = ImmutableBiMap.<IType, String>builder()
            // @formatter:off
            .put(TypeBuilder.of(Type.Input).index(1).build(), "\\Measurements\\IG1\\I1\\Rcm")
            .put(TypeBuilder.of(Type.Input).index(2).build(), "\\Measurements\\IG1\\I2\\Rcm")
            .put(TypeBuilder.of(Type.Input).index(3).build(), "\\Measurements\\IG1\\I3\\Rcm")
            .put(TypeBuilder.of(Type.Input).index(4).build(), "\\Measurements\\IG1\\I4\\Rcm")

            .put(TypeBuilder.of(Type.Input).index(5).build(), "\\Measurements\\IG2\\I1\\Rcm")
            .put(TypeBuilder.of(Type.Input).index(6).build(), "\\Measurements\\IG2\\I2\\Rcm")
            .put(TypeBuilder.of(Type.Input).index(7).build(), "\\Measurements\\IG2\\I3\\Rcm")
            .put(TypeBuilder.of(Type.Input).index(8).build(), "\\Measurements\\IG2\\I4\\Rcm")

            .put(TypeBuilder.of(Type.Input).index(9).build(), "\\Measurements\\IG3\\I1\\Rcm")
            .put(TypeBuilder.of(Type.Input).index(10).build(), "\\Measurements\\IG3\\I2\\Rcm")
            .put(TypeBuilder.of(Type.Input).index(11).build(), "\\Measurements\\IG3\\I3\\Rcm")
            .put(TypeBuilder.of(Type.Input).index(12).build(), "\\Measurements\\IG3\\I4\\Rcm")

            .put(TypeBuilder.of(Type.Input).index(13).build(), "\\Measurements\\IG4\\I1\\Rcm")
            .put(TypeBuilder.of(Type.Input).index(14).build(), "\\Measurements\\IG4\\I2\\Rcm")
            .put(TypeBuilder.of(Type.Input).index(15).build(), "\\Measurements\\IG4\\I3\\Rcm")
            .put(TypeBuilder.of(Type.Input).index(16).build(), "\\Measurements\\IG4\\I4\\Rcm")

            .put(TypeBuilder.of(Type.Input).index(17).build(), "\\Measurements\\IG5\\I1\\Rcm")
            .put(TypeBuilder.of(Type.Input).index(18).build(), "\\Measurements\\IG5\\I2\\Rcm")
            .put(TypeBuilder.of(Type.Input).index(19).build(), "\\Measurements\\IG5\\I3\\Rcm")
            .put(TypeBuilder.of(Type.Input).index(20).build(), "\\Measurements\\IG5\\I4\\Rcm")

            .put(TypeBuilder.of(Type.Input).index(21).build(), "\\Measurements\\IG6\\I1\\Rcm")
            .put(TypeBuilder.of(Type.Input).index(22).build(), "\\Measurements\\IG6\\I2\\Rcm")
            .put(TypeBuilder.of(Type.Input).index(23).build(), "\\Measurements\\IG6\\I3\\Rcm")
            .put(TypeBuilder.of(Type.Input).index(24).build(), "\\Measurements\\IG6\\I4\\Rcm")
            .build();
            // @formatter:on

    /**
     * public:Device\Measurements\IG3\I{CH}\Rcm
     */
    private static final BiMap<IType, String> RCM_SOURCE_PATH_BASE = ImmutableBiMap.<IType, String>builder()
            // @formatter:off
            .put(TypeBuilder.of(Type.MultiFunctionalInput).index(1).build(), "\\Measurements\\IG3\\I1\\Rcm")
            .put(TypeBuilder.of(Type.MultiFunctionalInput).index(2).build(), "\\Measurements\\IG3\\I2\\Rcm")
            .put(TypeBuilder.of(Type.MultiFunctionalInput).index(3).build(), "\\Measurements\\IG3\\I3\\Rcm")
            .put(TypeBuilder.of(Type.MultiFunctionalInput).index(4).build(), "\\Measurements\\IG3\\I4\\Rcm")
            .build();
            // @formatter:on

    /**
     * @param input An input
     * @param basePath The base path
     * @return The OPC-UA path for the given input, depending on whether the base path points to the modules
     */
    public static String pathForInput(IType input, String basePath) {
        // The Modules test is a substring match, so any base path that contains the Modules folder
        // selects the 24-entry module map. In that map, index = (group - 1) * 4 + channel; for
        // example, Input index 6 gives IG2 and I2.
        if (basePath.contains(OPC_PATH_DEVICE + "\\Modules")) {
            // An input missing from the chosen map gives a null lookup, and string concatenation
            // appends it as the literal text null.
            return basePath + RCM_SOURCE_PATH_MODULES.get(input);
        }
        // Outside Modules, only MultiFunctionalInput 1 to 4 are mapped, all into group IG3. For
        // example, index 2 appends \Measurements\IG3\I2\Rcm.
        return basePath + RCM_SOURCE_PATH_BASE.get(input);
    }

    /**
     * @param path An OPC-UA path
     * @param basePath The base path
     * @return The responsible input, depending on whether the base path points to the modules
     */
    public static IType inputForPath(String path, String basePath) {
        // The inverse map matches the exact string, so path must be the relative part alone,
        // without basePath, and an unknown path returns null. The path for IG3\I1 resolves to
        // Input 9 under Modules but to MultiFunctionalInput 1 otherwise.
        if (basePath.contains(OPC_PATH_DEVICE + "\\Modules")) {
            return RCM_SOURCE_PATH_MODULES.inverse().get(path);
        }
        return RCM_SOURCE_PATH_BASE.inverse().get(path);
    }

    /**
     * PathsForType appends these RCM suffixes to each output folder, alongside the suffixes above.
     */
    static final String OPC_PATH_DIGITALOUT_LEADTIME = "\\LeadTime";
    static final String OPC_PATH_DIGITALOUT_MINIMALOUTPUTTIME = "\\MinimalOutputTime";
    static final String OPC_PATH_DIGITALOUT_RCMCHANNELS = "\\RcmChannels";
    static final String OPC_PATH_DIGITALOUT_RCMINDICATIONS = "\\RcmIndications";

}
