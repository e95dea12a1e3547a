/*
 * Reads communication counters and device clock values from a fixed data file on the device and
 * serves them per statistic item. fetchMiscDataFile loads the file into a little-endian buffer,
 * updateItems decodes fixed offsets into a map, and getValue4Item answers from that map,
 * rebuilding it when the weakly held cache has been cleared by the garbage collector.
 */
package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.FileInformation;
import de.telranix.pasw.device.services.IFileService;
import de.telranix.pasw.device.services.IStatisticService;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Default implementation of {@link IStatisticService}
 */
public class StatisticService extends BaseService implements IStatisticService {
    private static final String SYSTEM_MISC_FILE = "/data/online/misc.dat";

    /**
     * Starts empty so the first query reads the file; a cleared reference has the same effect.
     */
    private WeakReference<Map<IStatisticItem, Long>> m_StatisticItems = new WeakReference<>(null);

    /**
     * Creates a new instance
     *
     * @param device  The <code>IDevice</code> instance
     *
     * @exception NullPointerException  is thrown if device is null
     */
    public StatisticService(IDevice device) {
        super(device);
    }

    private ByteBuffer fetchMiscDataFile() throws IOException
    {
        ByteBuffer resultData = null;
        IFileService fileService = getDevice().getService(IFileService.class);
        try
        {
            FileInformation fileinfo = fileService.getFileInformation(SYSTEM_MISC_FILE);
            if (fileinfo == null)
            {
                throw new IOException(Bundle.FileNotFoundOnDevice());
            }
            resultData = ByteBuffer.allocate((int) fileinfo.getSize());
            resultData.order(ByteOrder.LITTLE_ENDIAN);
            try (InputStream iStream = fileService.getFileStream(SYSTEM_MISC_FILE))
            {
                ReadableByteChannel inChannel = Channels.newChannel(iStream);
                // Loops until the buffer is full or the channel reports end of stream with -1,
                // since one read may return fewer bytes.
                for (int readResult = 0; resultData.hasRemaining() && readResult >= 0;)
                {
                    readResult = inChannel.read(resultData);
                }
            }
            // Flip sets the limit to the bytes actually read, which the record time check in
            // updateItems relies on.
            resultData.flip();
        }
        finally
        {
            // The file service is closed whether the read succeeded or threw.
            fileService.closeService();
        }
        return resultData;
    }

    private Map<IStatisticItem, Long> updateItems() throws IOException
    {
        Map<IStatisticItem, Long> tmpMap = new HashMap<>();
        ByteBuffer readBuffer = fetchMiscDataFile();
        // Skips a 16-byte header; the six counters then occupy bytes 16 to 39.
        readBuffer.position(16);

        // Masking keeps the value unsigned, so a raw -1 becomes 4294967295.
        long rx232 = readBuffer.getInt() & 0xFFFFFFFFL;
        tmpMap.put(CommonStatisticItem.CNT_RX_RS232, rx232);

        long tx232 = readBuffer.getInt() & 0xFFFFFFFFL;
        tmpMap.put(CommonStatisticItem.CNT_TX_RS232, tx232);

        long err232 = readBuffer.getInt() & 0xFFFFFFFFL;
        tmpMap.put(CommonStatisticItem.CNT_ERR_RS232, err232);

        long rx485 = readBuffer.getInt() & 0xFFFFFFFFL;
        tmpMap.put(CommonStatisticItem.CNT_RX_RS485, rx485);

        long tx485 = readBuffer.getInt() & 0xFFFFFFFFL;
        tmpMap.put(CommonStatisticItem.CNT_TX_RS485, tx485);

        long err485 = readBuffer.getInt() & 0xFFFFFFFFL;
        tmpMap.put(CommonStatisticItem.CNT_ERR_RS485, err485);

        readBuffer.position(readBuffer.position() + 16);

        // the device time is given in seconds
        long utcTime = readBuffer.getInt() & 0xFFFFFFFFL;
        // Converts seconds to nanoseconds, so 2 becomes 2000000000.
        tmpMap.put(CommonStatisticItem.UTC_TIME, utcTime * 1000000000L);

        // the record time is only read if the file is long enough to contain it
        int nextPosition = readBuffer.position() + 44;
        
        if (readBuffer.hasRemaining() && readBuffer.limit() >= (nextPosition + 4))
        {
            readBuffer.position(nextPosition);
            long recTime = readBuffer.getInt() & 0xFFFFFFFFL;
            tmpMap.put(CommonStatisticItem.REC_TIME, recTime);
        }
        // Items missing from the map, such as a record time the file was too short for, later
        // yield null.
        m_StatisticItems = new WeakReference<Map<IStatisticItem, Long>>(tmpMap);
        return tmpMap;
    }

    @Override
    public Set<IStatisticItem> getSupportedItems()
    {
        // Returns a fresh set of every enum constant in declaration order, so callers may change
        // it.
        Set<IStatisticItem> items = new LinkedHashSet<>();
        items.addAll(EnumSet.allOf(CommonStatisticItem.class));
        return items;
    }

    @Override
    public Long getValue4Item(IStatisticService.IStatisticItem item) throws IOException
    {
        // The strong local reference keeps the map from being collected between the null check and
        // the lookup.
        Map<IStatisticItem, Long> items = m_StatisticItems.get();
        if (items == null)
        {
            items = updateItems();
        }
        return items.get(item);
    }
}
