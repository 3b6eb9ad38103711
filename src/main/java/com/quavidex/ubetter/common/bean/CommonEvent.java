/*
 * Wraps a single string, fixed at construction, to be posted as an event object.
 */
package com.quavidex.ubetter.common.bean;

/**
 * An app-wide EventBus message, e.g. "EVENT_AUDIOFOCUS_LOSS".
 */
public class CommonEvent {
    private final String message;

    public CommonEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
