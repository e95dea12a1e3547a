/*
 * Edits an IPeriodInformation value in the NetBeans property sheet through a tabbed custom panel,
 * and renders the value as text according to its period mode. getCustomEditor builds the panel
 * once from the current value and listens weakly to the simple config, the advanced config and the
 * period element. Every change re-validates the config of the active mode and sets the PropertyEnv
 * state. attachEnv puts the env into needs-validation so the sheet asks for confirmation, and on
 * STATE_VALID the edited object is handed back through setValue.
 */
package de.telranix.pasw.db.ui.desktop.common.ui.editor;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItemToStringProvider;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemTimerange;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemBarrier;
import de.telranix.pasw.db.core.spi.IPeriodInformation;
import de.telranix.pasw.db.core.spi.enums.Period;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditorSupport;

import javax.swing.SwingUtilities;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.util.WeakListeners;

public class PropertyEditorPeriod extends PropertyEditorSupport implements ExPropertyEditor {
    /**
     * Kept in a field because the items only receive weak wrappers of it; this strong reference
     * keeps the listener alive as long as the editor itself is reachable.
     */
    private final PropertyChangeListener m_Change = new ChgListener();
    private PropertyEnv m_Env;
    private PropertyEditorPeriodPanel m_Panel;
    private IPeriodInformation m_PeriodInformation;

    @Override
    public Component getCustomEditor() {
        // Built lazily and only once, so the panel and m_PeriodInformation stay bound to the value
        // present at the first call; that same object is what attachEnv's listener later passes
        // back.
        if (m_Panel == null) {
            m_PeriodInformation = getPeriodInformation();
            assert m_PeriodInformation != null : "IPeriodInformation cannot be null";
            final IConfigurationItemBarrier<DateScaleEnum> configSimple = m_PeriodInformation.getConfigSimple();
            final IConfigSubItemTimerange configAdvanced = m_PeriodInformation.getConfigAdvanced();
            final Element<Period> period = m_PeriodInformation.getPeriod();
            m_Panel = new PropertyEditorPeriodPanel(configSimple, configAdvanced, period);
            // Registered only after the panel exists, so tab selection done while the panel builds
            // itself does not reach ChgListener; the weak wrappers let the items outlive the
            // editor without pinning it.
            configSimple.addPropertyChangeListener(WeakListeners.propertyChange(m_Change, configSimple));
            configAdvanced.addPropertyChangeListener(WeakListeners.propertyChange(m_Change, configAdvanced));
            period.addPropertyChangeListener(WeakListeners.propertyChange(m_Change, period));
        }
        return m_Panel;
    }

    @Override
    public boolean supportsCustomEditor() {
        return true;
    }

    @Override
    public String getAsText() {
        // Must run on the Swing event thread, which is checked only with assertions enabled. A
        // null period gives the not-configured text, Simple gives the simple config's text wrapped
        // in the timespan message, and any other value gives the advanced config's text.
        assert SwingUtilities.isEventDispatchThread() : "EDT needed";
        final IPeriodInformation periodInformation = getPeriodInformation();
        final Period value = periodInformation.getPeriod().getValue();
        return value == null
               ? Bundle.NotConfigured()
               : value == Period.Simple
                 ? simpleConfigAsText()
                 : advancedConfigAsText();
    }

    private IPeriodInformation getPeriodInformation() {
        return (IPeriodInformation) getValue();
    }

    private String simpleConfigAsText() {
        // Requires the simple config object to also implement IConfigurationItemToStringProvider,
        // otherwise the cast throws ClassCastException; the same holds for the advanced config
        // below.
        final IConfigurationItemToStringProvider prov = (IConfigurationItemToStringProvider) getPeriodInformation().getConfigSimple();
        return Bundle.SimpleTimespan(prov.getAsText());
    }

    private String advancedConfigAsText() {
        final IConfigurationItemToStringProvider prov = (IConfigurationItemToStringProvider) getPeriodInformation().getConfigAdvanced();
        return prov.getAsText();
    }

    @Override
    public void setAsText(String s) {
    }

    @Override
    public void attachEnv(PropertyEnv env) {
        m_Env = env;
        // Needs-validation makes the sheet fire a vetoable change towards STATE_VALID when the
        // user confirms, instead of accepting the edit at once.
        m_Env.setState(PropertyEnv.STATE_NEEDS_VALIDATION);
        m_Env.addVetoableChangeListener((PropertyChangeEvent evt) -> {
            // Only the move to STATE_VALID commits: the object edited in the custom panel becomes
            // this editor's value, which fires the editor's property change.
            if (PropertyEnv.STATE_VALID.equals(evt.getNewValue())) {
                setValue(m_PeriodInformation);
            }
        });
    }

    /**
     * Recomputes the env state after any change to the period or either config. It reads
     * m_PeriodInformation, which is set in getCustomEditor before any listener is registered.
     */
    private class ChgListener implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (m_Env != null) {
                final Period deletionMode = m_PeriodInformation.getPeriod().getValue();
                if (deletionMode == null) {
                    m_Env.setState(PropertyEnv.STATE_NEEDS_VALIDATION);
                    return;
                }
                // A valid config keeps needs-validation, so confirming stays possible, and an
                // invalid one sets STATE_INVALID. Example: switching to the Advanced tab while the
                // advanced config's validate() returns false marks the edit invalid, even if the
                // simple config is fine.
                switch (deletionMode) {
                    case Simple:
                        m_Env.setState(m_PeriodInformation.getConfigSimple().validate()
                                       ? PropertyEnv.STATE_NEEDS_VALIDATION
                                       : PropertyEnv.STATE_INVALID);
                        break;
                    case Advanced:
                        m_Env.setState(m_PeriodInformation.getConfigAdvanced().validate()
                                       ? PropertyEnv.STATE_NEEDS_VALIDATION
                                       : PropertyEnv.STATE_INVALID);
                        break;
                    // Any further Period constant falls back to needs-validation without checking
                    // a config.
                    default:
                        m_Env.setState(PropertyEnv.STATE_NEEDS_VALIDATION);
                }
            }
        }
    }
}
