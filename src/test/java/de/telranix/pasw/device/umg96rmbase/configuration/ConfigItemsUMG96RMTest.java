/*
 * Tests load, validation and save of several UMG96RM base configuration items against an in-memory
 * register image. A proxy of the Modbus service copies bytes between the image and the passed
 * buffer at byte offset 2 × register address. It logs each write as "address:hexbytes" and also
 * stores it back in the image, so a later load sees what was saved. Each test presets registers,
 * loads an item, edits its elements and checks the validation results and the exact writes.
 */
package de.telranix.pasw.device.umg96rmbase.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.accesssettings.Users;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Configuration items of the UMG96RM base: register layout of load and save and the checks of the
 * values a user enters.
 */
public class ConfigItemsUMG96RMTest {

    /** Device registers, two bytes each. */
    private final ByteBuffer m_Registers = ByteBuffer.allocate(1200);
    /** Writes received, e.g. "34:0032". */
    private final List<String> m_Writes = new ArrayList<>();
    /**
     * A Task with an empty action, only passed through to load and save.
     */
    private final Task m_Task = new Task("config", () -> { });
    /**
     * One transfer buffer shared by every load and save in a test.
     */
    private final ByteBuffer m_Buffer = ByteBuffer.allocate(300);

    /**
     * Any method other than readData and sendData throws, so a test fails if an item uses another
     * service call.
     */
    private final IModbusService m_Modbus = (IModbusService) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{IModbusService.class}, (proxy, method, args) -> {
                int address = (Short) args[0];
                ByteBuffer bb = (ByteBuffer) args[1];
                switch (method.getName()) {
                    case "readData":
                        // Fills from the buffer's position to its limit with absolute puts, so the
                        // item's position and limit stay as they were; byte i comes from image
                        // offset 2 × address + i.
                        for (int i = bb.position(); i < bb.limit(); i++) {
                            bb.put(i, m_Registers.get(2 * address + i));
                        }
                        return null;
                    case "sendData":
                        StringBuilder sb = new StringBuilder(address + ":");
                        for (int i = bb.position(); i < bb.limit(); i++) {
                            sb.append(String.format("%02X", bb.get(i)));
                            // Stores the write in the image as well, so a reload returns the saved
                            // bytes.
                            m_Registers.put(2 * address + i, bb.get(i));
                        }
                        m_Writes.add(sb.toString());
                        return null;
                    default:
                        throw new UnsupportedOperationException(method.getName());
                }
            });

    @Test
    public void transformerBlockAt0x000AHoldsFourFloatsPerPhase() throws Exception {
        IType l2 = InputHelper.getTypeL2();
        for (int phase = 0; phase < 3; phase++) {
            // Each phase block is 16 bytes holding four floats: current primary, current
            // secondary, voltage primary and voltage secondary. Phase index 1 is L2, so L2's block
            // starts at byte 20 + 16 = 36.
            int offset = 2 * 0x000A + 16 * phase;
            m_Registers.putFloat(offset, 100f * (phase + 1)).putFloat(offset + 4, 5f)
                    .putFloat(offset + 8, 400f).putFloat(offset + 12, 230f);
        }
        BaseTransformerUMG96RM transformer = new BaseTransformerUMG96RM();
        transformer.loadConfig(m_Modbus, m_Buffer, m_Task);
        // For L2, 100 × (1 + 1) gives 200.
        assertEquals(200d, transformer.getCurrentPrimary(l2).getValue().getValue(), 0d);
        assertEquals(230d, transformer.getVoltageSecondary(l2).getValue().getValue(), 0d);
        assertTrue(transformer.validate());

        Element<ISingleValue> ctSecondary = transformer.getCurrentSecondary(l2);
        ctSecondary.setValue(SingleValueFactory.createCurrentSV(6d, Input.L2));
        assertFalse(transformer.validate());
        // 6 A is outside 1 A to 5 A, so the failure message ends with that range.
        assertTrue(ctSecondary.getFailureMessage(), ctSecondary.getFailureMessage().endsWith("(1 A...5 A)"));
        transformer.getVoltageSecondary(l2).setValue(null);
        assertFalse(transformer.validate());
        assertEquals("No value specified.", transformer.getVoltageSecondary(l2).getFailureMessage());

        ctSecondary.setValue(SingleValueFactory.createCurrentSV(1d, Input.L2));
        transformer.saveConfig(null, m_Modbus, m_Buffer, m_Task);
        assertEquals(1, m_Writes.size());
        // The single write starts at register 10 with L1's block, whose first two floats 100 and 5
        // are 42C80000 and 40A00000.
        assertTrue(m_Writes.get(0), m_Writes.get(0).startsWith("10:42C8000040A00000"));
        // L2's current secondary sits at byte 36 + 4 and now holds the saved 1.
        assertEquals(1f, m_Registers.getFloat(2 * 0x000A + 16 + 4), 0f);
        // the voltage without a value keeps the bytes the device had
        assertEquals(230f, m_Registers.getFloat(2 * 0x000A + 16 + 12), 0f);
    }

    @Test
    public void nominalFrequencyByteZeroMeansAuto() throws Exception {
        NominalFrequency frequency = new NominalFrequency();
        frequency.loadConfig(m_Modbus, m_Buffer, m_Task);
        // Register 0x22 (byte 68) is still zero in the fresh image, which loads as RANGE_AUTO.
        assertEquals(NominalFrequency.RANGE_AUTO, frequency.getNominalFrequency(Input.Overall).getValue());

        // A nonzero value such as 60 loads as a user-defined frequency of 60.
        m_Registers.putShort(2 * 0x22, (short) 60);
        frequency.loadConfig(m_Modbus, m_Buffer, m_Task);
        assertEquals(INominalFrequency.RANGE_USERDEFINEDFREQ, frequency.getNominalFrequency(Input.Overall).getValue());
        assertEquals(60d, frequency.getUserDefinedFreqInput(Input.Overall).getValue().getValue(), 0d);
        assertTrue(frequency.validate());
        // Right after a load, the item reports no change.
        assertFalse(frequency.hasChanged());

        frequency.getUserDefinedFreqInput(Input.Overall).setValue(SingleValueFactory.createFrequencySV(50.5, Input.Overall));
        // Both 50.5 and 70 fail validation, while 60 and 50 pass.
        assertFalse(frequency.validate());
        frequency.getUserDefinedFreqInput(Input.Overall).setValue(SingleValueFactory.createFrequencySV(70d, Input.Overall));
        assertFalse(frequency.validate());
        // an out-of-range user value is written as Auto
        frequency.saveConfig(null, m_Modbus, m_Buffer, m_Task);
        frequency.getUserDefinedFreqInput(Input.Overall).setValue(SingleValueFactory.createFrequencySV(50d, Input.Overall));
        assertTrue(frequency.validate());
        assertTrue(frequency.hasChanged());
        frequency.saveConfig(null, m_Modbus, m_Buffer, m_Task);
        // The first save, with 70 set, wrote 0000 (Auto); the second wrote 0x0032 = 50.
        assertEquals(List.of("34:0000", "34:0032"), m_Writes);
    }

    @Test
    public void displayPasswordIsANumberUpTo999InRegister50() throws Exception {
        // Register 50 starts at byte 100 of the image.
        m_Registers.putShort(2 * 50, (short) 123);
        SimplePasswordConfig password = new SimplePasswordConfig();
        password.loadConfig(m_Modbus, m_Buffer, m_Task);
        Element<String> display = password.getPassword(Users.Display);
        assertEquals("123", display.getValue());

        display.setValue("1000");
        assertFalse(password.validate());
        assertEquals("The password must be a number from 0 to 999.", display.getFailureMessage());
        display.setValue("-5");
        assertFalse(password.validate());
        assertEquals("The password must be a number from 0 to 999.", display.getFailureMessage());
        display.setValue("7a");
        assertFalse(password.validate());

        // An empty display password passes validation once its verification field, if the item has
        // one, is also emptied; it is then saved as 0.
        display.setValue("");
        if (password.getPasswordForVerification(Users.Display) != null) {
            password.getPasswordForVerification(Users.Display).setValue("");
        }
        assertTrue(password.validate());
        password.saveConfig(null, m_Modbus, m_Buffer, m_Task);
        assertEquals(List.of("50:0000"), m_Writes);
    }

    @Test
    public void circuitPhaseMappingAndAddressCodes() throws Exception {
        // Registers 0x01FD (509) and 0x01FE (510) hold the voltage and current mode codes: 5 loads
        // as Mode_U_3p2u, and 42 is not a known code.
        m_Registers.putShort(2 * 0x01FD, (short) 5).putShort(2 * 0x01FE, (short) 42);
        MeasCircuitConfig circuit = new MeasCircuitConfig();
        circuit.loadConfig(m_Modbus, m_Buffer, m_Task);
        assertEquals("Mode_U_3p2u", circuit.getVoltageConnectionMode().getValue().name());
        // an unknown code falls back to the default mode
        assertEquals("Mode_I_3p4w", circuit.getCurrentConnectionMode().getValue().name());

        // For the current mapping of L1 to L3 in registers 500 to 502, the magnitude names the
        // source phase and a negative sign means inverted, so -2 maps L1 to L2 inverted.
        m_Registers.putShort(2 * 500, (short) -2).putShort(2 * 501, (short) 1).putShort(2 * 502, (short) 3)
                .putShort(2 * 503, (short) 1).putShort(2 * 504, (short) 2).putShort(2 * 505, (short) 3);
        PhaseMappingConfiguration mapping = new PhaseMappingConfiguration();
        mapping.loadConfig(m_Modbus, m_Buffer, m_Task);
        assertEquals(InputHelper.getTypeL2(), mapping.getMappingI(InputHelper.getTypeL1()).getValue());
        assertTrue(mapping.getInvertI(InputHelper.getTypeL1()).getValue());
        assertFalse(mapping.getInvertI(InputHelper.getTypeL2()).getValue());
        mapping.getInvertI(InputHelper.getTypeL2()).setValue(Boolean.TRUE);
        mapping.saveConfig(null, m_Modbus, m_Buffer, m_Task);
        // All six words go out in one write from 500; inverting L2 turned its 1 into -1, written
        // as FFFF.
        assertEquals(List.of("500:FFFEFFFF0003000100020003"), m_Writes);

        ByteBuffer ip = ByteBuffer.allocate(8);
        // fetchIPAddress reads the four bytes as an address and ipaddrtobuffer writes them back;
        // the null address then writes four zero bytes, so the two calls fill all 8 bytes.
        IPAddressTools.ipaddrtobuffer(ip, IPAddressTools.fetchIPAddress(ByteBuffer.wrap(new byte[]{(byte) 192, (byte) 168, 1, (byte) 254})));
        IPAddressTools.ipaddrtobuffer(ip, null);
        assertArrayEquals(new byte[]{(byte) 192, (byte) 168, 1, (byte) 254, 0, 0, 0, 0}, ip.array());
    }
}
