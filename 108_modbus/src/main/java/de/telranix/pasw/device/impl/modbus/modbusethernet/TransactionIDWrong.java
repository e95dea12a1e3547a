package de.telranix.pasw.device.impl.modbus.modbusethernet;

/**
 *  modbus-eth Exception eine modbus/eth Response kam mit falscher transaction id
 */
public class TransactionIDWrong extends Exception{

}
