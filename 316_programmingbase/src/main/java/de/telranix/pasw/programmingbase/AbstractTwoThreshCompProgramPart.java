/*
 * Defines a comparator with lower and upper threshold inputs alongside the inherited input and
 * result pins, each threshold with its own hysteresis value. getConfigString writes the base
 * widget configuration, the lower and upper hysteresis and the Vorlauf and Nachlauf times as one
 * '*'-separated string, and setConfigString parses that same order back. The widget is built
 * lazily per scene and revalidated on every getWidget call. getPinWidget maps each of the four
 * pins to its widget part by identity. TwoHystConfigPanel is the editor that getConfigPanel hands
 * out.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.panel.TwoHystConfigPanel;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.TwoThresholdsCompWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * Abstrakte Implementierung eines Komparators mit zwei Schwellwerten
 *
 */
public abstract class AbstractTwoThreshCompProgramPart
        extends AbstractComparatorProgramPart {

    /**
     * Holds the pins in the order input, lower threshold, upper threshold, result, which getPins
     * returns unchanged.
     */
    private final List<Pin> m_Pins = new ArrayList<>(4);
    private TwoThresholdsCompWidget m_Widget = null;
    private double m_UpperHystValue = 0;
    private double m_LowerHystValue = 0;
    /**
     * Both threshold pins are double-valued inputs; the string is the name given to each pin.
     */
    private final Pin m_LowerThresholdPin = new Pin(PinType.In, PinValueType.DoubleValue, this, "lowerThreshold");
    private final Pin m_UpperThresholdPin = new Pin(PinType.In, PinValueType.DoubleValue, this, "upperThreshold");

    /**
     * Konstruktor
     */
    public AbstractTwoThreshCompProgramPart() {
        // The input and result pins come from the comparator base class and are already built when
        // this body runs.
        m_Pins.add(getInputPin());
        m_Pins.add(m_LowerThresholdPin);
        m_Pins.add(m_UpperThresholdPin);
        m_Pins.add(getResultPin());
        this.m_UpperHystValue = 0;
        this.m_LowerHystValue = 0;
    }

    @Override
    public void updateLanguage() {
        if (m_Widget != null) {
            m_Widget.updateLanguage();
        }
    }

    @Override
    public String getConfigString() {
        // Lower comes before upper. Example: base "B", lower 0.5, upper 2.0, Vorlauf 10 and
        // Nachlauf 20 give "B*0.5*2.0*10*20".
        StringBuilder result = new StringBuilder(getBaseWidgetConfiguration());
        result.append('*').append(this.m_LowerHystValue);
        result.append('*').append(this.m_UpperHystValue);
        result.append('*').append(getVorlaufTime());
        result.append('*').append(getNachlaufTime());
        return result.toString();
    }

    @Override
    public void setConfigString(String config) {
        // Expects five parts: index 1 is the lower hysteresis, 2 the upper, 3 Vorlauf and 4
        // Nachlauf. Fewer parts throw ArrayIndexOutOfBoundsException, and bad numbers throw
        // NumberFormatException partway through.
        String[] configParts = config.split("\\*");
        this.m_LowerHystValue = Double.parseDouble(configParts[1]);
        this.m_UpperHystValue = Double.parseDouble(configParts[2]);
        setVorlaufTime(Integer.parseInt(configParts[3]));
        setNachlaufTime(Integer.parseInt(configParts[4]));
        // The base configuration is restored last. A '*' inside it would have shifted every
        // numeric index above.
        setBaseWidgetConfiguration(configParts[0]);
    }

    @Override
    public ConfigPanel getConfigPanel() {
        // A fresh panel is created on each call and bound to this part.
        TwoHystConfigPanel result = new TwoHystConfigPanel();
        result.setPart(this);
        return result;
    }

    @Override
    public Widget getWidget(Scene scene) {
        synchronized (this) {
            // Rebuilds only when there is no widget yet or when a non-null scene differs from the
            // one the widget belongs to. A null scene keeps the old widget.
            if (m_Widget == null || (scene != null && m_Widget != null && !m_Widget.getScene().equals(scene))) {
                m_Widget = new TwoThresholdsCompWidget(scene, this);
                setupWidget(m_Widget);
            }
            // validate runs on every call, so even a reused widget shows the current wiring
            // errors.
            validate();
        }
        return m_Widget;
    }

    @Override
    public Widget getPinWidget(Pin pin) {
        Widget result = null;
        if (m_Widget != null) {
            // Uses identity comparison. A pin from another part, or any pin before a widget
            // exists, yields null.
            if (getInputPin() == pin) {
                result = m_Widget.getInputPinWidget();
            }
            if (m_LowerThresholdPin == pin) {
                result = m_Widget.getLowerThresholdPinWidget();
            }
            if (m_UpperThresholdPin == pin) {
                result = m_Widget.getUpperThresholdPinWidget();
            }
            if (getResultPin() == pin) {
                result = m_Widget.getResultPinWidget();
            }
        }
        return result;
    }

    @Override
    public Collection<Pin> getPins() {
        return m_Pins;
    }

    @Override
    public List<ProgramValidationError> validate() {
        // Up to three errors, reported in the order input, upper, lower. The result pin is not
        // checked, and the initial capacity of 1 only sizes the list.
        List<ProgramValidationError> result = new ArrayList<>(1);
        // Wenn kein Eingang verdrahtet ist
        if (getInputPin().getConnectedPin() == null) {
            String mText = ResourceTool.getResource("ComparatorPart.InputNotConnected");
            result.add(new ProgramValidationError(this, mText));
        }
        if (m_UpperThresholdPin.getConnectedPin() == null) {
            String mText = ResourceTool.getResource("ComparatorPart.UpperThresholdNotConnected");
            result.add(new ProgramValidationError(this, mText));
        }
        if (m_LowerThresholdPin.getConnectedPin() == null) {
            String mText = ResourceTool.getResource("ComparatorPart.LowerThresholdNotConnected");
            result.add(new ProgramValidationError(this, mText));
        }
        // Errors are passed to the widget, when present, so the drawn part reflects them.
        if (m_Widget != null) {
            m_Widget.setErrors(result);
        }
        return result;
    }

    /**
     * Liefert den Pin für den oberen Schwellwert zurück
     *
     * @return der Pin für den oberen Schwellwert
     */
    public Pin getUpperThresholdPin() {
        return m_UpperThresholdPin;
    }

    /**
     * Liefert den Pin für den unteren Schwellwert zurück
     *
     * @return der Pin für den unteren Schwellwert
     */
    public Pin getLowerThresholdPin() {
        return m_LowerThresholdPin;
    }

    /**
     * Liefert den aktuellen Hysteresewert für den unteren Schwellwert zurück
     *
     * @return der aktuellen Hysteresewert
     */
    public double getLowerHystValue() {
        return this.m_LowerHystValue;
    }

    /**
     * Setzt den Hysteresewert für den unteren Schwellwert
     *
     * @param hystvalue neue Hysteresewert für den unteren Schwellwert
     */
    public void setLowerHystValue(double hystvalue) {
        // Stored without any check, and nothing here enforces a relation to the upper hysteresis.
        this.m_LowerHystValue = hystvalue;
    }

    /**
     * Liefert den aktuellen Hysteresewert für den oberen Schwellwert zurück
     *
     * @return der aktuellen Hysteresewert für den oberen Schwellwert
     */
    public double getUpperHystValue() {
        return this.m_UpperHystValue;
    }

    /**
     * Setzt den Hysteresewert für den oberen Schwellwert
     *
     * @param hystvalue neue Hysteresewert für den oberen Schwellwert
     */
    public void setUpperHystValue(double hystvalue) {
        // Stored without any check. The value reaches the configuration string as its second
        // numeric field.
        this.m_UpperHystValue = hystvalue;
    }

}
