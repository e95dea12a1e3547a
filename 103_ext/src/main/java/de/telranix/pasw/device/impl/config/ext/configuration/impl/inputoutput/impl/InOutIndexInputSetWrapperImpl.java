/*
 * Wraps an ordered list of Inputs as one channel index. At construction it copies the list and
 * fixes the id by joining the input names with "-". The display text joins the translations with
 * ", " on each call. Equality and the hash use the list and the extra description, with a null
 * description counted as empty.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.impl;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

public class InOutIndexInputSetWrapperImpl implements IInOutChannelIndex {

    private final List<Input> m_Inputs;
    private final String m_IdString;
    private final String m_AddDescr;

    public InOutIndexInputSetWrapperImpl(List<Input> inputs) {
        this(inputs, null);
    }

    public InOutIndexInputSetWrapperImpl(List<Input> inputs, String addDescr) {
        m_Inputs = new ArrayList<>(inputs);
        // For inputs named A and B, the id is "A-B"; an empty list gives "", and a single input
        // gives just its name.
        m_IdString = m_Inputs.stream().map((input) -> input.name()).collect(Collectors.joining("-"));
        m_AddDescr = addDescr;
    }

    @Override
    public String toString() {
        return String.format("InOutIndexInputSetWrapperImpl{%s}", m_Inputs);
    }

    @Override
    public String getIDString() {
        return m_IdString;
    }

    @Override
    public String getDisplayString() {
        // Unlike the id, this is recomputed per call, so it follows the current translations.
        return m_Inputs.stream().map((input) -> input.getTranslation()).collect(Collectors.joining(", "));
    }

    public String getAdditionalDescription() {
        return Optional.ofNullable(m_AddDescr).orElse("");
    }

    public List<Input> getInputs() {
        // Returns the list this index holds, not a fresh copy; the id string was fixed at
        // construction.
        return m_Inputs;
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_Inputs, getAdditionalDescription());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        InOutIndexInputSetWrapperImpl other = (InOutIndexInputSetWrapperImpl) obj;
        // List equality is order-sensitive, so [A, B] and [B, A] are different indexes even though
        // they hold the same inputs.
        return Objects.equals(getInputs(), other.getInputs()) && Objects.equals(getAdditionalDescription(), other.getAdditionalDescription());
    }

}
