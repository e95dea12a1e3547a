/*
 * Pairs one Email with a process-wide sequence id and a retry count; the worker reads the count to
 * decide retries and pauses, and toString shows id, subject and count in log lines.
 */
package de.telranix.pasw.mailing.impl.common;

import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.mail.Email;

class MailSentTask {
    private static AtomicLong g_IdCounter = new AtomicLong();
    private int m_RetryCount = 0;
    private final long m_Id;

    private final Email m_Mail;

    public MailSentTask(Email email) {
        m_Mail = email;
        // The atomic increment keeps ids unique when several threads create tasks at once; the
        // first id is 1.
        m_Id = g_IdCounter.incrementAndGet();

    }

    @Override
    public String toString() {
        return "MailSentTask{" + m_Id + ":MailSub=" + m_Mail.getSubject() + ", retry=" + m_RetryCount + '}';
    }

    void incrementRetryCount() {
        m_RetryCount++;
    }

    public Email getMail() {
        return m_Mail;
    }

    public int getRetryCount() {
        return m_RetryCount;
    }

}
