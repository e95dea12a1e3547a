package de.telranix.pasw.graph;

import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.database.valuetree.flags.FlagsTransferable;

import java.util.List;

/**
 * Receives events, transients and flags for display; the same three additions also appear in
 * IGraphDropDrain.
 */
public interface IBrowser {

    /**
     * Macht das Hinzufügen von Ereignissen möglich.
     * 
     * @param pEvents die hinzugefügten Ereignisse
     */
    void addEvents(List<Event> pEvents);

    /**
     * Macht das Hinzufügen von Eindruckwerten möglich.
     *
     * @param pTransients die hinzugefügten Eindruckwerte
     */
    public void addTransients(List<Transient> pTransients);

    /**
     * Macht das Hinzufügen von Flags möglich.
     * 
     * @param pFlags die hinzugefügten Flags
     */
    public void addFlags(List<FlagsTransferable> pFlags);
}
