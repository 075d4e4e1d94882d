package analytics.core;

import java.util.zip.CRC32;

/**
 * One FileCache record: its file name (the order of the records) and its payload with the
 * payload's CRC32 and length.
 */
public class CacheEntry implements Comparable<CacheEntry> {
    private final String fileName;
    private byte[] data = new byte[0];
    private int crc;

    public CacheEntry(String fileName) {
        this.fileName = fileName;
    }

    public void setData(byte[] data) {
        this.data = data;
        CRC32 c = new CRC32();
        c.update(data);
        this.crc = (int) c.getValue();
    }

    public String getFileName() {
        return fileName;
    }

    public int getCrc() {
        return crc;
    }

    public int getLength() {
        return data.length;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public int compareTo(CacheEntry o) {
        return fileName.compareTo(o.fileName);
    }
}
