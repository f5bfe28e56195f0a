package com.lw.a59wrong_s.model.httpModel;

import com.google.gson.JsonObject;

/**
 * A problem from the platform's question bank, shown by the asset page LwSimilarErrorDetails.html.
 * The page asks for its data as JSON: {title, answer, analysis, showAnswer}; the answer and the
 * analysis are left out until the answer is shown. All texts are HTML.
 */
public class LwProblemModel {
    private String title;//题干
    private String answer;//答案
    private String analysis;//解析

    public String getHtmlJsonInfo() {
        return toJson(false);
    }

    public String getHtmlJsonInfoWithShowAnswer() {
        return toJson(true);
    }

    private String toJson(boolean showAnswer) {
        JsonObject json = new JsonObject();
        json.addProperty("title", title);
        if (showAnswer) {
            json.addProperty("answer", answer);
            json.addProperty("analysis", analysis);
        }
        json.addProperty("showAnswer", showAnswer);
        return json.toString();
    }
}
