/*
 * A forwarding sink that counts the bytes passed to the real sink. After each write it posts the
 * running total to the body's ProgressHandler.
 */
package app.net;

import model.Progress;

import stream.Buffer;
import stream.ForwardingSink;
import stream.Sink;

import java.io.IOException;

public class ProgressSink extends ForwardingSink {

    public final ProgressRequestBody requestBody;
    public long bytesWritten = 0;
    public long totalBytes = 0;

    public ProgressSink(ProgressRequestBody requestBody, Sink sink) {
        super(sink);
        this.requestBody = requestBody;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        super.write(source, byteCount);
        // The total is read lazily on the first write. While contentLength returns 0, it is read
        // again on every write.
        if (totalBytes == 0) {
            totalBytes = requestBody.contentLength();
        }

        bytesWritten += byteCount;
        if (ProgressRequestBody.getHandler(requestBody) != null) {
            // Each write posts a new Progress. Example: with a total of 1000 and writes of 400
            // then 600, it posts (400,1000) and then (1000,1000).
            ProgressRequestBody.getHandler(requestBody).obtainMessage(ProgressHandler.UPDATE, new Progress(bytesWritten, totalBytes)).sendToTarget();
        }
    }

}
