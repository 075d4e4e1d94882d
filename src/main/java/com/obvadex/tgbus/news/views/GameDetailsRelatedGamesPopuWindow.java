/*
 * Bottom popup that lists games related to a news item and offers collect, like and close buttons.
 * setData fills the list through NewsCorrelationAdapter and sets the collect and like icons from
 * the item's state. It then sizes the popup by the number of games. Tapping a game opens
 * GameDetilsActivivty with the game's id. Collect and like taps are passed to the hosting
 * NewsDetailsActivity, and the correlation button dismisses the popup. The bound fields are filled
 * by GameDetailsRelatedGamesPopuWindow_ViewBinding, so they are null until binding has run.
 */
package com.obvadex.tgbus.news.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvadex.base.utils.InputUtils;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.views.BaseBottomPopupWindow;
import com.obvadex.tgbus.gamelibrary.activitys.GameDetilsActivivty;
import com.obvadex.tgbus.news.activitys.NewsDetailsActivity;
import com.obvadex.tgbus.news.adapters.NewsCorrelationAdapter;
import com.obvadex.tgbus.news.beans.NewsDetailsBean;

public class GameDetailsRelatedGamesPopuWindow extends BaseBottomPopupWindow {

    @BindView(R.id.tv_pop_correla_button)
    TextView tvPopCorrelaButton;
    @BindView(R.id.tv_pop_collect)
    TextView tvPopCollect;
    @BindView(R.id.tv_pop_like)
    TextView tvPopLike;
    @BindView(R.id.rcvCorrelation_RecyclerView)
    RecyclerView rcvCorrelationRecyclerView;

    public GameDetailsRelatedGamesPopuWindow(Context context) {
        super(context);
    }

    @Override
    protected int getContentViews() {
        return R.layout.popup_correlation_game;
    }

    @Override
    protected void initView(View popView) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Public so the icon can be refreshed after a collect attempt; it uses the praise or collect
     * drawables chosen only by the flag.
     */
    public void onColletSuccess(boolean collect) {
        int res = collect ? R.drawable.icon_news_collect : R.drawable.icon_news_uncollect;
        InputUtils.getInstance().setIcon(context, res, tvPopCollect);
    }

    /**
     * Only isLike affects the shown icon here: true picks icon_news_praise and false picks
     * icon_news_unpraise.
     */
    public void onLikeSuccess(boolean isLike, int likeNum) {

        int res = isLike ? R.drawable.icon_news_praise : R.drawable.icon_news_unpraise;
        InputUtils.getInstance().setIcon(context, res, tvPopLike);
    }

    @OnClick({R.id.tv_pop_collect, R.id.tv_pop_correla_button, R.id.tv_pop_like})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pop_collect:
                // Forwarding happens only when the popup was built with a NewsDetailsActivity
                // context; with any other context, collect and like taps do nothing.
                if(context instanceof NewsDetailsActivity){
                    ((NewsDetailsActivity) context).onCollectClicked();
                }
                break;
            case R.id.tv_pop_correla_button:
                dismiss();
                break;
            case R.id.tv_pop_like:

                if(context instanceof NewsDetailsActivity){
                    ((NewsDetailsActivity) context).onLikeClicked();
                }
                break;
        }
    }

    /**
     * Requires bound views, and a non-null bean whose games list is non-null, since both are
     * dereferenced without checks.
     */
    public void setData(NewsDetailsBean.ResultBean bean) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rcvCorrelationRecyclerView.setLayoutManager(layoutManager);

        NewsCorrelationAdapter correlationAdapter = new NewsCorrelationAdapter(context, bean.games);
        rcvCorrelationRecyclerView.setAdapter(correlationAdapter);
        // The adapter reports the clicked game's int id, which is sent to the details screen under
        // the extra key "Id".
        correlationAdapter.setItemClickListener(id -> {
            Intent intent = new Intent(context, GameDetilsActivivty.class);
            Bundle bundle = new Bundle();
            bundle.putInt("Id", id);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
        onLikeSuccess(bean.islike, bean.likenum);
        onColletSuccess(bean.iscollect);

        // Height steps with the game count: 1 gives dp_500, 2 gives dp_580, and 3 or more gives
        // dp_660. With 0 games no branch matches, so the height is left as it was.
        int size = bean.games.size();

        if (size == 1) {
            setHeight((int) context.getResources().getDimension(R.dimen.dp_500));
        } else if (size == 2) {
            setHeight((int) context.getResources().getDimension(R.dimen.dp_580));
        } else if (size >= 3) {
            setHeight((int) context.getResources().getDimension(R.dimen.dp_660));
        }
    }
}
