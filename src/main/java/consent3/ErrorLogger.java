/*
 * Contract for logging failures, with separate entry points for plain exceptions, throwables, and
 * Usercentrics error and exception types.
 */
package consent3;

import com.usercentrics.sdk.errors.UsercentricsError;
import com.usercentrics.sdk.errors.UsercentricsException;

public interface ErrorLogger {
    void logException(String message, Exception exception);

    void logUsercentricsError(UsercentricsError usercentricsError);

    void logThrowable(String message, Throwable throwable);

    void logUsercentricsException(String message, UsercentricsException exception);
}
