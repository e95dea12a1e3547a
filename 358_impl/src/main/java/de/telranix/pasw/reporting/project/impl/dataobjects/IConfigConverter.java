/*
 * Single-step migration contract run by ConfigConverter on a loaded configuration.
 */
package de.telranix.pasw.reporting.project.impl.dataobjects;

interface IConfigConverter {
    void convert() ;
}
