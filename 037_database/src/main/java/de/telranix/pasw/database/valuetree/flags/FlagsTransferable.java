/*
 * Carries a flag selection in drag and drop as a device plus a time range, optionally with an
 * already loaded list of flags. getTransferData returns the object itself, so a receiver reads the
 * device, the range and the list through the getters.
 */
package de.telranix.pasw.database.valuetree.flags;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Flag;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.List;

public class FlagsTransferable implements Transferable {

    public static final DataFlavor DATA_FLAVOR = new DataFlavor(FlagsTransferable.class, "FlagsTransferable");
    private final DeviceInformation m_DeviceInfo;
    private final long m_StartTime;
    private final long m_EndTime;
    private final List<Flag> m_Flags;
    /**
     * Starts true and only changes through setRefreshNeeded; nothing in this class reads it.
     */
    private boolean m_RefreshNeeded = true;

    public FlagsTransferable(DeviceInformation devInfo, long startTime, long endTime) {
        // Drags from FlagDateNode use this form, so getFlags returns null for them.
        this(devInfo, startTime, endTime, null);
    }
    public FlagsTransferable(DeviceInformation devInfo, long startTime, long endTime, List<Flag> flags) {
      m_Flags = flags;
      m_DeviceInfo = devInfo;
      m_StartTime = startTime;
      m_EndTime = endTime;
    }

    public boolean isRefreshNeeded() {
        return m_RefreshNeeded;
    }

    public void setRefreshNeeded(boolean refreshNeeded) {
        m_RefreshNeeded = refreshNeeded;
    }

    public List<Flag> getFlags() {
        // Returns the list given to the constructor as it is, or null when none was passed.
        return m_Flags;
    }

    public long getEndTime() {
      return m_EndTime;
    }

    public long getStartTime() {
      return m_StartTime;
    }

    public DeviceInformation getDeviceInformation() {
      return m_DeviceInfo;
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] {DATA_FLAVOR};
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return DATA_FLAVOR.equals(flavor);
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        if (DATA_FLAVOR.equals(flavor)) {
            return this;
        }
        throw new UnsupportedFlavorException(flavor);
    }
}
