package de.telranix.pasw.scripting.gridvis.script.api;

/**
 * a script requestor interface from which script implementations can construct
 * their own adapted interface
 */
public interface IDataRequestor {
}
