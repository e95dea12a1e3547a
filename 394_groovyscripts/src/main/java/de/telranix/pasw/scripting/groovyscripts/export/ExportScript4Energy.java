/*
 * Declares an empty public class that has no declared members at all.
 */
package de.telranix.pasw.scripting.groovyscripts.export;

public class ExportScript4Energy {
}
