/*
 * Builds its content from a PanelController the subclass creates, then enables each declared
 * button and attaches that button's own listener. onCreate runs onSetup, which makes the Handler
 * and the controller and sets the controller's view as content before binding, since findViewById
 * needs the view in place. The proceed listener handed to the controller, this activity by
 * default, sets RESULT_OK and finishes.
 */
package com.quarezo.app.foo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

/**
 * Screen whose content is a button panel built by its subclass. Both panel buttons proceed unless
 * the subclass binds them otherwise; proceeding ends the screen with RESULT_OK.
 */
public abstract class PanelActivity extends Activity implements View.OnClickListener {
    private PanelController panelController;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onSetup(savedInstanceState);
    }

    public void onSetup(Bundle bundle) {
        handler = new Handler();
        panelController = createPanelController(getProceedListener(), getProceedListener());
        setContentView(panelController.createView(this));
        bindButtons();
    }

    protected abstract PanelController createPanelController(View.OnClickListener continueListener,
                                                             View.OnClickListener skipListener);

    void bindButtons() {
        // A spec whose id is not in the content view gives a null Button, and bindButton then
        // throws.
        for (ButtonSpec spec : panelController.buttons) {
            bindButton((Button) findViewById(spec.id), spec, true);
        }
    }

    protected void bindButton(Button button, ButtonSpec spec, boolean enabled) {
        button.setEnabled(enabled);
        button.setOnClickListener(spec.listener);
    }

    /** Number of purchases needed to continue. */
    protected int getRequiredCount() {
        return 1;
    }

    protected View.OnClickListener getProceedListener() {
        return this;
    }

    @Override
    public void onClick(View view) {
        setResult(RESULT_OK);
        finish();
    }

    protected PanelController getPanelController() {
        return panelController;
    }

    protected Handler getHandler() {
        return handler;
    }

    /**
     * The cast to App works only when the manifest names App as the application.
     */
    protected EventTracker getTracker() {
        return ((App) getApplication()).getTracker();
    }
}
