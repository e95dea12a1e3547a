/*
 * Exposes the colour in one value's settings as an editable Color property. Reading takes the
 * colour from the value's IValueSetting, where an empty Optional means no colour is set. Writing
 * passes an Optional colour to the settings provider's setColor for that value.
 */
package de.telranix.pasw.project.value.settings.ui.desktop.node.property;

import de.telranix.pasw.baseui.property.support.proxy.IProxyModificationConfig;
import de.telranix.pasw.baseui.property.support.proxy.ProxyModificationConfigFactory;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.value.project.settings.IValueSetting;
import de.telranix.pasw.value.value.project.settings.IValueSettingsProvider;

import java.awt.Color;
import java.util.Optional;

import org.netbeans.api.project.Project;

public class ColorProperty extends AbstractValueSettingsProperty<Color> {
    
    public ColorProperty(Project project, IValue iValue) {
        super("Color", Color.class, Bundle.colorProperty_displayName(), Bundle.colorProperty_shortDescription(), project, iValue);
        // Stores the localized inherited text under the initialEditValue key, the NetBeans
        // property hint for the value an inline editor starts with.
        setValue("initialEditValue", Bundle.colorProperty_inherited());
    }
    
    @Override
    protected Optional<Color> getValueFromSettings(IValueSetting valueSetting) {
        return valueSetting.getColor();
    }
    
    @Override
    protected void setValueToSettings(IValueSettingsProvider valueSettingsProvider, IValue iValue, Optional<Color> optionalValue) {
        valueSettingsProvider.setColor(iValue, optionalValue);
    }
    
    @Override
    protected IProxyModificationConfig getProxyModificationConfig() {
        return ProxyModificationConfigFactory.getInheritedColorConfig();
    }
    
}
