package de.telranix.pasw.project.value.settings.ui.desktop.node.property;

import de.telranix.pasw.baseui.property.support.proxy.IProxyModificationConfig;
import de.telranix.pasw.format.core.format.api.specs.SiPrefix;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.value.project.settings.IValueSetting;
import de.telranix.pasw.value.value.project.settings.IValueSettingsProvider;

import java.beans.PropertyEditor;
import java.util.EnumSet;
import java.util.Optional;

import org.netbeans.api.project.Project;

/**
 * Defines a property to adjust settings for a value in a project.
 */
public class ScalingRangeProperty extends AbstractValueSettingsProperty<EnumSet<SiPrefix>> {

    /**
     * Constructor.
     *
     * @param project The project context.
     * @param value   The value context
     */
    public ScalingRangeProperty(
            final Project project,
            final IValue value) {
        super("ScalingRange",
                (Class<EnumSet<SiPrefix>>) (Class<?>) EnumSet.class,
                Bundle.scalingRangeProperty_displayName(),
                Bundle.scalingRangeProperty_shortDescription(),
                project,
                value);
        // Tells the NetBeans property sheet to offer no inline text editing; the value changes
        // only through the custom panel.
        setValue("canEditAsText", false); //$NON-NLS-1$
    }

    @Override
    public PropertyEditor getPropertyEditor() {
        // Each call returns a new editor, and each editor builds and caches its own panel.
        return new ScalingRangePropertyEditor();
    }

    @Override
    protected Optional<EnumSet<SiPrefix>> getValueFromSettings(final IValueSetting valueSetting) {
        // An empty result is shown by the editor as the inherited range.
        return valueSetting.getScaling();
    }

    @Override
    protected void setValueToSettings(
            final IValueSettingsProvider valueSettingsProvider,
            final IValue value,
            final Optional<EnumSet<SiPrefix>> newValue) {
        // newValue is passed on as given, including empty.
        valueSettingsProvider.setScaling(value, newValue);
    }

    /**
     * Identity mapping: the editor is returned unchanged, so its custom panel remains the one in
     * use.
     */
    @Override
    protected IProxyModificationConfig getProxyModificationConfig() {
        //The scaling range property has an own custom editor allowing to set low/high scaling
        return propertyEditor -> propertyEditor;
    }
}
