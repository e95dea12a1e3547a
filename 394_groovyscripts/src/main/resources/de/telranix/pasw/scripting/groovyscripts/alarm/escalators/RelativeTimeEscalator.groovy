package de.telranix.pasw.scripting.groovyscripts.alarm.escalators

import de.telranix.pasw.alarm.api.configuration.IConfigurationItemMinutes
import de.telranix.pasw.alarm.api.exception.AlarmException
import de.telranix.pasw.alarm.api.model.IAlarm
import de.telranix.pasw.alarm.api.spi.IAlarmEscalator
import de.telranix.pasw.alarm.impl.configuration.items.ConfigurationItemMinutes
import de.telranix.pasw.configuration.spi.IConfigurationItem
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider

import org.openide.util.NbBundle

/**
 * Escalates an open alarm once the configured minutes have passed since its last escalation, or
 * since it was created when it was not escalated yet.
 */
class RelativeTimeEscalator implements IAlarmEscalator {

    @Override
    List<IConfigurationItem> createConfigurationItems(IDataProvider dataProvider) {
        ConfigurationItemMinutes minutes = new ConfigurationItemMinutes()
        minutes.getDisplayNameElement().setValue(NbBundle.getMessage(RelativeTimeEscalator.class, "RelativeTimeEscalator.MinutesTitle"))
        minutes.getDescription().setValue(NbBundle.getMessage(RelativeTimeEscalator.class, "RelativeTimeEscalator.MinutesExplained"))
        return [minutes]
    }

    @Override
    boolean execute(IAlarmEscalator.IAlarmEscalatorExecute ctx) throws AlarmException {
        IAlarm alarm = ctx.getAlarm()
        long minutes = ctx.getConfiguration().getConfigurationItem(IConfigurationItemMinutes.class).getMinutes().getValue()
        // timestamps in nanoseconds
        long since = alarm.getLastEscalation() > 0 ? alarm.getLastEscalation() : alarm.getCreated()
        return System.currentTimeMillis() * 1000000L - since >= minutes * 60L * 1000000000L
    }

    @Override
    String getDisplayName() {
        return NbBundle.getMessage(RelativeTimeEscalator.class, "RelativeTimeEscalator.name")
    }

    @Override
    String getUniqueName() {
        return "Alarm.Escalator.RelativeTimeEscalator"
    }

    @Override
    String getDescription() {
        return NbBundle.getMessage(RelativeTimeEscalator.class, "RelativeTimeEscalator.desc")
    }
}
