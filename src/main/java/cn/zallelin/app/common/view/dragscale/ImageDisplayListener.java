/*
 * Gives every DisplayListener callback shown here an empty body, so subclasses implement only the
 * callbacks this class leaves abstract.
 */
package cn.zallelin.app.common.view.dragscale;

import androidx.annotation.NonNull;

import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.ErrorCause;

public abstract class ImageDisplayListener implements DisplayListener {
    @Override
    public void onStarted() {
        
    }
    
    @Override
    public void onError(@NonNull ErrorCause errorCause) {
        
    }
    
    @Override
    public void onCanceled(@NonNull CancelCause cancelCause) {
        
    }
}
