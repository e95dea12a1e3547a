package de.telranix.pasw.device.services;

import de.telranix.pasw.device.IService;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A service which allows sending and reading Modbus compatible messages to registers.
 * 
 * @see IConfigureModbusTemplateService for putting a basic modbus template on the device.
 */
public interface IModbusService extends IService {

  /**
   * Read from the device without ModbusTemplate.
   * 
   * @param address Address to read data from
   * @param data A buffer big enough to hold the incoming data
   * @param unitID UnitID or NULL
   * 
   */
  public void readData(short address, ByteBuffer data, Integer unitID) throws IOException;

	/**
   * Write to the device without ModbusTemplate.
   * 
   * @param address Address to write the data to
   * @param data The bytes to write !
   * @param unitID UnitID or NULL
   */
	public void sendData(short address, ByteBuffer data, Integer unitID) throws IOException;

	/**
   * Write to the device without ModbusTemplate.
   * 
   * @param address Address to write the data to
   * @param data Buffer to write
   * @param length Length of data to write
   * @param unitID UnitID or NULL
   */
	public void sendData(short address, ByteBuffer data, int length, Integer unitID) throws IOException;

  /**
   * Read from and write to the device without ModbusTemplate.
   * 
   * @param readAddress Address to read data from
   * @param readData A buffer big enough to hold the incoming data
   * @param writeAddress Address to write data to
   * @param writeData Buffer to write
   * @param unitID UnitID or NULL
   */
  public void readwriteData(short readAddress, ByteBuffer readData, short writeAddress, ByteBuffer writeData, Integer unitID) throws IOException;

  /**
   * Read from and write to the device without ModbusTemplate.
   * 
   * @param readAddress Address to read data from
   * @param readData  A buffer big enough to hold the incoming data
   * @param writeAddress Address to write data to
   * @param writeData Buffer to write
   * @param length Length of data to write AND read
   * @param unitID UnitID or NULL
   */
  public void readwriteData(short readAddress, ByteBuffer readData, short writeAddress, ByteBuffer writeData, int length, Integer unitID) throws IOException;

}
