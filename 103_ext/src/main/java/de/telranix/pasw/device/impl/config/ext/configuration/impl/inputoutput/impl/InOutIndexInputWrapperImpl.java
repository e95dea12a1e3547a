/*
 * Wraps a single Input, with an optional extra description, as a channel index. The id is the
 * input's name() and the display text is its translation. Equality and the hash use the input and
 * the description, with null counted as empty.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.impl;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Objects;
import java.util.Optional;

public class InOutIndexInputWrapperImpl implements IInOutChannelIndex {

    /**
     * Shared overall index without a description, handed out by createForOverall and the factory.
     */
    private static final InOutIndexInputWrapperImpl OVERALL_INSTANCE = new InOutIndexInputWrapperImpl(Input.Overall);

    private final Input m_Input;
    private final String m_AddDescr;

    public InOutIndexInputWrapperImpl(Input input) {
        this(input, null);
    }

    public InOutIndexInputWrapperImpl(Input input, String addDescr) {
        m_Input = input;
        m_AddDescr = addDescr;
    }

    @Override
    public String toString() {
        return String.format("InOutIndexInputWrapperImpl{%s}", m_Input);
    }

    @Override
    public String getIDString() {
        // The description isn't part of the id, so two indexes with the same input and different
        // descriptions share an id but are not equal.
        return m_Input.name();
    }

    @Override
    public String getDisplayString() {
        return m_Input.getTranslation();
    }

    public String getAdditionalDescription() {
        return Optional.ofNullable(m_AddDescr).orElse("");
    }

    public Input getInput() {
        return m_Input;
    }

    @Override
    public int hashCode() {
        // The null-safe description keeps the hash consistent with equals when one side holds null
        // and the other "".
        return Objects.hash(m_Input, getAdditionalDescription());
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
        InOutIndexInputWrapperImpl other = (InOutIndexInputWrapperImpl) obj;
        return Objects.equals(getInput(), other.getInput()) && Objects.equals(getAdditionalDescription(), other.getAdditionalDescription());
    }

    public static InOutIndexInputWrapperImpl createForOverall() {
        return OVERALL_INSTANCE;
    }

}
