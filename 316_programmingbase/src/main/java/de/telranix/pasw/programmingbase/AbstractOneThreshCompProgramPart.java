/*
 * Defines a comparator with one threshold input alongside the inherited input and result pins,
 * plus a hysteresis value. Its configuration is one '*'-separated string holding the base widget
 * configuration, the hysteresis and the Vorlauf and Nachlauf times, and setConfigString reads the
 * same layout back. The widget is built lazily per scene, and every getWidget call revalidates so
 * the widget's error display stays current. getConfigPanel hands a OneHystConfigPanel bound to
 * this part to the UI for editing.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.panel.OneHystConfigPanel;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.OneThresholdCompWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * Abstrakte Implementierung eines Komparators mit einem Schwellwert
 *
 */
public abstract class AbstractOneThreshCompProgramPart
        extends AbstractComparatorProgramPart {

    /**
     * Holds the pins in the order input, threshold, result, which getPins returns as is.
     */
    private final List<Pin> m_Pins = new ArrayList<>(3);
    private OneThresholdCompWidget m_Widget = null;
    private double m_HystValue = 0;
    private final Pin m_ThresholdPin = new Pin(PinType.In, PinValueType.DoubleValue, this, "threshold");

    /**
     * Konstruktor
     */
    public AbstractOneThreshCompProgramPart() {
        // The input and result pins come from the comparator base class, so they already exist
        // when this constructor body runs.
        m_Pins.add(getInputPin());
        m_Pins.add(m_ThresholdPin);
        m_Pins.add(getResultPin());
        this.m_HystValue = 0;
    }

    @Override
    public void updateLanguage() {
        if (m_Widget != null) {
            m_Widget.updateLanguage();
        }
    }

    @Override
    public String getConfigString() {
        // Example: base configuration "B", hysteresis 1.5, Vorlauf 10 and Nachlauf 20 give
        // "B*1.5*10*20". A '*' inside the base configuration would shift every later field when
        // read back.
        StringBuilder result = new StringBuilder(getBaseWidgetConfiguration());
        result.append('*').append(this.m_HystValue);
        result.append('*').append(getVorlaufTime());
        result.append('*').append(getNachlaufTime());
        return result.toString();
    }

    @Override
    public void setConfigString(String config) {
        // The '*' is escaped because split takes a regex. Fewer than four parts throws
        // ArrayIndexOutOfBoundsException, and non-numeric fields throw NumberFormatException
        // before anything after them is set.
        String[] configParts = config.split("\\*");
        this.m_HystValue = Double.parseDouble(configParts[1]);
        setVorlaufTime(Integer.parseInt(configParts[2]));
        setNachlaufTime(Integer.parseInt(configParts[3]));
        // The base widget configuration is applied last, after the numeric fields are restored.
        setBaseWidgetConfiguration(configParts[0]);
    }

    @Override
    public ConfigPanel getConfigPanel() {
        // A new panel is made on each call and bound to this part.
        OneHystConfigPanel result = new OneHystConfigPanel();
        result.setPart(this);
        return result;
    }

    @Override
    public Widget getWidget(Scene scene) {
        synchronized (this) {
            // A new widget is built when none exists, or when a non-null scene differs from the
            // current widget's scene. A null scene keeps the existing widget.
            if (m_Widget == null || (scene != null && m_Widget != null && !m_Widget.getScene().equals(scene))) {
                m_Widget = new OneThresholdCompWidget(scene, this);
                setupWidget(m_Widget);
            }
            // Revalidation runs on every call, not just on creation, so a reused widget also gets
            // current errors.
            validate();
        }
        return m_Widget;
    }

    @Override
    public Widget getPinWidget(Pin pin) {
        Widget result = null;
        if (m_Widget != null) {
            // Pins are matched by identity, so only this part's own pin objects find a widget.
            if (getInputPin() == pin) {
                result = m_Widget.getInputPinWidget();
            }
            if (m_ThresholdPin == pin) {
                result = m_Widget.getThresholdPinWidget();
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
        // The result pin is not checked. At most two errors arise, one per unconnected input or
        // threshold.
        List<ProgramValidationError> result = new ArrayList<>(1);
        // Wenn kein Eingang verdrahtet ist
        if (getInputPin().getConnectedPin() == null) {
            String mText = ResourceTool.getResource("ComparatorPart.InputNotConnected");
            result.add(new ProgramValidationError(this, mText));
        }
        if (m_ThresholdPin.getConnectedPin() == null) {
            String mText = ResourceTool.getResource("ComparatorPart.ThresholdNotConnected");
            result.add(new ProgramValidationError(this, mText));
        }
        if (m_Widget != null) {
            m_Widget.setErrors(result);
        }
        return result;
    }

    /**
     * Liefert den Pin für den Schwellwert zurück
     *
     * @return der Schwellwertpin
     */
    public Pin getThresholdPin() {
        return m_ThresholdPin;
    }

    /**
     * Liefert den aktuellen Hysteresewert
     *
     * @return Hysteresewert
     */
    public double getHystValue() {
        return this.m_HystValue;
    }

    /**
     * Setzt den neuen Hysteresewert
     *
     * @param hystvalue der neue Hysteresewert
     */
    public void setHystValue(double hystvalue) {
        // The value is stored without any range check. It is written out by getConfigString.
        this.m_HystValue = hystvalue;
    }

}
