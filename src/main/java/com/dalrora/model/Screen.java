package com.dalrora.model;

import android.app.Activity;

import com.dalrora.AppContext;
import com.dalrora.BaseActivity;
import com.dalrora.HardwareKeyAction;
import com.dalrora.HardwareKeyActionType;
import com.dalrora.filetransfer.DownloadScheduler;
import com.dalrora.filetransfer.DownloadSchedulerListener;
import com.dalrora.filetransfer.UploadScheduler;
import com.dalrora.filetransfer.UploadSchedulerListener;

/**
 * A class that represents the screen data-model object.
 * It holds the title shown in the action bar of its activity.
 */
public class Screen extends LifeCycleObject {

    private String title;

    public String getTitle() {
        return title;
    }

    protected void setTitle(int resourceId) {
        setTitle(AppContext.getApplication().getString(resourceId));
    }

    protected void setTitle(String title) {
        this.title = title;
        // The action bar changes only when this screen is the one currently shown; otherwise only
        // the stored title is updated.
        if (matchesCurrentActivity()) {
            updateActionBarTitle();
        }
    }

    /**
     * Invoked when the back key is pressed.
     * Returns false by default.
     * 
     * @return
     */
    public boolean onBackKeyPressed() {
        return false;
    }

    /**
     * Defines the action to be performed when the back key is pressed.
     * See the {@link HardwareKeyAction} class for details.
     * 
     * @return
     */
    public HardwareKeyAction getBackKeyAction() {
        return new HardwareKeyAction(HardwareKeyActionType.Proceed);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For screens not held directly by the activity conductor, the topmost active screen below
        // this one refreshes the action bar.
        if (getParent() == null || !(getParent() instanceof ActivityConductor)) {
            Screen screen = findTopMostActiveScreen();
            if (screen != null) {
                screen.updateActionBar();
            }
        }
        // Scheduler listeners are registered only while the screen is active and are removed again
        // in onStop.
        if (this instanceof UploadSchedulerListener) {
            UploadScheduler.getInstance().addUploadListener((UploadSchedulerListener) this);
        }

        if (this instanceof DownloadSchedulerListener) {
            DownloadScheduler.getInstance().addDownloadListener((DownloadSchedulerListener) this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this instanceof UploadSchedulerListener) {
            UploadScheduler.getInstance().removeUploadListener((UploadSchedulerListener) this);
        }

        if (this instanceof DownloadSchedulerListener) {
            DownloadScheduler.getInstance().removeDownloadListener((DownloadSchedulerListener) this);
        }
    }

    /**
     * Called when a screen needs to update the action bar.
     */
    public void updateActionBar() {
        if (matchesCurrentActivity()) {
            updateActionBarTitle();
        }
    }

    /**
     * Whether or not a {@link Screen} is the same as the current {@link Activity}.
     * 
     * @return
     */
    private boolean matchesCurrentActivity() {
        boolean isActiveItem = false;
        if (getParent() instanceof ActivityConductor) {
            // Under the activity conductor, the screen must also map to the activity currently in
            // front. A pushed screen resumes right after startActivity, so its title waits for its
            // own activity.
            if (isActiveItem() && AppContext.getCurrentActivity().getClass().equals(ViewClassMapper.getActivityClass(this))) {
                isActiveItem = true;
            }
        } else {
            // Nested screens only need to be active.
            if (isActiveItem()) {
                isActiveItem = true;
            }
        }
        return isActiveItem;
    }

    private void updateActionBarTitle() {
        Activity activity = AppContext.getCurrentActivity();
        // Only BaseActivity has a title hook; other activities are left unchanged.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).updateTitle(title);
        }
    }

    public Screen findTopMostActiveScreen() {
        Object ret = findTopMostActiveItem();
        // Null when nothing is active or the topmost active item is not a Screen.
        return (ret instanceof Screen) ? (Screen) ret : null;
    }
}
