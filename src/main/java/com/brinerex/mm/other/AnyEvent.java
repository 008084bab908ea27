package com.brinerex.mm.other;

/**
 * EventBus message between screens, e.g. "hello", "checkHi", "nextMember".
 */
public class AnyEvent {
    public String message;

    public AnyEvent(String message) {
        this.message = message;
    }
}
