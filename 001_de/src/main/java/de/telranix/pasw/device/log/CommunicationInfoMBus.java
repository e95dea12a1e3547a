/*
 * Keeps private copies of a sent and a received byte frame and renders each as a hex dump for the
 * communication log; a null frame yields an empty string.
 */
package de.telranix.pasw.device.log;

import java.util.Arrays;

public class CommunicationInfoMBus implements ICommunicationInfo {

    private final byte[] m_SendMessage;
    private final byte[] m_RecvMessage;
    private final int m_Sent;
    private final int m_Received;
	
    /**
     * Copies the arrays so later changes by the caller don't alter what is logged; null stays
     * null.
     */
    public CommunicationInfoMBus(final byte[] sendMessage, final byte[] recvMessage, final int sent, final int received) {
        m_SendMessage = sendMessage == null ? null : Arrays.copyOf(sendMessage, sendMessage.length);
        m_RecvMessage = recvMessage == null ? null : Arrays.copyOf(recvMessage, recvMessage.length);
        m_Sent = sent;
        m_Received = received;
	}
	
    @Override
	public String getSentMessage() {
		return bytesToHex(m_SendMessage);
	}
    
    @Override
	public String getReceivedMessage() {
        return bytesToHex(m_RecvMessage);
	}

    /**
     * Formats the buffer as a hex dump with 16 bytes per line and a printable character column.
     */
	private String bytesToHex(byte[] buffer) {
		if (buffer == null) {
			return "";
		}
		StringBuilder result = new StringBuilder(100);
        StringBuilder sbuildleft = new StringBuilder(100);
        StringBuilder sbuildright = new StringBuilder(100);
		// Runs length/16+1 passes: 20 bytes give a row of 16 and a row of 4, while a length that
		// is a multiple of 16, zero included, ends with a row of padding only before the break.
		for (int i = 0; i < (buffer.length / 16) + 1; i++) {
            sbuildleft.setLength(0);
            sbuildright.setLength(0);
			for (int j = 0; j < Math.min(16, buffer.length - (i * 16)); j++) {
                byte mbyte = buffer[i*16+j];
                
				// %02X applied to a byte prints it unsigned, so -1 appears as FF.
				sbuildleft.append(String.format("%02X ", mbyte));
                
                // Bytes 0x21 to 0x7F are shown as characters, a space as an underscore, anything
                // else as a dot.
                if ((mbyte&0xff) >= 0x21 && (mbyte&0xff) <= 0x7F) {
                    sbuildright.append((char)mbyte);
                } else if (mbyte == 0x20) {
                    sbuildright.append("_");
                } else {
                    sbuildright.append(".");
                }
                sbuildright.append("  ");
			}
            // Each hex byte takes three characters, so short rows are padded to 48 to keep the
            // character column aligned.
            while (sbuildleft.length() < 48) {
                sbuildleft.append("   ");
            }
            result.append(String.format("%s|   %s", sbuildleft.toString(), sbuildright.toString()));
            result.append('\n');
			if (i * 16 >= buffer.length) {
				break;
			}
		}

		return result.toString();
	}
}
