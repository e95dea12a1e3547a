package de.telranix.pasw.ui;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * Gets the exception/target exception stack and return as a String
 *
 */
public class ExceptionMessageHandler {

    /**
     * Retrieves the Top-layer of exceptions that have the message non empty
     *
     * @param exc exception from where to start the search for messages
     * @param initialMessage message to be displayed before
     * @return concatenated top-layer exceptions message
     */
    public static String genErrMessage(Throwable exc, String initialMessage) {
        // initialMessage must not be null, because the StringBuilder constructor rejects null.
        final StringBuilder sbuild = new StringBuilder(initialMessage);
        Throwable cause;
        Throwable root = exc;

        // Descends while each cause has a non-empty message. Example: A("x") caused by B("y")
        // caused by C(null) stops at B and appends "[y]".
        while (root.getCause() != null) {
            cause = root.getCause();
            if (isMessageValid(cause.getLocalizedMessage())
                    || isMessageValid(cause.getMessage())) {
                root = cause;
            } else {
                break;
            }
        }

        // The starting exception's message is not checked for emptiness, so an empty message
        // appends "[]".
        if (root.getLocalizedMessage() != null) {
            sbuild.append('\n');
            sbuild.append(String.format("[%s]", root.getLocalizedMessage()));
        } else if (root.getMessage() != null) {
            sbuild.append('\n');
            sbuild.append(String.format("[%s]", root.getMessage()));
        }

        return sbuild.toString();
    }

    /**
     * Present Error messaged based on the parameters passed.
     *
     * @param title title of the error windows opened
     * @param message message to be displayed
     *
     */
    public static void showErrMessage(String title, String message) {
        NotifyDescriptor.Message desc = new NotifyDescriptor.Message(message);
        desc.setTitle(title);
        desc.setMessageType(NotifyDescriptor.ERROR_MESSAGE);
        // notify blocks until the user closes the dialog.
        DialogDisplayer.getDefault().notify(desc);
    }

    private static boolean isMessageValid(String message) {
        return message != null && !message.isEmpty();
    }
}
