/*
 * Ping job with one random challenge per instance; its payload adds a pongUrl made from the
 * context's job endpoint, "/pong/" and that challenge.
 */
package de.telranix.pasw.rest.protomarker.command;

import com.google.common.collect.ImmutableMap;

import java.util.UUID;

public class PingCommand extends BaseCommand{
	private final String challange = UUID.randomUUID().toString();
	public PingCommand(String name){
		super(name,Command.ping);
	}
	@Override
	public Object getTransferObj(){
		return ImmutableMap.builder().putAll(getBaseTransferObj()).put("pongUrl", getContext().getJobEndPoint()+"/pong/"+challange).build();
	}
	public String getChallange() {
		return challange;
	}

}
