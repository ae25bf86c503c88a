/*
 * Runs the operation and pairs its result with true; if the operation throws, the pair holds a
 * ResultFailure built from the exception and the handler's number.
 */
package unnamed

class ResultWrappingCall(
    private val operation: ResultOperation,
    private val handler: ResultHandler,
    private val flag: Boolean,
) : suspend () -> Pair<ResultValue, Boolean> {

    override suspend fun invoke(): Pair<ResultValue, Boolean> {
        var value: ResultValue
        try {
            value = operation.execute(true, handler) as ResultValue
        } catch (exception: Throwable) {
            // The handler must return a Number for this flag, or a ClassCastException escapes from
            // this catch block.
            val intValue = (handler.invoke(flag) as Number).toInt()
            value = ResultFailure(exception, intValue)
        }

        return Pair(value, true)
    }

}
