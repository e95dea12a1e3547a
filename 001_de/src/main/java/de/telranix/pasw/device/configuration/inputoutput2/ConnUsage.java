/*
 * Enumerates connector usages, each bound to a translator whose text toString returns.
 * Comparator-group and Modbus remote-out translators format a localized base label with a 1-based
 * number. Tariff-control translators pass their index to a parameterized message. The two dummy
 * kinds look up a key built from the constant name, one through ResourceLegacyTool with prefix
 * "InOut2Config.ConnUsage.", the other through NbBundle with prefix "InOutUsage_". A new constant
 * using a dummy translator therefore needs a matching resource key.
 */
package de.telranix.pasw.device.configuration.inputoutput2;

import de.telranix.pasw.device.tools.ResourceLegacyTool;

import org.openide.util.NbBundle;

public enum ConnUsage {
    /**
     * Comparator indexes are 0-based: COMPARATORGROUP1 holds 0 and displays as the group label
     * followed by 1.
     */
    COMPARATORGROUP1(new ComparatorOutTranslator(0)),
    COMPARATORGROUP2(new ComparatorOutTranslator(1)),
    COMPARATORGROUP3(new ComparatorOutTranslator(2)),
    COMPARATORGROUP4(new ComparatorOutTranslator(3)),
    COMPARATORGROUP5(new ComparatorOutTranslator(4)),
    COMPARATORGROUP6(new ComparatorOutTranslator(5)),
    COMPARATORGROUP7(new ComparatorOutTranslator(6)),
    COMPARATORGROUP8(new ComparatorOutTranslator(7)),
    COMPARATORGROUP9(new ComparatorOutTranslator(8)),
    COMPARATORGROUP10(new ComparatorOutTranslator(9)),
    COMPARATORGROUP11(new ComparatorOutTranslator(10)),
    COMPARATORGROUP12(new ComparatorOutTranslator(11)),
    COMPARATORGROUP13(new ComparatorOutTranslator(12)),
    COMPARATORGROUP14(new ComparatorOutTranslator(13)),
    COMPARATORGROUP15(new ComparatorOutTranslator(14)),
    COMPARATORGROUP16(new ComparatorOutTranslator(15)),
    /**
     * Looked up as "InOut2Config.ConnUsage.S0_OUT" through ResourceLegacyTool.
     */
    S0_OUT(new OldDummyTranslator()),
    /**
     * Modbus remote indexes are 0-based like the comparator groups, so MODBUSREMOTEOUT1 holds 0
     * and displays number 1.
     */
    MODBUSREMOTEOUT1(new ModbusRemoteOutTranslator(0)),
    MODBUSREMOTEOUT2(new ModbusRemoteOutTranslator(1)),
    MODBUSREMOTEOUT3(new ModbusRemoteOutTranslator(2)),
    MODBUSREMOTEOUT4(new ModbusRemoteOutTranslator(3)),
    MODBUSREMOTEOUT5(new ModbusRemoteOutTranslator(4)),
    MODBUSREMOTEOUT6(new ModbusRemoteOutTranslator(5)),
    MODBUSREMOTEOUT7(new ModbusRemoteOutTranslator(6)),
    MODBUSREMOTEOUT8(new ModbusRemoteOutTranslator(7)),
    MODBUSREMOTEOUT9(new ModbusRemoteOutTranslator(8)),
    MODBUSREMOTEOUT10(new ModbusRemoteOutTranslator(9)),
    MODBUSREMOTEOUT11(new ModbusRemoteOutTranslator(10)),
    MODBUSREMOTEOUT12(new ModbusRemoteOutTranslator(11)),
    MODBUSREMOTEOUT13(new ModbusRemoteOutTranslator(12)),
    MODBUSREMOTEOUT14(new ModbusRemoteOutTranslator(13)),
    MODBUSREMOTEOUT15(new ModbusRemoteOutTranslator(14)),
    MODBUSREMOTEOUT16(new ModbusRemoteOutTranslator(15)),
    DIGITALINPUT_S0(new OldDummyTranslator()),
    DIGITALINPUT_TARIFFCONTROL(new OldDummyTranslator()),
    /**
     * Tariff-control indexes start at 1 and are passed to the message unchanged, so
     * DIGIN_TARIFFCONTROL1 supplies argument 1.
     */
    DIGIN_TARIFFCONTROL1(new TariffControlInTranslator(1)),
    DIGIN_TARIFFCONTROL2(new TariffControlInTranslator(2)),
    DIGIN_TARIFFCONTROL3(new TariffControlInTranslator(3)),
    DIGIN_TARIFFCONTROL4(new TariffControlInTranslator(4)),
    DIGIN_TARIFFCONTROL5(new TariffControlInTranslator(5)),
    DIGIN_TARIFFCONTROL6(new TariffControlInTranslator(6)),
    DIGIN_TARIFFCONTROL7(new TariffControlInTranslator(7)),
    DIGIN_TARIFFCONTROL8(new TariffControlInTranslator(8)),
    /**
     * Resolves key "InOutUsage_DIGIN_TIMESYNCMINUTE" from ConnUsage's bundle; Bundle has a
     * matching accessor for each of these five keys.
     */
    DIGIN_TIMESYNCMINUTE(new NewDummyTranslator()),
	DIGIN_TIMESYNCHOUR(new NewDummyTranslator()),
    DIGIN_RECORDINGSYNC(new NewDummyTranslator()),
    DIGOUT_MODBUSREMOTECLOCKTIMER(new NewDummyTranslator()),
    DIGOUT_TEMPERATURECONTROL(new NewDummyTranslator());

    private final IConnUsageTranslator m_Translator;
    
    private ConnUsage(IConnUsageTranslator translator) {
        this.m_Translator = translator;
    }

    @Override
    public String toString() {
        // toString is localized text, so name() stays the stable identifier, and the translators
        // build their keys from it.
        return this.m_Translator.getDisplayString(this);
    }

	private interface IConnUsageTranslator {
        String getDisplayString(ConnUsage connUsage);
    }
    
    private static class OldDummyTranslator implements IConnUsageTranslator {
    	@Override
        public String getDisplayString(ConnUsage connUsage) {
            return ResourceLegacyTool.getResource("InOut2Config.ConnUsage." + connUsage.name());
        }
    }

	private static class ComparatorOutTranslator implements IConnUsageTranslator {
        
        private final int m_CompGroupIndex;

        private ComparatorOutTranslator(int compGroupIndex) {
            this.m_CompGroupIndex = compGroupIndex;
        }

        @Override
        public String getDisplayString(ConnUsage connUsage) {
            // COMPARATORGROUP
            String formatString = "%s %d"; // NOI18N
            String res = Bundle.InOut2Config_ConnUsage_COMPARATORGROUP();
            // Example: stored index 4 becomes 5, giving the base label followed by " 5".
            int index = m_CompGroupIndex+1;
            return String.format(formatString,res, index);
        }
    }
	
	private static class ModbusRemoteOutTranslator implements IConnUsageTranslator {
        
        private final int m_ModbusRemoteIndex;

        private ModbusRemoteOutTranslator(int modbusRemoteIndex) {
            this.m_ModbusRemoteIndex = modbusRemoteIndex;
        }

        @Override
        public String getDisplayString(ConnUsage connUsage) {
            // MODBUS_REMOTE
            String formatString = "%s %d"; // NOI18N
            String res = Bundle.InOut2Config_ConnUsage_MODBUSREMOTEOUT();
            // Example: MODBUSREMOTEOUT16 holds 15 and displays the base label followed by " 16".
            int index = m_ModbusRemoteIndex+1;
            return String.format(formatString,res, index);
        }
    }

	/**
	 * Unlike the other numbered translators, this adds no offset; the index goes straight in as
	 * the message parameter.
	 */
	private static class TariffControlInTranslator implements IConnUsageTranslator {
        
        private final int m_TariffControlIndex;

        private TariffControlInTranslator(int tariffControlIndex) {
            this.m_TariffControlIndex = tariffControlIndex;
        }

        @Override
        public String getDisplayString(ConnUsage connUsage) {
            // DIGIN_TARIFFCONTROL
            return Bundle.InOutUsage_DIGIN_TARIFFCONTROL(m_TariffControlIndex);
        }
    }

	private static class NewDummyTranslator implements IConnUsageTranslator {
    	@Override
        public String getDisplayString(ConnUsage connUsage) {
            // NbBundle.getMessage with ConnUsage.class reads the bundle in this package and throws
            // MissingResourceException if the key is absent, since nothing here catches it.
            return NbBundle.getMessage(ConnUsage.class, String.format("InOutUsage_%s",connUsage.name())); // NOI18N
        }
    }
}
