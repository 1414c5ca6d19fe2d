/*
 * Checks the store dialog's games tab against the game list that StoreServer serves at /game/list.
 * The rows are bound the way a ListView would bind them, with two games per row. The test checks
 * their texts, fonts, slot visibility and icons. Outside Korean mode, a game's button opens a
 * chooser for its download URL. Under the "ko" qualifier, the button opens the market page for a
 * game that is not installed, or launches the game's own activity once one is registered.
 */
package com.caldavel.gmsupersdk.adapter;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caldavel.gmsupersdk.constant.Config;
import com.caldavel.gmsupersdk.dialog.StoreTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class Game128PortAdapterTest extends StoreTestBase {

    /** Opens the games tab and binds its rows as the list does. */
    private View[] rows() throws InterruptedException {
        // Searches the whole dialog window rather than one tab, so the list shown after the tab
        // click can be found from the same root.
        View root = open("g1").getWindow().getDecorView();
        find(root, "gm_store_tab_128").performClick();
        ListView list = find(root, "gm_store_128_list");
        // The adapter is set only after the game list arrives, so this pumps the main looper until
        // it is present.
        waitFor(() -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        View[] rows = new View[adapter.getCount()];
        for (int i = 0; i < rows.length; i++) {
            // Passing null as convertView makes the adapter build a new view for each position, so
            // all rows can be held and checked side by side.
            rows[i] = adapter.getView(i, null, list);
        }
        return rows;
    }

    @Test
    public void listsTwoGamesARowWithDownloadButtons() throws Exception {
        View[] rows = rows();
        assertEquals(3, rows.length);
        assertEquals("剑之国", text(rows[0], "gm_store_128_item_game_title"));
        assertEquals("开心农场", text(rows[0], "gm_store_128_item_game_title2"));
        assertEquals("种菜、养鱼、交朋友", text(rows[0], "gm_store_128_item_game_desc2"));
        // Outside Korean mode, row 1's first-game button is gone while its second-game button
        // stays visible.
        assertEquals(View.GONE, find(rows[1], "xslb_pay_button").getVisibility());
        assertEquals(View.VISIBLE, find(rows[1], "xslb_pay_button2").getVisibility());
        assertEquals("塔防英雄", text(rows[2], "gm_store_128_item_game_title"));
        // INVISIBLE rather than GONE keeps the empty second slot's space, so the last row's single
        // game keeps the same width as the others.
        assertEquals(View.INVISIBLE, find(rows[2], "item_2").getVisibility());
        assertEquals(160, find(rows[0], "item_1").getLayoutParams().width);
        // assertSame requires Config to return the same Typeface object on each call, not an equal
        // copy.
        assertSame(Config.getInstance().getFont4(activity), ((TextView) find(rows[0], "gm_store_128_item_game_title")).getTypeface());

        ImageView icon = find(rows[1], "gm_store_128_item_game_icon2");
        // The icon loads asynchronously from the URL the server rewrote to point at its own
        // /icon.png.
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable);

        String url = "https://example.com/chess.apk";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        // Without this, Robolectric's package manager resolves nothing for the view intent, so the
        // chooser would have no browser to offer.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        find(rows[1], "xslb_pay_button2").performClick();
        // getNextStartedActivity also takes the intent off the queue.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real ACTION_VIEW intent in EXTRA_INTENT.
        assertEquals(Uri.parse(url), chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getData());

        find(rows[0], "xslb_pay_button").performClick();
        // Null here means the click on row 0's first button started nothing, because the chooser
        // intent was already taken off the queue at the earlier check.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "ko")
    public void koreanModeStartsGamesById() throws Exception {
        View[] rows = rows();
        assertEquals(View.VISIBLE, find(rows[1], "xslb_pay_button").getVisibility());
        assertSame(Config.getInstance().getFont3(activity), ((TextView) find(rows[1], "gm_store_128_item_game_title")).getTypeface());

        find(rows[1], "xslb_pay_button").performClick();
        // With the racing game not installed, its button opens the market page for its package id.
        assertEquals(Uri.parse("market://details?id=com.caldavel.racing"), shadowOf(activity).getNextStartedActivity().getData());

        // Registering a MAIN/LAUNCHER activity makes the chess package look installed, so the same
        // row's second button now launches that component instead of going to the market.
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        ComponentName game = new ComponentName("com.caldavel.chess", "com.caldavel.chess.Main");
        packages.addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(game, launcher);
        find(rows[1], "xslb_pay_button2").performClick();
        assertEquals(game, shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
