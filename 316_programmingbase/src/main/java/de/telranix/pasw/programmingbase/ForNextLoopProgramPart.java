package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.IGroupingProgramPart;
import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.basic.IBasicPartCreator;
import de.telranix.pasw.programming.basic.PinTools;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.jasic.AbstractGroupBasicCreator;
import de.telranix.pasw.programmingbase.panel.ForNextLoopConfigPanel;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.ForNextLoopWidget;
import de.telranix.pasw.tools.base64.Base64Add;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * ForNextLoopProgramPart. Gruppierungsprogrammzeile
 */
public class ForNextLoopProgramPart extends AbstractGroupingPart implements IBasicPartCreator {
    private static final URL ICON_URL = ForNextLoopProgramPart.class.getResource("/de/telranix/pasw/programmingbase/images/ForNextLoopPart.png");
    private static final ImageIcon ICON = new ImageIcon(ICON_URL);

    private final List<Pin> m_Pins = new ArrayList<Pin>(1);
    private final Pin m_FlowInPin;
    private final Pin m_FlowOutPin;
    private final Pin m_LoopCounterPin;
    private ForNextLoopWidget m_Widget = null;
    /**
     * Defaults give a loop from 1 to 10 in steps of 1.
     */
    private int m_StartValue = 1;
    private int m_EndValue = 10;
    private int m_StepSize = 1;

    private String m_LoopComment = "";

    private final BasicCreator m_BasicCreator;

    /**Lookup-Klasse der Instanz*/
    private final Lookup m_Lookup;
    
    /**
     * Konstruktor
     */
    public ForNextLoopProgramPart() {
        super(EnumSet.of(PartType.Grouping, PartType.Processing));
        m_FlowInPin = new Pin(PinType.In, PinValueType.Flow, this, "flowin");
        m_FlowOutPin = new Pin(PinType.Out, PinValueType.Flow, this, "flowout");
        m_LoopCounterPin = new Pin(PinType.Out, PinValueType.DoubleValue, this, "loopcounter");
        m_Pins.add(m_FlowInPin);
        m_Pins.add(m_FlowOutPin);
        m_Pins.add(m_LoopCounterPin);
        // The creator is an inner class that reads start, end, step and comment directly. Changes
        // through the setters therefore show up at the next generation.
        m_BasicCreator = new BasicCreator(this);
        
        // The lookup holds this part and its Basic creator, so callers can reach the code
        // generator through getLookup.
        m_Lookup = Lookups.fixed(this,m_BasicCreator);
    
    }

    /**
     * Liefert die Lookup-Klasse für die Instanz zurück
     * @return Lookup-Klasse
     */
    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }    
    
    /**
     *  Aktualisiert den Schleifenkommentar
     * @param comment der neue Kommentar für die Schleife
     */
    public void setLoopComment(String comment) {
        // The widget is notified only after the field has changed, and no value is passed to it.
        m_LoopComment = comment;
        if (m_Widget != null) {
            m_Widget.setLoopComment();
        }
    }

    /**
     * Liefert den Kommentar für die Schleife
     * @return der Kommentar
     */
    public String getLoopComment() {
        return m_LoopComment;
    }

    /**
     * Liefert den Startwert der Schleife
     * @return der Startwert der Schleife
     */
    public int getStartValue() {
        return m_StartValue;
    }

    /**
     * Konfiguriert den Startwert der Schleife
     * @param startvalue der Startwert der Schleife
     */
    public void setStartValue(int startvalue) {
        m_StartValue = startvalue;
    }

    /**
     * Liefert den Endewert der Schleife
     * @return der Endewert der Schleife
     */
    public int getEndValue() {
        return m_EndValue;
    }

    /**
     * Konfiguriert den Endewert der Schleife
     * @param endvalue der Endewert der Schleife
     */
    public void setEndValue(int endvalue) {
        m_EndValue = endvalue;
    }

    /**
     * Liefert die Schrittweite der Schleife
     * @return die Schrittweite der Schleife
     */
    public int getStepSize() {
        return m_StepSize;
    }

    /**
     * Konfiguriert die Schrittweite der Schleife
     * @param stepsize die Schrittweite der Schleife
     */
    public void setStepSize(int stepsize) {
        m_StepSize = stepsize;
    }

    /**
     * Aktualisiert die Sprache des Bausteins
     */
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
        m_BasicCreator.updateVariables();
    }

    /**
     * Liefert den eindeutigen Namen des Programmierbausteins zurück
     *
     * @return der eindeutige Name
     */
    public String getUniqueName() {
        return "programmingbase.ForNextLoop";
    }

    /**
     * Liefert den Anzeigenamen des Programmierbausteins zurück
     *
     * @return der Anzeigename
     */
    public String getName() {
        return ResourceTool.getResource("ForNextLoopPart.Name");
    }

    /**
     * Liefert ein Symbol für den Bausteins zurück
     *
     * @return das Symbol
     */
    public ImageIcon getIcon() {
        return ICON;
    }

    /**
     * Liefert das Konfigurationspanel des Bausteins zurück
     *
     * @return das Konfigurationspanel des Bausteins
     */
    public ConfigPanel getConfigPanel() {
        ForNextLoopConfigPanel result = new ForNextLoopConfigPanel();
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
                m_Widget = new ForNextLoopWidget(scene, this);
                setupWidget(m_Widget);
            }
        }
        // Runs outside the lock; this part's validation always returns an empty list.
        validate();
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
            // Pins are matched by identity, not equals.
            if (m_FlowInPin == pin) {
                result = m_Widget.getInPin();
            }
            if (m_FlowOutPin == pin) {
                result = m_Widget.getOutPin();
            }
            if (m_LoopCounterPin == pin) {
                result = m_Widget.getLoopCounterPin();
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
     * Erzeugt eine Kopie des Bausteins und liefert diese zurück
     *
     * @param informationresolver der zugehörige InformationsResolver
     * @return die Kopie des Bausteins
     */
    public IProgramPart createPart(IInformationResolver informationresolver) {
        return new ForNextLoopProgramPart();
    }

    /**
     * Liefert zurück ob der Baustein größenveränderbar ist oder nicht
     *
     * @return ist der Baustein größenveränderbar
     */
    public boolean isResizeable() {
        return true;
    }

    /**
     * Liefert den Typ des Bausteins zurück
     *
     * @return der Typ
     */
    public PartType getMainPartType() {
        return PartType.Processing;
    }

    /**
     * Liefert den Baustein Konfigurationsstring zurück
     *
     * @return der Konfigurationsstring des Bausteins
     */
    public String getConfigString() {
        StringBuilder sbuild = new StringBuilder();

        sbuild.append(getBaseWidgetConfiguration());
        sbuild.append('*');
        // Only the free-text comment is encoded before joining; the three numbers are written as
        // plain decimal integers.
        sbuild.append(Base64Add.toBase64(m_LoopComment));
        sbuild.append('*');
        sbuild.append(Integer.toString(m_StartValue));
        sbuild.append('*');
        sbuild.append(Integer.toString(m_EndValue));
        sbuild.append('*');
        sbuild.append(Integer.toString(m_StepSize));

        return sbuild.toString();
    }

    /**
     * Konfiguriert den Baustein auf Basis des übergebenen
     * Konfigurationsstrings
     *
     * @param configstring der Konfigurationsstring
     */
    public void setConfigString(String configstring) {
        
        // Expected layout is base configuration, encoded comment, start, end and step, joined by
        // '*', e.g. base*<comment>*1*10*1. The base part itself must not contain '*'. A missing
        // part or a non-integer value throws, and fields assigned before that point keep their new
        // values.
        String[] configParts = configstring.split("\\*");//getBaseWidgetConfiguration()*LoopComment*StartValue*EndValue*StepSizeValue
        m_LoopComment = Base64Add.fromBase64(configParts[1]);
        m_StartValue = Integer.parseInt(configParts[2]);
        m_EndValue = Integer.parseInt(configParts[3]);
        m_StepSize = Integer.parseInt(configParts[4]);

        // The base widget configuration is applied last, after all loop fields are set.
        setBaseWidgetConfiguration(configParts[0]);
    
    }

    /**
     * Validiert den Baustein und liefert alle vorhandenen
     * Validierungsprobleme zurück
     *
     * @return alle vorhandenen Validierungsprobleme
     */
    public List<ProgramValidationError> validate() {
        return Collections.<ProgramValidationError>emptyList();
    }

    /**
     * Liefert den Eingangspin der Schleife zurück
     *
     * @return der Eingangspin der Schleife
     */
    public Pin getInPin() {
        return m_FlowInPin;
    }

    /**
     * Liefert den Ausgangspin der Schleife zurück
     *
     * @return der Ausgangspin der Schleife
     */
    public Pin getOutPin() {
        return m_FlowOutPin;
    }

    /**
     * Liefert den Pin für den Schleifenzähler zurück
     *
     * @return der Pin für den Schleifenzähler
     */
    public Pin getLoopCounterPin() {
        return m_LoopCounterPin;
    }

    /**
     * Klasse zum erzeugen des Basiccodes der Gruppe
     */
    class BasicCreator extends AbstractGroupBasicCreator {

        /**
         * Name des Labels für das BasicSub
         */
        private String m_SubName = "";
        /**
         * Name der Schleifenvariable
         */
        private String m_LoopVariable;

        /**
         * Konstruktor
         *
         * @param gpart der Gruppenalgoritmus
         */
        public BasicCreator(IGroupingProgramPart gpart) {
            super(gpart);
        }

        /**
         * Aktualisiert die Variablennamen
         */
        @Override
        protected void updateVariables() {
            // Must run before getSetupBasic or createBasicString. Until then the label is empty
            // and the loop variable is null.
            m_SubName = getVariableCreator().createLabel();
            m_LoopVariable = getVariableCreator().createDoubleVariable();
        }

        /**
         * Liefert den Setup Basiccode zurück
         *
         * @return Setup Basic Code
         */
        @Override
        public String getSetupBasic() {
            // Every line break in the inner code gains eight spaces of indentation after it.
            String inner = getInnerBasic().replace("\n", "\n        ");
            // If the inner code ends with a line break, the last two of those trailing spaces are
            // cut. For example, x = 1 followed by a break becomes a break, eight spaces, x = 1, a
            // break and six spaces. The length check keeps substring from running on one- or
            // two-character text.
            if (inner.length() > 2) {
                inner = "\n        " + inner.substring(0, inner.length() - 2);
            }

            // Empty inner code still yields a line break, so the for line and the next line stay
            // on separate lines.
            if (inner.isEmpty()) {
                inner = "\n";
            }
            StringBuilder sbuild = new StringBuilder();
            // The inner setup code is emitted ahead of this sub rather than inside it. The comment
            // is inserted as is into both rem texts.
            sbuild.append(String.format("%s\nsub %s rem Loop %s-->\n", getInnerSetupBasic(), m_SubName, m_LoopComment));
            sbuild.append(String.format("    for %s = %d ", m_LoopVariable, m_StartValue));
            // With start 1, end 10 and step 1 the header is for v = 1 to 10 do. With start 10, end
            // 1 and step -2 it is for v = 10 downto 1 step -2. Equal start and end also take
            // downto.
            if (m_StartValue < m_EndValue) {
                sbuild.append("to ");
            } else {
                sbuild.append("downto ");
            }
            sbuild.append(String.format("%d", m_EndValue));
            // The step is written only when it differs from 1. Its sign is taken as configured and
            // is not derived from the loop direction.
            if (m_StepSize != 1) {
                sbuild.append(String.format(" step %s", m_StepSize));
            }
            sbuild.append(" do\n");
            sbuild.append(String.format("%s\n", inner));
            sbuild.append(String.format("    next %s\n", m_LoopVariable));
            sbuild.append(String.format("endsub rem <-- Loop %s\n", m_LoopComment));

            
            return sbuild.toString();

        }

        /**
         * Erzeugt den Basic Code für die Gruppierungsschleife
         *
         * @return der Basic Code für die Gruppierungsschleife
         */
        
        private String createBasicString() {
            StringBuilder sbuild = new StringBuilder();
            // The loop body lives in the sub built by getSetupBasic; here only the gosub is
            // placed. When flow-out is connected, what PinTools returns for that pin follows the
            // call, so flow continues after the loop.
            sbuild.append(String.format("gosub %s rem Call to Loop %s\n", m_SubName, m_LoopComment));
            if (m_FlowOutPin.getConnectedPin() != null) {
                String actionPost = PinTools.getPinBasicName(m_FlowOutPin);
                sbuild.append(actionPost);
            }

            return sbuild.toString();

        }
        
        /**
         * Liefert den Basic Code des Bausteins zurück
         *
         * @return der Basic Code des Bausteins
         */
        @Override
        public String getBasic() {
            String result = "";
            // With flow-in connected nothing is returned here. The call text is then available
            // only through getPinBasicName for the flow-in pin, so it is not emitted twice from
            // this part.
            if (m_FlowInPin.getConnectedPin() == null) {
                result = createBasicString();
            }
            return result;
        }

        /**
         * Liefert zurück wie der am Pin anliegende Wert im Zielinstruktionscode
         * benannt ist
         *
         * @param pin der für den der Name der Variablen gesucht wird
         * @return Name der Variablen
         */
        public String getPinBasicName(Pin pin) {
            // Flow-in yields the whole call text, and the loop counter yields the loop variable.
            // Any other pin, including flow-out, gives null.
            String result = null;
            if ((m_FlowInPin != null) && (m_FlowInPin.equals(pin))) {
                result = createBasicString();
            }
            if ((m_LoopCounterPin != null) && (m_LoopCounterPin.equals(pin))) {
                result = m_LoopVariable;
            }
            return result;
        
        }
    }
}
