/*
 * Builds an HTML fragment for a question through chained setters. The output is the title as
 * given, then lettered options, then lettered answers, then each sub-question's own html() output.
 * Three flags set in the constructor choose which of these parts appear.
 */
package com.lw.a59wrong_s.utils;

import android.text.TextUtils;

import java.util.ArrayList;

public class LwHtmlBuilder {
    private String title;
    private ArrayList<String> options;
    private ArrayList<String> answers;
    /**
     * Sub-builders render recursively, each with its own flags. A builder must not appear among
     * its own descendants, or html() never returns.
     */
    private ArrayList<LwHtmlBuilder> subQuestion;
    private boolean withOptions = true;
    private boolean withAnswers = true;
    private boolean withSubQuestions = true;

    public LwHtmlBuilder(boolean withOptions, boolean withAnswers, boolean withSubQuestions) {
        this.withOptions = withOptions;
        this.withAnswers = withAnswers;
        this.withSubQuestions = withSubQuestions;
        options = new ArrayList<>();
        answers = new ArrayList<>();
        subQuestion = new ArrayList<>();
    }

    public LwHtmlBuilder() {
        // Default output includes options and sub-questions but leaves answers out.
        this(true, false, true);
    }

    public LwHtmlBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public LwHtmlBuilder addOption(String option) {
        options.add(option);
        return this;
    }

    public LwHtmlBuilder addAnswer(String answer) {
        answers.add(answer);
        return this;
    }

    public LwHtmlBuilder addSub(LwHtmlBuilder sub) {
        subQuestion.add(sub);
        return this;
    }

    public String html() {
        StringBuilder stringBuilder = new StringBuilder();
        // The title goes in raw with no wrapping tag, and a null title adds nothing.
        appendHtml(stringBuilder, title);
        if (withOptions) {
            appendHtmlOptions(stringBuilder, options);
        }
        if (withAnswers) {
            // Answers use the same lettering as options and restart at A.
            appendHtmlOptions(stringBuilder, answers);
        }
        if (withSubQuestions) {
            for (LwHtmlBuilder lwHtmlBuilder : subQuestion) {
                appendHtml(stringBuilder, lwHtmlBuilder.html());
            }
        }
        return stringBuilder.toString();
    }
    /**
     * Letters count only non-empty entries, so ["x", "", "y"] yields A.&nbsp;&nbsp;x<br/> followed
     * by B.&nbsp;&nbsp;y<br/>.
     */
    private void appendHtmlOptions(StringBuilder stringBuilder, ArrayList<String> values) {
        if (values != null && stringBuilder != null) {
            char preStart = 'A';
            int index = 0;
            for (String str : values) {
                if (!TextUtils.isEmpty(str)) {
                    // The trailing <br/> puts each item on its own line.
                    String value = "" + str + "<br/>";
                    value = "" + (char) (preStart + index) + ".&nbsp;&nbsp;" + value;
                    appendHtml(stringBuilder, value);
                    index++;
                }
            }
        }
    }

    private void appendHtml(StringBuilder stringBuilder, Object value) {
        if (value != null && stringBuilder != null) {
            stringBuilder.append(value);
        }
    }


}
