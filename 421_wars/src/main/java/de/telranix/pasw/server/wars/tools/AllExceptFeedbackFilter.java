package de.telranix.pasw.server.wars.tools;

import org.apache.wicket.feedback.FeedbackMessage;
import org.apache.wicket.feedback.IFeedbackMessageFilter;

/**
 * Accepts every feedback message that none of the filters of {@link #getFilters()} accepts. A
 * null filter stands for a feedback panel without filter, which shows every message.
 */
public abstract class AllExceptFeedbackFilter implements IFeedbackMessageFilter {

    private static final long serialVersionUID = 1L;

    /**
     * The filters of the other feedback panels, asked again for each message.
     */
    protected abstract IFeedbackMessageFilter[] getFilters();

    @Override
    public boolean accept(FeedbackMessage message) {
        for (IFeedbackMessageFilter filter : getFilters()) {
            if (filter == null || filter.accept(message)) {
                return false;
            }
        }
        return true;
    }
}
