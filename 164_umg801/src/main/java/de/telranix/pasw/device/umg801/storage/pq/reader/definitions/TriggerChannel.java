/*
 * Maps integer trigger channel codes to channel constants with a map built during class
 * initialization; the codes form two blocks, single analog channels and polyphase groups.
 */
package de.telranix.pasw.device.umg801.storage.pq.reader.definitions;

import java.util.HashMap;
import java.util.Map;

public enum TriggerChannel {
    // analog
    VOLTAGE_L1_WAVEFORM(0),
    VOLTAGE_L2_WAVEFORM(1),
    VOLTAGE_L3_WAVEFORM(2),
    VOLTAGE_L1L2_WAVEFORM(3),
    VOLTAGE_L2L3_WAVEFORM(4),
    VOLTAGE_L3L1_WAVEFORM(5),
    CURRENT_1_WAVEFORM(6),
    CURRENT_2_WAVEFORM(7),
    CURRENT_3_WAVEFORM(8),
    CURRENT_4_WAVEFORM(9),
    CURRENT_5_WAVEFORM(10),
    CURRENT_6_WAVEFORM(11),
    CURRENT_7_WAVEFORM(12),
    CURRENT_8_WAVEFORM(13),
    VOLTAGE_L1_EFFECTIVE(14),
    VOLTAGE_L2_EFFECTIVE(15),
    VOLTAGE_L3_EFFECTIVE(16),
    VOLTAGE_L1L2_EFFECTIVE(17),
    VOLTAGE_L2L3_EFFECTIVE(18),
    VOLTAGE_L3L1_EFFECTIVE(19),
    CURRENT_1_EFFECTIVE(20),
    CURRENT_2_EFFECTIVE(21),
    CURRENT_3_EFFECTIVE(22),
    CURRENT_4_EFFECTIVE(23),
    CURRENT_5_EFFECTIVE(24),
    CURRENT_6_EFFECTIVE(25),
    CURRENT_7_EFFECTIVE(26),
    CURRENT_8_EFFECTIVE(27),
    FREQUENCY_L1(28),
    FREQUENCY_L2(29),
    FREQUENCY_L3(30),
    // polyphase
    POLYPHASE_VOLTAGE_LN(100),
    POLYPHASE_VOLTAGE_LL(200),
    POLYPHASE_CURRENT_GROUP1(300),
    POLYPHASE_CURRENT_GROUP2(400),
    ;

    private final int triggerChannel;

    TriggerChannel(int triggerChannel) {
        this.triggerChannel = triggerChannel;
    }

    public int getTriggerChannel() {
        return triggerChannel;
    }

    private static final Map<Integer, TriggerChannel> lookup = new HashMap<>();

    static {
        for (final TriggerChannel d : TriggerChannel.values()) {
            lookup.put(d.getTriggerChannel(), d);
        }
    }

    /**
     * Returns null for any unlisted code, for example 31 or 150, so a caller reading a raw channel
     * must handle the missing case before using the result.
     */
    public static TriggerChannel get(final int triggerChannel) {
        return lookup.get(triggerChannel);
    }
}
