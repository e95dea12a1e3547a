/*
 * Wraps a DeviceValueCommon request object and resolves it against the server's project and
 * device. The constructor finds the project, builds the IValue from value, type and device, and
 * keeps the device's display name. Later calls reuse these, except getDevInfo, which looks up
 * project and device again each time values are fetched.
 */
package de.telranix.pasw.energy.wars.rest.util;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.EnergyValuesSumCalcHelper;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.energy.wars.rest.common.BaseRestServiceAdapter;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceValueCommon;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public class DeviceValueCommonHelper {

    private final DeviceValueCommon m_Base;
    private final IValue m_IValue;
    private final IProject m_Project;
    private final String m_DeviceName;

    /**
     * getDevInfo is called twice here; a device id that is not an integer throws
     * NumberFormatException out of forId.
     */
    private DeviceValueCommonHelper(DeviceValueCommon c) {
        m_Base = c;
        m_Project = BaseRestServiceAdapter.getProject(m_Base.getProject());
        m_IValue = ValueFormat.valueTypeToIValueWithDevice(ValueType.valueOf(m_Base.getValue(), m_Base.getType()), getDevInfo().getDevice());
        m_DeviceName = getDevInfo().getDisplayName();
    }

    public static DeviceValueCommonHelper forId(DeviceValueCommon d) {
        return new DeviceValueCommonHelper(d);
    }

    public EnergyValuesSumCalcHelper getEnergy() {
        return new EnergyValuesSumCalcHelper(getValue());
    }

    public IValue getValue() {
        return m_IValue;
    }

    private DeviceInformation getDevInfo() {
        final IProject project = BaseRestServiceAdapter.getProject(m_Base.getProject());
        return BaseRestServiceAdapter.getDeviceInfo(project, Integer.parseInt(m_Base.getDeviceId()));
    }

    private IValueFetcher getValueFetcher() {
        return getDevInfo().getValueFetcher();
    }

    public String getValueName() {
        return getDescriptionForEnergyValues();
    }

    public String getDescriptionForEnergyValues() {
        return ValueFormat.getValueName(m_IValue, m_Project);
    }

    public boolean isShouldScaleK() {
        // True when the value carries a tag of category energy.
        return RelationService.hasTags(TagBuilder.category("energy")).test(getValue());
    }

    public String getDeviceName() {
        return m_DeviceName;
    }

    public IValueList getValues(TimeRange timeRange) throws StorageException {
        // The range's times are multiplied by 1,000,000 before the fetch, so 1,500 becomes
        // 1,500,000,000; the timebase is passed as an int.
        return getValueFetcher().getValues(getValueType(), m_Base.getTimebase().intValue(),
                m_Base.isOnline(), timeRange.getStartTime()*1000000L, timeRange.getEndTime()*1000000L);
    }

    private ValueType getValueType() {
        return ValueType.valueOf(m_Base.getValue(), m_Base.getType());
    }

    public long getTimebase() {
        // Unboxes the timebase, so a null timebase throws NullPointerException.
        return m_Base.getTimebase();
    }
}
