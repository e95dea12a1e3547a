package de.telranix.pasw.device.umg103plusbase.recordings;

/**
 * Hdr address converters For DoubleEnergy.
 *
 */
public final class EnergyFormatConverter implements IValueFormatConverter {

    /**
     * Stateless, so a single shared instance serves all callers.
     */
    private static final EnergyFormatConverter INSTANCE = new EnergyFormatConverter();

    public static EnergyFormatConverter getInstance() {
        return INSTANCE;
    }

    private EnergyFormatConverter() {
        // create instance
    }

    /**
     * convert given float energy modbus address to the double energy address.
     *
     * @param modbusAddr input modbus address
     * @return converted modbus address, or the input address if out of range
     */
    @Override
    public int convertEnergyValuesToDouble(final int modbusAddr) {
        // Offsets 0..123 from 5000 are doubled onto the 6000 block, e.g. 5010 → 6020 and 5123 →
        // 6246. Addresses outside the range pass through unchanged.
        return ((modbusAddr >= 5000) && (modbusAddr <= 5123)) ? ((modbusAddr - 5000) * 2) + 6000 : modbusAddr;
    }

    /**
     * convert given double energy modbus address to the float energy address.
     * @param modbusAddr input modbus address
     * @return converted modbus address, or the input address if out of range
     */
    @Override
    public int convertEnergyValuesToFloat(final int modbusAddr) {
        // Integer division maps odd addresses down, so both 6020 and 6021 give 5010, and 6247
        // gives 5123.
        return ((modbusAddr >= 6000) && (modbusAddr <= 6247)) ? ((modbusAddr - 6000) / 2) + 5000 : modbusAddr;
    }

}
