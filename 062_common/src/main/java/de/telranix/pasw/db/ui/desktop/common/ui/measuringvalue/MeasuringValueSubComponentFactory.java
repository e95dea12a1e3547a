package de.telranix.pasw.db.ui.desktop.common.ui.measuringvalue;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.db.core.spi.configitem.IConfigurationItemDeleteMeasuringValue;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import org.openide.util.lookup.ServiceProvider;

/**
 * Erlaubt die Erstellung des MeasuringValueItemPanels über das Service-Registry.<br>
 * <br>
 * Diese Art der Sub-Component wird für die Konfiguration IConfigurationItemDeleteMeasuringValue
 * erzeugt
 */
@ServiceProvider(service = IConfigSubComponentFactory.class)
public class MeasuringValueSubComponentFactory implements IConfigSubComponentFactory
{
	/**
	 * Erzeugt zum übergebenen IConfigurationItem ein MeasuringValueItemPanel.<br>
	 * <br>
	 * Das IConfigurationItems muss dazu vom typ IConfigurationItemDeleteMeasuringValue
	 * sein (getTargetClass).
	 * 
	 * @param configItem IConfigurationItem des Typs IConfigurationItemDeleteMeasuringValue
	 * in diesem Fall.
	 * @return Ein MeasuringValueItemPanel zum Erstellen einer Config des Typ IConfigurationItemDeleteMeasuringValue
	 */
    @Override
    public JComponent createNew(IConfigurationItem configItem)
    {
        // Swing components must be created on the EDT. The assertion is only checked when
        // assertions are enabled.
        assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";
        MeasuringValueItemPanel panel = new MeasuringValueItemPanel(null);
		panel.showPropertyPanel();
		// The cast depends on the item matching getTargetClass. Any other item type throws
		// ClassCastException here.
		IConfigurationItemDeleteMeasuringValue config = (IConfigurationItemDeleteMeasuringValue)configItem;
		panel.setConfiguration(config);

		return panel;
    }
		
	/**
	 * Vor allem interne Methode die zum Auswählen der SubFactory
	 * benötigt wird, 
	 * 
	 * @return IConfigurationItemDeleteMeasuringValue
	 */
	@Override
	public Class<? extends IConfigurationItem> getTargetClass()
	{
		// Factories are matched to config items by this class, so it must agree with the cast in
		// createNew.
		return IConfigurationItemDeleteMeasuringValue.class;
	}
}
