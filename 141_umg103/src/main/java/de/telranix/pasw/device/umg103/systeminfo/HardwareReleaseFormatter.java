/*
 * Turns the hardware options entry of a device information map into an HTML string listing one
 * option per line, shared through one instance. The integer is passed to
 * HardwareOptions.getOptionSet, and the option names are joined in the order the set yields them.
 * A null map or a missing entry gives an empty string instead of HTML.
 */
package de.telranix.pasw.device.umg103.systeminfo;

import com.google.common.base.Joiner;

import de.telranix.pasw.device.umg103.commons.HardwareOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

public class HardwareReleaseFormatter implements Function<Map<ESystemInformation, Integer>, String> {

  private final static HardwareReleaseFormatter INSTANCE = new HardwareReleaseFormatter();

  /**
   * Use getInstance() instead
   */
  private HardwareReleaseFormatter() {

  }

  /**
   * Returns a singleton
   */
  public static HardwareReleaseFormatter getInstance() {
    return INSTANCE;
  }

  @Override
  public String apply(Map<ESystemInformation, Integer> deviceInfoMap) {
    return Optional.ofNullable(deviceInfoMap).
            map(map -> map.get(ESystemInformation.HardwareOptions)).
            map(this::getHWOptionsAsString).
            orElse("");
  }

  private String getHWOptionsAsString(int hwVersion) {
    // The "<html>" prefix lets Swing text components render the "<br>" separators as line breaks;
    // an empty option set yields just "<html>".
    final StringBuilder sbuild = new StringBuilder("<html>");
    Set<HardwareOptions> hwOptions = HardwareOptions.getOptionSet(hwVersion);
    List<String> hwOptionsList = new ArrayList<String>(hwOptions.size());
    hwOptions.stream().forEachOrdered(hwoption -> {
      hwOptionsList.add(hwoption.toString());
    });
    // For options A and B the result is "<html>A<br>B", with no separator after the last name.
    sbuild.append(Joiner.on("<br>").join(hwOptionsList));
    return sbuild.toString();
  }

}
