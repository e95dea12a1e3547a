/*
 * Maps current connection modes to the 16-bit codes 0 through 8 that the device stores, in both
 * directions, and extends the base helper. Decoding an unknown code gives
 * Mode_I_3p4w_SHORT_VERSION. Encoding an unmapped mode gives 0, which is that same mode's code, so
 * the two fallbacks agree. The table also sets which current modes are offered.
 */
package de.telranix.pasw.device.umg96el.configuration.meascircuit;

import com.google.common.collect.BiMap;
import com.google.common.collect.EnumHashBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig2;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

public class MeasCircuitHelper extends de.telranix.pasw.device.umg96rmbase.configuration.meascircuit.MeasCircuitHelper {

    private final static IMeasCircuitConfig2.CurrentConnectionMode DEFAULT_CURR_MODE = IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_3p4w_SHORT_VERSION;
    /**
     * Kept equal to the table code of DEFAULT_CURR_MODE, so a value produced by the encode
     * fallback decodes back to the default mode.
     */
    private final static short DEFAULT_CURR_MODECODE = (short) 0;
    
    /**
     * The values are Short, so lookups need short keys: an int would box to Integer and never
     * match.
     */
    private final static BiMap<IMeasCircuitConfig2.CurrentConnectionMode, Short> CURRMODE2IDX = createCurrMode2IdxMap();

    private static BiMap<IMeasCircuitConfig2.CurrentConnectionMode, Short> createCurrMode2IdxMap() {
        final BiMap<IMeasCircuitConfig2.CurrentConnectionMode, Short> map = EnumHashBiMap.create(IMeasCircuitConfig2.CurrentConnectionMode.class);
        map.put(IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_3p4w_SHORT_VERSION, (short) 0);
        map.put(IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_3p2i_SHORT_VERSION, (short) 1);
        map.put(IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_3p2i0_SHORT_VERSION, (short) 2);
        map.put(IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_3p3w3_SHORT_VERSION, (short) 3);
        map.put(IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_3p3w_SHORT_VERSION, (short) 4);
        map.put(IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_2p4w_SHORT_VERSION, (short) 5);
        map.put(IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_1p2i_SHORT_VERSION, (short) 6);
        map.put(IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_1p2w_SHORT_VERSION, (short) 7);
        map.put(IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_3p1w_SHORT_VERSION, (short) 8);
        return map;
    }
    
    /**
     * Protected, so only subclasses and classes in this package can create instances; every member
     * shown is static.
     */
    protected MeasCircuitHelper() {
    }
        
    public static IMeasCircuitConfig2.CurrentConnectionMode decodeCurrMode(final short code) {
        // Example: code 7 gives Mode_I_1p2w_SHORT_VERSION, while code -1 finds no entry and gives
        // DEFAULT_CURR_MODE.
        return Optional.ofNullable(CURRMODE2IDX.inverse().get(code)).orElse(DEFAULT_CURR_MODE);
    }
    
    public static short encodeCurrMode(final IMeasCircuitConfig2.CurrentConnectionMode mode) {
        return Optional.ofNullable(CURRMODE2IDX.get(mode)).orElse(DEFAULT_CURR_MODECODE);
    }
    
    /**
     * Gets a set with all available current ConnectionModes.
     *
     * @return A set with all available ConnectionModes.
     */
    public static Set<IMeasCircuitConfig2.CurrentConnectionMode> getCurrentConnectionModes() {
        return Collections.unmodifiableSet(CURRMODE2IDX.keySet());
    }

}
