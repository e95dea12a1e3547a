/*
 * Holds a device's identity as three plain strings (name, description and serial number) that are
 * set and read back without checks, so null or empty values are accepted. Every messaging,
 * lifecycle and invalidation method returns a fixed value or does nothing.
 */
package de.telranix.pasw.device.services.impl;

import de.telranix.pasw.device.IInvalidationListener;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageListener;
import de.telranix.pasw.device.services.IIdentityService;

public class IdentityService implements IIdentityService {

    /**
     * Each field stays null until its setter is called, and its getter returns the last value set.
     */
    private String m_Name;
    private String m_Description;
    private String m_SerialNumber;

    @Override
    public void setName(String name) {
        m_Name = name;
    }

    @Override
    public String getName() {
        return m_Name;
    }

    @Override
    public void setDescription(String description) {
        m_Description = description;
    }

    @Override
    public String getDescription() {
        return m_Description;
    }

    @Override
    public void setSerialNumber(String serNumber) {
        m_SerialNumber = serNumber;
    }

    @Override
    public String getSerialNumber() {
        return m_SerialNumber;
    }

    /**
     * Listeners are not stored, so removal has nothing to undo and sendMessage reaches no one.
     */
    @Override
    public void addMessageListener(MessageListener ml) {
    }

    @Override
    public void removeMessageListener(MessageListener ml) {
    }

    @Override
    public void sendMessage(Message m) {
    }

    /**
     * Opening always succeeds without prior setup, and closeService releases nothing.
     */
    @Override
    public boolean openService(){
        return true;
    }

    @Override
    public void closeService() {
    }

    /**
     * Validity is always true: invalidate changes nothing and invalidation listeners are never
     * kept or notified.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void invalidate() {
    }

    @Override
    public void addInvalidationListener(IInvalidationListener iil) {
    }

    @Override
    public void removeInvalidationListener(IInvalidationListener iil) {
    }
}
