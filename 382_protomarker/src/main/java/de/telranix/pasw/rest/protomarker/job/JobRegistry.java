package de.telranix.pasw.rest.protomarker.job;

import de.telranix.pasw.rest.protomarker.command.IJobSession;

import java.util.concurrent.ConcurrentHashMap;

public class JobRegistry {
    private static ConcurrentHashMap<String, IJobSession> JOBS = new ConcurrentHashMap<String, IJobSession>();

    public ConcurrentHashMap<String, IJobSession> getJOBS() {
        // TODO: add some logic to remove no longer used sessions
        return JOBS;
    }
    
    public void addJob(IJobSession s) {
        // TODO: add some logic to remove dangling sessions
        // map the session UUID to the session
        JOBS.put(s.getUUID(), s);
    } 
}
