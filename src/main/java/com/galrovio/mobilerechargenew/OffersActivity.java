/*
 * Shows a list of offers fetched from a remote endpoint and lets the user book one by quantity.
 * onCreate reads the saved mobile number and pin into AppUtils statics, issues an OFFERLIST GET on
 * a worker thread, and a Handler on the UI thread parses the JSON array into croplist and binds it
 * through TansAdapter55. Each row shows name, description, price and an image taken from a local
 * cache folder or handed to DownloadImageTask. The image and one row button open a details dialog
 * whose book button opens a quantity form; the other row button opens that form directly. The
 * form's book button validates the quantity against MinQty and posts an OFFERBOOK request, showing
 * the server reply in getInfoDialog.
 */
package com.galrovio.mobilerechargenew;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FilenameFilter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relies on BaseActivityDMR for linearContentLayout and txtHeader, which onCreate fills with the
 * offers layout and title.
 */
public class OffersActivity extends BaseActivityDMR {
	/**
	 * List view inside the inflated offers layout; it gets its adapter only after a successful
	 * parse in the fetch handler.
	 */
	private ListView lvoffer;
	Context context;
	/**
	 * Offers parsed from the OFFERLIST reply; the adapter is given this same list object, not a
	 * copy, so later additions reach it.
	 */
	List<OfferBean> croplist = new ArrayList<OfferBean>();
	@Override
	public void onCreate(Bundle savedInstancestate) {
		// Android requires the super call in onCreate; the base activity's header and content
		// container are used immediately after.
		super.onCreate(savedInstancestate);

		// The offers layout is attached under the base activity's content container, so
		// R.id.lvoffer can be found from this activity afterwards.
		ViewGroup.inflate(OffersActivity.this, R.layout.offers, linearContentLayout);

		txtHeader.setText("GALROVIO Offers");

		context = this;
		// Relaxes the main-thread policy so disk or network access on the UI thread is not
		// flagged; the file checks in listValidFiles run on the UI thread inside getView.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
			.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		lvoffer = (ListView) findViewById(R.id.lvoffer);
		// Credentials come from the default shared preferences; missing keys give empty strings.
		// The booking threads later read the same AppUtils statics when building their POST.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		AppUtils.RECHARGE_REQUEST_MOBILENO= prefs.getString("username", "");
		AppUtils.RECHARGE_REQUEST_PIN =prefs.getString("pin", "");
		// Clears anything left in the list so a recreated activity does not show the same offers
		// twice.
		croplist.clear();
		// Both values are URL-encoded before replaceAll, which also keeps any '$' or '\' (encoded
		// as %24 and %5C) out of the regex replacement strings.
		final String url11 = "http://api.recharge.example/ReCharge/APIAndroid.aspx?Mob=<mobile_number>&pin=<pin>&Cmd=OFFERLIST&source=ANDROID"
				.replaceAll("<mobile_number>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
				.replaceAll("<pin>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));

		// Blocks the screen until the handler below dismisses it; each handler branch (parsed,
		// empty, failed) calls dismiss.
		final ProgressDialog dialog1 = ProgressDialog.show(OffersActivity.this,
				"Getting Offer !!!", "Please Wait...");

		// The anonymous Thread's fields, including the Handler, are initialised when the Thread
		// object is built here on the UI thread, so the Handler is bound to the main looper and
		// handleMessage may touch views.
		Thread cthread = new Thread() {
			public void run() {
				String url = url11;
				Message msg = Message.obtain();
				// 2 is the only message code the handler below acts on; the payload always travels
				// under the "text" key.
				msg.what = 2;
				try {
					// Blocking GET on the worker thread; the raw response body becomes the message
					// payload.
					grptext = CustomHttpClient.executeHttpGet(url);
					Bundle b = new Bundle();
					b.putString("text", grptext);
					msg.setData(b);

				} catch (Exception e1) {
					// On any exception the payload is the empty string, which the handler reports
					// as "No Data Available." rather than as a connection error.
					grptext = "";

					e1.printStackTrace();
					Bundle b = new Bundle();
					b.putString("text", grptext);
					msg.setData(b);
				}
				// Hands the result to the UI thread; no view is touched from the worker thread.
				grpmessageHandler2.sendMessage(msg);
			}

			// Response holder written by run() before the message is sent.
			private String grptext = "";
			// The no-argument Handler constructor binds to the looper of the constructing thread,
			// which here is the UI thread.
			@SuppressWarnings("deprecation")
			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					switch (msg.what) {
					case 2:
						Bundle b = msg.getData();
						String testtext = b.getString("text");
						// Trimming lets a reply of only whitespace count as empty and drop into
						// the "No Data Available." branch.
						testtext = testtext.trim();
						JSONArray jary = null;
						try {
							if(testtext!=null&&!testtext.equals("")) {
								// The reply must be a JSON array of objects, e.g.
								// [{"Id":5,"ItemName":"A","ItemDescription":"d","ItemUrl":"u","ItemImage":"xx/a.png","Price":"150","MinQty":"2","IsActive":true}];
								// a non-array reply throws and lands in the catch below.
								jary = new JSONArray(testtext);
								System.out.println("jary=="
										+ jary.length());
								for (int i = 0; i < jary
										.length(); i++) {
									JSONObject c1 = (JSONObject) jary
											.get(i);
									OfferBean fvb1 = new OfferBean();
									// Each of the eight keys is mandatory: a missing key or wrong
									// type throws JSONException, ending the loop; objects parsed
									// before it stay in croplist but no adapter is set.
									fvb1.setId(c1.getInt("Id"));
									fvb1.setItemName(c1.getString("ItemName"));
									fvb1.setItemDescription(c1.getString("ItemDescription"));
									fvb1.setItemUrl(c1.getString("ItemUrl"));
									fvb1.setItemImage(c1.getString("ItemImage"));
									fvb1.setPrice(c1.getString("Price"));
									fvb1.setMinQty(c1.getString("MinQty"));
									// IsActive is only stored; every object in the array is added
									// to the list whatever its value.
									fvb1.setIsActive(c1.getBoolean("IsActive"));

									croplist
									.add(fvb1);
								}
								// The adapter is created only after the whole array is parsed, so
								// the list appears in one step.
								TansAdapter55 adapter4 = new TansAdapter55(
										OffersActivity.this, croplist);
								lvoffer.setAdapter(adapter4);
								adapter4.notifyDataSetChanged();
								dialog1.dismiss();


							}else{
								dialog1.dismiss();
								Toast.makeText(
										OffersActivity.this,
										"No Data Available.", Toast.LENGTH_LONG)
										.show();

							}
						} catch (Exception e4) {
							// Any parse failure, including a non-JSON reply, is shown as a
							// connection error toast.
							dialog1.dismiss();
							Toast.makeText(OffersActivity.this,
									"Error to connect server.",
									Toast.LENGTH_LONG).show();
						}

						break;
					}
				}
			};
		};
		cthread.start();

	}
	/**
	 * Binds OfferBean rows to the offer_raw layout and wires each row's image and two buttons to
	 * the details and booking dialogs.
	 */
	public class TansAdapter55 extends BaseAdapter {
		private Context context;

		/**
		 * Shared list from the activity; getCount reads its size on each call.
		 */
		private List<OfferBean> translst11;
		private LayoutInflater inflater;
		public TansAdapter55(Context homeScreenActivity,
				List<OfferBean> translst) {
			this.context = homeScreenActivity;
			this.translst11 = translst;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return translst11.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position as an Integer, not the OfferBean; callers wanting the bean must
			// index translst11 themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Caches the row's child views in the row's tag so recycled rows skip findViewById.
		 */
		public class ViewHolder {
			public TextView row00;
			public TextView row11;
			public TextView row22;
			public Button btn00,btn11;
			public ImageView img00;

		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// A fresh row is inflated only when the list has none to recycle; otherwise the cached
			// holder is reused.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.offer_raw, parent, false);
				holder = new ViewHolder();
				holder.row00 = (TextView) convertView.findViewById(R.id.textname);
				holder.row11 = (TextView) convertView.findViewById(R.id.textdisc);
				holder.row22 = (TextView) convertView
						.findViewById(R.id.textprice);
				holder.btn00 = (Button) convertView.findViewById(R.id.btnweb);
				holder.btn11 = (Button) convertView.findViewById(R.id.btnbook);
				holder.img00 = (ImageView) convertView.findViewById(R.id.imageitem);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The bean for this position is captured as final so every listener set below acts on
			// this row's offer even after the view is recycled and rebound.
			final OfferBean fbb = translst11.get(position);
			holder.row00.setText(fbb.getItemName());
			holder.row11.setText(fbb.getItemDescription());
			// Price is shown as the raw server string with a "Rs. " prefix; no number formatting
			// is applied here.
			holder.row22.setText("Rs. "+fbb.getPrice());
			// Drops the first character of ItemImage and keeps the last path segment as the file
			// name, e.g. "./img/a.png" becomes "/img/a.png" and then "a.png".
			String imgurl = fbb.getItemImage().substring(1);
			String images = imgurl.substring(imgurl.lastIndexOf("/") + 1).trim();
			// A non-empty result means the file already exists in the local DownloadImages folder,
			// so it is decoded from disk instead of fetched.
			if (listValidFiles(images).size() > 0) {
				Bitmap originalBitmap = BitmapFactory.decodeFile(Environment
						.getExternalStorageDirectory().toString()
						+ "/GALROVIORecharge/DownloadImages/" + images);
				holder.img00.setImageBitmap(originalBitmap);
			} else {
				// Remote address is the fixed base plus the path after the dropped first
				// character, e.g. base + "/img/a.png"; it is set as the view's tag before the view
				// is passed to DownloadImageTask.
				String imgurlnew = "http://api.recharge.example/Recharge" + imgurl;
				holder.img00.setTag(imgurlnew);
				new DownloadImageTask()
				.execute((ImageView) holder.img00);
			}
			// Listeners are set again on every bind, replacing those of the row's previous
			// position.
			holder.img00.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping the image opens a full-screen details dialog for this offer with the
					// background dimmed.
					final Dialog viewDialog1 = new Dialog(context);
					viewDialog1.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
							WindowManager.LayoutParams.FLAG_DIM_BEHIND);
					// The no-title feature has to be requested before setContentView on the next
					// lines, otherwise the window rejects it.
					viewDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
					LayoutInflater inflater = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View viewPopup = inflater.inflate(R.layout.offer_details, null);
					viewDialog1.setContentView(viewPopup);
					// Layout size is set after setContentView so the dialog fills the screen in
					// both dimensions.
					viewDialog1.getWindow().setLayout(LayoutParams.FILL_PARENT,
							LayoutParams.FILL_PARENT);
					viewDialog1.show();

					TextView row001 = (TextView) viewPopup
							.findViewById(R.id.textname22);
					TextView row111 = (TextView) viewPopup
							.findViewById(R.id.textdisc22);
					TextView row221 = (TextView) viewPopup
							.findViewById(R.id.textprice22);
					Button btn001 = (Button) viewPopup.findViewById(R.id.btnbook22);
					ImageView img001 = (ImageView) viewPopup.findViewById(R.id.imageitem22);
					row001.setText(fbb.getItemName());
					row111.setText(fbb.getItemDescription());
					row221.setText("Rs. "+fbb.getPrice());

					// Same file-name derivation and cache-or-download choice as the row image,
					// applied to the larger image in the dialog.
					String imgurl = fbb.getItemImage().substring(1);
					System.out.println("imgurl="+imgurl);
					String images = imgurl.substring(imgurl.lastIndexOf("/") + 1).trim();
					System.out.println("imgnm="+images);
					if (listValidFiles(images).size() > 0) {
						Bitmap originalBitmap = BitmapFactory.decodeFile(Environment
								.getExternalStorageDirectory().toString()
								+ "/GALROVIORecharge/DownloadImages/" + images);
						img001.setImageBitmap(originalBitmap);
					} else {
						String imgurlnew = "http://api.recharge.example/Recharge" + imgurl;
						img001.setTag(imgurlnew);
						new DownloadImageTask().execute((ImageView) img001);
					}
					// Booking from the details dialog opens the quantity form on top; the details
					// dialog stays open underneath.
					btn001.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							final Dialog viewDialog12 = new Dialog(context);
							viewDialog12.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
									WindowManager.LayoutParams.FLAG_DIM_BEHIND);
							viewDialog12.requestWindowFeature(Window.FEATURE_NO_TITLE);
							LayoutInflater inflater1 = (LayoutInflater) context
									.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							// The form dialog spans the width and wraps its content in height.
							View viewPopup12 = inflater1.inflate(R.layout.offer_registration, null);
							viewDialog12.setContentView(viewPopup12);
							viewDialog12.getWindow().setLayout(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT);
							viewDialog12.show();

							Button btn101 = (Button) viewPopup12.findViewById(R.id.btnBookOrder);
							final TextView txtPrice1 = (TextView) viewPopup12.findViewById(R.id.txtPrice);
							final TextView txtqtymin = (TextView) viewPopup12.findViewById(R.id.textqtymin);
							final TextView txtTotalPrice1 = (TextView) viewPopup12.findViewById(R.id.txtTotalPrice);
							final EditText edtQty1 = (EditText) viewPopup12.findViewById(R.id.edtQty);
							TextView txtHeaderitem = (TextView) viewPopup12.findViewById(R.id.txtHeaderitem);
							// Price, id, minimum quantity and name are copied to finals so the
							// watcher and book handler can use them.
							final String price = fbb.getPrice();
							txtHeaderitem.setText(""+fbb.getItemName());
							final int prid = fbb.getId();
							final String prqt =  fbb.getMinQty();
							final String prnm =  fbb.getItemName();
							txtqtymin.setText("Min Quantity : "+ prqt);
							txtPrice1.setText(""+price);
							// The quantity field starts at the offer's minimum; setting it before
							// the watcher is attached means the total below is computed by hand
							// once.
							edtQty1.setText(prqt);
							int qty;
							double pric;
							// Initial total is quantity times price, e.g. MinQty "2" and Price
							// "150" give "Rs. 300.0"; if either fails to parse the total field
							// stays as the layout left it.
							try {
								qty = Integer.parseInt(edtQty1.getText().toString().trim());
								pric = Double.parseDouble(price);
								double amt = qty*pric;
								try {
									txtTotalPrice1.setText("Rs. "+amt);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}


							// Recomputes the total on each edit; when the field is empty or not an
							// integer the parse fails and the previously shown total is left
							// unchanged.
							edtQty1.addTextChangedListener(new TextWatcher() {

								@Override
								public void onTextChanged(CharSequence s, int start, int before, int count) {
									int qty;
									double pric;
									try {
										qty = Integer.parseInt(edtQty1.getText().toString().trim());
										pric = Double.parseDouble(price);
										double amt = qty*pric;
										try {
											txtTotalPrice1.setText("Rs. "+amt);
										} catch (Exception e) {
											e.printStackTrace();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

								@Override
								public void beforeTextChanged(CharSequence s, int start, int count, int after) {

								}

								@Override
								public void afterTextChanged(Editable s) {

								}
							});


							btn101.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									// Amount sent to the server is the shown total with "Rs."
									// stripped, e.g. "Rs. 300.0" becomes "300.0".
									String ttlprice = txtTotalPrice1.getText().toString().replace("Rs.", "").trim();
									String prqty =  edtQty1.getText().toString().trim();
									// The minimum comes from the offer's MinQty string and is
									// compared against the typed quantity below.
									int prqmn = Integer.parseInt(prqt);
									// Checks run in order: empty quantity, then empty total, then
									// quantity below the minimum; only when all pass is a request
									// sent.
									if(prqty.length()<=0){
										Toast.makeText(OffersActivity.this, "Quantity must be grater or equal Minimum Quantity.", Toast.LENGTH_LONG).show();
									}else if(ttlprice.length()<=0){
										Toast.makeText(OffersActivity.this, "Invalid Amount.", Toast.LENGTH_LONG).show();
									}
									else{
										// A quantity that is not an integer stays 0 and so fails
										// the minimum check whenever MinQty is positive.
										int num = 0;
										try {
											num = Integer.parseInt(prqty);
										} catch (Exception e) {

										}
										// E.g. with MinQty 2, typing 1 shows the toast and keeps
										// the form open; typing 2 or more proceeds.
										if(num<prqmn){
											Toast.makeText(OffersActivity.this, "Quantity must be grater or equal Minimum Quantity.", Toast.LENGTH_LONG).show();
										}
										else{
											// The form closes before the progress dialog appears,
											// so the user cannot press book again while the
											// request runs.
											viewDialog12.dismiss();
											final ProgressDialog dialog1 = ProgressDialog.show(OffersActivity.this, "Sending Request!!!",
													"Please Wait...");

											// Same worker-thread and UI-Handler pattern as the
											// offer fetch; the Thread's fields are built here on
											// the UI thread.
											Thread cthread = new Thread() {
												public void run() {
													String url = "http://api.recharge.example/ReCharge/APIAndroid.aspx";
													Message msg = Message.obtain();
													msg.what = 2;
													try {
														// Form fields for the OFFERBOOK command: credentials
														// from AppUtils, the offer id and name, the computed
														// amount, the typed quantity and the source tag.
														List<org.apache.http.NameValuePair> nameValuePairs = new ArrayList<org.apache.http.NameValuePair>(
																1);
														nameValuePairs.add(new BasicNameValuePair("Mob",
																AppUtils.RECHARGE_REQUEST_MOBILENO));
														nameValuePairs.add(new BasicNameValuePair("pin",
																AppUtils.RECHARGE_REQUEST_PIN));
														nameValuePairs.add(new BasicNameValuePair("Cmd",
																"OFFERBOOK"));
														nameValuePairs.add(new BasicNameValuePair("ItemId",
																prid+""));
														nameValuePairs.add(new BasicNameValuePair("ItemName",
																prnm));
														nameValuePairs.add(new BasicNameValuePair("Amount",
																ttlprice));
														nameValuePairs.add(new BasicNameValuePair("Qty",
																prqty));
														nameValuePairs.add(new BasicNameValuePair("source",
																"ANDROID"));
														SharedPreferences prefs = PreferenceManager
																.getDefaultSharedPreferences(OffersActivity.this);
														// When server_pref is 2 the request also carries
														// balance=DMR; the default of 1 omits it.
														int val = prefs.getInt("server_pref", 1);
														if (val == 2) {
															nameValuePairs.add(new BasicNameValuePair("balance", "DMR"));
														}


														// The reply body is passed to the UI thread as-is
														// and later shown verbatim in the info dialog.
														grptext = CustomHttpClient.executeHttpPost(
																url, nameValuePairs);
														System.out.println("url----" + grptext);
														Bundle b = new Bundle();
														b.putString("text", grptext);
														msg.setData(b);

													} catch (Exception e1) {

														// Any failure before or during the POST is reported
														// to the user as the single word "Error".
														Bundle b = new Bundle();
														b.putString("text", "Error");
														msg.setData(b);
														e1.printStackTrace();
													}

													grpmessageHandler2.sendMessage(msg);
												}

												private String grptext;

												// Built on the UI thread as a Thread field, so
												// handleMessage can show dialogs.
												@SuppressWarnings("deprecation")
												private Handler grpmessageHandler2 = new Handler() {
													public void handleMessage(Message msg) {
														super.handleMessage(msg);

														switch (msg.what) {
														case 2:
															Bundle b = msg.getData();
															String testtext = b.getString("text");
															testtext = testtext.trim();

															// The trimmed server reply or "Error" is shown in a
															// non-cancelable info dialog.
															getInfoDialog(testtext);

														}
														// Dismissal sits after the switch so the progress
														// dialog closes whatever message code arrives.
														dialog1.dismiss();
													}

													;

												};
											};
											cthread.start();
										}
									}

								}
							});
						}
					});


				}
			});
			// The row's first button opens the same details dialog and booking chain as tapping
			// the image.
			holder.btn00.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					final Dialog viewDialog1 = new Dialog(context);
					viewDialog1.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
							WindowManager.LayoutParams.FLAG_DIM_BEHIND);
					viewDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
					LayoutInflater inflater = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View viewPopup = inflater.inflate(R.layout.offer_details, null);
					viewDialog1.setContentView(viewPopup);
					viewDialog1.getWindow().setLayout(LayoutParams.FILL_PARENT,
							LayoutParams.FILL_PARENT);
					viewDialog1.show();

					TextView row001 = (TextView) viewPopup
							.findViewById(R.id.textname22);
					TextView row111 = (TextView) viewPopup
							.findViewById(R.id.textdisc22);
					TextView row221 = (TextView) viewPopup
							.findViewById(R.id.textprice22);
					Button btn001 = (Button) viewPopup.findViewById(R.id.btnbook22);
					ImageView img001 = (ImageView) viewPopup.findViewById(R.id.imageitem22);
					row001.setText(fbb.getItemName());
					row111.setText(fbb.getItemDescription());
					row221.setText("Rs. "+fbb.getPrice());

					String imgurl = fbb.getItemImage().substring(1);
					String images = imgurl.substring(imgurl.lastIndexOf("/") + 1).trim();
					if (listValidFiles(images).size() > 0) {
						Bitmap originalBitmap = BitmapFactory.decodeFile(Environment
								.getExternalStorageDirectory().toString()
								+ "/GALROVIORecharge/DownloadImages/" + images);
						img001.setImageBitmap(originalBitmap);
					} else {
						String imgurlnew = "http://api.recharge.example/Recharge" + imgurl;
						img001.setTag(imgurlnew);
						new DownloadImageTask().execute((ImageView) img001);
					}
					// Book button inside this details dialog follows the same form and validation
					// as in the image-click path.
					btn001.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							final Dialog viewDialog12 = new Dialog(context);
							viewDialog12.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
									WindowManager.LayoutParams.FLAG_DIM_BEHIND);
							viewDialog12.requestWindowFeature(Window.FEATURE_NO_TITLE);
							LayoutInflater inflater1 = (LayoutInflater) context
									.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							View viewPopup12 = inflater1.inflate(R.layout.offer_registration, null);
							viewDialog12.setContentView(viewPopup12);
							viewDialog12.getWindow().setLayout(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT);
							viewDialog12.show();

							Button btn101 = (Button) viewPopup12.findViewById(R.id.btnBookOrder);
							final TextView txtPrice1 = (TextView) viewPopup12.findViewById(R.id.txtPrice);
							final TextView txtqtymin = (TextView) viewPopup12.findViewById(R.id.textqtymin);
							final TextView txtTotalPrice1 = (TextView) viewPopup12.findViewById(R.id.txtTotalPrice);
							final EditText edtQty1 = (EditText) viewPopup12.findViewById(R.id.edtQty);
							final String price = fbb.getPrice();
							TextView txtHeaderitem = (TextView) viewPopup12.findViewById(R.id.txtHeaderitem);
							txtHeaderitem.setText(""+fbb.getItemName());
							final int prid = fbb.getId();
							final String prqt =  fbb.getMinQty();
							final String prnm =  fbb.getItemName();
							txtqtymin.setText("Min Quantity : "+ prqt);
							txtPrice1.setText(""+price);
							edtQty1.setText(prqt);
							int qty;
							double pric;
							try {
								qty = Integer.parseInt(edtQty1.getText().toString().trim());
								pric = Double.parseDouble(price);
								double amt = qty*pric;
								try {
									txtTotalPrice1.setText("Rs. "+amt);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}


							edtQty1.addTextChangedListener(new TextWatcher() {

								@Override
								public void onTextChanged(CharSequence s, int start, int before, int count) {
									int qty;
									double pric;
									try {
										qty = Integer.parseInt(edtQty1.getText().toString().trim());
										pric = Double.parseDouble(price);
										double amt = qty*pric;
										try {
											txtTotalPrice1.setText("Rs. "+amt);
										} catch (Exception e) {
											e.printStackTrace();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

								@Override
								public void beforeTextChanged(CharSequence s, int start, int count, int after) {

								}

								@Override
								public void afterTextChanged(Editable s) {

								}
							});

							// Validation and OFFERBOOK request are the same as in the image-click
							// path: empty quantity, empty total, then minimum quantity.
							btn101.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									String ttlprice = txtTotalPrice1.getText().toString().replace("Rs.", "").trim();
									String prqty =  edtQty1.getText().toString().trim();
									int prqmn = Integer.parseInt(prqt);
									if(prqty.length()<=0){
										Toast.makeText(OffersActivity.this, "Quantity must be grater or equal Minimum Quantity.", Toast.LENGTH_LONG).show();
									}else if(ttlprice.length()<=0){
										Toast.makeText(OffersActivity.this, "Invalid Amount.", Toast.LENGTH_LONG).show();
									}
									else{
										int num = 0;
										try {
											num = Integer.parseInt(prqty);
										} catch (Exception e) {

										}
										if(num<prqmn){
											Toast.makeText(OffersActivity.this, "Quantity must be grater or equal Minimum Quantity.", Toast.LENGTH_LONG).show();
										}
										else{
											viewDialog12.dismiss();
											final ProgressDialog dialog1 = ProgressDialog.show(OffersActivity.this, "Sending Request!!!",
													"Please Wait...");

											// Posts the booking on a worker thread and reports the
											// reply through getInfoDialog, as in the image-click
											// path.
											Thread cthread = new Thread() {
												public void run() {
													String url = "http://api.recharge.example/ReCharge/APIAndroid.aspx";
													Message msg = Message.obtain();
													msg.what = 2;
													try {
														List<org.apache.http.NameValuePair> nameValuePairs = new ArrayList<org.apache.http.NameValuePair>(
																1);
														nameValuePairs.add(new BasicNameValuePair("Mob",
																AppUtils.RECHARGE_REQUEST_MOBILENO));
														nameValuePairs.add(new BasicNameValuePair("pin",
																AppUtils.RECHARGE_REQUEST_PIN));
														nameValuePairs.add(new BasicNameValuePair("Cmd",
																"OFFERBOOK"));
														nameValuePairs.add(new BasicNameValuePair("ItemId",
																prid+""));
														nameValuePairs.add(new BasicNameValuePair("ItemName",
																prnm));
														nameValuePairs.add(new BasicNameValuePair("Amount",
																ttlprice));
														nameValuePairs.add(new BasicNameValuePair("Qty",
																prqty));
														nameValuePairs.add(new BasicNameValuePair("source",
																"ANDROID"));
														SharedPreferences prefs = PreferenceManager
																.getDefaultSharedPreferences(OffersActivity.this);
														int val = prefs.getInt("server_pref", 1);
														if (val == 2) {
															nameValuePairs.add(new BasicNameValuePair("balance", "DMR"));
														}


														grptext = CustomHttpClient.executeHttpPost(
																url, nameValuePairs);
														System.out.println("url----" + grptext);
														Bundle b = new Bundle();
														b.putString("text", grptext);
														msg.setData(b);

													} catch (Exception e1) {

														Bundle b = new Bundle();
														b.putString("text", "Error");
														msg.setData(b);
														e1.printStackTrace();
													}

													grpmessageHandler2.sendMessage(msg);
												}

												private String grptext;

												@SuppressWarnings("deprecation")
												private Handler grpmessageHandler2 = new Handler() {
													public void handleMessage(Message msg) {
														super.handleMessage(msg);

														switch (msg.what) {
														case 2:
															Bundle b = msg.getData();
															String testtext = b.getString("text");
															testtext = testtext.trim();

															getInfoDialog(testtext);

														}
														dialog1.dismiss();
													}

													;

												};
											};
											cthread.start();
										}
									}

								}
							});
						}
					});
				}
			});holder.btn11.setOnClickListener(new OnClickListener() {

				// The row's second button skips the details dialog and opens the quantity form
				// directly.
				@Override
				public void onClick(View v) {
					final Dialog viewDialog12 = new Dialog(context);
					viewDialog12.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
							WindowManager.LayoutParams.FLAG_DIM_BEHIND);
					viewDialog12.requestWindowFeature(Window.FEATURE_NO_TITLE);
					LayoutInflater inflater1 = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View viewPopup12 = inflater1.inflate(R.layout.offer_registration, null);
					viewDialog12.setContentView(viewPopup12);
					viewDialog12.getWindow().setLayout(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
					viewDialog12.show();
					Button btn101 = (Button) viewPopup12.findViewById(R.id.btnBookOrder);
					final TextView txtPrice1 = (TextView) viewPopup12.findViewById(R.id.txtPrice);
					final TextView txtqtymin = (TextView) viewPopup12.findViewById(R.id.textqtymin);
					final TextView txtTotalPrice1 = (TextView) viewPopup12.findViewById(R.id.txtTotalPrice);
					final EditText edtQty1 = (EditText) viewPopup12.findViewById(R.id.edtQty);
					final String price = fbb.getPrice();
					TextView txtHeaderitem = (TextView) viewPopup12.findViewById(R.id.txtHeaderitem);
					txtHeaderitem.setText(""+fbb.getItemName());
					final int prid = fbb.getId();
					final String prqt =  fbb.getMinQty();
					final String prnm =  fbb.getItemName();
					txtqtymin.setText("Min Quantity : "+ prqt);
					txtPrice1.setText(""+price);
					// The quantity starts at the minimum and the total is computed once by hand,
					// as in the other two paths.
					edtQty1.setText(prqt);
					int qty;
					double pric;
					try {
						qty = Integer.parseInt(edtQty1.getText().toString().trim());
						pric = Double.parseDouble(price);
						double amt = qty*pric;
						try {
							txtTotalPrice1.setText("Rs. "+amt);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}


					edtQty1.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							int qty;
							double pric;
							try {
								qty = Integer.parseInt(edtQty1.getText().toString().trim());
								pric = Double.parseDouble(price);
								double amt = qty*pric;
								try {
									txtTotalPrice1.setText("Rs. "+amt);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						}

						@Override
						public void afterTextChanged(Editable s) {

						}
					});

					// Same ordered checks as the other paths before the form is dismissed and the
					// booking is posted.
					btn101.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							String ttlprice = txtTotalPrice1.getText().toString().replace("Rs.", "").trim();
							String prqty =  edtQty1.getText().toString().trim();
							int prqmn = Integer.parseInt(prqt);
							if(prqty.length()<=0){
								Toast.makeText(OffersActivity.this, "Quantity must be grater or equal Minimum Quantity.", Toast.LENGTH_LONG).show();
							}else if(ttlprice.length()<=0){
								Toast.makeText(OffersActivity.this, "Invalid Amount.", Toast.LENGTH_LONG).show();
							}
							else{
								int num = 0;
								try {
									num = Integer.parseInt(prqty);
								} catch (Exception e) {

								}
								if(num<prqmn){
									Toast.makeText(OffersActivity.this, "Quantity must be grater or equal Minimum Quantity.", Toast.LENGTH_LONG).show();
								}
								else{
									viewDialog12.dismiss();
									final ProgressDialog dialog1 = ProgressDialog.show(OffersActivity.this, "Sending Request!!!",
											"Please Wait...");

									// Booking request thread; its Handler is created here on the
									// UI thread and dismisses the progress dialog after showing
									// the reply.
									Thread cthread = new Thread() {
										public void run() {
											String url = "http://api.recharge.example/ReCharge/APIAndroid.aspx";
											Message msg = Message.obtain();
											msg.what = 2;
											try {
												List<org.apache.http.NameValuePair> nameValuePairs = new ArrayList<org.apache.http.NameValuePair>(
														1);
												nameValuePairs.add(new BasicNameValuePair("Mob",
														AppUtils.RECHARGE_REQUEST_MOBILENO));
												nameValuePairs.add(new BasicNameValuePair("pin",
														AppUtils.RECHARGE_REQUEST_PIN));
												nameValuePairs.add(new BasicNameValuePair("Cmd",
														"OFFERBOOK"));
												nameValuePairs.add(new BasicNameValuePair("ItemId",
														prid+""));
												nameValuePairs.add(new BasicNameValuePair("ItemName",
														prnm));
												nameValuePairs.add(new BasicNameValuePair("Amount",
														ttlprice));
												nameValuePairs.add(new BasicNameValuePair("Qty",
														prqty));
												nameValuePairs.add(new BasicNameValuePair("source",
														"ANDROID"));
												SharedPreferences prefs = PreferenceManager
														.getDefaultSharedPreferences(OffersActivity.this);
												int val = prefs.getInt("server_pref", 1);
												if (val == 2) {
													nameValuePairs.add(new BasicNameValuePair("balance", "DMR"));
												}


												grptext = CustomHttpClient.executeHttpPost(
														url, nameValuePairs);
												System.out.println("url----" + grptext);
												Bundle b = new Bundle();
												b.putString("text", grptext);
												msg.setData(b);

											} catch (Exception e1) {

												Bundle b = new Bundle();
												b.putString("text", "Error");
												msg.setData(b);
												e1.printStackTrace();
											}

											grpmessageHandler2.sendMessage(msg);
										}

										private String grptext;

										@SuppressWarnings("deprecation")
										private Handler grpmessageHandler2 = new Handler() {
											public void handleMessage(Message msg) {
												super.handleMessage(msg);

												switch (msg.what) {
												case 2:
													Bundle b = msg.getData();
													String testtext = b.getString("text");
													testtext = testtext.trim();

													getInfoDialog(testtext);

												}
												dialog1.dismiss();
											}

											;

										};
									};
									cthread.start();
								}
							}

						}
					});
				}
			});
			return convertView;
		}
	}
	/**
	 * Returns a list holding the given file name if that exact file exists in the local
	 * DownloadImages folder, otherwise an empty list; callers only test whether its size is above
	 * zero.
	 */
	private List<String> listValidFiles(final String filename) {
		final List<String> filelis = new ArrayList<String>();

		// "mounted" is the value of Environment.MEDIA_MOUNTED; when storage is not mounted the
		// empty list makes callers download the image.
		if (Environment.getExternalStorageState().equals("mounted")) {

			String baseDirectory = Environment.getExternalStorageDirectory()
					.toString();
			// mkdir creates one level only, so the parent folder is made first and then
			// DownloadImages inside it; both calls do nothing if the folder already exists.
			File GALROVIO = new File(baseDirectory + "/GALROVIORecharge");
			GALROVIO.mkdir();
			String baseDirectory1 = Environment.getExternalStorageDirectory()
					.toString()
					+ "/GALROVIORecharge";
			File MMRPAYMENT = new File(baseDirectory1 + "/DownloadImages");
			MMRPAYMENT.mkdir();

			// Path to the image cache folder that getView also uses when decoding cached files.
			File folder = new File(Environment.getExternalStorageDirectory()
					.toString() + "/GALROVIORecharge/DownloadImages");
			// the filter only collects matching names; list() result is not used
			folder.list(new FilenameFilter() {

				@Override
				public boolean accept(File dir, String name) {

					// Exact, case-sensitive name match; since names in a folder are unique the
					// list holds at most one entry.
					if (name.equals(filename)) {
						filelis.add(name);
					}
					// Returning false for every name keeps the array returned by list() empty; the
					// match is reported only through filelis.
					return false;
				}
			});
		}

		// Empty when storage is not mounted or no file with that name is present.
		return filelis;
	}
	/**
	 * Shows a message in the customdialog layout with an "Info" title; both the OK and Cancel
	 * buttons only close it.
	 */
	private void getInfoDialog(final String msg) {
		final Dialog dialog2 = new Dialog(this);
		dialog2.getWindow();

		// requestWindowFeature must come before setContentView on the next line or the window
		// rejects it.
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.customdialog);
		dialog2.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// set title
		TextView textViewtitle1 = (TextView) dialog2
				.findViewById(R.id.textViewtitle1);
		textViewtitle1.setText("Info");
		TextView textView1 = (TextView) dialog2.findViewById(R.id.textViewmsg1);
		textView1.setText(msg);
		// Lets long server replies scroll inside the message view instead of being cut off.
		textView1.setMovementMethod(new ScrollingMovementMethod());

		// Back presses and outside taps do not close the dialog, so it stays until one of its two
		// buttons is pressed.
		dialog2.setCancelable(false);
		Button btnok = (Button) dialog2.findViewById(R.id.BTN_OK1);

		btnok.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				dialog2.dismiss();

			}
		});
		Button btncancel1 = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);

		btncancel1.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				dialog2.dismiss();

			}
		});

		dialog2.show();

	}
	/**
	 * Back finishes this screen and opens HomeScreenActivityDMR with a slide-back animation,
	 * consuming the key event.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			SharedPreferences preference1 = PreferenceManager
					.getDefaultSharedPreferences(this);
			int val = preference1.getInt("server_pref", 1);
			// Both values of server_pref take the same branch body, so the home screen and
			// animation do not depend on the preference.
			if (val == 2) {
				finish();
				startActivity(new Intent(getApplicationContext(),
						HomeScreenActivityDMR.class));
				overridePendingTransition(R.anim.backslide_in_left,
						R.anim.backslide_out_left);
			}
			else {
				finish();
				startActivity(new Intent(getApplicationContext(),
						HomeScreenActivityDMR.class));
				overridePendingTransition(R.anim.backslide_in_left,
						R.anim.backslide_out_left);
			}
			return true;
		} else if(keyCode==KeyEvent.KEYCODE_HOME){
			// On a home key event the activity finishes and its task is moved to the background;
			// the event is consumed.
			finish();
			moveTaskToBack(true);
			return true;
		}
		// Every other key goes to the default Activity handling.
		return super.onKeyDown(keyCode, event);

	}
}
