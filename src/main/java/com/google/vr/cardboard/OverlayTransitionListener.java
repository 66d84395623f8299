package com.google.vr.cardboard;

// The basic UI transition callback.
public interface OverlayTransitionListener {
  /**
   * Invoked by OverlayAnimationListener once the overlay's animation has ended.
   */
  public void onTransitionStart();

  public void onTransitionEnd();
}
