/*
 * Names report print job states; TIMEOUT is a plain string constant, not an enum value.
 */
package de.telranix.pasw.reporteditor.pdf;

public enum EJobState
{
  WAITING, PROGRESS , ERROR, DELETED, DONE;
  public static final String TIMEOUT = "TIMEOUT";

}
