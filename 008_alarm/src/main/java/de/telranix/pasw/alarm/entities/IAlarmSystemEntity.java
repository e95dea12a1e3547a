/*
 * Common base that each entity interface in this package extends: a String UUID, created and
 * updated longs, a version, and importOther, which takes the same entity type through T.
 */
package de.telranix.pasw.alarm.entities;

public interface IAlarmSystemEntity<T> {

    String getUUID();

    void setUUID( String val);

    long getCreated();

    void setCreated( long val);

    long getUpdated();

    void setUpdated( long val);

    long getVersion();

    void setVersion( long val);

    void importOther( T val);

}
