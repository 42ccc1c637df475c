/*
 * Shows the help layout. The shared title bar gets a help caption and a visible back button, and
 * that button's clicks go to HelpCloseListener, which is built with this activity.
 */
package com.normelix.whattime;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normelix.whattime.base.BaseActivity;

public class HelpActivity extends BaseActivity {

    private RelativeLayout titleBar;

    private TextView titleText;

    private RelativeLayout backButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);

        titleBar = (RelativeLayout) findViewById(R.id.topFlowRelativeLayoutTitle);

        titleText = (TextView) findViewById(R.id.topFlowTextViewTtile);
        titleText.setText("帮助");
        
        backButton = (RelativeLayout) findViewById(R.id.topFlowBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new HelpCloseListener(this));
        
        addAd(titleBar);
    }
}
