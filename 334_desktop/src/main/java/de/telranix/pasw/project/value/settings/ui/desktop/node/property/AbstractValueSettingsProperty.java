package de.telranix.pasw.project.value.settings.ui.desktop.node.property;

import de.telranix.pasw.baseui.property.support.AbstractModifiableDefaultEditorProperty;
import de.telranix.pasw.project.valuesconfig.security.ValuesConfigPermission;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.value.project.settings.IValueSetting;
import de.telranix.pasw.value.value.project.settings.IValueSettingsProvider;

import java.util.Optional;

import org.netbeans.api.project.Project;

/**
 *
 * @param <T> The (nullable) type of the value.
 */
public abstract class AbstractValueSettingsProperty<T> extends AbstractModifiableDefaultEditorProperty<T> {
    
    /**
     * Looked up once at construction; every read and write of the property goes through it.
     */
    private final IValueSettingsProvider m_ValueSettingsProvider;
    private final IValue m_IValue;
    private final Project m_Project;
    
    /**
     * project must be non-null, since its lookup is read at once. Its lookup is expected to hold
     * an IValueSettingsProvider.
     */
    public AbstractValueSettingsProperty(String name, Class<T> type, String displayName, String shortDescription, Project project, IValue iValue) {
        super(name, type, displayName, shortDescription);
        m_Project = project;
        m_ValueSettingsProvider = project.getLookup().lookup(IValueSettingsProvider.class);
        m_IValue = iValue;
    }
    
    @Override
    public boolean canWrite() {
        super.canWrite();
        
        // The property is writable only if the current subject holds UPDATE permission for the
        // project's value configuration. A denial is logged and makes the property read-only
        // instead of propagating.
        boolean isWriteable = false;
        
        try {
            ISubject projSecManager = ProjectSecurity.of(m_Project);
            projSecManager.checkPermission(ValuesConfigPermission.UPDATE);
            isWriteable = true;
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }
        return isWriteable;
    }
    
    /**
     * Maps the property value to the value of {@code valueSetting}. A property
     * could be mapped with {@link IValueSetting#getColor()} for example.
     *
     * @param valueSetting The IValueSetting with the value.
     * @return The (Optional) value of {@code valueSetting}.
     */
    protected abstract Optional<T> getValueFromSettings(IValueSetting valueSetting);
    
    @Override
    protected Optional<T> getOptionalValue() {
        // Empty when the value has no stored setting or the setting lacks this field; flatMap
        // covers both cases.
        return m_ValueSettingsProvider.
                getByValue(m_IValue).
                flatMap(this::getValueFromSettings);
    }
    
    @Override
    protected void setOptionalValue(Optional<T> optionalValue) {
        // An empty Optional is passed to the subclass unchanged.
        setValueToSettings(m_ValueSettingsProvider, m_IValue, optionalValue);
    }
    
    /**
     * Maps the property value to the settings. A color could be
     * set with {@link IValueSettingsProvider#setColor(IValue, Optional)} for
     * example.
     *
     * @param valueSettingsProvider The IValueSettingsProvider to set the value.
     * @param iValue The IValue to set to the value.
     * @param optionalValue The (Optional) value to set.
     */
    protected abstract void setValueToSettings(IValueSettingsProvider valueSettingsProvider, IValue iValue, Optional<T> optionalValue);
    
}
