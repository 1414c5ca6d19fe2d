/*
 * The games tab sends a request each time its button is tapped. It posts the role's ids as
 * DES-encrypted JSON to the games list endpoint. On a successful answer it fills its list with an
 * adapter over the returned games. The ids come from GMHelper's role info, so setInfo must have
 * run before the first tap. Failures are only printed, and an unsuccessful answer leaves the list
 * unchanged.
 */
package com.caldavel.gmsupersdk.Controller;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.caldavel.base.BaseObj;
import com.caldavel.base.HttpFactory;
import com.caldavel.base.JsonFactory;
import com.caldavel.gmsupersdk.adapter.Game128PortAdapter;
import com.caldavel.gmsupersdk.base.GMHelper;
import com.caldavel.gmsupersdk.bean.ne.NewGameBean;
import com.caldavel.gmsupersdk.constant.NewApi;
import com.caldavel.gmsupersdk.dialog.GMStoreDialog;
import com.caldavel.gmsupersdk.util.MResource;
import com.caldavel.okhttp3.Request;
import com.caldavel.utils.DesCbcUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The games tab: the store server's games, two a row.
 */
public class Game128Controller extends BaseController<Object> {
    private final GMStoreDialog gmStoreDialog;
    private final ListView listView;

    public Game128Controller(Context context, GMStoreDialog gmStoreDialog, FrameLayout content, ImageView dayButton) {
        // 128 is the type this tab passes to refreshTab when its button is tapped.
        super(context, dayButton, gmStoreDialog, content, "gm_store_128", 128, "游戏", null);
        this.gmStoreDialog = gmStoreDialog;
        listView = view.findViewById(MResource.getIdByName(context, "id", "gm_store_128_list"));
    }

    @Override
    protected void refreshData() {
        // The map keys become the JSON field names. For the role set in Start the JSON holds
        // superUserId "10001", gameId "1" and roleId "player1"; HashMap does not fix the key
        // order.
        Map<String, Object> params = new HashMap<>();
        params.put("superUserId", GMHelper.getInfo().getSuper_user_id());
        params.put("gameId", GMHelper.getInfo().getGame_id());
        params.put("roleId", GMHelper.getInfo().getRole_id());
        String json = JsonFactory.getInstance().toJson(params);
        // Only the first 8 bytes of the key and IV strings are used, and the resulting Base64 text
        // is the whole request body.
        HttpFactory.postDataAsync(NewApi.GAME_LIST, DesCbcUtil.encode(json, "YOUR_DES_KEY", "YOUR_DES_IV"), new HttpFactory.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                System.out.println(e.toString());
            }

            @Override
            public void onResponse(String json) {
                // This runs on the main thread, so setting the adapter here is allowed.
                BaseObj<NewGameBean[]> data = JsonFactory.getInstance().fromJson(json, NewGameBean[].class);
                if (data.isSuccess()) {
                    // Each successful refresh replaces the adapter with a new one over a
                    // fixed-size list view of the array.
                    listView.setAdapter(new Game128PortAdapter(gmStoreDialog, context, Arrays.asList(data.getData()), null));
                }
            }
        });
    }
}
