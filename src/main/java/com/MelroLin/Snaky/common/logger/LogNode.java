package com.MelroLin.Snaky.common.logger;

/**
 * A {@link com.MelroLin.Snaky.common.logger.LogNode} represents a step in the processing of log messages.  A log node may choose to
 * consume the log message (e.g. display it to the user), to modify it (e.g. adding a timestamp)
 * and pass it on to the next LogNode in the linked list of LogNodes, or to filter it (by
 * deliberately not passing it on down the list of LogNodes).
 */
public interface LogNode {
    /**
     * Prints a message.
     * @param priority Message's priority. It's one of the constants defined in {@link android.util.Log}.
     * @param tag Message's tag.
     * @param msg Message's text.
     * @param tr A throwable to print along with this message. Can be null.
     */
    void println(int priority, String tag, String msg, Throwable tr);
}
