/*
 * Shows intro pages in a ViewFlipper and moves between them with horizontal swipes. A left swipe
 * on the last page stores a skip flag in AppData and opens SplashActivity. On later launches the
 * skip check in onCreate goes straight through without inflating the layout.
 */
package ir.rennodex.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;

import ir.rennodex.web.util.AppData;

public class IntroActivity extends AppCompatActivity {

    ViewFlipper flipper;
    /**
     * Set on finger down and compared with the x position on finger up to tell the swipe
     * direction.
     */
    private float initialX;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return is needed so setContentView and the flipper lookup do not run on an activity
        // that is already finishing.
        if(AppData.skipIntro(this)){
            goToMainActivity();
            return;
        }
        setContentView(R.layout.activity_intro);
        flipper=findViewById(R.id.flipper);
    }

    @Override
    public boolean onTouchEvent(MotionEvent touchEvent) {
        // Only down and up are handled; move events are ignored, so a swipe is judged by its two
        // end points.
        switch (touchEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                initialX = touchEvent.getX();
                break;
            case MotionEvent.ACTION_UP:
                float finalX = touchEvent.getX();
                // A larger start than end means the finger moved left, which goes forward. For
                // example, down at 300 and up at 100 shows the next page. Equal positions count as
                // a right swipe, which does nothing on page 0.
                if (initialX > finalX) {
                    // Going forward from the last child leaves the intro instead of wrapping
                    // around, and saves the flag so the intro is not shown again.
                    if (flipper.getDisplayedChild() == flipper.getChildCount() - 1) {
                        AppData.setSkipIntro(this);
                        goToMainActivity();
                    }else {
                        flipper.setInAnimation(this, R.anim.translate_from_right);
                        flipper.setOutAnimation(this, R.anim.translate_to_left);
                        flipper.showNext();
                    }
                } else {
                    if(flipper.getDisplayedChild() != 0){
                        flipper.setInAnimation(this, R.anim.translate_from_left);
                        flipper.setOutAnimation(this, R.anim.translate_to_right);
                        flipper.showPrevious();
                    }
                }
                break;
        }
        return false;
    }

    private void goToMainActivity() {
        startActivity(new Intent(this,SplashActivity.class));
        // finish removes the intro from the back stack, so pressing back on the splash screen does
        // not return to it.
        finish();
    }
}
