/*
 * Provides the boolean variant of the user variable part, with boolean input and output pins and
 * the BooleanValue value type. Most of its behaviour comes from AbstractUserVarProgPart; this
 * class supplies the pins, the names, the caption and the config panel.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programming.UserVarValueType;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.panel.UserVarBooleanConfigPanel;
import de.telranix.pasw.programmingbase.tools.GlobalPinNameProvider;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.util.Set;

public class UserVarBooleanProgPart extends AbstractUserVarProgPart {

    public UserVarBooleanProgPart() {
        this(null);
    }

    public UserVarBooleanProgPart(IInformationResolver resolver) {
        super(resolver);
        // Fixes the value type to boolean right after the base class has been set up with the
        // resolver.
        setValueType(UserVarValueType.BooleanValue);
    }

    /**
     * Factory for the input pin; its value type matches the boolean value type set in the
     * constructor.
     */
    @Override
    public Pin createInPin() {
        return new Pin(PinType.In, PinValueType.BooleanValue, this,
                GlobalPinNameProvider.getNameForInPin(),
                GlobalTranslationProvider.getTranslationForInPin());
    }

    @Override
    public Pin createOutPin() {
        return new Pin(PinType.Out, PinValueType.BooleanValue, this,
                GlobalPinNameProvider.getNameForOutPin(),
                GlobalTranslationProvider.getTranslationForOutPin());
    }

    @Override
    public String getName() {
        return ResourceTool.getResource("programmingbase.UserVarProgPart.Boolean");
    }


    /**
     * Caption text for this part.
     */
    @Override
    public String getCaptionText() {
        // Caption and tooltip both reuse the localized part name.
        return getName();
    }

    @Override
    public String getToolTipText() {
        return getName();
    }

    @Override
    public Set<UserVarValueType> getValueTypes() {
        // Returns null rather than a set of value types.
        return null;
    }

    @Override
    public String getUniqueName() {
        return "programmingbase.UserVarProgPart.Boolean";
    }

    @Override
    public ConfigPanel getConfigPanel() {

        final UserVarBooleanConfigPanel result = new UserVarBooleanConfigPanel();
        result.setPart(this);
        return result;
    }


    @Override
    public IProgramPart createPart(IInformationResolver resolver) {
        return new UserVarBooleanProgPart(resolver);
    }

    /**
     * Left empty: this class creates no BASIC variables of its own.
     */
    @Override
    protected void updateVariables() {
    }
}
