/*
 * Routes permission results for CommentActivity by request code. Code 2 sends grant, denial and
 * rationale to requestSdcardSuccess, requestSdcardFailed and whyNeedSdCard, and it is the only
 * code that reports a rationale is needed. Every other code is ignored and gets false.
 */
package com.sg.velnoto.activity;

import com.zhy.m.permission.PermissionProxy;

public class CommentActivity$$PermissionProxy implements PermissionProxy<CommentActivity> {
  @Override
  public void grant(CommentActivity source, int requestCode) {
    switch(requestCode) {
      case 2:
      source.requestSdcardSuccess();
      break;
      default:
      break;
    }
  }

  @Override
  public void denied(CommentActivity source, int requestCode) {
    switch(requestCode) {
      case 2:
      source.requestSdcardFailed();
      break;
      default:
      break;
    }
  }

  @Override
  public void rationale(CommentActivity source, int requestCode) {
    switch(requestCode) {
      case 2:
      source.whyNeedSdCard();
      break;
      default:
      break;
    }
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    boolean result = false;
    switch (requestCode) {
      case 2:
      result = true;
      break;
      default:
      break;
    }
    return result;
  }
}
