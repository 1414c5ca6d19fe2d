package com.caldavel.gmsupersdk.bean.ne;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WJDCQuestionBean {
    private int id;
    private String title;
    private int types;
    /** The options as the server sends them, in one text: "A|B|C". */
    private String options;
    private List<String> answers;
    /**
     * Not filled by Gson or by refresh(). It stays null until setChose.
     */
    private List<String> chose;

    /** Turns the options text into the answers list. */
    public void refresh() {
        // A fresh list on each call, so calling twice never doubles the answers. Before the first
        // call answers is null.
        answers = new ArrayList<>();
        if (!TextUtils.isEmpty(options)) {
            // "A|B|C" gives [A, B, C]. split drops trailing empties, so "A|B|" gives [A, B].
            answers.addAll(Arrays.asList(options.split("\\|")));
        }
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getTypes() {
        return types;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public List<String> getChose() {
        return chose;
    }

    public void setChose(List<String> chose) {
        this.chose = chose;
    }
}
