package de.telranix.pasw.device.umg103plusbase.recordings;

/**
 * Interface to convert energy value addresses between formats.
 *
 */
public interface IValueFormatConverter {

    /**
     * convert given modbus address to the double format address.
     *
     * @param modbusAddr input modbus address
     * @return converted modbus address
     */
    int convertEnergyValuesToDouble(final int modbusAddr);

    /**
     * convert given modbus address to the float format address.
     * @param modbusAddr input modbus address
     * @return converted modbus address
     */
    int convertEnergyValuesToFloat(final int modbusAddr);

}
