package de.telranix.pasw.device.prodata.modbus;

import de.telranix.pasw.device.prodata.modbus.tools.ProdataStringTools;
import de.telranix.pasw.device.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Holds per-counter scale, time base and unit texts plus the 20 mA input settings, all filled by
 * one call to readScalings.
 */
public class ScalingFactors {
    private final float[]                   m_Timebase_Ctr = new float[16];
    private final float[]                   m_Scale_Ctr = new float[16];
    private final String[]                  m_Unit_Ctr_uval = new String[16];
    private final String[]                  m_Unit_Ctr_uctr = new String[16];
    /**
     * Has 16 slots, but readScalings fills only indices 0 to 9; indices 10 to 15 keep the default
     * 0.0.
     */
    private final float[]                   m_Scale_Anaint = new float[16];
    private float                           m_Lo20ma;
    private float                           m_Hi20ma;
    private float                           m_SclLo20ma;
    private float                           m_SclHi20ma;
    private String                          m_Unit20ma;
    
    public ScalingFactors() {
    }    

    public float getScaleAnaint(int index) {
        return m_Scale_Anaint[index];
    }
    
    public float getTimebaseCtr(int index) {
        return m_Timebase_Ctr[index];
    }

    public float getScaleCtr(int index) {
        return m_Scale_Ctr[index];
    }

    public String getUnitCtrCtr(int index) {
        return m_Unit_Ctr_uctr[index];
    }

    public String getUnitCtrVal(int index) {
        return m_Unit_Ctr_uval[index];
    }

    public float getCur20maHi() {
        return m_Hi20ma;
    }

    public float getCur20maLo() {
        return m_Lo20ma;
    }

    public float getCur20maSclHi() {
        return m_SclHi20ma;
    }

    public float getCur20maSclLo() {
        return m_SclLo20ma;
    }

    public String getCur20maUnit() {
        return m_Unit20ma;
    }

    /**
     * Reads the 16 counters in three blocks: 6, 6 and then 4 counters. The address advances by 16
     * per counter while the buffer advances by 32 bytes per counter, so the blocks start at
     * 0x1400, 0x1460 and 0x14C0. Each 32-byte record holds the scale float at 0, the time base at
     * 4, a 12-byte value unit at 8 and a 12-byte counter unit at 20.
     */
    public void readScalings(IModbusService modbusservice) throws IOException {
        ByteBuffer bbuffer = ByteBuffer.allocate(200);
        
        for (int ctrreaded = 0; ctrreaded < 16;) {
            int ctrtoread = Math.min(6, 16 - ctrreaded);
            
            if (ctrreaded < 12) {
                bbuffer.limit(ctrtoread*32);
            } else {
                // The last block carries 68 extra bytes, giving a limit of 4*32+68 = 196, which
                // fits within the 200-byte buffer.
                bbuffer.limit(ctrtoread*32+68);
            }
            modbusservice.readData((short) (0x1400+(ctrreaded * 16)), bbuffer, 3);
            
            for (int i = 0; i < ctrtoread; i++) {
                m_Scale_Ctr[ctrreaded+i] = bbuffer.getFloat(i * 32);
                m_Timebase_Ctr[ctrreaded+i] = bbuffer.getFloat(i * 32 + 4);
                m_Unit_Ctr_uval[ctrreaded+i] = ProdataStringTools.buffer2string(bbuffer, i * 32 + 8, 12);
                m_Unit_Ctr_uctr[ctrreaded+i] = ProdataStringTools.buffer2string(bbuffer, i * 32 + 20, 12);
            }
            
            if (ctrreaded == 12) {
                // The 20 mA block starts right after the four counter records, at byte 128. It
                // holds four floats at 128 to 140, a unit text at 144 to 155 and ten floats at 156
                // to 195.
                int offset = ctrtoread*32;
                m_Lo20ma = bbuffer.getFloat(offset + 0);
                m_Hi20ma = bbuffer.getFloat(offset + 4);
                m_SclLo20ma = bbuffer.getFloat(offset + 8);
                m_SclHi20ma = bbuffer.getFloat(offset + 12);
                m_Unit20ma = ProdataStringTools.buffer2string(bbuffer, offset + 16, 12);
                for (int i=0;i<10;i++) {
                    m_Scale_Anaint[i] = bbuffer.getFloat(offset + 28+(i*4));
                }                    
            }
            ctrreaded += ctrtoread;
        }             
    }

 
}
