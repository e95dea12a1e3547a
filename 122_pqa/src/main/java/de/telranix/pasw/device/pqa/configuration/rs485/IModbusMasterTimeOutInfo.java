/*
 * Describes the allowed range and the default of a Modbus master timeout, in milliseconds.
 */
package de.telranix.pasw.device.pqa.configuration.rs485;

public interface IModbusMasterTimeOutInfo {

	int getTimeOutMSekMin();

	int getTimeOutMSekMax();

	int getTimeOutMSekDefault();

}
