/*
 * Writes the differential-measurement settings of every connection to an IConfigWriter under one
 * save ID. Elements are written in the same sequence DiffMeasFileLoader reads them. Option
 * elements are stored as their ID strings. Current per unit and step values go out through
 * elements from ElementTools.createCopyElement that carry a scaler with factor 0.001 and 1000, the
 * reciprocals of the loader's.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.diffmeasconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.commonoption.ICommonOption;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffMeasConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.valuetools.DoubleValueScaler;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.valuetools.ElementTools;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.valuetools.SingleValueScaler;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Objects;
import java.util.Optional;

public class DiffMeasFileSaver {

    private final IDiffMeasConfig m_DiffMeasConfig;

    private final String m_SaveID;

    public DiffMeasFileSaver(IDiffMeasConfig diffMeasConfig, String saveID) {
        m_DiffMeasConfig = diffMeasConfig;
        m_SaveID = saveID;
    }

    public String getSaveID() {
        return m_SaveID;
    }

    public void saveConfig(IConfigWriter writer) {
        // One saveChannel call per connection, in getConnections order.
        m_DiffMeasConfig.getConnections().stream().forEach(conn -> saveChannel(writer, conn));
    }

    private void saveChannel(final IConfigWriter writer, final IInOutChannelIndex conn) {
        IDiffMeasConfigChannel channel = m_DiffMeasConfig.getConfigChannel(conn);

        saveOptionEle(writer, channel.getMeasMode());
        writer.saveBooleanElement(getSaveID(), channel.getTransformerConnCheckEnabled());
        saveOptionEle(writer, channel.getTempMeasMode());
        writer.saveSingleValueElement(getSaveID(), channel.getTempMeasOffset());

        saveOptionEle(writer, channel.getDiffCompMode());
        writer.saveVtypeElement(getSaveID(), channel.getRefValueType());
        writer.saveSingleValueElement(getSaveID(), channel.getCurrPerDev());
        writer.saveIntegerElement(getSaveID(), channel.getDevCount());
        Element<ISingleValue> currPerUnit = channel.getCurrPerUnit();
        // Factor 0.001 is reversed by the loader's 1000 when the file is read back.
        saveScaledSingleValueElement(writer, currPerUnit, 0.001);
        writer.saveSingleValueElement(getSaveID(), channel.getCurrOffset());
        writer.saveDoubleElement(getSaveID(), channel.getWarnLevel());
        writer.saveSingleValueElement(getSaveID(), channel.getWarningLevel());

        // Writes threshold and scaled value for each step below getCountSteps. Step enable flags
        // are not written by this method.
        for (int j = 0; j < channel.getCountSteps(); j++) {
            writer.saveSingleValueElement(getSaveID(), channel.getStepThreshold(j));
            Element<Double> stepValue = channel.getStepValue(j);
            saveScaledDoubleElement(writer, stepValue, 1000d);
        }
        
        writer.saveSingleValueElement(getSaveID(), channel.getCurrThreshold());
        writer.saveDoubleElement(getSaveID(), channel.getMinTime());
        writer.saveSingleValueElement(getSaveID(), channel.getMinimalThresholdExceedingTime());
    }

    /**
     * Writes nothing when the element or its value is null. The loader then finds no string and
     * sets the option to null.
     */
    private <V extends ICommonOption> void saveOptionEle(IConfigWriter writer, Element<V> element) {
        Optional.ofNullable(element).filter(ele -> Objects.nonNull(ele.getValue())).ifPresent(ele -> writer.saveString(getSaveID(), ele.getName(), ele.getValue().getIDString()));
    }

    private void saveScaledDoubleElement(IConfigWriter writer, Element<Double> ele, double factor) {
        // The writer receives the element built with the scaler for factor; with 1000, a step
        // value is written through a factor-1000 scaler.
        Element<Double> copyEle = ElementTools.createCopyElement(ele, new DoubleValueScaler(factor));
        writer.saveDoubleElement(getSaveID(), copyEle);

    }

    private void saveScaledSingleValueElement(IConfigWriter writer, Element<ISingleValue> ele, double factor) {
        // Same as saveScaledDoubleElement for single values; only used for current per unit here.
        Element<ISingleValue> copyEle = ElementTools.createCopyElement(ele, new SingleValueScaler(factor));
        writer.saveSingleValueElement(getSaveID(), copyEle);
    }

}
