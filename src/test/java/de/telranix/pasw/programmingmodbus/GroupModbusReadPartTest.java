/*
 * Configures a Modbus read part twice through its configuration string and checks the generated
 * setup and call Basic. The first setting uses RS485 with one value; the second uses TCP with
 * host, port, two values and a timeout. The record name is not fixed, so it is read from the
 * generated setup and reused to build every expected line. Finally the part's widget is laid out
 * in a scene, and the stored configuration, minus its geometry prefix, must equal the one set.
 */
package de.telranix.pasw.programmingmodbus;

import de.telranix.pasw.programming.basic.VariableCreator;
import de.telranix.pasw.programming.ui.ProgramGraphScene;
import de.telranix.pasw.programmingmodbus.modbus.ModbusFunction;
import de.telranix.pasw.programmingmodbus.modbus.ModbusProtocolType;
import de.telranix.pasw.programmingmodbus.modbus.ModbusValueFormat;
import de.telranix.pasw.project.jasic.DefaultInformationResolver;
import de.telranix.pasw.tools.base64.Base64Add;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The Modbus read part keeps its settings in its configuration string (widget geometry, protocol,
 * Base64 host, port, slave, function code, register, Base64 value names with their format,
 * timeout) and writes a Jasic record with one field per value plus the call that reads it over
 * RS485 ("read_modbus_485") or Modbus TCP ("read_modbus_udp").
 */
public class GroupModbusReadPartTest {

    @Test
    public void settingsBecomeTheReadRecordAndRoundTrip() {
        GroupModbusReadPart part = new GroupModbusReadPart(new DefaultInformationResolver());
        part.setVariableCreator(new VariableCreator());
        // The string has no host field, and the assertions below expect protocol RS485 and
        // function ReadInputRegisters from it.
        part.setConfigString("*0*7*4*10*1*" + Base64Add.toBase64("power") + "*" + ModbusValueFormat.FLOAT.ordinal());
        part.prepare();
        assertEquals(ModbusProtocolType.ModbusRS485, part.getProtocolType());
        assertEquals(ModbusFunction.ReadInputRegisters, part.getModbusFunction());
        // The record name is taken as the second word of the setup's second line, e.g. from a line
        // such as "record X = ...".
        String record = part.getSetupBasic().split("\n")[1].split(" ")[1];
        assertEquals("call read_modbus_485 " + record + "\n", part.getBasic());

        // After protocol, host and port come slave 5, function 3, register 100, two named values
        // with their formats, then "*0*200". The assertion below expects localport 0 and timeout
        // 200 from those last two fields.
        String config = "*1*" + Base64Add.toBase64("127.0.0.1") + "*502*5*3*100*2*"
                + Base64Add.toBase64("voltage") + "*" + ModbusValueFormat.FLOAT.ordinal() + "*"
                + Base64Add.toBase64("current") + "*" + ModbusValueFormat.HINT.ordinal() + "*0*200";
        part.setConfigString(config);
        part.prepare();
        assertEquals(ModbusFunction.ReadHoldingRegisters, part.getModbusFunction());
        String setup = part.getSetupBasic();
        record = setup.split("\n")[1].split(" ")[1];
        assertTrue(setup, setup.contains("record " + record
                + " = (int,error) (String,hostname$) (int,remoteport) (int,localport) (int,timeout) (int,addr) (int,fcode) (int,index) (FLOAT,"));
        assertTrue(setup, setup.contains(") (HINT,"));
        assertTrue(setup, setup.contains(record + ".hostname$ = \"127.0.0.1\"\n" + record + ".remoteport = 502\n"
                + record + ".localport = 0\n" + record + ".timeout = 200\n" + record + ".addr = 5\n"
                + record + ".fcode = 3\n" + record + ".index = 100\n"));
        assertEquals("call read_modbus_udp " + record + "\n", part.getBasic());

        // A null undo manager is enough here, since nothing is undone.
        ProgramGraphScene scene = new ProgramGraphScene(null);
        scene.addChild(part.getWidget(scene));
        // The graphics of a 1×1 offscreen image lets the scene validate and lay out its widgets
        // without a window.
        Graphics2D graphics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        scene.validate(graphics);
        String stored = part.getConfigString();
        // Cutting at the first '*' drops the widget geometry, which the layout writes, so only the
        // Modbus settings are compared.
        assertEquals(config, stored.substring(stored.indexOf('*')));
    }
}
