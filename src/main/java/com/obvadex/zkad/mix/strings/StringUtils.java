package com.obvadex.zkad.mix.strings;

/**
 * <p>字符串处理工具类</p>
 *
 */
public class StringUtils {
    /**
     * <p>创建一个新的{@link StringBuilder}对象</p>
     * @param initString 创建的同时，向{@link StringBuilder}添加的初始字符串
     * @return 新建的{@link StringBuilder}实例
     */
    public static StringBuilder newBuilder(final String initString) {
        // A null initString is appended as the four letters "null", as StringBuilder.append does
        // for a null String.
        return new StringBuilder().append(initString);
    }

    /**
     * <p>依次追加一个字符串、一个字符和一个字符串到{@link StringBuilder}的末尾</p>
     * @param builder {@code java.lang.StringBuilder}实例
     * @param first 最先追加的字符串
     * @param separator 随后追加的字符
     * @param second 最后追加的字符串
     * @return 返回拼接完成后的{@code java.lang.StringBuilder}实例
     */
    public static StringBuilder appendAll(
            StringBuilder builder, final String first, final char separator, final String second
    ) {
        // The three parts are appended in order to the same builder, which is returned for
        // chaining; "a", ':', "b" gives "a:b".
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        return builder;
    }
}
