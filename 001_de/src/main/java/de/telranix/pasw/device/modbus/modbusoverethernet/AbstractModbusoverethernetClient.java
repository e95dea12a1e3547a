/*
 * Adapts the shared Ethernet Modbus client to frames that carry a trailing CRC16 checksum and no
 * separate header. The send buffer is cleared before the request is written, and its CRC is
 * appended once the buffer is filled. The receive buffer is limited to the expected protocol bytes
 * plus the two CRC bytes. Frame checking does nothing, the protocol data starts at index zero, and
 * a response is accepted only when its CRC matches.
 */
package de.telranix.pasw.device.modbus.modbusoverethernet;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.modbus.exceptions.ModbusException;
import de.telranix.pasw.device.modbus.logging.EModbusError;
import de.telranix.pasw.device.modbus.logging.ModbusLogMsg;
import de.telranix.pasw.device.modbus.modbusethernet.clients.AbstractModbusEthernetBaseClient;
import de.telranix.pasw.device.modbus.tools.CRC16Tools;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class AbstractModbusoverethernetClient extends AbstractModbusEthernetBaseClient {
	private static final int BYTESIZECRC = 2;

	public AbstractModbusoverethernetClient(String id) {
		super(id);
	}

	@Override
	protected void prepareSendBuffer(ByteBuffer sendBuffer, int protsize) {
		sendBuffer.clear();
	}

	@Override
	protected void finishSendBuffer(ByteBuffer sendBuffer) {
		CRC16Tools.insertCRCToBuffer(sendBuffer);
	}

	@Override
	protected void prepareRecvBuffer(ByteBuffer recvBuffer, int expectedResponseProtSize) {
		recvBuffer.clear();
		// This limit sets how many bytes the subclasses read: an expected response of 5 bytes
		// gives a limit of 7.
		recvBuffer.limit(expectedResponseProtSize + BYTESIZECRC);
	}

	@Override
	protected void checkResponseFrame(IDevice device, ByteBuffer recvBuffer) throws IOException {
	}

	@Override
	protected int getStartIndexResponseProtocol() {
		return 0;
	}

	@Override
	protected void checkResponseModbusData(IDevice device, ByteBuffer recvBuffer) throws IOException {
		checkModbusCRC(device, recvBuffer);
	}

	private void checkModbusCRC(IDevice device, ByteBuffer recvBuffer) throws IOException {
		// The read-only view has its own position and limit, so the CRC check does not move
		// recvBuffer's position.
		if(!CRC16Tools.checkCRC(recvBuffer.asReadOnlyBuffer())){
			String logMessage = String.format("%s [%s]", ModbusLogMsg.getLogMessage(EModbusError.ERR_MODBUSOVERTCP_CRCERROR), getUnitIDString(device));
			String message = Bundle.ModbusOverEthernet_CheckSumError();
			throw new ModbusException(message, logMessage);
		}
	}

}
