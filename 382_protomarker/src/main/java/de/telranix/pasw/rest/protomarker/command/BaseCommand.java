/*
 * Abstract base for job sessions: each instance fixes a generator name, a Command kind and an ID,
 * gets its IContext later, and builds the base map of command, serverUrl and saveUrl that
 * subclasses extend in getTransferObj; setContext must run before getBaseTransferObj.
 */
package de.telranix.pasw.rest.protomarker.command;

import com.google.common.collect.ImmutableMap;

import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class BaseCommand
		implements
			IJobSession{
	private final String ID;
	private final Command cmd;
	private IContext m_ctx;
	private static String freezeUUIDForUnittest =null;
	private String m_Name;
	
	public static void freezeUUIDForUnittest(String s) {
	    freezeUUIDForUnittest=s;
    }
	public String getGeneratorName() {
	    return m_Name;
    }
	public BaseCommand(String name, Command x) {
		m_Name = name;
		cmd = x;
		// A frozen ID is used by one construction only, then cleared, so later commands get random
		// UUIDs again.
		if(freezeUUIDForUnittest != null) {
		    ID = freezeUUIDForUnittest;
		    Logger.getLogger(BaseCommand.class.getName()).log(Level.SEVERE, "UUID overriden by unit test");
		    freezeUUIDForUnittest=null;
		}
		else {		    
		    ID = UUID.randomUUID().toString();
		}
	}
	public Map<String, String> getBaseTransferObj() {
		// save url is scheme and host of the job endpoint
		String jobUrl = getContext().getJobEndPoint();
		String[] explodeUrl = jobUrl.split("generator-jobs");
		String firstPart = explodeUrl[0];
		String[] explodeAgain = firstPart.split("/");
		String saveUrl = explodeAgain[0]+"//"+explodeAgain[2]+"/extend/protomarker/";
		return ImmutableMap.of(
		    "command", getCommand().name(),
		    "serverUrl", getContext().getServerEndPoint(),
		    "saveUrl",saveUrl );
	}
	public void setContext(IContext m_ctx) {
		this.m_ctx = m_ctx;
	}
	public String getUUID() {
		return ID;
	}
	public IContext getContext() {
		return m_ctx;
	}
	public Command getCommand() {
		return cmd;
	}
}
