/*
 * Holds one channel's S0 pulse output settings: an energy value type, a pulse weight, and a unit
 * text that is display-only. The value type and weight are registered elements watched by a
 * validation listener. A second listener on the value type rewrites the unit text through
 * PulseWeightSupplier, which maps the selected energy kind to a localized unit label. Defaults
 * come in through setDefaults, and equality and hashing rest on the pulse weight element alone.
 */
package de.telranix.pasw.device.umg96s2.configuration.peripherals;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0OutConfiguration.IS0OutSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg96s2.configuration.peripheralsconfigtools.S0OutHelper;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

public class S0OutSettings extends AbstractConfigurationItem implements IS0OutSettings {

    /**
     * The default weight is the reciprocal of the helper's value; for example, 1000 would give
     * 0.001. The division is floating-point, so a zero there yields Infinity rather than an
     * exception.
     */
    private final static Double  S0OUT_PULSEWEIGHT_DEFAULT = 1d / S0OutHelper.getS0OutPulseWeightDefault();
    private final static ValueType S0OUT_VTYPE_DEFAULT       = S0OutHelper.getVTypeEnergyDefault();

    private final ValidationListener            m_ValidationLstnr = new ValidationListener(this);
    private final IInOutChannelIndex            m_ChannelIndex;
    private final Element<ValueType>            m_S0ValueType;
    private final Element<Double>               m_S0OutPulseWeight;
    private final Supplier<String>              m_S0PulseWeightUnitSupplier;
    private final Element<String>               m_S0OutPulseWeightUnit;

    /*===========================================================================
    Konstruktoren
    ===========================================================================*/
    public S0OutSettings(final IInOutChannelIndex chnlIdx) {
        m_ChannelIndex = chnlIdx;

        // Element ids end in the channel's id string, so the settings of different channels do not
        // share ids.
        m_S0ValueType       = new Element<>("S0OutVType" + chnlIdx.getIDString());
        // putElement registers the element with the base item; the unit element below is not
        // registered this way.
        putElement(m_S0ValueType);

        m_S0OutPulseWeight  = new Element<>("S0OutPulseWeight" + chnlIdx.getIDString());
        putElement(m_S0OutPulseWeight);

        // display-only unit element, kept in sync with the selected value type
        m_S0OutPulseWeightUnit = new Element<>("S0OutPulseWeight_UNIT" + chnlIdx.getIDString());
        // Disabled so the user cannot edit it; only the value-type listener sets its text.
        m_S0OutPulseWeightUnit.setEnabled(false);
        
        // The supplier holds the value-type element and reads its current value on each call.
        m_S0PulseWeightUnitSupplier = new PulseWeightSupplier(m_S0ValueType);
        
        m_S0ValueType.addPropertyChangeListener(new AbstractValueChangeListener() {
            protected void doValueChangeEvent(final PropertyChangeEvent evt) {
                // Runs on every value-type change; an empty Optional is written as the empty
                // string.
                m_S0OutPulseWeightUnit.setValue(S0OutSettings.this.getS0OutPulseWeightUnit().orElse(""));
            }
        });

        // A change to either editable element triggers validation of this item.
        m_S0ValueType.addPropertyChangeListener(m_ValidationLstnr);
        m_S0OutPulseWeight.addPropertyChangeListener(m_ValidationLstnr);
    }

    @Override
    public String getSaveID() {
        // For example, a channel id string X gives S0OUT_X.
        return String.format("S0OUT_%s", m_ChannelIndex.getIDString());
    }

    public void setDefaults() {
        // Sets default values for the weight and the value type; the unit element has none and
        // follows the value type.
        m_S0OutPulseWeight.setDefaultValue(S0OUT_PULSEWEIGHT_DEFAULT);
        getS0OutValueType().setDefaultValue(S0OUT_VTYPE_DEFAULT);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true; // shortcut
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final S0OutSettings other = (S0OutSettings) obj;
        // Only the pulse weight element is compared and the value type is ignored; hashCode uses
        // the same single field to stay consistent.
        return Objects.equals(getS0OutPulseWeight(), other.getS0OutPulseWeight());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getS0OutPulseWeight());
    }

    public Set<ValueType> getS0OutValueTypes() {
        // S0OutHelper provides the offered value types, and validate accepts only a member of this
        // set.
        return S0OutHelper.getVTypeS0OutSelectables();
    }

    @Override
    public Element<ValueType> getS0OutValueType() {
        return m_S0ValueType;
    }
    
    public Element<String> getS0OutPulseWeightUnitElement() {
        return m_S0OutPulseWeightUnit;
    }

    @Override
    public Element<Double> getS0OutPulseWeight() {
        return m_S0OutPulseWeight;
    }

    public Optional<String> getS0OutPulseWeightUnit() {
        // Optional.map turns a null from the supplier into an empty Optional; otherwise a value is
        // present, possibly an empty string.
        return Optional.of(m_S0PulseWeightUnitSupplier)
                .map(u -> u.get());
    }
    
    public String getDisplayName() {
        return m_ChannelIndex.getDisplayString();
    }

    @Override
    public boolean validate() {
        // Both checks run before their results are combined, so each element is validated even
        // when the other fails.
        final boolean vResS0OutVType  = CheckTools.validateOneFromSet(getS0OutValueType(), getS0OutValueTypes());
        final boolean vResS0OutWeight = CheckTools.validateValuePresent(getS0OutPulseWeight());
        return vResS0OutVType && vResS0OutWeight;
    }

    public void saveConfig(final IConfigWriter writer) {

    }

    public void loadConfig(final IConfigReader reader, final List<Message> errList) {

    }

    /**
     * A static nested class, so it keeps only the value-type element and no reference to the outer
     * settings.
     */
    private static class PulseWeightSupplier implements Supplier<String> {
        
        private final Element<ValueType>    m_S0OutValueType;
        
        private PulseWeightSupplier(Element<ValueType>    s0OutValueType) {
            m_S0OutValueType = s0OutValueType;
        }
        
        @Override
        public String get() {
            final String resDetOutPulseWeightUnit;
            // Active, reactive and apparent energy are tested in this order and the first match
            // wins; any other value gives an empty unit.
            if (S0OutHelper.isActiveEnergy(m_S0OutValueType.getValue())) {
                resDetOutPulseWeightUnit = Bundle.Device_S0Out_kWhPerImp();
            } else if (S0OutHelper.isReactiveEnergy(m_S0OutValueType.getValue())) {
                resDetOutPulseWeightUnit = Bundle.Device_S0Out_kVarhPerImp();
            } else if (S0OutHelper.isApparentEnergy(m_S0OutValueType.getValue())) {
                resDetOutPulseWeightUnit = Bundle.Device_S0Out_kVAhPerImp();
            } else {
                resDetOutPulseWeightUnit = "";
            }
            return resDetOutPulseWeightUnit;
        }
        
    }

}
