/*
 * Holds three boolean switches for minimum, maximum and average, each defaulting to true. Each
 * switch is registered with the base item so its changes are observed, and is persisted through
 * the config load and save helpers. Validation passes when at least one switch is on. Labels,
 * description and display name come from the resource bundle, and no summary is built.
 */
package de.telranix.pasw.configurationitems;

import de.telranix.pasw.configuration.ConfigLoadHelper;
import de.telranix.pasw.configuration.ConfigSaveHelper;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemMinMaxAvg;

import java.util.Optional;

/**
 * A simple container providing access to the three internal elements
 * for min, max and avg.
 */
public class ConfigurationItemMinMaxAvg extends AbstractConfigurationItem implements IConfigurationItemMinMaxAvg {

    /**
     * Returned by getName as this item's name.
     */
    public static final String UNIQUE_NAME = "ConfigurationItemMinMaxAvg";

    /**
     * The three elements are created once in the constructor and handed out directly by the
     * getters, so callers change state through the elements themselves.
     */
    private final Element<Boolean> m_Min;
    private final Element<Boolean> m_Max;
    private final Element<Boolean> m_Avg;

    /**
     * Each element gets its default of true and is registered first; initWithDefault then applies
     * that default, so a new item starts with all three switches on.
     */
    public ConfigurationItemMinMaxAvg() {
        m_Min = new Element<>("MIN");
        m_Min.setDefaultValue(Boolean.TRUE);
        putElementAndAddPCListener(m_Min);
        m_Max = new Element<>("MAX");
        m_Max.setDefaultValue(Boolean.TRUE);
        putElementAndAddPCListener(m_Max);
        m_Avg = new Element<>("AVG");
        m_Avg.setDefaultValue(Boolean.TRUE);
        putElementAndAddPCListener(m_Avg);
        m_Min.initWithDefault();
        m_Max.initWithDefault();
        m_Avg.initWithDefault();
    }

    @Override
    protected void buildSummary() {
    }

    @Override
    public boolean hasSummary() {
        return false;
    }

    @Override
    public String getDisplayName() {
        return Bundle.ConfigurationItemMinMaxAvg_DisplayName();
    }

    /**
     * A null value counts as false: min null, max false and avg false gives false, while any
     * single true gives true.
     */
    @Override
    public boolean validate() {
        //is true if at least one of min, max and avg is set
        return Optional.ofNullable(m_Min.getValue()).orElse(false)
            || Optional.ofNullable(m_Max.getValue()).orElse(false)
            || Optional.ofNullable(m_Avg.getValue()).orElse(false);
    }

    /**
     * Reads the switches in the same min, max, avg order in which save writes them.
     */
    @Override
    public void load(IConfigLoader loader) {
        ConfigLoadHelper configLoadHelper = new ConfigLoadHelper(loader);
        configLoadHelper.loadValueOfBoolean(m_Min);
        configLoadHelper.loadValueOfBoolean(m_Max);
        configLoadHelper.loadValueOfBoolean(m_Avg);
    }

    @Override
    public void save(IConfigSaver saver) {
        ConfigSaveHelper configSaveHelper = new ConfigSaveHelper(saver);
        configSaveHelper.saveValueOfBoolean(m_Min);
        configSaveHelper.saveValueOfBoolean(m_Max);
        configSaveHelper.saveValueOfBoolean(m_Avg);
    }

    @Override
    public String getName() {
        return UNIQUE_NAME;
    }

    @Override
    public Element<Boolean> getMin() {
        return m_Min;
    }

    @Override
    public Element<Boolean> getMax() {
        return m_Max;
    }

    @Override
    public Element<Boolean> getAvg() {
        return m_Avg;
    }

    @Override
    public String getDescription() {
        return Bundle.ConfigurationItemMinMaxAvg_Desc();
    }

    @Override
    public String getLabelMin() {
        return Bundle.ConfigurationItemMinMaxAvg_Min();
    }

    @Override
    public String getLabelMax() {
        return Bundle.ConfigurationItemMinMaxAvg_Max();
    }

    @Override
    public String getLabelAvg() {
        return Bundle.ConfigurationItemMinMaxAvg_Avg();
    }
}
