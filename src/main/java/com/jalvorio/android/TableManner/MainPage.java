/*
 * Shows the top-level list, where each row pairs a title with a drawable named in a parallel
 * string array. Tapping a row starts CategoryPage with the row position as the category code. The
 * title bar's left button finishes this activity, and the right one is hidden.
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

public class MainPage extends GoogleAnalyticsActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // The page view is sent after super.onCreate, which creates the tracker that trace uses.
        this.trace("MainPage");
        
        initTitleBar();
        initListView();
    }
    
    private void initTitleBar(){
        Button prevBtn = findViewById(R.id.prevBtn);
        prevBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				MainPage.this.finish();
			}
        });
        prevBtn.setVisibility(View.VISIBLE);
        
        Button nextBtn = findViewById(R.id.nextBtn);
        nextBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
			}
        });
        nextBtn.setVisibility(View.GONE);
        
        TextView title = findViewById(R.id.title);
    	title.setText(R.string.main_title);
    }
    
    private void initListView(){
    	ListView listview = findViewById(R.id.main_listview);
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();  
        
        String[] list_item_titles = 
        	this.getResources().getStringArray(R.array.main_list_items_titles);
        String[] list_item_images = 
        	this.getResources().getStringArray(R.array.main_list_items_images);
        // Row i takes title i and image name i, so the images array must hold at least as many
        // entries as the titles. A name that matches no drawable gives id 0.
        for(int i=0;i<list_item_titles.length;i++)  
        {  
        	String uri = "drawable/"+list_item_images[i];
            int imageId = this.getResources().getIdentifier(uri, "drawable", this.getPackageName());
            HashMap<String, Object> map = new HashMap<String, Object>();  
            map.put("itemImage", imageId);  
            map.put("itemTitle", list_item_titles[i]);  
            listItem.add(map);  
        }  
        
        // The from keys match the map keys: itemImage fills R.id.itemImage and itemTitle fills
        // R.id.itemTitle.
        SimpleAdapter listItemAdapter = new SimpleAdapter(this,listItem,
                R.layout.main_list_item,
            new String[] {"itemImage","itemTitle"},
            new int[] {R.id.itemImage,R.id.itemTitle}  
        );
        listview.setAdapter(listItemAdapter);
        
        listview.setOnItemClickListener(new OnItemClickListener(){
        	@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startCategoryPage(position);
			}
        });
    }
    
    private void startCategoryPage(int id){
    	Intent it = new Intent(this, CategoryPage.class);
    	Bundle bundle = new Bundle();
    	// Position 0 arrives in CategoryPage as code 0 and uses the default cat_0 arrays.
    	// Positions 1 to 4 select cat_1 to cat_4, and anything higher falls back to cat_0.
    	bundle.putInt(this.getPackageName()+".MainPage.mainCode", id);  
    	it.putExtras(bundle); 
    	startActivity(it); 
    }
}
