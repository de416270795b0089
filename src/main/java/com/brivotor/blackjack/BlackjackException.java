/*
 * Checked exception that carries a message; a null message throws once super(message) has run.
 */
package com.brivotor.blackjack;

import kotlin.jvm.internal.Intrinsics;

public final class BlackjackException extends Exception {
    public BlackjackException(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
