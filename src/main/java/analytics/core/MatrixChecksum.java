package analytics.core;

import java.math.BigInteger;

/**
 * Recovers the constant term of the polynomial through the given (x, y) points (Lagrange
 * interpolation at x = 0): the secret that IdPartsStore split into parts.
 */
public final class MatrixChecksum {
    /** 0 for null. Throws when two points share an x. */
    public static int checksum(int[][] points) {
        if (points == null) {
            return 0;
        }
        BigInteger num = BigInteger.ZERO;
        BigInteger den = BigInteger.ONE;
        for (int i = 0; i < points.length; i++) {
            BigInteger n = BigInteger.valueOf(points[i][1]);
            BigInteger d = BigInteger.ONE;
            for (int j = 0; j < points.length; j++) {
                if (j != i) {
                    n = n.multiply(BigInteger.valueOf(points[j][0]));
                    d = d.multiply(BigInteger.valueOf((long) points[j][0] - points[i][0]));
                }
            }
            // num/den + n/d
            num = num.multiply(d).add(n.multiply(den));
            den = den.multiply(d);
        }
        return num.divide(den).intValue();
    }
}
