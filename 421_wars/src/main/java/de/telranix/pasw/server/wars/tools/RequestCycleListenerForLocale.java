package de.telranix.pasw.server.wars.tools;

import java.util.Locale;

import nbpatch.openide.util.NbBundleLocaleOverride;

import org.apache.wicket.Session;
import org.apache.wicket.request.cycle.IRequestCycleListener;
import org.apache.wicket.request.cycle.RequestCycle;

/**
 * Updates the locale the session remembers from the locale of each request and sets it as the
 * locale of the request's thread for the NetBeans bundles; cleared when the request ends.
 */
public class RequestCycleListenerForLocale implements IRequestCycleListener {

    @Override
    public void onBeginRequest(RequestCycle cycle) {
        Locale locale = cycle.getRequest().getLocale();
        Session session = Session.get();
        if (locale != null && !locale.equals(session.getLocale())) {
            session.setLocale(locale);
        }
        NbBundleLocaleOverride.setLocaleOnThread(session.getLocale());
    }

    @Override
    public void onDetach(RequestCycle cycle) {
        NbBundleLocaleOverride.setLocaleOnThread(null);
    }
}
