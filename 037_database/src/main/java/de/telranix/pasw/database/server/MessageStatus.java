package de.telranix.pasw.database.server;

/**
 * The status of a message
 */
@Deprecated
public enum MessageStatus {

  //This message is new
  New,
  //This message is seen, but there is no reaction from the operator whether this message is accepted or not
  Seen,
  //The operator accepts this message and confirms the needed attention
  Acknowledged
}
