/*
 * Callback contract with one no-argument start() method for start notification.
 */
package de.telranix.pasw.alarm.api;

public interface IStartNotification
{
    void start();
}
