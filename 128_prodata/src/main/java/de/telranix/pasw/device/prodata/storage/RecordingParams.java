package de.telranix.pasw.device.prodata.storage;

import de.telranix.pasw.device.prodata.modbus.ScalingFactors;
import de.telranix.pasw.device.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Kapselt die Recordingparameter aus den Modbusregistern ab 0x2000.
 * 
 */
public class RecordingParams {

    private final int[] m_TB_CtrDiff = new int[16]; // list of counters in the difference recording
    private final int[] m_TB_Anaval = new int[10]; // list of storable analog value positions
    private int m_TBCtrAbs = 0; // number of the counter in the absolute recording
    private final ScalingFactors m_ScalingFactors;

    public RecordingParams() {
        super();
        m_ScalingFactors = new ScalingFactors();
    }

    /**
     * @return the number of the counter in the absolute recording
     */
    public int getTB_CtrAbs() {
        return m_TBCtrAbs;
    }

    /**
     * @param i
     *            positionsindex des gesuchten Wertes
     * @return Wert an der Position i
     */
    public int getTB_Anaval(final int i) {
        return m_TB_Anaval[i];
    }

    /**
     * @param i
     *            index of the counter
     * @return the counter i
     */
    public int getTB_CtrDiff(final int i) {
        return m_TB_CtrDiff[i];
    }

    /**
     * The buffer needs a capacity of at least 118 bytes, or setting the limit throws.
     */
    public void readParams(final IModbusService iModbusService, final ByteBuffer byteBuffer) throws IOException {
        byteBuffer.clear();
        // 59 registers of 2 bytes each make 118 bytes; register n sits at byte offset 2n.
        byteBuffer.limit(2 * 59); // 59 Register für Parameter
        iModbusService.readData((short) 0x2000, byteBuffer, 3);
        for (int i = 0; i < 16; i++) {
            // Masking gives the unsigned register value, 0 to 65535.
            int counterValue = byteBuffer.getShort(i * 2) & 0xFFFF;
            m_TB_CtrDiff[i] = counterValue;
        }
        for (int i = 0; i < 10; i++) {
            // Offset 96 is register 48, so registers 48 to 57 are read here and registers 16 to 47
            // are skipped.
            int anaValue = byteBuffer.getShort(96 + i * 2) & 0xFFFF;
            m_TB_Anaval[i] = anaValue;
        }
        // Offset 116 is register 58, the last of the 59.
        m_TBCtrAbs = byteBuffer.getShort(116) & 0xFFFF;
        // Scaling factors come from their own read on the service, not from this buffer.
        m_ScalingFactors.readScalings(iModbusService);
    }

    public ScalingFactors getScalingFactors() {
        return m_ScalingFactors;
    }
}
