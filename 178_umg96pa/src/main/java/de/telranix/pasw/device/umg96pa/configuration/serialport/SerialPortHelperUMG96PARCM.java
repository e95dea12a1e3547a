/*
 * Serial-port helper for the RCM module, kept as a single eager instance, that narrows the
 * supported RS485 port modes to Modbus slave and Modbus master and supplies its own Modbus master
 * timeout limits. Other behaviour is inherited from the base helper.
 */
package de.telranix.pasw.device.umg96pa.configuration.serialport;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.umg103plusbase.confighelper.BaseSerialPortHelperUMG103PlusBase;
import de.telranix.pasw.device.umg103plusconfig.configdeclaration.IModbusMasterTimeOutInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * special handling of the serial port for the RCM module
 */
public final class SerialPortHelperUMG96PARCM extends BaseSerialPortHelperUMG103PlusBase {

    private static final SerialPortHelperUMG96PARCM INSTANCE = new SerialPortHelperUMG96PARCM();

    /**
     * the RCM module only supports modbus slave and modbus master
     */
    private static final Set<ISerialPortConfiguration.ComPortMode> COMPORTMODES_RS485_RCM;

    private static final IModbusMasterTimeOutInfo MODBUS_MASTER_TIMEOUT_INFO;

    static {
        final List<ISerialPortConfiguration.ComPortMode> RCM_COMPORTMODES_RS485 = Arrays.asList(
                ISerialPortConfiguration.ComPortMode.MODE_MODBUSSLAVE,
                ISerialPortConfiguration.ComPortMode.MODE_MODBUSMASTER);

        // A LinkedHashSet keeps slave before master, the order of the list, and the unmodifiable
        // wrapper makes the returned set read-only.
        COMPORTMODES_RS485_RCM = Collections.unmodifiableSet(Sets.newLinkedHashSet(RCM_COMPORTMODES_RS485));

        // Fixed timeout limits in milliseconds: minimum 100, maximum 5000 and default 350, which
        // lies inside that range.
        MODBUS_MASTER_TIMEOUT_INFO = new IModbusMasterTimeOutInfo() {
            @Override
            public int getTimeOutMSekMin() {
                return 100;
            }

            @Override
            public int getTimeOutMSekMax() {
                return 5_000;
            }

            @Override
            public int getTimeOutMSekDefault() {
                return 350;
            }
        };
    }

    private SerialPortHelperUMG96PARCM() {

    }

    /**
     *
     * @return non-editable set of all supported {@link ISerialPortConfiguration.ComPortMode}
     */
    public Set<ISerialPortConfiguration.ComPortMode> getPortModesSupported() {
        // Returns the shared set itself; it is already unmodifiable, so no copy is made per call.
        return COMPORTMODES_RS485_RCM;
    }

    public static SerialPortHelperUMG96PARCM getInstance() {
        return INSTANCE;
    }

    /**
     * Every call returns the same timeout info object built in the static block.
     */
    public IModbusMasterTimeOutInfo getModbusMasterTimeOutInfo() {
        return MODBUS_MASTER_TIMEOUT_INFO;
    }

}
