/*
 * Defines a processing part that combines two input pins, A and B, into a result pin, and emits
 * one BASIC assignment. The three pins come from abstract factory methods and are kept in a fixed
 * order. getBasic combines the input names with the subclass operand into the variable set by
 * setOutVariable. The widget is built lazily per scene in getWidget, and updateLanguage,
 * getPinWidget and validate only touch it once it exists.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.basic.PinTools;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.MathWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 *
 * Abstrakte Implementierung eines Rechenbausteins
 */
public abstract class AbstractMathPart
        extends AbstractPart {

    private final List<Pin> m_Pins = new ArrayList<>(3);
    private MathWidget m_Widget = null;
    private String m_OutVariable = null;
    /**
     * The three create methods run during field initialization, before any subclass field is
     * assigned, so an implementation may rely only on state that is ready at that point.
     */
    private final Pin m_APin = createAPin();
    private final Pin m_BPin = createBPin();
    private final Pin m_ResultPin = createResultPin();

    /**
     * Initialisiert ein Objekt des Rechenbausteins
     *
     */
    public AbstractMathPart() {
        super(EnumSet.of(PartType.Processing));
        // The order here (A, B, result) is the order in which getPins returns the pins.
        this.m_Pins.add(m_APin);
        this.m_Pins.add(m_BPin);
        this.m_Pins.add(m_ResultPin);
    }

    @Override
    public void updateLanguage() {
        if (m_Widget != null) {
            m_Widget.updateLanguage();
        }
    }

    public abstract String getOperand();

    public abstract ImageIcon getImageIcon();

    public abstract Pin createAPin();

    public abstract Pin createBPin();

    public abstract Pin createResultPin();

    @Override
    public String getConfigString() {
        return getBaseWidgetConfiguration();
    }

    @Override
    public String getPinBasicName(Pin pin) {
        // Every pin, inputs included, gets the same name: the output variable, which stays null
        // until setOutVariable is called.
        return m_OutVariable;
    }

    @Override
    public Widget getPinWidget(Pin pin) {
        // Stays null when no widget has been built yet or when the pin is none of this part's
        // three pins.
        Widget result = null;
        if (m_Widget != null) {
            if (m_APin != null && this.m_APin.equals(pin)) {
                result = m_Widget.getAPinWidget();
            }
            if (m_BPin != null && this.m_BPin.equals(pin)) {
                result = m_Widget.getBPinWidget();
            }
            if (m_ResultPin != null && this.m_ResultPin.equals(pin)) {
                result = m_Widget.getResultPinWidget();
            }
        }
        return result;
    }

    @Override
    public Collection<Pin> getPins() {
        // Callers get the internal list itself, so changes they make affect this part.
        return m_Pins;
    }

    public Pin getAPin() {
        return m_APin;
    }

    public Pin getBPin() {
        return m_BPin;
    }

    public Pin getResultPin() {
        return m_ResultPin;
    }

    @Override
    public Widget getWidget(Scene scene) {
        // Locking on the part stops two concurrent callers from each building a widget for the
        // same scene.
        synchronized (this) {
            // A new widget is built when none exists, or when a non-null scene differs from the
            // current widget's scene. With a null scene the existing widget is kept.
            if (m_Widget == null || (scene != null && m_Widget != null && !m_Widget.getScene().equals(scene))) {
                m_Widget = new MathWidget(scene, this);
                setupWidget(m_Widget);
            }
        }
        return m_Widget;
    }

    @Override
    public void setConfigString(String config) {
        setBaseWidgetConfiguration(config);
    }

    @Override
    public List<ProgramValidationError> validate() {
        // Only the two inputs are checked and the result pin is not, so an empty list means both
        // inputs are wired.
        List<ProgramValidationError> result = new ArrayList<>(1);
        // Wenn kein Eingang verdrahtet ist
        if (this.m_APin.getConnectedPin() == null) {
            result.add(new ProgramValidationError(this, ResourceTool.getResource("MathPart.InputANotConnected")));
        }
        if (this.m_BPin.getConnectedPin() == null) {
            result.add(new ProgramValidationError(this, ResourceTool.getResource("MathPart.InputBNotConnected")));
        }
        // The same errors are pushed to the widget, so its display matches what is returned.
        if (m_Widget != null) {
            m_Widget.setErrors(result);
        }
        return result;
    }

    @Override
    public String getBasic() {
        String sumName1 = PinTools.getPinBasicName(this.m_APin);
        String sumName2 = PinTools.getPinBasicName(this.m_BPin);

        // Example: with output "v3", input names "v1" and "v2" and operand "+", this yields "v3 =
        // v1 + v2" plus a newline. An unset output variable prints as "null".
        return String.format("%s = %s %s %s\n", m_OutVariable, sumName1, getOperand(), sumName2);
    }

    /**
     * Setzt den Namen der Variable, in der das Ergebnis gespeichert werden soll
     *
     * @param out Name der Ergebnisvariable
     */
    protected void setOutVariable(String out) {
        this.m_OutVariable = out;
    }

}
