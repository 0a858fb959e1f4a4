/*
 * Shows one topic as a set of swipeable pages. From the category code and row position in the
 * Intent, it looks up the title, reads the page count from a string resource and loads one local
 * HTML asset per page into stacked WebViews. Touches go to a GestureDetector whose onFling handler
 * moves pageIndex by one, hiding the old page and showing the new one with slide animations. A row
 * of indicator lights, one per page, is redrawn by updateLight after each move. initDetailPage
 * must finish before any fling, because onFling and updateLight use viewAry, pageCount and the
 * lights it creates.
 */
package com.jalvorio.android.TableManner;

import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

public class DetailPage 
	extends GoogleAnalyticsActivity 
	implements OnGestureListener  {
	
	/**
	 * Swipe limits in touch coordinates: more than 100 horizontally, at most 100 of vertical
	 * drift, and a horizontal speed above 100 per second.
	 */
	private static final int SWIPE_MIN_DISTANCE = 100;
    private static final int SWIPE_MAX_OFF_PATH = 100;
    private static final int SWIPE_THRESHOLD_VELOCITY = 100;
    private GestureDetector gestureDetector;
   
    /**
     * Index of the visible page. onFling keeps it between 0 and pageCount-1.
     */
    private int pageIndex = 0;
	private int pageCount = 0;
	/**
	 * One WebView per page, with index i showing page i; once an animation ends, only
	 * viewAry[pageIndex] stays visible.
	 */
	private WebView[] viewAry;
	
	LinearLayout pagerContainer;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail);
        this.trace("DetailPage");
        // The activity is its own gesture listener; onTouchEvent feeds the detector.
        gestureDetector = new GestureDetector(this);
        
        int mainCode = this.getIntent().getIntExtra(this.getPackageName()+".MainPage.mainCode", 0);
        int detailId = this.getIntent().getIntExtra(this.getPackageName()+".MainPage.detailid", 0);
        
        initDetailPage(mainCode, detailId);
    }
    
    @SuppressWarnings("deprecation")
	private void initDetailPage(int mainCode, int detailId){
    	//init title
    	String resName = "cat_"+mainCode+"_list_items_titles";
		int rid = this.getResources().getIdentifier(resName,
				"array", this.getPackageName());
		String[] mainList = this.getResources().getStringArray(rid);
		String detailName = mainList[detailId];
    	
    	Button prevBtn = findViewById(R.id.prevBtn);
        prevBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				DetailPage.this.finish();
			}
        });
        prevBtn.setVisibility(View.VISIBLE);
        prevBtn.setText(R.string.category_title);
        
        Button nextBtn = findViewById(R.id.nextBtn);
        nextBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
			}
        });
        nextBtn.setVisibility(View.GONE);
        
        TextView title = findViewById(R.id.title);
    	title.setText(detailName);
    	
    	//init content
    	resName = "page_"+mainCode+"_"+detailId;
    	rid = getResources().getIdentifier(resName,
    			"string", this.getPackageName());
    	String page = getResources().getString(rid);
    	try{
    		pageCount = Integer.parseInt(page);
    	}catch (Exception e){
    		pageCount = 0;
    	}
    	
    	ViewFlipper viewFlipper = findViewById(R.id.viewFlipper);
    	// Cleared so the flipper's children match viewAry. Paging here works by toggling
    	// visibility and animations, not by the flipper's own flip methods.
    	viewFlipper.removeAllViews();
    	viewAry = new WebView[pageCount];
    	for (int i=0; i<pageCount; i++){
    		WebView webkit = new WebView(this);
    		// Disabled and not clickable, so each page is display-only.
    		webkit.setEnabled(false);
    		webkit.setClickable(false);
    		LayoutParams lp = new LayoutParams(
    				LayoutParams.FILL_PARENT,
    				LayoutParams.FILL_PARENT);
    		webkit.setLayoutParams(lp);
    		
    		WebSettings webSettings = webkit.getSettings();
    		webSettings.setSavePassword(false);
            webSettings.setSaveFormData(false);
            webSettings.setJavaScriptEnabled(false);
            webSettings.setSupportZoom(false);
            
            webkit.setClipChildren(false);
    		// For example, mainCode 2, detailId 3 and page 0 load "2_3_0.html". The asset files
    		// must be numbered 0 to pageCount-1.
    		String filePath = "file:///android_asset/"
    			+mainCode+"_"+detailId+"_"+i+".html";
    		
    	    webkit.loadUrl(filePath);
    	    // Transparent so the activity's own background shows behind the page.
    	    webkit.setBackgroundColor(Color.TRANSPARENT);
    	    
    	    viewFlipper.addView(webkit);
    	    viewAry[i] = webkit;
    	    // Every page starts hidden; the first is made visible after the loop.
    	    webkit.setVisibility(View.GONE);
    	}
    	viewAry[0].setVisibility(View.VISIBLE);
    	viewAry[0].reload();
    	
    	pagerContainer = findViewById(R.id.pager);
    	// One indicator image per page, inserted at index i so pager child i stands for page i,
    	// which updateLight relies on.
    	for (int i=0; i<pageCount; i++){
    		ImageView img = new ImageView(this);
    		img.setLayoutParams(new LayoutParams(
    				LayoutParams.WRAP_CONTENT,
    				LayoutParams.WRAP_CONTENT));
    		img.setImageResource(R.drawable.inactive_light);
    		pagerContainer.addView(img,i);
    	}
    	this.updateLight();
    }
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch the activity receives is handed to the gesture detector, which calls onFling
		// for swipes.
		return gestureDetector.onTouchEvent(event);
	}
	@Override
    public boolean onDown(MotionEvent e) {  
        return false;  
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
    	// A swipe that drifts more than SWIPE_MAX_OFF_PATH vertically is not treated as a page
    	// turn.
    	if (Math.abs(e1.getY()-e2.getY()) > SWIPE_MAX_OFF_PATH)
            return false;
    	
        // right to left swipe
        if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
        	// On the last page the swipe is consumed but nothing moves. Otherwise a swipe from x
        	// 400 to x 250 covers 150, more than 100, and at enough speed it advances, for example
        	// from page 0 to page 1.
        	if (pageIndex>=pageCount-1)
        		return true;
        	
        	// Captured as final so the end listener hides the page that was current when the swipe
        	// began, even after pageIndex has moved on.
        	final WebView prevView = viewAry[pageIndex];
            Animation ani = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
            ani.setAnimationListener(new AnimationListener(){
        			@Override
        			public void onAnimationEnd(Animation animation) {
        				prevView.setVisibility(View.GONE);
        			}
        			@Override
        			public void onAnimationRepeat(Animation animation) {}
        			@Override
        			public void onAnimationStart(Animation animation) {}
            });
            viewAry[pageIndex].setAnimation(ani);
            
        	// The next page is shown at once and slides in from the right while the old one slides
        	// out. The old page is hidden only when its animation ends, so both stay visible
        	// during the move.
        	viewAry[pageIndex+1].setVisibility(View.VISIBLE);
        	viewAry[pageIndex+1].setAnimation
        		(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
        	
        	pageIndex++;
        	updateLight();
        } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
        	// On the first page a left-to-right swipe is consumed without moving.
        	if (pageIndex<=0)
        		return true;
        	
        	// Mirror of the forward case: the previous page slides in from the left, and the
        	// current one slides out to the right and is then hidden by its listener.
        	viewAry[pageIndex-1].setVisibility(View.VISIBLE);
        	viewAry[pageIndex-1].setAnimation
        		(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
        	
        	final WebView nextView = viewAry[pageIndex];
        	Animation ani = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
        	ani.setAnimationListener(new AnimationListener(){
	    			public void onAnimationEnd(Animation animation) {
	    				nextView.setVisibility(View.GONE);
	    			}
	    			@Override
	    			public void onAnimationRepeat(Animation animation) {}
	    			@Override
	    			public void onAnimationStart(Animation animation) {}
        	});
        	viewAry[pageIndex].setAnimation(ani);
        	
            pageIndex--;
            updateLight();
        }
        // Returns true for every gesture within the vertical limit, whether or not a page changed.
        return true;
    }
    
    private void updateLight(){
    	// Only child pageIndex gets the active light; for example, pageIndex 1 of 3 pages gives
    	// inactive, active, inactive.
    	pagerContainer = findViewById(R.id.pager);
    	for (int i=0; i<pageCount; i++){
    		ImageView img = (ImageView)pagerContainer.getChildAt(i);
    		if (i!=pageIndex)
    			img.setImageResource(R.drawable.inactive_light);
    		else
    			img.setImageResource(R.drawable.active_light);
    	}
    }

	/**
	 * The remaining listener callbacks do nothing; only onFling turns pages.
	 */
	@Override
	public void onLongPress(MotionEvent e) {}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {return false;}
	@Override
	public void onShowPress(MotionEvent e) {}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {return false;}
}
