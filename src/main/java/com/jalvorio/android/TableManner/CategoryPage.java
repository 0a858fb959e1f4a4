/*
 * Shows the middle screen between MainPage and DetailPage. It reads the category code that
 * MainPage put in the Intent and fills a list from the matching title and image string arrays.
 * Tapping a row starts DetailPage with the same code plus the row's position. The code is kept in
 * mainCode so the click handler can still forward it after onCreate has returned. Both Intent keys
 * start with the package name and must match the ones the neighbouring activities use.
 */
package com.jalvorio.android.TableManner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryPage extends GoogleAnalyticsActivity {
	/**
	 * Category code from the Intent; it is 0 both when the extra is missing and for the first
	 * main-menu row.
	 */
	private int mainCode = 0;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category);
        // Sends a page view using the tracker set up in the superclass onCreate, so super.onCreate
        // must run before this.
        this.trace("CategoryPage");
        mainCode = this.getIntent().getIntExtra(this.getPackageName()+".MainPage.mainCode", 0);
        
        initTitleBar();
        initListView(mainCode);
    }
    
    private void initTitleBar(){
        Button prevBtn = findViewById(R.id.prevBtn);
        prevBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				CategoryPage.this.finish();
			}
        });
        prevBtn.setText("Region");
        prevBtn.setVisibility(View.VISIBLE);
        
        Button nextBtn = findViewById(R.id.nextBtn);
        nextBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
			}
        });
        // The right-hand button has no action on this screen, so it is hidden and blanked.
        nextBtn.setVisibility(View.GONE);
        nextBtn.setText("");
        
        TextView title = findViewById(R.id.title);
    	title.setText(R.string.category_title);
    }
    
    private void initListView(int catCode){
    	ListView listview = findViewById(R.id.category_listview);
    	
    	String[] list_item_titles = null;
    	String[] list_item_images = null;
        
        // Codes 1 to 4 select their own arrays; any other value, including 0 and higher rows such
        // as 5, falls to the cat_0 arrays.
        switch (catCode){
        case 1:
        	list_item_titles = 
        		this.getResources().getStringArray(R.array.cat_1_list_items_titles);
        	list_item_images = 
        		this.getResources().getStringArray(R.array.cat_1_list_items_images);
            break;
        case 2:
        	list_item_titles = 
        		this.getResources().getStringArray(R.array.cat_2_list_items_titles);
        	list_item_images = 
        		this.getResources().getStringArray(R.array.cat_2_list_items_images);
        	break;
        case 3:
        	list_item_titles = 
        		this.getResources().getStringArray(R.array.cat_3_list_items_titles);
        	list_item_images = 
        		this.getResources().getStringArray(R.array.cat_3_list_items_images);
            break;
        case 4:
        	list_item_titles = 
        		this.getResources().getStringArray(R.array.cat_4_list_items_titles);
        	list_item_images = 
        		this.getResources().getStringArray(R.array.cat_4_list_items_images);
            break;
        default:
        	list_item_titles = 
        		this.getResources().getStringArray(R.array.cat_0_list_items_titles);
        	list_item_images = 
        		this.getResources().getStringArray(R.array.cat_0_list_items_images);
        	break;
        }
    	
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();  
        // Parallel arrays: row i uses title i and image name i, so the images array must be at
        // least as long as the titles. An entry "soup" is looked up as "drawable/soup", and
        // getIdentifier returns 0 if no such drawable exists.
        for(int i=0;i<list_item_titles.length;i++)  
        {  
        	String uri = "drawable/"+list_item_images[i];
            int imageId = this.getResources().getIdentifier(uri, "drawable", this.getPackageName());
            HashMap<String, Object> map = new HashMap<String, Object>();  
            map.put("itemImage", imageId);  
            map.put("itemTitle", list_item_titles[i]);  
            listItem.add(map);  
        }  
        
        // The from keys must equal the map keys above; each is bound to the view id at the same
        // position in the to array.
        SimpleAdapter listItemAdapter = new SimpleAdapter(this,listItem,
                R.layout.main_list_item,
            new String[] {"itemImage","itemTitle"},
            new int[] {R.id.itemImage,R.id.itemTitle}  
        );
        listview.setAdapter(listItemAdapter);
        
        listview.setOnItemClickListener(new OnItemClickListener(){
        	@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startDetailPage(position);
			}
        });
    }
    
    /**
     * The row position becomes the detail id, which DetailPage uses to index the category's titles
     * array and to build its page resource and asset names.
     */
    private void startDetailPage(int id){
    	Intent it = new Intent(this, DetailPage.class);
    	Bundle bundle = new Bundle();
    	bundle.putInt(this.getPackageName()+".MainPage.mainCode", mainCode);
    	bundle.putInt(this.getPackageName()+".MainPage.detailid", id);
    	it.putExtras(bundle); 
    	startActivity(it); 
    }
}
