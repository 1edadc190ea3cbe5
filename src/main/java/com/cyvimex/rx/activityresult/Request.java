/*
 * Pairs an Intent with an OnResult callback; both fields are final, set once in the constructor
 * and exposed through getters.
 */
package com.cyvimex.rx.activityresult;

import android.content.Intent;

class Request {
  private final Intent intent;
  private final OnResult onResult;

  public Request(Intent intent, OnResult onResult) {
    this.intent = intent;
    this.onResult = onResult;
  }

  public OnResult onResult() {
    return onResult;
  }

  public Intent intent() {
    return intent;
  }
}
