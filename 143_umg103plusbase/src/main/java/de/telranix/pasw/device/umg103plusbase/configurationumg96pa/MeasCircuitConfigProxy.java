/*
 * Groups an optional voltage connection configuration and an optional current configuration into a
 * single item, and passes validation and change tracking through to whichever of them is present.
 * The constructor adds one shared listener to the voltage connection mode element and to each
 * current input's measuring mode element. Any value change on those elements re-runs validate() on
 * this proxy. A null sub-configuration is skipped everywhere, so it counts as valid and unchanged.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa;

import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitByInputConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;

import java.beans.PropertyChangeEvent;
import java.util.List;
import java.util.Optional;

public class MeasCircuitConfigProxy extends AbstractConfigurationItem implements IConfigItemFactory<MeasCircuitConfigProxy> {

    /** Connection mode configuration for voltage connection */
    private final IMeasCircuitConfig m_VoltageConnectionModeCfg;

    /** Connection mode configuration for current connection */
    private final IMeasCircuitByInputConfig m_CurrentConnectionModeCfg;

    /**
     * Constructor.
     * Registers a listener on the given configurations that revalidates this item on every change.
     *
     * @param voltageConnectionModeCfg
     *         The configuration of the voltage connection mode, may be null.
     * @param currentConnectionModeCfg
     *         The configuration of the current measurement connections, may be null.
     */
    public MeasCircuitConfigProxy(IMeasCircuitConfig voltageConnectionModeCfg, IMeasCircuitByInputConfig currentConnectionModeCfg) {
        m_VoltageConnectionModeCfg = voltageConnectionModeCfg;
        m_CurrentConnectionModeCfg = currentConnectionModeCfg;
        // One listener instance is shared by every watched element, because each change leads to
        // the same revalidation of the whole proxy.
        ValidationListener validationLstnr = new ValidationListener();
        if (m_VoltageConnectionModeCfg != null) {
            m_VoltageConnectionModeCfg.getVoltageConnectionMode().addPropertyChangeListener(validationLstnr);
        }
        if (m_CurrentConnectionModeCfg != null) {
            // Listeners go only on the inputs returned by getCurrentConnections() at construction
            // time. Inputs that appear later are not watched.
            m_CurrentConnectionModeCfg.getCurrentConnections().forEach(input ->
                    m_CurrentConnectionModeCfg.getMeasMode(input).addPropertyChangeListener(validationLstnr));
        }
    }

    @Override
    public Class<MeasCircuitConfigProxy> getConfigClass() {
        return MeasCircuitConfigProxy.class;
    }

    @Override
    public MeasCircuitConfigProxy getItem() {
        return this;
    }

    public String getDisplayName() {
        return "";
    }

    @IgnoreForElementExtractor
    public IMeasCircuitConfig getVoltageMeasCircuitConfig() {
        return m_VoltageConnectionModeCfg;
    }

    @IgnoreForElementExtractor
    public IMeasCircuitByInputConfig getCurrentMeasCircuitConfig() {
        return m_CurrentConnectionModeCfg;
    }

    @Override
    public boolean validate() {
        // Both results are computed before they are combined, so both sub-configurations are
        // validated even when the voltage one fails.
        boolean validateResultVoltage = m_VoltageConnectionModeCfg == null || m_VoltageConnectionModeCfg.validate();
        boolean validateResultCurrent = m_CurrentConnectionModeCfg == null || m_CurrentConnectionModeCfg.validate();
        return validateResultVoltage && validateResultCurrent;
    }

    @Override
    public boolean hasChanged() {
        boolean resultTemp = super.hasChanged();
        // A missing sub-configuration maps to false and does not mark the proxy as changed.
        // Because |= is not short-circuiting, hasChanged() is still called on each present
        // sub-configuration.
        resultTemp |= Optional.ofNullable(m_VoltageConnectionModeCfg).map(IConfigurationItem::hasChanged).orElse(false);
        resultTemp |= Optional.ofNullable(m_CurrentConnectionModeCfg).map(IConfigurationItem::hasChanged).orElse(false);
        return resultTemp;
    }

    /**
     * Writes and reads nothing for this item itself. Neither wrapped configuration is persisted
     * through these two methods.
     */
    public void saveConfig(IConfigWriter writer) {
    }

    public void loadConfig(IConfigReader reader, List<Message> errList) {
    }

    /**
     * SaveID
     */
    @Override
    public String getSaveID() {
        return "Device.MeasCircuitConfig";
    }

    /**
     * An inner class, so that it can reach the enclosing proxy and call its validate().
     */
    private class ValidationListener extends AbstractValueChangeListener {

        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            // Revalidate on every value change
            MeasCircuitConfigProxy.this.validate();
        }
    }
}
