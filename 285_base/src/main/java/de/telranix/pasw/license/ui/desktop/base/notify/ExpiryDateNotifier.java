package de.telranix.pasw.license.ui.desktop.base.notify;

import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.core.api.Tag;
import de.telranix.pasw.license.impl.base.LicenseHelper;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.license.ui.desktop.base.actions.OpenLicenseManagerAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;

import org.openide.awt.NotificationDisplayer;
import org.openide.util.Exceptions;
import org.openide.util.NbPreferences;
import org.openide.util.RequestProcessor;

/**
 * Launch a notification if the current license will expire in near future.
 */
public class ExpiryDateNotifier implements Runnable {

    /**
     * Number of days prior to expiration when to warn about the upcoming event.
     */
    public static final int WARN_THRESHOLD_DAYS_LEFT = 10;
    /**
     * Key for the expiry warning notification timestamp. We want to warn once
     * per day only.
     */
    private static final String PREFS_LAST_WARN_EXPIRES = "lastWarnExpires";
    /**
     * Created only through install(), which is synchronized, so at most one notifier and one
     * schedule exist.
     */
    private static ExpiryDateNotifier INSTANCE = null;
    /**
     * Provide a task queue to run the expiry date calculation asynchronously.
     */
    private final RequestProcessor m_RP;

    /**
     * Initialize the notifier and run an initial check.
     */
    private ExpiryDateNotifier() {
        super();

        // initialize waiter for running in asynchronous context.
        // fetch a private instance to be exclusively accessed by this object.
        m_RP = new RequestProcessor(ExpiryDateNotifier.class);

        // look at expiry date once on start
        m_RP.submit(this);
        // and then schedule to run every hour
        m_RP.scheduleAtFixedRate(this, 0L, 1, TimeUnit.HOURS);

        // monitor if the license has changed in order to run an expiry check immediately
        LicenseManager.getDefault().addPropertyChangeListener("LicenseManager.License", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent pce) {
                // This runs the check on the thread that fires the property change, not on m_RP.
                run();
            }
        });
    }

    /**
     * Create the internal singleton instance (if not done before).
     */
    public static synchronized void install() {
        if (INSTANCE == null) {
            INSTANCE = new ExpiryDateNotifier();
        }
    }

    /**
     * Check if a license that will expire has been in use and please warn
     * about it if necessary.
     */
    @Override
    public void run() {
        // only for a temporary key
        if (doesLicenseExpire() // which expires within (threshold) days.
                && LicenseHelper.getDaysLeft(LicenseManager.getDefault().getLicense()) < WARN_THRESHOLD_DAYS_LEFT) {
            // inform user about the trial status if warning wasn't already displayed earlier this day.
            if (!alreadyWarnedThisDay()) {
                // The notification is shown before the timestamp is stored; if it throws, nothing
                // is saved and the next run tries again. The warning applies from 9 days left down
                // to 0 and below.
                notifyUser();
                saveLastWarned();
            }
        }
    }

    /**
     * Check if a specific license is valid for a time frame.
     *
     * @return If the currently installed license is a temporary one and needs
     * to be renewed from time to time.
     */
    private boolean doesLicenseExpire() {
        final ILicense license = LicenseManager.getDefault().getLicense();
        // Only licenses tagged TRIAL count as expiring; any other license never triggers a
        // warning.
        return license.isTagged(Tag.TRIAL);
    }

    /**
     * Find out if the user was already warned about upcoming expiry within the
     * last day.
     *
     * @return If we're still inside the 24h window.
     */
    private boolean alreadyWarnedThisDay() {
        final Preferences prefs = NbPreferences.forModule(ExpiryDateNotifier.class);
        // With no stored value the default 0 makes the check false, so the first warning is always
        // shown.
        long lastTime = prefs.getLong(PREFS_LAST_WARN_EXPIRES, 0);
        // see if timestamp is less than 24 hours old (86400000L == 1000 * 60 * 60 * 24)
        long currentMillies = Calendar.getInstance().getTimeInMillis();
        long span24h = 86400000L;
        // Strict comparison: after a warning at 10:00, a check at 09:59 the next day returns true
        // and one at 10:00 returns false. A stored time in the future keeps it true until 24 hours
        // after that time.
        return (currentMillies - span24h) < lastTime;
    }

    /**
     * Create notification which will inform the user about the expiry.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void notifyUser() {
        // prepare the parameters for the notification
        final int daysLeft = LicenseHelper.getDaysLeft(LicenseManager.getDefault().getLicense());

        // Only exactly 0 days selects the expired caption; any other value, negative included, is
        // formatted into the warning caption.
        NotificationDisplayer.getDefault().notify(
                // notification title
                daysLeft == 0 ? Bundle.ExpiresCaptionExpired() : Bundle.ExpiresCaptionWarn(daysLeft),
                // icon to show
                new ImageIcon(getClass().getResource("/de/telranix/pasw/license/ui/desktop/base/images/keys.png")),
                // notification description
                Edition.BASIC == LicenseManager.getDefault().getLicense().getEdition()
                ? Bundle.ExpiresInfoLinkBasic() : Bundle.ExpiresInfoTrial(),
                // action listener, calls the license manager
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent ae) {
                        // Clicking the notification opens the license manager through the same
                        // action, passing no event.
                        new OpenLicenseManagerAction().actionPerformed(null);
                    }
                });
    }

    /**
     * save the current timestamp to keep track of the situation that the user
     * was asked already.
     */
    private void saveLastWarned() {
        final Preferences prefs = NbPreferences.forModule(ExpiryDateNotifier.class);
        prefs.putLong(PREFS_LAST_WARN_EXPIRES, Calendar.getInstance().getTimeInMillis());
        try {
            // Forces the timestamp to the backing store at once; a failure is only logged.
            prefs.sync();
        } catch (BackingStoreException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
}
