/*
 * Shows a list of games loaded through HopeListPresenter and lets the user open a game or add its
 * date to the device calendar. initData asks the presenter to load. The list arrives in
 * showHopeList, which marks the entries already in the calendar by rebuilding each event title and
 * querying CalendarUtils. It then hands the list to a lazily created adapter that reports taps
 * back to this fragment. A calendar tap adds the event at once, or, without write permission,
 * stores the bean and position until onRequestPermissionsResult resumes the add.
 */
package com.obvadex.tgbus.hope.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obvadex.base.net.NetCallback;
import com.obvadex.base.net.RequestManager;
import com.obvadex.base.utils.DateFormatter;
import com.obvadex.base.utils.InputUtils;
import com.obvadex.base.utils.ListUtils;
import com.obvadex.base.utils.Logger;
import com.obvadex.base.utils.StringFormatter;
import com.obvadex.base.utils.ToastUtil;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.config.ApiConfig;
import com.obvadex.tgbus.common.presenter.BasePresenter;
import com.obvadex.tgbus.common.utils.CalendarUtils;
import com.obvadex.tgbus.common.utils.PermissionUtils;
import com.obvadex.tgbus.common.fragments.BaseFragment;
import com.obvadex.tgbus.common.views.toast.CustomTipToast;
import com.obvadex.tgbus.gamelibrary.activitys.GameDetilsActivivty;
import com.obvadex.tgbus.hope.presenter.HopeListPresenter;
import com.obvadex.tgbus.hope.presenter.HopeListView;
import com.obvadex.tgbus.hope.adapters.HopeListAdapter;
import com.obvadex.tgbus.hope.beans.HopeListBean;

import java.util.List;

public class HopeListFragment extends BaseFragment implements HopeListView,
    HopeListAdapter.OnHopeItemClickListener {

    private HopeListAdapter adapter;

    @BindView(R.id.rcv_fragment_hope_list)
    RecyclerView rcvFragmentHopeList;
    @BindView(R.id.tv_actionbar_common_title)
    TextView tvActionbarCommonTitle;
    @BindView(R.id.v_actionbar_common_bottom_line)
    View vActionbarCommonBottomLine;
    /**
     * These remember the tapped row while the write-calendar permission is requested; null and -1
     * mean nothing is pending.
     */
    private HopeListBean.ResultBean pendingBean = null;
    private int pendingPosition = -1;

    public static HopeListFragment newInstance(Bundle bundle) {
        HopeListFragment fragment = new HopeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void addCalendarEvent(HopeListBean.ResultBean itemBean, int position) {
        // The pending row is cleared first, so a later permission result cannot add the same event
        // a second time.
        pendingBean = null;
        pendingPosition = -1;
        // The title is the day of month of date times 1000, a hyphen, and the formatted game
        // title; a date on the 5th gives a title starting with "05-". showHopeList rebuilds
        // exactly this string to find existing events, so the two must change together.
        String title =
            DateFormatter.getInstance().format(itemBean.date * 1000, "dd") + "-" + StringFormatter.getInstance()
                .format(itemBean.title);
        String mediaLink = "http://app.game.details.example?id=" + String.valueOf(itemBean.id);
        String descption = "查看游戏详情" + mediaLink;
        Logger.log("添加期待事件", "标题:" + title + "描述:" + descption);
        CalendarUtils.getInstance().addEvent(getActivity(), title, descption,
            itemBean.date * 1000, new NetCallback() {
                @Override
                public void onFailure(int code, String message, String url) {
                    ToastUtil.show("添加失败");
                }

                @Override
                public void onSuccess(String response, Object analysis) {
                    if (adapter != null) {
                        adapter.markAddedToCalendar(position);
                    }
                    CustomTipToast.makeText(getActivity(), 2, "成功添加日历").show();
                }
            });

    }

    @Override
    public void initListener() {
        super.initListener();
        tvActionbarCommonTitle.setText(getResources().getText(R.string.fragment_hope_title));
        tvActionbarCommonTitle.setVisibility(View.VISIBLE);
        vActionbarCommonBottomLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only read access is requested here. Write access is requested separately, on the first
        // calendar tap made without it.
        if (!PermissionUtils.hasPermission(getActivity(), Manifest.permission.READ_CALENDAR)) {
            PermissionUtils.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CALENDAR}, 0);
        }
        rcvFragmentHopeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((HopeListPresenter) getPresenter()).loadData();
    }

    @Override
    public void onItemClick(HopeListBean.ResultBean itemBean, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("Id", itemBean.id);
        startPageWithBundle(GameDetilsActivivty.class, bundle);
    }

    @Override
    public void showHopeList(List<HopeListBean.ResultBean> items) {
        //挂载fragment的activity已销毁
        if (!InputUtils.getInstance().isActivityAlive(getActivity())) {
            return;
        }
        // An empty or null list switches the page state and leaves any existing adapter and its
        // rows untouched.
        if (ListUtils.isEmpty(items)) {
            showState(2);
            return;
        }
        // Each flag is refreshed by looking up the title addCalendarEvent writes. If the lookup
        // throws, the flag keeps its previous value.
        for (HopeListBean.ResultBean item : items) {
            String title =
                DateFormatter.getInstance().format(item.date * 1000, "dd") + "-" + StringFormatter.getInstance()
                    .format(item.title);
            try {
                boolean ishaveAddCalendar = CalendarUtils.getInstance().hasEvent(getActivity(), title);
                item.ishaveAddCalendar = ishaveAddCalendar;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The adapter is created once and then reused, so a retry only replaces its items.
        if (adapter == null) {
            adapter = new HopeListAdapter(this);
            rcvFragmentHopeList.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }
        adapter.setItems(items);
    }

    @Override
    public void setState(int state) {
        showState(state);
    }

    @Override
    public void onAddCalendarClick(HopeListBean.ResultBean itemBean, int position) {
        if (PermissionUtils.hasPermission(getActivity(), Manifest.permission.WRITE_CALENDAR)) {
            addCalendarEvent(itemBean, position);
        } else {
            pendingBean = itemBean;
            pendingPosition = position;
            // Asked through the fragment, so the result comes back to onRequestPermissionsResult below.
            requestPermissions(new String[]{Manifest.permission.WRITE_CALENDAR}, 1003);
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        ((HopeListPresenter) getPresenter()).loadData();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onDestroyView() {
        // The cancel key joins the list API constant with getLogTag(), the same tag that
        // newPresenter hands to the presenter.
        String uniqueKey = ApiConfig.HOPE_LIST_API + getLogTag();
        RequestManager.getInstance().cancel(uniqueKey);
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the code 1003 request made in onAddCalendarClick is handled, and only when its
        // single permission was granted. A denial leaves the pending row stored.
        if (requestCode == 1003 && grantResults != null && grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingBean != null && pendingPosition != -1) {
                addCalendarEvent(pendingBean, pendingPosition);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frament_hope_list;
    }

    protected HopeListPresenter newPresenter() {
        // The presenter gets this fragment as its view, plus the log tag that onDestroyView uses
        // to build the cancel key.
        return new HopeListPresenter(getActivity(), this, getLogTag());
    }
}
