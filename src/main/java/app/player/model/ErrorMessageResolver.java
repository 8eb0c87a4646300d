package app.player.model;

import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;
import java.net.SocketTimeoutException;

/** Turns a load error into the sentence shown on the player. */
public class ErrorMessageResolver {
    public String getMessage(IOException error) {
        if (error instanceof HttpDataSource.InvalidResponseCodeException) {
            return "The stream server answered with HTTP status " + ((HttpDataSource.InvalidResponseCodeException) error).responseCode;
        }
        if (error instanceof SocketTimeoutException || error.getCause() instanceof SocketTimeoutException) {
            return "The stream timed out";
        }
        return error.getMessage();
    }
}
