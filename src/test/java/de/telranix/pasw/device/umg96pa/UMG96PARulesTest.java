/*
 * Checks the UMG96PA family's rules without a device connection. Value maps are chosen from module
 * and firmware, and the base map, the RCM map and the default value spec helper are each queried
 * for Modbus addresses. Discovery responses are parsed into an UMG96PA or refused. Two anonymous
 * BaseConnUsageHelper subclasses show the default usages per digital channel and how an edge picks
 * the code of an edge-dependent usage.
 */
package de.telranix.pasw.device.umg96pa;

import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2.ConnUsage;
import de.telranix.pasw.device.umg103plusbase.configuration.peripherals.ConnEdge;
import de.telranix.pasw.device.umg103plusbase.configuration.peripherals.ConnUsageUMG103Plus;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.BaseConnUsageHelper;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.ConnUsageAndEdge;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.ConnUsageHelperInitializer;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.IConnUsageAndEdge;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.IConnUsageHelper;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools.InOutHelper;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleCommon;
import de.telranix.pasw.device.umg96pa.moduletypes.DeviceModuleUMG96PA;
import de.telranix.pasw.device.umg96pa.response.DiscoveryPortResponseParser;
import de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.basedevice.ValueMapUMG96PA;
import de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.impl.ValueMapResolver;
import de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.impl.ValueSpecHelperResolver;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Rules of the UMG96PA family: which value map and which min/max addresses belong to which module
 * and firmware, which discovery responses belong to an UMG96PA, and the defaults and edges of the
 * digital in/out usages.
 */
public class UMG96PARulesTest {

    /**
     * These shared value types are looked up in several maps, and a map without an entry for one
     * reports it through containsValueType.
     */
    private static final ValueType U_L1 = ValueType.valueOf(Values.U_Effective, Types.L1);
    private static final ValueType I_L5 = ValueType.valueOf(Values.I_Effective, Types.L5);
    private static final ValueType BATTERY = ValueType.valueOf(Values.BatteryLowAlarm, Types.Overall);

    @Test
    public void valueMapsFollowModuleAndFirmware() {
        // Module and firmware are both optional inputs, and the result is itself an Optional that
        // the test unwraps with get.
        INumericValueMap<?> base = ValueMapResolver.getInstance()
                .getValueMapForDeviceType(Optional.of(DeviceModuleCommon.MODULE_NONE), Optional.of(2.2f)).get();
        INumericValueMap<?> rcm = ValueMapResolver.getInstance()
                .getValueMapForDeviceType(Optional.of(DeviceModuleUMG96PA.MODULE_RCM), Optional.of(2.2f)).get();
        // The base map gives U L1 at register 1000 but has no I L5, which only the RCM module's
        // map provides, at 0x4e57.
        assertEquals(Integer.valueOf(1000), base.findModbusAddress(U_L1));
        assertFalse(base.containsValueType(I_L5));
        assertEquals(Integer.valueOf(0x4e57), rcm.findModbusAddress(I_L5));

        // the battery alarm flag came with firmware 2.10
        assertEquals(Integer.valueOf(20700), ValueMapUMG96PA.getInstance(2.2f).findModbusAddress(BATTERY));
        // Firmware 2.0 leaves the battery flag out. With no firmware given, the map still includes
        // it, as it does for 2.2.
        assertFalse(ValueMapUMG96PA.getInstance(2.0f).containsValueType(BATTERY));
        assertTrue(ValueMapUMG96PA.getInstance(Optional.empty()).containsValueType(BATTERY));

        IValueSpecHelper spec = ValueSpecHelperResolver.getInstance().getDefaultValueSpecHelper();
        // The same value type maps to different registers by subtype: the measured value is at
        // 1000 and its maximum at 3000.
        assertEquals(Integer.valueOf(1000), spec.findModbusAddress(U_L1, ValueSubType.MEASVALUE));
        assertEquals(Integer.valueOf(3000), spec.findModbusAddress(U_L1, ValueSubType.MAXVALUE));
    }

    @Test
    public void discoveryResponsesOfTheUMG96PA() throws Exception {
        DiscoveryPortResponseParser parser = new DiscoveryPortResponseParser();
        // The model name and the serial number are both checked. "UMG96-PA" is accepted with
        // serial 13001234, but "UMG96PA" with that serial is refused, while "UMG96PA" with
        // 43001234 is accepted and an "UMG96RM" name is refused.
        assertTrue(parser.parseResponseString("Telranix,UMG96-PA,2.20,1,13001234").isPresent());
        assertTrue(parser.parseResponseString("Telranix,UMG96PA,2.20,1,43001234").isPresent());
        assertFalse(parser.parseResponseString("Telranix,UMG96PA,2.20,1,13001234").isPresent());
        assertFalse(parser.parseResponseString("Telranix,UMG96RM,2.20,1,43001234").isPresent());
    }

    @Test
    public void connUsageDefaultsAndEdges() {
        IInOutChannelIndex digIn1 = InOutHelper.getIndexDigitalInput1();
        // a device type whose S0 outputs default to active energy: output 3 has no S0 usage
        IConnUsageHelper s0Default = new BaseConnUsageHelper(ConnUsageUMG103Plus.S0_OUT_ACTIVEENERGY) { };
        assertEquals(ConnUsageUMG103Plus.S0_OUT_ACTIVEENERGY, s0Default.getDefaultConnUsage(InOutHelper.getIndexDigitalOut1()));
        assertEquals(Integer.valueOf(1), s0Default.getDefaultConnUsageCode(InOutHelper.getIndexDigitalOut2()));
        assertEquals(ConnUsageUMG103Plus.DIGOUT_NONE, s0Default.getDefaultConnUsage(InOutHelper.getIndexDigitalOut3()));
        assertEquals(ConnUsage.DIGITALINPUT_S0, s0Default.getDefaultConnUsage(digIn1));
        assertNull(s0Default.getDefaultConnUsage(InOutHelper.getIndexAnalogueOut()));
        assertTrue(s0Default.isS0OutUsage(ConnUsageUMG103Plus.S0_OUT_REACTIVEENERGY));
        assertTrue(s0Default.isComparatorUsage(ConnUsage.COMPARATORGROUP2));
        assertFalse(s0Default.isComparatorUsage(ConnUsageUMG103Plus.DIGOUT_CLOCKTIMER));

        // a device type adding a usage with edges: the edge selects its code, a usage without edge
        // ignores the edge passed
        IConnUsageHelper withEdges = new BaseConnUsageHelper(ConnUsageUMG103Plus.DIGOUT_NONE, new ConnUsageHelperInitializer() {
            @Override
            public ImmutableBiMap<IConnUsageAndEdge, Integer> initUsageAndEdgeMapForDigitalIn1() {
                return ImmutableBiMap.<IConnUsageAndEdge, Integer>builder().putAll(super.initUsageAndEdgeMapForDigitalIn1())
                        .put(event(ConnEdge.RISING_EDGE), 5).put(event(ConnEdge.FALLING_EDGE), 6).build();
            }
        }) { };
        assertEquals(Optional.of(6), withEdges.convertConnUsageToCode(digIn1, EVENT, ConnEdge.FALLING_EDGE));
        // An edge-dependent usage with no edge matches no key, so the result is empty rather than
        // a code.
        assertEquals(Optional.empty(), withEdges.convertConnUsageToCode(digIn1, EVENT, null));
        // S0 has no edge in the map, so the rising edge passed in is ignored and its plain code 0
        // comes back.
        assertEquals(Optional.of(0), withEdges.convertConnUsageToCode(digIn1, ConnUsage.DIGITALINPUT_S0, ConnEdge.RISING_EDGE));
        assertEquals(Optional.of(ConnEdge.RISING_EDGE), withEdges.convertCodeToConnUsage(digIn1, 5).get().connEdge());
        // The usage list holds each usage once, in map order, even though EVENT sits in the map
        // under two edges.
        assertEquals(List.of(ConnUsage.DIGITALINPUT_S0, ConnUsageUMG103Plus.DIGIN_DRAGINDICATOR_SYNC, EVENT),
                new ArrayList<>(withEdges.getConnUsages(digIn1)));
    }

    private static final ConnUsageUMG103Plus EVENT = ConnUsageUMG103Plus.DIGITAL_INPUT_EXTERNAL_EVENT_RECORDING;

    /**
     * Builds the map key for EVENT with the given edge, so each edge of that usage gets a code of
     * its own.
     */
    private static IConnUsageAndEdge event(ConnEdge edge) {
        return ConnUsageAndEdge.builder().connUsage(EVENT).connEdge(edge).build();
    }
}
