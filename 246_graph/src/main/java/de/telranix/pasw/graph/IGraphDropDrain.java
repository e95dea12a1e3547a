package de.telranix.pasw.graph;

import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.database.valuetree.ValueDescTimeRange;
import de.telranix.pasw.database.valuetree.flags.FlagsTransferable;
import de.telranix.pasw.device.core.api.DeviceValuetype;

import java.util.List;

/**
 * Target for data dropped onto a graph. Live device channels come through addOnline, stored
 * history ranges through addOffline. Events, transients and flags each have their own method. The
 * lists are passed as received.
 */
public interface IGraphDropDrain {

    /**
     * Equipments, die in der "Online-Konfiguration" ausgewählt sind werden hier übergeben.
     * 
     * @param pDeviceValuetypes die Geräte beziehungsweise Kanäle, die übergeben werden
     */
    public void addOnline(List<DeviceValuetype> pDeviceValuetypes);

    /**
     * Methode übergibt die Daten, die aus der Historie dem Graph hinzugefügt werden sollen.
     * 
     * @param pItems die Werte werden in einem Objekt übergeben
     */
    public void addOffline(List<ValueDescTimeRange> pItems);

    /**
     * Macht das Hinzufügen von Eindruckwerten möglich.
     *
     * @param pTransients Eindruckwerte, die hinzugefügt werden sollen
     */
    public void addTransients(List<Transient> pTransients);

    /**
     * Macht das Hinzufügen von Ereignissen möglich.
     *
     * @param pEvents Ereignisse, die hinzugefügt werden sollen
     */
    public void addEvents(List<Event> pEvents);

    /**
     * Übergibt Flags.
     *
     * @param pFlags Flags, die übergeben werden
     */
    public void addFlags(List<FlagsTransferable> pFlags);

}
