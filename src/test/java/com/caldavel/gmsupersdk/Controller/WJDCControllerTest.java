/*
 * Works the questionnaire tab through its views the way a player would. It opens the store for a
 * role, waits for the server's questions, taps options and buttons and types answers. It then
 * checks the progress text, the check marks, the toasts and the JSON recorded per role in
 * store.submitted. The helpers build on each other: answerStep1 fills the first questionnaire,
 * submit waits for the empty state, reopen taps the tab again, and toStep3 chains them through
 * step 2. Each test uses its own role, r1 to r5, so their recorded submissions are kept apart.
 */
package com.caldavel.gmsupersdk.Controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldavel.gmsupersdk.dialog.GMStoreDialog;
import com.caldavel.gmsupersdk.dialog.RuleDiceDialog;
import com.caldavel.gmsupersdk.dialog.StoreTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WJDCControllerTest extends StoreTestBase {

    /**
     * The option rows are the children of wjdc_item_content in display order; on step 1, index 0
     * is A.剧情.
     */
    private View option(View root, int index) {
        return ((ViewGroup) find(root, "wjdc_item_content")).getChildAt(index);
    }

    /**
     * Gives x for a visible check image and - otherwise, so checking the first and third options
     * gives "x-x". At least three option rows must exist.
     */
    private String checked(View root) {
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            marks.append(find(option(root, i), "wjdc_checkimg").getVisibility() == View.VISIBLE ? "x" : "-");
        }
        return marks.toString();
    }

    /**
     * The empty state is exactly one child reading 暂无问卷, with both navigation buttons gone.
     */
    private boolean showsEmpty(View root) {
        ViewGroup content = find(root, "wjdc_content");
        return content.getChildCount() == 1 && "暂无问卷".equals(((TextView) content.getChildAt(0)).getText().toString())
                && find(root, "wjdc_next_button").getVisibility() == View.GONE
                && find(root, "wjdc_last_button").getVisibility() == View.GONE;
    }

    private void click(View root, String id) {
        find(root, id).performClick();
    }

    /**
     * Types into the edit text of the index-th row of wjdc_content, found by the id
     * widc_item_edittext.
     */
    private void type(View root, int index, String answer) {
        ViewGroup content = find(root, "wjdc_content");
        ((TextView) find(content.getChildAt(index), "widc_item_edittext")).setText(answer);
    }

    /** Answers the step-1 questionnaire of a freshly opened dialog. */
    private View answerStep1(GMStoreDialog dialog) throws InterruptedException {
        View root = dialog.getWindow().getDecorView();
        waitFor(() -> "1/3".equals(text(root, "wjdc_progress")));
        // On the single-choice first question a tap answers it and moves to 2/3. The second tap
        // therefore checks option 0 of the multiple-choice question.
        option(root, 0).performClick();
        option(root, 0).performClick();
        click(root, "wjdc_next_button");
        // At 3/3 the next button reads 提交, so the helper returns with the submission still
        // pending.
        type(root, 1, "好");
        return root;
    }

    private void submit(View root) throws InterruptedException {
        click(root, "wjdc_next_button");
        // A successful submission leaves the tab in its empty state, so waiting for that state
        // also waits for the answer.
        waitFor(() -> showsEmpty(root));
    }

    private View reopen(View root) throws InterruptedException {
        click(root, "gm_store_tab_21");
        // A visible next button means the next step's questions have loaded.
        waitFor(() -> find(root, "wjdc_next_button").getVisibility() == View.VISIBLE);
        return root;
    }

    /** Answers steps 1 and 2 (one single choice: tapping keeps it, 提交 submits it) and opens step 3. */
    private View toStep3(String role) throws InterruptedException {
        View root = answerStep1(open(role));
        submit(root);
        reopen(root);
        // Step 2 has a single question; a tap checks option 1 and stays at 1/1 instead of moving
        // on.
        option(root, 1).performClick();
        assertEquals("1/1 -x-", text(root, "wjdc_progress") + " " + checked(root));
        submit(root);
        assertEquals("[{\"questionId\":\"4\",\"answer\":[\"不会\"]}]", store.submitted.get(role));
        return reopen(root);
    }

    @Test
    public void answersStepOneOneQuestionAtATimeAndSubmits() throws Exception {
        View root = open("r1").getWindow().getDecorView();
        // The tap happens before the questions load; the 1/3 reached below shows it did not move
        // on.
        click(root, "wjdc_next_button"); // tapped while loading: nothing happens
        waitFor(() -> "1/3".equals(text(root, "wjdc_progress")));
        assertEquals("玩家问卷", text(root, "wjdc_title"));
        assertEquals("一丶选择题", text(root, "wjdc_item_title"));
        assertEquals("A.剧情", text(option(root, 0), "wjdc_question_text"));
        assertFalse(find(root, "wjdc_last_button").isEnabled());
        click(root, "wjdc_next_button");
        // Moving on with nothing chosen shows a toast and stays on the first question.
        assertEquals("请选择答案!", ShadowToast.getTextOfLatestToast());

        option(root, 1).performClick();
        assertEquals("2/3", text(root, "wjdc_progress"));
        assertTrue(find(root, "wjdc_last_button").isEnabled());
        assertEquals("二丶多选题", text(root, "wjdc_item_title"));
        option(root, 0).performClick();
        option(root, 1).performClick();
        option(root, 2).performClick();
        // A second tap on option 1 unchecks it, leaving the first and third options checked.
        option(root, 1).performClick();
        assertEquals("x-x", checked(root));

        click(root, "wjdc_next_button");
        assertEquals("3/3", text(root, "wjdc_progress"));
        assertEquals("提交", text(root, "wjdc_next_button"));
        // Going back keeps the earlier choices and turns the submit label back into 下一题.
        click(root, "wjdc_last_button");
        assertEquals("2/3", text(root, "wjdc_progress"));
        assertEquals("x-x", checked(root));
        assertEquals("下一题", text(root, "wjdc_next_button"));
        click(root, "wjdc_next_button");
        type(root, 1, "多出活动");
        submit(root);
        // Answers are recorded in question order. The multiple choice lists its checked options in
        // order, so options 0 and 2 become 早上 and 晚上.
        assertEquals("[{\"questionId\":\"1\",\"answer\":[\"竞技\"]},{\"questionId\":\"2\",\"answer\":[\"早上\",\"晚上\"]},"
                + "{\"questionId\":\"3\",\"answer\":[\"多出活动\"]}]", store.submitted.get("r1"));
    }

    @Test
    public void stepThreeShowsAllFieldsAndChecksEach() throws Exception {
        View root = toStep3("r2");
        assertEquals("领奖信息", text(root, "wjdc_title"));
        // Step 3 hides the back button and shows every field at once.
        assertEquals(View.GONE, find(root, "wjdc_last_button").getVisibility());
        assertEquals("提交", text(root, "wjdc_next_button"));
        assertEquals("姓名:", text(root, "wjdc_item_title"));
        click(root, "wjdc_next_button");
        // Submitting with the name empty shows a toast and sends nothing.
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());

        type(root, 0, "张三");
        type(root, 1, "13800000000");
        submit(root);
        // Each field is submitted as its own question, with ids 5 and 6.
        assertEquals("[{\"questionId\":\"5\",\"answer\":[\"张三\"]},{\"questionId\":\"6\",\"answer\":[\"13800000000\"]}]",
                store.submitted.get("r2"));
    }

    @Test
    public void finishedQuestionnaireShowsEmpty() throws Exception {
        View root = toStep3("r3");
        type(root, 0, "李四");
        type(root, 1, "13900000000");
        click(root, "wjdc_next_button");
        for (int i = 0; i < 1000 && shadowOf(getMainLooper()).isIdle(); i++) {
            Thread.sleep(10); // until the answer is queued, then the tab is reopened before it is handled
        }
        // This tap runs before the queued answer, yet the tab still has to end up empty.
        click(root, "gm_store_tab_21");
        waitFor(() -> showsEmpty(root));
        // A new dialog for the same role also opens empty, so the finished state does not depend
        // on the old dialog.
        View finished = open("r3").getWindow().getDecorView();
        waitFor(() -> showsEmpty(finished));
    }

    @Test
    public void refusedSubmissionToastsTheServersMessage() throws Exception {
        // Two dialogs for r4 answer step 1. The second submits first, so the first one submits a
        // step the role has already done.
        View stale = answerStep1(open("r4"));
        submit(answerStep1(open("r4")));

        click(stale, "wjdc_next_button");
        waitFor(() -> "请回答所有问题".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the stale dialog stays on its last question.
        assertEquals("3/3", text(stale, "wjdc_progress"));
    }

    @Test
    public void rulesButtonAndPortraitIconShowTheRules() throws Exception {
        View root = open("r5").getWindow().getDecorView();
        waitFor(() -> "1/3".equals(text(root, "wjdc_progress")));
        // Both the rules button and the gz icon must open a RuleDiceDialog showing the rules text.
        for (String button : new String[]{"wjdc_gz_button", "gz"}) {
            click(root, button);
            RuleDiceDialog rules = (RuleDiceDialog) ShadowDialog.getLatestDialog();
            assertTrue(rules.isShowing());
            assertTrue(text(rules.getWindow().getDecorView(), "gm_rule_text").startsWith("1. 每个角色每份问卷只能提交一次。"));
            rules.dismiss();
        }
    }
}
