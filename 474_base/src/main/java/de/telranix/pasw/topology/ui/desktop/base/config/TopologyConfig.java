package de.telranix.pasw.topology.ui.desktop.base.config;

import de.telranix.pasw.topology.ui.desktop.base.TopologiePanel;
import de.telranix.pasw.topology.ui.desktop.spi.EMoveActionMode;

import java.util.HashSet;
import java.util.Set;
import java.util.prefs.PreferenceChangeListener;
import java.util.prefs.Preferences;

import org.openide.util.NbPreferences;

/**
 * Static access to the topology UI preferences. They live in the module preferences of
 * TopologiePanel, the same node TopoPrefImporterServiceProvider reads from.
 */
public final class TopologyConfig
{
	/**
	 * Settings how the background image of a topology scene should be updated.
	 */
	public static enum DeviceImageMode
	{

		/**
		 * No background graphic will be displayed
		 */
		NOIMAGE,
		/**
		 * The last topology graphic will be used and no new graphic will be created.
		 */
		STATICIMAGE,
		/**
		 * Default: the topology graphic is updated.
		 */
		UPDATEDIMAGE;
		public static final String STR_KEY = "DeviceImageMode";
	}

	private TopologyConfig()
	{
	}
	private static final String CFG_MOVE_ACTION_MODE = "MoveActionMode";

	public static DeviceImageMode loadDeviceImageMode()
	{
		final Preferences prefs = NbPreferences.forModule(TopologiePanel.class);
		// A missing entry yields UPDATEDIMAGE. A stored name that matches no constant makes
		// valueOf throw IllegalArgumentException.
		final String settings = prefs.get(DeviceImageMode.STR_KEY, DeviceImageMode.UPDATEDIMAGE.name());
		return DeviceImageMode.valueOf(settings);
	}

	/**
	 * A plain HashSet without synchronization. A listener registered twice is held once, and one
	 * removal drops it.
	 */
	private static final Set<PreferenceChangeListener> PREFCHANGELISTENERS = new HashSet<>();

	public static void registerPreferenceChangeListener(final PreferenceChangeListener listener)
	{
		PREFCHANGELISTENERS.add(listener);
	}

	public static void unregisterPreferenceChangeListener(final PreferenceChangeListener listener)
	{
		PREFCHANGELISTENERS.remove(listener);
	}


	public static final void saveMoveActionMode(final EMoveActionMode mode)
	{
		final Preferences prefs = NbPreferences.forModule(TopologiePanel.class);
		// Stored by enum name so that loadMoveActionMode can restore it with valueOf. Renaming a
		// constant breaks restoring older settings.
		prefs.put(CFG_MOVE_ACTION_MODE, mode.name());		
	}

	/**
	 * Loads the saved {@link EMoveActionMode}.
	 * @return the saved {@link EMoveActionMode}, or {@link EMoveActionMode#FREE} if none was saved yet.
	 */
	public static EMoveActionMode loadMoveActionMode()
	{
		final Preferences prefs = NbPreferences.forModule(TopologiePanel.class);
		final String settings = prefs.get(CFG_MOVE_ACTION_MODE, EMoveActionMode.FREE.name());
		return EMoveActionMode.valueOf(settings);		
	}


}
