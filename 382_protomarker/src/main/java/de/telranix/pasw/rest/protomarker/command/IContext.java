package de.telranix.pasw.rest.protomarker.command;

public interface IContext{
	/**
	 * Rest endpoint where the result of this job could be posted.
	 */
	public String getJobEndPoint();

	/**
	 * Sent unchanged as "serverUrl" in the base transfer map.
	 */
	public String getServerEndPoint();
}
