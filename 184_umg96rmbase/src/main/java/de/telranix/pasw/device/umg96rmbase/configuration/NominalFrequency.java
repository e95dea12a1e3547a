/*
 * Holds the nominal frequency setting as two linked elements: a range choice (Auto or
 * user-defined) and a user-defined frequency in Hz. Both are read from and written to one two-byte
 * Modbus register at 0x22, whose second byte is 0 for Auto and otherwise the frequency. A change
 * listener enables the frequency element only while the user-defined range is chosen, and one
 * ValidationListener instance is attached to both elements. validate, saveConfig and hasChanged
 * all follow the same rule: a missing or out-of-range user frequency is treated as Auto, which is
 * written as 0.
 */
package de.telranix.pasw.device.umg96rmbase.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseNominalFrequency;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.umg96rmbase.configuration.validation.ValidationListener;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Persistence representation of nominal frequency used by UMG96RM devices.
 */
public class NominalFrequency extends BaseNominalFrequency implements IConfigUMG96RM {

    /**
     * Auto is the default range and is stored on the device as byte value 0.
     */
    public static final INominalFrequency.Range RANGE_AUTO = new INominalFrequency.Range(45d, 65d, "Auto");

    /**
     * Only the overall input exists, so every accessor ignores its Input argument and works on the
     * single element.
     */
    private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.Overall));

    private static final Set<INominalFrequency.Range> RANGES;
    static {
        // A LinkedHashSet keeps Auto ahead of the user-defined range in the order getRanges
        // returns them.
        final Set<INominalFrequency.Range> ranges = new LinkedHashSet<>(2);
        ranges.add(RANGE_AUTO);
        ranges.add(RANGE_USERDEFINEDFREQ);
        RANGES = Collections.unmodifiableSet(ranges);
    }

    private final Element<ISingleValue> m_UserDefinedFrequency;

    private final ValidationListener m_ValidationLstnr;

    public NominalFrequency() {
        // The element uses the base class's property change support, so its events travel the same
        // path as those of the range element.
        final Element<ISingleValue> ele = new Element<>("NOMINAL_FREQ_USERDEFINED" + Input.Overall.name(),
                getPropertyChangeSupport());
        m_UserDefinedFrequency = ele;
        m_ValidationLstnr = new ValidationListener(this);
        ele.addPropertyChangeListener(m_ValidationLstnr);
        putElement(ele.getName(), ele);
        // Switching the range enables or disables the user frequency field, and the validation
        // listener then sees the range change too.
        getNominalFrequency(Input.Overall).addPropertyChangeListener(new FrequencyMainChangeLstnr());
        getNominalFrequency(Input.Overall).addPropertyChangeListener(m_ValidationLstnr);
    }

    @Override
    public void setDefaults() {
        getNominalFrequency(Input.Overall).setDefaultValue(RANGE_AUTO);
        m_UserDefinedFrequency.setDefaultValue(SingleValueFactory.createFrequencySV(0.0, Input.Overall));
    }

    @Override
    public boolean validate() {
        boolean result = true;
        // The frequency is checked only for the user-defined range. Otherwise any earlier failure
        // is cleared, so a stale error cannot stay on a disabled field.
        if (RANGE_USERDEFINEDFREQ.equals(getNominalFrequency(Input.Overall).getValue())) {
            final ISingleValue sv = getUserDefinedFreqInput(Input.Overall).getValue();
            Double userFreq = sv.getValue();
            if (null == userFreq) {
                result = false;
                final String errText = Bundle.NominalFrequency_UsrDefFreq_NotSet();
                getUserDefinedFreqInput(Input.Overall).setFailure(true, errText);
            } else if ((userFreq.intValue() < getUsrDefFreqMin(Input.Overall))
                    || (userFreq.intValue() > getUsrDefFreqMax(Input.Overall))) {
                // intValue truncates before the bounds test, so 44.9 becomes 44 and fails, while
                // 65.4 becomes 65 and passes this test but is rejected by the integer check below.
                result = false;
                final String errText = String.format("%s (%d..%dHz)",
                        Bundle.NominalFrequency_UsrDefFreq_OutOfRange(),
                        Integer.valueOf(getUsrDefFreqMin(Input.Overall).intValue()),
                        Integer.valueOf(getUsrDefFreqMax(Input.Overall).intValue()));
                getUserDefinedFreqInput(Input.Overall).setFailure(true, errText);
            } else if (userFreq != (int) userFreq.doubleValue()) {
                result = false;
                final String errText = Bundle.NominalFrequency_UsrDefFreq_MustBeInteger();
                getUserDefinedFreqInput(Input.Overall).setFailure(true, errText);
            } else {
                getUserDefinedFreqInput(Input.Overall).resetFailure();
            }
        } else {
            getUserDefinedFreqInput(Input.Overall).resetFailure();
        }
        return result;
    }

    @Override
    public Set<Input> getInputs() {
        return INPUTS;
    }

    @Override
    public Set<INominalFrequency.Range> getRanges() {
        return Collections.unmodifiableSet(RANGES);
    }

    @Override
    public void loadConfig(final IModbusService modbusService,
                           final ByteBuffer inbuffer,
                           final Task taskBar) throws IOException {
        // The limit of 2 bytes restricts the read to a single register.
        inbuffer.clear();
        inbuffer.limit(2);
        modbusService.readData((short) 0x22, inbuffer, null);
        // Only the second byte carries the frequency; the first byte is ignored.
        final byte frequency = inbuffer.get(1);
        INominalFrequency.Range range;
        Element<ISingleValue> usrFreqEle = getUserDefinedFreqInput(Input.Overall);
        // 0 means Auto, and the user frequency baseline is reset to 0 so that hasChanged has a
        // defined initial value to compare.
        if (0 == frequency) {
            range = RANGE_AUTO;
            usrFreqEle.setInitialValue(SingleValueFactory.createFrequencySV((double) 0, Input.Overall));
        } else {
            range = RANGE_USERDEFINEDFREQ;
            usrFreqEle.setInitialValue(SingleValueFactory.createFrequencySV((double) frequency, Input.Overall));
        }
        getNominalFrequency(Input.Overall).setInitialValue(range);
        taskBar.progress();
    }

    @Override
    public void saveConfig(final IDevice device,
                           final IModbusService modbusService,
                           final ByteBuffer outbuffer,
                           final Task taskBar) throws IOException {
        // Auto, or an invalid user frequency, becomes 0. A user-defined value of 50 becomes 50,
        // and a fraction such as 52.7 is truncated by byteValue to 52.
        final Double nomval = calcNomVal(getNominalFrequency(Input.Overall).getValue(),
                getUserDefinedFreqInput(Input.Overall).getValue().getValue());
        byte nominalvalue = nomval.byteValue();
        outbuffer.clear();
        outbuffer.limit(2);
        // The high byte of the register is always written as 0.
        outbuffer.put(0, (byte) 0);
        outbuffer.put(1, nominalvalue);
        modbusService.sendData((short) 0x22, outbuffer, null);
        taskBar.progress();
    }

    public Element<ISingleValue> getUserDefinedFreqInput(Input input) {
        return m_UserDefinedFrequency;
    }

    public Double getUsrDefFreqMin(Input input) {
        return 45d;
    }

    public Double getUsrDefFreqMax(Input input) {
        return 65d;
    }

    /**
     * Reports a change only if the nominal value written to the device differs
     * from the one loaded.
     *
     * @return true if the value to be written has changed
     */
    @Override
    public boolean hasChanged() {
        boolean result = false;
        // The nominal values are only computed when one of the elements has changed. Two values
        // that map to the same byte still count as unchanged: for example, Auto loaded, then
        // user-defined chosen with no frequency set, gives 0 in both cases.
        if (getNominalFrequency(Input.Overall).hasChanged()
                || getUserDefinedFreqInput(Input.Overall).hasChanged()) {
            final Element<INominalFrequency.Range> rangeEle = getNominalFrequency(Input.Overall);
            final Double oldnomval = calcNomVal(rangeEle.getInitialValue(),
                    getUserDefinedFreqInput(Input.Overall).getInitialValue().getValue());
            final Double newnomval = calcNomVal(rangeEle.getValue(),
                    getUserDefinedFreqInput(Input.Overall).getValue().getValue());
            result = newnomval.byteValue() != oldnomval.byteValue();
        }
        return result;
    }

    /**
     * Mirrors what the device stores. Auto gives 0, and so does a user-defined range whose
     * frequency is null or outside 45..65 after truncation. A frequency in range is returned as it
     * is, fraction included.
     */
    private Double calcNomVal(final INominalFrequency.Range range, final Double usrDefFreq) {
        final Double nomval;
        if (RANGE_AUTO.equals(range)) {
            nomval = Double.valueOf(0);
        } else {
            if ((null == usrDefFreq) || (usrDefFreq.intValue() < getUsrDefFreqMin(Input.Overall))
                    || (usrDefFreq.intValue() > getUsrDefFreqMax(Input.Overall))) {
                nomval = Double.valueOf(0);
            } else {
                nomval = usrDefFreq;
            }
        }
        return nomval;
    }

    private class FrequencyMainChangeLstnr extends AbstractValueChangeListener {

        @Override
        public void doValueChangeEvent(final PropertyChangeEvent evt) {
            // The field is enabled only when the new range equals the user-defined range, so
            // choosing Auto disables it.
            m_UserDefinedFrequency.setEnabled(RANGE_USERDEFINEDFREQ.equals(evt.getNewValue()));
        }

    }
}
