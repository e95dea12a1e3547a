/*
 * Describes the integer encodings a device value can have and turns raw bytes into a long. A
 * device format id is mapped to a constant by exact lookup. decodevalue reads that encoding from a
 * buffer, and getDataSize reports how many bytes it takes.
 */
package de.telranix.pasw.device.prodata.storage;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public enum ValueDataFormat {
    RT_U8BIT,
    RT_S8BIT,
    RT_U16BIT,
    RT_S16BIT,
    RT_U32BIT,
    RT_S32BIT,
    RT_U64BIT,
    RT_S64BIT;
    
    /**
     * The keys differ only in bits 12 to 15, and the map cannot be changed after the static block.
     */
    private static final Map<Integer,ValueDataFormat> MAP_ID2VALUEDATAFORMAT;
    
    static {
        Map<Integer,ValueDataFormat> map = new HashMap<Integer, ValueDataFormat>(ValueDataFormat.values().length);
        map.put(0x0, RT_U8BIT);
        map.put(0x1000, RT_S8BIT);
        map.put(0x2000, RT_U16BIT);
        map.put(0x3000, RT_S16BIT);
        map.put(0x4000, RT_U32BIT);
        map.put(0x5000, RT_S32BIT);
        map.put(0x8000, RT_U64BIT);
        map.put(0x9000, RT_S64BIT);
        MAP_ID2VALUEDATAFORMAT = Collections.unmodifiableMap(map);
    }
    
    
    public static ValueDataFormat getValueDataFormatByID(int devicedataformat) {
        // Returns null for any id not in the map; the match is exact, so 0x2001 gives null rather
        // than RT_U16BIT.
        return MAP_ID2VALUEDATAFORMAT.get(devicedataformat);
    }
    /**
     * Reads at an absolute offset in the buffer's byte order without moving its position; unsigned
     * kinds are masked, so byte 0xFF gives 255 for RT_U8BIT and -1 for RT_S8BIT.
     */
    public long decodevalue(ByteBuffer bb, int offset) {
        long result = 0;
        switch(this) {
        case RT_U8BIT:
            result = bb.get(offset) & 0xFF;
            break;
        case RT_S8BIT:
            result = bb.get(offset);
            break;
        case RT_U16BIT:
            result = bb.getShort(offset) & 0xFFFF;
            break;
        case RT_S16BIT:
            result = bb.getShort(offset);
            break;
        case RT_U32BIT:
            result = bb.getInt(offset) & 0xFFFFFFFFL;
            break;
        case RT_S32BIT:
            result = bb.getInt(offset);
            break;
        case RT_U64BIT:
            // Both 64-bit kinds take the raw long unchanged, since no wider primitive is available
            // to mask into.
            result = bb.getLong(offset);
            break;
        case RT_S64BIT:
            result = bb.getLong(offset);
            break;
        }
        return result;
    }
    /**
     * Width in bytes that decodevalue reads for this kind, e.g. 4 for RT_U32BIT.
     */
    public int getDataSize() {
        int result = 0;
        switch(this) {
        case RT_U8BIT:
        case RT_S8BIT:
            result = 1;
            break;
        case RT_U16BIT:
        case RT_S16BIT:
            result = 2;
            break;
        case RT_U32BIT:
        case RT_S32BIT:
            result = 4;
            break;
        case RT_U64BIT:
        case RT_S64BIT:
            result = 8;
            break;
        }
        return result;
    }
}
