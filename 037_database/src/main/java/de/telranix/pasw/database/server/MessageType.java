package de.telranix.pasw.database.server;

/**
 * The type of a message
 */
@Deprecated
public enum MessageType {

  //This message is an error
  Error,
  //This message is a Warning
  Warning,
  //This message is an information
  Information
}
