/*
 * Two join modes, union and intersection, passed to setValuesMode by the value list sub-items.
 */
package de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist;

public enum EJoinMode {

  UNION,
  INTERSECTION
}
