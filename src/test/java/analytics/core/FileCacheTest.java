/*
 * Writes one cache entry through the cache's background submit path and reads it back intact. It
 * then changes one payload byte on disk and checks two things: the damaged record is no longer
 * loaded, and its file is removed by a task on the cache's executor.
 */
package analytics.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {

  @Test public void aRecordReadsBackUntilItIsDamagedThenItIsRejectedAndDeleted() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    AppContext.context = app;
    // Clearing the singleton before getInstance makes this test build a fresh cache bound to the
    // Robolectric application set just above.
    FileCache.instance = null;
    FileCache cache = FileCache.getInstance();
    CachePolicy policy = CachePolicy.DEFAULT;

    CacheEntry entry = new CacheEntry("0001");
    entry.setData("{\"apiType\":2}".getBytes("UTF-8"));
    final CountDownLatch written = new CountDownLatch(1);
    cache.submit(entry, new StatsEvent(policy, new CacheCallback() {
      @Override public void onFailure() {
      }

      @Override public void onFinished() {
        written.countDown();
      }
    }));
    // submit completes asynchronously, so the test waits up to five seconds for onFinished before
    // reading anything back.
    assertTrue(written.await(5, TimeUnit.SECONDS));

    assertArrayEquals(entry.getData(), cache.loadItems(policy, 10, policy.getParentFolder()).first().getData());
    cache.clearEntries(policy);

    // One payload byte changed: byte 0 is unused, then the CRC (4) and the length (4).
    File file = new File(app.getFilesDir(), "analytics/events/0001");
    try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
      // The payload starts at 1 + 4 + 4 = 9, so offset 11 is its third byte, the a of
      // {"apiType":2}.
      raf.seek(1 + 4 + 4 + 2);
      raf.write('X');
    }
    assertTrue(cache.loadItems(policy, 10, policy.getParentFolder()).isEmpty());
    cache.executor.submit(new Runnable() {
      @Override public void run() {
      }
    }).get(); // the deletion is queued on the cache's thread
    assertFalse(file.exists());
  }
}
