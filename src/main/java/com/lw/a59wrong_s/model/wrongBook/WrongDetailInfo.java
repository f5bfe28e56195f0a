package com.lw.a59wrong_s.model.wrongBook;

import com.lw.a59wrong_s.model.httpModel.HttpWithObjectResult;

/**
 * One wrong question in full: {code, msg, data:WrongsInfo}.
 */
public class WrongDetailInfo extends HttpWithObjectResult<WrongsInfo> {
}
