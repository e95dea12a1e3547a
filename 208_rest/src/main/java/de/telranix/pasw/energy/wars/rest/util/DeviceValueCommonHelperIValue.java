/*
 * Wraps a DeviceCommonIValue request and turns its stored value id back into an IValue for the
 * named project and device. The constructor unmarshals the value with the registered persistence,
 * using a lookup that holds only the project's master data provider, and keeps the device's
 * display name. getEnergy then builds an energy calculation for that value from the device's
 * fetcher.
 */
package de.telranix.pasw.energy.wars.rest.util;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.wars.rest.common.BaseRestServiceAdapter;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceCommonIValue;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.persistence.IValuePersistence;
import de.telranix.pasw.value.core.persistence.UnmarshalException;

import java.util.Optional;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class DeviceValueCommonHelperIValue {

    private final DeviceCommonIValue m_Base;
    private final IValue m_IValue;
    private final IProject m_Project;
    private final String m_DeviceName;

    private DeviceValueCommonHelperIValue(DeviceCommonIValue c) throws UnmarshalException {
        m_Base = c;
        m_Project = BaseRestServiceAdapter.getProject(m_Base.getProjectName());
        final String iValueStr = m_Base.getIValue();
        final IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
        // If no project has that name, get below throws NoSuchElementException out of forId.
        final Optional<IProject> project = ServerLkp.lookup(IProjectList.class).forName(m_Base.getProjectName());
        final Lookup context = Lookups.fixed(project.get().getLookup().lookup(MasterDataProvider.class));
        // Throws UnmarshalException when the id cannot be read.
        m_IValue = pers.getByValueId(iValueStr, context);
        m_DeviceName = getDevInfo().getDisplayName();
    }

    public static DeviceValueCommonHelperIValue forId(DeviceCommonIValue d) throws UnmarshalException {
        return new DeviceValueCommonHelperIValue(d);
    }

    public IEnergyCalcBuilder getEnergy() {
        // Each call creates a new builder with the value already set, so builders are not shared
        // between callers.
        IEnergyCalcBuilder createEnergyCalcBuilder = getDevInfo().getValueFetcher().createEnergyCalcBuilder();
        createEnergyCalcBuilder.setValue(m_IValue);
        return createEnergyCalcBuilder;
    }

    public IValue getValue() {
        return m_IValue;
    }

    private DeviceInformation getDevInfo() {
        final IProject project = BaseRestServiceAdapter.getProject(m_Base.getProjectName());
        // Looks up project and device again on each call; the device id must parse as an int.
        return BaseRestServiceAdapter.getDeviceInfo(project, Integer.parseInt(m_Base.getDeviceId()));
    }

    public String getValueName() {
        return getDescriptionForEnergyValues();
    }

    public String getDescriptionForEnergyValues() {
        return ValueFormat.getValueName(m_IValue, m_Project);
    }

    public boolean isShouldScaleK() {
        return RelationService.hasTags(TagBuilder.category("energy")).test(getValue());
    }

    public String getDeviceName() {
        return m_DeviceName;
    }

}
