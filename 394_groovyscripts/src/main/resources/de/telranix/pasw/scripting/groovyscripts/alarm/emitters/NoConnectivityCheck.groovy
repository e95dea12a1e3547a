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
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider
import de.telranix.pasw.scripting.gridvis.script.requestor.IDevicesRequestor

import org.openide.util.NbBundle

/**
 * Tests the connection of the chosen devices at the configured interval in minutes (reads their
 * system information as the connection test does). One alarm per emitter lists the devices that
 * did not answer; it is back to normal when all of them answer again.
 */
class NoConnectivityCheck implements IAlarmEmitter, IDevicesRequestor {

    private List<DeviceInformation> m_Devices = []

    @Override
    List<IConfigurationItem> createConfigurationItems(IDataProvider dataProvider) {
        dataProvider.provide(this)
        ConfigurationItemMinutes minutes = new ConfigurationItemMinutes()
        minutes.getDisplayNameElement().setValue(NbBundle.getMessage(NoConnectivityCheck.class, "NoConnectivityCheck.minutesIntervalTitle"))
        minutes.getDescription().setValue(NbBundle.getMessage(NoConnectivityCheck.class, "NoConnectivityCheck.minutesIntervalExplained"))
        return [new ConfigurationItemDeviceList(m_Devices), minutes]
    }

    @Override
    void setDevices(List<DeviceInformation> devices) {
        m_Devices = devices
    }

    @Override
    void init(IAlarmEmitter.IAlarmEmitterInit ctx) throws AlarmException {
        // the scheduler takes no zero interval, which the minutes item allows
        ctx.registerInterval(Math.max(1, ctx.getConfiguration().getConfigurationItem(IConfigurationItemMinutes.class).getMinutes().getValue()) * 60)
    }

    @Override
    void execute(IAlarmEmitter.IAlarmEmitterExecute ctx) throws AlarmException {
        Map<Long, IAlarmDetailObject> unreachable = [:]
        for (DeviceInformation device : getDevices(ctx.getConfiguration())) {
            if (!isReachable(device)) {
                DeviceErrorAlarmDetails detail = new DeviceErrorAlarmDetails()
                detail.setDevice(device.getDeviceId())
                detail.setCause(NbBundle.getMessage(NoConnectivityCheck.class, "NoConnectivityCheck.AlarmDetailMessage"))
                unreachable.put((long) device.getDeviceId(), detail)
            }
        }

        IAlarm alarm = EmitterAlarm.getOpen(ctx)
        EmitterAlarm.store(ctx, alarm, unreachable.values(), { unreachable.keySet() != getDeviceIds(alarm) }, getDisplayName())
    }

    private static List<DeviceInformation> getDevices(def configuration) {
        return configuration.getConfigurationItem(ConfigurationItemDeviceList.class).getSelectedDevices()
    }

    /** Devices without a system information service are not tested. */
    private static boolean isReachable(DeviceInformation device) {
        ISystemInfoService service = device.getDevice()?.getService(ISystemInfoService.class)
        if (service == null) {
            return true
        }
        try {
            service.reset()
            service.getSerialNumber()
            return true
        } catch (WrongSerialNumberException ex) {
            // the device answered
            return true
        } catch (IOException ex) {
            return false
        } finally {
            service.closeService()
        }
    }

    private static Set<Long> getDeviceIds(IAlarm alarm) {
        return alarm.getAlarmDetails(alarm.getAlarmDetailsListVersion())
                .collect { it.getObject() }
                .findAll { it instanceof DeviceErrorAlarmDetails }
                .collect { it.getDevice() } as Set
    }

    @Override
    String getDisplayName() {
        return NbBundle.getMessage(NoConnectivityCheck.class, "NoConnectivityCheck.name")
    }

    @Override
    String getUniqueName() {
        return "Alarm.Emitter.NoConnectivityCheck"
    }

    @Override
    String getDescription() {
        return NbBundle.getMessage(NoConnectivityCheck.class, "NoConnectivityCheck.desc")
    }
}
