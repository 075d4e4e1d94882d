package analytics.core;

/**
 * 四个可配置的整型参数及其默认值.
 */
public class ScrambleParams {
    public static final int DEFAULT_A = 10;
    public static final int DEFAULT_B = 3;
    public static final int DEFAULT_C = 50;
    public static final int DEFAULT_D = -85;
    public int paramA = DEFAULT_A;
    public int paramB = DEFAULT_B;
    public int paramC = DEFAULT_C;
    public int paramD = DEFAULT_D;

    public ScrambleParams() {
    }

    public int getParamA() {
        return paramA;
    }

    public void setParamA(int paramA) {
        this.paramA = paramA;
    }

    public void setParamB(int paramB) {
        this.paramB = paramB;
    }

    public int getParamD() {
        return paramD;
    }

    public void setParamC(int paramC) {
        this.paramC = paramC;
    }

    public int getParamB() {
        return paramB;
    }

    public int getParamC() {
        return paramC;
    }

    public void setParamD(int paramD) {
        this.paramD = paramD;
    }
}
