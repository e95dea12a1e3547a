package de.telranix.pasw.programmingcomm;

import de.telranix.pasw.programming.basic.VariableCreator;
import de.telranix.pasw.programmingcomm.modbus.ModbusValueFormat;
import de.telranix.pasw.project.jasic.DefaultInformationResolver;
import de.telranix.pasw.tools.base64.Base64Add;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * The Modbus write part writes the Jasic lines that fill its record before the write; a coil
 * value without a title is set to 0, and the words after it are a Basic comment.
 */
public class GroupModbusWritePartTest {

    @Test
    public void untitledCoilIsZeroedWithAComment() {
        GroupModbusWritePart part = new GroupModbusWritePart(new DefaultInformationResolver(), null);
        part.setVariableCreator(new VariableCreator());
        String coil = "*" + ModbusValueFormat.BITVALUE.ordinal();
        // RS485, slave 1, function 15 (force multiple coils), register 0, coils "lamp" and ""
        part.setConfigString("*0*1*15*0*2*" + Base64Add.toBase64("lamp") + coil + "*" + Base64Add.toBase64("") + coil);
        String basic = part.getBasic();
        assertTrue(basic, basic.contains(".data[1] = 0 rem "));

        part.setConfigString("*0*1*15*0*1*" + Base64Add.toBase64("") + coil);
        basic = part.getBasic();
        assertTrue(basic, basic.contains(".data = 0 rem "));
    }
}
