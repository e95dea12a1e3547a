package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programmingbase.tools.GlobalPinNameProvider;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 *
 * Basisklasse für Schaltuhrbausteine
 */
public abstract class AbstractSchaltUhrProgramPart
        extends AbstractPart {

    /**
     * Basic-Befehl zum automatischen Speichern der Statusvariable
     */
    private static final String STRING_AUTOSAVEVARIABLE = "AUTOSAVE (%s,0)\n";
    private String m_Timerecord = null;
    private String m_StatusVariable = null;
    private String m_ToolTipBaseText = "";
    private String m_UhrComment = "";
    private final Pin m_ResultPin = new Pin(PinType.Out, PinValueType.BooleanValue, this,
            GlobalPinNameProvider.getNameForResultPin(),
            GlobalTranslationProvider.getTranslationForResultPin());
    /**
     * The list is filled once in the constructor, and getPins returns it directly.
     */
    private final List<Pin> m_Pins = new ArrayList<>(1);

    /**
     * Konstruktor
     *
     * @param types Liste aller Typen
     */
    public AbstractSchaltUhrProgramPart(Set<PartType> types) {
        super(types);
        this.m_Pins.add(m_ResultPin);
        // Runs before subclass fields are initialized, so an overriding updateLanguage must not
        // rely on them.
        updateLanguage();
    }

    @Override
    public PartType getMainPartType() {
        return PartType.Schaltuhr;
    }

    /**
     * Liefert den Text im Widget
     *
     * @return Text im Widget
     */
    public abstract String getWidgetCaption();

    /**
     * Erzeugt die bausteinspezifischen Variablen
     */
    protected abstract void updateVariablesSpecific();

    @Override
    protected void updateVariables() {
        // Throws NullPointerException if no variable creator has been set. Each call creates new
        // names, so setup and cycle code must come from the same call. The order is record, then
        // status, then subclass variables.
        m_Timerecord = getVariableCreator().createDoubleVariable();
        m_StatusVariable = getVariableCreator().createBooleanVariable();
        updateVariablesSpecific();
    }

    @Override
    public boolean isResizeable() {
        return false;
    }

    public Pin getOutPin() {
        return m_ResultPin;
    }

    @Override
    public boolean supportsProgrammingType(ProgramType type) {
        return ProgramType.TelranixBasicV1.equals(type);
    }

    @Override
    public Collection<Pin> getPins() {
        return m_Pins;
    }

    @Override
    public String getPinBasicName(Pin pin) {
        // The result pin is the only pin, so every pin maps to the status variable.
        return m_StatusVariable;
    }

    /**
     * Liefert den Variablennamen von der Statusvariable zurück
     *
     * @return Variablenname der Statusvariable
     */
    protected String getStatusVariable() {
        return m_StatusVariable;
    }

    /**
     * Liefert den bausteinspezifischen Setup-Code
     *
     * @return Basic-Setup-Code der Schaltuhr
     */
    protected abstract String getSetupBasicSpecific();

    /**
     * Setzt den Kommentartext für die Schaltuhr
     *
     * @param comment Kommentar
     */
    public void setUhrComment(String comment) {
        m_UhrComment = comment;
    }

    /**
     * Liefert den Kommentartext
     *
     * @return Kommentartext
     */
    public String getUhrComment() {
        return m_UhrComment;
    }

    @Override
    public String getSetupBasic() {
        StringBuilder result = new StringBuilder();
        result.append("rem Ausgangszustand der Schaltuhr merken\n");
        // With status variable "v1", this yields "AUTOSAVE (v1,0)".
        result.append(String.format(STRING_AUTOSAVEVARIABLE, m_StatusVariable));
        // Declares the record fields, and getBasic writes its time field each cycle.
        result.append(String.format("record %s = (int,error) (double,time) (short,day) (short,month) (short,year) (short,hour) (short,min) (short,sec) (short,msec) (short,weekday)\n", m_Timerecord));
        result.append(getSetupBasicSpecific());
        return result.toString();
    }

    /**
     * Liefert den Variablennamen des Timerecord zurück
     *
     * @return Variablenname des Timerecord
     */
    protected String getTimeRecordBasicName() {
        return m_Timerecord;
    }

    /**
     * Diese Methode sollte den individuellen Schaltuhr-Code
     * zurückliefern.
     *
     * @return Basic-Code zum Setzen des Schaltuhrergebnisses
     */
    protected abstract String getSchaltUhrCharacteristics();

    @Override
    public String getBasic() {
        StringBuilder result = new StringBuilder();
        // Order matters: the record's time is refreshed from local system time and set_timerec is
        // called on it before the getSchaltUhrCharacteristics code in the same cycle.
        result.append(String.format("%s.time = systime(LOCALTIME)\n", m_Timerecord));
        result.append(String.format("call set_timerec %s\n", m_Timerecord));
        result.append(" \n");
        result.append(getSchaltUhrCharacteristics());
        return result.toString();
    }

    /**
     * Setzt den Zusatztext für den Tooltip
     *
     * @param mText Der Zusatztext
     */
    public void setTooltipBaseText(String mText) {
        this.m_ToolTipBaseText = mText;
    }

    /**
     * Liefert den Zusatztext für den Tooltip
     *
     * @return Der Zusatztext
     */
    public String getTooltipBaseText() {
        return this.m_ToolTipBaseText;
    }

}
