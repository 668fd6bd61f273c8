/*
 * Records an outstanding credit or debit entry for a 10-digit mobile number by sending it to a
 * remote service, then shows the service's reply. The number can be typed, picked from the phone's
 * contacts, or picked from a downline tree that the server returns level by level. Pressing OK
 * validates the form, builds a GET URL from stored preferences and the inputs, clears the form and
 * asks for confirmation before doRequest sends it. Every network call runs on a worker thread and
 * hands its result to a Handler created on the UI thread, which then builds the dialogs. The login
 * mobile and PIN are kept in static AppUtils fields, which onCreate and the OK handler refresh
 * from default SharedPreferences.
 */
package com.galrovio.mobilerechargenew;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OutstandingAddActivity extends Activity 
{
	  /**
	   * Built fresh by FetchFromContact on each call. The search box's TextWatcher filters through
	   * this field, so it always refers to the most recently opened contacts dialog.
	   */
	  private ArrayAdapter<String> adapterc;
	  private EditText edtaddoutmobile,edtaddoutcommadv,edtaddoutamount,edtaddoutremark;
	  /**
	   * listc and nameListc are filled together, one entry per phone-number row. Both are cleared
	   * each time the contacts dialog opens, so earlier picks never pile up.
	   */
	  private List<ContactBean> listc = new ArrayList<ContactBean>();
	  private List<String> nameListc = new ArrayList<String>();
	  /**
	   * Scratch values for a contact pick. cnumberc keeps the raw text after the line break;
	   * fetchednumberc holds the cleaned digits and is reset to empty once they are written to the
	   * field.
	   */
	  private String fetchednumberc = "";
	  private String cnumberc = "";
	  
	  
	  private Button btnaddoutphbook,btnaddoutchild,btnaddoutok,btnaddoutcancel;
	  private ImageView imageViewback;
	  private Spinner spinaddoutuser,spinaddoutcrdr;
	  
	//--------------- Child Adapter-----------------------------------
		  public class ChildAdapter extends BaseAdapter 
		  {
		    /**
		     * items is the list currently shown and is replaced by each filter run. items22 is the
		     * unfiltered source the filter always searches. usertyp is the hierarchy level of the
		     * rows, and it decides whether each row offers a drill-down button.
		     */
		    private Activity activity;
		    private List<ChildBean> items;
		    private List<ChildBean> items22;
		    private int usertyp;
		    private Dialog viewDialog112344;
		    private LayoutInflater inflater;
		    private Filter fRecords;
		    
			/**
			 * Both callers pass the same list for items and items22. Filtering builds a new list
			 * for matches, so the source list itself is not changed by a search.
			 */
			public ChildAdapter(Activity activity, List<ChildBean> items,
					List<ChildBean> items22,Dialog viewDialog1123,int usertyp22) {
				super();
				this.activity = activity;
				this.items = items;
				this.usertyp = usertyp22;
				this.items22 = items22;
				
				this.viewDialog112344 = viewDialog1123;
				this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			
			/**
			 * Created lazily and then reused, so every search on this adapter goes through one
			 * RecordFilter instance.
			 */
			public Filter getFilter() {
				if (fRecords == null)
					fRecords = new RecordFilter();
				return fRecords;
			}
			
			/**
			 * Views are recycled through convertView, so every row sets its text, button
			 * visibility and both click listeners again. Stale values from a row scrolled out of
			 * view would otherwise remain.
			 */
			public View getView(final int position, View convertView, ViewGroup parent) 
		    {
				View vi = convertView;
		      
		        if (convertView == null) {
		            vi = inflater.inflate(R.layout.childtreelistrow, null);
		        }
		        TextView txttitld = (TextView)vi.findViewById(R.id.spinnerTarget1);
		        Button btnprceed = (Button)vi.findViewById(R.id.btntransfer);
		        Button btnchild = (Button)vi.findViewById(R.id.btnchild);
		        
		        
		        // The row reads directly from items by position. Because of this, after a filter
		        // the position refers to the filtered list, not the original one.
		        final ChildBean vmp = items.get(position);
		        
		        btnprceed.setText( "SELECT" );
		        
		        String temp    = vmp.getUserName()+" ("+vmp.getFirstName()+" "+vmp.getLastName()+")";
		        txttitld.setText( temp + "\n" + vmp.getMobileNo() + "\n" + vmp.getBalance());
		               		         
		       // Drill-down is only offered above level 1. For example, a distributor starts at 2,
		       // so its rows show the button. One level down the value becomes 1, and those rows
		       // hide it.
		       if ( usertyp > 1 ) {
		        	btnchild.setVisibility( View.VISIBLE );
		        } else {
		        	btnchild.setVisibility( View.GONE );
		        }
		       
		       
		       btnprceed.setOnClickListener(new View.OnClickListener() 
		       {
			        @Override
			        public void onClick(View arg0) 
			        {
			        	// Choosing a row copies that user's mobile number into the main form's
			        	// mobile field and closes the tree dialog. Any error while setting the
			        	// text is ignored, so the dialog still closes.
			        	final String unm  = vmp.getMobileNo();
			        	
			        	try
			        	{
			        		edtaddoutmobile.setText("" + unm);
			        	}
			        	catch (Exception e) {
						}
			        	
			        	viewDialog112344.dismiss();
			        }
		        });
		       
		       btnchild.setOnClickListener(new View.OnClickListener() 
		       {
			        @Override
			        public void onClick(View arg0) 
			        {
			        	// usertyp is the adapter's own field, shared by all rows. Decrementing it
			        	// here passes the next level down to doRequestChildTree. That call opens a
			        	// new dialog with a new adapter, and this dialog is dismissed.
			        	usertyp = usertyp - 1 ;
			        	
			        	final String mmm  = vmp.getMobileNo();
			        	final String idd  = vmp.getUserId();
			        	final String unm  = vmp.getUserName();
			        	
			        	viewDialog112344.dismiss();
			        	
			        	try
			        	{
			        		doRequestChildTree( usertyp, idd, mmm, unm);
			        	}
			        	catch (Exception e) {}
			        	
			        }
		        });
		       
		        return vi;
		    }
			
			/**
			 * The row count follows items, so after a filter it matches the filtered list, not the
			 * full one.
			 */
			@Override
			public int getCount() {
				return items.size();
			}
			@Override
			public Object getItem(int position) {
				return null;
			}
			
			@Override
			public long getItemId(int position) {
				return 0;
			}
			
			/******************* Internal Class for filter **********************/
			private class RecordFilter extends Filter 
			{
				
				@Override
				protected Filter.FilterResults performFiltering(CharSequence constraint) 
				{
					FilterResults filterResults = new FilterResults();
					List<ChildBean> tempList = new ArrayList<ChildBean>();
					// A null constraint or the literal "-" restores the full list. The search
					// button sends "-" when the box is empty. Any other text matches
					// case-insensitively as a substring of the user name, first name, last name or
					// mobile number. For example, "ram" matches a user whose first name is
					// "Ramesh".
					if (constraint != null && !(constraint.equals("-"))) 
					{
						for (ChildBean doc : items22) 
						{
							if ((doc.getUserName() .toUpperCase() .contains( constraint.toString() .toUpperCase())) ||
									(doc.getFirstName() .toUpperCase() .contains( constraint.toString() .toUpperCase())) ||
									(doc.getLastName() .toUpperCase() .contains( constraint.toString() .toUpperCase())) ||
									(doc.getMobileNo() .toUpperCase() .contains( constraint.toString() .toUpperCase()))) 
							{
								tempList.add(doc);
							}
						}
						filterResults.values = tempList;
						filterResults.count = tempList.size();
					} 
					else 
					{
						filterResults.values = items22;
						filterResults.count = items22.size();
					}
					return filterResults;
				}
				
				/**
				 * On both branches the filtered list becomes the shown list and the ListView is
				 * refreshed. An empty result gives an empty list with no message.
				 */
				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence contraint,
						Filter.FilterResults results) 
				{
					if (results.count == 0) 
					{
						items = (List<ChildBean>) results.values;
						ChildAdapter.this.notifyDataSetChanged();
					} 
					else 
					{
						items = (List<ChildBean>) results.values;
						ChildAdapter.this.notifyDataSetChanged();
					}
				}
			}
			
		 }
		 
		//------------------- End Child Adapter---------------------------------

	  
    
	  public void onCreate(Bundle savedInstanceState) 
	  {
		    // Everything in the form is wired up here. All network work and dialogs start from the
		    // click listeners set below.
		    super.onCreate(savedInstanceState);
		    setContentView( R.layout.outstandingadd );
		    
		    	imageViewback = (ImageView)findViewById( R.id.imageViewback );
			    btnaddoutphbook = (Button)findViewById( R.id.btnaddoutphbook );
			    btnaddoutchild = (Button)findViewById( R.id.btnaddoutchild );
			    spinaddoutuser = (Spinner)findViewById( R.id.spinaddoutuser );
			    spinaddoutcrdr = (Spinner)findViewById( R.id.spinaddoutcrdr );
			    
			    edtaddoutmobile = (EditText)findViewById( R.id.edtaddoutmobile );
			    edtaddoutcommadv = (EditText)findViewById( R.id.edtaddoutcommadv );
			    edtaddoutamount = (EditText)findViewById( R.id.edtaddoutamount );
			    edtaddoutremark = (EditText)findViewById( R.id.edtaddoutremark );
			    
			    btnaddoutok = (Button)findViewById( R.id.btnaddoutok );
			    btnaddoutcancel = (Button)findViewById( R.id.btnaddoutcancel );
			    
			    
				//---------Get Preference Data------------------
			  
						SharedPreferences prefs  = PreferenceManager.getDefaultSharedPreferences( this );
						// Stored login values are copied into static AppUtils fields, which every
						// request URL built in this class reads. Missing preferences become empty
						// strings.
						AppUtils.RECHARGE_REQUEST_MOBILENO     =   prefs.getString("username", "");
						AppUtils.RECHARGE_REQUEST_PIN          =   prefs.getString("pin", "");
			
						// ut_type decides the starting tree level for the child button. un_name is
						// shown in the tree dialog's title.
						String ut_type  = prefs.getString("ut_type", "");
		  				String un_name  = prefs.getString("un_name", "");
						    

						// crdrarray and crdrarrayimage are instance field initialisers. They are
						// already set when onCreate runs, even though they are declared further
						// down.
						CustomAdapter aSTRFM = new CustomAdapter( OutstandingAddActivity.this, R.layout.spinner, crdrarray , crdrarrayimage );
						spinaddoutcrdr.setAdapter( aSTRFM );
						
						// This caps typing at 10 characters, and the OK check needs exactly 10.
						// Together they allow only a full 10-character entry.
						edtaddoutmobile.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
				     
						
					    btnaddoutphbook.setOnClickListener(new View.OnClickListener() 
					    {
					        @Override
					        public void onClick(View arg0) 
					        {
					        	 FetchFromContact( edtaddoutmobile );
					        }
				        });
					    
					    // The first tree request leaves the user id and user mobile empty. The
					    // starting level follows ut_type, compared case-insensitively: admin is 4,
					    // masterdistributor 3, distributor 2, dealer 1, and anything else,
					    // including a missing value, is 0. Any exception while starting the
					    // request is ignored, so nothing is shown.
					    btnaddoutchild.setOnClickListener(new View.OnClickListener() 
					    {
					        @Override
					        public void onClick(View arg0) 
					        {
					        	
					        	try 
								{
					        		  final String request = new String( "http://api.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>" )
					        				                                                        .replaceAll( "<pin>", AppUtils.RECHARGE_REQUEST_PIN )
					 							                                                        .replaceAll( "<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO )
					 							                                                        .replaceAll( "<uid>" , "" ) 
					 							                                                        .replaceAll( "<umob>", "" );
										
										if ( ut_type.toLowerCase().equalsIgnoreCase( "admin" ) ) 
										{
						 					 doRequestChild( request ,4, AppUtils.RECHARGE_REQUEST_MOBILENO,un_name );
						 				} else if ( ut_type.toLowerCase().equalsIgnoreCase( "masterdistributor" ) ) {
						 					 doRequestChild( request ,3,AppUtils.RECHARGE_REQUEST_MOBILENO,un_name );
						 				} else if ( ut_type.toLowerCase().equalsIgnoreCase( "distributor" ) ) {
						 					 doRequestChild( request ,2,AppUtils.RECHARGE_REQUEST_MOBILENO,un_name );
						 				} else if ( ut_type.toLowerCase().equalsIgnoreCase( "dealer" ) ) {
						 					 doRequestChild( request ,1,AppUtils.RECHARGE_REQUEST_MOBILENO,un_name );
						 				} else {
						 					 doRequestChild( request ,0,AppUtils.RECHARGE_REQUEST_MOBILENO,un_name );
						 				}
					 				} catch (Exception e) {}
					        }
				        });  
					    
					    
					    // Checks run in a fixed order and only the first failure is shown as a
					    // toast. The mobile must be exactly 10 characters; spinner position 0
					    // ("Select...") is rejected; advance commission and amount must not be
					    // empty. The remark is optional.
					    btnaddoutok.setOnClickListener(new View.OnClickListener() 
					    {
					        @Override
					        public void onClick(View arg0) 
					        {
					        	String smob = edtaddoutmobile.getText().toString().trim();
					        	String samc = edtaddoutcommadv.getText().toString().trim();
					        	String samt = edtaddoutamount.getText().toString().trim();
					        	String srem = edtaddoutremark.getText().toString().trim();
					        	
					        	int spos = spinaddoutcrdr.getSelectedItemPosition();
					        	String scrdr = spinaddoutcrdr.getSelectedItem().toString().trim();
					        	
					        	if ( smob.length() != 10 ) {
					        		Toast.makeText( OutstandingAddActivity.this, "Invalid Mobile Number.", Toast.LENGTH_LONG ).show();
					        	} else if ( spos <= 0 ) {
					        		Toast.makeText( OutstandingAddActivity.this, "Invalid CR/DR.", Toast.LENGTH_LONG ).show();
					        	} else if ( samc.length() <= 0 ) {
					        		Toast.makeText( OutstandingAddActivity.this, "Invalid Advance Commission.", Toast.LENGTH_LONG ).show();
					        	} else if ( samt.length() <= 0 ) {
					        		Toast.makeText( OutstandingAddActivity.this, "Invalid Amount.", Toast.LENGTH_LONG ).show();
					        		
					        	} else {
					        		String msgs = "";
					        		
					        		// An empty remark is sent as "NA" so the Remark parameter
					        		// always has a value.
					        		if ( srem.length() <= 0 ) {
							        	srem = "NA";
							        }
					        		
					        		// The mobile and PIN are read from preferences again before
					        		// building the URL, so the request uses the values stored at
					        		// the time OK is pressed.
					        		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( OutstandingAddActivity.this );
									AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
									AppUtils.RECHARGE_REQUEST_PIN      = prefs.getString("pin", "");
									int selpref = prefs.getInt("server_pref", 1);
					        		
					        		msgs = "Are you sure want to Add Outstanding?" + "\n" + 
											"Mobile:" + smob + "\n" + "Amount:" + samt + "\n" + "Adv Comm:" + samc ;
					        		
					        		String req = "";
					        		
					        		// A server_pref of 2 selects the DMR variant of the endpoint,
					        		// which adds Balance=DMR. Any other value, including the
					        		// default 1, uses the plain endpoint. In both, spaces in the
					        		// remark become underscores before URL encoding, so "paid in
					        		// cash" is sent as "paid_in_cash".
					        		if ( selpref == 2 ) {
										req = new String("http://api.example/Recharge/AndroidApi.asmx/AddOutstandingDMR?MobileNo=<mob>&PinNo=<pin>&RequestedMoNo=<rmo>&AdvanceCommision=<adcm>&Amount=<amt>&CrDr=<cd>&Remark=<rmk>&Balance=DMR")
																	.replaceAll( "<pin>", AppUtils.RECHARGE_REQUEST_PIN )
								    			                                    .replaceAll( "<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO )
								                                                    .replaceAll( "<adcm>", samc )
								                                                    .replaceAll( "<amt>", samt )
								                                                    .replaceAll( "<cd>", scrdr )
								                                                    .replaceAll( "<rmk>", URLEncoder.encode( srem.replace(" ", "_") ) )
								                                                    .replaceAll( "<rmo>", smob );
										
					        		} else {
										req = new String("http://api.example/Recharge/AndroidApi.asmx/AddOutstanding?MobileNo=<mob>&PinNo=<pin>&RequestedMoNo=<rmo>&AdvanceCommision=<adcm>&Amount=<amt>&CrDr=<cd>&Remark=<rmk>")
																.replaceAll( "<pin>", AppUtils.RECHARGE_REQUEST_PIN )
								    			                                .replaceAll( "<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO )
								                                                .replaceAll( "<adcm>", samc )
								                                                .replaceAll( "<amt>", samt )
								                                                .replaceAll( "<cd>", scrdr )
								                                                .replaceAll( "<rmk>", URLEncoder.encode( srem.replace(" ", "_") ) )
								                                                .replaceAll( "<rmo>", smob );
					        		}
					        		
					        		
					        		// The URL is already built, so clearing the form now does not
					        		// change it. It also means cancelling the confirmation leaves
					        		// the form empty.
					        		spinaddoutuser.setSelection(0);
					        		spinaddoutcrdr.setSelection( 0 );
					        		
					        		edtaddoutmobile.setText("");
						        	edtaddoutcommadv.setText("");
							        edtaddoutamount.setText("");
							        edtaddoutremark.setText("");
					        		
					        		// Nothing is sent here. The request runs only when CONFIRM is
					        		// pressed in this dialog.
					        		createConfirmDialog( msgs , req );
					        	}
					        }
				        });  
					    
					    // Resets both spinners to their first entry and empties all four text
					    // fields. No request is made.
					    btnaddoutcancel.setOnClickListener(new View.OnClickListener() 
					    {
					        @Override
					        public void onClick(View arg0) 
					        {										
								spinaddoutuser.setSelection(0);
				        		spinaddoutcrdr.setSelection( 0 );
				        		
				        		edtaddoutmobile.setText("");
					        	edtaddoutcommadv.setText("");
						        edtaddoutamount.setText("");
						        edtaddoutremark.setText("");
																					        		
					        }
				        });
					    
					    
					  //Back Button listener
					  imageViewback.setOnClickListener(new View.OnClickListener() 
				  	  {
				  				// finish() closes this screen before OutstandingDownlineActivity
				  				// is started, so going back does not leave this screen on the task
				  				// stack.
				  				public void onClick(View v) {
				  					
				  						finish();
				  						Intent in = new Intent(OutstandingAddActivity.this, OutstandingDownlineActivity.class);
				  		    			startActivity(in);
				  		    			overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
				  					
				  				}
				  	  }); 
				  	  
	    }
	  
	  //******************************* User Child Tree********************************************
		 
	    private void doRequestChild( final String message,final int usertyp , final String mobileNo ,final String unm11) throws Exception {
			// The progress dialog is created on the calling UI thread and is dismissed only by the
			// handler when the result message arrives.
			final ProgressDialog progressDialog = new ProgressDialog( OutstandingAddActivity.this, R.style.MyTheme );
			progressDialog.setMessage("Please Wait...");
			progressDialog.show();
	  
			// The Thread subclass is built on the UI thread, so the Handler's no-argument
			// constructor binds it to the UI thread's Looper. run() fills res on the worker
			// thread, and the handler reads it after the message arrives.
			Thread t2 = new Thread() 
			{
			String res = "";
			// Only messages with what == 2 are handled, and run() sends exactly one such message.
			// The dialog is therefore built once per request.
			private Handler grpmessageHandler2 = new Handler() {
					@Override
					public void handleMessage( android.os.Message grpmsg2 ) 
					{							
							super.handleMessage( grpmsg2 );
						
							if ( grpmsg2.what == 2 ) 
							{
							progressDialog.dismiss();
	                        List<ChildBean> li12 = new ArrayList<ChildBean>();
							
							
							// An empty response, including one from a failed HTTP call in run(),
							// skips parsing and ends in the "Child not available." dialog.
							if ( res != null && !res.equals("") )
							{
								String status = "";
								String data = "";
								try 
								{
									// Wrapping the body in brackets lets a single top-level JSON
									// object be read as a one-element array.
									res         = "[" + res + "]";
									JSONArray jsonArray = new JSONArray(res);
									
									  // Status and Data are overwritten on each pass, so only the
									  // last element's values are used.
									  for (int i = 0; i < jsonArray.length(); i++) 
							            {
										    JSONObject jsonObject = jsonArray.getJSONObject(i);
										    status = jsonObject.getString("Status").trim();
										    data = jsonObject.getString("Data").trim();
									    }
									    
									// Data is a string holding a second JSON array, so it is
									// parsed again. Each element becomes one ChildBean.
									if ( status.equalsIgnoreCase("True") ) 
									{
										 li12.clear();
										 ChildBean bnn = null;
										
										 JSONArray jsonArray22 = new JSONArray(data);
										
										 for (int i = 0; i < jsonArray22.length(); i++) 
								         {
										   JSONObject jsonObject = jsonArray22.getJSONObject(i);
										   bnn = new ChildBean();
										
										   bnn.setUserId( jsonObject.getString("UserId").trim() );
										   bnn.setUserName( jsonObject.getString("UserName").trim() );
										   bnn.setFirstName( jsonObject.getString("FirstName").trim() );
										   bnn.setLastName( jsonObject.getString("LastName").trim() );
										   bnn.setMobileNo( jsonObject.getString("MobileNo").trim() );
										  
										   // A missing or unreadable Balance defaults to "0". A
										   // missing UserId, UserName, FirstName, LastName or
										   // MobileNo throws instead. That goes to the outer catch
										   // and empties the whole list.
										   try {
											   bnn.setBalance( jsonObject.getString("Balance").trim() );
											} catch (Exception e) {
												bnn.setBalance( "0" );
											}
										   
										   li12.add( bnn );
									     }
										
									} else {
										  li12.clear();
									}
										
								} catch (Exception e) {
											// Any parse failure clears the list, so a malformed
											// response shows the same "not available" dialog as an
											// empty one.
											li12.clear();
								}
										
							} else {
									  li12.clear();
									  
							}
								
							
								if (  li12.size() > 0 ) 
								{
									
									// Rows are sorted case-insensitively by user name, so "alpha"
									// comes before "Bravo".
									Collections.sort( li12, new Comparator<ChildBean>()
								 	{
									@Override
									public int compare(ChildBean lhs, ChildBean rhs) {
									return lhs.getUserName().compareToIgnoreCase( rhs.getUserName() );
									}
									});

								//----------------------
								
								final Dialog viewDialog1123  = new Dialog( OutstandingAddActivity.this );							
						  		
								// The dim flag and the no-title feature are set before
								// setContentView. The window is then stretched to fill the screen.
								viewDialog1123.getWindow().setFlags( WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
						  		
						  		viewDialog1123.requestWindowFeature( Window.FEATURE_NO_TITLE );
						  		
						  		LayoutInflater layoutInflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );  
						  		View v1 = layoutInflater .inflate( R.layout.contactsearchh , null );
						  		
						  		viewDialog1123.setContentView( v1 );
						  		viewDialog1123.getWindow() .setLayout( LayoutParams.FILL_PARENT , LayoutParams.FILL_PARENT );
						  		
						  		viewDialog1123.show();
						  		
						  		TextView texttitle110  = ( TextView )v1.findViewById( R.id.texttitle110 );
						  		EditText EditText01  = ( EditText )v1.findViewById( R.id.EditText01 );
						  		Button btnss = ( Button )v1.findViewById( R.id.rechbtnhghtariff );
						  		final ListView ListView01  = ( ListView )v1.findViewById( R.id.ListView01 );
						  		
						  		EditText01.setText("");
						  		// The title shows the mobile and name passed in. On the first call
						  		// these are the logged-in user's values.
						  		texttitle110.setText( mobileNo + " - " + unm11  );
				
		                              
				      //-------------set adapter---------------------------
		              final ChildAdapter rslistch = new  ChildAdapter( OutstandingAddActivity.this, li12 , li12 ,viewDialog1123 , usertyp );
				      // The same list is passed as both the shown items and the filter source, so
				      // a search with an empty box restores every row.
				      ListView01.setAdapter( rslistch );
				      rslistch.notifyDataSetChanged();
					
					// Search runs only when the button is pressed, not while typing. An empty box
					// sends "-", which RecordFilter treats as "show all".
					btnss.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								
								String smm = EditText01.getText().toString().trim();
								if ( smm.length() <= 0 ) {
									  rslistch.getFilter().filter( "-" );
								  } else {
									  rslistch.getFilter().filter( smm );
								  }
								
							}
					});

				      //----------------------
				      
					   } else {										
									// Shown when the response was empty, failed to parse, had a
									// Status other than True, or returned no rows.
									getInfoDialog( "Child not available." ); 
							   }
								
							}
						}
			        };
						
						@Override
						public void run() {
							try 
							{
								 // A failed request leaves res empty, and the message below is
								 // still sent. This ensures the progress dialog is always
								 // dismissed.
								 res = CustomHttpClient.executeHttpGet( message );
							 } catch (Exception e) {
								 res = "";
							     e.printStackTrace();
							 }
			
							 // The message is obtained from the shared pool and sent to the
							 // handler, which runs the UI work on the main thread.
							 android.os.Message msg22 = android.os.Message.obtain();
							 msg22.what = 2;
			
							 Bundle b2 = new Bundle();
							 b2.putString("text","done");
							 msg22.setData(b2);
							 grpmessageHandler2.sendMessage( msg22 );
						}
					};
				t2.start();		
      }
		 
		 /**
		  * Follows the same flow as doRequestChild but builds its URL on the worker thread. The
		  * logged-in mobile and PIN are sent together with the chosen child's user id and mobile,
		  * so the server returns that child's downline. usertyp arrives already reduced by one.
		  */
		 private void doRequestChildTree( final int usertyp, final String idd, final String mmm, final String unm ) throws Exception {
				final ProgressDialog progressDialog = new ProgressDialog( OutstandingAddActivity.this, R.style.MyTheme );
				progressDialog.setMessage("Please Wait...");
				progressDialog.show();
		  
				Thread t2 = new Thread() 
				{
				String res = "";
				private Handler grpmessageHandler2 = new Handler() {
						@Override
						public void handleMessage( android.os.Message grpmsg2 ) 
						{							
								super.handleMessage( grpmsg2 );
							
								if ( grpmsg2.what == 2 ) 
								{
								progressDialog.dismiss();
	                            List<ChildBean> li12 = new ArrayList<ChildBean>();
								
								
								if ( res != null && !res.equals("") )
								{
									String status = "";
									String data = "";
									try 
									{
										res         = "[" + res + "]";
										JSONArray jsonArray = new JSONArray(res);
										
										  for (int i = 0; i < jsonArray.length(); i++) 
								            {
											    JSONObject jsonObject = jsonArray.getJSONObject(i);
											    status = jsonObject.getString("Status").trim();
											    data = jsonObject.getString("Data").trim();
										    }
										    
										if ( status.equalsIgnoreCase("True") ) 
										{
											 li12.clear();
											 ChildBean bnn = null;
											
											 JSONArray jsonArray22 = new JSONArray(data);
											
											 for (int i = 0; i < jsonArray22.length(); i++) 
									         {
											   JSONObject jsonObject = jsonArray22.getJSONObject(i);
											   bnn = new ChildBean();
											
											   bnn.setUserId( jsonObject.getString("UserId").trim() );
											   bnn.setUserName( jsonObject.getString("UserName").trim() );
											   bnn.setFirstName( jsonObject.getString("FirstName").trim() );
											   bnn.setLastName( jsonObject.getString("LastName").trim() );
											   bnn.setMobileNo( jsonObject.getString("MobileNo").trim() );
											  
											   try {
												   bnn.setBalance( jsonObject.getString("Balance").trim() );
												} catch (Exception e) {
													bnn.setBalance( "0" );
												}
											   
											   li12.add( bnn );
										     }
											
										} else {
											  li12.clear();
										}
											
									} catch (Exception e) {
												li12.clear();
									}
											
								} else {
										  li12.clear();
										  
								}
									
								
									if (  li12.size() > 0 ) 
									{
										
										Collections.sort( li12, new Comparator<ChildBean>()
									 	{
										@Override
										public int compare(ChildBean lhs, ChildBean rhs) {
										return lhs.getUserName().compareToIgnoreCase( rhs.getUserName() );
										}
										});

									//----------------------
									
									final Dialog viewDialog1123  = new Dialog( OutstandingAddActivity.this );							
							  		
									viewDialog1123.getWindow().setFlags( WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
							  		
							  		viewDialog1123.requestWindowFeature( Window.FEATURE_NO_TITLE );
							  		
							  		LayoutInflater layoutInflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );  
							  		View v1 = layoutInflater .inflate( R.layout.contactsearchh , null );
							  		
							  		viewDialog1123.setContentView( v1 );
							  		viewDialog1123.getWindow() .setLayout( LayoutParams.FILL_PARENT , LayoutParams.FILL_PARENT );
							  		
							  		viewDialog1123.show();
							  		
							  		TextView texttitle110  = ( TextView )v1.findViewById( R.id.texttitle110 );
							  		EditText EditText01  = ( EditText )v1.findViewById( R.id.EditText01 );
							  		Button btnss = ( Button )v1.findViewById( R.id.rechbtnhghtariff );
							  		final ListView ListView01  = ( ListView )v1.findViewById( R.id.ListView01 );
							  		
							  		EditText01.setText("");
							  		texttitle110.setText( mmm + " - " + unm  );
					
			                              
					      //-------------set adapter---------------------------
			              final ChildAdapter rslistch = new  ChildAdapter( OutstandingAddActivity.this, li12 , li12 ,viewDialog1123 , usertyp );
					      ListView01.setAdapter( rslistch );
					      rslistch.notifyDataSetChanged();
						
						btnss.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									
									String smm = EditText01.getText().toString().trim();
									if ( smm.length() <= 0 ) {
										  rslistch.getFilter().filter( "-" );
									  } else {
										  rslistch.getFilter().filter( smm );
									  }
									
								}
						});

					      //----------------------
					      
						   } else {										
										getInfoDialog( "Child not available." ); 
								   }
									
								}
							}
				        };
							
							@Override
							public void run() {
								try 
								{
									// idd and mmm fill the parameters that the top-level request
									// leaves empty. That is what moves the tree one level down.
									String  message = new String( "http://api.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>" )
																						 .replaceAll( "<pin>", AppUtils.RECHARGE_REQUEST_PIN )
			                                                                             .replaceAll( "<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO )
			                                                                             .replaceAll( "<uid>" , idd ) 
			                                                                             .replaceAll( "<umob>", mmm );
									 // A failure here leaves res empty, so the handler shows
									 // "Child not available." after dismissing the progress
									 // dialog.
									 res = CustomHttpClient.executeHttpGet( message );
								 } catch (Exception e) {
									 res = "";
								     e.printStackTrace();
								 }
				
								 android.os.Message msg22 = android.os.Message.obtain();
								 msg22.what = 2;
				
								 Bundle b2 = new Bundle();
								 b2.putString("text","done");
								 msg22.setData(b2);
								 grpmessageHandler2.sendMessage( msg22 );
							}
						};
					t2.start();		
	      }
	  
	  
	  
	  
	  //***************************************************************************************************** 
	  private void doRequest( final String message ) throws Exception {
			// Sends the confirmed outstanding request and shows the server's reply in an info
			// dialog.
			final ProgressDialog progressDialog = new ProgressDialog(this, R.style.MyTheme);
			progressDialog.setMessage("Please Wait...");
			progressDialog.show();
	  
			Thread t2 = new Thread() 
			{
			// Written by run() on the worker thread and read by the handler on the UI thread after
			// the message is sent.
			String res = "";
							
			private Handler grpmessageHandler2 = new Handler() 
			{
				@Override
				public void handleMessage( android.os.Message grpmsg2 ) 
				{							
					super.handleMessage( grpmsg2 );
							
						if ( grpmsg2.what == 2 ) 
						{
							progressDialog.dismiss();
							// Wrapping in brackets turns one JSON object into a one-element array.
							// An empty response gives "[]", which parses to no elements and leaves
							// msg empty.
							res = "[" + res + "]";
							
							String msg = "";
							
							try {
								JSONArray jsonArray = new JSONArray(res);
									  
								// Only the last element's Message is kept and shown.
								for (int i = 0; i < jsonArray.length(); i++) 
							    {
								   JSONObject jsonObject = jsonArray.getJSONObject(i);
								   msg = jsonObject.getString("Message").trim();
								}
							} catch (Exception e) {
								// On a parse error the exception text is shown in the info dialog
								// instead of a server message.
								msg = e.getMessage();
							}
							
							getInfoDialog( msg );
					    }
					}
			        };
							
					@Override
					public void run() 
					{
						try 
						{
							// If the call throws, res keeps its initial empty value and the
							// message is still sent, so the progress dialog is always dismissed.
							res = CustomHttpClient.executeHttpGet( message );
						} catch (Exception e) {
						     e.printStackTrace();
						}
						
						Message msg22 = Message.obtain();
						msg22.what = 2;
						
						Bundle b2 = new Bundle();
						b2.putString("text","done");
						msg22.setData(b2);
						grpmessageHandler2.sendMessage( msg22 );
					}
			};
			t2.start();		
	  }
	  
	//----------------------Alert Message Dialog with confirmation--------------------------
			private void createConfirmDialog( final String msgg , final String request ) 
			{										
					// Builds one star per PIN character, so a 4-digit PIN becomes "****". Only
					// occurrences of the PIN preceded by a space in the shown text are replaced.
					String msg = "";
					String token = AppUtils.RECHARGE_REQUEST_PIN ;
					for ( int i=0; i < token.length(); i++ ) {
						msg = msg + "*"; 
					}
					
					// mask the PIN in the shown text
					msg = msgg.replace(" " + AppUtils.RECHARGE_REQUEST_PIN , " " + msg);
							  
					
					// The layout is set after removing the title bar and before the window is
					// resized.
					final Dialog dialog3 = new Dialog( this );
				  		dialog3.getWindow();
				  		dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
				  		dialog3.setContentView( R.layout.customdialog );
				  		dialog3.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				  		
				  		TextView txtmsg = (TextView) dialog3.findViewById( R.id.textViewtitle1);
				  		txtmsg.setText( "Confirm Details" );
							 
				  		TextView txtmsg22 = (TextView) dialog3.findViewById( R.id.textViewmsg1);
				  		txtmsg22.setText( msg );
				  		
				  		// Not cancelable, so it can only be closed with CONFIRM or the cancel
				  		// button.
				  		dialog3.setCancelable( false );
				  		
			        	Button btnok = (Button) dialog3.findViewById( R.id.BTN_OK1);
			        	btnok.setText( "CONFIRM" );
			        	btnok.setOnClickListener(new View.OnClickListener() 
			        	{
			  				public void onClick(View v) {
			  				
			  				  try 
			  				  {
								// If starting the request throws, an error toast is shown. The
								// dialog is dismissed in either case.
								doRequest( request );
							  } catch (Exception e) {
								e.printStackTrace();
								Toast.makeText( OutstandingAddActivity.this, "Error in sending request." , Toast.LENGTH_LONG ).show();
							  }
			  						dialog3.dismiss();
			  				}
			        	});

			        	Button btncancel = (Button) dialog3.findViewById( R.id.BTN_CANCEL1);
			        	btncancel.setOnClickListener(new View.OnClickListener() {
			        		public void onClick(View v) {
			        			dialog3.dismiss();
			        		}
						});
			        	dialog3.show();
			}	
	//-------------------------------------------------------------------------------
	  
		//----------------------Alert Message Dialog--------------------------
				private void getInfoDialog( final String msg1 ) 
				{										
						// Shows a message with OK and cancel buttons that both just close it.
						final Dialog dialog3 = new Dialog( this );
					  		dialog3.getWindow();
					  		dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
					  		dialog3.setContentView( R.layout.customdialog );
					  		dialog3.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
					  		
					  		TextView txtmsg = (TextView) dialog3.findViewById( R.id.textViewtitle1);
					  		txtmsg.setText( "Info" );
								 
					  		TextView txtmsg22 = (TextView) dialog3.findViewById( R.id.textViewmsg1);
					  		txtmsg22.setText( msg1 );
					  		// Long server messages can be scrolled within the text view.
					  		txtmsg22.setMovementMethod( new ScrollingMovementMethod() );
					  		
					  		dialog3.setCancelable( false );
					  		
				        	Button btnok = (Button) dialog3.findViewById( R.id.BTN_OK1);
				        	btnok.setOnClickListener(new View.OnClickListener() {
				  				public void onClick(View v) {
				  						dialog3.dismiss();
				  				}
				        	});

				        	Button btncancel = (Button) dialog3.findViewById( R.id.BTN_CANCEL1);
				        	btncancel.setOnClickListener(new View.OnClickListener() {
				        		public void onClick(View v) {
				        			dialog3.dismiss();
				        			
				        		}
							});
				        	dialog3.show();
				}
		//-------------------------------------------------------------------------------
				
				
				
				private final String[] crdrarray = {"Select...","CR","DR"};
				/**
				 * One entry per crdrarray item. Both arrays are passed to CustomAdapter together,
				 * so they must stay the same length.
				 */
				private final Integer[] crdrarrayimage = {0,0,0};
				
	//----------------Fetch Phone Number from Phone Book-----------------------------------	
				
				public String FetchFromContact( final EditText edt ) 
				{
					 // Opens a full-screen, searchable list of every phone number on the device. A
					 // tap writes the cleaned number into edt.
					 final Dialog viewDialog1123  = new Dialog( this );							
				  		viewDialog1123.getWindow().setFlags( WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				  		
				  		viewDialog1123.requestWindowFeature( Window.FEATURE_NO_TITLE );
				  		
				  		LayoutInflater layoutInflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );  
				  		View v1 = layoutInflater .inflate( R.layout.contactsearchh , null );
				  		
				  		viewDialog1123.setContentView( v1 );
				  		viewDialog1123.getWindow() .setLayout( LayoutParams.FILL_PARENT , LayoutParams.FILL_PARENT );
				  		
				  		viewDialog1123.show();
				  		
				  		final ListView lview1 = (ListView)v1.findViewById( R.id.ListView01 );
				       
				        // Both lists are rebuilt from a new query each time the dialog opens.
				        listc.clear();
				        nameListc.clear();
				         
				        // No projection, selection or sort order is given, so every phone row
				        // comes back in the provider's default order. A contact with two numbers
				        // gives two rows.
				        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
				                null, null, null, null);
				        
				        while ( phones.moveToNext() )
				        {
				           String name   = phones.getString( phones.getColumnIndex( ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME ) );
				           String nameb2 = phones.getString( phones.getColumnIndex( ContactsContract.CommonDataKinds.Phone.NUMBER ) );
				           
				           ContactBean ccbnn = new ContactBean();
				           ccbnn.setName( name );
				           ccbnn.setPhoneNo( nameb2 );
				           listc.add( ccbnn );
				           // The display text is the name, a line break, then the number. The
				           // click handler depends on this format to split the number out.
				           nameListc.add( name + "\n" + nameb2 );
				        }
				        phones.close();

				        // The ArrayAdapter's own filter is driven by the search box's text
				        // watcher.
				        adapterc = new ArrayAdapter<String>( this, R.layout.contactrow, nameListc );
				        lview1.setAdapter( adapterc );
				        lview1.setTextFilterEnabled(true);
				        
				        // The number is read from the tapped row's text rather than by position,
				        // so it stays correct while the list is filtered.
				        lview1.setOnItemClickListener( new OnItemClickListener() 
				        {
				                @Override
				                public void onItemClick( AdapterView<?> arg0, View arg1 , int arg2, long arg3) 
				                {
				                	// The substring starts at the first line break, which is kept
				                	// here and removed by trim() below.
				                	cnumberc = ( (TextView)arg1 ).getText().toString();
				                	
				                	cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));  
				                	fetchednumberc = cnumberc;
				                	fetchednumberc = fetchednumberc.trim();
				                	// Keeps only the digits, so "+44 20 7946 0018" becomes
				                	// "442079460018".
				                	fetchednumberc = SplRemoverInt( fetchednumberc );
				                	
				                	viewDialog1123.dismiss();
				                	
				                	 //--------keep only the last 10 digits---------
						            if ( fetchednumberc.length() > 10 ) 
							        {
						            	// Longer numbers keep their last 10 digits, so
						            	// "442079460018" (12 digits) becomes "2079460018". Shorter
						            	// numbers pass through unchanged.
						            	fetchednumberc = fetchednumberc .substring( fetchednumberc.length() - 10 );
							        }
							        //----------------------------------------
				                	
						            edt.setText( fetchednumberc , BufferType.EDITABLE );
				            		
				                	// Cleared so the next pick starts empty.
				                	fetchednumberc = "";
				                }
				        });
				        
				        
				        
				        EditText editsearch = (EditText) v1.findViewById( R.id.EditText01);
				        editsearch.addTextChangedListener(new TextWatcher() {
				  
				            @Override
				            public void onTextChanged(CharSequence s, int start, int before, int count) {
				                // Runs on every keystroke, so the list narrows as the user types.
				                adapterc.getFilter().filter(s);
				            }
				  
				            @Override
				            public void beforeTextChanged(CharSequence s, int start, int count,
				                    int after) {
				  
				            }
				  
				            @Override
				            public void afterTextChanged(Editable s) {
				            }
				        });
				        
				        if ( listc != null && listc.size() != 0 ) 
				        {
				        	// Sorts listc by name with case-sensitive compareTo. The rows already
				        	// shown come from nameListc and keep the query's order.
				        	Collections.sort( listc, new Comparator<ContactBean>()
					        {
					          @Override
					          public int compare(ContactBean lhs, ContactBean rhs) 
					          {
					            return lhs.getName().compareTo(rhs.getName());
					          }
					        });
				        } 
				        
				        // The pick happens later, in the click listener. What is returned here is
				        // cnumberc's value at call time: the raw text from an earlier pick, or an
				        // empty string.
				        return cnumberc;
					   
				}	
				
				public String SplRemoverInt(String phone2) 
				{
					// Removes every character that is not a digit. For example, "(020) 7946-0018"
					// becomes "02079460018".
					String digitsOnly = phone2.replaceAll("[^\\d]", "");
					return digitsOnly;
				}
				
				
				/**
				 * Behaves like the back image: this screen is finished and
				 * OutstandingDownlineActivity is opened with the same slide animation.
				 */
				@Override
				public void onBackPressed() 
				{
					finish();
					Intent openNewActivity = new Intent(this, OutstandingDownlineActivity.class);
					startActivity(openNewActivity);
					overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
				}
}
