/*
 * Names the two kinds of object a cost center assignment can target.
 */
package de.telranix.pasw.metadata.api;

public enum EAssignObjectType {
  DEVICE, REPORT
}
