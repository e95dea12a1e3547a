/*
 * Provides one shared ConvertMap that pairs the two PushMode constants with their ConfigPush
 * option values. It is filled once when the class is initialized and read through getInstance.
 */
package de.telranix.pasw.device.swk105.rest.configitems.protobuf.push;

import de.telranix.pasw.device.core.config.ext.api.configuration.push.IPushMode;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.push.PushMode;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.convertmap.ConvertMap;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config.ConfigPush;

public final class PushModeConvertMap extends ConvertMap<IPushMode, ConfigPush.Option> {
    private static final PushModeConvertMap INSTANCE;

    static {
        INSTANCE = new PushModeConvertMap();

        INSTANCE.put(PushMode.DISABLED, ConfigPush.Option.OPT_DISABLED);
        INSTANCE.put(PushMode.ENABLED, ConfigPush.Option.OPT_ENABLED);
    }

    /**
     * Private, so the populated INSTANCE is the only object and no unfilled map can be created
     * elsewhere.
     */
    private PushModeConvertMap() {
        super();
    }

    public static PushModeConvertMap getInstance() {
        return INSTANCE;
    }
}
