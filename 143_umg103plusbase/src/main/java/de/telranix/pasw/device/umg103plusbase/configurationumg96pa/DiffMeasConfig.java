/*
 * A differential measurement configuration item with one channel per input listed by
 * DiffMeasInputs, which also acts as its own factory. The static block maps each input index to
 * its Types once per class. The constructor hands that map to the base class and builds a channel
 * for every key, and all channels share one MeasModeValidator and the given value map. setDefaults
 * then walks the same keys and writes default values into each channel's elements, and
 * setTransformerSettings pushes transformer settings to every channel.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.DiffCompMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffMeasConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.MeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseDiffMeasConfig;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasconfig.DiffMeasConfigChannel;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasconfig.MeasModeValidator;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasinputs.DiffMeasInputs;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class DiffMeasConfig extends BaseDiffMeasConfig implements IConfigItemDefaultSetter, IConfigItemFactory<IDiffMeasConfig> {

    /**
     * Shared by all instances; the LinkedHashMap keeps the input order of DiffMeasInputs, which
     * getConnections and setDefaults follow.
     */
    private static final Map<IInOutChannelIndex, Types> CHANNELS;
    /**
     * Filled in the constructor for exactly the keys of CHANNELS, so getConfigChannel finds a
     * channel for each connection; this map itself keeps no order.
     */
    private final Map<IInOutChannelIndex, DiffMeasConfigChannel> m_Channels = new HashMap<>();
    private final MeasModeValidator m_MeasModeValidator = new MeasModeValidator();

    static {
	Map<IInOutChannelIndex, Types> channels = new LinkedHashMap<>();
	DiffMeasInputs.getInputs().stream().forEach(input -> {
		// Keys are unique: an input listed twice keeps one entry with the type of its last
		// occurrence.
		Types types = channels.put(input, input.getType());
	    });
	CHANNELS = channels;
    }

    /**
     * @param valueMap the value map of the device, offering the reference values of the channels;
     *            may be null
     */
    public DiffMeasConfig(INumericValueMap<ValueParams> valueMap) {
	super(CHANNELS);

	CHANNELS.keySet().stream().forEach(index -> {
		// valueMap is passed on unchecked; the constructor doc allows it to be null.
		DiffMeasConfigChannel channel = m_Channels.put(index, DiffMeasConfigChannel.createChannel(index, m_MeasModeValidator, valueMap));
	    });

    }

    @Override
    public Class<IDiffMeasConfig> getConfigClass() {
	return IDiffMeasConfig.class;
    }

    @Override
    public IDiffMeasConfig getItem() {
	return this;
    }
    
    public void setTransformerSettings(ITransformer transformerSettings) {
	m_Channels.values().forEach(chnl -> chnl.setTransformerSettings(transformerSettings));
    }

    @Override
    public void setDefaults() {
	// Every connection has a channel here, because the constructor created one per key of
	// CHANNELS.
	getConnections().stream().forEach(this::setChannelDefault);
    }

    private void setChannelDefault(IInOutChannelIndex typeIdx) {
	final Types type = CHANNELS.get(typeIdx);
	final IDiffMeasConfigChannel channel = getConfigChannel(typeIdx);
    
	setEleDefault(channel.getMeasMode(), MeasMode.MODE_AC.getIMeasMode());
	setEleDefault(channel.getTransformerConnCheckEnabled(), false);
	setEleDefault(channel.getDiffCompMode(), DiffCompMode.DIFFCOMP_DEACTIVATED.getIDiffCompMode());
	setEleDefault(channel.getDiffCompModeNote(), null);
	setEleDefault(channel.getRefValueType(), null);

	// One zero-valued current of the channel's type serves as the default for the per-device,
	// per-unit, offset, step threshold and current threshold elements.
	ISingleValue singleValueDefault = SingleValueFactory.createCurrentSV(0.0, type);
	setEleDefault(channel.getCurrPerDev(), singleValueDefault);
	setEleDefault(channel.getDevCount(), 1);
	setEleDefault(channel.getCurrPerUnit(), singleValueDefault);
	setEleDefault(channel.getCurrOffset(), singleValueDefault);
	setEleDefault(channel.getWarnLevel(), 0.0);

	//Steps
	for (int stepNr = 0; stepNr < channel.getCountSteps(); stepNr++) {
	    // Each step from 0 to getCountSteps()-1 gets a zero threshold and a step value of 0.0;
	    // with zero steps the loop does nothing.
	    setEleDefault(channel.getStepThreshold(stepNr), singleValueDefault);
	    setEleDefault(channel.getStepValue(stepNr), 0.0);
	}

	setEleDefault(channel.getCurrThreshold(), singleValueDefault);
	setEleDefault(channel.getMinTime(), 0.0);
    }

    /**
     * A channel may lack an element; null elements are skipped instead of failing.
     */
    private <T> void setEleDefault(Element<T> ele, T defaultValue) {
	if (ele != null) {
	    ele.setDefaultValue(defaultValue);
	}
    }

    public Set<IInOutChannelIndex> getConnections() {
	return Collections.unmodifiableSet(CHANNELS.keySet());
    }

    @Override
    public IDiffMeasConfigChannel getConfigChannel(IInOutChannelIndex conn) {
	// Returns null for an index that is not one of the connections.
	return m_Channels.get(conn);
    }
}
