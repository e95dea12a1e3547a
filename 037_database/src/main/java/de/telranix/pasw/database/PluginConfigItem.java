/*
 * Holds one plugin configuration entry: plugin name, configuration name, device id and text. Only
 * the device id can be changed after construction. stringToBytes encodes text as UTF-8 into a new
 * array.
 */
package de.telranix.pasw.database;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class PluginConfigItem {

    final private String m_PluginName;
    final private String m_ConfigName;
    private int m_DevId;
    final private String m_ConfigText;
    private static final Charset CHARSET = Charset.forName("UTF-8");

    public PluginConfigItem(String PluginName, String ConfigName, int devId, String ConfigText) {
        this.m_PluginName = PluginName;
        this.m_ConfigName = ConfigName;
        this.m_DevId = devId;
        this.m_ConfigText = ConfigText;
    }

    public String getConfigName() {
        return m_ConfigName;
    }

    public String getConfigText() {
        return m_ConfigText;
    }

    public int getDevId() {
        return m_DevId;
    }

    public String getPluginName() {
        return m_PluginName;
    }

    public static byte[] stringToBytes(String ConfigText) {
        final ByteBuffer encoded = CHARSET.encode(ConfigText);
        // Sizing by remaining() copies only the encoded bytes and not any spare capacity of the
        // buffer's backing array.
        final byte[] result = new byte[encoded.remaining()];
        encoded.get(result);
        return result;
    }

    public void setDevId(int devId) {
        m_DevId = devId;
    }
}
