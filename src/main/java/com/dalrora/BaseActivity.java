/*
 * Base Android activity that registers itself with the shared activity conductor on create and
 * resume. It keeps a pending Operation across state saves so an activity result can be routed back
 * to it, and it maps the back key to a configurable HardwareKeyAction. In conductor mode it builds
 * its content view, ensures a startup screen exists, binds the active screen to the view and
 * refreshes the top screen's action bar. When it is destroyed while finishing, it pops the last
 * screen.
 */
package com.dalrora;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.dalrora.dialog.ContentDialogListener;
import com.dalrora.dialog.DialogBuilderFactory;
import com.dalrora.dialog.DialogQueue;
import com.dalrora.lib.UI;
import com.dalrora.model.BindingManager;
import com.dalrora.model.IHasTitle;
import com.dalrora.model.Screen;
import com.dalrora.operations.Operation;

public class BaseActivity extends Activity {	
    /**
     * Bundle key for the pending operation, written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String STATE_KEY_OPERATION = "Dandelion.Operation";
	private Operation operation;
	private View contentView;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any setContentView, since Android only accepts window features requested
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        AppContext.getActivityConductor().enter(this);
        
    	if (savedInstanceState != null)
    		operation = (Operation)savedInstanceState.getSerializable(STATE_KEY_OPERATION);
    	
    	if(AppContext.isConductorModeEnabled()) {
	    	contentView = provideContentView();
			if (contentView != null) setContentView(contentView);
			// A startup screen is added only when nothing is active yet, so a recreated activity
			// keeps the existing screen stack.
			if (AppContext.getActivityConductor().getActiveItem() == null) AppContext.getActivityConductor().addStartupScreen();
	    	// initialize runs after the startup screen is in place but before binding, so
	    	// subclasses can adjust the view or the screens first.
	    	initialize();		
	    	
	    	// The cast requires the conductor's active item to be a Screen.
	    	Screen activeScreen = (Screen)AppContext.getActivityConductor().getActiveItem();
	    	if (contentView != null) BindingManager.getInstance().bind(contentView, activeScreen);
	    	Screen topMostScreen = AppContext.getActivityConductor().findTopMostActiveScreen();
	    	if (topMostScreen != null) topMostScreen.updateActionBar();
    	}
    }
    
    @Override
    public void onResume() {
        super.onResume();
        AppContext.getActivityConductor().enter(this);
    }    
    
    public void onSelectFile(String filePath) { }
    public void onPickGalleryImage(String filePath) { }
    public void onTakePhoto(String filePath) { }
    
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
    	super.onSaveInstanceState(bundle);
    	
    	if (operation != null) bundle.putSerializable(STATE_KEY_OPERATION, operation);
    }
    
    public View getContentView() { return contentView; }
    public void updateTitle(String title) {
    	if (contentView instanceof IHasTitle) ((IHasTitle)contentView).setTitle(title);
    }
    
    /**
     * Subclasses override this to supply a view; returning null skips setContentView and binding.
     */
    protected View provideContentView() { return null; }
    protected void initialize() { }
    
    /**
     * Back behaviour used when conductor mode is off; the default lets the platform handle the
     * key.
     */
    protected HardwareKeyAction getBackKeyAction() { return new HardwareKeyAction(HardwareKeyActionType.Proceed); }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled;

    	switch(keyCode) {
			case KeyEvent.KEYCODE_BACK:
				HardwareKeyAction action;
				if(AppContext.isConductorModeEnabled()) {
					// In conductor mode the back key goes first to the most recent screen
					// overriding onBackKeyPressed; if it returns true, onKeyDown returns false and
					// no action runs.
					Screen lastScreen = AppContext.getActivityConductor().findTheLastScreenThatOverridesMethod("onBackKeyPressed", new Class[0]);
					if (lastScreen.onBackKeyPressed()) return false;
					
					// The action comes from the most recent screen overriding getBackKeyAction,
					// which need not be the screen consulted above.
					action = AppContext.getActivityConductor().findTheLastScreenThatOverridesMethod("getBackKeyAction", new Class[0]).getBackKeyAction(); 
				} else {
					action = getBackKeyAction();
				}
				
				// Every case except Proceed consumes the key; the prompt cases only queue an
				// OK/Cancel dialog, and cancelling it does nothing.
				switch (action.getActionType()) {
					case Proceed:
						isHandled = super.onKeyDown(keyCode, event);
						break;
					case Minimize:
						minimize();
						isHandled = true;
						break;
					case Exit:
						// Exit ends the whole process at once, without finishing activities.
						System.exit(0);
						isHandled = true;
						break;
					case PromptAndPop:
						DialogQueue.getInstance().addDialog(DialogBuilderFactory.createContentAlertDialog(null, action.getMessage(), DialogBuilderFactory.OK_CANCEL, new ContentDialogListener() {
							@Override
							public void onConfirmed() {
								// Confirming finishes this activity; in conductor mode onDestroy
								// then removes the last screen.
								finish();
							}
							@Override
							public void onCancelled() { }
						}));
						isHandled = true;
						break;
					case PromptAndMinimize:
						DialogQueue.getInstance().addDialog(DialogBuilderFactory.createContentAlertDialog(null, action.getMessage(), DialogBuilderFactory.OK_CANCEL, new ContentDialogListener() {
	    					@Override
	    					public void onConfirmed() {
	    						minimize();
	    					}
	    					@Override
	    					public void onCancelled() { }
	    				}));
						isHandled = true;
						break;
					case PromptAndExit:
						DialogQueue.getInstance().addDialog(DialogBuilderFactory.createContentAlertDialog(null, action.getMessage(), DialogBuilderFactory.OK_CANCEL, new ContentDialogListener() {
							@Override
							public void onConfirmed() {
								System.exit(0);
							}
							@Override
							public void onCancelled() { }
						}));
						isHandled = true;
						break;
					case Cancel:
						isHandled = true;
						break;
					case CancelAndShowMessageBox:
						UI.showMessage(action.getMessage());
						isHandled = true;
						break;
					case CancelAndShowToast:
						UI.showToast(action.getMessage());
						isHandled = true;
						break;
					default:
						isHandled = true;
						break;
				}
				break;
			default:
				isHandled = super.onKeyDown(keyCode, event);
				break;
		}

        return isHandled;
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Pending dialogs in the shared queue are drained on every destroy, including one caused
    	// by recreation.
    	DialogQueue.getInstance().drainDialogs();
    	// The screen is removed only when the activity is really finishing, not when it is
    	// destroyed to be recreated.
    	if (AppContext.isConductorModeEnabled() && this.isFinishing()) AppContext.getActivityConductor().removeLastScreen();    	
    }
    
    private void minimize() { moveTaskToBack(true); }    

    /**
     * Stores the operation that will receive the next onActivityResult; it survives recreation
     * through the saved bundle.
     */
    public void setCommand(Operation command) { operation = command; }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The operation stored by setCommand receives the result once and is then cleared.
		operation.onActivityResult(data, resultCode);
    	operation = null;
    }
}
