/*
 * Checks UMG 96-PQ-L and PQ-L-LP rules by calling the rule classes and device creators directly,
 * with no connection. The firmware key function maps releases to keys. Value maps are cached per
 * key and the class S feature, so their contents and Modbus addresses are compared per release.
 * The tests also convert digital in- and output function codes per firmware, compute recording
 * partition registers and feed one set of discovery responses to the parsers of both device types.
 */
package de.telranix.pasw.device.umg96pql;

import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2.ConnUsage;
import de.telranix.pasw.device.umg103plusbase.configuration.peripherals.ConnEdge;
import de.telranix.pasw.device.umg103plusbase.configuration.peripherals.ConnUsageUMG103Plus;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.IConnUsageAndEdge;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools.InOutHelper;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeature;
import de.telranix.pasw.device.umg96pql.configuration.peripherals.ConnUsageHelper;
import de.telranix.pasw.device.umg96pql.configuration.recording.RecordingPartition;
import de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl.recordings.RecordingToolsV2;
import de.telranix.pasw.device.umg96pql.valuemaps.FirmwareKeyUtils;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.basedevice.MinValueMap;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.basedevice.ValueMapUMG96PQL;
import de.telranix.pasw.device.umg96pqllp.valuemapsnumericvalues.basedevice.ValueMap;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

import org.junit.Test;
import org.openide.util.Lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * UMG 96-PQ-L and PQ-L-LP: the firmware keys and class S setting that select the value maps, the
 * register blocks of the harmonics 41 to 65, the function codes of the digital in- and outputs per
 * firmware, the recording partition registers and the discovery responses of both device types.
 */
public class UMG96PQLRulesTest {

    /**
     * An immutable one-element feature set that selects the class S value maps.
     */
    private static final Set<ActivatableFeature> CLASS_S = Collections.singleton(ActivatableFeature.CLASS_S);

    @Test
    public void valueMapsFollowFirmwareReleaseAndClassS() {
        // Keys are not the release times 100. 3.30 maps to 210 and 3.3951 to 340, while 3.43 and
        // 3.50 map to 341 and 344.
        assertEquals(210, FirmwareKeyUtils.calcKeyValueForFirmwareRelease(3.30f));
        assertEquals(340, FirmwareKeyUtils.calcKeyValueForFirmwareRelease(3.3951f));
        assertEquals(341, FirmwareKeyUtils.calcKeyValueForFirmwareRelease(3.43f));
        assertEquals(344, FirmwareKeyUtils.calcKeyValueForFirmwareRelease(3.50f));

        // releases with the same key share one map; class S is a key of its own
        assertSame(ValueMapUMG96PQL.getInstance(3.40f, Collections.emptySet()),
                   ValueMapUMG96PQL.getInstance(3.402f, Collections.emptySet()));
        assertNotSame(ValueMapUMG96PQL.getInstance(3.40f, Collections.emptySet()),
                      ValueMapUMG96PQL.getInstance(3.40f, CLASS_S));

        // Unbalance needs both class S and a release from 3.40 on. Class S alone at 3.30 is not
        // enough.
        ValueType unbalance = ValueType.valueOf(Values.Unbalance, Types.Overall);
        assertTrue(ValueMapUMG96PQL.getInstance(3.40f, CLASS_S).containsValueType(unbalance));
        assertFalse(ValueMapUMG96PQL.getInstance(3.40f, Collections.emptySet()).containsValueType(unbalance));
        assertFalse(ValueMapUMG96PQL.getInstance(3.30f, CLASS_S).containsValueType(unbalance));

        // the fixed comparator registers are replaced by the extended comparators from 3.40
        ValueType activity1A = ValueType.valueOf(Values.ActivityTime, Types.Comparator1A);
        // Up to 3.30 the activity time of comparator 1A is at 11130; the 3.40 map gives a
        // different address.
        assertEquals(Integer.valueOf(11130), ValueMapUMG96PQL.getInstance(3.30f, Collections.emptySet()).findModbusAddress(activity1A));
        assertTrue(11130 != ValueMapUMG96PQL.getInstance(3.40f, Collections.emptySet()).findModbusAddress(activity1A));
    }

    @Test
    public void harmonics41To65HaveRegisterBlocksOfTheirOwn() {
        // With no arguments the default instance is used.
        ValueMapUMG96PQL values = ValueMapUMG96PQL.getInstance();
        // Harmonics are indexed from 0, so Harmonic_U_40 is harmonic 41. It moves from the 8000
        // block to 17000.
        assertEquals(Integer.valueOf(8000), values.findModbusAddress(ValueType.valueOf(Values.Harmonic_U_0, Types.L1)));
        assertEquals(Integer.valueOf(17000), values.findModbusAddress(ValueType.valueOf(Values.Harmonic_U_40, Types.L1)));
        // 17148 = 17000 + 2 * 50 for line L3 + 2 * 24 for harmonic 65, two registers per float.
        assertEquals(Integer.valueOf(17148), values.findModbusAddress(ValueType.valueOf(Values.Harmonic_U_64, Types.L3)));
        assertEquals(Integer.valueOf(17200), values.findModbusAddress(ValueType.valueOf(Values.Harmonic_I_40, Types.L2)));
        // Float.MAX_VALUE as the release selects the map of the newest firmware. The minimum of U
        // harmonic 41 on L2 is a float at 18250.
        MinValueMap minValues = MinValueMap.getInstance(Float.MAX_VALUE, Collections.emptySet());
        assertEquals(Integer.valueOf(18250), minValues.findModbusAddress(ValueType.valueOf(Values.Harmonic_U_40, Types.L2),
                                                                         ValueSubType.MINVALUE, ValueFormat.Float));
    }

    @Test
    public void inOutFunctionCodesDependOnTheFirmware() {
        IInOutChannelIndex digIn1 = InOutHelper.getIndexDigitalInput1();
        IInOutChannelIndex digOut3 = InOutHelper.getIndexDigitalOut3();
        // At 3.30, code 6 on digital input 1 means event recording on the falling edge. At 3.20
        // the code is unknown and gives an empty result.
        Optional<IConnUsageAndEdge> eventRecording = ConnUsageHelper.getInstance(3.30f).convertCodeToConnUsage(digIn1, 6);
        assertEquals(ConnUsageUMG103Plus.DIGITAL_INPUT_EXTERNAL_EVENT_RECORDING, eventRecording.get().connUsage());
        assertEquals(Optional.of(ConnEdge.FALLING_EDGE), eventRecording.get().connEdge());
        assertFalse(ConnUsageHelper.getInstance(3.20f).convertCodeToConnUsage(digIn1, 6).isPresent());

        // Without a firmware, comparator group 5 on output 3 has code 9. At 3.30 it has no code.
        assertEquals(Optional.of(9), ConnUsageHelper.getInstance(null).convertConnUsageToCode(digOut3, ConnUsage.COMPARATORGROUP5));
        assertFalse(ConnUsageHelper.getInstance(3.30f).convertConnUsageToCode(digOut3, ConnUsage.COMPARATORGROUP5).isPresent());
    }

    @Test
    public void recordingPartitionsHaveConsecutiveRegisters() {
        // Partition A recording 4 is at 0x3F74. Partition B recordings 0 to 6 use 0x3F77 to
        // 0x3F7D, one register each.
        assertEquals(0x3F74, RecordingToolsV2.getModbusAddrRecording(RecordingPartition.PARTITION_A, 4));
        assertEquals(0x3F77, RecordingToolsV2.getModbusAddrRecording(RecordingPartition.PARTITION_B, 0));
        assertEquals(0x3F7D, RecordingToolsV2.getModbusAddrRecording(RecordingPartition.PARTITION_B, 6));
        // Index 7 lies past the last recording of partition B and must throw
        // IllegalStateException. fail is reached only if it does not.
        try {
            RecordingToolsV2.getModbusAddrRecording(RecordingPartition.PARTITION_B, 7);
            fail("partition B has 7 recordings");
        } catch (IllegalStateException ex) {
            // expected
        }
    }

    @Test
    public void discoveryResponsesAreTakenByTypeAndSerialNumber() throws Exception {
        // Both device types are created only to get their discovery response parsers.
        IDeviceInformation pql = new DeviceCreator().createDevice(Lookup.EMPTY).getDeviceInformation();
        IDeviceInformation lowPower = new de.telranix.pasw.device.umg96pqllp.DeviceCreator().createDevice(Lookup.EMPTY).getDeviceInformation();
        assertEquals("TelranixUMG96PQ_L_LP", lowPower.getType());
        // The four responses differ only in the model name and the serial number.
        String[] responses = {"Telranix,UMG96-PQ-L-IT,3.41,5,29012345,105,Feeder 1,7",
                              "Telranix,UMG96PA,3.41,5,27012345,105,Feeder 1,7",
                              "Telranix,UMG96PA,3.41,5,21012345,105,Feeder 1,7",
                              "Telranix,UMG96PA,3.41,5,30012345,105,Feeder 1,7"};
        // The PQ-L parser takes the PQ-L-IT response and the serial 27012345. The low power parser
        // takes only 21012345, and neither takes 30012345.
        boolean[] takenByPQL = {true, true, false, false};
        boolean[] takenByLowPower = {false, false, true, false};
        for (int i = 0; i < responses.length; i++) {
            assertEquals(responses[i], takenByPQL[i],
                         pql.getDiscoveryPortResponseParser().get().parseResponseString(responses[i]).isPresent());
            assertEquals(responses[i], takenByLowPower[i],
                         lowPower.getDiscoveryPortResponseParser().get().parseResponseString(responses[i]).isPresent());
        }
        // the low power device measures the currents of the fourth input
        assertTrue(ValueMap.getInstance().containsValueType(ValueType.valueOf(Values.I_Effective, Types.L4)));
    }
}
