/*
 * Keeps copies of a Modbus request and response plus a sent count, and renders them as log text.
 * The function code in the request's second byte picks the format for both directions. Code 16
 * puts a header with byte counts before the hex dump when sending and a prefix before it when
 * receiving. Any other code gives a bare hex dump from the formatter shared by both directions.
 */
package de.telranix.pasw.device.log;

public class CommunicationInfoModbus implements ICommunicationInfo {

	private final byte[] m_SendMessage;
	private final byte[] m_RecvMessage;
	private final int m_Sent;
	private final int m_Received;
	
	/**
	 * Copies both arrays so the logged frames don't change with the caller's buffers; null stays
	 * null.
	 */
	public CommunicationInfoModbus(byte[] sendMessage, byte[] recvMessage, int sent, int received) {

		byte[] sendMessageCopy = null;
		if (sendMessage != null) {
			sendMessageCopy = new byte[sendMessage.length];
			System.arraycopy(sendMessage, 0, sendMessageCopy, 0, sendMessage.length);
		}
		m_SendMessage = sendMessageCopy;
		
		byte[] recvMessageCopy = null;
		if(recvMessage != null) {
			recvMessageCopy = new byte[recvMessage.length];
			System.arraycopy(recvMessage, 0, recvMessageCopy, 0, recvMessage.length);
		}
		m_RecvMessage = recvMessageCopy;
		
		m_Sent = sent;
		m_Received = received;
	}
	
	@Override
	public String getSentMessage() {
		String result = "";
		// Reads byte index 1 of the request as the function code; 16 selects the
		// preset-multiple-register layout.
		switch((int)m_SendMessage[1]) {  //Funktionscode
			case 16:
								result = presetMultipleRegisterSent();
								break;
			default: 
								result = bytesToHex(m_SendMessage);
								break;
		}
		return result;
	}

	@Override
	public String getReceivedMessage() {
		String result = "";
		// A missing response gives an empty string before the request's function code is read.
		if (m_RecvMessage == null) {
			return result;
		}
		// The response layout is chosen by the request's function code, not by the response's own
		// bytes.
		switch((int)m_SendMessage[1]) {  //Funktionscode
			case 16:
								result = presetMultipleRegisterRecv();
								break;
			default: 
								result = bytesToHex(m_RecvMessage);
								break;
		}
		return result;
	}
    
    /**
     * Formats the buffer as a hex dump with 16 bytes per line and a printable character column.
     */
	private String bytesToHex(byte[] buffer) {
		StringBuilder result = new StringBuilder(100);
        StringBuilder sbuildleft = new StringBuilder(100);
        StringBuilder sbuildright = new StringBuilder(100);
		// Rows hold 16 bytes; each byte adds three hex characters and a character plus one space,
		// so 4 bytes give 12 hex characters padded to 48.
		for (int i = 0; i < (buffer.length / 16) + 1; i++) {
            sbuildleft.setLength(0);
            sbuildright.setLength(0);
			for (int j = 0; j < Math.min(16, buffer.length - (i * 16)); j++) {
                byte mbyte = buffer[i*16+j];
                
				sbuildleft.append(String.format("%02X ", mbyte));
                
                if ((mbyte&0xff) >= 0x21 && (mbyte&0xff) <= 0x7F) {
                    sbuildright.append((char)mbyte);
                    sbuildright.append(" ");
                } else if (mbyte == 0x20) {
                    sbuildright.append("_ ");
                } else {
                    sbuildright.append(". ");
                }
			}
			while (sbuildleft.length() < 48) {
                sbuildleft.append("   ");
            }
			result.append(sbuildleft.toString());
			result.append("|   ");
			result.append(sbuildright.toString());
			result.append('\n');
			if (i * 16 >= buffer.length) {
				break;
			}
		}

		return result.toString();
	}
	
	private String presetMultipleRegisterSent() {
		StringBuilder result = new StringBuilder(100);
		// Header reads e.g. "Bytes to send: 13 Bytes sent: 13", followed by the dump only when the
		// request has bytes.
		result.append("Bytes to send: ");
		result.append(m_SendMessage.length);
		result.append(" Bytes sent: ");
		result.append(m_Sent);
		result.append('\n');
		
		if (m_SendMessage.length > 0) {
			result.append("Data to send: ");
			result.append('\n');
			result.append(bytesToHex(m_SendMessage));
		}
		
		return result.toString();
	}
	
	private String presetMultipleRegisterRecv() {
		StringBuilder result = new StringBuilder(100);
		// An empty response yields an empty string rather than the prefix alone.
		if (m_RecvMessage.length > 0) {
			result.append("Empfangene Daten : ");
			result.append(bytesToHex(m_RecvMessage));
		}
		
		return result.toString();
	}
}
