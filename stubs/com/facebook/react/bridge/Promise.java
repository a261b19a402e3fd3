// Stand-in for React Native's Promise: keeps its outcome for JavaScript to read.
package com.facebook.react.bridge;

public class Promise {
  public Object value;
  public Throwable error;

  public void resolve(Object value) {
    this.value = value;
  }

  public void reject(String code, Throwable error) {
    this.error = error;
  }

  public void reject(Throwable error) {
    this.error = error;
  }
}
