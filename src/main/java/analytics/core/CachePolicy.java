package analytics.core;

/**
 * The service an event belongs to: where FileCache keeps its records and how it trims them.
 */
public class CachePolicy {
    public static final CachePolicy DEFAULT = new CachePolicy(1, "analytics", "events", 1, 1, "APP");

    private static final CachePolicy[] ALL = {DEFAULT};

    private final int id;
    private final String parentFolder;
    private final String folderName;
    private final int cleanPolicy;
    private final int eventType;
    private final String platform;

    public CachePolicy(int id, String parentFolder, String folderName, int cleanPolicy, int eventType, String platform) {
        this.id = id;
        this.parentFolder = parentFolder;
        this.folderName = folderName;
        this.cleanPolicy = cleanPolicy;
        this.eventType = eventType;
        this.platform = platform;
    }

    public static CachePolicy[] all() {
        return ALL;
    }

    public int getId() {
        return id;
    }

    public String getParentFolder() {
        return parentFolder;
    }

    public String getFolderName() {
        return folderName;
    }

    /** 1 = trim past 25 MB, 2 = trim at 10 files, 3 = trim before every write. */
    public int getCleanPolicy() {
        return cleanPolicy;
    }

    /** 3 keeps event labels out of the log. */
    public int getEventType() {
        return eventType;
    }

    public String getPlatform() {
        return platform;
    }
}
