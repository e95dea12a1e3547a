package de.telranix.pasw.device.umg103plusbase.modbus.configuration.nominalvalues;

import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Reads the nominal values of the device. Each value is a float in two registers; the nominal
 * voltage (0x02D0) is followed directly by the nominal current (0x02D2).
 */
public final class NominalValuesLoader {

    private static final short MODBUS_REG_NOMINAL_VOLTAGE = 0x02D0;
    private static final short MODBUS_REG_NOMINAL_CURRENT = 0x02D2;
    private static final short MODBUS_REG_NOMINAL_CURRENT_RATED = 0x0058;

    /**
     * Nominal voltage and nominal current, read in one request.
     */
    public interface INominalVoltageAndCurrent {

        double getNominalVolt();

        double getNominalCurr();
    }

    private NominalValuesLoader() {
    }

    public static double loadNominalVoltage(IModbusService modbusService, ByteBuffer inBuffer) throws IOException {
        return loadFloat(modbusService, inBuffer, MODBUS_REG_NOMINAL_VOLTAGE);
    }

    public static double loadNominalCurrent(IModbusService modbusService, ByteBuffer inBuffer) throws IOException {
        return loadFloat(modbusService, inBuffer, MODBUS_REG_NOMINAL_CURRENT);
    }

    public static double loadNominalCurrentRated(IModbusService modbusService, ByteBuffer inBuffer) throws IOException {
        return loadFloat(modbusService, inBuffer, MODBUS_REG_NOMINAL_CURRENT_RATED);
    }

    /**
     * Reads the nominal voltage and the nominal current with one request of four registers.
     */
    public static INominalVoltageAndCurrent loadVoltageAndCurrent(IModbusService modbusService, ByteBuffer inBuffer) throws IOException {
        inBuffer.clear();
        inBuffer.limit(8);
        modbusService.readData(MODBUS_REG_NOMINAL_VOLTAGE, inBuffer, null);
        final double nominalVolt = inBuffer.getFloat(0);
        final double nominalCurr = inBuffer.getFloat(4);
        return new INominalVoltageAndCurrent() {
            @Override
            public double getNominalVolt() {
                return nominalVolt;
            }

            @Override
            public double getNominalCurr() {
                return nominalCurr;
            }
        };
    }

    private static double loadFloat(IModbusService modbusService, ByteBuffer inBuffer, short register) throws IOException {
        inBuffer.clear();
        inBuffer.limit(4);
        modbusService.readData(register, inBuffer, null);
        return inBuffer.getFloat(0);
    }
}
