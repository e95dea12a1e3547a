/*
 * Differential-measurement configuration holding one child configuration item per connection,
 * obtained through getConfigChannel. Defaults, reset and commit run on the superclass first and
 * then on each child. Change and failure checks OR the superclass result with every child, while
 * validation ANDs only the children. Saving and loading go to DiffMeasFileSaver and
 * DiffMeasFileLoader under the save ID "Device_DiffMeasConfig".
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.diffmeasconfig.DiffMeasFileLoader;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.diffmeasconfig.DiffMeasFileSaver;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.List;
import java.util.Map;

public abstract class BaseDiffMeasConfig extends AbstractConfigurationItem implements IDiffMeasConfig {

	private final static String SAVEID_CONFIGFILE = "Device_DiffMeasConfig";

	/**
	 * Maps channel index to value type; it is used only when loading.
	 */
	private final Map<IInOutChannelIndex, Types> m_Channels;

	public BaseDiffMeasConfig(final Map<IInOutChannelIndex, Types> inputs) {
		m_Channels = inputs;
	}

	public String getDisplayName() {
		return Bundle.Device_DiffMeasConfig();
	}

	@Override
	public boolean validate() {
		// The superclass is not validated here. With no connections the result is true, and every
		// child is validated even after one fails.
		return getConnections().stream()
				.map(this::getConfigChannel)
				.map(IConfigurationItem::validate)
				.reduce(true, (accumulator, _item) -> accumulator && _item);
	}

	@Override
	public void assign(final IConfigurationItem item) {
		super.assign(item);
		if (item instanceof IDiffMeasConfig) {
			final IDiffMeasConfig otherItem = (IDiffMeasConfig)item;
			// Walks this item's connections, so the other configuration is asked for a channel at
			// each of these indexes.
			for (IInOutChannelIndex type: getConnections()) {
				getConfigChannel(type).assign(otherItem.getConfigChannel(type));
			}
		}
	}

	@Override
	public void initWithDefaults() {
		super.initWithDefaults();
		getConnections().stream().map(this::getConfigChannel).forEach(IConfigurationItem::initWithDefaults);
	}

	@Override
	public void resetToDefaults() {
		super.resetToDefaults();
		getConnections().stream().map(this::getConfigChannel).forEach(IConfigurationItem::resetToDefaults);
	}

	@Override
	public void commit() {
		super.commit();
		getConnections().stream().map(this::getConfigChannel).forEach(IConfigurationItem::commit);
	}

	@Override
	public void reset() {
		super.reset();
		getConnections().stream().map(this::getConfigChannel).forEach(IConfigurationItem::reset);
	}

	@Override
	public boolean hasFailure() {
		final boolean result = super.hasFailure();
		// Starting from the superclass flag keeps its failure even with no connections; every
		// child is still queried.
		return getConnections().stream()
					.map(this::getConfigChannel)
					.map(IConfigurationItem::hasFailure)
					.reduce(result, (accumulator, _item) -> accumulator || _item);
	}

	@Override
	public boolean hasChanged() {
		final boolean result = super.hasChanged();
		return getConnections().stream()
					.map(this::getConfigChannel)
					.map(IConfigurationItem::hasChanged)
					.reduce(result, (accumulator, _item) -> accumulator || _item);
	}

	@Override
	public void saveConfig(final IConfigWriter writer) {
		new DiffMeasFileSaver(this, SAVEID_CONFIGFILE).saveConfig(writer);
	}

	@Override
	public void loadConfig(final IConfigReader reader, final List<Message> errList) {
		// The loader gets the stored channel map, but errList is not passed on.
		new DiffMeasFileLoader(this, m_Channels, SAVEID_CONFIGFILE).loadConfig(reader);
	}

	public String getSaveID() {
		return SAVEID_CONFIGFILE;
	}

}
