package de.telranix.pasw.scripting.groovyscripts.alarm.emitters

import de.telranix.pasw.alarm.api.alarmdetails.ValueTypeAlarmDetails
import de.telranix.pasw.alarm.api.exception.AlarmException
import de.telranix.pasw.alarm.api.model.IAlarm
import de.telranix.pasw.alarm.api.spi.IAlarmEmitter
import de.telranix.pasw.configuration.spi.IConfigurationItem
import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList
import de.telranix.pasw.configurationitems.boundary.ConfigurationItemBoundaryOnline
import de.telranix.pasw.configurationitems.spi.IValueListItem
import de.telranix.pasw.configurationitems.spi.boundary.Boundary
import de.telranix.pasw.configurationitems.spi.boundary.IBoundaryConfigSubItem
import de.telranix.pasw.database.DeviceInformation
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider
import de.telranix.pasw.scripting.gridvis.script.requestor.IDevicesRequestor
import de.telranix.pasw.value.core.api.IValue
import de.telranix.pasw.value.core.legacy.api.ValueType
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues

import org.openide.util.Lookup
import org.openide.util.NbBundle

/**
 * Checks the chosen online values against their limits. One alarm per emitter lists every value
 * outside its limits; a value counts as back inside once it is the hysteresis away from the limit,
 * and the alarm is back to normal when no value is outside any more.
 */
class OnlineValueCheck implements IAlarmEmitter, IDevicesRequestor {

    private List<DeviceInformation> m_Devices = []

    @Override
    List<IConfigurationItem> createConfigurationItems(IDataProvider dataProvider) {
        dataProvider.provide(this)
        ConfigurationItemDeviceList devices = new ConfigurationItemDeviceList(m_Devices)
        return [devices, new ConfigurationItemBoundaryOnline(devices)]
    }

    @Override
    void setDevices(List<DeviceInformation> devices) {
        m_Devices = devices
    }

    @Override
    void init(IAlarmEmitter.IAlarmEmitterInit ctx) throws AlarmException {
        for (IValueListItem item : getBounds(ctx.getConfiguration()).getSelectedValues().getValue()) {
            ctx.registerOnline(item.getValue(), getDeviceId(item.getValue()))
        }
    }

    @Override
    void execute(IAlarmEmitter.IAlarmEmitterExecute ctx) throws AlarmException {
        IBoundaryConfigSubItem bounds = getBounds(ctx.getConfiguration())
        IAlarm alarm = EmitterAlarm.getOpen(ctx)
        Map<String, ValueTypeAlarmDetails> before = [:]
        if (alarm != null) {
            for (def details : alarm.getAlarmDetails(alarm.getAlarmDetailsListVersion())) {
                def detail = details.getObject()
                if (detail instanceof ValueTypeAlarmDetails) {
                    before.put(getKey(detail), detail)
                }
            }
        }

        Map<String, ValueTypeAlarmDetails> now = [:]
        for (IValueListItem item : bounds.getSelectedValues().getValue()) {
            IValue ival = item.getValue()
            int deviceId = getDeviceId(ival)
            float actual = ctx.getValue(deviceId, ival)
            Optional<ValueType> vt = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class).getValueType(ival)
            if (Float.isNaN(actual) || !vt.isPresent()) {
                continue
            }
            Boundary boundary = bounds.getBoundary(ival).getValue()
            double hysteresis = bounds.getHysteresis(ival).getValue() ?: 0d
            ValueTypeAlarmDetails detail = new ValueTypeAlarmDetails()
            detail.setDevice(deviceId)
            detail.setValue(vt.get().getValue().name())
            detail.setType(vt.get().getType().name())
            detail.setActual(actual)
            detail.setOnline(true)
            ValueTypeAlarmDetails last = before.get(getKey(detail))
            String cause = null
            if (actual > boundary.getMax()) {
                cause = NbBundle.getMessage(OnlineValueCheck.class, "OnlineValueCheck.AlarmDetailsMessage.Exceedance")
            } else if (actual < boundary.getMin()) {
                cause = NbBundle.getMessage(OnlineValueCheck.class, "OnlineValueCheck.AlarmDetailsMessage.Undercut")
            } else if (last != null && (actual > boundary.getMax() - hysteresis || actual < boundary.getMin() + hysteresis)) {
                cause = last.getCause()
            }
            if (cause != null) {
                detail.setCause(cause)
                detail.setStart(last != null ? last.getStart() : System.currentTimeMillis() * 1000000L)
                now.put(getKey(detail), detail)
            }
        }

        EmitterAlarm.store(ctx, alarm, now.values(), { getCauses(now) != getCauses(before) }, getDisplayName())
    }

    private static IBoundaryConfigSubItem getBounds(def configuration) {
        return configuration.getConfigurationItem(IBoundaryConfigSubItem.class)
    }

    private static int getDeviceId(IValue ival) {
        return ival.lookup(IDeviceTag.class)
                .map({ IDeviceTag t -> t.getDevice().getLookup().lookup(DeviceInformation.class) })
                .map({ DeviceInformation di -> di.getDeviceId() })
                .orElse(-1)
    }

    private static String getKey(ValueTypeAlarmDetails detail) {
        return detail.getDevice() + ":" + detail.getValue() + ":" + detail.getType()
    }

    private static Map<String, String> getCauses(Map<String, ValueTypeAlarmDetails> details) {
        return details.collectEntries { key, detail -> [key, detail.getCause()] }
    }

    @Override
    String getDisplayName() {
        return NbBundle.getMessage(OnlineValueCheck.class, "OnlineValueCheck.name")
    }

    @Override
    String getUniqueName() {
        return "Alarm.Emitter.OnlineValueCheck"
    }

    @Override
    String getDescription() {
        return NbBundle.getMessage(OnlineValueCheck.class, "OnlineValueCheck.desc")
    }
}
