package de.telranix.pasw.server.wars.rest.enums;

import de.telranix.pasw.value.core.measure.api.SequenceType;

/**
 * A sequence type of a path parameter ({@link SequenceType}): Waveform or EffectiveValues.
 */
public class SequenceTypeEnum extends EnumJaxbFix<SequenceType> {

    public SequenceTypeEnum(SequenceType content) {
        super(content);
    }

    /**
     * Called by JAX-RS for the path parameter; an unknown name throws IllegalArgumentException.
     */
    public static SequenceTypeEnum valueOf(String s) {
        return new SequenceTypeEnum(SequenceType.valueOf(s));
    }
}
