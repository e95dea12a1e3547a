package de.telranix.pasw.scripting.groovyscripts.alarm.emitters

import de.telranix.pasw.alarm.api.alarmdetails.ValueDescriptionAlarmDetails
import de.telranix.pasw.alarm.api.exception.AlarmException
import de.telranix.pasw.alarm.api.model.IAlarm
import de.telranix.pasw.alarm.api.spi.IAlarmEmitter
import de.telranix.pasw.configuration.spi.IConfigurationItem
import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList
import de.telranix.pasw.configurationitems.ConfigurationItemTimeBarrier
import de.telranix.pasw.configurationitems.boundary.ConfigurationItemBoundaryHist
import de.telranix.pasw.configurationitems.spi.IValueListItem
import de.telranix.pasw.configurationitems.spi.boundary.Boundary
import de.telranix.pasw.configurationitems.spi.boundary.IBoundaryConfigSubItem
import de.telranix.pasw.database.DeviceInformation
import de.telranix.pasw.database.ValueDescription
import de.telranix.pasw.database.core.value.api.bridge.IBridgeIValueToValueDescription
import de.telranix.pasw.database.values.Value
import de.telranix.pasw.device.core.api.storage.StorageException
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider
import de.telranix.pasw.scripting.gridvis.script.requestor.IDevicesRequestor
import de.telranix.pasw.value.core.api.IValue

import org.openide.util.Lookup
import org.openide.util.NbBundle

/**
 * After a synchronization of the chosen devices, checks their stored values of the review period
 * (the time barrier back from now) against the limits. One alarm per emitter lists every value
 * with a stored value outside its limits (from the first to the last such value); a value counts
 * as back inside once its latest stored value is the hysteresis away from the limit, and the
 * alarm is back to normal when no value is outside any more.
 */
class HistBoundaryCheck implements IAlarmEmitter, IDevicesRequestor {

    private List<DeviceInformation> m_Devices = []

    @Override
    List<IConfigurationItem> createConfigurationItems(IDataProvider dataProvider) {
        dataProvider.provide(this)
        ConfigurationItemDeviceList devices = new ConfigurationItemDeviceList(m_Devices)
        return [devices, new ConfigurationItemBoundaryHist(devices), new ConfigurationItemTimeBarrier()]
    }

    @Override
    void setDevices(List<DeviceInformation> devices) {
        m_Devices = devices
    }

    @Override
    void init(IAlarmEmitter.IAlarmEmitterInit ctx) throws AlarmException {
        for (DeviceInformation device : ctx.getConfiguration().getConfigurationItem(ConfigurationItemDeviceList.class).getUniqueSelectedDevices()) {
            ctx.registerSync(device.getDeviceId())
        }
    }

    @Override
    void execute(IAlarmEmitter.IAlarmEmitterExecute ctx) throws AlarmException {
        IBoundaryConfigSubItem bounds = ctx.getConfiguration().getConfigurationItem(IBoundaryConfigSubItem.class)
        long end = System.currentTimeMillis() * 1000000L
        long start = end - ctx.getConfiguration().getConfigurationItem(ConfigurationItemTimeBarrier.class).getBarrierValue()
        IAlarm alarm = EmitterAlarm.getOpen(ctx)
        Map<String, ValueDescriptionAlarmDetails> before = [:]
        if (alarm != null) {
            for (def details : alarm.getAlarmDetails(alarm.getAlarmDetailsListVersion())) {
                def detail = details.getObject()
                if (detail instanceof ValueDescriptionAlarmDetails) {
                    before.put(getKey(detail), detail)
                }
            }
        }

        Map<String, ValueDescriptionAlarmDetails> now = [:]
        for (DeviceInformation device : ctx.getConfiguration().getConfigurationItem(ConfigurationItemDeviceList.class).getUniqueSelectedDevices()) {
            for (IValueListItem item : bounds.getSelectedValues().getValue()) {
                IValue ival = item.getValue()
                Optional<ValueDescription> vd = Lookup.getDefault().lookup(IBridgeIValueToValueDescription.class).convert(ival)
                if (!vd.isPresent()) {
                    continue
                }
                List<Value> stored
                try {
                    stored = device.getValueFetcher().getValues(vd.get().getValueType(), vd.get().getTimeBase(), vd.get().isOnline(), start, end)
                } catch (StorageException ex) {
                    throw new AlarmException("Could not read the stored values of " + device.getName(), ex)
                }
                Boundary boundary = bounds.getBoundary(ival).getValue()
                double hysteresis = bounds.getHysteresis(ival).getValue() ?: 0d
                ValueDescriptionAlarmDetails detail = new ValueDescriptionAlarmDetails()
                detail.setDevice(device.getDeviceId())
                detail.setValue(vd.get().getValueType().getValue().name())
                detail.setType(vd.get().getValueType().getType().name())
                detail.setTimeBase(vd.get().getTimeBase())
                detail.setOnline(vd.get().isOnline())
                ValueDescriptionAlarmDetails last = before.get(getKey(detail))
                Value latest = null
                for (Value v : stored) {
                    // a missing minimum or maximum is the average
                    double max = Double.isNaN(v.getMaximum()) ? v.getAverage() : v.getMaximum()
                    double min = Double.isNaN(v.getMinimum()) ? v.getAverage() : v.getMinimum()
                    String cause = null
                    if (max > boundary.getMax()) {
                        cause = NbBundle.getMessage(HistBoundaryCheck.class, "HistBoundaryCheck.AlarmDetailsMessage.Exceedance")
                        detail.setActual((float) max)
                    } else if (min < boundary.getMin()) {
                        cause = NbBundle.getMessage(HistBoundaryCheck.class, "HistBoundaryCheck.AlarmDetailsMessage.Undercut")
                        detail.setActual((float) min)
                    }
                    if (cause != null) {
                        if (detail.getCause() == null) {
                            detail.setCause(cause)
                            detail.setStart(last != null ? last.getStart() : v.getStartDate())
                        }
                        detail.setEnd(v.getEndDate())
                    }
                    latest = v
                }
                if (detail.getCause() == null && last != null && latest != null
                        && (latest.getAverage() > boundary.getMax() - hysteresis || latest.getAverage() < boundary.getMin() + hysteresis)) {
                    detail = last
                }
                if (detail.getCause() != null) {
                    now.put(getKey(detail), detail)
                }
            }
        }

        EmitterAlarm.store(ctx, alarm, now.values(), { getCauses(now) != getCauses(before) }, getDisplayName())
    }

    private static String getKey(ValueDescriptionAlarmDetails detail) {
        return detail.getDevice() + ":" + detail.getValue() + ":" + detail.getType() + ":" + detail.getTimeBase()
    }

    private static Map<String, String> getCauses(Map<String, ValueDescriptionAlarmDetails> details) {
        return details.collectEntries { key, detail -> [key, detail.getCause()] }
    }

    @Override
    String getDisplayName() {
        return NbBundle.getMessage(HistBoundaryCheck.class, "HistBoundaryCheck.name")
    }

    @Override
    String getUniqueName() {
        return "Alarm.Emitter.HistBoundaryCheck"
    }

    @Override
    String getDescription() {
        return NbBundle.getMessage(HistBoundaryCheck.class, "HistBoundaryCheck.desc")
    }
}
