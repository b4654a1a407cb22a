// Stand-in for Play Core 1.x's OnCompleteListener (com.google.android.play:core, not served here).
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
