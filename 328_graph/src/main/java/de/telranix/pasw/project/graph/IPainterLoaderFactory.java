package de.telranix.pasw.project.graph;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.database.valuetree.ValueDescTimeRange;
import de.telranix.pasw.database.valuetree.flags.FlagsTransferable;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.List;

/**
 * Schnittstelle um ODS Daten in einen Graphen zu painten
 *
 */
public interface IPainterLoaderFactory {

    /**
     * Liefert Daten fuer die ueber das uebergebene Transient-Objekt
     * beschriebenen Werte.
     */
    public IPainterLoader getPainterLoaderTrns(List<Transient> transients);

    /**
     * Liefert Daten fuer die ueber das uebergebene Event-Objekt
     * beschriebenen Werte.
     */
    public IPainterLoader getPainterLoaderEvt(List<Event> events);
    
    
    /**
     * Loader for the values and time range described by descTimeRange.
     */
    public IPainterLoader getPainterLoader(ValueDescTimeRange descTimeRange);
    

    /**
     * Loader for the online data of valueType on the given device, read through the online data
     * service manager.
     */
    public IPainterLoader getPainterLoader(DeviceInformation devInf, ValueType valueType, IOnlineDataServiceManager onlineDataServiceManager);

    /**
     * Same as the device variant, but the value is given directly as an IValue.
     */
    public IPainterLoader getPainterLoader(IValue value, IOnlineDataServiceManager onlineDataServiceManager);
    
    /**
     * Loader for the flags carried by the transferable.
     */
    public IPainterLoader getPainterLoaderFlags(FlagsTransferable flagsTransferable);

}
