/*
 * Four constants naming an intent's source, NONE included; no behavior attached.
 */
package com.lw.a59wrong_s.utils.code.karics.library.zxing.android;

public enum IntentSource {

  NATIVE_APP_INTENT,
  PRODUCT_SEARCH_LINK,
  ZXING_LINK,
  NONE

}
