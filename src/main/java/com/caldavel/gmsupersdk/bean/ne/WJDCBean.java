/*
 * A Gson-filled questionnaire: rules text, step number, title and texts, status, and its
 * questions. Only status has a setter, so it alone can change after parsing.
 */
package com.caldavel.gmsupersdk.bean.ne;

import java.util.List;

public class WJDCBean {
    private String rules;
    private int steps;
    /**
     * Each question's answers list stays null until its refresh() splits the options text.
     */
    private List<WJDCQuestionBean> list;
    private int status;
    private String title;
    private String questionContent;
    private String contents;

    public String getRules() {
        return rules;
    }

    public int getSteps() {
        return steps;
    }

    public List<WJDCQuestionBean> getList() {
        return list;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public String getContents() {
        return contents;
    }
}
