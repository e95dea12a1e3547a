/*
 * Publishes the two-way Input and IType conversion of InputTools as the IInputConvert service that
 * the ServiceProvider annotation registers for Lookup; each method delegates directly, so an
 * unmapped argument yields null.
 */
package de.telranix.pasw.value.impl.measure.impl;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.IInputConvert;
import de.telranix.pasw.value.core.legacy.api.Input;

/**
 * Full access to InputTools
 */
@ServiceProvider(service = de.telranix.pasw.value.core.legacy.api.IInputConvert.class)
public class InputToolsAccess implements IInputConvert {

    @Override
    public IType getIType(Input input) {
        return InputTools.getIType(input);
    }

    @Override
    public Input getInput(IType iType) {
        return InputTools.getInput(iType);
    }

}
