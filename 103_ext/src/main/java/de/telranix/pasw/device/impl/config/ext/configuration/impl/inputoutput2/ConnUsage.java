/*
 * Lists every connector usage the input/output configuration knows and turns each one into a
 * human-readable label. Each constant carries its own translator object chosen at construction,
 * and getDisplayString simply delegates to it with the constant itself. Comparator groups and
 * Modbus remote outputs share one base label and append a number. Tariff inputs pass their number
 * into a message pattern. The two dummy translators derive the resource key from the constant
 * name, so renaming a constant changes both its ID string and the key it looks up.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;

import org.openide.util.NbBundle;

public enum ConnUsage implements IConnUsage, IElementContentDisplayer{
	
	/**
	 * Indices stored here are zero-based and shown one-based, so COMPARATORGROUP1 holds 0 and
	 * displays as "<label> 1".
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
	 * The old-style dummy translator resolves this constant through the key
	 * "InOut2Config.ConnUsage.S0_OUT".
	 */
	S0_OUT(new OldDummyTranslator()),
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
	 * Unlike the comparator and Modbus entries, tariff numbers are stored one-based and shown
	 * unchanged.
	 */
	DIGIN_TARIFFCONTROL1(new TariffControlInTranslator(1)),
	DIGIN_TARIFFCONTROL2(new TariffControlInTranslator(2)),
	DIGIN_TARIFFCONTROL3(new TariffControlInTranslator(3)),
	DIGIN_TARIFFCONTROL4(new TariffControlInTranslator(4)),
	DIGIN_TARIFFCONTROL5(new TariffControlInTranslator(5)),
	DIGIN_TARIFFCONTROL6(new TariffControlInTranslator(6)),
	DIGIN_TARIFFCONTROL7(new TariffControlInTranslator(7)),
	DIGIN_TARIFFCONTROL8(new TariffControlInTranslator(8)),
	DIGIN_TIMESYNCMINUTE(new NewDummyTranslator()),
	DIGIN_TIMESYNCHOUR(new NewDummyTranslator()),
	DIGIN_RECORDINGSYNC(new NewDummyTranslator()),
	
	DIGOUT_MODBUSREMOTECLOCKTIMER(new NewDummyTranslator()),
	DIGOUT_TEMPERATURECONTROL(new NewDummyTranslator()),
	
	ANALOGIN_DIFFCURRMEAS(new NewDummyTranslator()),
	ANALOGIN_TEMPMEAS(new NewDummyTranslator()),
	/**
	 * Type for PROFINETREMOTEOUT Display
	 */
	PROFINETREMOTEOUT(new NewDummyTranslator()),
	/**
	 * Type for MODBUSPROFINETREMOTEOUT Display
	 */
	MODBUSPROFINETREMOTEOUT(new NewDummyTranslator());
 	
	/**
	 * This field is set once per constant and decides how getDisplayString builds its text.
	 */
	private final IConnUsageTranslator m_Translator;

	ConnUsage(IConnUsageTranslator theTranslator){
		m_Translator = theTranslator;
	}
	
	@Override
	public String getIDString() {
		// The ID is the constant name itself, so renaming a constant changes any stored ID that
		// refers to it.
		return this.name();
	}

	public String getDisplayString() {
		return m_Translator.getDisplayString(this);
	}

	public String getIDForGUI() {
		// The GUI ID is the same as the plain ID string.
		return this.getIDString();
	}

	/**
	 * Interface for an translator to display human readable I/O usage names
	 * 
	 */
	private interface IConnUsageTranslator{
		String getDisplayString(ConnUsage connUsage);
	}
	
	private static class ComparatorOutTranslator implements IConnUsageTranslator{
		private final int m_CompGroupIndex;
		
		private ComparatorOutTranslator(int theCompGroupIndex){
			m_CompGroupIndex = theCompGroupIndex;
		}
		@Override
		public String getDisplayString(ConnUsage connUsage) {
			// Worked example: COMPARATORGROUP5 holds index 4, so the result is the bundle text, a
			// space and 5.
			String formatString = "%s %d";
			String res = Bundle.InOut2Config_ConnUsage_COMPARATORGROUP();
			return String.format(formatString, res, m_CompGroupIndex+1);
		}
	}
	
	private static class ModbusRemoteOutTranslator implements IConnUsageTranslator{
		private final int m_ModbusRemoteIndex;
		
		private ModbusRemoteOutTranslator(int theModbusRemoteIndex){
			m_ModbusRemoteIndex = theModbusRemoteIndex;
		}
		@Override
		public String getDisplayString(ConnUsage connUsage) {
			String formatString = "%s %d";
			// The connUsage argument is ignored here, because the label depends only on the stored
			// index.
			String res = Bundle.InOut2Config_ConnUsage_MODBUSREMOTEOUT();
			return String.format(formatString, res, m_ModbusRemoteIndex+1);
		}
	}
	
	/**
	 * Looks up the display string of the usage by the key
	 * InOut2Config.ConnUsage.&lt;name&gt;.
	 * 
	 */
	private static class OldDummyTranslator implements IConnUsageTranslator {

		
		
		private OldDummyTranslator(){
			
		}
		
		@Override
		public String getDisplayString(ConnUsage connUsage) {
			// The bundle is resolved from ConnUsage's package, and the key is built from the
			// constant name; DIGITALINPUT_S0, for example, looks up
			// "InOut2Config.ConnUsage.DIGITALINPUT_S0".
			return NbBundle.getMessage(ConnUsage.class, String.format("InOut2Config.ConnUsage.%s", connUsage.name()));
		}
	}
	
	/**
	 * Looks up the display string of the usage by the key
	 * InOutUsage_&lt;name&gt;.
	 */
	private static class NewDummyTranslator implements IConnUsageTranslator{
		
		
		private NewDummyTranslator(){
			
		}

		@Override
		public String getDisplayString(ConnUsage connUsage) {
			// For example, ANALOGIN_TEMPMEAS looks up "InOutUsage_ANALOGIN_TEMPMEAS".
			return NbBundle.getMessage(ConnUsage.class, String.format("InOutUsage_%s", connUsage.name()) );
		}
		
	}
	
	/**
	 * Translator for the tariff control inputs. The stored number (starting with 1)
	 * is passed unchanged into the display string.
	 * 
	 */
	private static class TariffControlInTranslator implements IConnUsageTranslator{
		
		private final int m_TariffControlIndex;
		
		private TariffControlInTranslator(int theTariffControlIndex){
			m_TariffControlIndex = theTariffControlIndex;
		}

		@Override
		public String getDisplayString(ConnUsage connUsage) {
			// DIGIN_TARIFFCONTROL3 passes 3 straight into the message pattern, with no offset
			// added.
			return Bundle.InOutUsage_DIGIN_TARIFFCONTROL(m_TariffControlIndex);
		}
	}
}
