package de.telranix.pasw.scripting.groovyscripts.alarm.emitters

import de.telranix.pasw.alarm.api.alarmdetails.DeviceErrorAlarmDetails
import de.telranix.pasw.alarm.api.exception.AlarmException
import de.telranix.pasw.alarm.api.model.IAlarm
import de.telranix.pasw.alarm.api.spi.IAlarmEmitter
import de.telranix.pasw.configuration.spi.IConfigurationItem
import de.telranix.pasw.configurationitems.ConfigurationItemTimeBarrierCounter
import de.telranix.pasw.configurationitems.devicecheck.ConfigurationItemDeviceCheck
import de.telranix.pasw.configurationitems.spi.devicelist.devicecheck.Check
import de.telranix.pasw.configurationitems.spi.devicelist.devicecheck.IDeviceCheckConfigSubItem
import de.telranix.pasw.database.DeviceInformation
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider
import de.telranix.pasw.scripting.gridvis.script.requestor.IDevicesRequestor

import org.openide.util.NbBundle

/**
 * After a synchronization of the chosen devices, counts the events and transients (as chosen per
 * device) that they recorded in the time span back from now. One alarm per emitter lists every
 * device and kind with more than the given number; the alarm is back to normal when no device has
 * more any more.
 */
class DeviceTransientEventCheck implements IAlarmEmitter, IDevicesRequestor {

    private List<DeviceInformation> m_Devices = []

    @Override
    List<IConfigurationItem> createConfigurationItems(IDataProvider dataProvider) {
        dataProvider.provide(this)
        return [new ConfigurationItemDeviceCheck(m_Devices), timeBarrierCounter()]
    }

    private static ConfigurationItemTimeBarrierCounter timeBarrierCounter() {
        String kinds = text("DeviceTransientEventCheck.events") + " / " + text("DeviceTransientEventCheck.transients")
        ConfigurationItemTimeBarrierCounter counter = new ConfigurationItemTimeBarrierCounter()
        counter.getDisplayNameElement().setValue(text("DeviceTransientEventCheck.TimeBarrierCounter.DisplayName", kinds))
        counter.getConfigItemBarrierCounterDescription().setValue(text("DeviceTransientEventCheck.TimeBarrierCounter.Description", kinds))
        counter.getCounterDescription().setValue(text("DeviceTransientEventCheck.TimeBarrierCounter.Counter", kinds))
        counter.setSelectionRequestText(text("DeviceTransientEventCheck.TimeBarrierCounter.Timespan"))
        return counter
    }

    @Override
    void setDevices(List<DeviceInformation> devices) {
        m_Devices = devices
    }

    @Override
    void init(IAlarmEmitter.IAlarmEmitterInit ctx) throws AlarmException {
        for (DeviceInformation device : ctx.getConfiguration().getConfigurationItem(IDeviceCheckConfigSubItem.class).getDevicesWithChecks().keySet()) {
            ctx.registerSync(device.getDeviceId())
        }
    }

    @Override
    void execute(IAlarmEmitter.IAlarmEmitterExecute ctx) throws AlarmException {
        ConfigurationItemTimeBarrierCounter counter = ctx.getConfiguration().getConfigurationItem(ConfigurationItemTimeBarrierCounter.class)
        int allowed = counter.getCounterElement().getValue() ?: 0
        long end = System.currentTimeMillis() * 1000000L
        long start = end - counter.getBarrierValue()
        IAlarm alarm = EmitterAlarm.getOpen(ctx)
        Set<String> before = [] as Set
        if (alarm != null) {
            for (def details : alarm.getAlarmDetails(alarm.getAlarmDetailsListVersion())) {
                def detail = details.getObject()
                if (detail instanceof DeviceErrorAlarmDetails) {
                    before.add(detail.getDevice() + ":" + detail.getCause())
                }
            }
        }

        Map<String, DeviceErrorAlarmDetails> now = [:]
        Map<DeviceInformation, Collection<Check>> devicesWithChecks = ctx.getConfiguration().getConfigurationItem(IDeviceCheckConfigSubItem.class).getDevicesWithChecks()
        for (DeviceInformation device : devicesWithChecks.keySet()) {
            for (Check check : devicesWithChecks.get(device)) {
                // one more than allowed is enough to know
                List recorded = []
                if (check == Check.Event) {
                    device.getValueFetcher().getEvents(start, end, recorded, 0, allowed + 1)
                } else {
                    device.getValueFetcher().getTransients(start, end, recorded, 0, allowed + 1)
                }
                if (recorded.size() > allowed) {
                    DeviceErrorAlarmDetails detail = new DeviceErrorAlarmDetails()
                    detail.setDevice(device.getDeviceId())
                    detail.setCause(text("DeviceTransientEventCheck.AlarmDetailMessage", check.getDisplayName()))
                    now.put(detail.getDevice() + ":" + detail.getCause(), detail)
                }
            }
        }

        EmitterAlarm.store(ctx, alarm, now.values(), { now.keySet() != before }, getDisplayName())
    }

    private static String text(String key, Object... args) {
        return NbBundle.getMessage(DeviceTransientEventCheck.class, key, args)
    }

    @Override
    String getDisplayName() {
        return text("DeviceTransientEventCheck.name")
    }

    @Override
    String getUniqueName() {
        return "Alarm.Emitter.DeviceTransientEventCheck"
    }

    @Override
    String getDescription() {
        return text("DeviceTransientEventCheck.desc")
    }
}
