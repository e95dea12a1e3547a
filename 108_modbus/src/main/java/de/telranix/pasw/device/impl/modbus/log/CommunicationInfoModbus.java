package de.telranix.pasw.device.impl.modbus.log;

import de.telranix.pasw.device.core.api.log.ICommunicationInfo;

/**
 * Modbus-spezifische Formatierung der Meldungen
 * 
 */
public class CommunicationInfoModbus implements ICommunicationInfo {

	private final byte[] m_SendMessage;
	private final byte[] m_RecvMessage;

	private final int m_Sent;
	private final int m_Received;

	/**
	 * Kontruktor
	 * 
	 * @param sendMessage Sendemessage
	 * @param recvMessage ReceiveMessage
	 * @param sent Bytes gesendet
	 * @param received Bytes empfangen
	 */
	public CommunicationInfoModbus(byte[] sendMessage, byte[] recvMessage, int sent, int received) {
		// Both arrays are copied, so later changes by the caller do not alter what gets logged. A
		// null argument stays null.
		byte[] sendMessageCopy = null;
		if (sendMessage != null) {
      sendMessageCopy  = new byte[sendMessage.length];
      System.arraycopy(sendMessage,0,sendMessageCopy,0,sendMessage.length);}
		m_SendMessage = sendMessageCopy;

		byte[] recvMessageCopy = null;
		if (recvMessage != null){
      recvMessageCopy = new byte[recvMessage.length];
		  System.arraycopy(recvMessage,0,recvMessageCopy,0,recvMessage.length);}
		m_RecvMessage = recvMessageCopy ;

		m_Sent = sent;
		m_Received = received;
	}

	@Override
	public String getSentMessage() {
        String result = "";
        // Byte 1 is read as the Modbus function code, and 0x10 is Preset (Write) Multiple
        // Registers. The send message must therefore be non-null with at least 2 bytes.
        switch (m_SendMessage[1]) {
            case 0x10:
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
        if (m_RecvMessage == null) {
            return result;
        }
        // The response format is also chosen by the send message's function code, so the send
        // message must be present here too.
        switch (m_SendMessage[1]) {
            case 0x10:
                result = presetMultipleRegisterRecv();
                break;
            default:
                result = bytesToHex(m_RecvMessage);
                break;
        }
        return result;
	}

	//----------------------------------------------------------------
	// private methods
	//----------------------------------------------------------------

	private String bytesToHex(final byte[] buffer) {
		// Hex dump with 16 bytes per line, a hex column padded to 48 chars (16 × 3), then "|   "
		// and a character column.
		StringBuilder result = new StringBuilder(100);
		StringBuilder sbuildleft = new StringBuilder(100);
		StringBuilder sbuildright = new StringBuilder(100);

		//
		// für jedes Byte ein Char erzeugen
		//
		for (int i = 0; i < (buffer.length / 16) + 1; i++) { // zeilenweise ausgeben
			//
			// StringBuilder "säubern" und für die aktuelle Zeile vorbereiten
			//

			sbuildleft.setLength(0);
			sbuildright.setLength(0);

			// For 20 bytes there are two lines, holding 16 and 4 bytes. For an exact multiple of
			// 16, e.g. 32, a third padding-only line follows; an empty buffer gives one such line.
			for (int j = 0; j < Math.min(16, buffer.length - i * 16); j++) { // spaltenweise ...
				byte mbyte = buffer[i * 16 + j];
				sbuildleft.append(String.format("%02X ", mbyte));
				//
				if ((mbyte & 0xff) >= 0x21 && (mbyte & 0xff) <= 0x7f) { // darstellbare Zeichen
					// Bytes 0x21 to 0x7F are shown as themselves, a space as '_', and anything
					// else as '.'. Each entry is two chars wide.
					sbuildright.append((char)mbyte);
					sbuildright.append(" ");} else if (mbyte == 0x20) { // Leerzeichen
					sbuildright.append("_ ");} else { // alles andere ist Müll
					sbuildright.append(". ");
				}
			}
			// den StringBuilder auffüllen, damit die ASCII-Anzeige stimmt
			while (sbuildleft.length() < 48) {
        sbuildleft.append("   ");}
			// Zeile ergänzen
			result.append(sbuildleft.toString());
			result.append("|   ");
			result.append(sbuildright.toString());
			// in der neuen Zeile weitermachen
			result.append('\n');
			// abbrechen, wenn es auf der nächsten Zeile nichts mehr anzuzeigen gibt
			if (i * 16 >= buffer.length) {
				break;
			}
		}
		return result.toString();
	}

	//----------------------------------------------------------------------------------------------
	// Funktion code spezifische Formatierung
	//----------------------------------------------------------------------------------------------

	/**
	 * Speziell für die Ausgabe von Preset Multiple Registers
	 * 
	 * @return Mesage String
	 */
	private String presetMultipleRegisterSent() {
		StringBuilder result = new StringBuilder(100);

		result.append("Bytes to send: ");
    result.append(m_SendMessage.length);
    result.append(" Bytes sent: ");
    result.append(m_Sent);
    result.append('\n');
		// The header compares the frame length with the byte count reported as sent. The dump
		// follows only for a non-empty frame.
		if (m_SendMessage.length > 0) {
      result.append("Data to send: ");
      result.append('\n');
      result.append(bytesToHex(m_SendMessage));}
		return result.toString();
	}
	
	/**
	 * Speziell für die Ausgabe von Preset Multiple Registers
	 * 
	 * @return Mesage String
	 */
	private String presetMultipleRegisterRecv() {
		StringBuilder result = new StringBuilder(100);

		// An empty response gives an empty string.
		if (m_RecvMessage.length > 0) {
      result.append("Empfangene Daten : ");
      result.append(bytesToHex(m_RecvMessage));}
		return result.toString();
	}



}
