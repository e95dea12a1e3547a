/*
 * Builds an event file of three records in memory, feeds it to EventReader through a channel and
 * collects, through a proxy IStorageValues, what the reader stores. The case checks that an end
 * record whose only earlier start was already paired becomes its own event instead of reusing that
 * start.
 */
package de.telranix.pasw.device.jasic.valuereader;

import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.jasic.storage.StorageParameters;
import de.telranix.pasw.value.core.measure.api.IEvent;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertEquals;

/**
 * Event files of the Jasic devices hold 40-byte records (reason, start and end as double, limit,
 * max, min, avg, XOR checksum); a start record is paired with the next end record of the same
 * reason.
 */
public class EventReaderTest {

    /**
     * A reason word combines a channel bit with a start or end flag by OR; for example,
     * OVER_VOLTAGE_L1 | START is 0x20000001.
     */
    private static final int OVER_VOLTAGE_L1 = 0x00000001;
    private static final int START = 0x20000000;
    private static final int END = 0x40000000;

    private final List<IEvent> m_Stored = new ArrayList<>();

    @Test
    public void anEndWithoutItsStartDoesNotTakeTheStartOfTheEventBefore() throws Exception {
        // Three 40-byte records, little-endian like the file format.
        ByteBuffer file = ByteBuffer.allocate(3 * 40).order(ByteOrder.LITTLE_ENDIAN);
        record(file, OVER_VOLTAGE_L1 | START, 1000, 1000);
        record(file, OVER_VOLTAGE_L1 | END, 1000, 1002);
        // the start record of the second event is missing
        record(file, OVER_VOLTAGE_L1 | END, 2000, 2005);

        new EventReader(Lookups.fixed(storage(), new StorageParameters(2.0f)))
                .readDataIntern(Channels.newChannel(new ByteArrayInputStream(file.array())));

        assertEquals(2, m_Stored.size());
        // Times in the file are seconds as double and the stored events hold milliseconds, so 1000
        // s becomes 1000000.
        assertEquals(1000000L, m_Stored.get(0).getStartTime());
        assertEquals(1002000L, m_Stored.get(0).getEndTime());
        // The second event takes its start, 2000, from its own end record.
        assertEquals(2000000L, m_Stored.get(1).getStartTime());
        assertEquals(2005000L, m_Stored.get(1).getEndTime());
    }

    private static void record(ByteBuffer file, int reason, double start, double end) {
        // 36 bytes of data: reason (4 bytes), start and end (8 each), then four floats of 4 bytes
        // each.
        ByteBuffer rec = ByteBuffer.allocate(40).order(ByteOrder.LITTLE_ENDIAN);
        rec.putInt(reason).putDouble(start).putDouble(end).putFloat(260f).putFloat(265f).putFloat(250f).putFloat(262f);
        // The flip lets the checksum loop read the 36 written bytes from the beginning.
        rec.flip();
        int chk = 0;
        // The checksum is the XOR of the nine data ints and is appended as the tenth int.
        for (int i = 0; i < 9; i++) {
            chk ^= rec.getInt();
        }
        file.put(rec.array(), 0, 36).putInt(chk);
    }

    private IStorageValues storage() {
        return (IStorageValues) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IStorageValues.class},
                (proxy, method, args) -> {
                    if ("storeEvent".equals(method.getName())) {
                        m_Stored.add((IEvent) args[0]);
                    }
                    // Methods returning long get 0, because null cannot be unboxed to long; every
                    // other method gets null.
                    return long.class.equals(method.getReturnType()) ? Long.valueOf(0L) : null;
                });
    }
}
