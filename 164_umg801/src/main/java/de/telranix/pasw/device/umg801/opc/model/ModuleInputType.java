/*
 * Describes an input module on top of IoType, with fourteen digital-input child nodes and one
 * property that holds a bit field as an unsigned short. The bit field has a typed getter and
 * setter besides its node, while each single input is reached only as a DigitalInputType node.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1044")
public interface ModuleInputType extends IoType {

 // Browse names
 String DIGITAL_IN1 = "DigitalIn1";
 /**
  * The constants follow text order, so DigitalIn10 to DigitalIn14 come before DigitalIn2.
  */
 String DIGITAL_IN10 = "DigitalIn10";
 String DIGITAL_IN11 = "DigitalIn11";
 String DIGITAL_IN12 = "DigitalIn12";
 String DIGITAL_IN13 = "DigitalIn13";
 String DIGITAL_IN14 = "DigitalIn14";
 String DIGITAL_IN2 = "DigitalIn2";
 String DIGITAL_IN3 = "DigitalIn3";
 String DIGITAL_IN4 = "DigitalIn4";
 String DIGITAL_IN5 = "DigitalIn5";
 String DIGITAL_IN6 = "DigitalIn6";
 String DIGITAL_IN7 = "DigitalIn7";
 String DIGITAL_IN8 = "DigitalIn8";
 String DIGITAL_IN9 = "DigitalIn9";
 String DIGITAL_IN_BIT_FIELD = "DigitalInBitField";

 /**
  * Unlike the single inputs, the bit field's node is a TimestampedDataItemType and its value can
  * also be read and written directly.
  */
 @Mandatory
 TimestampedDataItemType getDigitalInBitFieldNode();

 @Mandatory
 UnsignedShort getDigitalInBitField();

 @Mandatory
 void setDigitalInBitField(UnsignedShort digitalInBitField) throws StatusException;

 /**
  * The getters keep the same text order, DigitalIn1, then DigitalIn10 to DigitalIn14, then
  * DigitalIn2 to DigitalIn9. Each of the fourteen is mandatory.
  */
 @Mandatory
 DigitalInputType getDigitalIn1Node();

 @Mandatory
 DigitalInputType getDigitalIn10Node();

 @Mandatory
 DigitalInputType getDigitalIn11Node();

 @Mandatory
 DigitalInputType getDigitalIn12Node();

 @Mandatory
 DigitalInputType getDigitalIn13Node();

 @Mandatory
 DigitalInputType getDigitalIn14Node();

 @Mandatory
 DigitalInputType getDigitalIn2Node();

 @Mandatory
 DigitalInputType getDigitalIn3Node();

 @Mandatory
 DigitalInputType getDigitalIn4Node();

 @Mandatory
 DigitalInputType getDigitalIn5Node();

 @Mandatory
 DigitalInputType getDigitalIn6Node();

 @Mandatory
 DigitalInputType getDigitalIn7Node();

 @Mandatory
 DigitalInputType getDigitalIn8Node();

 @Mandatory
 DigitalInputType getDigitalIn9Node();
}
