/*
 * One answered question for submission; Gson writes it with the keys questionId and answer.
 */
package com.caldavel.gmsupersdk.bean.ne;

import java.util.List;

public class WJDCSubmitQuestionBean {
    private String questionId;
    private List<String> answer;

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }
}
