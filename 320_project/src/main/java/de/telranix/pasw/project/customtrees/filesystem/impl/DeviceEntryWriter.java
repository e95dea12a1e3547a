package de.telranix.pasw.project.customtrees.filesystem.impl;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.customtrees.filesystem.IEntryWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import org.openide.filesystems.FileUtil;

/**
 * DeviceEntryWriter
 */
public class DeviceEntryWriter implements IEntryWriter {

    private final int m_DeviceID;

    /**
     * Default constructor. Needs a DeviceInformation
     *
     * @param dropDevInfo the DeviceInformation
     */
    public DeviceEntryWriter(final DeviceInformation dropDevInfo) {
        m_DeviceID = dropDevInfo.getDeviceId();
    }

    /**
     * @param outstream {@inheritDoc}
     */
    @Override
    public void writeChildContent(final OutputStream outstream) throws IOException {
        // Speichern "Format"  int DeviceID, aufgefuellt auf 100 Bytes
        ByteBuffer buffer = ByteBuffer.allocate(100);
        // putInt is big-endian and the other 96 bytes stay zero. Device ID 7 gives 00 00 00 07
        // followed by 96 zero bytes, always 100 bytes in all.
        buffer.putInt(m_DeviceID);
        outstream.write(buffer.array());
    }

    /**
     * @return {@inheritDoc}
     */
    @Override
    public String getChildFOName() {
        // At least one extension must be registered for this MIME type, or get(0) throws.
        String devext = (FileUtil.getMIMETypeExtensions("application/devlnk")).get(0);    //Bsp: "devlnk"
        // Device ID 7 with extension "devlnk" gives "device7.devlnk".
        return String.format("device%d.%s", m_DeviceID, devext);
    }
}
