package com.normelix.whattime;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normelix.whattime.base.BaseActivity;

/**
 * The "联系我们" page. Like HelpActivity it only sets its title and back button.
 */
public class AboutActivity extends BaseActivity {

    private RelativeLayout titleBar;

    private TextView titleText;

    private RelativeLayout backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        titleBar = (RelativeLayout) findViewById(R.id.topFlowRelativeLayoutTitle);

        titleText = (TextView) findViewById(R.id.topFlowTextViewTtile);
        titleText.setText("联系我们");

        backButton = (RelativeLayout) findViewById(R.id.topFlowBackButton);
        backButton.setVisibility(View.VISIBLE);
        // The back button closes the page through AboutFinishClickListener.
        backButton.setOnClickListener(new AboutFinishClickListener(this));

        addAd(titleBar);
    }
}
