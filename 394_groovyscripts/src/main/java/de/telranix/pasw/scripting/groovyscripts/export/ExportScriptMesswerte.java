/*
 * Declares an empty public class with nothing inside its body.
 */
package de.telranix.pasw.scripting.groovyscripts.export;

public class ExportScriptMesswerte {
}
