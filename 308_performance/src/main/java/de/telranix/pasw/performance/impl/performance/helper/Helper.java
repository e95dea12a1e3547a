/*
 * Makes a name unique by appending a random UUID.
 */
package de.telranix.pasw.performance.impl.performance.helper;

import java.util.UUID;

public class Helper {

  public static String randomize(final String txt) {
    return txt + "_randomUUID_" + UUID.randomUUID();
  }

}
