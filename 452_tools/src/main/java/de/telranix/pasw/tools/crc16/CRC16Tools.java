package de.telranix.pasw.tools.crc16;

import java.nio.ByteBuffer;

public final class CRC16Tools {

    private CRC16Tools() {
    }

    /**
     * Prüfe die CRC des Buffers ab der aktuellen Buffer-Position. Es wird
     * über alle verbleibenden Bytes bis auf die letzten 2 gerechnet; diese
     * werden anschließend als CRC (Low-Byte zuerst) gelesen und verglichen.
     *
     * @param bBuffer Buffer mit Daten und angehängter CRC
     * @return true, wenn die berechnete CRC mit der gelesenen übereinstimmt
     */
    public static boolean checkCRC(ByteBuffer bBuffer) {
        // Rechne die CRC ab der aktuellen Position für die verbleibenden  Bytes ohne die letzten beiden aus.
        int calccrc = CRC16Tools.calculateCRC(bBuffer, 2);
        // Aus den beiden CRC Bytes den CRC ermitteln
        int tmpbytecrc = (bBuffer.get() & 0xFF);
        // The second byte is the high byte, so the CRC is stored little-endian.
        tmpbytecrc = tmpbytecrc + ((bBuffer.get() & 0xFF) << 8);
        return (calccrc == tmpbytecrc);
    }

    public static int calculateCRC(ByteBuffer bBuffer) {
        return calculateCRC(bBuffer, 0);
    }

    public static int calculateCRC(ByteBuffer bBuffer, int count) {
        return calculateCRC(bBuffer, count, 0xFFFF);
    }

    public static int calculateCRC(ByteBuffer bBuffer, int count, int CRCinit) {
        int tmpcrc = CRCinit;

        // Reads relative and advances the position, stopping with exactly count bytes left. If no
        // more than count bytes remain, CRCinit is returned.
        while (bBuffer.remaining() > count) {
            int data = 0xFF & bBuffer.get();
            tmpcrc = crc16_char(data, tmpcrc);
        }
        return tmpcrc;
    }

    public static int calculateCRCIndex(ByteBuffer bBuffer, int startIndex, int endIndex) {
        return calculateCRCIndex(bBuffer, startIndex, endIndex, 0xFFFF);
    }

    public static int calculateCRCIndex(ByteBuffer bBuffer, int startIndex, int endIndex, int CRCinit) {
        int tmpcrc = CRCinit;
        // endIndex is inclusive. Absolute reads leave the position unchanged.
        for (int i = startIndex; i <= endIndex; ++i) {
            int data = 0xFF & bBuffer.get(i);
            tmpcrc = crc16_char(data, tmpcrc);
        }
        return tmpcrc;
    }

    /**
     * Bitwise LSB-first update with 0xA001, the reflected form of polynomial 0x8005, starting from
     * 0xFFFF.
     */
    private static int crc16_char(int data, int input_crc) {
        int num = 8;
        int one = 1;

        int xcrc = input_crc;
        xcrc = xcrc ^ data;

        for (int i = 0; i < num; i++) {
            int lsb = xcrc & one;
            xcrc = xcrc >> 1;
            if (lsb == one) {
                xcrc = xcrc ^ 0xA001;
            }
        }
        return xcrc;
    }

    public static void insertCRCToBuffer(ByteBuffer bBuffer) {
        // Expects the buffer in write mode: flip limits the CRC to the bytes written so far.
        bBuffer.flip();//begin der Daten
        int tmpcrc = 0xFFFF;
        int data;
        while (bBuffer.hasRemaining()) {
            data = 0xFF & bBuffer.get();
            tmpcrc = crc16_char(data, tmpcrc);
        }
        // Needs at least 2 bytes of spare capacity, or limit throws IllegalArgumentException.
        // Afterwards the position equals the new limit.
        bBuffer.limit(bBuffer.limit() + 2);
        bBuffer.put((byte) (tmpcrc & 0xFF));
        bBuffer.put((byte) ((tmpcrc & 0xFF00) >> 8));
    }
}
