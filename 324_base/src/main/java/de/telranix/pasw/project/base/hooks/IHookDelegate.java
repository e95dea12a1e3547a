/*
 * Lets callers hand over runnables; HookDelegate defers them until the project is Ready.
 */
package de.telranix.pasw.project.base.hooks;

public interface IHookDelegate {
    
    void addToHookCallerList(Runnable r);
    
}
