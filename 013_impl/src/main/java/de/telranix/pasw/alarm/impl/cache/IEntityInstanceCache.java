package de.telranix.pasw.alarm.impl.cache;

import de.telranix.pasw.alarm.api.model.IAlarmSystemModel;
import de.telranix.pasw.alarm.entities.IAlarmSystemEntity;

import java.beans.PropertyChangeListener;

public interface IEntityInstanceCache<K extends IAlarmSystemEntity, V extends IAlarmSystemModel> {

    /**
     * Property names fired by the cache. For added and removed the new value is the entity; bulk
     * change carries null for both values.
     */
    public static final String PROP_BULK_CHANGE = "chache_list";
    public static final String PROP_ADDED = "chache_added";
    public static final String PROP_REMOVED = "chache_removed";

    V get(K action);

    /**
     * This methods goes through an update sequence. It will set the properties in the cache
     * the same as the one in the persistent instance. It will fire propery changes on listens
     * and inform about changes.
     *
     * If no update was done, no change propery is fired.
     *
     * @param entity to which the persistent isntance is compared.
     * @return The live instance it self.
     */
    V update(K entity);

    /**
     * Queues the entity for PROP_REMOVED in the calling thread's next publish.
     */
    void remove(K action);

    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);

    /**
     * Nicht aufrufen. Ist für die verwendung durch andere alarm systeme. Macht die DB
     * händisch oder über die API um neue Model hinzuzufügen.
     */
    void publish();

}
