/*
 * A Consumer2 callback bound to one ImageProcessor and a mode. Mode 0 and any other value follow
 * the same abort-or-schedule path. They differ only in the debug log written on abort and in the
 * code passed to the new ProcessingTask: 1 for mode 0 and 0 otherwise.
 */
package unnamed;

public final class PostviewHandler implements Consumer2 {
    public final int mode;
    public final ImageProcessor processor;

    public PostviewHandler(ImageProcessor imageProcessor, int mode) {
        this.mode = mode;
        processor = imageProcessor;
    }

    // Closes the image when its request was aborted, else hands it to the processor's executor.
    @Override
    public final void accept(Object obj) {
        int mode = this.mode;
        ImageProcessor processor = this.processor;
        // Throws ClassCastException if the argument is not a ProcessingResult.
        ProcessingResult processingResult = (ProcessingResult) obj;

        switch (mode) {
            case 0:
                if (processingResult.request.state.aborted) {
                    // The aborted image is closed here instead of being forwarded, so no task
                    // receives it.
                    processingResult.image.close();
                    return;
                } else {
                    processor.executor.execute(new ProcessingTask(processor, processingResult, 1));
                    return;
                }
            // Every mode other than 0, including negative values, lands here.
            default:
                if (processingResult.request.state.aborted) {
                    Logger.debug("ProcessingNode", "The postview image is closed due to request aborted");
                    processingResult.image.close();
                    return;
                } else {
                    processor.executor.execute(new ProcessingTask(processor, processingResult, 0));
                    return;
                }
        }
    }
}
