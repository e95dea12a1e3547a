/*
 * Holds the OPC node paths for nominal values, with backslash as the segment separator. Frequency
 * mode and nominal voltage are absolute paths under the device's measurements node. Nominal
 * current paths are relative and keyed by Input; pathForInput and allPaths prefix them with a
 * caller's base path, so device and module serializers share one table.
 */
package de.telranix.pasw.device.umg801.configuration.nominalvalues.opc;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

public class Paths {
	private static final String OPC_PATH_MEASUREMENTS = "https://opc.telranix.de/umg801/public:Device\\Measurements";

	public static final String FREQUENCY_MODE = OPC_PATH_MEASUREMENTS + "\\FrequencyMode";
	public static final String NOMINAL_VOLTAGE = OPC_PATH_MEASUREMENTS + "\\UG\\Nominal";
	private static final String OPC_PATH_NOMINAL = "Nominal";

	/**
	 * Input01 to Input24 fill groups IG1 to IG6 with four channels each: InputN goes to group
	 * (N-1)/4+1, channel (N-1)%4+1. For example, Input10 gives 9/4+1=3 and 9%4+1=2, so IG3\I2. The
	 * four multi-functional inputs reuse the paths of Input09 to Input12, so they resolve to the
	 * same nodes.
	 */
	public static final ImmutableMap<Input, String> NOMINAL_CURRENT_PATHS = ImmutableMap.<Input, String>builder()
			.put(Input.Input01, "\\Measurements\\IG1\\I1\\Nominal")
			.put(Input.Input02, "\\Measurements\\IG1\\I2\\Nominal")
			.put(Input.Input03, "\\Measurements\\IG1\\I3\\Nominal")
			.put(Input.Input04, "\\Measurements\\IG1\\I4\\Nominal")
			.put(Input.Input05, "\\Measurements\\IG2\\I1\\Nominal")
			.put(Input.Input06, "\\Measurements\\IG2\\I2\\Nominal")
			.put(Input.Input07, "\\Measurements\\IG2\\I3\\Nominal")
			.put(Input.Input08, "\\Measurements\\IG2\\I4\\Nominal")
			.put(Input.Input09, "\\Measurements\\IG3\\I1\\Nominal")
			.put(Input.Input10, "\\Measurements\\IG3\\I2\\Nominal")
			.put(Input.Input11, "\\Measurements\\IG3\\I3\\Nominal")
			.put(Input.Input12, "\\Measurements\\IG3\\I4\\Nominal")
			.put(Input.Input13, "\\Measurements\\IG4\\I1\\Nominal")
			.put(Input.Input14, "\\Measurements\\IG4\\I2\\Nominal")
			.put(Input.Input15, "\\Measurements\\IG4\\I3\\Nominal")
			.put(Input.Input16, "\\Measurements\\IG4\\I4\\Nominal")
			.put(Input.Input17, "\\Measurements\\IG5\\I1\\Nominal")
			.put(Input.Input18, "\\Measurements\\IG5\\I2\\Nominal")
			.put(Input.Input19, "\\Measurements\\IG5\\I3\\Nominal")
			.put(Input.Input20, "\\Measurements\\IG5\\I4\\Nominal")
			.put(Input.Input21, "\\Measurements\\IG6\\I1\\Nominal")
			.put(Input.Input22, "\\Measurements\\IG6\\I2\\Nominal")
			.put(Input.Input23, "\\Measurements\\IG6\\I3\\Nominal")
			.put(Input.Input24, "\\Measurements\\IG6\\I4\\Nominal")
			.put(Input.MultiFunctionalInput1, "\\Measurements\\IG3\\I1\\Nominal")
			.put(Input.MultiFunctionalInput2, "\\Measurements\\IG3\\I2\\Nominal")
			.put(Input.MultiFunctionalInput3, "\\Measurements\\IG3\\I3\\Nominal")
			.put(Input.MultiFunctionalInput4, "\\Measurements\\IG3\\I4\\Nominal")
			.build();

    @Nonnull
	public static String pathForInput(@Nonnull Input input, @Nonnull String basePath) {
		// An input missing from the table yields null, and string concatenation then produces the
		// base path followed by "null".
		return basePath + NOMINAL_CURRENT_PATHS.get(input);
	}

	public static Map<Input, String> allPaths(String basePath) {
		// A new HashMap is built on each call, so its iteration order is not fixed. Because inputs
		// share relative paths, the values hold duplicates; Input09 and MultiFunctionalInput1 both
		// give the base path plus \Measurements\IG3\I1\Nominal.
		Map<Input, String> paths = new HashMap<>();
		for (Map.Entry<Input, String> entry : NOMINAL_CURRENT_PATHS.entrySet()) {
			paths.put(entry.getKey(), basePath + entry.getValue());
		}
		return paths;
	}
}
