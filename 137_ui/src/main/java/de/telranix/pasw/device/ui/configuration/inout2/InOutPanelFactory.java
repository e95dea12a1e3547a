package de.telranix.pasw.device.ui.configuration.inout2;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2.ConnUsage;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Factory to create InOutPanels.<br>
 * Common panels are looked up by the connusage, custom panels by the GUI id of the connusage.
 */
public class InOutPanelFactory {
    
    /** 
     * a map of connusages => factories to create the common panels
     */
    private static final Map<IConnUsage, Supplier<IInOutPanel>> PANELMAP;

    /** 
     * a map of String (which is an ID from the GUI and given by ConnUsage::getIDForGUI) to a supplier of IInOutPanels.<br>
     * this map is used to differentiate between panels which have the same connusage but different guis
     */
    private static final Map<String, Supplier<IInOutPanel>> PANELMAP_2;


    static {
        { //init PANELMAP
            // Keyed by IConnUsage; a lookup only hits when the given object equals a registered
            // ConnUsage constant.
            final Map<IConnUsage, Supplier<IInOutPanel>> panelMap = new HashMap<>();
            panelMap.put(ConnUsage.DIGITALINPUT_S0, InOutS0InPanel.getFactory());
            panelMap.put(ConnUsage.DIGITALINPUT_TARIFFCONTROL, InOutTariffControlPanel.getFactory());

            // digital outputs for comparator groups, modbus remote outputs and others
            final Set<ConnUsage> digOut = EnumSet.range(ConnUsage.COMPARATORGROUP1, ConnUsage.COMPARATORGROUP16);
            digOut.addAll(EnumSet.range(ConnUsage.MODBUSREMOTEOUT1, ConnUsage.MODBUSREMOTEOUT16));
            digOut.add(ConnUsage.DIGOUT_MODBUSREMOTECLOCKTIMER);
            digOut.add(ConnUsage.DIGOUT_TEMPERATURECONTROL);
            digOut.add(ConnUsage.MODBUSPROFINETREMOTEOUT);
            digOut.stream().forEach(connUsage -> panelMap.put(connUsage, InOutDigOutPanel.getFactory()));

            panelMap.put(ConnUsage.S0_OUT, InOutS0OutPanel.getFactory());
            panelMap.put(ConnUsage.ANALOGIN_TEMPMEAS, InOutTempMeasPanel.getFactory());
            panelMap.put(ConnUsage.ANALOGIN_DIFFCURRMEAS, InOutCurrMeasPanel.getFactory());

            PANELMAP = panelMap;
        }
        
        {   //init PANELMAP_2
            final Map<String, Supplier<IInOutPanel>> panelMap2 = new HashMap<>();
            // PANELMAP is consulted first, so these entries only matter for an IConnUsage not
            // found there that reports the same GUI id.
            panelMap2.put(ConnUsage.S0_OUT.getIDForGUI(), InOutS0OutPanel.getFactory());
            panelMap2.put(ConnUsage.DIGOUT_MODBUSREMOTECLOCKTIMER.getIDForGUI(), InOutDigOutPanel.getFactory());

            // A plain GUI id with no PANELMAP entry; any connusage whose getIDForGUI returns this
            // string gets the analogue output panel.
            panelMap2.put("ANALOGUE_OUT", AnalogueOutputPanel.getFactory());
            
            PANELMAP_2 = panelMap2;
        }
    }


    private InOutPanelFactory() {
        // no instantiation
    }

    /**
     * creates a {@link IInOutPanel} for the given type
     *
     * @param inouttype the {@link IConnUsage}
     * @return the created {@link IInOutPanel}, can be {@code null}
     */
    public static IInOutPanel createPanel(IConnUsage inouttype) {
        
        // orElseGet receives the supplier from getFactoryForCustomPanel, so the PANELMAP_2 lookup
        // runs only when no common panel is registered. A null inouttype misses the HashMap and
        // then fails in getIDForGUI with a NullPointerException.
        final var factory = Optional.ofNullable(getFactoryForCommonPanels(inouttype))
                .orElseGet(getFactoryForCustomPanel(inouttype));
        
        // Null when neither map knows the type; otherwise a new panel per call.
        return Optional.ofNullable(factory)
                .map(Supplier::get)
                .orElse(null);
    }

    /**
     * get the factory to create a "common" panel
     * @param inouttype the {@link IConnUsage} 
     * @return factory to create a common panel, can be {@code null}
     */
    private static Supplier<IInOutPanel> getFactoryForCommonPanels(final IConnUsage inouttype) {
        return PANELMAP.get(inouttype);
    }
    
    /**
     * gets the factory for a "custom" {@link IInOutPanel} from the map PANELMAP_2
     * @param inouttype the requested connusage to return a factory for
     * @return factory which creates the registered (or null) {@link IInOutPanel} 
     */
    private static Supplier<? extends Supplier<IInOutPanel>> getFactoryForCustomPanel(final IConnUsage inouttype) {
        
        // A null GUI id yields a null factory without a map lookup.
        return () -> Optional.ofNullable(inouttype.getIDForGUI())
                .map(id -> PANELMAP_2.get(id))
                .orElse(null);
    }
}
