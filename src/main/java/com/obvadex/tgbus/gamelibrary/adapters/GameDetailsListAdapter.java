/*
 * Shows a game's detail rows in a RecyclerView, each a title plus a comma-joined line built from
 * its desc entries. Data arrives through appendDetails, which also sets maxCount, while
 * setMaxCount changes only the cap. Both redraw every row. getItemCount reads the cap, so the
 * number of rows shown is maxCount unless it is -1.
 */
package com.obvadex.tgbus.gamelibrary.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvadex.base.utils.DateFormatter;
import com.obvadex.base.utils.ListUtils;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.gamelibrary.beans.GameDetilsListBean;

import java.util.List;

public class GameDetailsListAdapter extends RecyclerView.Adapter {
  private List<GameDetilsListBean.ResultBean.DetailBean> details;
  // -1 shows every item
  private int maxCount = -1;

  @Override public int getItemCount() {
    // Example: with 5 details, maxCount 3 shows 3 rows and maxCount -1 shows all 5. The cap is not
    // clamped to the list size, so it has to stay at or below details.size() or binding would
    // index past the end.
    return ListUtils.isEmpty(details) ? 0 : maxCount != -1?maxCount: details.size();
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    return createPlatformHolder(parent, viewType);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindPlatformHolder((PlatformViewHolder) holder, position);
  }

  public PlatformViewHolder createPlatformHolder(ViewGroup parent, int viewType) {
    View view = View.inflate(parent.getContext(), R.layout.item_game_list_detils, null);
    return new PlatformViewHolder(view);
  }

  public void setMaxCount(int maxCount) {
    this.maxCount = maxCount;
    notifyDataSetChanged();
  }

  /**
   * When desc is null or empty, only the title is set.
   */
  public void bindPlatformHolder(PlatformViewHolder holder, int position) {
    holder.platform.setText(details.get(position).title);
    if (!ListUtils.isEmpty(details.get(position).desc)) {
      StringBuffer stringBuffer = new StringBuffer();
      for (int i = 0; i < details.get(position).desc.size(); i++) {
        // Each entry adds its name followed by a full-width comma. When the name is empty, it adds
        // its date instead: the date string is parsed as Unix seconds, times 1000 to get
        // milliseconds, formatted as yyyy-MM-dd and followed by an ASCII comma. A date that does
        // not parse as a long throws NumberFormatException.
        if (!TextUtils.isEmpty(details.get(position).desc.get(i).name)) {
          stringBuffer.append(details.get(position).desc.get(i).name + "\uff0c");
        } else {
          stringBuffer.append(DateFormatter.getInstance()
              .format(Long.parseLong(details.get(position).desc.get(i).date) * 1000L, "yyyy-MM-dd") + ",");
        }
      }
      // Drops the single trailing separator, whichever kind it is, since each one is one
      // character. For example, names A and B give "A，B".
      String platformName = stringBuffer.substring(0, stringBuffer.length() - 1);
      holder.platformName.setText(platformName);
    }
  }

  /**
   * Like the other append methods, this keeps the first list by reference and addAll's later ones
   * into it. It then replaces maxCount before redrawing.
   */
  public void appendDetails(List<GameDetilsListBean.ResultBean.DetailBean> details, int maxCount) {
    if (this.details == null) {
      this.details = details;
    } else {
      this.details.addAll(details);
    }
    this.maxCount = maxCount;
    notifyDataSetChanged();
  }

  class PlatformViewHolder extends RecyclerView.ViewHolder {
    private TextView platform;
    private TextView platformName;
    private View dividerLine;

    public PlatformViewHolder(View itemView) {
      super(itemView);
      platform = itemView.findViewById(R.id.tv_platform);
      platformName = itemView.findViewById(R.id.tv_platform_name);
      dividerLine = itemView.findViewById(R.id.divice_line);
    }
  }
}
