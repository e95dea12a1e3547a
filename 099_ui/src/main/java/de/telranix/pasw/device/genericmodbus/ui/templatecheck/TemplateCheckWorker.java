package de.telranix.pasw.device.genericmodbus.ui.templatecheck;

import de.telranix.pasw.device.core.modbusprofile.profilecheck.TemplateCheckResult;
import de.telranix.pasw.device.core.modbusprofile.profilecheck.TemplateErrorState;
import de.telranix.pasw.device.core.modbusprofile.profilecheck.XmlTemplateCheck;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

/**
 * Background worker which checks a modbus template for errors
 * Background threads do the data checking and leaves the Event Dispatcher thread free to render the GUI
 * 
 */
public class TemplateCheckWorker extends SwingWorker<TemplateCheckResult, Void> {

    // template to check
    private final Xmlmodbustemplate m_Template;
    
    // notified when the check has finished
    private final ITemplateCheckNotification m_NotificationConsumer;

    /**
     * Worker which check a modbus template for errors in the background
     * @param template 
     * @param notificationConsumer = called when background worker finished check
     */
    public TemplateCheckWorker(Xmlmodbustemplate template, ITemplateCheckNotification notificationConsumer) {
        this.m_Template = template;
        this.m_NotificationConsumer = notificationConsumer;
    }

    /**
     * Checks the template in background
     * @return check result with the found errors
     */
    @Override
    protected TemplateCheckResult doInBackground() {

        // A null template yields a null error set instead of an exception; TemplateCheckResult
        // receives that null as is.
        final Set<TemplateErrorState<Xmlmodbusvaluepacket>> errors = Optional.ofNullable(m_Template)
                .map(templ -> new XmlTemplateCheck(templ).checkTemplate())
                .orElse(null);

        return new TemplateCheckResult(errors);
    }

    @Override
    protected void done() {
        super.done();

        try {
            // done() runs on the EDT after the task has ended, so get() returns at once, or
            // rethrows a failure as ExecutionException.
            final TemplateCheckResult result = get();
            m_NotificationConsumer.notifyCheckFinish(this, result);

        } catch (InterruptedException inex) {
            Logger.getLogger(TemplateCheckWorker.class.getName()).log(Level.FINE, "InterruptedException (exception is not logged, because is normal)", inex);
            // Every ending notifies the consumer exactly once, and failure or cancellation passes
            // a result built from null. This way the consumer always learns that this worker is
            // finished.
            m_NotificationConsumer.notifyCheckFinish(this, new TemplateCheckResult(null));
        } catch (CancellationException caex) {
            Logger.getLogger(TemplateCheckWorker.class.getName()).log(Level.FINE, "CancellationException (exception is not logged, because is normal)", caex);
            m_NotificationConsumer.notifyCheckFinish(this, new TemplateCheckResult(null));
        } catch (ExecutionException ex) {
            Logger.getLogger(TemplateCheckWorker.class.getName()).log(Level.WARNING, "Could not check template", ex);
            m_NotificationConsumer.notifyCheckFinish(this, new TemplateCheckResult(null));
        }

    }

}
