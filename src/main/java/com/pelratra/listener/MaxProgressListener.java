/*
 * Receives the largest progress value, which the video renderer reports.
 */
package com.pelratra.listener;

public interface MaxProgressListener {
    void setMaxProgress(int maxProgress);
}
