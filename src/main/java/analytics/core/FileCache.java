/*
 * Stores analytics records as one file per record in per-policy folders under the app's files
 * directory, and reads them back into an in-memory sorted set per policy. submit queues a
 * WriteTask on a single background thread; the task trims the folder by the policy's clean rule,
 * then writes a checksummed record under a file lock. loadItems checks each record's checksum,
 * adds good ones to the shared set and queues a DeleteTask for bad ones. cleanup later drains that
 * set and deletes the matching files. Writes and loads exclude each other through this object's
 * monitor. lock2 and unlock pair a process-wide mutex with one lock file per policy.
 */
package analytics.core;

import android.text.TextUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.CRC32;

/**
 * Needs AppContext.context to be set before the first instance is built, because the constructor
 * and every task build paths from it.
 */
public class FileCache {
    public static final int MAX_FOLDER_SIZE_MB = 25;
    private static final int POLICY_CLEAN_BY_SIZE = 1;
    private static final int POLICY_CLEAN_BY_COUNT = 2;
    private static final int POLICY_CLEAN_BY_RECENCY = 3;
    public static FileCache instance;
    /**
     * Taken by lock2 and given back by unlock, so it is held across calls and must be released on
     * the thread that took it.
     */
    public Lock mutex = new ReentrantLock();
    public ExecutorService executor;
    /**
     * Keyed by policy id: an open handle on each policy's "Lock" file, whose channel lock2 locks.
     */
    public Map<Integer, RandomAccessFile> lockFiles;
    /**
     * Keyed by policy id: the live sets that loadItems fills and CleanTask drains; callers of
     * loadItems get these same objects back.
     */
    public HashMap<Integer, TreeSet<CacheEntry>> entriesByOperation;
    public Map<Integer, FileLock> fileLocks;
    /**
     * Reused by every checksum check; loadItems is synchronized, so two checks never share it at
     * once.
     */
    public CRC32 crc;

    public FileCache() {
        // Lock files are opened first; if that fails part way, the set map below is still filled
        // for every policy.
        initLockFiles();

        entriesByOperation = new HashMap<Integer, TreeSet<CacheEntry>>();

        for (CachePolicy operation : CachePolicy.all()) {
            entriesByOperation.put(operation.getId(), new TreeSet<CacheEntry>());
        }

        executor = Executors.newSingleThreadExecutor();

        crc = new CRC32();
    }

    /**
     * Builds the instance lazily under the class monitor, so concurrent first calls share one
     * object.
     */
    public static FileCache getInstance() {
        synchronized (FileCache.class) {
            if (instance == null) {
                instance = new FileCache();
            }
        }
        return instance;
    }

    /**
     * Opens a "Lock<id>" file in each policy's parent folder and first makes sure the
     * parent/folder directory exists. If a directory can't be made, it returns at once, and later
     * policies get no lock file; lock2 on such a policy then fails and gives the mutex back.
     */
    private void initLockFiles() {
        this.lockFiles = new HashMap<Integer, RandomAccessFile>();
        this.fileLocks = new HashMap<Integer, FileLock>();
        try {
            for (CachePolicy operation : CachePolicy.all()) {
                File filesDir = AppContext.context.getFilesDir();
                File lockDir = new File(filesDir, operation.getParentFolder());
                File lockDirWithBundle = new File(lockDir, operation.getFolderName());
                if (!lockDirWithBundle.exists() && !lockDirWithBundle.mkdirs()) {
                    return;
                }
                File lockFile = new File(lockDir, "Lock" + operation.getId());
                this.lockFiles.put(operation.getId(), new RandomAccessFile(lockFile, "rw"));
            }
        } catch (Throwable throwable) {
            ErrorLogger.log(throwable);
        }
    }

    /**
     * Releases the mutex only when a file lock is recorded, so it matches a successful lock2;
     * after a failed lock2 it does nothing, since lock2 has already given the mutex back.
     */
    public void unlock(CachePolicy operation) {
        try {
            if (this.fileLocks.get(operation.getId()) != null) {
                this.fileLocks.get(operation.getId()).release();
                this.mutex.unlock();
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Deletes the plain files directly inside both filesDir/<folder> and
     * filesDir/<parent>/<folder> for each policy; the directories themselves and the lock files
     * are kept.
     */
    public void clearFiles() {
        File filesDir = AppContext.context.getFilesDir();
        try {
            for (CachePolicy operation : CachePolicy.all()) {
                File dir = new File(filesDir, operation.getFolderName());
                if (dir.exists()) {
                    for (File file : listSorted(dir)) {
                        file.delete();
                    }
                }
            }

            for (CachePolicy operation : CachePolicy.all()) {
                File dir = new File(filesDir, operation.getParentFolder());
                File dirWithBundle = new File(dir, operation.getFolderName());
                if (dirWithBundle.exists()) {
                    for (File file : listSorted(dirWithBundle)) {
                        file.delete();
                    }
                }
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Sums only the direct files, not subfolders, and truncates to whole megabytes: 26,500,000
     * bytes gives 25, which does not exceed the 25 MB limit.
     */
    private int folderSizeMb(File directory) {
        if (directory == null) {
            return 0;
        }

        try {
            if (directory.isDirectory()) {
                File[] files = directory.listFiles();
                if (files == null || files.length == 0) {
                    return 0;
                }
                long size = 0;
                for (File file : files) {
                    if (file.isFile()) {
                        size += file.length();
                    }
                }
                return (int) (size / (1024 * 1024));
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        return 0;
    }

    /**
     * On success the mutex stays held until unlock; on any failure, including a missing lock file,
     * the entry is dropped and the mutex is released so the lock is not held forever.
     */
    public void lock2(CachePolicy operation) {
        try {
            this.mutex.lock();
            FileLock fl = this.lockFiles.get(operation.getId()).getChannel().lock();
            this.fileLocks.put(operation.getId(), fl);
        } catch (Throwable ignored) {
            this.fileLocks.remove(operation.getId());
            try {
                this.mutex.unlock();
            } catch (Throwable notHeld) {}
        }
    }

    /**
     * Returns an empty list when the directory can't be listed. Otherwise the list is a fixed-size
     * view over the array, sorted by plain name order ("a10" before "a9").
     */
    private List<File> listSorted(File dir) {
        List<File> files = new ArrayList<File>();

        File[] list = dir.listFiles();
        if (list != null) {
            try {
                files = Arrays.asList(list);

                Collections.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File file1, File file2) {
                        return file1.getName().compareTo(file2.getName());
                    }
                });
            } catch (Throwable ignored) {}
        }
        return files;
    }

    /**
     * Runs the drain on the calling thread, not on the executor, so it can overlap a queued write.
     */
    public void cleanup(CachePolicy operation) {
        new CleanTask(operation).run();
    }

    /**
     * Removes at most one entry per call: size policy when the folder is over 25 MB, count policy
     * when it already holds 10 or more entries, recency policy on every call. Any other policy
     * value does nothing. An unlistable folder under the count policy throws, and the error is
     * logged.
     */
    private void enforcePolicy(File dir, CachePolicy operation) {
        try {
            switch (operation.getCleanPolicy()) {
                case POLICY_CLEAN_BY_SIZE:
                    int size = folderSizeMb(dir);
                    if (size > MAX_FOLDER_SIZE_MB) {
                        removeOldest(dir);
                    }
                    break;
                case POLICY_CLEAN_BY_COUNT:
                    if (dir.listFiles().length >= 10) {
                        removeOldest(dir);
                    }
                    break;
                case POLICY_CLEAN_BY_RECENCY:
                    removeOldest(dir);
                    break;
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Deletes the entry whose name sorts first; if that entry is a directory, it goes down into it
     * instead of deleting it. An empty directory makes get(0) throw, and the error is logged.
     */
    private void removeOldest(File dir) {
        try {
            if (dir.isDirectory()) {
                File oldestFile = listSorted(dir).get(0);
                removeOldest(oldestFile);
            } else {
                dir.delete();
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Only queues the write; the single-thread executor runs writes one at a time in the order
     * they were submitted.
     */
    public synchronized void submit(CacheEntry item, StatsEvent operationData) {
        executor.execute(new WriteTask(item, operationData, this));
    }

    private synchronized void addItem(CacheEntry item, CachePolicy operation) {
        if (operation == null || item == null) {
            return;
        }

        try {
            this.entriesByOperation.get(operation.getId()).add(item);
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }

    }

    /**
     * Reads from filesDir/<dirName>/<folder>, or filesDir/<folder> when dirName is null; writes go
     * to filesDir/<parent>/<folder>, so dirName must be the parent folder to find them. At most
     * maxCount names are read, in the order list() returns them, which is not sorted. Good records
     * are added to the shared set, so repeated calls add to earlier results. The set itself is
     * returned.
     */
    public synchronized TreeSet<CacheEntry> loadItems(CachePolicy operation, int maxCount, String dirName) {
        final File globalPrefCacheDir = AppContext.context.getFilesDir();

        File filesDir = globalPrefCacheDir;
        if (dirName != null) {
            filesDir = new File(globalPrefCacheDir, dirName);
        }

        File operationFolder = new File(filesDir, operation.getFolderName());

        if (!operationFolder.exists()) {
            LogUtil.log("operationFolder is not exists: " + operationFolder);
        } else {
            final String[] fileNames = operationFolder.list();
            if (fileNames != null && fileNames.length > 0) {
                final int count = fileNames.length;
                final int limit = Math.min(count, maxCount);

                RandomAccessFile raFile = null;
                FileLock lock = null;
                CacheEntry entry = null;

                for (int i = 0; i < limit; i++) {
                    try {
                        File file = new File(operationFolder, fileNames[i]);
                        // An empty file has no header to read, so it is skipped and left on disk.
                        if (file.length() == 0) {
                            continue;
                        }
                        entry = new CacheEntry(fileNames[i]);

                        raFile = new RandomAccessFile(file, "rw");
                        FileChannel channel = raFile.getChannel();
                        // This lock does not block, so a file locked by another process is skipped
                        // rather than waited for. A write of this process still holding its lock
                        // throws OverlappingFileLockException, and the file is skipped too.
                        lock = channel.tryLock();
                        if (lock == null) {
                            continue;
                        }

                        // After the first byte: CRC32 of the payload, payload length, payload
                        raFile.seek(1);
                        int crc32 = raFile.readInt();
                        int length = raFile.readInt();
                        // The length comes from the file and is not checked, so a damaged value
                        // can make this allocation or readFully throw; that path deletes the
                        // record.
                        byte[] buff = new byte[length];
                        raFile.readFully(buff);

                        crc.reset();
                        crc.update(buff);
                        // Compares the low 32 bits. On a mismatch the file is deleted on the
                        // executor, so the delete runs after any writes already queued.
                        if (crc32 != (int) crc.getValue()) {
                            executor.execute(new DeleteTask(entry, operation, dirName));
                            continue;
                        }

                        entry.setData(buff);
                        addItem(entry, operation);
                    } catch (OverlappingFileLockException e) {
                        // A write of this process still holds the file (it releases its lock after
                        // leaving the monitor): the record is whole, so it is read next time.
                        continue;
                    } catch (Throwable t) {
                        // Any other read failure also deletes the file; entry still holds the name
                        // from the last point it was set.
                        executor.execute(new DeleteTask(entry, operation, dirName));
                    } finally {
                        if (lock != null) {
                            try {
                                lock.release();
                                lock = null;
                            } catch (Throwable ignored) {}
                        }
                        try {
                            if (raFile != null) {
                                raFile.close();
                                raFile = null;
                            }
                        } catch (Throwable ignored) {}
                    }
                }
            }
        }

        if (this.entriesByOperation != null) {
            return this.entriesByOperation.get(operation.getId());
        }

        return null;

    }

    public void clearEntries(CachePolicy operation) {
        try {
            this.entriesByOperation.get(operation.getId()).clear();
        } catch (Throwable ignored) {}
    }

    /**
     * The record written is: byte 0 left as is, a 4-byte CRC, a 4-byte length, then the payload,
     * which is the layout loadItems reads.
     */
    public class WriteTask implements Runnable {
        public final CacheEntry item;
        public final FileCache owner;
        public CacheCallback callback;
        public String path;
        public CachePolicy operation;

        public WriteTask(CacheEntry item, StatsEvent operationData, FileCache owner) {
            File filesDir = AppContext.context.getFilesDir();

            this.owner = owner;

            // The second assignment replaces this one, so writes always go under the parent
            // folder.
            path = filesDir.toString() + File.separator + operationData.policy.getFolderName();

            path = filesDir.toString() + File.separator + operationData.policy.getParentFolder() + File.separator + operationData.policy.getFolderName();

            this.item = item;
            this.callback = operationData.callback;
            this.operation = operationData.policy;
        }

        @Override
        public void run() {
            RandomAccessFile raFile = null;
            FileLock lock = null;

            try {
                // Holding the owner's monitor keeps the folder trim and the write from running
                // during loadItems or another synchronized method.
                synchronized (owner) {
                    File file = new File(path);

                    // If the folder can't be made, the task returns without calling either
                    // callback.
                    if (!file.exists() && !file.isDirectory() && !file.mkdirs()) {
                        return;
                    }

                    // Trimming happens before the new file is created, so the new record is never
                    // the one removed.
                    enforcePolicy(file, operation);

                    String fileName = path + File.separator + item.getFileName();
                    file = new File(fileName);
                    // An existing file of the same name is overwritten in place from offset 1; it
                    // is not truncated, so older, longer content stays after the new payload.
                    if (file.exists() || file.createNewFile()) {
                        raFile = new RandomAccessFile(file, "rw");
                        FileChannel channel = raFile.getChannel();
                        lock = channel.lock();
                        raFile.seek(1);
                        raFile.writeInt(item.getCrc());
                        raFile.writeInt(item.getLength());
                        raFile.write(item.getData());
                        // Forces the bytes to storage before the lock is released, so a reader
                        // that gets the lock sees the full record.
                        raFile.getFD().sync();
                    }
                }
            } catch (Throwable t) {
                try {
                    if (callback != null) {
                        callback.onFailure();
                        // Cleared so onFinished is not also called after a failure.
                        callback = null;
                    }
                    ErrorLogger.log(t);
                } catch (Throwable ignored) {
                }
            } finally {
                if (lock != null) {
                    try {
                        lock.release();
                    } catch (Throwable ignored) {
                    }
                }
                try {
                    if (raFile != null) {
                        raFile.close();
                        // Called only when the file was opened and closed without an error.
                        if (callback != null) {
                            callback.onFinished();
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Paths and the set are taken when the task is built; run then deletes each entry's file from
     * both filesDir/<folder> and filesDir/<parent>/<folder>.
     */
    public class CleanTask implements Runnable {
        public final String filesPath;
        public final TreeSet<CacheEntry> items;
        public final String dirPath;

        public CleanTask(CachePolicy operation) {
            dirPath = AppContext.context.getFilesDir() + File.separator + operation.getFolderName();
            filesPath = AppContext.context.getFilesDir() + File.separator + operation.getParentFolder() + File.separator + operation.getFolderName();
            items = entriesByOperation.get(operation.getId());
        }

        private void removeFile(String path, CacheEntry item) {
            String fileName = path + File.separator + item.getFileName();
            File file = new File(fileName);
            if (file.exists()) {
                file.delete();
            }
        }

        @Override
        public void run() {
            try {
                if (items != null) {
                    // pollFirst removes entries in the set's sort order until it is empty, so
                    // entries that loadItems adds meanwhile are drained too.
                    while (!items.isEmpty()) {
                        CacheEntry item = items.pollFirst();
                        if (item != null) {
                            File dir = new File(dirPath);
                            if (dir.exists()) {
                                removeFile(dir.getAbsolutePath(), item);
                            }
                            File filesDirPath = new File(filesPath);
                            if (filesDirPath.exists()) {
                                removeFile(filesDirPath.getAbsolutePath(), item);
                            }
                        }
                    }
                    items.clear();
                }
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
    }

    /**
     * The path is made the same way as in loadItems, so an entry is deleted from the folder it was
     * read from.
     */
    public class DeleteTask implements Runnable {
        public final String path;
        public final CacheEntry item;

        public DeleteTask(CacheEntry item, CachePolicy operation, String dirName) {
            String filesPath = AppContext.context.getFilesDir().getAbsolutePath();
            if (!TextUtils.isEmpty(dirName)) {
                filesPath += File.separator + dirName;
            }

            path = filesPath + File.separator + operation.getFolderName();
            this.item = item;
        }

        @Override
        public void run() {
            try {
                String fileName = path + File.separator + item.getFileName();
                File file = new File(fileName);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
    }
}
