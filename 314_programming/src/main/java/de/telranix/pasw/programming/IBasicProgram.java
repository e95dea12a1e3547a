/*
 * A program whose getBasic returns its whole code as a string.
 */
package de.telranix.pasw.programming;

public interface IBasicProgram extends IProgram {
    String getBasic();
}
