package de.telranix.pasw.device.umg801.configuration.rs485.configdeclaration;

/**
 * Info / parameters to handle for modbus master communication timeouts
 *
 */
public interface IModbusMasterTimeOutInfo {

	/**
	 * All values in milliseconds; min and max bound the timeout in validate().
	 */
	int getTimeOutMSekMin();

	int getTimeOutMSekMax();

	int getTimeOutMSekDefault();

}
