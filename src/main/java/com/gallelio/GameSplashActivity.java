/*
 * GameSplashActivity is an abstract full-screen splash that plays drawables named splash_img_0,
 * splash_img_1 and so on in order, fading each in and out, then calls the subclass's onSplashStop.
 * If the adapter supports function 120, onCreate calls that function instead of starting the local
 * splash. startSplash also runs whenever an activity result arrives. Subclasses supply the
 * background colour and what happens after the splash. The animating flag keeps only one image
 * animating at a time.
 */
package com.gallelio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import java.util.ArrayList;
import java.util.List;

public abstract class GameSplashActivity extends Activity {


    /**
     * Resource ids found by startSplash, held in index order.
     */
    private List<Integer> splashImageIds = new ArrayList<Integer>();
    private RelativeLayout splashLayout;
    private ImageView splashImage;
    /**
     * True while an image's animation runs. playSplashImage ignores calls made while it is set.
     */
    private boolean animating = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set. Here setContentView only runs
        // later, in createSplashLayout.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Log.d("BaseLib", "splashActivity onCreate");

        if (Extend.getInstance().isFunctionSupported(120)) {
            Extend.getInstance().callFunction(this, 120);
        } else {
            startSplash();
        }
    }

    public void startSplash() {
        int index = 0;
        // getIdentifier returns 0 when no drawable has that name.
        int id = getResources().getIdentifier("splash_img_" + index,
                "drawable", this.getPackageName());

        // With no splash_img_0 there is nothing to show, so the splash ends at once. Otherwise
        // scanning stops at the first missing index: with images 0, 1 and 3, only 0 and 1 are
        // played.
        if (id == 0) {
            onSplashStop();
        } else {
            while (id != 0) {
                splashImageIds.add(id);
                index++;
                id = getResources().getIdentifier("splash_img_" + index,
                        "drawable", this.getPackageName());
            }
            createSplashLayout();
            playSplashImage(0);
        }
    }

    public abstract int getBackgroundColor();

    public abstract void onSplashStop();

    /**
     * Ends the splash through the same hook used when the sequence finishes.
     */
    public void stopSplash() {
        onSplashStop();
    }

    private void createSplashLayout() {
        splashLayout = new RelativeLayout(this);
        splashLayout.setBackgroundColor(getBackgroundColor());
        // Starts hidden. playSplashImage makes it visible when each animation starts.
        splashLayout.setVisibility(View.INVISIBLE);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        splashImage = new ImageView(this);
        splashImage.setScaleType(ScaleType.CENTER_CROP);

        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        splashLayout.addView(splashImage, imageParams);
        this.setContentView(splashLayout, params);
    }

    /**
     * AnimationSet(false) lets each child keep its own interpolator. The timeline is: fade in over
     * 0–500 ms, stay fully visible until 1500 ms, then fade out over 1500–2000 ms. Each image
     * therefore takes about 2 seconds.
     */
    private static Animation createFadeAnimation() {
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(500);

        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(1500);
        fadeOut.setDuration(500);

        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeIn);
        animation.addAnimation(fadeOut);
        return animation;
    }

    private void playSplashImage(final int index) {
        // An index past the last id ends the sequence. With two images, indexes 0 and 1 play and
        // index 2 calls onSplashStop.
        if (splashImageIds.size() > index) {
            if (!animating) {
                animating = true;
                splashImage.setImageResource(splashImageIds.get(index));
                Animation animation = createFadeAnimation();
                animation.setAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // The layout is hidden and the flag cleared before the recursive call;
                        // otherwise the next index would be ignored as still animating.
                        splashLayout.setVisibility(View.INVISIBLE);
                        animating = false;
                        playSplashImage(index + 1);
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                });

                splashLayout.startAnimation(animation);
                splashLayout.setVisibility(View.VISIBLE);
            }
        } else {
            onSplashStop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds the same layout as createSplashLayout and starts at the first image without scanning
     * resources, so splashImageIds must already be filled.
     */
    private void createAndPlaySplash() {
        splashLayout = new RelativeLayout(this);
        splashLayout.setBackgroundColor(getBackgroundColor());
        splashLayout.setVisibility(View.INVISIBLE);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        splashImage = new ImageView(this);
        splashImage.setScaleType(ScaleType.CENTER_CROP);

        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        splashLayout.addView(splashImage, imageParams);
        this.setContentView(splashLayout, params);
        playSplashImage(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returned activity result, whatever its request or result code, starts the local
        // splash scan.
        startSplash();
    }

}
