/*
 * Loads a survey for the current game role from the server, shows it, gathers the answers and
 * posts them back encrypted. refreshData calls reqQuestions, whose response fills wjdcBean and
 * questionBeans. It then shows either one question at a time with back and next buttons, or, when
 * steps is 3, every question at once as text fields. As the user moves forward,
 * refreshQuestion(true) or saveChose copies the current widget's answer into the matching question
 * bean, and submitAnswer builds the request from those beans. The nested ChoiseQuestion,
 * QuestionItem and AnswerQuestion widgets are reused across questions, and ChoiseQuestion reports
 * single-choice clicks through AnswerListener so the controller can move straight to the next
 * question.
 */
package com.caldavel.gmsupersdk.Controller;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldavel.base.BaseObj;
import com.caldavel.base.HttpFactory;
import com.caldavel.base.JsonFactory;
import com.caldavel.gmsupersdk.base.GMHelper;
import com.caldavel.gmsupersdk.bean.ne.SeventhDayGiftBean;
import com.caldavel.gmsupersdk.bean.ne.WJDCBean;
import com.caldavel.gmsupersdk.bean.ne.WJDCQuestionBean;
import com.caldavel.gmsupersdk.bean.ne.WJDCSubmitBean;
import com.caldavel.gmsupersdk.bean.ne.WJDCSubmitQuestionBean;
import com.caldavel.gmsupersdk.constant.Config;
import com.caldavel.gmsupersdk.constant.NewApi;
import com.caldavel.gmsupersdk.dialog.GMStoreDialog;
import com.caldavel.gmsupersdk.dialog.RuleDiceDialog;
import com.caldavel.gmsupersdk.util.LanguageUtil;
import com.caldavel.gmsupersdk.util.MResource;
import com.caldavel.gmsupersdk.view.StrokeTextView;
import com.caldavel.gmsupersdk.view.StrokeWhiteTextView;
import com.caldavel.okhttp3.Request;
import com.caldavel.utils.DesCbcUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The superclass constructor gets the layout name, tab index 21 and tab title, and must have set
 * `view`, because the constructor calls findViewById on it right away.
 */
public class WJDCController extends BaseController<Object> {

    private View question_1;
    private final StrokeWhiteTextView topDesc;
    private final TextView desc1;
    private final TextView title;
    private final StrokeTextView gzButton;
    private final TextView subTitle;
    private final TextView subTime;
    private final LinearLayout contentLL;
    private final StrokeTextView lastButton;
    private final StrokeTextView nextButton;
    private TextView progress;
    /**
     * The question now on screen. Its types value decides whether saveChose and refreshQuestion
     * read the answer from choiseQuestion or from answerQuestion.
     */
    private WJDCQuestionBean wjdcQuestionBean;
    private View item_title;
    private final TextView questionTitle;
    private final TextView questionSubTitle;
    private ImageView gz;
    /**
     * Created the first time a choice question is shown and reused for every later choice
     * question. reqQuestions sets it back to null, so a reload starts with a new widget.
     */
    private ChoiseQuestion choiseQuestion;
    /**
     * Text-answer widget for paged mode. Like choiseQuestion, it is created once and reset to null
     * in reqQuestions.
     */
    private AnswerQuestion answerQuestion;
    /**
     * Stays null until a successful questions response arrives, so the rule and next click
     * handlers do nothing before the survey is loaded.
     */
    private WJDCBean wjdcBean;

    public WJDCController(Context context, GMStoreDialog gmStoreDialog, FrameLayout content, ImageView dayButton) {
        super(context, dayButton, gmStoreDialog, content, "gm_store_wjdc", 21, "问卷调查", null);
        topDesc = view.findViewById(MResource.getIdByName(context, "id", "wjdc_top_desc"));
        desc1 = view.findViewById(MResource.getIdByName(context, "id", "wjdc_desc1"));
        title = view.findViewById(MResource.getIdByName(context, "id", "wjdc_title"));
        gzButton = view.findViewById(MResource.getIdByName(context, "id", "wjdc_gz_button"));
        subTitle = view.findViewById(MResource.getIdByName(context, "id", "wjdc_d1"));
        subTime = view.findViewById(MResource.getIdByName(context, "id", "wjdc_d2"));
        contentLL = view.findViewById(MResource.getIdByName(context, "id", "wjdc_content"));

        lastButton = view.findViewById(MResource.getIdByName(context, "id", "wjdc_last_button"));
        nextButton = view.findViewById(MResource.getIdByName(context, "id", "wjdc_next_button"));
        progress = view.findViewById(MResource.getIdByName(context, "id", "wjdc_progress"));
        // Inflated once with no parent and added back as the first child of contentLL each time a
        // question is shown. The question widgets count on it being there, because they re-add
        // their own view only when contentLL holds at most one child.
        item_title = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "gm_wjdc_item_title"), null);
        questionTitle = item_title.findViewById(MResource.getIdByName(context, "id", "wjdc_item_title"));
        questionSubTitle = item_title.findViewById(MResource.getIdByName(context, "id", "wjdc_item_desc"));

        // The rule icon is looked up only in portrait, so in landscape gz stays null and only
        // gzButton opens the rules dialog.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            gz = view.findViewById(MResource.getIdByName(context, "id", "gz"));
            gz.setColorFilter(Color.parseColor("#8E755F"));
            gz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (wjdcBean != null) {
                        RuleDiceDialog ruleDiceDialog = new RuleDiceDialog(context, wjdcBean.getRules());
                        ruleDiceDialog.show();
                    }

                }
            });
        }
        question_2 = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "gm_wjdc_item_question2"), null);


        gzButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wjdcBean != null) {
                    RuleDiceDialog ruleDiceDialog = new RuleDiceDialog(context, wjdcBean.getRules());
                    ruleDiceDialog.show();
                }
            }
        });


        // Going back passes false to refreshQuestion, so anything entered on the current question
        // is not saved before the earlier question is shown.
        lastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (questionIndex > 0) {
                    questionIndex--;
                    refreshQuestion(false);
                }
            }
        });
        // The next button has three paths: check and submit all fields in step 3, save and submit
        // on the last paged question, or check the current answer and move forward.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wjdcBean == null) {
                    return;
                }
                if (wjdcBean.getSteps() == 3) {
                    if (checkStep3Answer()) {
                        submitAnswer();
                    }
                } else {

                    // On the last question the index is not moved forward, so saveChose stores the
                    // on-screen answer at questionIndex itself. submitAnswer then checks that
                    // every question has a stored answer.
                    if ((questionIndex + 1) == wjdcBean.getList().size()) {
                        saveChose();
                        submitAnswer();
                    } else {

                        // Types 1 and 2 read from choiseQuestion and types 3 and 4 from
                        // answerQuestion. Any other type does nothing, so the user cannot move
                        // past such a question with this button.
                        if (questionType == 1) {
                            if (choiseQuestion.getChoseAnswer().size() > 0) {
                                questionIndex++;
                                refreshQuestion(true);
                            } else {
                                Toast.makeText(context, "请选择答案!", Toast.LENGTH_SHORT).show();
                            }
                        } else if (questionType == 2) {
                            if (choiseQuestion.getChoseAnswer().size() > 0) {
                                questionIndex++;
                                refreshQuestion(true);
                            } else {
                                Toast.makeText(context, "请选择答案!", Toast.LENGTH_SHORT).show();
                            }
                        } else if (questionType == 4) {
                            if (answerQuestion.getAnswer().size() > 0 && !TextUtils.isEmpty(answerQuestion.getAnswer().get(0))) {
                                questionIndex++;
                                refreshQuestion(true);
                            } else {
                                Toast.makeText(context, "请输入答案", Toast.LENGTH_SHORT).show();
                            }
                        } else if (questionType == 3) {
                            if (answerQuestion.getAnswer().size() > 0 && !TextUtils.isEmpty(answerQuestion.getAnswer().get(0))) {
                                questionIndex++;
                                refreshQuestion(true);
                            } else {
                                Toast.makeText(context, "请输入答案", Toast.LENGTH_SHORT).show();
                            }

                        }

                    }
                }
            }
        });
        // Korean text uses font 3 for the title and font 2 for the buttons. Every other language
        // uses font 4 for both. The top description always uses font 1.
        if (LanguageUtil.isKO()) {
            topDesc.setTypeface(Config.getInstance().getFont1(context));
            topDesc.setStrokeTypeFace(Config.getInstance().getFont1(context));
            title.setTypeface(Config.getInstance().getFont3(context));
            lastButton.setTypeface(Config.getInstance().getFont2(context));
            lastButton.setStrokeTypeFace(Config.getInstance().getFont2(context));
            nextButton.setTypeface(Config.getInstance().getFont2(context));
            nextButton.setStrokeTypeFace(Config.getInstance().getFont2(context));
        } else {

            topDesc.setTypeface(Config.getInstance().getFont1(context));
            topDesc.setStrokeTypeFace(Config.getInstance().getFont1(context));
            title.setTypeface(Config.getInstance().getFont4(context));
            lastButton.setTypeface(Config.getInstance().getFont4(context));
            lastButton.setStrokeTypeFace(Config.getInstance().getFont4(context));
            nextButton.setTypeface(Config.getInstance().getFont4(context));
            nextButton.setStrokeTypeFace(Config.getInstance().getFont4(context));
        }
    }

    private void get(SeventhDayGiftBean.MenuInfoBean.ListBean listBean) {
    }

    private View question_2;

    /**
     * Child count example: on the first call, removeAllViews leaves 0 children and adding
     * item_title makes 1. The new ChoiseQuestion then adds its own view, making 2, so addQuestion
     * does not add it again. On later calls the widget already exists, the count is 1 after the
     * title is added, and addQuestion puts the view back.
     */
    private void showChoiceQuestion(WJDCQuestionBean wjdcQuestionBean) {
        contentLL.removeAllViews();

        contentLL.addView(item_title);

        if (choiseQuestion == null) {
            choiseQuestion = new ChoiseQuestion(context, contentLL, answerListener);
        }
        choiseQuestion.addQuestion(wjdcQuestionBean);
    }

    /**
     * Follows the same child-count pattern as showChoiceQuestion, but for the text-answer view.
     */
    private void showAnswerQuestion(WJDCQuestionBean wjdcQuestionBean) {
        contentLL.removeAllViews();
        contentLL.addView(item_title);
        if (answerQuestion == null) {
            answerQuestion = new AnswerQuestion(context, contentLL);
        }
        answerQuestion.addQuestion(wjdcQuestionBean);

    }

    /**
     * Zero-based position in questionBeans. The back button keeps it at 0 or above, and
     * refreshQuestion draws only while it is below the list size.
     */
    private int questionIndex = 0;
    private List<WJDCQuestionBean> questionBeans;
    /**
     * Filled only in step 3 mode, with one widget per question in list order. checkStep3Answer
     * walks it.
     */
    private List<AnswerQuestion> answerQuestions = new ArrayList<>();

    /**
     * Clears all per-survey state before the request so a reload starts again at the first
     * question with no stale widgets or answers. The parameters are written to JSON, encrypted
     * with DesCbcUtil, and posted asynchronously.
     */
    private void reqQuestions() {
        questionIndex = 0;
        questionType = 0;
        questionBeans = null;
        answerQuestion = null;
        wjdcQuestionBean = null;
        wjdcBean = null;
        choiseQuestion = null;
        this.answerQuestions.clear();
        Map<String, Object> params = new HashMap<>();
        params.put("superUserId", GMHelper.getInfo().getSuper_user_id());
        params.put("gameId", GMHelper.getInfo().getGame_id());
        params.put("roleId", GMHelper.getInfo().getRole_id());
        params.put("roleName", GMHelper.getInfo().getRole_name());
        params.put("playerId", GMHelper.getInfo().getCp_role_id());
        String json = JsonFactory.getInstance().toJson(params);
        HttpFactory.postDataAsync(NewApi.WJDC_QUESTIONS, DesCbcUtil.encode(json, "YOUR_DES_KEY", "YOUR_DES_IV"), new HttpFactory.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                System.out.println(e.toString());
            }

            @Override
            public void onResponse(String json) {
                System.out.println("tips:" + json);

                // When the response is not a success, its message is shown as a toast and the
                // current view is left unchanged.
                BaseObj<WJDCBean> data = JsonFactory.getInstance().fromJson(json, WJDCBean.class);
                if (data.isSuccess()) {

                    wjdcBean = data.getData();
                    questionBeans = wjdcBean.getList();
                    for (WJDCQuestionBean wjdcQuestionBean : questionBeans) {
                        wjdcQuestionBean.refresh();
                    }
                    // Status 0 shows the survey. Any other status shows the empty view with both
                    // buttons hidden. A successful submit also sets status to 1.
                    if (wjdcBean.getStatus() == 0) {
                        lastButton.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.VISIBLE);
                        title.setText(wjdcBean.getTitle());
                        topDesc.setText(wjdcBean.getQuestionContent());
                        desc1.setText(wjdcBean.getContents());
                        // In step 3 there is no paging, so the back button is hidden and the next
                        // button carries the submit label from the start.
                        if (wjdcBean.getSteps() == 3) {
                            lastButton.setVisibility(View.GONE);
                            RefreshButton(nextButton, true, "gm_wjdc_submit");
                            refreshStep3Question();
                        } else {
                            refreshQuestion(true);
                        }
                    } else {
                        showEmpty();
                    }

                } else {
                    Toast.makeText(context, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Each question bean becomes a submit item with its id as a string and its stored answers. If
     * any question has no stored answer, a toast is shown and the method returns before anything
     * is sent.
     */
    private void submitAnswer() {

        WJDCSubmitBean wjdcSubmitBean = new WJDCSubmitBean();
        wjdcSubmitBean.setSteps(wjdcBean.getSteps());
        wjdcSubmitBean.setPlayerId(GMHelper.getInfo().getCp_role_id());
        wjdcSubmitBean.setRoleId(GMHelper.getInfo().getRole_id());
        wjdcSubmitBean.setRoleName(GMHelper.getInfo().getRole_name());

        wjdcSubmitBean.setSuperUserId(GMHelper.getInfo().getSuper_user_id());
        wjdcSubmitBean.setGameId(GMHelper.getInfo().getGame_id());
        wjdcSubmitBean.setPlatformId(GMHelper.getInfo().getPlatform_id());
        wjdcSubmitBean.setServiceId(GMHelper.getInfo().getServer_id());
        List<WJDCSubmitQuestionBean> wjdcSubmitQuestionBeans = new ArrayList<>();

        for (WJDCQuestionBean questionBean : questionBeans) {
            WJDCSubmitQuestionBean tempBean = new WJDCSubmitQuestionBean();
            tempBean.setQuestionId(questionBean.getId() + "");

            if (questionBean.getChose() != null && questionBean.getChose().size() > 0) {
                tempBean.setAnswer(questionBean.getChose());
            } else {
                Toast.makeText(context, "请完成答题，再进行提交！", Toast.LENGTH_SHORT).show();
                return;
            }
            wjdcSubmitQuestionBeans.add(tempBean);
        }

        // All answers go into one JSON string, placed in answers, answers2 or answers3 according
        // to steps. The step number is also added to the end of the submit URL, so step 2 posts to
        // WJDC_QUESTIONS_SUBMIT followed by "2". Any other steps value leaves all three answer
        // fields unset.
        if (wjdcBean.getSteps() == 1) {

            wjdcSubmitBean.setAnswers(JsonFactory.getInstance().toJson(wjdcSubmitQuestionBeans));
        } else if (wjdcBean.getSteps() == 2) {
            wjdcSubmitBean.setAnswers2(JsonFactory.getInstance().toJson(wjdcSubmitQuestionBeans));
        } else if (wjdcBean.getSteps() == 3) {
            wjdcSubmitBean.setAnswers3(JsonFactory.getInstance().toJson(wjdcSubmitQuestionBeans));
        }


        String json = JsonFactory.getInstance().toJson(wjdcSubmitBean);
        HttpFactory.postDataAsync(NewApi.WJDC_QUESTIONS_SUBMIT + wjdcBean.getSteps(), DesCbcUtil.encode(json, "YOUR_DES_KEY", "YOUR_DES_IV"), new HttpFactory.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                System.out.println(e.toString());
                Toast.makeText(context, "提交失败，请检查网络！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String json) {
                System.out.println("tips:" + json);

                // The response body is parsed without a specific data type, because only the
                // success flag and message are used.
                BaseObj data = JsonFactory.getInstance().fromJson(json, Object.class);
                if (data.isSuccess()) {
                    // Marking the loaded survey as done keeps the local status in line with the
                    // empty view shown next.
                    if (wjdcBean != null) {
                        wjdcBean.setStatus(1);
                    }
                    showEmpty();
                } else {
                    Toast.makeText(context, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Every refresh starts the survey again by requesting the questions, which drops any answers
     * that were not submitted.
     */
    @Override
    protected void refreshData() {
        reqQuestions();

    }

    /**
     * Each question gets its own AnswerQuestion built from the gm_wjdc_item_question3 layout. Its
     * constructor adds it to contentLL in list order, and addQuestion fills its label and any
     * stored answer.
     */
    private void refreshStep3Question() {
        contentLL.removeAllViews();
        questionBeans = wjdcBean.getList();
        for (WJDCQuestionBean questionBean : questionBeans) {

            AnswerQuestion answerQuestion = new AnswerQuestion(context, contentLL, "gm_wjdc_item_question3");
            answerQuestion.addQuestion(questionBean);
            this.answerQuestions.add(answerQuestion);
        }
    }

    /**
     * Replaces the content with the empty layout and hides both buttons, so nothing more can be
     * paged or submitted until reqQuestions loads a survey with status 0.
     */
    private void showEmpty() {
        contentLL.removeAllViews();
        View view = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "gm_wjdc_item_empty"), null);
        contentLL.addView(view);
        lastButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
    }

    /**
     * Unlike refreshQuestion, this writes to questionIndex itself, because it runs while the last
     * question is still on screen. Question types outside 1 to 4 store nothing.
     */
    private void saveChose() {
        if (wjdcQuestionBean.getTypes() == 1) {
            if (choiseQuestion != null) {
                questionBeans.get(questionIndex).setChose(choiseQuestion.getChoseAnswer());
            }

        } else if (wjdcQuestionBean.getTypes() == 2) {
            if (choiseQuestion != null) {
                questionBeans.get(questionIndex).setChose(choiseQuestion.getChoseAnswer());
            }
        } else if (wjdcQuestionBean.getTypes() == 4) {
            if (answerQuestion != null) {
                questionBeans.get(questionIndex).setChose(answerQuestion.getAnswer());
            }
        } else if (wjdcQuestionBean.getTypes() == 3) {
            if (answerQuestion != null) {
                questionBeans.get(questionIndex).setChose(answerQuestion.getAnswer());
            }
        }
    }

    /**
     * Copies the types value of the shown question for the next button to check. It is 0 after a
     * reset and before the first question is drawn.
     */
    int questionType = 0;

    /**
     * With save set to true, the answer from the widget shown before the index moved is stored one
     * slot back. For example, while question 0 is shown, next moves the index to 1, stores the
     * widget's answer into questionBeans[0], and then draws question 1. On the first draw
     * wjdcQuestionBean is null, so nothing is saved.
     */
    private void refreshQuestion(boolean save) {
        if (wjdcQuestionBean != null && save) {
            if (wjdcQuestionBean.getTypes() == 1) {
                if (choiseQuestion != null) {
                    questionBeans.get(questionIndex - 1).setChose(choiseQuestion.getChoseAnswer());
                }

            } else if (wjdcQuestionBean.getTypes() == 2) {
                if (choiseQuestion != null) {
                    questionBeans.get(questionIndex - 1).setChose(choiseQuestion.getChoseAnswer());
                }
            } else if (wjdcQuestionBean.getTypes() == 4) {
                if (answerQuestion != null) {
                    questionBeans.get(questionIndex - 1).setChose(answerQuestion.getAnswer());
                }
            } else if (wjdcQuestionBean.getTypes() == 3) {
                if (answerQuestion != null) {
                    questionBeans.get(questionIndex - 1).setChose(answerQuestion.getAnswer());
                }
            }
        }


        // Both buttons are reset to their default state each time and then changed for the edges.
        // The first question calls RefreshButton on the back button with false. The last question
        // gives the next button the submit label. Because this is an else-if, a survey with only
        // one question keeps the next label.
        if (wjdcBean != null && wjdcBean.getList().size() > 0 && questionIndex < wjdcBean.getList().size()) {
            lastButton.setEnabled(false);
            RefreshButton(lastButton, true, "");
            RefreshButton(nextButton, true, "gm_wjdc_next");
            if (questionIndex == 0) {
                RefreshButton(lastButton, false, "");
            } else if ((questionIndex + 1) == wjdcBean.getList().size()) {
                RefreshButton(nextButton, true, "gm_wjdc_submit");

            }
            // For example, index 2 in a list of 5 shows "3/5".
            progress.setText((questionIndex + 1) + "/" + wjdcBean.getList().size());
            wjdcQuestionBean = questionBeans.get(questionIndex);
            questionType = wjdcQuestionBean.getTypes();
            // Types 1 and 2 are both drawn as choice lists and differ only in the section header
            // text. Types 3 and 4 are both drawn as a text answer with the same header.
            if (wjdcQuestionBean.getTypes() == 1) {
                showChoiceQuestion(wjdcQuestionBean);
                questionTitle.setText("一丶选择题");
            } else if (wjdcQuestionBean.getTypes() == 2) {
                showChoiceQuestion(wjdcQuestionBean);
                questionTitle.setText("二丶多选题");
            } else if (wjdcQuestionBean.getTypes() == 4) {
                showAnswerQuestion(wjdcQuestionBean);
                questionTitle.setText("三丶问答题");
            } else if (wjdcQuestionBean.getTypes() == 3) {
                showAnswerQuestion(wjdcQuestionBean);
                questionTitle.setText("三丶问答题");
            }


        }
    }


    /**
     * Checks the fields in order and stops at the first empty one, naming its question in a toast.
     * Answers before that field have already been copied into their beans by then. When every
     * field is filled, each bean holds its answer for submitAnswer.
     */
    private boolean checkStep3Answer() {
        for (AnswerQuestion item : this.answerQuestions) {
            if (item.getAnswer().size() == 0) {
                Toast.makeText(context, "请填写" + item.bean.getTitle(), Toast.LENGTH_SHORT).show();
                return false;
            } else {
                item.bean.setChose(item.getAnswer());
            }
        }
        return true;
    }

    @Override
    protected void refreshTab(int position) {
        super.refreshTab(position);

    }


    /**
     * Wraps one inflated text-answer view. The two-argument constructor uses the
     * gm_wjdc_item_question2 layout and leaves layout null, and addQuestion treats that as paged
     * mode.
     */
    public static class AnswerQuestion {
        private Context context;
        private LinearLayout contentLL;
        private final View question_2;
        private final TextView title;
        private final EditText editText;
        WJDCQuestionBean bean;
        private String layout;

        /**
         * Returns an empty list when the field is blank, otherwise a list with the entered text as
         * its single item, so callers check size to see whether an answer was given.
         */
        public List<String> getAnswer() {
            List<String> temp = new ArrayList<>();
            if (!TextUtils.isEmpty(editText.getText().toString())) {
                temp.add(editText.getText().toString());
            }

            return temp;
        }

        /**
         * Adds its view to contentLL as soon as it is built, so the order of construction sets the
         * order on screen in step 3 mode.
         */
        public AnswerQuestion(Context context, LinearLayout contentLL, String layout) {
            this.contentLL = contentLL;
            this.context = context;
            this.layout = layout;
            question_2 = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", layout), null);
            title = question_2.findViewById(MResource.getIdByName(context, "id", "wjdc_item_title"));
            editText = question_2.findViewById(MResource.getIdByName(context, "id", "widc_item_edittext"));
            contentLL.addView(question_2);
        }

        public AnswerQuestion(Context context, LinearLayout contentLL) {
            this.contentLL = contentLL;
            this.context = context;
            question_2 = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "gm_wjdc_item_question2"), null);
            title = question_2.findViewById(MResource.getIdByName(context, "id", "wjdc_item_title"));
            editText = question_2.findViewById(MResource.getIdByName(context, "id", "widc_item_edittext"));
            contentLL.addView(question_2);
        }

        /**
         * In paged mode the view is added again when only the title header is present, and the
         * label is "id.title". In step 3 mode the label is "title:". The field is cleared before
         * the first stored answer is filled in, so a reused widget does not keep the text of an
         * earlier question.
         */
        public void addQuestion(WJDCQuestionBean bean) {
            this.bean = bean;
            if (TextUtils.isEmpty(layout)) {
                if (contentLL.getChildCount() <= 1) {
                    contentLL.addView(question_2);
                }
                title.setText(bean.getId() + "." + bean.getTitle());
            } else {
                title.setText(bean.getTitle() + ":");
            }

            editText.setText("");
            if (bean.getChose() != null && bean.getChose().size() > 0) {
                editText.setText(bean.getChose().get(0));
            }

        }
    }

    /**
     * A single-choice click moves straight to the next question, unless this is the last question.
     * refreshQuestion(true) then stores the clicked answer at the index before the new one.
     */
    private AnswerListener answerListener = new AnswerListener() {
        @Override
        public void onChoise(List<String> answers) {
            if (wjdcBean != null && (questionIndex + 1) < wjdcBean.getList().size()) {
                questionIndex++;
                refreshQuestion(true);
            }
        }
    };

    /**
     * Shows one choice question as a list of QuestionItem rows inside its own inflated view. The
     * rows' check-image visibility is the only record of what is selected.
     */
    public static class ChoiseQuestion {
        private View question_1;
        private Context context;
        private final TextView title;
        WJDCQuestionBean bean;
        private LinearLayout contentLL;
        private final LinearLayout content;
        private AnswerListener answerListener;
        List<QuestionItem> items = new ArrayList<>();

        public ChoiseQuestion(Context context, LinearLayout contentLL, AnswerListener answerListener) {
            this.contentLL = contentLL;
            this.context = context;
            this.answerListener = answerListener;
            question_1 = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "gm_wjdc_item_question1"), null);
            title = question_1.findViewById(MResource.getIdByName(context, "id", "wjdc_item_title"));
            content = question_1.findViewById(MResource.getIdByName(context, "id", "wjdc_item_content"));
            contentLL.addView(question_1);
        }

        /**
         * Collects the text of every row whose check image is visible, in option order. An empty
         * list means nothing is selected.
         */
        private List<String> getChoseAnswer() {
            List<String> temp = new ArrayList<>();
            for (QuestionItem questionItem : items) {
                if (!TextUtils.isEmpty(questionItem.getChoseMessage())) {
                    temp.add(questionItem.getChoseMessage());
                }
            }
            return temp;
        }

        /**
         * Only single-choice questions clear the other rows before a click. Multiple-choice rows
         * keep their own state.
         */
        public void clearChose() {
            if (bean != null) {
                if (bean.getTypes() == 1) {
                    for (QuestionItem item : items) {
                        item.chose(false);
                    }
                }
            }
        }

        /**
         * Rebuilds every option row for the new question. Each row is pre-checked from the answers
         * already stored in the bean, so going back shows the earlier selection.
         */
        public void addQuestion(WJDCQuestionBean bean) {
            if (contentLL.getChildCount() <= 1) {
                contentLL.addView(question_1);
            }
            this.bean = bean;
            title.setText(bean.getId() + "." + bean.getTitle());
            content.removeAllViews();
            items.clear();
            for (int i = 0; i < bean.getAnswers().size(); i++) {
                QuestionItem questionItem = new QuestionItem(context, i, bean.getChose(), this, content, bean.getAnswers().get(i), onClickListener);
                this.items.add(questionItem);
            }

        }

        /**
         * Runs after the clicked row has changed. Only a single-choice question notifies the
         * listener. Multiple-choice questions wait for the next button.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean != null) {
                    if (bean.getTypes() == 1) {
                        if (answerListener != null) {
                            answerListener.onChoise(getChoseAnswer());
                        }
                    }
                }

            }
        };


        /**
         * One option row. Its label starts with a letter from A to Z by position. An index of 26
         * or more gets no letter, so the text starts with ".".
         */
        public static class QuestionItem {
            private final TextView wjdc_question_text;
            private final ImageView wjdc_checkimg;
            String[] positions = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
            ChoiseQuestion parent;
            private int index;
            private String message;
            private List<String> chose;
            private View.OnClickListener onClickListener;

            public QuestionItem(Context context, int index, List<String> chose, ChoiseQuestion parent, LinearLayout content, String message, View.OnClickListener onClickListener) {
                this.parent = parent;
                this.index = index;
                this.message = message;
                View item = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "gm_wjdc_item_question1_item"), null);
                wjdc_question_text = item.findViewById(MResource.getIdByName(context, "id", "wjdc_question_text"));
                wjdc_checkimg = item.findViewById(MResource.getIdByName(context, "id", "wjdc_checkimg"));
                String letter = "";
                if (index < positions.length) {
                    letter = positions[index];
                }
                wjdc_question_text.setText(letter + "." + message);

                content.addView(item);

                // Pre-checks by matching the option text, so if two options share the same text
                // and one was chosen, both show as checked.
                if (chose != null) {
                    if (chose.contains(message)) {
                        wjdc_checkimg.setVisibility(View.VISIBLE);
                    }
                }

                // The click clears the other rows if this is single choice, then toggles this row,
                // then notifies the parent, so the parent reads the selection after the change.
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        parent.clearChose();
                        QuestionItem.this.chose(true);
                        if (onClickListener != null) {
                            onClickListener.onClick(wjdc_checkimg);
                        }
                    }
                });
            }

            /**
             * Returns an empty string for a row that is not checked, and getChoseMessage's caller
             * skips those.
             */
            public String getChoseMessage() {
                if (wjdc_checkimg.getVisibility() == View.VISIBLE) {
                    return message;
                } else {
                    return "";
                }
            }

            /**
             * Acts as a toggle: a row that is already checked is always hidden. For example,
             * clicking the checked row of a single-choice question: clearChose hides it, then
             * chose(true) finds it hidden and shows it again, so it stays selected. In a
             * multiple-choice question clearChose does nothing, so the same click unchecks it.
             */
            public void chose(boolean chose) {
                if (wjdc_checkimg.getVisibility() == View.VISIBLE) {
                    chose = false;
                }
                wjdc_checkimg.setVisibility(chose ? View.VISIBLE : View.GONE);
            }

        }
    }

    /**
     * Called with the current selection of a single-choice question after one of its rows is
     * clicked.
     */
    public interface AnswerListener {
        void onChoise(List<String> answers);
    }


}
