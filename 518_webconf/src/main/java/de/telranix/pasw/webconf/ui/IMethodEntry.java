/*
 * A sync entry that adds one operation, callMethodFromThreadPool, for implementors to define.
 */
package de.telranix.pasw.webconf.ui;

import de.telranix.pasw.webconf.sync.ISyncManager;

public interface IMethodEntry extends ISyncManager {

    void callMethodFromThreadPool();
}
