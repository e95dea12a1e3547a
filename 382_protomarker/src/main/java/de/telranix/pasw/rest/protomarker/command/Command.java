/*
 * Kinds of job a command carries, sent as its "command" value.
 */
package de.telranix.pasw.rest.protomarker.command;

public enum Command{
	ping,
	mark;
}
