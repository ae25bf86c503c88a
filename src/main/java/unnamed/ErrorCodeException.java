/*
 * Checked exception that carries an int error code along with the message and cause passed to
 * Exception.
 */
package unnamed;

public final class ErrorCodeException extends Exception {
    public final int errorCode;

    public ErrorCodeException(int i, String str, Throwable th) {
        super(str, th);
        this.errorCode = i;
    }
}
