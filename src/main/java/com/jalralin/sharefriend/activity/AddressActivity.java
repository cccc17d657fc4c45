/*
 * Lists the user's addresses and keeps the list in step with the server. onCreate sets up the
 * adapter, pre-selects the "addressId" extra when one is given, and requests the list.
 * handlerMessage fills the adapter, and after a delete or default-change reply whose status is
 * "true" it requests the list again. Without an "addressId" extra the default address (isDefault
 * "1") is selected, and leaving by the back label broadcasts that address on "mmh.edits.address".
 */
package com.jalralin.sharefriend.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.jalralin.sharefriend.adapter.AddressAdapter;
import com.jalralin.sharefriend.model.AddressInfo;
import com.jalralin.sharefriend.api2.AddressApi;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.wzh.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class AddressActivity extends BaseActivity implements View.OnClickListener{
	 AlertDialog dialog;
	 private ListView listView;
	 AddressAdapter adapter;
	 private IntentFilter filter;
	 /**
	  * Latest list from an ADDRESS_LIST reply; the back label reads it again.
	  */
	 ArrayList addresses = new ArrayList();
	    @Override
	    public void handlerMessage(Message msg) {
	    	 dimissDialog();
	    	 if(msg.what == MessageCodes.ADDRESS_LIST){
	 			addresses = (ArrayList) msg.obj;
	 			// The default address becomes selected only when none was preselected, and the
	 			// first one with isDefault "1" wins.
	 			if(getIntent().getExtras().getString("addressId")==null){
                for(int i=0;i<addresses.size();i++){
                	if(((AddressInfo) addresses.get(i)).getIsDefault().equals("1")){
                		adapter.setSelectedId(((AddressInfo) addresses.get(i)).getId());	
                		break;
	 		     }
                	}
	 		   }
	 			adapter.setAddresses(addresses);
	 		   adapter.notifyDataSetChanged();
	 		 
	 		  
	 		}else if (msg.what == MessageCodes.ADDRESS_LIST_FAILED){
	 			
	 			}
	    	 if(msg.what == MessageCodes.ADDRESS_DELETED){
	 			JSONObject reply = (JSONObject) msg.obj;
	 			String returnMessage = reply.optString("status");
	 			if(returnMessage.equals("true")){
	 				// A successful delete reloads the whole list from the server instead of
	 				// changing it locally.
	 				AddressApi.getInstance().fetchAddresses(handler, UserManager.getInstance().getCurrentUser().getUrl());
	 			}
	    	 }if(msg.what==MessageCodes.ADDRESS_DEFAULT_SET){
	 			JSONObject reply = (JSONObject) msg.obj;
	 			String returnMessage = reply.optString("status");
	 			if(returnMessage.equals("true")){
	 				AddressApi.getInstance().fetchAddresses(handler, UserManager.getInstance().getCurrentUser().getUrl());
	 			}
	    	 }
	    }

	    @Override
	    public void onBackPressed() {
	   
	    	 // The system back key leaves without the broadcast that the back label sends.
	    	 finishAll();
	    }

	    @Override
	    public void onClick(View view) {
	        switch (view.getId()) {
	        case R.id.address_new:
	        	Intent intent = new Intent(this, EditAddressActivity.class);
	    		intent.putExtra("status", "add");
	    		startActivity(intent);
	    		break;
	            case R.id.text_back:
	            // Broadcasts the id, address, name and mobile of the first default address, then
	            // finishes; with an "addressId" extra or no default address, nothing is sent.
	            if(getIntent().getExtras().getString("addressId")==null){
		           	for(int i=0;i<addresses.size();i++){
		           		
		           	if(((AddressInfo) addresses.get(i)).getIsDefault().equals("1")){
		           	
	            	Intent it =new Intent("mmh.edits.address");
	            	it.putExtra("setting", "true");
	            	it.putExtra("id", ((AddressInfo) addresses.get(i)).getId());
	            	it.putExtra("address", ((AddressInfo) addresses.get(i)).getAddress());
	            	it.putExtra("name", ((AddressInfo) addresses.get(i)).getName());
	            	it.putExtra("mobile", ((AddressInfo) addresses.get(i)).getMobile());
            		sendBroadcast(it);
            		break;}}
	            	}
	            		finishAll();
	                break;
	            default:
	                break;
	        }
	    }

	    @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        unregisterReceiver(this.receiver);
	    }

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_address);
	        filter =new IntentFilter("mmh.edit.address");
	          // Registered here and unregistered in onDestroy.
	          AddressActivity.this.registerReceiver(this.receiver, filter);
	       listView =(ListView)findView(R.id.address_list);
	      adapter =new AddressAdapter(this);
	      listView.setAdapter(adapter);
	      if(getIntent().getExtras().getString("addressId")!=null){
	      adapter.setSelectedId(getIntent().getExtras().getString("addressId"));
	      }
	      // The "isplay" extra is parsed as a boolean, so a missing value or any text other than
	      // "true" (ignoring case) gives false.
	      adapter.setCheckable(Boolean.parseBoolean(getIntent().getExtras().getString("isplay")));
	      adapter.notifyDataSetChanged();

	      
	        findView(R.id.text_back).setOnClickListener(this);
	        findView(R.id.address_new).setOnClickListener(this);
	        
	        AddressApi.getInstance().fetchAddresses(handler, UserManager.getInstance().getCurrentUser().getUrl());
		     
	        
		 	// Three adapter callbacks are wired to listeners that each take this activity.
		 	adapter.setOnItemEditListener(new AddressDefaultListener(AddressActivity.this));
		 	adapter.setOnItemDefaultListener(new AddressDeleteDialogListener(AddressActivity.this));
		 	adapter.setOnItemCheckListener(new AddressPickListener(AddressActivity.this));
		 	
		 	
		 	
		 	
	    }
	    
	    /**
	     * The field initialiser runs at construction, so the receiver exists before onCreate
	     * registers it.
	     */
	    private BroadcastReceiver receiver = new AddressUpdateReceiver(
				this);
	    
	  

}
