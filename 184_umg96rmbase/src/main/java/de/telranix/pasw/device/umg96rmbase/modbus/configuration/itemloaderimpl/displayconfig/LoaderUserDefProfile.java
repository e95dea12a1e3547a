/*
 * Fills the boolean display-select elements of one profile from a device configuration buffer,
 * where each display row is one byte and each of its eight bits marks one column. The declaration
 * supplies the row count and the byte index for each row.
 */
package de.telranix.pasw.device.umg96rmbase.modbus.configuration.itemloaderimpl.displayconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayDeclaration;

import java.nio.ByteBuffer;

public class LoaderUserDefProfile {

    private final IDisplayConfiguration m_DisplayConfig;
    private final IDisplayDeclaration m_DisplayDeclaration;

    public LoaderUserDefProfile(IDisplayConfiguration displayConfig, IDisplayDeclaration displayDeclaration) {
        m_DisplayConfig = displayConfig;
        m_DisplayDeclaration = displayDeclaration;
    }

    /**
     * reads the Displayconfiguration for one Profile from the Device
     *
     * @param proftype ProfileType UserDefine1 or UserDefine2
     * @param inbuffer ByteBuffer with the data
     */
    public void getProfileFromInBuffer(IDisplayConfiguration.ProfileType proftype, ByteBuffer inbuffer) {
        for (int row = 0; row < m_DisplayDeclaration.getRowCount(); row++) {
            int rowInBuffer = m_DisplayDeclaration.convertDisplayRowToDeviceConfigRow(row);
            // This is an absolute read, so the buffer's position does not move and rows can map to
            // bytes in any order.
            byte mybyte = inbuffer.get(rowInBuffer);
            for (int column = 0; column < 8; column++) {
                // Bit n selects column n, lowest bit first: a byte of 0x05 sets columns 0 and 2
                // true and the rest false.
                boolean state = (mybyte  & (1 << column)) != 0;
                Element<Boolean> ele = m_DisplayConfig.getDisplaySelect(proftype, row, column);
                // Cells without an element are skipped. Only the initial value is set.
                if (ele != null) {
                    ele.setInitialValue(state);
                }
            }
        }
    }

}
