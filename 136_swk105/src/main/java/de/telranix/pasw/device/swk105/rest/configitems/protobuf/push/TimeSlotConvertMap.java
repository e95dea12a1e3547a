/*
 * Builds one shared ConvertMap that pairs each push time slot from PushUtils with the ConfigPush
 * time slot enum value at the same position, and hands it out through getInstance.
 */
package de.telranix.pasw.device.swk105.rest.configitems.protobuf.push;

import de.telranix.pasw.device.core.config.ext.api.configuration.push.ITimeSlot;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.push.PushTimeSlot;
import de.telranix.pasw.device.swk105.configuration.push.PushUtils;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.convertmap.ConvertMap;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config.ConfigPush;

import java.util.List;

public final class TimeSlotConvertMap extends ConvertMap<ITimeSlot, ConfigPush.TimeSlot> {
    private static final TimeSlotConvertMap INSTANCE;

    static {
        INSTANCE = new TimeSlotConvertMap();

        final List<PushTimeSlot> timeSlotList = PushUtils.getTimeSlots();

        // List order defines the mapping: the slot at index 0 pairs with enum number 0, index 1
        // with number 1, and so on.
        for (int i = 0; i < timeSlotList.size(); i++) {
            final PushTimeSlot timeSlot = timeSlotList.get(i);
            INSTANCE.put(timeSlot, ConfigPush.TimeSlot.valueOf(i));
        }
    }

    private TimeSlotConvertMap() {
        super();
    }

    public static TimeSlotConvertMap getInstance() {
        return INSTANCE;
    }
}
