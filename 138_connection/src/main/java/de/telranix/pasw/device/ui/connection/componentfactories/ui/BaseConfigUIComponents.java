package de.telranix.pasw.device.ui.connection.componentfactories.ui;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicefeature.preselection.IDeviceFeatureSelection;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModuleSelection;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.additionalcomponents.AdditionalRowsForSmartport;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.additionalcomponents.IAdditionalRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.DeviceFeaturePreselectRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.DeviceFeaturePreselectSeparatorRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.ModuleSelectRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.ModuleSelectSeparatorRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.PollingIntervalRow;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;
import de.telranix.pasw.device.ui.connection.panelbuild.IComponentFactory;
import de.telranix.pasw.device.ui.connection.polling.IPollTimePersist;
import de.telranix.pasw.device.ui.connection.polling.PollTimePersistStandard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * Basis-Implementierung für {@link IComponentFactory}<br>
 * Die Listen für die einzelnen UI-Template-Sections werden erst auf Anforderung erzeugt.
 * GUI-Elemente werden pro Display-Bereich gespeichert und werden in den Bereichen wiederverwendet, für die sie implementiert wurden.
 */
public abstract class BaseConfigUIComponents<T extends IConnectionType> implements IComponentFactory<T>
{
	private static final int POLLTIME_MIN_MS = 1;
	/**
	 * Poll interval range is 1 ms to 60*1000 = 60000 ms (one minute), in 1 ms steps.
	 */
	private static final int POLLTIME_MAX_MS = 60*1000;
	private static final int POLLTIME_STEPSIZE_MS = 1;
	
	/**
	 * Empty until setConnectionConfig sets it, and again after closeConfig or a null template.
	 */
	private Optional<T> m_ConnType = Optional.<T>empty();
	private Optional<IPollTimePersist> m_PollTimePersist = Optional.<IPollTimePersist>empty();
	
	// Zeilen fuer allgemeine Einstellungen
	private final PollingIntervalRow m_PollingIntervalRow;
	// Einstellung für Module (Smart-Port)
	private final IAdditionalRow m_ModuleSmartportSelection;
	private final ModuleSelectSeparatorRow m_ModuleSelectSeparator;
	private final ModuleSelectRow m_ModuleSelectRow;
	private final DeviceFeaturePreselectSeparatorRow m_FeaturePreselectSeparator;
	private final DeviceFeaturePreselectRow m_FeaturePreselectRow;
	
	// Listen als Zwischenspeicher
	private List<ComponentRow> m_CommonHints = null;
	private List<ComponentRow> m_ConnectionSettings = null;
	private List<ComponentRow> m_ExpertSettings = null;
	
	/**
	 * Guards the one-time lazy build of the three row lists, because the getters may be called
	 * from any thread.
	 */
	private final Object m_ComponentLoadLock = new Object();
	
	
	
	
	
	public BaseConfigUIComponents()
	{
		m_PollingIntervalRow = new PollingIntervalRow();
		m_ModuleSmartportSelection = new AdditionalRowsForSmartport();
		m_ModuleSelectSeparator = new ModuleSelectSeparatorRow();
		m_ModuleSelectRow = new ModuleSelectRow();
		m_FeaturePreselectSeparator = new DeviceFeaturePreselectSeparatorRow();
		m_FeaturePreselectRow = new DeviceFeaturePreselectRow();
	}
	
	
	
	
	
	/**
	 * Builds all three lists once, under the lock. Later calls find them set and do nothing.
	 */
	private void ensureComponentListsLoaded()
	{
		synchronized(m_ComponentLoadLock)
		{
			if(areComponentsNotInitialized())
			{
				final List<ComponentRow> commonHints = new ArrayList<>();
				final List<ComponentRow> connectionSettings = new ArrayList<>();
				
				// Smartport rows go in before the subclass rows, so they come first in the
				// connection settings.
				m_ModuleSmartportSelection.addToSettingUISection(connectionSettings);
				
				final List<ComponentRow> expertSettings = new ArrayList<>();
				fillComponentLists(commonHints, connectionSettings, expertSettings);
				
				// Evaluated only at first load. A type that is not connectible then never gets the
				// polling row in its expert list.
				if(isConnectible())
				{
					expertSettings.add(m_PollingIntervalRow);
				}
				
				//allgemeine Verbindungseinstellungen
				expertSettings.add(m_ModuleSelectSeparator);
				expertSettings.add(m_ModuleSelectRow);
				expertSettings.add(m_FeaturePreselectSeparator);
				expertSettings.add(m_FeaturePreselectRow);
				
				// The fields are assigned only once the lists are complete. This must happen
				// before updateLanguage, which reads them back through the getters.
				m_CommonHints = Collections.unmodifiableList(commonHints);
				m_ConnectionSettings = Collections.unmodifiableList(connectionSettings);
				m_ExpertSettings = Collections.unmodifiableList(expertSettings);
				
				// On the EDT this runs at once and re-enters ensureComponentListsLoaded. That is
				// harmless: the lock is reentrant and the lists are already set. Off the EDT it is
				// queued.
				updateLanguage();
			}
		}
	}
	
	/**
	 * @return true, wenn die Komponenten-Listen noch nicht initialisiert sind.
	 */
	private boolean areComponentsNotInitialized()
	{
		// The lists count as loaded only when all three are non-null.
		return m_CommonHints == null || m_ConnectionSettings == null || m_ExpertSettings == null;
	}
	
	/**
	 * Die Listen für die UI-Template-Sections müssen hier gefüllt werden.<br>
	 * Wird einmalig beim ersten Zugriff auf eine der Listen ausgeführt.
	 * @param commonHintsOut Anzeige der Hinweise zur Verbindungsart in der unteren Regionen den GUI
	 * @param connectionSettingsOut Anzeige von Gegenstellen-Adressen und Zugangsdaten
	 * @param expertSettingsOut Experteneinstellungen, wie z.B. Timeouts
	 */
	protected abstract void fillComponentLists(List<ComponentRow> commonHintsOut, List<ComponentRow> connectionSettingsOut, List<ComponentRow> expertSettingsOut);
	
	
	
	
	
	@Override
	public List<ComponentRow> getCommonHintComponents()
	{
		// Every getter builds the lists on first use, so callers always get a non-null,
		// unmodifiable list.
		ensureComponentListsLoaded();
		return m_CommonHints;
	}

	@Override
	public List<ComponentRow> getConnectionSettingComponents()
	{
		ensureComponentListsLoaded();
		return m_ConnectionSettings;
	}

	@Override
	public List<ComponentRow> getExpertSettingComponents()
	{
		ensureComponentListsLoaded();
		return m_ExpertSettings;
	}
	
	/**
	 * Veranlasst die Ausführung von Element-Zugriffen im GUI-Thread.
	 * @param guiRunner Verarbeitung von Elementen der Verbindungsart
	 */
	protected void runInEDT(final Runnable guiRunner)
	{
		// On the EDT the runner executes synchronously. Otherwise it is queued, and the caller
		// cannot rely on it having run on return.
		if(SwingUtilities.isEventDispatchThread())
		{
			guiRunner.run();
		}
		else
		{
			SwingUtilities.invokeLater(guiRunner);
		}
	}
	
	/**
	 * Setzt die Verbindungsart, deren Einstellungen dargestellt werden sollen (Template).<br>
	 * Die Aufgabe ist, GUI-Elementen ihren Elementen der Verbindungsart zuzuordnen.
	 * @param connTypeTemplate Einstellungen für Darstellung
	 * @param deviceTarget Gerät, für das die Polling-Einstellungen gelten
	 */
	public void setConnectionConfig(final T connTypeTemplate, final IDevice deviceTarget)
	{
		// A null template gives an empty Optional, so both lookups are empty and the module and
		// feature rows are disabled.
		m_ConnType = Optional.<T>ofNullable(connTypeTemplate);
		
		// The row is enabled or disabled even when the polling row is not in the expert list.
		m_PollingIntervalRow.enableRow(isConnectible());
		
		m_ModuleSmartportSelection.setConnectionConfig(m_ConnType);
		
		// The module rows are enabled only if the template's lookup provides an
		// IDeviceModuleSelection.
		Optional<IDeviceModuleSelection> selOpt = m_ConnType.map(IConnectionType::getLookup)
															.map(lkp -> lkp.lookup(IDeviceModuleSelection.class));
		m_ModuleSelectSeparator.enableRow(selOpt.isPresent());
		m_ModuleSelectRow.enableRow(selOpt.isPresent());
		
		Optional<IDeviceFeatureSelection> featureSelOpt = m_ConnType.map(IConnectionType::getLookup)
																	.map(lkp -> lkp.lookup(IDeviceFeatureSelection.class));
		m_FeaturePreselectSeparator.enableRow(featureSelOpt.isPresent());
		m_FeaturePreselectRow.enableRow(featureSelOpt.isPresent());
		
		// A null result from createPollTimePersist is allowed here. The polling row is then left
		// unset.
		m_PollTimePersist = Optional.<IPollTimePersist>ofNullable(createPollTimePersist(deviceTarget, connTypeTemplate));
		if(isConnectible())
		{
			m_PollTimePersist.ifPresent(pollTimePersist -> m_PollingIntervalRow.setElement(pollTimePersist.getPollingTimeInMSConfig(), POLLTIME_MIN_MS, POLLTIME_MAX_MS, POLLTIME_STEPSIZE_MS));
		}
		
		// When a selection is absent, the row gets a null config and an empty set. A LinkedHashSet
		// keeps list order and drops duplicates.
		m_ModuleSelectRow.setElement(selOpt.map(IDeviceModuleSelection::getTypeConfig).orElse(null),
									 selOpt.map(IDeviceModuleSelection::getSelectableTypes).map(list -> (Set) Sets.newLinkedHashSet(list)).orElseGet(Collections::emptySet));
		m_FeaturePreselectRow.setElement(featureSelOpt.map(IDeviceFeatureSelection::getSelectedFeaturesConfig).orElse(null),
										 featureSelOpt.map(IDeviceFeatureSelection::getSelectableFeatures).map(list -> (Set) Sets.newLinkedHashSet(list)).orElseGet(Collections::emptySet));
		
		// The subclass hook runs last, after all base rows are bound.
		setConnectionConfigIntern(connTypeTemplate);
	}
	
	/**
	 * Richtet die gewählte Verbindungsart am Zielgerät ein.
	 * <ol>
	 * <li>Polling-Einstellungen für das Zielgerät speichern</li>
	 * <li>Verbindungsart übernehmen ({@code commit})</li>
	 * <li>Verbindungsart am Zielgerät setzen</li>
	 * </ol>
	 * @param deviceTarget Dieses Geräte verwenden
	 */
	public void setupConnectionType(final T connTypeTarget, final IDevice deviceTarget)
	{
		// Order: store the poll settings, then commit, then assign the type to the device. The
		// poll settings come from the template persist created in the last setConnectionConfig.
		// Without one, nothing is stored.
		persistConnectionConfig(connTypeTarget, deviceTarget);
		connTypeTarget.commit();
		deviceTarget.setConnectionType(connTypeTarget);
	}
	
	/**
	 * Schreibt nur die Einstellungen für Zieltyp. Methode {@link #setupConnectionType(IConnectionType, IDevice)} erledigt auch Start-Operationen.
	 */
	private void persistConnectionConfig(final T connTypeTarget, final IDevice deviceTarget)
	{
		if(isConnectible())
		{
			m_PollTimePersist.ifPresent(pollTimePersist -> persistConnectionConfig(connTypeTarget, deviceTarget, pollTimePersist));
		}
	}
	
	/**
	 * Schreibt nur die Einstellungen für Zieltyp. Speziell für Verbindungen mit Polling.
	 * Für das Zielgerät muss ein speziell konfigurierte {@link IPollTimePersist} verwendet werden.
	 */
	private void persistConnectionConfig(final T connTypeTarget, final IDevice deviceTarget, final IPollTimePersist pollTimePersist)
	{
		// A fresh persist is built for the target device and type, then takes the template's
		// values. It must be non-null here, because it is dereferenced directly.
		final IPollTimePersist pollTimePersistTarget = createPollTimePersist(deviceTarget, connTypeTarget);
		pollTimePersistTarget.copySettingsFrom(pollTimePersist);
		pollTimePersistTarget.storeSettings();
	}
	
	/**
	 * Liefert eine neue Instanz von {@link IPollTimePersist} aus Zielgerät und Zielverbindungsart.<br>
	 * Die Methode darf überschrieben werden, um Spezialzugriff auf Geräte zu ermöglichen.
	 * @param device Aktuelles Gerät
	 * @param connType Aktuelle Verbindungsart
	 * @return Instanz für zuverlässig persistieren
	 */
	protected IPollTimePersist createPollTimePersist(final IDevice device, final T connType)
	{
		// The default ignores connType and binds only to the device.
		return new PollTimePersistStandard(device);
	}
	
	/**
	 * Aufgabe: GUI-Element von der Verbindungsart darstellen
	 * @param connType
	 */
	protected abstract void setConnectionConfigIntern(T connType);
	
	/**
	 * Löst die Verbindungsart und schließt die Konfiguration aller Zeilen.
	 */
	@Override
	public void closeConfig()
	{
		// Calling the getters here builds the lists if they were never loaded.
		m_ConnType = Optional.empty();
		
		getCommonHintComponents().forEach(ComponentRow::closeConfig);
		getConnectionSettingComponents().forEach(ComponentRow::closeConfig);
		getExpertSettingComponents().forEach(ComponentRow::closeConfig);
	}
	
	/**
	 * Wird von abgeleiteten Klassen genutzt, um auf die Verbindungsart zugreifen zu dürfen.
	 * @return Verbindungsart
	 */
	protected Optional<T> getConnectionType()
	{
		return m_ConnType;
	}
	
	@Override
	public void updateLanguage()
	{
		// May run later if called off the EDT.
		runInEDT(this::updateLanguageIntern);
	}
	
	private void updateLanguageIntern()
	{
		updateLanguageIntern(getCommonHintComponents(), getConnectionSettingComponents(), getExpertSettingComponents());
	}
	
	/**
	 * Static, so subclasses can pass their own lists.
	 */
	protected static void updateLanguageIntern(final List<ComponentRow> commonHintRows,
											   final List<ComponentRow> connectionSettings,
											   final List<ComponentRow> expertSettings)
	{
		commonHintRows.forEach(ComponentRow::updateLanguage);
		connectionSettings.forEach(ComponentRow::updateLanguage);
		expertSettings.forEach(ComponentRow::updateLanguage);
	}
}
