/*
 * Read view of a job: generator name, ID, command kind, payload.
 */
package de.telranix.pasw.rest.protomarker.command;

public interface IJobSession{
	public String getGeneratorName();
	public String getUUID();
	public Command getCommand();
	public Object getTransferObj();
}
