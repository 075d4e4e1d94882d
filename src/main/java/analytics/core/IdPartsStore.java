package analytics.core;

import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * ID拆分成多段后的本地存取.
 */
public final class IdPartsStore {
    public static final int maxRandom = 1000000000;

    public static int loadOrCreateId() {
        try {
            TraceLock.enter(TraceLock.LockKey.AES_DATA_LOCK.toString());
            int checksum = MatrixChecksum.checksum(readParts());
            if (checksum == 0) {
                int newId = CommonUtils.secureRandom().nextInt(maxRandom);
                generateAndSave(newId);
                return newId;
            }
            return checksum;
        } catch (Throwable ignored) {

        } finally {
            TraceLock.exit(TraceLock.LockKey.AES_DATA_LOCK.toString());
        }
        return 0;
    }

    public static int[][] readParts() {
        try {
            List<String> parts = new ArrayList<>();
            StringBuilder combined = new StringBuilder();
            int valid = 0;

            for (int i = 1; i < 4; i++) {
                String val = KeyValueStore.get(keyPrefix + i);
                if (!TextUtils.isEmpty(val)) {
                    parts.add(val);
                    valid++;
                }
            }

            for (int i = 4; i < 6; i++) {
                String val = KeyValueStore.getPersisted(keyPrefix + i);
                if (!TextUtils.isEmpty(val)) {
                    parts.add(val);
                    valid++;
                }
            }

            if (valid < 4) {
                for (int i = 6; i < 8; i++) {
                    String val = KeyValueStore.getFallback(AppContext.context.getPackageName() + i);
                    if (!TextUtils.isEmpty(val)) {
                        parts.add(val);
                    }
                }
            }

            if (parts.size() < 4) {
                return null;
            }

            for (int i = 0; i < 4; i++) {
                combined.append(parts.get(i));
            }
            return parseMatrix(combined.toString(), 4, 2);
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static void generateAndSave(int secret) {
        String sep = ",";
        int attempts = 0;
        ArrayList<String> parts = new ArrayList(16);
        do {
            int[] coeffs = new int[3];
            int[] xs = new int[7];
            int[] ys = new int[7];
            SecureRandom rand = CommonUtils.secureRandom();

            for (int i = 0; i < coeffs.length; i++) coeffs[i] = rand.nextInt(1000);
            for (int i = 0; i < xs.length; i++) xs[i] = rand.nextInt(100);

            // 每段是三次多项式上的一点 (x, y)，常数项为 secret
            for (int i = 0; i < ys.length; i++) {
                ys[i] = (coeffs[0] * xs[i] * xs[i] * xs[i]) + (coeffs[1] * xs[i] * xs[i]) + (coeffs[2] * xs[i]) + secret;
                parts.add(xs[i] + sep + ys[i] + sep);
            }

            if (verifyParts(parts, secret)) {
                break;
            }
            parts.clear();
            attempts++;
        } while (attempts < 7);

        for (int i = 1; i < 4; i++) {
            KeyValueStore.put(keyPrefix + i, parts.get(i - 1));
        }

        for (int i = 4; i < 6; i++) {
            KeyValueStore.putPersisted(keyPrefix + i, parts.get(i - 1));
        }

        for (int i = 6; i < 8; i++) {
            KeyValueStore.putFallback(AppContext.context.getPackageName() + i, parts.get(i - 1));
        }
    }

    public static boolean verifyParts(ArrayList<String> parts, int expected) {
        try {
            String combined = "";
            for (int i = 0; i < 4; i++) {
                combined = combined.concat(parts.get(i));
            }
            int checksum = MatrixChecksum.checksum(parseMatrix(combined, 4, 2));
            return expected == checksum;
        } catch (Throwable e) {
            return false;
        }
    }

    public static final String keyPrefix = "Archimedes_p";

    public static int[][] parseMatrix(String input, int rows, int cols) {
        int[][] result = new int[rows][cols];
        String[] vals = input.split(",");
        int idx = 0;

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                result[i][j] = Integer.parseInt(vals[idx++]);
            }
        }
        return result;
    }
}
