/*
 * Reads the whole of one named file through the file service into a reusable little-endian buffer
 * on each getFileContent call. The file information is looked up once and then cached, and the
 * buffer is reallocated only when its capacity differs from that cached size. Each call returns
 * the same buffer object, flipped to position 0 with its limit at the bytes read, so earlier
 * results are overwritten.
 */
package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.core.service.api.services.FileInformation;
import de.telranix.pasw.device.core.service.api.services.IFileService;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;

public class OnlineDataFileGlobalValues {
    private FileInformation m_FileInfo = null;
    private ByteBuffer m_bbData = ByteBuffer.allocate(0);
    
    private final IFileService m_FileService;
    private final String m_Name;
    
    public OnlineDataFileGlobalValues(IFileService fileservice, String name){
        m_FileService = fileservice;
        m_Name = name;
    }

    public ByteBuffer getFileContent() throws IOException{
        // While the lookup gives null, nothing is cached and the buffer is returned unchanged
        // (empty at first); the lookup is retried on the next call.
        if(m_FileInfo==null){
            m_FileInfo = m_FileService.getFileInformation(m_Name);
        }

        if(m_FileInfo != null){
            m_bbData.clear();
            if(m_bbData.remaining() != m_FileInfo.getSize()){
                m_bbData = ByteBuffer.allocate((int)m_FileInfo.getSize());
                m_bbData.order(ByteOrder.LITTLE_ENDIAN);
            }
            InputStream inputstream = m_FileService.getFileStream(m_Name);
            ReadableByteChannel inChannel = Channels.newChannel(inputstream);
            try {
                int readResult = 0;
                while (m_bbData.hasRemaining() && readResult >= 0) {
                    readResult = inChannel.read(m_bbData);
                }
            } finally {
                inChannel.close();
            }
            m_bbData.flip();
        }
        return m_bbData;
    }
}
