/*
 * Turns the integer hardware-options reading from a device-information map into HTML-style text
 * with one option name per line. apply returns an empty string when the map is null or holds no
 * hardware entry. Otherwise HardwareOptions expands the value into a set of options, and their
 * names are joined with <br> after an opening <html>.
 */
package de.telranix.pasw.device.umg507.services.systeminfo;

import com.google.common.base.Joiner;

import de.telranix.pasw.device.umg507.commons.HardwareOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

public class HardwareReleaseFormatter implements Function<Map<ESystemInformation, Integer>, String> {

    private static final HardwareReleaseFormatter INSTANCE = new HardwareReleaseFormatter();

    private HardwareReleaseFormatter() {
    }

    public static HardwareReleaseFormatter getInstance() {
        return INSTANCE;
    }

    @Override
    public String apply(Map<ESystemInformation, Integer> deviceInfoMap) {
        Optional<Integer> hwVersion = Optional.ofNullable(deviceInfoMap)
                .map(devInfoMap -> devInfoMap.get(ESystemInformation.HardwareOptions));
        // Optional.map drops a null lookup, so a missing key ends in "" before
        // getHWOptionsAsString(int) is called.
        return hwVersion.map(this::getHWOptionsAsString).orElse("");
    }

    private String getHWOptionsAsString(int hwVersion) {
        StringBuilder sbuild = new StringBuilder("<html>");
        Set<HardwareOptions> hwoptions = HardwareOptions.getOptionSet(hwVersion);
        // get list of name strings
        List<String> hwOptionsList = new ArrayList<>(hwoptions.size());
        for (HardwareOptions hwoption : hwoptions) {
            hwOptionsList.add(hwoption.toString());
        }
        // join the strings together
        sbuild.append(Joiner.on("<br>").join(hwOptionsList));
        return sbuild.toString();
    }
}
