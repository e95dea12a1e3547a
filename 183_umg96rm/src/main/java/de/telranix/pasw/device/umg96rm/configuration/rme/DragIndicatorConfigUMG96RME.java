/*
 * Drag indicator configuration for the UMG96RME, built with a sync mode helper, plus a factory
 * that the injector uses to create the item.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme;

import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDragIndicatorConfig;
import de.telranix.pasw.device.umg96rm.configuration.BaseDragIndicatorConfig;
import de.telranix.pasw.device.umg96rm.configuration.declarations.IConfigItemFactory;
import de.telranix.pasw.device.umg96rm.configuration.dragindicator.ISyncModeHelper;
import de.telranix.pasw.device.umg96rm.configuration.rme.dragindicator.SyncModeHelperUMG96RME;

public class DragIndicatorConfigUMG96RME extends BaseDragIndicatorConfig
{
	/**
	 * One helper instance is shared by every drag indicator configuration of this class.
	 */
	private static final ISyncModeHelper SYNCMODE_HELPER = new SyncModeHelperUMG96RME();

	public DragIndicatorConfigUMG96RME()
	{
		super(SYNCMODE_HELPER);
	}

	@IgnoreForElementExtractor
	public static IConfigItemFactory getConfigFactory()
	{
		return new DragIndicatorFactory();
	}

	/**
	 * The factory names IDragIndicatorConfig as the key under which the item is registered, and
	 * returns a fresh instance on each createNewItem call.
	 */
	private static class DragIndicatorFactory implements IConfigItemFactory<IDragIndicatorConfig>
	{
		@Override
		public Class<IDragIndicatorConfig> getConfigClass()
		{
			return IDragIndicatorConfig.class;
		}

		@Override
		public IDragIndicatorConfig createNewItem()
		{
			return new DragIndicatorConfigUMG96RME();
		}
	}
}
