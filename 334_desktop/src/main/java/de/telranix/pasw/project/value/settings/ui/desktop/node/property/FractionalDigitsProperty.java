/*
 * Exposes the number of fractional digits in one value's settings as an editable Integer property.
 * The stored setting is an OptionalInt, so reading and writing convert between OptionalInt and
 * Optional<Integer>. Any negative input is turned into null before it reaches the base class.
 */
package de.telranix.pasw.project.value.settings.ui.desktop.node.property;

import de.telranix.pasw.baseui.property.support.proxy.IProxyModificationConfig;
import de.telranix.pasw.baseui.property.support.proxy.ProxyModificationConfigFactory;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.value.project.settings.IValueSetting;
import de.telranix.pasw.value.value.project.settings.IValueSettingsProvider;

import java.lang.reflect.InvocationTargetException;
import java.util.Optional;
import java.util.OptionalInt;

import org.netbeans.api.project.Project;

public class FractionalDigitsProperty extends AbstractValueSettingsProperty<Integer>{

    public FractionalDigitsProperty(Project project, IValue iValue) {
        super("FractionalDigits", Integer.class, Bundle.fractionalDigitsProperty_displayName(), Bundle.fractionalDigitsProperty_shortDescription(), project, iValue);
    }
    
    @Override
    protected Optional<Integer> getValueFromSettings(IValueSetting valueSetting) {
        final OptionalInt decimalFraction = valueSetting.getDecimalFraction();
        // Example: a stored OptionalInt of 2 reads as Optional.of(2), and an empty one reads as
        // Optional.empty().
        return decimalFraction.isPresent()
                ? Optional.of(decimalFraction.getAsInt())
                : Optional.empty();
    }

    @Override
    public void setValue(Integer val) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // Example: -1 is passed on as null, while 3 and null pass unchanged; zero is kept because
        // only values below zero are replaced.
        if(val != null && val < 0){
            super.setValue(null);
        }else{
            super.setValue(val);
        }
    }

    @Override
    protected void setValueToSettings(IValueSettingsProvider valueSettingsProvider, IValue iValue, Optional<Integer> optionalValue) {
        // Optional.of(4) becomes OptionalInt.of(4), and an empty Optional becomes
        // OptionalInt.empty().
        valueSettingsProvider.setDecimalPoint(iValue, optionalValue.map(OptionalInt::of).orElse(OptionalInt.empty()));
    }

    @Override
    protected IProxyModificationConfig getProxyModificationConfig() {
        return ProxyModificationConfigFactory.getInheritedIntConfig();
    }
    
}
