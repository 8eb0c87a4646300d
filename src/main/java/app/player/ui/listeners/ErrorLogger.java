/*
 * Shared RxJava error consumer that discards every Throwable it receives; INSTANCE is the one
 * shared object.
 */
package app.player.ui.listeners;

import io.reactivex.functions.Consumer;

public final class ErrorLogger implements Consumer<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();
    
    @Override
    public final void accept(final Throwable t) {
        // Errors are ignored.
    }
}
