/*
 * Package-private enum of four intent source kinds, one of which is NONE.
 */
package com.sg.velnoto.scanner;

enum IntentSource {
  NATIVE_APP_INTENT,
  PRODUCT_SEARCH_LINK,
  ZXING_LINK,
  NONE
}
