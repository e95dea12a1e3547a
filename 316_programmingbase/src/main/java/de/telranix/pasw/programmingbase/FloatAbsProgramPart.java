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
import de.telranix.pasw.programmingbase.tools.GlobalPinNameProvider;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.FloatAbsWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 *
 * Programzeilenwert (result= ABS(input))ermitteln
 */
public class FloatAbsProgramPart extends AbstractPart {

    
    private final List<Pin> m_Pins = new ArrayList<Pin>(2);
    private FloatAbsWidget m_Widget = null;
    private String m_OutVariable = null;
    private final Pin m_InputPin;
    private final Pin m_ResultPin;

    /**
     * Standard Konstruktor
     */
    public FloatAbsProgramPart() {
        super(EnumSet.of(PartType.Processing));
        // Both pins carry double values; the pin list holds the input first, then the result.
        m_InputPin = new Pin(PinType.In, PinValueType.DoubleValue, this,
                GlobalPinNameProvider.getNameForInPin(),
                GlobalTranslationProvider.getTranslationForInPin());
        m_ResultPin = new Pin(PinType.Out, PinValueType.DoubleValue, this,
                GlobalPinNameProvider.getNameForResultPin(),
                GlobalTranslationProvider.getTranslationForOutPin());
        m_Pins.add(m_InputPin);
        m_Pins.add(m_ResultPin);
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
     * Liefert den eindeutigen Namen des Programmierbausteins zurück
     *
     * @return der eindeutige Name
     */
    public String getUniqueName() {
        return "programmingbase.FloatAbsPart";
    }

    /**
     * Liefert den Anzeigenamen des Programmierbausteins zurück
     *
     * @return der Anzeigename
     */
    public String getName() {
        return ResourceTool.getResource("MathPart.FloatAbs");
    }

    /**
     * Liefert den Typ des Bausteins zurück
     *
     * @return der Typ
     */
    public PartType getMainPartType() {
        return PartType.Math;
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
     * Erzeugt eine Kopie des Bausteins und liefert diese zurück
     *
     * @param informationresolver der zugehörige InformationsResolver
     * @return die Kopie des Bausteins
     */
    public IProgramPart createPart(IInformationResolver informationresolver) {
        // Returns a fresh, unconfigured part. The resolver is ignored, and no configuration or
        // widget is carried over.
        return new FloatAbsProgramPart();
    }

    /**
     * Liefert das Symbol des Bausteins
     *
     * @return das Symbol
     */
    public ImageIcon getImageIcon() {
        return null;
    }

    /**
     * Aktualisiert die Variablen des Bausteins (wird nur bei der Basic
     * Generierung benötigt)
     */
    @Override
    protected void updateVariables() {
        // Must run before Basic generation, because it supplies the result name that getBasic and
        // getPinBasicName emit.
        m_OutVariable = getVariableCreator().createBooleanVariable();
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
     * Liefert den Baustein Konfigurationsstring zurück
     *
     * @return der Konfigurationsstring des Bausteins
     */
    public String getConfigString() {
        return getBaseWidgetConfiguration();
    }

    /**
     * Konfiguriert den Baustein auf Basis des übergebenen
     * Konfigurationsstrings
     *
     * @param configstring der Konfigurationsstring
     */
    public void setConfigString(String configstring) {
        setBaseWidgetConfiguration(configstring);
    }

    /**
     * Liefert das Konfigurationspanel des Bausteins zurück
     *
     * @return das Konfigurationspanel des Bausteins
     */
    public ConfigPanel getConfigPanel() {
        return null;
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
            // A new widget is built when none exists yet, or when a non-null scene differs from
            // the current widget's scene. A null scene reuses any existing widget.
            if (m_Widget == null
                    || (scene != null && m_Widget != null
                    && !m_Widget.getScene().equals(scene))) {
                m_Widget = new FloatAbsWidget(scene, this);
                setupWidget(m_Widget);
            }
            // Validating after the widget exists pushes the current errors onto it, so a freshly
            // built widget shows them at once.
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
        if (m_Widget != null) {
            // A pin that matches neither of the two leaves the result null, as does a missing
            // widget.
            if (m_InputPin.equals(pin)) {
                result = m_Widget.getInputPinWidget();
            }
            if (m_ResultPin.equals(pin)) {
                result = m_Widget.getResultPinWidget();
            }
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
        // Only one program type is supported; any other value, including null, gives false.
        return ProgramType.TelranixBasicV1.equals(programmingtype);
    }

    /**
     * Liefert die Collection der Pins des Bausteins zurück
     *
     * @return die Collection der Pins
     */
    public Collection<Pin> getPins() {
        return m_Pins;
    }

    /**
     * Liefert den Eingangspin des Bausteins zurück
     *
     * @return der Eingangspin
     */
    public Pin getInputPin() {
        return m_InputPin;
    }

    /**
     * Liefert den Ausgangspin des Bausteins zurück
     *
     * @return der Ausgangspin
     */
    public Pin getOutPin() {
        return m_ResultPin;
    }

    /**
     * Validiert den Baustein und liefert alle vorhandenen
     * Validierungsprobleme zurück
     *
     * @return alle vorhandenen Validierungsprobleme
     */
    public List<ProgramValidationError> validate() {
        List<ProgramValidationError> result = new ArrayList<ProgramValidationError>(1);
        // Only an unconnected input is reported; the result pin may stay open.
        if (m_InputPin.getConnectedPin() == null) {
            String mText = ResourceTool.getResource("MathPart.FloatAbs.InputNotConnected");
            result.add(new ProgramValidationError(this, mText));
        }
        // Errors reach the widget only once it exists; before that they are only returned.
        if (m_Widget != null) {
            m_Widget.setErrors(result);
        }
        return result;
    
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
     * Liefert den Basic Code des Bausteins zurück
     *
     * @return der Basic Code des Bausteins
     */
    public String getBasic() {
        
        // Reads m_OutVariable, which stays null until updateVariables has run. In that case
        // String.format writes the text null where the result name belongs.
        String inputName = PinTools.getPinBasicName(m_InputPin);
        StringBuilder sbuild = new StringBuilder();
        sbuild.append(String.format("if(%s < 0) then\n", inputName));
        // With input name a and result variable r this emits four lines: if(a < 0) then, then r =
        // - a, then else r = a, then endif. The space after the minus sign is part of the emitted
        // text.
        sbuild.append(String.format("  %s = - %s\n", m_OutVariable, inputName));
        sbuild.append(String.format("  else %s = %s\n", m_OutVariable, inputName));
        sbuild.append("endif\n");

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
        String result = "";
        // Only the result pin has a Basic name. The input pin and any foreign pin get an empty
        // string, not null.
        if (pin.equals(m_ResultPin)) {
            result = m_OutVariable;
        }
        return result;
    }

    /**
     * Liefert den Basistext für den Tooltip zurück
     *
     * @return der Basistext für den Tooltip
     */
    public String getTooltipBaseText() {
        return "result = ABS(input)";
    }
}
