/*
 * Replacement for AndroidEventBus's ThreadMode (org.simple.eventbus is served by no registry):
 * the thread a subscriber method runs on.
 */
package org.simple.eventbus;

public enum ThreadMode {
    /** The main (UI) thread; the default. */
    MAIN,
    /** The thread that posts the event. */
    POST_THREAD,
    /** A background thread. */
    ASYNC
}
