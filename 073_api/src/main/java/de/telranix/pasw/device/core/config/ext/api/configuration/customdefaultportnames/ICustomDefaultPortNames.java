package de.telranix.pasw.device.core.config.ext.api.configuration.customdefaultportnames;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.List;

public interface ICustomDefaultPortNames extends IConfigurationItem {

    /**
     * Defines the order of how the custom port names will be displayed in the measurement graphs.
     * Only ports with custom names will be displayed.
     * @return DefaultPortNames in the order they should be displayed in the graphs.
     */
    List<IDefaultPortName> getCustomDefaultPortNames();

    /**
     * A fixed literal shared by every implementation unless overridden. Keep it unchanged, since
     * it keys the saved item.
     */
    @Override
    default String getSaveID() {
        return "Device_CustomDefaultPropNames";
    }
}
