/*
 * Describes the input side of a module: fourteen mandatory DigitalInputType children, DigitalIn1
 * through DigitalIn14, plus a DigitalInBitField variable of TimestampedDataItemType whose value is
 * a single UnsignedShort. Each digital input is a child object reached only through its node
 * getter, while the bit field also has typed get and set methods.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;

import de.telranix.pasw.device.umg801.opc.model.variabletypes.TimestampedDataItemType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1044")
public interface ModuleInputType extends IoType {
    /**
     * Members appear in string order of their browse names, so DigitalIn10 through DigitalIn14 sit
     * between DigitalIn1 and DigitalIn2; look members up by name, not by position.
     */
    String DIGITAL_IN1 = "DigitalIn1";

    @Mandatory
    public DigitalInputType getDigitalIn1Node();

    String DIGITAL_IN10 = "DigitalIn10";

    @Mandatory
    public DigitalInputType getDigitalIn10Node();

    String DIGITAL_IN11 = "DigitalIn11";

    @Mandatory
    public DigitalInputType getDigitalIn11Node();

    String DIGITAL_IN12 = "DigitalIn12";

    @Mandatory
    public DigitalInputType getDigitalIn12Node();

    String DIGITAL_IN13 = "DigitalIn13";

    @Mandatory
    public DigitalInputType getDigitalIn13Node();

    String DIGITAL_IN14 = "DigitalIn14";

    @Mandatory
    public DigitalInputType getDigitalIn14Node();

    String DIGITAL_IN2 = "DigitalIn2";

    @Mandatory
    public DigitalInputType getDigitalIn2Node();

    String DIGITAL_IN3 = "DigitalIn3";

    @Mandatory
    public DigitalInputType getDigitalIn3Node();

    String DIGITAL_IN4 = "DigitalIn4";

    @Mandatory
    public DigitalInputType getDigitalIn4Node();

    String DIGITAL_IN5 = "DigitalIn5";

    @Mandatory
    public DigitalInputType getDigitalIn5Node();

    String DIGITAL_IN6 = "DigitalIn6";

    @Mandatory
    public DigitalInputType getDigitalIn6Node();

    String DIGITAL_IN7 = "DigitalIn7";

    @Mandatory
    public DigitalInputType getDigitalIn7Node();

    String DIGITAL_IN8 = "DigitalIn8";

    @Mandatory
    public DigitalInputType getDigitalIn8Node();

    String DIGITAL_IN9 = "DigitalIn9";

    @Mandatory
    public DigitalInputType getDigitalIn9Node();

    /**
     * An UnsignedShort holds 16 bits, which is two more than the fourteen inputs declared above.
     */
    String DIGITAL_IN_BIT_FIELD = "DigitalInBitField";

    @Mandatory
    public TimestampedDataItemType getDigitalInBitFieldNode();
    @Mandatory
    public UnsignedShort getDigitalInBitField();
    @Mandatory
    public void setDigitalInBitField(UnsignedShort value)
            throws StatusException;
}
