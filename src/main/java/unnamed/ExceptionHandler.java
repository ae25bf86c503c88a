/*
 * Coroutine context element whose handleException gets the context and the throwable and may
 * rethrow.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public abstract interface
       ExceptionHandler extends CoroutineContext.Element {

    public abstract void handleException(
        CoroutineContext component,
        Throwable cause
        ) throws Throwable ;
}
