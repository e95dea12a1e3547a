/*
 * Reads the differential-measurement settings of every connection from an IConfigReader, all under
 * the one save ID. Each channel's elements are filled in the same order DiffMeasFileSaver writes
 * them. The Types entry for a connection builds the ValueType of each single value. Options are
 * stored as ID strings and mapped back to one of the channel's supported options. Current per unit
 * is loaded with factor 1000 and step values with factor 0.001, the reciprocals of the saver's
 * factors.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.diffmeasconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.commonoption.ICommonOption;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffMeasConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.valuetools.DoubleValueScaler;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.valuetools.ElementTools;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.valuetools.SingleValueScaler;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class DiffMeasFileLoader {

    private final IDiffMeasConfig m_DiffMeasConfig;

    private final String m_SaveID;

    /**
     * Keyed by connection; Map.get gives null for a connection with no entry, and that null is
     * then passed as conn to ValueType.valueOf and the factory methods.
     */
    private final Map<IInOutChannelIndex, Types> m_Types;

    public DiffMeasFileLoader(IDiffMeasConfig diffMeasConfig, Map<IInOutChannelIndex, Types> types, String saveID) {
        m_DiffMeasConfig = diffMeasConfig;
        m_SaveID = saveID;
        m_Types = types;
    }

    public String getSaveID() {
        return m_SaveID;
    }

    /**
     * Loads channels in the order getConnections returns them; each channel is filled
     * independently.
     */
    public void loadConfig(IConfigReader reader) {
        m_DiffMeasConfig.getConnections().stream().forEach(connIdx -> loadChannel(connIdx, reader));
    }

    private void loadChannel(final IInOutChannelIndex connIdx, final IConfigReader reader) {
        IDiffMeasConfigChannel channel = m_DiffMeasConfig.getConfigChannel(connIdx);
        Types conn = m_Types.get(connIdx);
        // Each of the three option elements is overwritten, with null if the file has no entry or
        // an unknown ID.
        loadOptionEle(reader, channel.getMeasMode(), channel.getMeasModes());

        if (channel.getTransformerConnCheckEnabled() != null) {
            channel.getTransformerConnCheckEnabled().setValue(false); // Set default in case it is not set loadBooleanElement will do nothing
            reader.loadBooleanElement(getSaveID(), channel.getTransformerConnCheckEnabled());
        }

        loadOptionEle(reader, channel.getTempMeasMode(), channel.getTempMeasModes());
        reader.loadSingleValueElement(getSaveID(), channel.getTempMeasOffset(), ValueType.valueOf(Values.Temperature, conn));

        loadOptionEle(reader, channel.getDiffCompMode(), channel.getDiffCompModes());
        reader.loadVtypeElement(getSaveID(), channel.getRefValueType());
        reader.loadSingleValueElement(getSaveID(), channel.getCurrPerDev(), ValueType.valueOf(Values.I_Effective, conn));
        reader.loadIntegerElement(getSaveID(), channel.getDevCount());

        // Factor 1000 reverses the saver's 0.001, so a value written with factor 0.001 is read
        // back with factor 1000.
        Element<ISingleValue> currPerUnit = channel.getCurrPerUnit();
        loadScaledSingleValueEle(reader, currPerUnit, ValueType.valueOf(Values.I_Effective, conn), 1000);

        reader.loadSingleValueElement(getSaveID(), channel.getCurrOffset(), ValueType.valueOf(Values.I_Effective, conn));
        reader.loadDoubleElement(getSaveID(), channel.getWarnLevel());
        reader.loadSingleValueElement(getSaveID(), channel.getWarningLevel(), SingleValueRCMFactory.warningLevelValueType(conn));

        // Thresholds and scaled values are read for every step index below getCountSteps; step
        // enable flags are set up afterwards from the loaded channel.
        for (int j = 0; j < channel.getCountSteps(); j++) {
            reader.loadSingleValueElement(getSaveID(), channel.getStepThreshold(j), ValueType.valueOf(Values.I_Effective, conn));
            Element<Double> stepValue = channel.getStepValue(j);
            loadScaledDoubleEle(reader, stepValue, 0.001);
        }
        LoaderDiffMeasConfigCommon.loadAndInitializeStepEnableToChannel(channel);

        reader.loadSingleValueElement(getSaveID(), channel.getCurrThreshold(), ValueType.valueOf(Values.I_Effective, conn));
        reader.loadDoubleElement(getSaveID(), channel.getMinTime());
        reader.loadSingleValueElement(getSaveID(), channel.getMinimalThresholdExceedingTime(), SingleValueRCMFactory.minThresholdExceedingTimeValueType(conn));
    }

    /**
     * A null element is skipped. Otherwise the stored string, or null if absent, is looked up by
     * ID among supportedOptions. A missing entry and an ID matching no option both set the element
     * to null.
     */
    private <V extends ICommonOption> void loadOptionEle(IConfigReader reader, Element<V> element, Set<V> supportedOptions) {
        if (element != null) {
            V readOption = Optional.ofNullable(reader.loadString(getSaveID(), element.getName(), null)).flatMap(readID -> findOptionByID(supportedOptions, readID)).orElse(null);
            element.setValue(readOption);
        }
    }

    /**
     * Compares each option's getIDString with the read ID; if several match, the first one the
     * set's stream yields wins.
     */
    private <V extends ICommonOption> Optional<V> findOptionByID(Set<V> supportedOptions, String readID) {
        return supportedOptions.stream().filter(option -> option.getIDString().equals(readID)).findFirst();
    }

    /**
     * Reads into a copy carrying a factor-1 scaler, cleared to null first. After loading, a null
     * value means nothing was stored, and ele keeps its current value. Otherwise the raw value is
     * scaled by factor and set on ele.
     */
    private void loadScaledDoubleEle(IConfigReader reader, Element<Double> ele, double factor) {

        Element<Double> copyEle = ElementTools.createCopyElement(ele, new DoubleValueScaler(1d));
        if (copyEle != null) {
            copyEle.setValue(null);
        }
        reader.loadDoubleElement(getSaveID(), copyEle);
        Double loadedValue = (copyEle == null) ? null : copyEle.getValue();
        if (copyEle != null && loadedValue == null) {
            return;
        }
        ele.setValue(new DoubleValueScaler(factor).apply(loadedValue));
    }

    /**
     * Same read-clear-check-scale sequence as loadScaledDoubleEle, for single values read with the
     * given ValueType.
     */
    private void loadScaledSingleValueEle(IConfigReader reader, Element<ISingleValue> ele, ValueType vType, double factor) {
        Element<ISingleValue> copyEle = ElementTools.createCopyElement(ele, new SingleValueScaler(1d));
        if (copyEle != null) {
            copyEle.setValue(null);
        }
        reader.loadSingleValueElement(getSaveID(), copyEle, vType);
        ISingleValue loadedValue = (copyEle == null) ? null : copyEle.getValue();
        if (copyEle != null && loadedValue == null) {
            return;
        }
        ele.setValue(new SingleValueScaler(factor).apply(loadedValue));
    }
}
