// Stand-in for Serialio.SerialPortLocal of the Serialio SerialPort vendor library (not on any registry).
package Serialio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SerialPortLocal {

    /** Device-name prefixes of serial ports under /dev on Linux. */
    private static final String[] PORT_PREFIXES = {"ttyS", "ttyUSB", "ttyACM"};

    /**
     * Names of the serial ports of this machine (COMn on Windows, /dev/tty* on Linux).
     */
    public static String[] getPortList() throws IOException {
        List<String> ports = new ArrayList<>();
        if (System.getProperty("os.name", "").toLowerCase().startsWith("windows")) {
            for (int i = 1; i <= 16; i++) {
                ports.add("COM" + i);
            }
        } else {
            File[] devs = new File("/dev").listFiles();
            if (devs == null) {
                throw new IOException("cannot list /dev");
            }
            Arrays.sort(devs);
            for (File dev : devs) {
                for (String prefix : PORT_PREFIXES) {
                    if (dev.getName().startsWith(prefix)) {
                        ports.add(dev.getPath());
                    }
                }
            }
        }
        return ports.toArray(new String[0]);
    }
}
