package de.telranix.pasw.webconf.loading;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.List;
import java.util.Map;

import org.immutables.value.Value;

/**
 * What the web page shows about the device (or module) of a segment: its type, name, article
 * number, the details of its system information and the paths of its sub devices.
 */
@Value.Immutable
@TelranixStyle
public interface IDeviceSession {

    /**
     * @return "device" for the base device, "module" for a module
     */
    String sessionType();

    String deviceTypeDisplayName();

    String deviceType();

    String deviceName();

    String deviceArticleNumber();

    /**
     * @return system information item id to value, plus the module host flags
     */
    Map<String, String> details();

    /**
     * @return device id of each sub device to its path of positions below the session device
     */
    Map<String, List<Integer>> subDeviceIds();
}
