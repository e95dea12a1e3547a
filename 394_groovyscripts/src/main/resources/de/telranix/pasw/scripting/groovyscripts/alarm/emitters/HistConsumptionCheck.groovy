package de.telranix.pasw.scripting.groovyscripts.alarm.emitters

import de.telranix.pasw.alarm.api.alarmdetails.ValueTypeAlarmDetails
import de.telranix.pasw.alarm.api.exception.AlarmException
import de.telranix.pasw.alarm.api.model.IAlarm
import de.telranix.pasw.alarm.api.spi.IAlarmEmitter
import de.telranix.pasw.configuration.spi.IConfigurationItem
import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList
import de.telranix.pasw.configurationitems.boundary.ConfigurationItemBoundaryHistConsumption
import de.telranix.pasw.configurationitems.spi.IValueListItem
import de.telranix.pasw.configurationitems.spi.boundary.Boundary
import de.telranix.pasw.configurationitems.spi.boundary.IBoundaryConsumptionSubItem
import de.telranix.pasw.database.DeviceInformation
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder
import de.telranix.pasw.device.core.api.storage.StorageException
import de.telranix.pasw.device.core.api.tools.DateScaleEnum
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider
import de.telranix.pasw.scripting.gridvis.script.requestor.IDevicesRequestor
import de.telranix.pasw.value.core.api.IValue
import de.telranix.pasw.value.core.legacy.api.ValueType
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues

import org.openide.util.Lookup
import org.openide.util.NbBundle

/**
 * After a synchronization of the chosen devices, checks the consumption (energy) of each chosen
 * value over its last complete time frame (hour, day, ...) against the limits. One alarm per
 * emitter lists every value whose consumption is outside its limits; a value counts as back inside
 * once its consumption is the hysteresis away from the limit, and the alarm is back to normal when
 * no value is outside any more.
 */
class HistConsumptionCheck implements IAlarmEmitter, IDevicesRequestor {

    private List<DeviceInformation> m_Devices = []

    @Override
    List<IConfigurationItem> createConfigurationItems(IDataProvider dataProvider) {
        dataProvider.provide(this)
        ConfigurationItemDeviceList devices = new ConfigurationItemDeviceList(m_Devices)
        return [devices, new ConfigurationItemBoundaryHistConsumption(devices)]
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
        IBoundaryConsumptionSubItem bounds = ctx.getConfiguration().getConfigurationItem(IBoundaryConsumptionSubItem.class)
        long time = System.currentTimeMillis() * 1000000L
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
        for (DeviceInformation device : ctx.getConfiguration().getConfigurationItem(ConfigurationItemDeviceList.class).getUniqueSelectedDevices()) {
            for (IValueListItem item : bounds.getSelectedValues().getValue()) {
                IValue ival = item.getValue()
                Optional<ValueType> vt = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class).getValueType(ival)
                if (!vt.isPresent()) {
                    continue
                }
                DateScaleEnum timeFrame = bounds.getConsumptionTimeFrame(ival).getValue()
                long end = DateScaleEnum.roundDown(timeFrame, time)
                long start = timeFrame.getNextValue(end, -1)
                double consumption
                try {
                    IEnergyCalcBuilder builder = device.getValueFetcher().createEnergyCalcBuilder()
                    builder.setStartTime(start)
                    builder.setEndTime(end)
                    builder.setValue(ival)
                    consumption = builder.create().calc()
                } catch (StorageException ex) {
                    throw new AlarmException("Could not calculate the consumption of " + device.getName(), ex)
                }
                if (Double.isNaN(consumption)) {
                    continue
                }
                Boundary boundary = bounds.getBoundary(ival).getValue()
                double hysteresis = bounds.getHysteresis(ival).getValue() ?: 0d
                ValueTypeAlarmDetails detail = new ValueTypeAlarmDetails()
                detail.setDevice(device.getDeviceId())
                detail.setValue(vt.get().getValue().name())
                detail.setType(vt.get().getType().name())
                detail.setActual((float) consumption)
                detail.setStart(start)
                detail.setEnd(end)
                ValueTypeAlarmDetails last = before.get(getKey(detail))
                String cause = null
                if (consumption > boundary.getMax()) {
                    cause = NbBundle.getMessage(HistConsumptionCheck.class, "HistConsumptionCheck.AlarmDetailsMessage.Exceedance")
                } else if (consumption < boundary.getMin()) {
                    cause = NbBundle.getMessage(HistConsumptionCheck.class, "HistConsumptionCheck.AlarmDetailsMessage.Undercut")
                } else if (last != null && (consumption > boundary.getMax() - hysteresis || consumption < boundary.getMin() + hysteresis)) {
                    cause = last.getCause()
                }
                if (cause != null) {
                    detail.setCause(cause)
                    now.put(getKey(detail), detail)
                }
            }
        }

        EmitterAlarm.store(ctx, alarm, now.values(), { getCauses(now) != getCauses(before) }, getDisplayName())
    }

    private static String getKey(ValueTypeAlarmDetails detail) {
        return detail.getDevice() + ":" + detail.getValue() + ":" + detail.getType()
    }

    private static Map<String, String> getCauses(Map<String, ValueTypeAlarmDetails> details) {
        return details.collectEntries { key, detail -> [key, detail.getCause()] }
    }

    @Override
    String getDisplayName() {
        return NbBundle.getMessage(HistConsumptionCheck.class, "HistConsumptionCheck.name")
    }

    @Override
    String getUniqueName() {
        return "Alarm.Emitter.HistConsumptionCheck"
    }

    @Override
    String getDescription() {
        return NbBundle.getMessage(HistConsumptionCheck.class, "HistConsumptionCheck.desc")
    }
}
