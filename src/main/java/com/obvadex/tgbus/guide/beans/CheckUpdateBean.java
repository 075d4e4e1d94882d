/*
 * Carries the result of an update check: version code and name, download url, update and force
 * flags, and change-log lines.
 */
package com.obvadex.tgbus.guide.beans;

import com.obvadex.tgbus.common.beans.BaseBean;

import java.util.List;

public class CheckUpdateBean extends BaseBean {

    public ResultBean result;

    static public class ResultBean {
        public int versioncode;
        public String versionname;
        public String url;
        public int update;
        public int force;
        public List<String> log;
    }
}
