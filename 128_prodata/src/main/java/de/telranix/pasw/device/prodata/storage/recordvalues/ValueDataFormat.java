/*
 * Lists the integer widths a recorded value can have, from 8 to 64 bits, each signed or unsigned.
 * It maps numeric format ids onto these widths. It decodes a value of the chosen width into a long
 * from a ByteBuffer at an absolute index, using the buffer's byte order. It also reports how many
 * bytes that value occupies.
 */
package de.telranix.pasw.device.prodata.storage.recordvalues;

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

    // Maps the numeric format id to its data format
    private final static Map<Integer,ValueDataFormat> MAP_ID2VALUEDATAFORMAT;
    static {
        // Each id differs by 0x1000, and no entries exist for 0x6000 or 0x7000.
        final Map<Integer,ValueDataFormat> mymap = new HashMap<>(ValueDataFormat.values().length);
        mymap.put(0x0000, RT_U8BIT);
        mymap.put(0x1000, RT_S8BIT);
        mymap.put(0x2000, RT_U16BIT);
        mymap.put(0x3000, RT_S16BIT);
        mymap.put(0x4000, RT_U32BIT);
        mymap.put(0x5000, RT_S32BIT);
        mymap.put(0x8000, RT_U64BIT);
        mymap.put(0x9000, RT_S64BIT);
        MAP_ID2VALUEDATAFORMAT = Collections.unmodifiableMap(mymap);
    }

    /**
     * An id without an entry, such as 0x6000, returns null.
     */
    public static ValueDataFormat getValueDataFormatByID(final int id){
        return MAP_ID2VALUEDATAFORMAT.get(id);
    }

    /**
     * Absolute reads leave the buffer position unchanged. The index must leave getDataSize() bytes
     * available, or an IndexOutOfBoundsException is thrown. For example, bytes FF FF decode to
     * 65535 as RT_U16BIT but to -1 as RT_S16BIT.
     */
    public long decodevalue(final ByteBuffer bbuffer, final int index ){
        long result = 0;
        switch (this) {
            case RT_U8BIT:  result = bbuffer.get(index)  & 0xFF; break;
            case RT_S8BIT:  result = bbuffer.get(index);  break;
            case RT_U16BIT: result = bbuffer.getShort(index) & 0xFFFF; break;
            case RT_S16BIT: result = bbuffer.getShort(index); break;
            case RT_U32BIT: result = bbuffer.getInt(index)  & 0xFFFFFFFFL; break;
            case RT_S32BIT: result = bbuffer.getInt(index); break;
            // There is no wider type to widen into, so all 64 bits are returned unchanged in the
            // long.
            case RT_U64BIT: result = bbuffer.getLong(index); break;
            case RT_S64BIT: result = bbuffer.getLong(index); break;
            default: break;
        }
        return result;
    }

    /**
     * This matches the number of bytes decodevalue reads for each format.
     */
    public int getDataSize() {
        int result = 0;
        switch (this) {
            case RT_U8BIT: case RT_S8BIT:   result = 1; break;
            case RT_U16BIT: case RT_S16BIT: result = 2; break;
            case RT_U32BIT: case RT_S32BIT: result = 4; break;
            case RT_U64BIT: case RT_S64BIT: result = 8; break;
            default: break;
        }
        return result;
    }


}
