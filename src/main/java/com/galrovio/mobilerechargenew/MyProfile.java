/*
 * Shows the signed-in user's profile on a read-only screen and lets the user edit it in a
 * full-screen dialog, talking to a remote recharge API over plain HTTP GET requests. Each request
 * follows one pattern: a ProgressDialog is shown, a worker thread waits about 300 ms, and a
 * Handler posts the result back to the UI thread, which parses a JSON envelope with Status,
 * Message and Data fields. The state, city and profile results are kept in three shared lists that
 * both the screen and the dialog read. Loading the profile fills the labels, looks up the state
 * name in the state list and then requests that state's cities to show the city name. Saving sends
 * every field in one query string, then reloads states and profile.
 */
package com.galrovio.mobilerechargenew;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity behind the profile screen; the anonymous threads and handlers below all read and write
 * its list fields, so they are only changed on the UI thread inside handleMessage.
 */
public class MyProfile extends Activity {
	private Button btncmnmenuabt,btncmnhomeabt;
	private TextView textusername,textmobileno,textfirstname,textlastname,textemailid,textaddress,textstate,textcity,
			textcompanyname,textaadharno,textpanno,textgstno;
	/**
	 * Holds the parsed GetUserInfo answer; it is cleared and refilled on each profile load, and
	 * every reader loops over all entries, so the last entry's values are the ones left on screen.
	 */
	private List<MyProfileBean> userprofilelist = new ArrayList<MyProfileBean>();
	/**
	 * States from the statelist call, used both to turn a profile StateId into a name and as the
	 * backing list of the dialog's state spinner.
	 */
	private List<MyProfileStateBean> statelist = new ArrayList<MyProfileStateBean>();
	/**
	 * Cities for one state; it is overwritten by every city request, from the screen or from the
	 * dialog's state spinner, so it only ever holds the most recently requested state's cities.
	 */
	private List<MyProfileCityBean> citylist = new ArrayList<MyProfileCityBean>();
	/**
	 * Adapters are rebuilt over the same shared lists each time the dialog opens or a list is
	 * reloaded from inside the dialog.
	 */
	protected StateAdapter stadapter;
	protected CityAdapter ctadapter;
	/**
	 * City id from the profile, set when the edit dialog is filled and read later by the city
	 * handler to preselect that city once the city list arrives.
	 */
	private String CityId="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myprofile);
		// Lifts StrictMode thread checks so the state and city handlers below can run their HTTP
		// calls directly inside handleMessage on the UI thread.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		btncmnmenuabt=(Button)findViewById(R.id.btncmnmenuabt);
		btncmnhomeabt=(Button)findViewById(R.id.btncmnhomeabt);
		textusername=(TextView)findViewById(R.id.textusername);
		textmobileno=(TextView)findViewById(R.id.textmobileno);
		textfirstname=(TextView)findViewById(R.id.textfirstname);
		textlastname=(TextView)findViewById(R.id.textlastname);
		textemailid=(TextView)findViewById(R.id.textemailid);
		textaddress=(TextView)findViewById(R.id.textaddress);
		textstate=(TextView)findViewById(R.id.textstate);
		textcity=(TextView)findViewById(R.id.textcity);
		textcompanyname=(TextView)findViewById(R.id.textcompanyname);
		textaadharno=(TextView)findViewById(R.id.textaadharno);
		textpanno=(TextView)findViewById(R.id.textpanno);
		textgstno=(TextView)findViewById(R.id.textgstno);
		
		// Copies the stored login (keys "username" and "pin", empty if missing) into AppUtils,
		// where every request URL in this class picks them up.
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(MyProfile.this);
		AppUtils.RECHARGE_REQUEST_MOBILENO = pref.getString("username", "");
		AppUtils.RECHARGE_REQUEST_PIN = pref.getString("pin", "");
		
		// Both loads start at once; the state name is only shown if statelist already holds the
		// profile's StateId by the time the profile handler runs methodFillProfileData.
		getState();
		getProfile();
		
		// Opens the edit dialog; its view references live in this listener's fields so the nested
		// listeners below can read them when Save is pressed.
		btncmnmenuabt.setOnClickListener(new OnClickListener() {
			private EditText edtaadhaarno,edtaddress,edtcompanyname,edtemailid,edtfirstname,edtgstno,edtlastname,edtpanno;
			private TextView edtusername,edtmobileno;private Spinner spincity,spinstate;
			@Override
			public void onClick(View v) {
				 final Dialog viewDialog112 = new Dialog(MyProfile.this);
		            viewDialog112.getWindow().setFlags(
		                    WindowManager.LayoutParams.FLAG_DIM_BEHIND,
		                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		            viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);

		            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		            View view = inflater.inflate(R.layout.editmyprofile, null);

		            viewDialog112.setContentView(view);
		            // The dialog can only be closed through Cancel or Save, and MATCH_PARENT on
		            // both axes makes it cover the whole screen.
		            viewDialog112.setCancelable(false);
		            viewDialog112.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		            viewDialog112.show();
		            
		            edtusername=(TextView)view.findViewById(R.id.edtusername);
		            edtmobileno=(TextView)view.findViewById(R.id.edtmobileno);
		            edtfirstname=(EditText)view.findViewById(R.id.edtfirstname);
		            edtlastname=(EditText)view.findViewById(R.id.edtlastname);
		            edtemailid=(EditText)view.findViewById(R.id.edtemailid);
		            edtaddress=(EditText)view.findViewById(R.id.edtaddress);
		            spinstate=(Spinner)view.findViewById(R.id.spinstate);
		            spincity=(Spinner)view.findViewById(R.id.spincity);
		            edtcompanyname=(EditText)view.findViewById(R.id.edtcompanyname);
		            edtaadhaarno=(EditText)view.findViewById(R.id.edtaadhaarno);
		            edtpanno=(EditText)view.findViewById(R.id.edtpanno);
		            edtgstno=(EditText)view.findViewById(R.id.edtgstno);
		            Button btnrefstate=(Button)view.findViewById(R.id.btnrefstate);
					Button btnprofilesave=(Button)view.findViewById(R.id.btnprofilesave);
					Button btnprofilecancel=(Button)view.findViewById(R.id.btnprofilecancel);
					
					// New adapters wrap the shared lists, so the spinners start from whatever the
					// last state and city loads left in them.
					stadapter=new StateAdapter(MyProfile.this,R.layout.spinner,statelist);
					spinstate.setAdapter(stadapter);
					ctadapter=new CityAdapter(MyProfile.this,R.layout.spinner,citylist);
					spincity.setAdapter(ctadapter);
					
					// Fills the inputs from userprofilelist; with several entries each one
					// overwrites the previous, leaving the last entry's values.
					if(userprofilelist.size()>0)
					{
						MyProfileBean respbean=null;
						for(int i=0;i<userprofilelist.size();i++)
						{
							respbean=userprofilelist.get(i);
							edtusername.setText(""+respbean.getUserName());
							edtmobileno.setText(""+respbean.getMobileNo());
							edtfirstname.setText(""+respbean.getFirstName());
							edtlastname.setText(""+respbean.getLastName());
							edtemailid.setText(""+respbean.getEmailId());
							edtaddress.setText(""+respbean.getAddress());
							String stid=respbean.getStateId().trim();
							// Kept in the field, not a local, because the city handler in the
							// state spinner listener runs later and needs it to pick the city.
							CityId=respbean.getCityId().trim();
							System.out.println("CityId=="+CityId);
							edtcompanyname.setText(""+respbean.getCompanyName());
							edtaadhaarno.setText(""+respbean.getAddharNo());
							edtpanno.setText(""+respbean.getPanNo());
							edtgstno.setText(""+respbean.getGSTNo());
							
							// Selects the state whose Id matches the profile's StateId, compared
							// case-insensitively after trimming; that selection then drives the
							// state spinner listener below, which loads the matching cities.
							for(int j=0;j<statelist.size();j++)
							{
								MyProfileStateBean stbean=statelist.get(j);
								String stateid=stbean.getId().trim();
								if(stateid.equalsIgnoreCase(stid))
								{
									System.out.println("stat spin = "+stbean.getName());
									spinstate.setSelection(j);
									break;
								}
							}
						}
					}					
					
					// Reloads states from inside the dialog and, unlike getState, reattaches the
					// new list to the dialog's spinner.
					btnrefstate.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							final ProgressDialog pd=ProgressDialog.show(MyProfile.this, "Getting State!!!", "Please Wait...");
							new Thread()
							{
								@Override
								public void run() {
									// Wait briefly, then let the handler run the request on the UI thread
									int cntr=0;
									// Counter steps 0, 100, 200, 300, giving three 100 ms sleeps,
									// about 300 ms in total; an interrupt ends the wait early and
									// still sends the message.
									while(cntr<300)
									{
										try
										{
											sleep(100);
											cntr=cntr+100;
										}catch (InterruptedException e) {
											e.printStackTrace();
											break;
										}
									}
									Message grpmsg=Message.obtain();
									grpmsg.what=2;
									 Bundle resb=new Bundle();
									 resb.putString("text", "done");
									 grpmsg.setData(resb);
									 grpmessageHandler2.sendMessage(grpmsg);
								}
								// This field is initialised while the Thread object is constructed
								// on the UI thread, so the no-argument Handler binds to the main
								// looper and handleMessage runs there.
								private Handler grpmessageHandler2=new Handler()
								{
									@Override
									public void handleMessage(Message grpmsg) {
										super.handleMessage(grpmsg);
										if(grpmsg.what==2)
										{
											// Cleared before the request, so a failed or empty
											// response leaves the state list empty rather than
											// stale.
											statelist.clear();
											
											String respns="";
											try
											{
												String url="http://api.service.example/ReCharge/AndroidApi.asmx/statelist?MobileNo=<mobile_number>&PinNo=<pinnumber>";
												// Fills the placeholders with the stored login; with
												// no mobile number or PIN saved they become empty
												// strings.
												url=new String(url).replaceAll("<pinnumber>",AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO);
												respns=CustomHttpClient.executeHttpGet(url);
												System.out.println(respns);
											}catch (Exception e) {
												e.printStackTrace();
											}
											
											// An exception from the HTTP call leaves respns as "",
											// which skips parsing and falls through to the "State
											// Data Not Available." toast.
											if((respns!=null)&&(!respns.equals("")))
											{
												try
												{
													// Wrapping the body in brackets turns one JSON
													// object into a one-element array; if several
													// objects came back, the loop keeps only the last
													// Status, Message and Data.
													JSONArray jary=new JSONArray("["+respns+"]");
													String sts="";
													String msg="";
													String data="";
													for(int i=0;i<jary.length();i++)
													{
														JSONObject jobj=jary.getJSONObject(i);
														sts=jobj.getString("Status").trim();
														msg=jobj.getString("Message").trim();
														data=jobj.getString("Data").trim();
													}
													// Status must equal "True" in any letter case; Data
													// is then itself a JSON array of objects with Id and
													// Name, given as a string.
													if(sts.equalsIgnoreCase("True"))
													{
														JSONArray jrary=new JSONArray(data);
														for(int j=0;j<jrary.length();j++)
														{
															MyProfileStateBean sbean=new MyProfileStateBean();
															JSONObject jsb=jrary.getJSONObject(j);
															String stid=jsb.getString("Id").trim();
															String stnm=jsb.getString("Name").trim();
															sbean.setId(stid);
															sbean.setName(stnm);
															
															statelist.add(sbean);
														}
													}
													else
													{
														Toast.makeText(MyProfile.this, "Error!! "+msg, 1).show();
													}
												}catch (Exception e) {
													e.printStackTrace();
												}
											}
											pd.dismiss();
											// An empty list keeps the spinner's old adapter;
											// otherwise the spinner gets the new list and jumps to
											// the first state, which in turn fires the city load.
											if(statelist.size()<=0)
											{
												Toast.makeText(MyProfile.this, "State Data Not Available.", 1).show();
											}
											else
											{
												stadapter=new StateAdapter(MyProfile.this,R.layout.spinner,statelist);
												spinstate.setAdapter(stadapter);
												spinstate.setSelection(0);
											}
										}
									}
								};
							}.start();
						}
					});
					
					// Each selection, whether by the user or by setSelection, clears citylist and
					// fetches the cities of the chosen state.
					spinstate.setOnItemSelectedListener(new OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							try
							{
								// Read before the thread starts and captured as final so the
								// handler builds its URL from the state selected at this moment.
								final String stidd=statelist.get(position).getId();
								System.out.println("onspinner state change=="+statelist.get(position).getName());
								final ProgressDialog pd=ProgressDialog.show(MyProfile.this, "Getting City!!!", "Please Wait...");
								new Thread()
								{
									@Override
									public void run() {
										// Wait briefly, then let the handler run the request on the UI thread
										int cntr=0;
										while(cntr<300)
										{
											try
											{
												sleep(100);
												cntr=cntr+100;
											}catch (InterruptedException e) {
												e.printStackTrace();
												break;
											}
										}
										Message grpmsg=Message.obtain();
										grpmsg.what=2;
										 Bundle resb=new Bundle();
										 resb.putString("text", "done");
										 grpmsg.setData(resb);
										 grpmessageHandler2.sendMessage(grpmsg);
									}
									private Handler grpmessageHandler2=new Handler()
									{
										@Override
										public void handleMessage(Message grpmsg) {
											super.handleMessage(grpmsg);
											if(grpmsg.what==2)
											{
												citylist.clear();
												
												String respnc="";
												try
												{
													String url="http://api.service.example/ReCharge/AndroidApi.asmx/citylist?MobileNo=<mobile_number>&PinNo=<pinnumber>&StateId=<stid>";
													// Adds the chosen state's Id as StateId, on top of
													// the login placeholders used by every call.
													url=new String(url).replaceAll("<pinnumber>",AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<stid>",stidd);
													respnc=CustomHttpClient.executeHttpGet(url);
													System.out.println(respnc);
												}catch (Exception e) {
													e.printStackTrace();
												}
												
												if((respnc!=null)&&(!respnc.equals("")))
												{
													try
													{
														JSONArray jary=new JSONArray("["+respnc+"]");
														String sts="";
														String msg="";
														String data="";
														for(int i=0;i<jary.length();i++)
														{
															JSONObject jobj=jary.getJSONObject(i);
															sts=jobj.getString("Status").trim();
															msg=jobj.getString("Message").trim();
															data=jobj.getString("Data").trim();
														}
														
														if(sts.equalsIgnoreCase("True"))
														{
															JSONArray jrary=new JSONArray(data);
															for(int j=0;j<jrary.length();j++)
															{
																MyProfileCityBean cbean=new MyProfileCityBean();
																JSONObject jsb=jrary.getJSONObject(j);
																String cdid=jsb.getString("Id").trim();
																String cdnm=jsb.getString("Name").trim();
																cbean.setId(cdid);
																cbean.setName(cdnm);
																
																citylist.add(cbean);
															}
														}
														else
														{
															Toast.makeText(MyProfile.this, "Error!! "+msg, 1).show();
														}
													}catch (Exception e) {
														e.printStackTrace();
													}
												}
												pd.dismiss();
												
												// Unlike the state path, the city adapter is
												// replaced even when citylist is empty, so the
												// spinner is emptied for a state with no cities.
												ctadapter=new CityAdapter(MyProfile.this,R.layout.spinner,citylist);
												spincity.setAdapter(ctadapter);
												// Looks for the profile's CityId in the new list
												// and, on a match, selects it and returns from
												// handleMessage.
												for(int i=0;i<citylist.size();i++)
												{
													MyProfileCityBean cbean=citylist.get(i);
													String ctid=cbean.getId().trim();
													if(CityId.equalsIgnoreCase(ctid))
													{
														System.out.println("city =="+cbean.getName());
														spincity.setSelection(i);
														return;
													}
													try
													{
														spincity.setSelection(0);
													}catch (Exception e) {
														e.printStackTrace();
													}
												}
											}
										}
									};
								}.start();
							}catch (Exception e) {
								e.printStackTrace();
							}
						}
						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
					
					// Closes the dialog without sending anything; the shared lists keep whatever
					// the dialog loaded.
					btnprofilecancel.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							viewDialog112.dismiss();
						}
					});
					
					// Collects all inputs, checks the Aadhaar and PAN lengths, resolves the
					// spinner positions to ids and sends UpdateUserInfo.
					btnprofilesave.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							
							final String un=edtusername.getText().toString().trim();
							final String unmo=edtmobileno.getText().toString().trim();
							final String unfst=edtfirstname.getText().toString().trim();
							final String unlst=edtlastname.getText().toString().trim();
							final String uneml=edtemailid.getText().toString().trim();
							final String unads=edtaddress.getText().toString().trim();
							// getSelectedItemPosition gives -1 when a spinner has no selection;
							// the list lookups below then throw, the catch swallows it and the id
							// stays "".
							int pos1=spinstate.getSelectedItemPosition();
							final int pos2=spincity.getSelectedItemPosition();
							final String uncom=edtcompanyname.getText().toString().trim();
							final String unadh=edtaadhaarno.getText().toString().trim();
							final String unpan=edtpanno.getText().toString().trim();
							final String ungst=edtgstno.getText().toString().trim();
							// Only lengths are checked after trimming: the Aadhaar entry must be
							// exactly 12 characters and the PAN 10, so an 11-character Aadhaar
							// shows the toast and nothing is sent.
							if(unadh.length()!=12)
							{
								Toast.makeText(MyProfile.this, "Invalid Aadhaar No.", 1).show();
							}
							else if(unpan.length()!=10)
							{
								Toast.makeText(MyProfile.this, "Invalid PAN No.", 1).show();
							}
							else
							{
								String stateid="";
								String cityid="";
								
								try
								{
									// The size guard skips the lookup when no states are loaded,
									// so StateId is then sent empty.
									if(statelist.size()>0)
									{
										stateid=statelist.get(pos1).getId();
									}
								}catch (Exception e) {
									e.printStackTrace();
								}
								
								try
								{
									if(citylist.size()>0)
									{
										cityid=citylist.get(pos2).getId();
									}
								}catch (Exception e) {
									e.printStackTrace();
								}
								
								// Copied into finals because the anonymous thread below can only
								// capture effectively final locals.
								final String stidfnl=stateid;
								final String ctidfnl=cityid;
								
								
								try
								{
									// Unlike the state and city paths, the update runs its HTTP
									// call on the worker thread and only posts the answer text to
									// the handler.
									final ProgressDialog pd=ProgressDialog.show(MyProfile.this, "Sending Request!!!", "Please Wait...");
									new Thread()
									{
										@Override
										public void run() {
											// Wait briefly, run the request, then let the handler show its answer on the UI thread
											int cntr=0;
											while(cntr<300)
											{
												try
												{
													sleep(100);
													cntr=cntr+100;
												}catch (InterruptedException e) {
													e.printStackTrace();
													break;
												}
											}
											String resp="";
											try
											{
												// Each user value goes through URLEncoder, so spaces
												// become '+' and reserved characters such as '&' or
												// '=' cannot break the query string; the login
												// values are inserted as stored.
												String u=new String("http://api.service.example/ReCharge/AndroidApi.asmx/UpdateUserInfo?MobileNo=<mobile_number>&PinNo=<pinnumber>&UserName=<usrnm>&PhoneNo=<usrmob>&FirstName=<usrfirstnm>&LastName=<usrlastnm>&Email=<email>&Address=<usraddress>&CompanyName=<usrcompany>&AddharNo=<usraadhaar>&PanNo=<usrpan>&GSTNo=<usrgst>&StateId=<stid>&CityId=<ctid>")
												.replaceAll("<pinnumber>",AppUtils.RECHARGE_REQUEST_PIN)
												.replaceAll("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO)
												.replaceAll("<usrnm>", URLEncoder.encode(un))
												.replaceAll("<usrmob>", URLEncoder.encode(unmo))
												.replaceAll("<usrfirstnm>", URLEncoder.encode(unfst))
												.replaceAll("<usrlastnm>", URLEncoder.encode(unlst))
												.replaceAll("<email>", URLEncoder.encode(uneml))
												.replaceAll("<usraddress>", URLEncoder.encode(unads))
												.replaceAll("<usrcompany>", URLEncoder.encode(uncom))
												.replaceAll("<usraadhaar>", URLEncoder.encode(unadh))
												.replaceAll("<usrpan>", URLEncoder.encode(unpan))
												.replaceAll("<usrgst>", URLEncoder.encode(ungst))
												.replaceAll("<stid>", URLEncoder.encode(stidfnl))
												.replaceAll("<ctid>", URLEncoder.encode(ctidfnl));
												resp=CustomHttpClient.executeHttpGet(u);
												System.out.println(resp);
											}catch (Exception e) {
												e.printStackTrace();
											}
											// The raw response, or "" if the call threw, travels
											// to the UI thread in the message bundle under "text".
											Message grpmsg=Message.obtain();
											grpmsg.what=2;
											 Bundle resb=new Bundle();
											 resb.putString("text", resp);
											 grpmsg.setData(resb);
											 grpmessageHandler2.sendMessage(grpmsg);
										}
										private Handler grpmessageHandler2=new Handler()
										{
											@Override
											public void handleMessage(Message grpmsg) {
												super.handleMessage(grpmsg);
												if(grpmsg.what==2)
												{
													// The server's reply is shown as it stands, with no
													// JSON parsing, and both lists are then reloaded so
													// the screen reflects the saved values.
													String resp=grpmsg.getData().getString("text");
													
													pd.dismiss();
													
													Toast.makeText(MyProfile.this, ""+resp, 1).show();
													getState();
													getProfile();
												}
											}
										};
									}.start();
								}catch (Exception e) {
									Toast.makeText(MyProfile.this, "Error to send edit request. Pls try again.", 1).show();
									e.printStackTrace();
								}					
								// The dialog is closed as soon as the request thread starts,
								// before any answer; the result only appears later as a toast.
								viewDialog112.dismiss();
							}
						}
					});
			}
		});
		
		// Acts as a refresh: it reloads states and the profile, which also redoes the state and
		// city name lookups.
		btncmnhomeabt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getState();
				getProfile();
			}
		});
	}

	/**
	 * Swallows any exception from starting the state load so a failure there cannot abort onCreate
	 * or the button handlers that call it.
	 */
	private void getState() {
		try
		{
			doRequestGetState();
		}catch (Exception e) {
			System.out.println("error to get state dorequest=========");
			e.printStackTrace();
		}
	}
	/**
	 * Loads statelist for the screen only; it never touches a spinner, so an open dialog is not
	 * refreshed by this path. As in the dialog, the HTTP call itself runs in handleMessage on the
	 * UI thread.
	 */
	private void doRequestGetState() throws Exception {
		final ProgressDialog pd=ProgressDialog.show(MyProfile.this, "Getting State!!!", "Please Wait...");
		new Thread()
		{
			@Override
			public void run() {
				// Wait briefly, then let the handler run the request on the UI thread
				int cntr=0;
				while(cntr<300)
				{
					try
					{
						sleep(100);
						cntr=cntr+100;
					}catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
				Message grpmsg=Message.obtain();
				grpmsg.what=2;
				 Bundle resb=new Bundle();
				 resb.putString("text", "done");
				 grpmsg.setData(resb);
				 grpmessageHandler2.sendMessage(grpmsg);
			}
			private Handler grpmessageHandler2=new Handler()
			{
				@Override
				public void handleMessage(Message grpmsg) {
					super.handleMessage(grpmsg);
					if(grpmsg.what==2)
					{
						statelist.clear();
						
						String respns="";
						try
						{
							String url="http://api.service.example/ReCharge/AndroidApi.asmx/statelist?MobileNo=<mobile_number>&PinNo=<pinnumber>";
							url=new String(url).replaceAll("<pinnumber>",AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO);
							respns=CustomHttpClient.executeHttpGet(url);
							System.out.println(respns);
						}catch (Exception e) {
							e.printStackTrace();
						}
						
						if((respns!=null)&&(!respns.equals("")))
						{
							try
							{
								JSONArray jary=new JSONArray("["+respns+"]");
								String sts="";
								String msg="";
								String data="";
								for(int i=0;i<jary.length();i++)
								{
									JSONObject jobj=jary.getJSONObject(i);
									sts=jobj.getString("Status").trim();
									msg=jobj.getString("Message").trim();
									data=jobj.getString("Data").trim();
								}
								if(sts.equalsIgnoreCase("True"))
								{
									JSONArray jrary=new JSONArray(data);
									for(int j=0;j<jrary.length();j++)
									{
										JSONObject jsb=jrary.getJSONObject(j);
										String stid=jsb.getString("Id").trim();
										String stnm=jsb.getString("Name").trim();
										
										MyProfileStateBean sbean=new MyProfileStateBean();
										sbean.setId(stid);
										sbean.setName(stnm);
										
										statelist.add(sbean);
									}
								}
								else
								{
									Toast.makeText(MyProfile.this, "Error!! "+msg, 1).show();
								}
							}catch (Exception e) {
								e.printStackTrace();
							}
						}
						pd.dismiss();
						// Only a toast on empty; statelist stays empty, so methodFillProfileData
						// will find no state name until states are reloaded.
						if(statelist.size()<=0)
						{
							Toast.makeText(MyProfile.this, "State Data Not Available.", 1).show();
						}
					}
				}
			};
		}.start();
	}
	
	/**
	 * Wrapper with the same catch-and-print behaviour as getState, used by onCreate, the home
	 * button and the save handler.
	 */
	private void getProfile() {
		try
		{
			doRequestGetProfile();
		}catch (Exception e) {
			System.out.println("error to get profile dorequest=========");
			e.printStackTrace();
		}
	}
	/**
	 * Fetches GetUserInfo on the worker thread and parses it on the UI thread; a successful parse
	 * fills the labels through methodFillProfileData.
	 */
	private void doRequestGetProfile() throws Exception {
		final ProgressDialog pd=ProgressDialog.show(MyProfile.this, "Getting Profile!!!", "Please Wait...");
		new Thread()
		{
			@Override
			public void run() {
				// Wait briefly, run the request, then let the handler show its answer on the UI thread
				int cntr=0;
				while(cntr<300)
				{
					try
					{
						sleep(100);
						cntr=cntr+100;
					}catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
				// Stays "" if the request throws, which the handler treats as no profile data.
				String resppp="";
				try
				{
					String url="http://api.service.example/ReCharge/AndroidApi.asmx/GetUserInfo?MobileNo=<mobile_number>&PinNo=<pinnumber>";
					url=new String(url).replaceAll("<pinnumber>",AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO);
					
					resppp=CustomHttpClient.executeHttpGet(url);
				}catch (Exception e) {
					e.printStackTrace();
				}
				Message grpmsg=Message.obtain();
				grpmsg.what=2;
				 Bundle resb=new Bundle();
				 resb.putString("text", resppp);
				 grpmsg.setData(resb);
				 grpmessageHandler2.sendMessage(grpmsg);
			}
			private Handler grpmessageHandler2=new Handler()
			{
				@Override
				public void handleMessage(Message grpmsg) {
					super.handleMessage(grpmsg);
					if(grpmsg.what==2)
					{
						userprofilelist.clear();
						// Read back from the bundle, so it can be null if the HTTP client returned
						// null; the check below covers that too.
						String resppp=grpmsg.getData().getString("text");
						
						
						if(resppp!=null&&!resppp.equals(""))
						{
							try
							{
								JSONArray jary=new JSONArray("["+resppp+"]");
								
								String sts="";
								String msg="";
								String data="";
								for(int i=0;i<jary.length();i++)
								{
									JSONObject jobj=jary.getJSONObject(i);
									sts=jobj.getString("Status").trim();
									msg=jobj.getString("Message").trim();
									data=jobj.getString("Data").trim();
								}
								if(sts.equalsIgnoreCase("True"))
								{
									// Here Data holds one JSON object, not an array, so it is
									// wrapped in brackets like the outer envelope and normally
									// yields one profile.
									JSONArray jaryfst=new JSONArray("["+data+"]");
									for(int j=0;j<jaryfst.length();j++)
									{
										MyProfileBean mbean=new MyProfileBean();
										JSONObject jobj2=jaryfst.getJSONObject(j);
										String UserId="";
										// Each field is read on its own; a missing key makes
										// getString throw, which leaves that field as "" instead
										// of dropping the whole profile.
										try{UserId=jobj2.getString("UserId").trim();}catch (Exception e) {UserId="";}
										String UserName="";
										try{UserName=jobj2.getString("UserName").trim();}catch (Exception e) {UserName="";}
										String FirstName="";
										try{FirstName=jobj2.getString("FirstName").trim();}catch (Exception e) {FirstName="";}
										String LastName="";
										try{LastName=jobj2.getString("LastName").trim();}catch (Exception e) {LastName="";}
										String Email="";
										try{Email=jobj2.getString("Email").trim();}catch (Exception e) {Email="";}
										String MobileNo="";
										try{MobileNo=jobj2.getString("MobileNo").trim();}catch (Exception e) {MobileNo="";}
										String CompanyName="";
										try{CompanyName=jobj2.getString("CompanyName").trim();}catch (Exception e) {CompanyName="";}
										String Address="";
										try{Address=jobj2.getString("Address").trim();}catch (Exception e) {Address="";}
										String AddharNo="";
										try{AddharNo=jobj2.getString("AddharNo").trim();}catch (Exception e) {AddharNo="";}
										String PanNo="";
										try{PanNo=jobj2.getString("PanNo").trim();}catch (Exception e) {PanNo="";}
										String GSTNo="";
										try{GSTNo=jobj2.getString("GSTNo").trim();}catch (Exception e) {GSTNo="";}
										String PinNumber="";
										try{PinNumber=jobj2.getString("PinNumber").trim();}catch (Exception e) {PinNumber="";}
										String StateId="";
										try{StateId=jobj2.getString("StateId").trim();}catch (Exception e) {StateId="";}
										// This local shadows the CityId field, so parsing a
										// profile never changes the field; the field is only set
										// when the edit dialog is filled.
										String CityId="";
										try{CityId=jobj2.getString("CityId").trim();}catch (Exception e) {CityId="";}
										
										mbean.setUserId(UserId);
										mbean.setUserName(UserName);
										mbean.setFirstName(FirstName);
										mbean.setLastName(LastName);
										mbean.setEmailId(Email);
										mbean.setMobileNo(MobileNo);
										mbean.setCompanyName(CompanyName);
										mbean.setAddress(Address);
										mbean.setAddharNo(AddharNo);
										mbean.setPanNo(PanNo);
										mbean.setGSTNo(GSTNo);
										mbean.setPinNumber(PinNumber);
										mbean.setStateId(StateId);
										mbean.setCityId(CityId);
										
										userprofilelist.add(mbean);
									}
								}
								else
								{
									Toast.makeText(MyProfile.this, "Error!! "+msg, 1).show();
								}
							}catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						pd.dismiss();
						// A "False" status, an unparsable body or an empty response all leave the
						// list empty and reach this toast.
						if(userprofilelist.size()<=0)
						{
							Toast.makeText(MyProfile.this, "Profile Data Not Available.", 1).show();
						}
						else
						{
							methodFillProfileData();
						}
					}
				}
			};
		}.start();
	}

	/**
	 * Copies the profile into the labels and resolves the state name; the city name is filled
	 * later by the asynchronous getCity call.
	 */
	private void methodFillProfileData() {
		if(userprofilelist.size()>0)
		{
			for(int i=0;i<userprofilelist.size();i++)
			{
				MyProfileBean mbean=userprofilelist.get(i);
				textusername.setText(""+mbean.getUserName());
				textmobileno.setText(""+mbean.getMobileNo());
				textfirstname.setText(""+mbean.getFirstName());
				textlastname.setText(""+mbean.getLastName());
				textemailid.setText(""+mbean.getEmailId());
				textaddress.setText(""+mbean.getAddress());
				String stid=""+mbean.getStateId().trim();
				final String ctid=""+mbean.getCityId().trim();
				textcompanyname.setText(""+mbean.getCompanyName());
				textaadharno.setText(""+mbean.getAddharNo());
				textpanno.setText(""+mbean.getPanNo());
				textgstno.setText(""+mbean.getGSTNo());
				// Both names are cleared first, so a StateId not found in statelist leaves them
				// blank instead of showing values from an earlier load.
				textstate.setText("");
				textcity.setText("");
				
				// Requires statelist to be loaded; with an empty list no state name is shown and
				// no city request is made.
				if(statelist.size()>0)
				{
					for(int j=0;j<statelist.size();j++)
					{
						MyProfileStateBean st=statelist.get(j);
						if(stid.equalsIgnoreCase(st.getId().trim()))
						{
							String stnm=st.getName().trim();
							textstate.setText(""+stnm);
							// Started only after a state match, with that state's id and the
							// profile's CityId, so the city lookup has a list to search.
							getCity(stid,ctid);
							break;
						}
					}
				}
			}
		}
	}
	/**
	 * Catch-and-print wrapper around the city request, like the other loaders.
	 */
	private void getCity(final String stateid, final String cityid) {
		try
		{
			doRequestGetCity(stateid,cityid);
		}catch (Exception e) {
			System.out.println("error to get city dorequest=========");
			e.printStackTrace();
		}
	}
	/**
	 * Fetches cities for stateid on the worker thread, refills citylist on the UI thread and shows
	 * the name whose Id matches cityid.
	 */
	private void doRequestGetCity(final String stateid, final String cityid) throws Exception {
		final ProgressDialog pd=ProgressDialog.show(MyProfile.this, "Getting City!!!", "Please Wait...");
		new Thread()
		{
			@Override
			public void run() {
				// Wait briefly, run the request, then let the handler show its answer on the UI thread
				int cntr=0;
				while(cntr<300)
				{
					try
					{
						sleep(100);
						cntr=cntr+100;
					}catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
				String respnc="";
				try
				{
					String url="http://api.service.example/ReCharge/AndroidApi.asmx/citylist?MobileNo=<mobile_number>&PinNo=<pinnumber>&StateId=<stid>";
					url=new String(url).replaceAll("<pinnumber>",AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO).replaceAll("<stid>",stateid);
					respnc=CustomHttpClient.executeHttpGet(url);
					System.out.println(respnc);
				}catch (Exception e) {
					e.printStackTrace();
				}
				Message grpmsg=Message.obtain();
				grpmsg.what=2;
				 Bundle resb=new Bundle();
				 resb.putString("text", respnc);
				 grpmsg.setData(resb);
				 grpmessageHandler2.sendMessage(grpmsg);
			}
			private Handler grpmessageHandler2=new Handler()
			{
				@Override
				public void handleMessage(Message grpmsg) {
					super.handleMessage(grpmsg);
					if(grpmsg.what==2)
					{
						// Cleared even on failure, so the spinner in an open dialog, which may
						// share this list, loses its old cities as well.
						citylist.clear();
						
						String respnc=grpmsg.getData().getString("text");
						
						if((respnc!=null)&&(!respnc.equals("")))
						{
							try
							{
								JSONArray jary=new JSONArray("["+respnc+"]");
								String sts="";
								String msg="";
								String data="";
								for(int i=0;i<jary.length();i++)
								{
									JSONObject jobj=jary.getJSONObject(i);
									sts=jobj.getString("Status").trim();
									msg=jobj.getString("Message").trim();
									data=jobj.getString("Data").trim();
								}
								
								if(sts.equalsIgnoreCase("True"))
								{
									JSONArray jrary=new JSONArray(data);
									for(int j=0;j<jrary.length();j++)
									{
										JSONObject jsb=jrary.getJSONObject(j);
										String cdid=jsb.getString("Id").trim();
										String cdnm=jsb.getString("Name").trim();
										
										MyProfileCityBean cbean=new MyProfileCityBean();
										cbean.setId(cdid);
										cbean.setName(cdnm);
										
										citylist.add(cbean);
									}
								}
								else
								{
									Toast.makeText(MyProfile.this, "Error!! "+msg, 1).show();
								}
							}catch (Exception e) {
								e.printStackTrace();
							}
						}
						pd.dismiss();
						
						// A filled list without a match leaves textcity at the empty text set by
						// methodFillProfileData; only an empty list shows the toast.
						if(citylist.size()>0)
						{
							for(int i=0;i<citylist.size();i++)
							{
								MyProfileCityBean cbean=citylist.get(i);
								String ctid=cbean.getId().trim();
								if(cityid.equalsIgnoreCase(ctid))
								{
									String ctnm=cbean.getName().trim();
									System.out.println(ctnm+"=="+cityid+"=="+ctid);
									textcity.setText(""+ctnm);
									break;
								}
							}
						}
						else
						{
							Toast.makeText(MyProfile.this, "City Data Not Available.", 1).show();
							textcity.setText("");
						}
					}
				}
			};
		}.start();
	}
	/**
	 * Back always closes this screen and opens HomeScreenActivityDMR with the back slide
	 * animation, instead of returning to whatever screen came before.
	 */
	@Override
	public void onBackPressed() {
		finish();
        startActivity(new Intent(MyProfile.this, HomeScreenActivityDMR.class));
        overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
	}
	/**
	 * Spinner adapter over the shared state list: the closed spinner uses the layout passed in,
	 * while the drop-down rows use spinnerwhite.
	 */
	public class StateAdapter extends ArrayAdapter<MyProfileStateBean> {
		private Context activity;
	    private List<MyProfileStateBean> data;
	    LayoutInflater inflater;
	    public StateAdapter(Context context, int indroplst,
				List<MyProfileStateBean> values) {
			super(context, indroplst, values);
			activity = context;
	        data = values;
	        inflater = ( LayoutInflater )activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	   
	    /**
	     * Drop-down rows come from getCustomView, so they use a layout different from the closed
	     * spinner.
	     */
	    @Override
	    public View getDropDownView(int position, View convertView,ViewGroup parent) {

	       return getCustomView(position, convertView, parent);

	    }

	    @Override

	    public View getView(int position, View convertView, ViewGroup parent) {

	        // The cast requires the layout passed to the constructor to be a plain TextView; the
	        // label is then styled with black text and the trimmed state name.
	        TextView label = (TextView) super.getView(position, convertView, parent);
	        label.setPadding(0, 5, 0, 5);
	        label.setTextColor(Color.parseColor("#000000"));
	        label.setText(""+data.get(position).getName().trim());
	        return label;
	    }
	    
		 /**
		  * Inflates a fresh spinnerwhite row on every call without reusing convertView, and fills
		  * its spinnerTargetwht text view with the trimmed name.
		  */
		 public View getCustomView(int position, View convertView, ViewGroup parent) {
		       
		 	View Drow = inflater.inflate(R.layout.spinnerwhite, parent, false);

		    MyProfileStateBean tempValues = data.get(position);

		    TextView tempname = (TextView)Drow.findViewById(R.id.spinnerTargetwht);
		     
		    tempname.setText(tempValues.getName().trim());
		    
		    return Drow; 
		  }

	}
	
	/**
	 * Same design as StateAdapter but over the shared city list, used by the dialog's city
	 * spinner.
	 */
	public class CityAdapter extends ArrayAdapter<MyProfileCityBean> {
		private Context activity;
	    private List<MyProfileCityBean> data;
	    LayoutInflater inflater;
	    public CityAdapter(Context context, int indroplst,
				List<MyProfileCityBean> values) {
			super(context, indroplst, values);
			activity = context;
	        data = values;
	        inflater = ( LayoutInflater )activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

	    @Override
	    public View getDropDownView(int position, View convertView,ViewGroup parent) {

	       return getCustomView(position, convertView, parent);

	    }

	    @Override

	    public View getView(int position, View convertView, ViewGroup parent) {

	        // Same TextView cast rule as the state adapter: the layout passed in must be a
	        // TextView, which is then styled and given the city name.
	        TextView label = (TextView) super.getView(position, convertView, parent);
	        label.setPadding(0, 5, 0, 5);
	        label.setTextColor(Color.parseColor("#000000"));
	        label.setText(""+data.get(position).getName().trim());
	        return label;
	    }

		 /**
		  * Inflates a new spinnerwhite row each time and shows the trimmed city name in it.
		  */
		 public View getCustomView(int position, View convertView, ViewGroup parent) {
		       
		 	View Drow = inflater.inflate(R.layout.spinnerwhite, parent, false);
		    MyProfileCityBean tempValues = data.get(position);
		    TextView tempname = (TextView)Drow.findViewById(R.id.spinnerTargetwht);
		     
		    tempname.setText(tempValues.getName().trim());
		    return Drow; 
		  }

	}
}
