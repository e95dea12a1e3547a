package de.telranix.pasw.device.umg96rmbase.modbus.configuration.itemloaderimpl.displayconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayDeclaration;

import java.nio.ByteBuffer;

public class SaverUserDefProfile {

    private final IDisplayConfiguration m_DisplayConfig;
    private final IDisplayDeclaration m_DisplayDeclaration;

    public SaverUserDefProfile(IDisplayConfiguration displayConfig, IDisplayDeclaration displayDeclaration) {
        m_DisplayConfig = displayConfig;
        m_DisplayDeclaration = displayDeclaration;
    }

    /**
     * writes the Displayconfiguration for one Profile into an Outbuffer
     *
     * @param proftype ProfileType UserDefine1 or UserDefine2
     * @param outbuffer ByteBuffer to write for the device config
     */
    public void putProfileToBuffer(IDisplayConfiguration.ProfileType proftype, ByteBuffer outbuffer) {

        // This uses the same layout as the loader: one byte per row, bit n for column n. For
        // example, columns 0 and 2 set give 0b101 = 5.
        for (int row = 0; row < m_DisplayDeclaration.getRowCount(); row++) {
            byte mybyte = 0;
            for (int col = 0; col < 8; col++) {
                // set bit if Element is true
                Element<Boolean> stateEle = m_DisplayConfig.getDisplaySelect(proftype, row, col);
                // A missing element or a value that is null or false leaves its bit cleared.
                if (stateEle != null && Boolean.TRUE.equals(stateEle.getValue())) {
                    mybyte |= (1 << col); // set specific bit
                }
            }
            int rowInBuffer = m_DisplayDeclaration.convertDisplayRowToDeviceConfigRow(row);
            // An absolute put does not move the buffer position. Bytes for device rows not
            // produced by any display row keep their previous content.
            outbuffer.put(rowInBuffer, mybyte);
        }

    }

}
