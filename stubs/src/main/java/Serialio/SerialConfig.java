// Stand-in for Serialio.SerialConfig of the Serialio SerialPort vendor library (not on any registry).
package Serialio;

/**
 * Settings of one serial port: name, bit rate and line coding. The codes are those of the vendor
 * library (data bits 3 = 8 bits; parity 0 none, 1 odd, 2 even; stop bits 0 = one, 1 = two).
 */
public class SerialConfig {

    private final String m_PortName;
    private int m_BitRate = 9600;
    private int m_DataBits = 3;
    private int m_StopBits;
    private int m_Parity;
    private int m_Handshake;
    private boolean m_HardFlow;

    public SerialConfig(String portName) {
        m_PortName = portName;
    }

    public String getPortNameString() {
        return m_PortName;
    }

    public int getBitRate() {
        return m_BitRate;
    }

    public void setBitRate(int bitRate) {
        m_BitRate = bitRate;
    }

    public int getDataBits() {
        return m_DataBits;
    }

    public int getStopBits() {
        return m_StopBits;
    }

    public int getParity() {
        return m_Parity;
    }

    public int getHandshake() {
        return m_Handshake;
    }

    public boolean isHardFlow() {
        return m_HardFlow;
    }

    public void setDataBits(int dataBits) {
        m_DataBits = dataBits;
    }

    public void setStopBits(int stopBits) {
        m_StopBits = stopBits;
    }

    public void setParity(int parity) {
        m_Parity = parity;
    }

    public void setHandshake(int handshake) {
        m_Handshake = handshake;
    }

    public void setHardFlow(boolean hardFlow) {
        m_HardFlow = hardFlow;
    }
}
