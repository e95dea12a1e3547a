/*
 * Makes a new part; GroovyProgram.createNewPart finds this in a part's lookup.
 */
package de.telranix.pasw.programming.groovy;

import de.telranix.pasw.programming.IProgramPart;

public interface IGroovyPartCreator {

    IProgramPart createPart();
}
