package de.telranix.pasw.device.genericmodbus.ui.templatecheck;

import de.telranix.pasw.device.core.modbusprofile.profilecheck.TemplateCheckResult;

/**
 * Receives the result of a TemplateCheckWorker from its done() method, so it is called on the EDT,
 * once per worker.
 */
public interface ITemplateCheckNotification {
         /**
     * Called when the template check has been finished
     * @param checker background task which worked on the template
     * @param result contains the states of all template errors
     */
    void notifyCheckFinish(TemplateCheckWorker checker, TemplateCheckResult result);
    
}
