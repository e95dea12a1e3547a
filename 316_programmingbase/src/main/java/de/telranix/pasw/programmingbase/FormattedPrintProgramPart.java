package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.basic.PinTools;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.panel.FormattedPrintConfigPanel;
import de.telranix.pasw.programmingbase.printpart.PrintDestination;
import de.telranix.pasw.programmingbase.printpart.PrintLineEnd;
import de.telranix.pasw.programmingbase.printpart.PrintValue;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.FormattedPrintWidget;
import de.telranix.pasw.tools.base64.Base64Add;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * Baustein für Formatierte Ausgabe.
 *
 */
public class FormattedPrintProgramPart extends AbstractPart {

    private final List<Pin> m_Pins = new ArrayList<Pin>(0);
    private FormattedPrintWidget m_Widget = null;
    private PrintDestination m_PrintDestination = PrintDestination.LogFile;
    private PrintLineEnd m_PrintLineEnd = PrintLineEnd.CarriagereturnLinefeed;
    private final Map<String, Pin> m_Valuename2PinMap = new HashMap<String, Pin>();
    private final Map<Pin, String> m_Pin2ValuenameMap = new HashMap<Pin, String>();
    private final List<PrintValue> m_VarList;

    /**
     * Konstruktor
     */
    public FormattedPrintProgramPart() {
        this(null);
    }

    /**
     * Konstruktor
     *
     * @param informationresolver der Informationsresolver
     */
    public FormattedPrintProgramPart(IInformationResolver informationresolver) {
        super(EnumSet.of(PartType.Out));
        // Only an instance built with a resolver gets a value list. With null, m_VarList stays
        // null, and getBasic, getConfigString and setValueList cannot be used on it.
        if (informationresolver != null) {
            m_VarList = new ArrayList<PrintValue>();
            List<PrintValue> valuelist = new ArrayList<PrintValue>(0);
            setValueList(valuelist);
        } else {
            m_VarList = null;
        }
    }

    /**
     * Aktualisiert die Sprache des Bausteins
     */
    @Override
    public void updateLanguage() {
        if (m_Widget != null) {
            m_Widget.updateLanguage();
        }
    }

    /**
     * Aktualisiert die Variablen des Bausteins (wird nur bei der Basic
     * Generierung benötigt)
     */
    @Override
    protected void updateVariables() {
    }

    /**
     * Liefert den eindeutigen Namen des Bausteins zurück
     *
     * @return der eindeutige Name
     */
    public String getUniqueName() {
        return "programmingbase.FormattedPrintingPart";
    }

    /**
     * Liefert den Anzeigenamen des Bausteins zurück
     *
     * @return der Anzeigename
     */
    public String getName() {
        return ResourceTool.getResource("PrintProgramPart.Name");
    }

    /**
     * Liefert den Typ des Bausteins zurück
     *
     * @return der Typ
     */
    public PartType getMainPartType() {
        return PartType.Out;
    }

    /**
     * Liefert ein Symbol für den Bausteins zurück
     *
     * @return das Symbol
     */
    public ImageIcon getIcon() {
        return null;
    }

    /**
     * Liefert das Konfigurationspanel des Bausteins zurück
     *
     * @return das Konfigurationspanel des Bausteins
     */
    public ConfigPanel getConfigPanel() {
        FormattedPrintConfigPanel result = new FormattedPrintConfigPanel();
        result.setPart(this);
        return result;
    }

    /**
     * Liefert das Widget des Bausteins der übergebenen Scene zurück. Falls die
     * Scene nicht null ist und noch nicht zugeordnet ist, wird dieses
     * verwendet
     *
     * @param scene die Scene auf die das Widget verwendet werden soll
     * @return das Widget des Bausteins
     */
    public Widget getWidget(Scene scene) {
        synchronized (this) {
            if (m_Widget == null
                    || (scene != null && m_Widget != null && !m_Widget.getScene().equals(scene))) {
                m_Widget = new FormattedPrintWidget(scene, this);
                setupWidget(m_Widget);
                // The value list is pushed to the new widget before the language update and the
                // validation.
                m_Widget.setValueList();
                m_Widget.updateLanguage();
            }
            validate();
        }
        return m_Widget;
    }

    /**
     * Liefert das Widget für den gegebenen Pin zurück
     *
     * @param pin der Pin für den das Widget gesucht wird
     * @return das Widget des Pins
     */
    public Widget getPinWidget(Pin pin) {
        Widget result = null;
        // Pins not created by this part return null without touching the widget.
        if (m_Widget != null && m_Pin2ValuenameMap.containsKey(pin)) {
            String valuename = m_Pin2ValuenameMap.get(pin);
            result = m_Widget.getValueInputPinWidget(valuename);
        }
        return result;
    }

    /**
     * Liefert zurück ob der Baustein den übergebenen Programmiertyp
     * unterstützt
     *
     * @param programmingtype der zu prüfende Programmiertyp
     * @return wird der Programmingtyp unterstützt
     */
    public boolean supportsProgrammingType(ProgramType programmingtype) {
        return ProgramType.TelranixBasicV1.equals(programmingtype);
    }

    /**
     * Liefert die Collection der Pins des Bausteins zurück
     *
     * @return die Collection der Pins
     */
    public Collection<Pin> getPins() {
        // Rebuilt from the map on every call, so the order follows HashMap iteration, not the
        // value list. The same list instance is returned and refilled each time.
        m_Pins.clear();
        for (Pin pin : m_Valuename2PinMap.values()) {
            m_Pins.add(pin);
        }
        return m_Pins;
    }

    /**
     * Erzeugt eine Kopie des Bausteins und liefert diese zurück
     *
     * @param informationresolver der zugehörige InformationsResolver
     * @return die Kopie des Bausteins
     */
    public IProgramPart createPart(IInformationResolver informationresolver) {
        return new FormattedPrintProgramPart(informationresolver);
    }

    /**
     * Liefert den Basic Code des Bausteins zurück
     *
     * @return der Basic Code des Bausteins
     */
    @Override
    public String getBasic() {
        StringBuilder sbuild = new StringBuilder();
        // Unknown destinations fall back to the log file, like LogFile itself.
        switch (m_PrintDestination) {
            case LogFile:
                sbuild.append("print #LOG ");
                break;
            case RS232:
                sbuild.append("print #SER232 ");
                break;
            case RS485:
                sbuild.append("print #SER485 ");
                break;
            case Debug:
                sbuild.append("print ");
                break;
            default:
                sbuild.append("print #LOG ");
                break;
        }
        boolean first = true;
        // Example: log file target, value a connected with Basic name x, value b unconnected, line
        // end CR LF. This emits print #LOG, then x, then , "  " , " ", then , "\r\n". Values are
        // separated by a two-space string.
        for (PrintValue printvalue : m_VarList) {
            // Each value name in m_VarList has a pin, kept in sync by setValueList. Duplicate
            // names share one pin.
            Pin pin = m_Valuename2PinMap.get(printvalue.getValueName());
            if (pin.getConnectedPin() != null) {
                String name1 = PinTools.getPinBasicName(pin);
                if (first) {
                    sbuild.append(String.format(" %s ", name1));
                    first = false;
                } else {
                    sbuild.append(String.format(" , \"  \" , %s ", name1));
                }
            } else {
                // An unconnected value still prints a single space, so later values keep their
                // position in the line.
                if (first) {
                    sbuild.append(" \" \" ");
                    first = false;
                } else {
                    sbuild.append(" , \"  \" , \" \" ");
                }
            }
        }
        // None ends the statement with only a newline. Every other setting appends a string
        // argument written with backslash escapes in the Basic source; the default branch covers
        // CR LF.
        switch (m_PrintLineEnd) {
            case None:
                sbuild.append(" \n");
                break;
            case Carriagereturn:
                sbuild.append(" , \"\\r\"\n");
                break;
            case Linefeed:
                sbuild.append(" , \"\\n\"\n");
                break;
            default:
                sbuild.append(" , \"\\r\\n\"\n");
                break;
        }
        return sbuild.toString();
    }

    /**
     * Liefert zurück wie der am Pin anliegende Wert im Zielinstruktionscode
     * benannt ist
     *
     * @param pin der für den der Name der Variablen gesucht wird
     * @return Name der Variablen
     */
    public String getPinBasicName(Pin pin) {
        return null;
    }

    /**
     * Validiert den Baustein und liefert alle vorhandenen
     * Validierungsprobleme zurück
     *
     * @return alle vorhandenen Validierungsprobleme
     */
    public List<ProgramValidationError> validate() {
        List<ProgramValidationError> result = new ArrayList<ProgramValidationError>(1);
        // An empty or missing value list is the only error this part reports.
        if (getValueList() == null || getValueList().isEmpty()) {
            String mText = ResourceTool.getResource("PrintProgramPart.ValueListNotConfigured");
            result.add(new ProgramValidationError(this, mText));
        }
        if (m_Widget != null) {
            m_Widget.setErrors(result);
        }
        return result;
    }

    /**
     * Liefert den Baustein Konfigurationsstring zurück
     *
     * @return der Konfigurationsstring des Bausteins
     */
    public String getConfigString() {

        StringBuilder result = new StringBuilder(getBaseWidgetConfiguration());

        result.append("*");
        // Enums are stored by ordinal, so reordering PrintLineEnd or PrintDestination constants
        // changes the meaning of saved strings.
        result.append(Integer.toString(m_PrintLineEnd.ordinal()));
        result.append("*");
        result.append(Integer.toString(m_PrintDestination.ordinal()));
        result.append("*");
        result.append(Integer.toString(getValueList().size()));

        for (PrintValue printvalue : getValueList()) {
            result.append("*");
            result.append(Base64Add.toBase64(printvalue.getValueName()));
        }

        return result.toString();
    }

    /**
     * Konfiguriert den Baustein auf Basis des übergebenen
     * Konfigurationsstrings
     *
     * @param configstring der Konfigurationsstring
     */
    public void setConfigString(String configstring) {

        // The -1 limit keeps trailing empty fields, so an empty last value name is not dropped
        // from the split.
        String[] configParts = configstring.split("\\*", -1);
        // Layout is base*lineEnd*destination*count*name1*...*nameN. Count decides how many names
        // are read, so extra fields are ignored and missing ones throw.
        m_PrintLineEnd = PrintLineEnd.values()[Integer.parseInt(configParts[1])];
        m_PrintDestination = PrintDestination.values()[Integer.parseInt(configParts[2])];
        int length = Integer.parseInt(configParts[3]);
        List<PrintValue> varlist = new ArrayList<PrintValue>();

        for (int i = 0; i < length; i++) {
            String varname = Base64Add.fromBase64(configParts[i + 4]);
            varlist.add(new PrintValue(varname));
        }
        setValueList(varlist);
        setBaseWidgetConfiguration(configParts[0]);
        // Refreshes the widget's texts after the list and base configuration are applied.
        updateLanguage();
    
    }

    /**
     * Liefert zurück ob der Baustein größenveränderbar ist oder nicht
     *
     * @return ist der Baustein größenveränderbar
     */
    public boolean isResizeable() {
        return false;
    }

    /**
     * Liefert den Setup Basic Code des Bausteins zurück
     *
     * @return der Basic Code des Bausteins
     */
    public String getSetupBasic() {
        return "";
    }

    /**
     * Konfiguriert die Liste der zu visualisierenden Werte
     *
     * @param valuelist Liste der zu visualisierenden Werte
     */
    public void setValueList(List<PrintValue> valuelist) {
        // A new PrintValue is built from each entry rather than keeping the caller's objects.
        m_VarList.clear();
        for (PrintValue value : valuelist) {
            m_VarList.add(new PrintValue(value));
        }

        Map<PrintValue, String> tempmap = new HashMap<PrintValue, String>();
        for (PrintValue value : m_VarList) {
            tempmap.put(value, value.getValueName());
        }

        boolean pinchange = false;

        // Pins are rebuilt only when the set of names changes, in either direction. The same names
        // in a new order keep the existing pins.
        for (PrintValue value : m_VarList) {
            if (!m_Valuename2PinMap.containsKey(value.getValueName())) {
                pinchange = true;
            }
        }
        for (String valuename : m_Valuename2PinMap.keySet()) {
            if (!tempmap.containsValue(valuename)) {
                pinchange = true;
            }
        }
        // On any change all pins are replaced with new objects, including pins whose names
        // survived.
        if (pinchange) {
            m_Pins.clear();
            m_Valuename2PinMap.clear();
            m_Pin2ValuenameMap.clear();
            for (PrintValue value : m_VarList) {
                String valuename = value.getValueName();
                Pin inPin = new Pin(PinType.In, PinValueType.UniversalValue, this, valuename);
                m_Valuename2PinMap.put(valuename, inPin);
                m_Pin2ValuenameMap.put(inPin, valuename);
                m_Pins.add(inPin);
            }
            // The widget is rebuilt only on a pin change, and only if it exists.
            if (m_Widget != null) {
                m_Widget.setValueList();
            }
        }
        // Validation runs after every call, so an empty list is reported right away.
        validate();
    }

    /**
     * Liefert den dem Namen des Wertes zugeordneten Pin zurück
     *
     * @param value der Wert, dessen Pin gesucht wird
     * @return der Pin
     */
    public Pin getValuePin(PrintValue value) {
        return m_Valuename2PinMap.get(value.getValueName());
    }

    /**
     * Liefert die Liste der zu visualisierenden Werte zurück
     *
     * @return die Liste der zu visualisierenden Werte
     */
    public List<PrintValue> getValueList() {
        return m_VarList;
    }

    /**
     * Liefert das aktuelle Ausgabeziel zurück
     *
     * @return das aktuelle Ausgabeziel
     */
    public PrintDestination getPrintDestination() {
        return m_PrintDestination;
    }

    /**
     * Konfiguriert das Ausgabeziel
     *
     * @param printdestination das konfigurierte Ausgabeziel
     */
    public void setPrintDestination(PrintDestination printdestination) {
        m_PrintDestination = printdestination;
    }

    /**
     * Liefert die aktuelle Zeilenendebehandlung zurück
     *
     * @return die aktuelle Zeilenendebehandlung
     */
    public PrintLineEnd getPrintLineEnd() {
        return m_PrintLineEnd;
    }

    /**
     * Konfiguriert die Zeilenendebehandlung
     *
     * @param printlineend die konfigurierte Zeilenendebehandlung
     */
    public void setPrintLineEnd(PrintLineEnd printlineend) {
        m_PrintLineEnd = printlineend;
    }
}
