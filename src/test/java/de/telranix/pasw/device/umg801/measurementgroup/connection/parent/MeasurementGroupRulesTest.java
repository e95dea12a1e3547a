package de.telranix.pasw.device.umg801.measurementgroup.connection.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.service.api.services.IDeviceDependencyDescription;
import de.telranix.pasw.device.umg801.measurementgroup.SubDeviceDescriptor;
import de.telranix.pasw.device.umg801.measurementgroup.SubDeviceDescriptorUmg800;
import de.telranix.pasw.device.umg801.measurementgroup.services.TypeMappingServiceMG1;
import de.telranix.pasw.device.umg801.measurementgroup.services.TypeMappingServiceMG2;
import de.telranix.pasw.device.umg801.measurementgroup.services.TypeMappingServiceMG3;
import de.telranix.pasw.device.umg801.measurementgroup.services.TypeMappingServiceMG3BaseDevice;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.openide.util.Lookup;

/**
 * How many measurement groups each module gets, how they are named, and which type mapping a group
 * gets from its place below its parent.
 */
public class MeasurementGroupRulesTest {

    private static final IDeviceCreator GROUP = new de.telranix.pasw.device.umg801.measurementgroup.DeviceCreator();

    @Test
    public void groupsPerParentAndTheirTypeMapping() {
        final IDevice baseModule = new de.telranix.pasw.device.umg801basemodule.DeviceCreator().createDevice(Lookup.EMPTY);
        final IDevice ct8a = new de.telranix.pasw.device.umg801_800ct8a.DeviceCreator().createDevice(Lookup.EMPTY);
        final IDevice ct24 = new de.telranix.pasw.device.umg801_800ct24lp.DeviceCreator().createDevice(Lookup.EMPTY);
        final IDevice vm = new de.telranix.pasw.device.umg800vm.DeviceCreator().createDevice(Lookup.EMPTY);

        final SubDeviceDescriptor umg801 = new SubDeviceDescriptor();
        final SubDeviceDescriptor umg800 = new SubDeviceDescriptorUmg800();
        assertEquals(List.of(3, 2, 6, 32), List.of(umg801.getChildElementNumber(baseModule, List.of()),
            umg801.getChildElementNumber(ct8a, List.of()), umg801.getChildElementNumber(ct24, List.of()),
            umg801.getChildElementNumber(vm, List.of())));
        // the base module of a UMG 800 has no groups of its own
        assertEquals(0, umg800.getChildElementNumber(baseModule, List.of()));
        assertEquals(6, umg800.getChildElementNumber(ct24, List.of()));
        assertFalse(umg801.needsModuleId());
        assertEquals("Measurement group 2", umg801.generateName(2));

        final List<IDevice> baseGroups = groups(baseModule, 3);
        final List<IDevice> moduleGroups = groups(ct8a, 3);
        assertEquals(TypeMappingServiceMG1.class, ServiceRegistrator.getTypeMappingServiceInstance(baseGroups.get(0)).get().getClass());
        assertEquals(TypeMappingServiceMG2.class, ServiceRegistrator.getTypeMappingServiceInstance(moduleGroups.get(1)).get().getClass());
        // the third group of the base module holds the multifunctional inputs
        assertEquals(TypeMappingServiceMG3BaseDevice.class,
            ServiceRegistrator.getTypeMappingServiceInstance(baseGroups.get(2)).get().getClass());
        assertEquals(TypeMappingServiceMG3.class, ServiceRegistrator.getTypeMappingServiceInstance(moduleGroups.get(2)).get().getClass());
        // every group of a virtual meter is mapped as the first one
        assertEquals(TypeMappingServiceMG1.class, ServiceRegistrator.getTypeMappingServiceInstance(groups(vm, 5).get(4)).get().getClass());
        assertFalse(ServiceRegistrator.getTypeMappingServiceInstance(groups(ct24, 7).get(6)).isPresent());
    }

    @Test
    public void input09IsMappedLikeTheOtherInputsOfPort1() {
        // Input09 is measured at port 1, like Input01 of the first group
        assertEquals(ValueType.valueOf(Values.I_Effective, Types.Input01), new TypeMappingServiceMG1(GROUP.createDevice(Lookup.EMPTY))
            .mapToAvailableType(ValueType.valueOf(Values.I_Effective, Types.Input09)));
    }

    @Test
    public void relativeVoltageHarmonicsAreNotMappedToAnInput() {
        // voltages are measured at the parent, so a relative voltage harmonic keeps its phase
        final ValueType harmonic = ValueType.valueOf(Values.Harmonic_U_rel_3, Types.L1);
        assertEquals(harmonic, new TypeMappingServiceMG1(GROUP.createDevice(Lookup.EMPTY)).mapToAvailableType(harmonic));
    }

    /** The given number of measurement groups below the parent, in their order. */
    private static List<IDevice> groups(final IDevice parent, final int count) {
        final List<IDevice> groups = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            final IDevice group = GROUP.createDevice(Lookup.EMPTY);
            parent.getLookup().lookup(IDeviceDependencyDescription.class).addChild(group);
            group.getLookup().lookup(IDeviceDependencyDescription.class).setDependsOn(parent);
            groups.add(group);
        }
        return groups;
    }
}
