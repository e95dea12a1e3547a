/*
 * Identifies one physical channel by module position, measurement group and channel type. It
 * offers a semicolon-separated ID and a localized display form.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.value.core.legacy.api.Types;

public record ChannelIdentifier(int modulePosition, int measurementGroup, Types channel) implements IElementContentDisplayer {

    @Override
    public String getIDString() {
        // For module 2 and group 1, the ID starts with "2;1;" followed by the channel's toString.
        // A null channel throws NullPointerException here.
        return String.format("%d;%d;%s", modulePosition, measurementGroup, channel.toString());
    }

    @Override
    public String getDisplayString() {
        return String.format("%s %d, %s %d, %s %s", Bundle.Device_Configuration_Virtual_Meter_ChannelIdentifier_Module(),
                modulePosition, Bundle.Device_Configuration_Virtual_Meter_ChannelIdentifier_Measurement_Group(), measurementGroup,
                Bundle.Device_Configuration_Virtual_Meter_ChannelIdentifier_Channel(), channel.toString());
    }

}
