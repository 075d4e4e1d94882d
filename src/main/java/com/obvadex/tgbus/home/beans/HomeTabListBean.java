/*
 * Response whose result is a plain list of strings.
 */
package com.obvadex.tgbus.home.beans;

import com.obvadex.tgbus.common.beans.BaseBean;

import java.util.List;

public class HomeTabListBean extends BaseBean {

    public List<String> result;

}
