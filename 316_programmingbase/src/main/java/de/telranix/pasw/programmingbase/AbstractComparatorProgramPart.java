package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programmingbase.tools.GlobalPinNameProvider;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;

import java.util.EnumSet;

import javax.swing.ImageIcon;

/**
 * Comparator with one double input and one boolean result. It has an optional delay before
 * switching on (Vorlauf) and a hold after switching off (Nachlauf). A time of 0 turns that phase
 * off and leaves out its generated code.
 */
public abstract class AbstractComparatorProgramPart extends AbstractPart {

	/**
	 * The variable must already exist from updateVariables(); a null name would be formatted in as
	 * "null".
	 */
	private static final String STRING_AUTOSAVEVARIABLE = "AUTOSAVE (%s,0)\n";
	/**
	 * Variable die Anzeigt in welchem Zustand sich der Komparator befindet
	 */
	private String m_StatusVariable = null;
	/**
	 * Wann wurde der Komparator das letzte Mal durchlaufen.
	 */
	private String m_LastSecTime = null;
	/**
	 * Vorlaufvariable
	 */
	private int m_VorlaufTime = 0;
	/**
	 * Nachlaufvariable
	 */
	private int m_NachlaufTime = 0;
	/**
	 * In welcher Vorlaufphase befindet sich der Komparator
	 */
	private String m_RunVorlauf = null;
	/**
	 * In welcher Nachlaufphase befindet sich der Komparator
	 */
	private String m_RunNachlauf = null;
	/**
	 * Der stringfür den Tooltip
	 */
	private String m_ToolTipText = "";
	/*
	 * Der Komparatoreingangspin
	 */
	private final Pin m_InputPin = new Pin(PinType.In,
			PinValueType.DoubleValue, this,
			GlobalPinNameProvider.getNameForInputPin(),
			GlobalTranslationProvider.getTranslationForInPin());

	/**
	 * Der Ausgangspin
	 */
	private final Pin m_ResultPin = new Pin(PinType.Out,
			PinValueType.BooleanValue, this,
			GlobalPinNameProvider.getNameForResultPin(),
			GlobalTranslationProvider.getTranslationForOutPin());

	public AbstractComparatorProgramPart() {
		// Registered under both Comparators and Processing; getMainPartType() reports Comparators.
		super(EnumSet.of(PartType.Comparators, PartType.Processing));
	}

	public abstract ImageIcon getImageIcon();

	@Override
	public boolean supportsProgrammingType(ProgramType type) {
		return ProgramType.TelranixBasicV1.equals(type);
	}

	@Override
	protected void updateVariables() {
		// Only the state that persists across passes is created here. The delta and temporary
		// variables are created anew on every getBasic() call.
		m_StatusVariable = getVariableCreator().createBooleanVariable();
		m_LastSecTime = getVariableCreator().createDoubleVariable();
		m_RunVorlauf = getVariableCreator().createDoubleVariable();
		m_RunNachlauf = getVariableCreator().createDoubleVariable();
	}

	@Override
	public boolean isResizeable() {
		return false;
	}

	@Override
	public String getSetupBasic() {
		final StringBuilder result = new StringBuilder();
		result.append("rem Ausgangszustand merken\n");
		// The status is always autosaved. Each timing variable is saved only when a phase that
		// reads it is active, using the same conditions as getBasic().
		result.append(String.format(STRING_AUTOSAVEVARIABLE, m_StatusVariable));
		// Nur wenn Vor*oder Nachlaufzeit aktiv dann brauchen wir diese Daten
		if (m_VorlaufTime != 0 || m_NachlaufTime != 0) {
			result.append("rem Zeitpunkt des letzten Durchlaufs merken\n");
			result.append(String.format(STRING_AUTOSAVEVARIABLE, m_LastSecTime));
		}
		if (m_VorlaufTime != 0) {
			result.append("rem Zeitintervall fuer welches Komparatorkriterium bisher erfuellt ist\n");
			result.append(String.format(STRING_AUTOSAVEVARIABLE, m_RunVorlauf));
		}
		if (m_NachlaufTime != 0) {
			result.append("rem Zeitintervall der bisher abgelaufenen Nachlaufzeit\n");
			result.append(String.format(STRING_AUTOSAVEVARIABLE, m_RunNachlauf));
		}
		result.append("\n");
		
		return result.toString();
	}

	public Pin getInputPin() {
		return m_InputPin;
	}

	public Pin getResultPin() {
		return m_ResultPin;
	}

	/**
	 * Every pin, the input included, maps to the status variable.
	 */
	@Override
	public String getPinBasicName(final Pin pin) {
		// Ergebnispin liefert den Statuswert
		return m_StatusVariable;
	}

	/**
	 * Liefert den Namen der Statusvariable des Komparators.
	 * 
	 * @return Name der Statusvariable
	 */
	public String getResultVarname() {
		return m_StatusVariable;
	}

	public int getVorlaufTime() {
		return m_VorlaufTime;
	}

	public void setVorlaufTime(final int vorlauf) {
		m_VorlaufTime = vorlauf;
	}

	public int getNachlaufTime() {
		return m_NachlaufTime;
	}

	public void setNachlaufTime(final int nachlauf) {
		m_NachlaufTime = nachlauf;
	}

	@Override
	public PartType getMainPartType() {
		return PartType.Comparators;
	}

	/**
	 * Liefert Logik des einzelnen Komparators
	 * 
	 * @return Basiccode der Komparatorlogik i.e. M1 > 50
	 */
	protected abstract String getComparatorLogic();

	@Override
	public String getBasic() {
		final StringBuilder result = new StringBuilder();
		result.append("\n");

		// Wenn Vor oder Nachlaufzeit aktiv dann brauchen wir Verstrichene Zeit
		// nur dann
		String deltatime = null;
		// Aktuelle Deltazeit
		if (m_VorlaufTime != 0 || m_NachlaufTime != 0) {
			deltatime = getVariableCreator().createDoubleVariable();
			final String systimetemp = getVariableCreator()
					.createDoubleVariable();
			result.append("rem Hole Systemzeit\n");
			// Scales system time into the unit that deltatime shares with the Vorlauf and Nachlauf
			// times.
			result.append(String.format("%s = _REALTIME / 500000\n",
					systimetemp));

			// A stored time of 0 marks the first pass. This gives a delta of 0 instead of the
			// whole system time.
			result.append(String.format("if (%s == 0) then\n", m_LastSecTime));
			result.append("   rem Noch kein vorheriger Durchlauf stattgefunden\n");
			result.append(String.format("   %s = 0\n", deltatime));
			result.append("else\n");
			result.append("   rem ermittele Zeit seit letztem Durchlauf\n");
			result.append(String.format("   %s = %s - %s\n", deltatime,
					systimetemp, m_LastSecTime));
			result.append("endif\n");
			result.append("rem Merke Zeitpunkt dieses Durchlaufs\n");
			result.append(String.format("%s = %s\n", m_LastSecTime, systimetemp));
		}
		// Wenn es Nachlaufdauer gibt, den bisherigen Status merken, da wir ihn
		// als "alten Status" für den Nachlauf benötigen
		String old_Status = null;
		if (m_NachlaufTime != 0) {
			// Taken before getComparatorLogic() overwrites the status, so that the Nachlauf branch
			// knows whether the output was on last pass.
			old_Status = getVariableCreator().createBooleanVariable();
			result.append("rem Merke letzten Ausgangsstatus\n");
			result.append(String.format("%s = %s\n", old_Status,
					m_StatusVariable));
		}
		// Hole Comparatorlogik für diesen Komparator
		result.append(getComparatorLogic());

		if (m_VorlaufTime != 0 || m_NachlaufTime != 0) {
			// Prüfe Vorlauf
			// Prüfe ob Bedingung zutrifft
			result.append(String.format("if(%s > 0) then\n", m_StatusVariable));
			result.append("   rem Komparatorbedingung ist erfuellt!\n");
			// Bei Nachlauf ist die abgelaufene Zeit gleich Null
			if (m_NachlaufTime != 0) {
				result.append(String
						.format("   %s = 0 rem abgelaufene Nachlaufzeit noch 0\n",
								m_RunNachlauf));
			}
			// Wenn Vorlauf aktiv
			if (m_VorlaufTime != 0) {
				// Erhöhe abgelaufene Zeit
				result.append(String.format("   %s = %s + %s\n", m_RunVorlauf,
						m_RunVorlauf, deltatime));
				// Ist Sie größer gleich Vorlaufzeit, dann bleibt der Status
				// erhalten, sonst wird er auf 0 gesetzt
				result.append("   rem Ist in Vorlaufphase ?\n");
				// Example: Vorlauf 5, passes 2 apart. The accumulated time goes 0, 2, 4, 6, and
				// the status is forced to 0 until 6 >= 5. The time is then clamped to 5 so it
				// stops growing.
				result.append(String.format("   if(%s >= %s) then\n",
						m_RunVorlauf, m_VorlaufTime));
				result.append("      rem Vorlaufphase ist abgelaufen\n");
				// Reduziere abgelaufene Zeit auf Vorlaufzeit (überflüssige
				// Sekundenbrüche killen)
				result.append(String.format("      %s = %s\n", m_RunVorlauf,
						m_VorlaufTime));
				result.append("   else\n");
				result.append("      rem Vorlaufphase noch nicht abgelaufen\n");
				result.append(String.format("      %s = 0\n", m_StatusVariable));
				result.append("   endif\n");
			}
			result.append("else\n");
			// Komparatorbedingung ist nicht erfuellt
			result.append("   rem Komparatorbedingung ist nicht erfuellt!\n");
			// Any pass with the condition false restarts the Vorlauf count.
			if (m_VorlaufTime != 0) {
				// Vorlaufzeit zuruecksetzen
				result.append(String
						.format("   %s = 0 rem abgelaufene Vorlaufzeit zuruecksetzen\n",
								m_RunVorlauf));
			}
			if (m_NachlaufTime != 0) {
				// Counts only while the previous output was on. Example with Nachlauf 3 and a
				// delta of 1: the output is held at 1 for accumulated 1 and 2, then drops at 3.
				// After that, old_Status is 0, so counting stops until the condition is true
				// again.
				result.append(String.format("   if(%s > 0) then\n", old_Status));
				// Erhöhe abgelaufene Zeit
				result.append(String.format("      %s = %s + %s\n",
						m_RunNachlauf, m_RunNachlauf, deltatime));
				// Ist die abgelaufene Zeit größer gleich Nachlaufzeit, dann
				// Status auf 0 setzen, sonst Status auf 1 halten
				result.append("      rem Ist in Nachlaufphase ?\n");
				result.append(String.format("      if(%s >= %s) then\n",
						m_RunNachlauf, m_NachlaufTime));
				result.append(String.format("         %s = 0;\n",
						m_StatusVariable));
				result.append("      else\n");
				result.append("         rem Nachlaufphase noch nicht abgelaufen\n");
				result.append(String.format("         %s = 1;\n",
						m_StatusVariable));
				result.append("      endif\n");
				result.append("   endif\n");
			}
			result.append("endif\n");
		}
		result.append("\n");
		return result.toString();
	}

	/**
	 * Returned unchanged by getTooltipBaseText(); it is empty until a subclass sets it.
	 */
	protected void setTooltipBaseText(final String mText) {
		m_ToolTipText = mText;
	}

	public String getTooltipBaseText() {
		return m_ToolTipText;
	}

}
