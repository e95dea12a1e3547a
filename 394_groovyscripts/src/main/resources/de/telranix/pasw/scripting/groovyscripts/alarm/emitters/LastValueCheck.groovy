package de.telranix.pasw.scripting.groovyscripts.alarm.emitters

import de.telranix.pasw.alarm.api.alarmdetails.DeviceErrorAlarmDetails
import de.telranix.pasw.alarm.api.alarmdetails.IAlarmDetailObject
import de.telranix.pasw.alarm.api.configuration.IConfigurationItemMinutes
import de.telranix.pasw.alarm.api.exception.AlarmException
import de.telranix.pasw.alarm.api.model.IAlarm
import de.telranix.pasw.alarm.api.spi.IAlarmEmitter
import de.telranix.pasw.alarm.impl.configuration.items.ConfigurationItemMinutes
import de.telranix.pasw.configuration.spi.IConfigurationItem
import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList
import de.telranix.pasw.database.DeviceInformation
import de.telranix.pasw.database.IValueDescCache
import de.telranix.pasw.database.ValueDescription
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider
import de.telranix.pasw.scripting.gridvis.script.requestor.IDevicesRequestor

import org.openide.util.NbBundle

/**
 * Checks every minute and after each synchronization of the chosen devices whether the newest value
 * stored for them is older than the configured minutes. One alarm per emitter lists those devices;
 * it is back to normal when all of them have new values again.
 */
class LastValueCheck implements IAlarmEmitter, IDevicesRequestor {

    private List<DeviceInformation> m_Devices = []

    @Override
    List<IConfigurationItem> createConfigurationItems(IDataProvider dataProvider) {
        dataProvider.provide(this)
        ConfigurationItemMinutes minutes = new ConfigurationItemMinutes()
        minutes.getDisplayNameElement().setValue(NbBundle.getMessage(LastValueCheck.class, "LastValueCheck.minutesIntervalTitle"))
        minutes.getDescription().setValue(NbBundle.getMessage(LastValueCheck.class, "LastValueCheck.minutesIntervalExplained"))
        return [new ConfigurationItemDeviceList(m_Devices), minutes]
    }

    @Override
    void setDevices(List<DeviceInformation> devices) {
        m_Devices = devices
    }

    @Override
    void init(IAlarmEmitter.IAlarmEmitterInit ctx) throws AlarmException {
        for (DeviceInformation device : getDevices(ctx.getConfiguration())) {
            ctx.registerSync(device.getDeviceId())
        }
        ctx.registerInterval(60)
    }

    @Override
    void execute(IAlarmEmitter.IAlarmEmitterExecute ctx) throws AlarmException {
        long limit = ctx.getConfiguration().getConfigurationItem(IConfigurationItemMinutes.class).getMinutes().getValue() * 60L * 1000000000L
        long now = System.currentTimeMillis() * 1000000L
        Map<Long, IAlarmDetailObject> old = [:]
        for (DeviceInformation device : getDevices(ctx.getConfiguration())) {
            if (now - getLastValueTime(device) > limit) {
                DeviceErrorAlarmDetails detail = new DeviceErrorAlarmDetails()
                detail.setDevice(device.getDeviceId())
                detail.setCause(NbBundle.getMessage(LastValueCheck.class, "LastValueCheck.AlarmDetailMessage"))
                old.put((long) device.getDeviceId(), detail)
            }
        }

        IAlarm alarm = EmitterAlarm.getOpen(ctx)
        EmitterAlarm.store(ctx, alarm, old.values(), { old.keySet() != getDeviceIds(alarm) }, getDisplayName())
    }

    private static List<DeviceInformation> getDevices(def configuration) {
        return configuration.getConfigurationItem(ConfigurationItemDeviceList.class).getSelectedDevices()
    }

    /** End of the newest stored time range over all values of the device, 0 when none is stored. */
    private static long getLastValueTime(DeviceInformation device) {
        IValueDescCache cache = device.getValueDescCache()
        long last = 0
        if (cache != null) {
            for (ValueDescription description : cache.getDeviceOwnedValueDescriptions()) {
                last = Math.max(last, cache.getValueTimeCache(description.getValueID()).getEndTime())
            }
        }
        return last
    }

    private static Set<Long> getDeviceIds(IAlarm alarm) {
        return alarm.getAlarmDetails(alarm.getAlarmDetailsListVersion())
                .collect { it.getObject() }
                .findAll { it instanceof DeviceErrorAlarmDetails }
                .collect { it.getDevice() } as Set
    }

    @Override
    String getDisplayName() {
        return NbBundle.getMessage(LastValueCheck.class, "LastValueCheck.name")
    }

    @Override
    String getUniqueName() {
        return "Alarm.Emitter.LastValueCheck"
    }

    @Override
    String getDescription() {
        return NbBundle.getMessage(LastValueCheck.class, "LastValueCheck.desc")
    }
}
