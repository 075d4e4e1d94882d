/*
 * Keeps a file-backed cache under the app's private files directory, split by CachePolicy: each
 * policy has its own folder, an in-memory sorted set of loaded entries and a lock file. submit
 * queues a WriteTask on one background thread. That task trims the folder by the policy's rule,
 * then writes the entry's CRC, length and payload from byte 1. loadEntries reads those files back,
 * keeps entries whose CRC matches in the shared set and queues deletion of the rest. CleanTask and
 * clearAll remove files, while lock3 and releaseLock pair a process-wide mutex with a per-policy
 * file lock.
 */
package app.cache;

import android.text.TextUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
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

public class FileCacheManager {

    /**
     * Threshold for policy 1 in trimByPolicy. It is compared with a whole-megabyte count rounded
     * down, so a folder must reach 26 MB before trimming starts.
     */
    public static final int MAX_SIZE_MB = 25;

    /**
     * Per-policy sets, filled by loadEntries and drained by CleanTask. They are handed out
     * directly, so callers of loadEntries see later changes. CacheEntry's ordering decides the set
     * order and which entries count as duplicates.
     */
    public HashMap<Integer, TreeSet<CacheEntry>> entriesByType;

    /**
     * Single-thread executor, so WriteTask and DeleteTask jobs run one at a time in the order they
     * were queued.
     */
    public ExecutorService executor;

    /**
     * One CRC32 is reused for every file check. It is only touched inside the synchronized
     * loadEntries, which resets it for each file.
     */
    public CRC32 crc;

    public static FileCacheManager instance;

    /**
     * Creates the shared instance lazily under the class lock, so concurrent first calls build
     * only one manager.
     */
    public static FileCacheManager getInstance() {
        synchronized (FileCacheManager.class) {
            if (instance == null)
                instance = new FileCacheManager();
        }
        return instance;
    }

    /**
     * The mutex field is already set here, because field initializers run before the constructor
     * body. Every policy gets an empty set, so later lookups by policy id always find one.
     */
    public FileCacheManager() {
        initLockFiles();
        entriesByType = new HashMap<>();
        for (CachePolicy cacheType : CachePolicy.all()) {
            entriesByType.put(cacheType.getId(), new TreeSet<CacheEntry>());
        }
        executor = Executors.newSingleThreadExecutor();
        crc = new CRC32();
    }

    /**
     * Open lock files and held channel locks are both keyed by policy id. A single mutex covers
     * all policies, so while one thread holds any policy lock, other threads cannot take another.
     */
    public Map<Integer, RandomAccessFile> lockFiles;
    public Map<Integer, FileLock> fileLocks;
    public Lock mutex = new ReentrantLock();

    /**
     * Creates each policy's data folder under its root folder and opens root/Lock<id> for
     * read-write. If a folder cannot be made, the method returns, leaving that policy and the ones
     * after it without a lock file. Other errors are logged.
     */
    private void initLockFiles() {
        lockFiles = new HashMap<>();
        fileLocks = new HashMap<>();
        try {
            for (CachePolicy op : CachePolicy.all()) {
                File filesDir = AppContextHolder.context.getFilesDir();
                File reportRootFolder = new File(filesDir, op.getRootFolder());
                File reportDirA = new File(reportRootFolder, op.getFolderName());
                if (!reportDirA.exists()) {
                    if (!reportDirA.mkdirs())
                        return;
                }
                File lockFile = new File(reportRootFolder, "Lock" + op.getId());
                lockFiles.put(op.getId(), new RandomAccessFile(lockFile, "rw"));
            }
        } catch (Throwable ignore) {
            ErrorLog.log(ignore);
        }
    }

    /**
     * Undoes lock3 by releasing the policy's file lock and then the mutex. The mutex is unlocked
     * only when a file lock is recorded. Because it is a ReentrantLock, the caller must be the
     * thread that called lock3.
     */
    public void releaseLock(CachePolicy operation) {
        try {
            if (fileLocks.get(operation.getId()) != null) {
                fileLocks.get(operation.getId()).release();
                mutex.unlock();
            }
        } catch (Throwable ignore) {

        }
    }

    /**
     * Deletes the files directly inside each policy folder, first in the flat filesDir/folder
     * layout and then in filesDir/root/folder. Only direct children are removed, and the in-memory
     * sets are left untouched.
     */
    public void clearAll() {
        File filesDir = AppContextHolder.context.getFilesDir();
        try {
            for (CachePolicy operation : CachePolicy.all()) {
                File root = new File(filesDir, operation.getFolderName());
                if (root.exists()) {
                    List<File> files = listSorted(root);
                    for (File file : files)
                        file.delete();
                }
            }

            for (CachePolicy operation : CachePolicy.all()) {
                File reportRootFolder = new File(filesDir, operation.getRootFolder());
                File root = new File(reportRootFolder, operation.getFolderName());
                if (root.exists()) {
                    List<File> files = listSorted(root);
                    for (File file : files)
                        file.delete();
                }
            }
        } catch (Throwable ignore) {
            ErrorLog.log(ignore);
        }
    }

    /**
     * Sums the lengths of top-level plain files and divides by 1024 twice. For example, 27,262,975
     * bytes gives 25 and 27,262,976 gives 26. Null, non-directory, unlistable or empty input gives
     * 0.
     */
    private int sizeInMb(File dir) {
        if (dir == null)
            return 0;
        try {
            if (!dir.isDirectory())
                return 0;
            File[] files = dir.listFiles();
            if (files == null || files.length == 0)
                return 0;
            long result = 0;
            for (File file : files) {
                if (file.isFile())
                    result += file.length();
            }
            return (int) (result / 1024 / 1024);
        } catch (Throwable ignore) {
            ErrorLog.log(ignore);
        }
        return 0;
    }

    /**
     * Takes the mutex, then blocks on the policy's lock file and records the lock. If anything
     * fails, such as a missing lock file for that id, the record is removed and the mutex
     * released, so the caller holds nothing.
     */
    public void lock3(CachePolicy operation) {
        try {
            mutex.lock();
            fileLocks.put(operation.getId(), lockFiles.get(operation.getId())
                    .getChannel().lock());
        } catch (Throwable ignore) {
            fileLocks.remove(operation.getId());
            mutex.unlock();
        }
    }

    /**
     * Sorts the children by name in place over the listed array. A directory that cannot be listed
     * gives an empty list.
     */
    private List<File> listSorted(File dir) {
        List<File> filelist = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            try {
                filelist = Arrays.asList(files);
                Collections.sort(filelist, new Comparator<File>() {
                    public int compare(File o1, File o2) {
                        return o1.getName().compareTo(o2.getName());
                    }
                });
            } catch (Throwable ignore) {
            }
        }
        return filelist;
    }

    /**
     * Runs the clean on the calling thread rather than the executor, while holding the manager's
     * monitor.
     */
    public synchronized void cleanNow(CachePolicy operation) {
        new CleanTask(operation).run();
    }

    /**
     * Removes the files of every loaded entry of one policy, looking in both the flat folder
     * (dirA) and the root/folder path (dirB).
     */
    public class CleanTask implements Runnable {
        public final String dirA;

        public final String dirB;

        public final TreeSet<CacheEntry> entries;

        public CleanTask(CachePolicy operation) {
            this.dirA = AppContextHolder.context.getFilesDir() + File.separator + operation.getFolderName();
            this.dirB = AppContextHolder.context.getFilesDir() + File.separator + operation.getRootFolder() + File.separator + operation.getFolderName();
            // Holds the shared set itself, so running the task empties the set that loadEntries
            // returned.
            this.entries = entriesByType.get(operation.getId());
        }

        @Override
        public void run() {

            try {
                if (entries == null)
                    return;
                // pollFirst removes each entry in set order, so the set ends empty.
                while (!entries.isEmpty()) {
                    CacheEntry entry = entries.pollFirst();
                    if (entry != null) {
                        File _dirA = new File(dirA);
                        if (_dirA.exists())
                            deleteEntryFile(_dirA.getAbsolutePath(), entry);

                        File _dirB = new File(dirB);
                        if (_dirB.exists())
                            deleteEntryFile(_dirB.getAbsolutePath(), entry);
                    }
                }

                entries.clear();
            } catch (Throwable ignore) {
                ErrorLog.log(ignore);
            }
        }

        /**
         * Deletes path/fileName when it exists and skips a missing file silently.
         */
        private void deleteEntryFile(String path, CacheEntry entry) {
            StringBuilder filePath = new StringBuilder(path);
            filePath.append(File.separator).append(entry.getFileName());
            File deleteFile = new File(filePath.toString());
            if (deleteFile.exists()) {
                deleteFile.delete();
            }
        }
    }

    /**
     * Makes room before a write. Policy 1 deletes one file once the folder passes MAX_SIZE_MB,
     * policy 2 once it holds ten or more entries, and policy 3 before every write. Other values do
     * nothing. For example, with policy 2 and ten files, the first by name is removed, leaving
     * nine before the new one is written.
     */
    private void trimByPolicy(File dir, CachePolicy operation) {
        try {
            switch (operation.getPolicy()) {
                case 1:
                    int size = sizeInMb(dir);
                    if (size > MAX_SIZE_MB)
                        deleteRecursively(dir);
                    break;
                case 2:
                    if (dir.listFiles().length >= 10)
                        deleteRecursively(dir);
                    break;
                case 3:
                    deleteRecursively(dir);
            }
        } catch (Throwable ignore) {
            ErrorLog.log(ignore);
        }
    }

    // descends into the first entry by name until a file is reached, then deletes that file
    private void deleteRecursively(File dir) {
        try {
            if (dir.isDirectory()) {
                // Each call removes at most one file. On an empty folder, get(0) throws and the
                // error is logged, so nothing is deleted.
                deleteRecursively(listSorted(dir).get(0));
            } else {
                dir.delete();
            }
        } catch (Throwable ignore) {
            ErrorLog.log(ignore);
        }
    }

    /**
     * Queues the write and returns at once. The outcome arrives through the request's callback.
     */
    public synchronized void submit(CacheEntry entry, CacheRequest request) {
        executor.execute(new WriteTask(entry, request, this));
    }

    /**
     * Adds to the policy's set under the manager's monitor and ignores null input.
     */
    synchronized private void addEntry(CacheEntry entry, CachePolicy cacheType) {
        if (cacheType != null && entry != null) {
            try {
                TreeSet<CacheEntry> treeSet = entriesByType.get(cacheType.getId());
                treeSet.add(entry);
            } catch (Throwable ignore) {
                ErrorLog.log(ignore);
            }
        }
    }

    /**
     * Reads up to maxCount files from filesDir/subDirectory/folder, or from filesDir/folder when
     * subDirectory is null. Valid ones are added to the policy's set, which is returned. The limit
     * counts every file tried, including skipped ones, in the order folder.list gives.
     */
    public synchronized TreeSet<CacheEntry> loadEntries(CachePolicy cacheType, int maxCount, String subDirectory) {
        final File filesDir = AppContextHolder.context.getFilesDir();
        File dir;
        if (subDirectory != null)
            dir = new File(filesDir, subDirectory);
        else
            dir = filesDir;
        File folder = new File(dir, cacheType.getFolderName());
        if (!folder.exists()) {
            DebugLog.debug(new String[]{"operationFolder is not exists: " + folder});
        } else {
            // load entries from the app private folder
            String[] entryFiles = folder.list();
            if (entryFiles != null && entryFiles.length > 0) {
                RandomAccessFile raf = null;
                FileLock lock = null;
                CacheEntry entry = null;
                int maxNumber = Math.min(entryFiles.length, maxCount);
                for (int i = 0; i < maxNumber; i++) {
                    try {
                        File fileAtIndexI = new File(folder, entryFiles[i]);
                        // Empty files are skipped and kept rather than deleted.
                        if (fileAtIndexI.length() == 0) {
                            continue;
                        }
                        entry = new CacheEntry(entryFiles[i]);
                        raf = new RandomAccessFile(fileAtIndexI, "rw");
                        // tryLock returns null when another process holds the file. Such files are
                        // skipped this time and left in place.
                        lock = raf.getChannel().tryLock();
                        if (lock == null) {
                            continue;
                        }
                        // Follows WriteTask's layout: byte 0 is skipped, then come the CRC int,
                        // the length int and that many payload bytes. A negative or oversized
                        // length throws, which sends the file to deletion through the catch.
                        raf.seek(1);
                        int crcValue = raf.readInt();
                        int length = raf.readInt();
                        byte[] buffer = new byte[length];
                        raf.readFully(buffer);
                        crc.reset();
                        crc.update(buffer);
                        // CRC32 returns an unsigned 32-bit value in a long. The cast keeps the low
                        // 32 bits, matching the int stored by writeInt.
                        if ((int) crc.getValue() != crcValue) {
                            executor.execute(new DeleteTask(entry, cacheType, subDirectory));
                        } else {
                            entry.setData(buffer);
                            addEntry(entry, cacheType);
                        }
                    } catch (Throwable ignore) {
                        executor.execute(new DeleteTask(entry, cacheType, subDirectory));
                    } finally {
                        // The locals are cleared on each pass, so a later file's failure never
                        // releases or closes this file's handles again.
                        try {
                            if (lock != null)
                                lock.release();
                            if (raf != null)
                                raf.close();
                            entry = null;
                            lock = null;
                            raf = null;
                        } catch (Throwable ignore) {
                        }
                    }
                }
            }
        }

        if (entriesByType != null)
            return entriesByType.get(cacheType.getId());

        return null;
    }

    /**
     * Empties the in-memory set without touching any files.
     */
    public void clearEntries(CachePolicy cacheType) {
        try {
            TreeSet<CacheEntry> treeSet = entriesByType.get(cacheType.getId());
            treeSet.clear();
        } catch (Throwable ignore) {
        }
    }

    public class DeleteTask implements Runnable {
        public final String path;
        public final CacheEntry entry;

        public DeleteTask(CacheEntry entry, CachePolicy cacheType, String subDirectory) {
            // Builds filesDir[/subDirectory]/folder, the folder loadEntries reads from.
            // TextUtils.isEmpty treats null and an empty string alike.
            this.path = AppContextHolder.context.getFilesDir().getAbsolutePath() +
                    (TextUtils.isEmpty(subDirectory) ? "" : File.separator + subDirectory)
                    + File.separator + cacheType.getFolderName();
            this.entry = entry;
        }

        @Override
        public void run() {
            try {
                StringBuilder filePath = new StringBuilder(path);
                filePath.append(File.separator).append(entry.getFileName());
                File deleteFile = new File(filePath.toString());
                if (deleteFile.exists()) {
                    deleteFile.delete();
                }
            } catch (Throwable ignore) {
                ErrorLog.log(ignore);
            }
        }
    }

    /**
     * Writes one entry to disk on the executor and reports the result through the request's
     * callback.
     */
    public class WriteTask implements Runnable {
        public final CacheEntry entry;

        public String path;

        public CacheCallback callback;

        public CachePolicy operation;

        public final FileCacheManager owner;

        public WriteTask(CacheEntry entry, CacheRequest request,
                         FileCacheManager owner) {
            File filesDir = AppContextHolder.context.getFilesDir();
            this.owner = owner;
            path = filesDir.toString() + File.separator + request.policy.getFolderName();
            // The folder used is filesDir/root/folder, the same tree that holds the lock files and
            // CleanTask's dirB.
            path = filesDir.toString() + File.separator + request.policy.getRootFolder() + File.separator + request.policy.getFolderName();
            this.entry = entry;
            this.callback = request.callback;
            this.operation = request.policy;
        }

        @Override
        public void run() {
            FileLock fileLock = null;
            RandomAccessFile raf = null;
            try {
                // open the local storage for app
                // private use
                synchronized (owner) {
                    // Holding the manager's monitor keeps the write apart from the synchronized
                    // methods such as loadEntries and cleanNow.
                    File dir = new File(path);
                    if (!dir.exists() && !dir.isDirectory()) {
                        // Returning here or at the createNewFile check happens before raf is
                        // opened, so neither callback is called.
                        if (!dir.mkdirs()) {
                            return;
                        }
                    }

                    trimByPolicy(dir, operation);
                    StringBuilder filePath = new StringBuilder(path);
                    filePath.append(File.separator).append(entry.getFileName());

                    File entryFile = new File(filePath.toString());
                    if (!entryFile.exists()) {
                        if (!entryFile.createNewFile()) {
                            return;
                        }
                    }

                    raf = new RandomAccessFile(entryFile, "rw");
                    // Blocks until the file lock is free, then writes from byte 1 and syncs to
                    // storage before finally releases the lock.
                    fileLock = raf.getChannel().lock();
                    raf.seek(1);
                    raf.writeInt(entry.getCrc());
                    raf.writeInt(entry.getLength());
                    raf.write(entry.getData());
                    raf.getFD().sync();

                }
            } catch (Throwable ignore) {
                if (callback != null) {
                    callback.onFailure();
                    // Clearing the callback stops finally from also reporting success after a
                    // failure.
                    callback = null;
                }
                ErrorLog.log(ignore);
            } finally {
                try {
                    if (fileLock != null) {
                        fileLock.release();
                    }
                    // Success is reported only when the file was opened and no failure cleared the
                    // callback.
                    if (raf != null) {
                        raf.close();
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                } catch (Throwable ignore) {
                }
            }
        }
    }
}
