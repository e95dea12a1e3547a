/*
 * Holds the settings of one UMG 507 analogue output as named Elements: measured value type and sub
 * type, scale start and end, and current range. It converts them to and from a 12-byte block of
 * the device configuration buffer. The object listens to its own value-type element, so a type
 * change can correct the sub type and the scale. The block holds a float start at offset 0, a
 * float end at 4, a short value id at 8 and a short range flag at 10. The static put/get methods
 * only act on instances of this class and skip other implementations.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IAnalogueOutputSettings;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.impl.BaseAnalogueOutputSettings;
import de.telranix.pasw.device.umg507.configuration.valuemaps.ValueIdMap;
import de.telranix.pasw.device.umg507.configuration.valuemaps.ValueSubTypesMap;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/***********************************************************************************************
     *
     * Implementation der Einzelnen Analogausgang Konfigurationsdaten für ein Gerät UMG 507
     *
     */
    public class AnalogueOutputSettingsUMG507 extends BaseAnalogueOutputSettings implements PropertyChangeListener {

        /**
         * Each element name is a fixed prefix plus the output's enum name, so the names differ per
         * output, and propertyChange recognises type events by that prefix.
         */
        private final Element<ValueType> m_ValueType;
        private final Element<ValueSubType> m_ValueSubType;
        private final Element<Double> m_StartValue;
        private final Element<Double> m_EndValue;
        private final Element<AnalogueOutputRange> m_OutputRange;

        /**
         * Erzeugt Einzelne AnalogOutputSettings für das Device 507
         */
        public AnalogueOutputSettingsUMG507(Types output) {
            Element<ValueType> valuetype;
            valuetype = new Element<>("ANALOGUEOUT_VALUETYPE" + output.name(), getPropertyChangeSupport());
            m_ValueType = valuetype;
            putElement(m_ValueType.getName(), m_ValueType);
            // Same fallback type as getSettingsFromBuffer uses when a stored value id cannot be
            // decoded.
            m_ValueType.setDefaultValue(ValueType.valueOf(Values.U_Effective, Types.L1));
            // Beobachte die Typauswahl
            m_ValueType.addPropertyChangeListener(this);

            Element<ValueSubType> valuesubtype;
            valuesubtype = new Element<>("ANALOGUEOUT_VALUESUBTYPE" + output.name(), getPropertyChangeSupport());
            m_ValueSubType = valuesubtype;
            putElement(m_ValueSubType.getName(), m_ValueSubType);
            m_ValueSubType.setDefaultValue(ValueSubType.ACTMEASVALUE);

            Element<Double> startvalue;
            startvalue = new Element<>("ANALOGUEOUT_STARTVALUE" + output.name(), getPropertyChangeSupport());
            m_StartValue = startvalue;
            putElement(m_StartValue.getName(), m_StartValue);
            // Start 100.0 and end 0.0 are only the constructor defaults;
            // AnalogueOutputsConfiguration.setDefaults, when called, replaces them with 0.0 and
            // 100.0.
            m_StartValue.setDefaultValue(100.0);

            Element<Double> endvalue;
            endvalue = new Element<>("ANALOGUEOUT_ENDVALUE" + output.name(), getPropertyChangeSupport());
            m_EndValue = endvalue;
            putElement(m_EndValue.getName(), m_EndValue);
            m_EndValue.setDefaultValue(0.0);

            Element<AnalogueOutputRange> outputrange;
            outputrange = new Element<>("ANALOGUEOUT_RANGE" + output.name(), getPropertyChangeSupport());
            m_OutputRange = outputrange;
            putElement(m_OutputRange.getName(), m_OutputRange);
            m_OutputRange.setDefaultValue(AnalogueOutputRange.RANGE_4_20mA);
        }

        @Override
        public Element<ValueType> getValueType() {
            return m_ValueType;
        }

        @Override
        public Element<ValueSubType> getValueSubType() {
            return m_ValueSubType;
        }

        @Override
        public Set<ValueSubType> getValueSubTypes() {
            ValueType vtype;
            vtype = m_ValueType.getValue();
            // With no type selected yet this yields an empty set, so no sub type is offered.
            return getValueSubTypes(vtype);
        }

        /**
         * @param vtype
         * @return returns all value sub types from the map
         */
        @Override
        public Set<ValueSubType> getValueSubTypes(ValueType vtype) {
           // A null type gets an immutable empty set instead of a map lookup.
           return vtype == null ? Collections.<ValueSubType>emptySet() : ValueSubTypesMap.getValueSubTypes(vtype);
        }

        @Override
        public Element<Double> getStartValue() {
            return m_StartValue;
        }

        @Override
        public Element<Double> getEndValue() {
            return m_EndValue;
        }

        @Override
        public Element<AnalogueOutputRange> getOutputRange() {
            return m_OutputRange;
        }

        /**
         * Only two ranges are offered, matching the two flag values 0 and 1 written at offset 10.
         */
        private static final Set<AnalogueOutputRange> ANALOGUEOUTRANGE = Collections.unmodifiableSet(EnumSet.of(
                  AnalogueOutputRange.RANGE_0_20mA,
                  AnalogueOutputRange.RANGE_4_20mA));

        @Override
        public Set<AnalogueOutputRange> getOutputRanges() {
            return ANALOGUEOUTRANGE;
        }

        @Override
        public boolean getInputRangeEnabled() {
            boolean result = true;

            ValueType valuetype = m_ValueType.getValue();
            // The initial true is always overwritten: the range is disabled only when the selected
            // type's value is EmaxAnalogueOut, and having no type counts as enabled.
            result = valuetype == null || !Values.EmaxAnalogueOut.equals(valuetype.getValue());

            return result;
        }

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            // Wenn der ValueType geändert wird, dann auch einen vernünftigen SubType dazu setzen, aber nur
            // wenn der sub-type zum Type nicht passt
            if (!evt.getPropertyName().endsWith(":Failure") && evt.getPropertyName().startsWith("ANALOGUEOUT_VALUETYPE")) {
                ValueSubType vsubtype = getValueSubType().getValue();
                Set<ValueSubType> vsubtypeset = getValueSubTypes();
                if ((vsubtype == null) || vsubtypeset.contains(vsubtype) == false) {
                    // This setValue fires a sub-type event, which the prefix test above ignores,
                    // so it cannot recurse into this branch.
                    getValueSubType().setValue(ValueSubType.ACTMEASVALUE);
                }
            }
            // Unlike the check above, this one does not exclude ":Failure" names, so the Emax
            // scale is applied on those events too.
            if (evt.getPropertyName().startsWith("ANALOGUEOUT_VALUETYPE")) {
                // Ist es im E-max Modus, dann setze die Maxima
                ValueType valuetype = m_ValueType.getValue();
                if (valuetype != null && Values.EmaxAnalogueOut.equals(valuetype.getValue())) {
                    // Choosing EmaxAnalogueOut overwrites any user scale with 0.0 to 1.0.
                    m_StartValue.setValue(0.0);
                    m_EndValue.setValue(1.0);
                }
            }
        }

        @Override
        public boolean validate(IConfigurationItem confItem) {
            boolean result = true;
            // A wrong argument type throws instead of returning false; beyond this check only this
            // object's own sub type is validated.
            if (confItem instanceof IAnalogueOutputSettings == false) {
                throw new IllegalArgumentException("Must be of Type 'IAnalogueOutputSettings'");
            }
            if (getValueSubType().getValue() == null) {
                result = false;
                // The failure flag is set with a message here and reset in the else branch, so a
                // later successful validation clears an earlier failure.
                getValueSubType().setFailure(true, "No value specified");
            } else {
                getValueSubType().resetFailure();
            }
            return result;
        }


        /**
         * Serialisiert die Einstellungen eines Analogausgangs in den Konfigurationsbuffer
         * @param settings Analogausgang Einstellungen
         * @param index Position im Buffer
         * @param outbuffer Konfigurationsbuffer
         */
        public static void putSettingsToBuffer(IAnalogueOutputSettings settings, int index, ConfigBuffer outbuffer) {
            // Other implementations are skipped silently, leaving their 12 bytes in the buffer
            // unchanged.
            if (settings instanceof AnalogueOutputSettingsUMG507) {
                final AnalogueOutputSettingsUMG507 settingsUMG507 = (AnalogueOutputSettingsUMG507) settings;
                settingsUMG507.putSettingsToBuffer(index, outbuffer);
            }
        }

        /**
         * Serialisiert die Einstellungen dieses Analogausgangs in den Konfigurationsbuffer
         *
         * @param outbuffer Konfigurationsbuffer
         */
        private void putSettingsToBuffer(int index, ConfigBuffer outbuffer) {

            // Für den 507 werden float Werte benutzt
            double startvalue = getStartValue().getValue();
            // The double is narrowed to a 4-byte float, so a value like 0.1 is stored as the
            // nearest float and reads back slightly different.
            outbuffer.putFloat(index, (float) startvalue);

            double endvalue = getEndValue().getValue();
            outbuffer.putFloat(index + 4, (float) endvalue);
            // Suche den eintrag für den Schlüssel ValueType x ValueSubType

            ValueType valuetype = getValueType().getValue();
            ValueSubType vsubtype = m_ValueSubType.getValue();
            Integer paramaddr = null;
            if (valuetype != null && vsubtype != null) {
                // The address is looked up by the pair of type and sub type; the same type with
                // another sub type can give another address.
                paramaddr = ValueIdMap.getModbusAddress(valuetype, vsubtype);
            }

            // Wenn kein Eintrag gefunden wurde, setze 0
            if (paramaddr == null) {
                // 0 is written when either element is empty or the pair has no entry in the map.
                paramaddr = 0;
            }
            // shortValue keeps the low 16 bits: address 40000 is stored as -25536 and reads back
            // as 40000 through the & 0xFFFF on load.
            outbuffer.putShort(index + 8, paramaddr.shortValue());

            // Range 0-20mA, 4-20mA wird gesetzt
            switch (getOutputRange().getValue()) {
                case RANGE_4_20mA:
                    outbuffer.putShort(index + 10, (short) 1);
                    break;
                case RANGE_0_20mA:
                default:
                    outbuffer.putShort(index + 10, (short) 0);
                    break;
            }
        }

        /**
         * Deserialisiert die Einstellungen eines Analogausgangs aus dem Konfigurationsbuffer
         * @param settings Analogausgang Einstellungen
         * @param index Position im Buffer
         * @param inbuffer Konfigurationsbuffer
         */
        public static void getSettingsFromBuffer(IAnalogueOutputSettings settings, int index, ByteBuffer inbuffer) {
            if (settings instanceof AnalogueOutputSettingsUMG507) {
                final AnalogueOutputSettingsUMG507 settingsUMG507 = (AnalogueOutputSettingsUMG507) settings;
                settingsUMG507.getSettingsFromBuffer(index, inbuffer);
            }
        }

        /**
         * Ladet die Einstellungen des Analogausgangs, die Werte werden über die Elemente zuweisen
         * @param inbuffer
         */
        private void getSettingsFromBuffer(int index, ByteBuffer inbuffer) {
            // Absolute reads at the same offsets as the write side; the buffer's position is not
            // moved, so the caller's index alone selects the output block.
            double scalestart = inbuffer.getFloat(index);
            double scaleend = inbuffer.getFloat(index + 4);

            getStartValue().setInitialValue(scalestart);
            getEndValue().setInitialValue(scaleend);

            ValueSubType valuesubtype;
            ValueType valuetype;
            // Masking turns the signed short into 0..65535, e.g. a stored -1 becomes 65535.
            int eintragid =  inbuffer.getShort(index + 8) & 0xFFFF;

            // Wert-Id in Typ und Untertyp umwandeln
            valuesubtype = ValueIdMap.convertValueId2ValueSubType(eintragid);
            // The sub type is decoded first because the type conversion takes it as an input.
            valuetype = ValueIdMap.convertValueId2ValueType(eintragid, valuesubtype);

            // Undecodable ids fall back to the same type and sub type that the constructor sets as
            // defaults.
            if (valuesubtype == null) {
                valuesubtype = ValueSubType.ACTMEASVALUE;
            }
            if (valuetype == null) {
                valuetype = ValueType.valueOf(Values.U_Effective, Types.L1);
            }

            getValueType().setInitialValue(valuetype);
            getValueSubType().setInitialValue(valuesubtype);

            final AnalogueOutputRange outputrange;
            // Any nonzero flag reads as 4-20mA; only exactly 0 means 0-20mA.
            if (inbuffer.getShort(index + 10) == 0) {
                outputrange = AnalogueOutputRange.RANGE_0_20mA;
            } else {
                outputrange = AnalogueOutputRange.RANGE_4_20mA;
            }
            getOutputRange().setInitialValue(outputrange);
        }
    }
