package com.lw.a59wrong_s.model.wrongBook;

import com.lw.a59wrong_s.model.httpModel.HttpWithArrayResult;

/**
 * The knowledge points of a subject and phase: {code, msg, data:[KnowledgePosition]}, one flat row
 * per point with its level-1/2/3 ids and names; a parent row comes before its children.
 */
public class KnowLedgeInfo extends HttpWithArrayResult<KnowledgePosition> {
}
