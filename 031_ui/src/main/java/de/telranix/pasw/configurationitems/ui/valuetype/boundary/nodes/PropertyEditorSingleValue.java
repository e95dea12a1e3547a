/*
 * Property-sheet editor for a measured single value held in a SingleValueGroupByValues wrapper.
 * getAsText shows the number scaled by a guessed factor, followed by the SI prefix and the unit.
 * getCustomEditor creates the editing panel and its configuration the first time it is called.
 * attachEnv puts the environment into the needs-validation state. A move to the valid state is
 * vetoed while the configuration fails validation; once accepted, the panel's value replaces the
 * editor value. The panel and configuration are the only state shared with the listeners, which do
 * nothing until the custom editor has been created.
 */
package de.telranix.pasw.configurationitems.ui.valuetype.boundary.nodes;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.impl.ConfigurationSingleValue;
import de.telranix.pasw.configurationitems.ui.SingleValuePanel;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;
import de.telranix.pasw.value.core.measure.api.EScalingFactor;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditorSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.text.NumberFormat;

import javax.swing.SwingUtilities;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.util.Lookup;

public class PropertyEditorSingleValue extends PropertyEditorSupport implements ExPropertyEditor {

    /**
     * Default-locale number format with at most three fraction digits, so 0.12345 prints as 0.123.
     */
    private final NumberFormat m_NumberInstance;
    private final String m_Label;
    private PropertyEnv m_Env;
    /**
     * Null until getCustomEditor first runs; the state listener checks for null before reading
     * from it.
     */
    private SingleValuePanel m_SingleValuePanel;
    private ConfigurationSingleValue m_Config;
    protected Element m_Element;

    /**
     * @param source Value
     *
     * @param label Der Label für die Konfiguration des Werts
     *
     */
    public PropertyEditorSingleValue(Object source, String label) {
        super(source);
        m_NumberInstance = NumberFormat.getNumberInstance();
        m_NumberInstance.setMaximumFractionDigits(3);
        m_Label = label;
    }

    @Override
    public Component getCustomEditor() {
        // Created once; later calls return the same panel, so edits made in it are kept between
        // openings.
        if (m_SingleValuePanel == null) {
            final SingleValueGroupByValues wrapper = (SingleValueGroupByValues)this.getValue();
            final ISingleValue value = this.getValueSafe(wrapper);
            m_Config = new ConfigurationSingleValue(value, m_Label);
            m_SingleValuePanel = new SingleValuePanel(m_Config);
        }
        return m_SingleValuePanel;
    }

    /**
     * Returns the wrapped value, or for a null wrapper a NaN value of unknown neutral type, so
     * callers never need a null check.
     */
    protected ISingleValue getValueSafe(final SingleValueGroupByValues wrapper) {
        final ISingleValue value;
        if (wrapper == null) {
            value = new SingleValue(Double.valueOf(Double.NaN), ValueType.valueOf(Values.Unknown, Types.Neutral));
        } else {
            value = wrapper.getValue();
        }
        return value;
    }

    @Override
    public boolean supportsCustomEditor() {
        return true;
    }

    @Override
    public String getAsText() {
        assert SwingUtilities.isEventDispatchThread() : "EDT needed";
        final SingleValueGroupByValues wrapper = (SingleValueGroupByValues)this.getValue();
        final ISingleValue singleValue = this.getValueSafe(wrapper);
        final Double d = singleValue.getValue();
        // The value is divided by the chosen factor and its prefix goes before the unit; with a
        // factor of 1000 and prefix k, 1500 V would print as 1.5 kV.
        EScalingFactor guessFactor = EScalingFactor.guessFactor(d);
        // Converts the legacy value type into an IValue so that its tags can be tested.
        final IValue iValue = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class).importByValueType((singleValue.getValueType()));

        // Values whose type carries the NonDeducibleUnit category are printed with NONE instead of
        // the guessed factor.
        if (RelationService.hasTags(new ITag[]{TagBuilder.category("NonDeducibleUnit")}).test(iValue)) {
            guessFactor = EScalingFactor.NONE;
        }

        return String.format("%s %s%s", m_NumberInstance.format(d.doubleValue() / guessFactor.getFactor().doubleValue()), guessFactor.getSiPrefix(), singleValue.getValueType().getUnit());
    }

    @Override
    public void setAsText(String text) {
    }

    /**
     * Attach environment before editation started.
     *
     * @param env environment to attach
     */
    @Override
    public void attachEnv(final PropertyEnv env) {
        // Keep environment to switch feature descriptor state in validation time.
        m_Env = env;
        // Switch feature descriptor to mode in which it needs validation.
        m_Env.setState(PropertyEnv.STATE_NEEDS_VALIDATION);
        // bind vetoable change listener
        m_Env.addVetoableChangeListener(new VetoableChangeListener() {
            // Fires only for a change of the state property to STATE_VALID after the configuration
            // exists; throwing the veto stops the state from becoming valid.
            @Override
            public void vetoableChange(final PropertyChangeEvent evt) throws PropertyVetoException {
                if ("state".equals(evt.getPropertyName())
                        && ((evt.getNewValue() == PropertyEnv.STATE_VALID)) && (m_Config != null)) {
                    if (!m_Config.validate()) {
                        // not valid, veto
                        throw new PropertyVetoException("Input not valid", evt);
                    }
                }
            }
        });
        m_Env.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Runs after a move to valid has gone through; it wraps the panel's value with a
                // null element, and setValue then notifies the editor's listeners.
                if ("state".equals(evt.getPropertyName())
                        && ((evt.getNewValue() == PropertyEnv.STATE_VALID)) && (m_SingleValuePanel != null)) {
                    final ISingleValue singleValue = m_SingleValuePanel.getSingleValue();
                    final SingleValueGroupByValues name = (SingleValueGroupByValues)PropertyEditorSingleValue.this.getValue();
                    PropertyEditorSingleValue.this.setValue(new SingleValueGroupByValues(singleValue, null));
                }
            }
        });
    }

}
