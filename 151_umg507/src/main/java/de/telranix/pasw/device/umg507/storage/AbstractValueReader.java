/*
 * Declares a public class with no fields and no methods.
 */
package de.telranix.pasw.device.umg507.storage;

public class AbstractValueReader {

}
