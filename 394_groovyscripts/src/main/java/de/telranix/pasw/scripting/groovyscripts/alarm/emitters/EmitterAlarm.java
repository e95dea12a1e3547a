package de.telranix.pasw.scripting.groovyscripts.alarm.emitters;

import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.api.alarmdetails.IAlarmDetailObject;
import de.telranix.pasw.alarm.api.spi.IAlarmEmitter;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemTitleAndDescription;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.BooleanSupplier;

/**
 * The one alarm of an emitter, as the emitter scripts keep it: it lists every detail the last
 * check found, is stored again only when those change, and is back to normal when none is left.
 */
public final class EmitterAlarm {

    private EmitterAlarm() {
    }

    /**
     * The emitter's open alarm, or null when it has none.
     */
    public static IAlarm getOpen(IAlarmEmitter.IAlarmEmitterExecute ctx) throws AlarmException {
        Collection<IAlarm> open = ctx.getOpen();
        return open.isEmpty() ? null : open.iterator().next();
    }

    /**
     * Stores the details on the open alarm (a new one when there is none) if there is no alarm yet
     * or {@code changed} says they differ from its stored ones; with no details the open alarm goes
     * back to normal. The alarm is named after the emitter's title, else the script's display name.
     */
    public static void store(IAlarmEmitter.IAlarmEmitterExecute ctx, IAlarm alarm, Collection<? extends IAlarmDetailObject> details,
            BooleanSupplier changed, String displayName) throws AlarmException {
        if (!details.isEmpty()) {
            // stored again only when the details change, not on every new reading
            if (alarm == null || changed.getAsBoolean()) {
                IAlarm stored = alarm == null ? ctx.createNew() : alarm;
                stored.setName(getName(ctx, displayName));
                stored.setAlarmDetails(new ArrayList<IAlarmDetailObject>(details));
                ctx.persist(stored);
            }
        } else if (alarm != null) {
            alarm.setBackToNormal(true);
            ctx.persist(alarm);
        }
    }

    private static String getName(IAlarmEmitter.IAlarmEmitterExecute ctx, String displayName) {
        IConfigurationItemTitleAndDescription title = ctx.getConfiguration().getConfigurationItem(IConfigurationItemTitleAndDescription.class);
        String name = title != null ? title.getTitle().getValue() : null;
        return name != null && !name.isEmpty() ? name : displayName;
    }
}
