/*
 * Base for operations launched as activities for a result. show registers this object with the
 * context as the pending command, then starts the intent with request code 0.
 */
package com.dalrora.operations;

import android.content.Intent;

import com.dalrora.AppContext;

import java.io.Serializable;

public abstract class Operation implements Serializable {
  private static final long serialVersionUID = -5552981573370372500L;

  public void show() {
    Intent intent = createIntent();
    if (intent != null) {
      ((OperationActivityListener) AppContext.getContext()).setCommand(this);
      AppContext.getContext().startActivityForResult(intent, 0);
    }
  }
  
  public abstract void onActivityResult(Intent data, int resultCode);
  protected abstract Intent createIntent();
}
