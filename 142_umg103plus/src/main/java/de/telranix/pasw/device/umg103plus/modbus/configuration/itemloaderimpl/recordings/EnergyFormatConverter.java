package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl.recordings;

public class EnergyFormatConverter {
    
    public static int convertEnergyValuesToDouble(int modbusAddr) {
        // Energiewerte im Float-Adressbereich (5000 - 5123) werden auf den Double-Adressbereich (ab 6000)
        // umgerechnet, da das Recording keine Information ueber float oder double enthaelt.
        if (modbusAddr >= 5000 && modbusAddr <= 5123) {
            // Float addresses step by 1 and double addresses by 2. For example, 5010 becomes 6020,
            // and 5123 becomes 6246.
            modbusAddr = 6000 + (modbusAddr - 5000) * 2;
        }
        return modbusAddr;
    }
    
    public static int convertEnergyValuesToFloat(int modbusAddr) {
        // Umkehrung: Double-Adressbereich (6000 - 6247) zurueck auf den Float-Adressbereich (ab 5000)
        if (modbusAddr >= 6000 && modbusAddr <= 6247) {
            // Integer division makes this the inverse of the mapping above. For example, 6020
            // becomes 5010, an odd 6021 also becomes 5010, and 6247 becomes 5123.
            modbusAddr = 5000 + (modbusAddr - 6000) / 2;
        }
        return modbusAddr;
    }
}
