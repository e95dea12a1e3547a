package de.telranix.pasw.db.impl.algos.energy;

import org.netbeans.api.project.Project;
import de.telranix.pasw.database.ValueDescription;
import java.util.List;
import de.telranix.pasw.caching.api.ICacheKey;
import de.telranix.pasw.caching.spi.ICacheKeyProvider;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.energy.calc.IEnergyCalc;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.database.energy.calc.IEnergyCalcWithTime;
import de.telranix.pasw.database.energy.calc.IValueTimeFraction;
import de.telranix.pasw.db.impl.algos.energy.cache.AbstractEnergyCalcCache;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.tm.core.api.tag.ITimePeriodTag;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.util.Optional;
import java.util.concurrent.CompletionException;

import org.openide.util.Lookup;

/**
 * Builds energy calculations of one device. The results are kept in the energy calculation cache,
 * keyed by device, value type, time range and tariff; the calculation algorithm is chosen by the
 * energy calculation mode of the value.
 */
public class DefaultEnergyCalcBuilder extends AbstractEnergyCalcCache implements IEnergyCalcBuilder {

    protected final DeviceInformation m_DeviceInfo;
    protected IValue m_Value;
    protected ValueType m_ValueType;
    protected long m_StartTime = 0L;
    protected long m_EndTime = Long.MAX_VALUE;

    public DefaultEnergyCalcBuilder(final DeviceInformation deviceInfo) {
        m_DeviceInfo = deviceInfo;
    }

    @Override
    public void setStartTime(final long start) {
        m_StartTime = start;
    }

    @Override
    public void setEndTime(final long end) {
        m_EndTime = end;
    }

    @Override
    @Deprecated
    public void setValueType(final ValueType valueType) {
        // Device references inside the value type are replaced by this device before bridging.
        final ValueType valueTypeOfDevice = ValueType.valueOfWithContentReplace(valueType, IDevice.class, Optional.ofNullable(m_DeviceInfo.getDevice()));
        m_ValueType = valueTypeOfDevice;
        m_Value = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class).importByValueType(valueTypeOfDevice);
    }

    @Override
    public void setValue(final IValue value) {
        m_Value = value;
        final IBridgeIValueToLegacyValues bridge = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
        m_ValueType = bridge.allowValueTypeIncompatibility(() -> bridge.getValueType(value)).orElse(null);
    }

    /**
     * The value descriptions of this builder's device and time range for the given value type.
     */
    protected List<ValueDescription> findValueDescriptionsInTimeRange(final ValueType valueType) {
        return findValueDescriptionsInTimeRange(m_StartTime, m_EndTime, valueType, m_DeviceInfo);
    }

    /**
     * The calculation for the current settings, past the cache.
     */
    protected IEnergyCalcWithTime createWithTimeUncached() {
        final Project project = m_DeviceInfo.getDevice().getLookup().lookup(Project.class);
        return create(m_Value, m_DeviceInfo, m_StartTime, m_EndTime, m_ValueType, project);
    }

    @Override
    public IEnergyCalc create() {
        final IEnergyCalcWithTime calcWithTime = createWithTime();
        return () -> calcWithTime.calcWithTime().value();
    }

    @Override
    public IEnergyCalcWithTime createWithTime() {
        // The settings are copied, so later setter calls do not change calculations already created.
        final IValue value = m_Value;
        final long start = m_StartTime;
        final long end = m_EndTime;
        return () -> calcCached(value, start, end);
    }

    @Override
    public IEnergyCalcWithTime createWithTime(final IValueFetcher valueFetcher) {
        final IEnergyCalcWithTime calcWithTime = createWithTime();
        return () -> {
            // The fetcher is used only if the result has to be calculated.
            VALUE_FETCHER.set(Optional.ofNullable(valueFetcher));
            try {
                return calcWithTime.calcWithTime();
            } finally {
                VALUE_FETCHER.remove();
            }
        };
    }

    private IValueTimeFraction calcCached(final IValue value, final long start, final long end) throws StorageException {
        final IBridgeIValueToLegacyValues bridge = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
        final ValueType valueType = bridge.allowValueTypeIncompatibility(() -> bridge.getValueType(value))
                .orElseThrow(() -> new IllegalArgumentException("no value type for " + value));
        final Optional<String> timePeriodTagId = value.lookup(ITimePeriodTag.class).map(ITimePeriodTag::getId);
        final ICacheKey key = Lookup.getDefault().lookup(ICacheKeyProvider.class).build(m_DeviceInfo, valueType, start, end, timePeriodTagId);
        try {
            return ENERGY_CALC_CACHE.get(key);
        } catch (CompletionException ex) {
            if (ex.getCause() instanceof StorageException) {
                throw (StorageException) ex.getCause();
            }
            throw ex;
        }
    }
}
