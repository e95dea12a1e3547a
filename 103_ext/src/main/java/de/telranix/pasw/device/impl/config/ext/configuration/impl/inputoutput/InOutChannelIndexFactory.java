/*
 * Builds IInOutChannelIndex values from the kinds of channel description in use: a single Input, a
 * list of Inputs, a Types value or an IType. Each overload picks the matching wrapper, so callers
 * depend only on the interface. The optional addDescr string reaches the wrapper unchanged, and
 * the wrappers count it toward equality.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.impl.InOutIndexITypeWrapperImpl;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.impl.InOutIndexInputSetWrapperImpl;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.impl.InOutIndexInputWrapperImpl;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.impl.InOutIndexTypesWrapperImpl;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.List;

public final class InOutChannelIndexFactory {

    private InOutChannelIndexFactory() {
    }

    public static IInOutChannelIndex createInOutIndex(Input input) {
        return new InOutIndexInputWrapperImpl(input);
    }

    public static IInOutChannelIndex createInOutIndex(Input input, String addDescr) {
        return new InOutIndexInputWrapperImpl(input, addDescr);
    }

    /**
     * The set wrapper copies the list and builds its id from it at construction, so later changes
     * to the caller's list have no effect on the index.
     */
    public static IInOutChannelIndex createInOutIndex(List<Input> inputs) {
        return new InOutIndexInputSetWrapperImpl(inputs);
    }

    /**
     * Returns the Input-based overall singleton, so every call yields the same object. The Types
     * and IType wrappers keep their own overall instances, which this factory doesn't hand out.
     */
    public static IInOutChannelIndex createInOutIndexForOverall() {
        return InOutIndexInputWrapperImpl.createForOverall();
    }

    public static IInOutChannelIndex createInOutIndex(Types input) {
        return new InOutIndexTypesWrapperImpl(input);
    }

    public static IInOutChannelIndex createInOutIndex(Types input, String addDescr) {
        return new InOutIndexTypesWrapperImpl(input, addDescr);
    }

    /**
     * The caller supplies the id here, because the IType wrapper stores it as given and doesn't
     * derive it from the type.
     */
    public static IInOutChannelIndex createInOutIndex(IType type, String idString) {
        return new InOutIndexITypeWrapperImpl(type, idString);
    }

    public static IInOutChannelIndex createInOutIndex(IType type, String idString, String addDescr) {
        return new InOutIndexITypeWrapperImpl(type, idString, addDescr);
    }

}
