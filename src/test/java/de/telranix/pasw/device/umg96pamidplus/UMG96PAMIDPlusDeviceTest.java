/*
 * Runs a UMG 96PA-MID+ device against the register server borrowed from the MID device test.
 * Registers are preset before the device is created, and each service then reads them over Modbus
 * TCP. The first test checks the formatted system information, the clock alarm as an online value
 * and two fields of the analytics report. The second test needs no server: it asks the device's
 * value explanation for texts of the MID flag.
 */
package de.telranix.pasw.device.umg96pamidplus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.values.IValueExplanation;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.deviceanalytics.IDeviceAnalyticsSupportService;
import de.telranix.pasw.device.deviceanalytics.AnalyzationExecutor;
import de.telranix.pasw.device.umg96pamid.UMG96PAMIDDeviceTest.RegisterServer;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.nio.ByteBuffer;
import java.util.Optional;

import org.junit.Test;
import org.openide.util.Lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * UMG 96PA-MID+: the creator of the module layer creates the device, which reads its system
 * information, online values and device state report through the project's Modbus TCP service
 * from a small register server on localhost; it explains its MID flag.
 */
public class UMG96PAMIDPlusDeviceTest {

    @Test
    public void deviceReadsItsSystemInformationOnlineValuesAndStateReport() throws Exception {
        // The server is closed by try-with-resources when the test ends, even on failure.
        try (RegisterServer server = new RegisterServer()) {
            // Register n starts at byte 2 * n. An int or float therefore fills two registers.
            ByteBuffer registers = server.m_Registers;
            // Read back as "4900-1234": the eight digits are split four and four with a hyphen.
            registers.putInt(2 * 911, 49_001_234);         // serial number
            registers.putShort(2 * 20000, (short) 2);      // run state: application
            // 325 is shown as "3.25"; the extension value 326 gives "3.26" in the same way.
            registers.putShort(2 * 20004, (short) 325);    // firmware 3.25
            registers.putShort(2 * 20009, (short) 326);    // extension firmware 3.26
            // 0x1E is 30, the deviceTypeCode expected in the analytics report.
            registers.putShort(2 * 20047, (short) 0x1E);   // device type UMG 96PA-MID+
            registers.putShort(2 * 20702, (short) 1);      // clock not synchronized (MID+ only)
            // The device is created by its type name and connected to this server.
            IDevice device = server.createDevice("TelranixUMG96PA_MIDPlus");

            ISystemInfoService sysInfo = device.getService(ISystemInfoService.class);
            assertEquals("4900-1234", sysInfo.getSerialNumber());
            assertEquals("Core: 3.25 (Extension: 3.26)", sysInfo.getFirmwareRelease());

            ValueType clockAlarm = ValueType.valueOf(Values.DeviceClockNotSynchronizedAlarm, Types.Overall);
            IOnlineDataService online = device.getService(IOnlineDataService.class);
            // A value type must be added before updateValues, or it is not read.
            online.addValueType(clockAlarm);
            online.updateValues();
            // The alarm reads 1 straight from register 20702.
            assertEquals(1.0f, online.getValue(clockAlarm), 0.0f);

            IDeviceAnalyticsSupportService analytics = device.getService(IDeviceAnalyticsSupportService.class);
            // The analysis runs on the device's own default input JSON, so the report holds the
            // registers that input names.
            String report = new AnalyzationExecutor().performAnalyzation(device, analytics.getDefaultInputJson());
            // the state report reads the registers its default input file names
            assertTrue(report, report.contains("\"releaseFirmware\" : 325"));
            assertTrue(report, report.contains("\"deviceTypeCode\" : 30"));
        }
    }

    @Test
    public void midFlagIsExplained() {
        // The explanation is taken from the device's lookup, so no connection is needed.
        IValueExplanation explanation = new DeviceCreator().createDevice(Lookup.EMPTY).getLookup().lookup(IValueExplanation.class);
        ValueType flagMID = ValueType.valueOf(Values.FlagMID, Types.SUM13);
        // Only the SUM13 channel of the flag is explained. States 1, 4 and 10 have texts, state 2
        // has none, and the L1 channel gives nothing.
        assertEquals(Optional.of("Time set"), explanation.explainState(flagMID, 1.0f));
        assertEquals(Optional.of("Time not synchronized"), explanation.explainState(flagMID, 4.0f));
        assertEquals(Optional.of("Data invalid"), explanation.explainState(flagMID, 10.0f));
        assertEquals(Optional.empty(), explanation.explainState(flagMID, 2.0f));
        assertEquals(Optional.empty(), explanation.explainState(ValueType.valueOf(Values.FlagMID, Types.L1), 1.0f));
    }
}
