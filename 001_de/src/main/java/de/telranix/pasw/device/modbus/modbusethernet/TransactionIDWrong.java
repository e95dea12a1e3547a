package de.telranix.pasw.device.modbus.modbusethernet;

/**
 * Exception when TransactionID is wrong
 */
public class TransactionIDWrong extends Exception {

}
