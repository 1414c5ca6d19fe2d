/*
 * Shows a list of games two per row, each row filled from list entries 2×position and
 * 2×position+1. A row view is inflated once from a layout looked up by name, its child views are
 * cached in a ViewHolder stored as the view's tag, and on reuse only the data is bound again.
 * LanguageUtil.isKO() chooses the button behaviour: in that mode both buttons show and start the
 * game through KroSignUtil by id. Otherwise a button shows only when its game has a download URL,
 * and a click opens that URL through openBrowser. The constructor casts the context to Activity,
 * so any other Context throws ClassCastException.
 */
package com.caldavel.gmsupersdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldavel.base.ImageFactory;
import com.caldavel.gmsupersdk.bean.ne.NewGameBean;
import com.caldavel.gmsupersdk.constant.Config;
import com.caldavel.gmsupersdk.dialog.GMStoreDialog;
import com.caldavel.gmsupersdk.util.KroSignUtil;
import com.caldavel.gmsupersdk.util.LanguageUtil;
import com.caldavel.gmsupersdk.util.MResource;
import com.caldavel.gmsupersdk.util.adaptation.UIUtils;

import java.util.List;

public class Game128PortAdapter extends BaseAdapter {
    /**
     * Games in display order; pairs of consecutive entries share one row, and the list is read,
     * never changed, here.
     */
    private List<NewGameBean> list;
    private Context context;
    private String sdk_remark;
    private GMStoreDialog dialog;
    private View.OnClickListener mListen;
    private Activity activity;

    public Game128PortAdapter(GMStoreDialog dialog, Context c, List<NewGameBean> list, View.OnClickListener mListen) {
        this.list = list;
        this.context = c;
        this.dialog = dialog;
        this.mListen = mListen;
        this.activity = (Activity) c;
    }

    @Override
    public int getCount() {
        // Number of rows, rounded up for an odd count: 5 games give 5/2 + 5%2 = 2 + 1 = 3 rows,
        // and an empty list gives 0.
        return list.size() / 2 + list.size() % 2;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Lookups, typeface setup and holder creation run only for a newly inflated view; a
        // recycled view brings its holder back through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "gm_item_128_game3"),
                    parent, false);
            UIUtils.getInstance().register(convertView);
            viewHolder = new ViewHolder();
            viewHolder.item_1 = convertView.findViewById(MResource.getIdByName(context, "id", "item_1"));
            viewHolder.item_2 = convertView.findViewById(MResource.getIdByName(context, "id", "item_2"));

            viewHolder.gm_game_item_icon = convertView.findViewById(MResource.getIdByName(context, "id", "gm_store_128_item_game_icon"));
            viewHolder.gm_game_item_title = convertView.findViewById(MResource.getIdByName(context, "id", "gm_store_128_item_game_title"));
            viewHolder.gm_game_item_desc = convertView.findViewById(MResource.getIdByName(context, "id", "gm_store_128_item_game_desc"));
            viewHolder.gm_game_item_button = convertView.findViewById(MResource.getIdByName(context, "id", "xslb_pay_button"));

            viewHolder.gm_game_item_icon2 = convertView.findViewById(MResource.getIdByName(context, "id", "gm_store_128_item_game_icon2"));
            viewHolder.gm_game_item_title2 = convertView.findViewById(MResource.getIdByName(context, "id", "gm_store_128_item_game_title2"));
            viewHolder.gm_game_item_desc2 = convertView.findViewById(MResource.getIdByName(context, "id", "gm_store_128_item_game_desc2"));
            viewHolder.gm_game_item_button2 = convertView.findViewById(MResource.getIdByName(context, "id", "xslb_pay_button2"));
            // Title fonts depend only on the language check, so they are set once per inflated
            // view rather than on every bind.
            if (LanguageUtil.isKO()) {
                viewHolder.gm_game_item_title.setTypeface(Config.getInstance().getFont3(context));
                viewHolder.gm_game_item_title2.setTypeface(Config.getInstance().getFont3(context));
            } else {
                viewHolder.gm_game_item_title.setTypeface(Config.getInstance().getFont4(context));
                viewHolder.gm_game_item_title2.setTypeface(Config.getInstance().getFont4(context));
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Row p always has a first game at index 2p; for example, row 2 reads index 4 and, if
        // present, index 5.
        final NewGameBean itemBean = list.get(position * 2);
        NewGameBean itemBean2 = null;
        // With 5 games, row 2 has no index 5, so the second slot is hidden with INVISIBLE, which
        // keeps its space in the layout, unlike GONE.
        if (list.size() > (position * 2 + 1)) {
            itemBean2 = list.get(position * 2 + 1);
            viewHolder.item_2.setVisibility(View.VISIBLE);
        } else {
            viewHolder.item_2.setVisibility(View.INVISIBLE);
        }

        ImageFactory.loadImageView(context, itemBean.getGame_bigico(), viewHolder.gm_game_item_icon);
        viewHolder.gm_game_item_title.setText(itemBean.getGame_name());
        viewHolder.gm_game_item_desc.setText(itemBean.getGame_introduction());
        // With no second game the slot's views keep what a recycled view last showed; they stay
        // hidden by the INVISIBLE set above.
        if (itemBean2 != null) {
            ImageFactory.loadImageView(context, itemBean2.getGame_bigico(), viewHolder.gm_game_item_icon2);
            viewHolder.gm_game_item_title2.setText(itemBean2.getGame_name());
            viewHolder.gm_game_item_desc2.setText(itemBean2.getGame_introduction());
        }

        if (LanguageUtil.isKO()) {
            viewHolder.gm_game_item_button.setVisibility(View.VISIBLE);
            viewHolder.gm_game_item_button2.setVisibility(View.VISIBLE);
        } else {
            // Outside that language mode a game with an empty or null download URL has no button,
            // since there is nothing to open.
            viewHolder.gm_game_item_button.setVisibility(!TextUtils.isEmpty(itemBean.getDown_url()) ? View.VISIBLE : View.GONE);
            if (itemBean2 != null) {
                viewHolder.gm_game_item_button2.setVisibility(TextUtils.isEmpty(itemBean2.getDown_url()) ? View.GONE : View.VISIBLE);
            }
        }

        // Listeners are set again on every bind because each one captures this row's games;
        // keeping a recycled view's listener would act on the games from its earlier row.
        viewHolder.gm_game_item_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemBean != null && LanguageUtil.isKO()) {
                    KroSignUtil.startGame(((Activity) context), itemBean.getId());
                } else if (itemBean != null && !TextUtils.isEmpty(itemBean.getDown_url())) {
                    openBrowser(context, itemBean.getDown_url());
                }
            }
        });

        // itemBean2 is assigned on two paths, so it is copied into a final variable that the
        // anonymous listener below is allowed to capture.
        final NewGameBean finalLastItemBean = itemBean2;
        viewHolder.gm_game_item_button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on a row with no second game does nothing.
                if (finalLastItemBean != null) {
                    if (finalLastItemBean != null && LanguageUtil.isKO()) {
                        KroSignUtil.startGame(((Activity) context), finalLastItemBean.getId());
                    } else if (finalLastItemBean != null && !TextUtils.isEmpty(finalLastItemBean.getDown_url())) {
                        openBrowser(context, finalLastItemBean.getDown_url());
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Opens the given URL with an ACTION_VIEW intent shown through a system chooser.
     */
    public void openBrowser(Context context, String s) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW); // 启动系统自带的浏览器程序的动作：android.intent.action.VIEW
        Uri content_url = Uri.parse(s);
        intent.setData(content_url);

        // startActivity runs only when some installed app can handle the URI; otherwise the method
        // returns silently rather than throwing ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {//可以接收
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        }
    }

    /**
     * Cached child views of one row: the first group belongs to the left game, the fields ending
     * in 2 to the right game.
     */
    public static final class ViewHolder {
        public RelativeLayout item_1;
        public RelativeLayout item_2;
        public ImageView gm_game_item_icon;
        public TextView gm_game_item_title;
        public TextView gm_game_item_desc;
        public TextView gm_game_item_button;

        public ImageView gm_game_item_icon2;
        public TextView gm_game_item_title2;
        public TextView gm_game_item_desc2;
        public TextView gm_game_item_button2;
    }
}
