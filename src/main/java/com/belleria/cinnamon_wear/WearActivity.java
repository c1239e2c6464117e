/*
 * A watch screen that mirrors shopping items and named lists sent from a paired phone through the
 * Wearable Data and Message APIs, and sends ticked items back. After the client connects in
 * onStart, data-item changes under "/buy/" are merged into a cache of every item, and into the
 * visible adapter when they are not deleted and belong to the active list; changes under
 * "/multilists/" rebuild the list spinner. The active list id is kept in default SharedPreferences
 * and read by the spinner listener, the data listener and each spinner rebuild. A checkbox change
 * in a row reaches updateBuyItem through a callback, which writes the item back under the same
 * "/buy/" path shape. Ambient mode shows a clock, turns row text white and hides the spinner bar.
 */
package com.belleria.cinnamon_wear;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.BoxInsetLayout;
import android.support.wearable.view.WearableListView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.belleria.cinnamon_shared.WearableGroceryItem;
import com.belleria.cinnamon_shared.WearableMultilist;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Keeps two item collections: mAllGroceryItems holds every item received from any list, while the
 * adapter holds only the visible subset for the active list.
 */
public class WearActivity extends WearableActivity {

    public static final String TAG="WearActivity";
    /**
     * Preference key under which the id of the active list is stored; it is written both by a
     * spinner choice and by a multilist event flagged as the phone's active one.
     */
    public static final String PREF_CURRENT_ACTIVE_MULTILIST="prefCurrentActiveMultilist";

    private BoxInsetLayout mContainerView;
    private TextView mClockTextView;
    private WearableListView mListView;
    private View mMultilistSpinnerContainer;
    private Spinner mMultilistSpinner;

    /**
     * Holds only non-deleted items of the active list; it is filled either from mAllGroceryItems
     * when the spinner changes or directly from incoming data events.
     */
    Adapter mAdapter;
    /**
     * Cache of every item received, merged by id through add(); deleted and other-list items stay
     * in it, so switching lists can be filtered locally without asking the phone again.
     */
    ArrayList<WearableGroceryItem> mAllGroceryItems;
    SharedPreferences mPrefs;

    /**
     * Kept sorted by sort value in setMultilistSpinnerDataset, so a spinner position indexes
     * straight into this list.
     */
    ArrayList<WearableMultilist> mMultilists;
    MultilistAdapter mMultilistAdapter;

    /**
     * Built in onCreate, connected in onStart and disconnected in onStop; the data and message
     * listeners are registered inside onConnected.
     */
    GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate()");
        setContentView(R.layout.activity_wear);
        // Enables the onEnterAmbient, onUpdateAmbient and onExitAmbient callbacks below.
        setAmbientEnabled();

        mPrefs= PreferenceManager.getDefaultSharedPreferences(this);

        mClockTextView= (TextView) findViewById(R.id.wearable_clock_TextView);
        mContainerView = (BoxInsetLayout) findViewById(R.id.container);
        mListView = (WearableListView) findViewById(R.id.wearable_list);
        mMultilistSpinnerContainer= findViewById(R.id.wearable_spinner_Container);
        mMultilistSpinner= (Spinner)findViewById(R.id.wear_activity_multilist_Spinner);

        mAllGroceryItems= new ArrayList<>();
        // The adapter gets its own empty list, separate from mAllGroceryItems; its callback routes
        // each user checkbox change to updateBuyItem, which publishes it.
        mAdapter= new Adapter(this,new ArrayList<WearableGroceryItem>(),
                new Adapter.ItemModifiedCallback(){
                    @Override
                    public void itemModified(WearableGroceryItem item) {
                        updateBuyItem(item);
                    }
                });

        mMultilists= new ArrayList<>();
        // Gives the spinner an adapter from the start; with zero lists the top bar is hidden until
        // at least two lists arrive.
        setMultilistSpinnerDataset();

        // Attach the selection listener with a delay
        Handler delayedHandler=new Handler();
        // Selections made before the listener is set reach no listener, so they neither save a
        // preference nor refill the adapter.
        delayedHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMultilistSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Valid because the spinner adapter was built from mMultilists in the same
                        // sorted order.
                        String selectedMultilistId = mMultilists.get(position).getId();
                        // Saved so later data events and spinner rebuilds filter and select by
                        // this list.
                        mPrefs.edit().putString(PREF_CURRENT_ACTIVE_MULTILIST,selectedMultilistId).apply();

                        //refresh active items
                        mAdapter.clear();
                        // Refills from the local cache. Example: cache holds A (list 1), B (list
                        // 2, deleted), C (list 2); choosing list 2 leaves only C in the adapter.
                        for(WearableGroceryItem item:mAllGroceryItems){
                            if(!item.isDeleted() && item.getListId().equals(selectedMultilistId))
                                mAdapter.add(item);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        }, 500);


        // Each row handles its own taps in Adapter.onBindViewHolder.
        mListView.setAdapter(mAdapter);
       mListView.setClickListener(new WearableListView.ClickListener() {
           @Override
           public void onClick(WearableListView.ViewHolder viewHolder) {
               Integer tag = (Integer) viewHolder.itemView.getTag();
           }

           @Override
           public void onTopEmptyRegionClick() {
           }
       });


        // Callbacks below run only after connect() is called in onStart; the Wearable API is the
        // only API added.
        mGoogleApiClient= new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        Log.d(TAG, "onConnected(): " + bundle);
                        // Registered after connection; every event is routed by the path prefix of
                        // its data item.
                        Wearable.DataApi.addListener(mGoogleApiClient, new DataApi.DataListener() {
                            @Override
                            public void onDataChanged(DataEventBuffer dataEvents) {
                                Log.d(TAG, "onDataChanged()");
                                for (DataEvent event : dataEvents) {
                                    // Only TYPE_CHANGED events alter state; the TYPE_DELETED
                                    // branch leaves the lists as they are.
                                    if (event.getType() == DataEvent.TYPE_CHANGED) {
                                        // DataItem changed
                                        DataItem item = event.getDataItem();
                                        if (item.getUri().getPath().startsWith("/buy/")) {
                                            // The keys read here are the same ones updateBuyItem
                                            // writes, so an item sent from the watch reads back
                                            // with identical fields.
                                            DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();
                                            WearableGroceryItem wItem = new WearableGroceryItem();
                                            wItem.setId(dataMap.getString("com.belleria.cinnamon.id"));
                                            wItem.setListId(dataMap.getString("com.belleria.cinnamon.list_id"));
                                            wItem.setName(dataMap.getString("com.belleria.cinnamon.name"));
                                            wItem.setChecked(dataMap.getBoolean("com.belleria.cinnamon.checked"));
                                            wItem.setDeletedFlag(dataMap.getBoolean("com.belleria.cinnamon.deleted"));
                                            wItem.setAmountText(dataMap.getString("com.belleria.cinnamon.amount_text"));
                                            wItem.setModifiedMillis(dataMap.getLong("com.belleria.cinnamon.mod_ms"));
                                            wItem.setIncrementingSortValue(dataMap.getInt("com.belleria.cinnamon.item_incrementing_sort_value"));

                                            // The cache is updated first, for deleted and
                                            // other-list items too, so a later list switch sees
                                            // the latest state.
                                            add(wItem);
                                            if(!wItem.isDeleted()){
                                                // Read on every event, so a spinner choice made a
                                                // moment earlier already governs filtering.
                                                String currentActiveMultilistId=mPrefs.getString(PREF_CURRENT_ACTIVE_MULTILIST,"");
                                                // Example: with list "L1" active, an item now in
                                                // "L2" is removed from the adapter if shown, which
                                                // covers an item moved between lists.
                                                if(wItem.getListId().equals(currentActiveMultilistId))
                                                    mAdapter.add(wItem);
                                                else
                                                    mAdapter.delete(wItem);
                                            }else{
                                                mAdapter.delete(wItem);
                                            }
                                        }else if(item.getUri().getPath().startsWith("/multilists/")){
                                            DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();
                                            WearableMultilist wList= new WearableMultilist();
                                            wList.setId(dataMap.getString("com.belleria.cinnamon.multilist_id"));
                                            wList.setName(dataMap.getString("com.belleria.cinnamon.multilist_name"));
                                            wList.setSortValue(dataMap.getInt("com.belleria.cinnamon.multilist_sort_value"));
                                            // Each multilist event replaces its list by id, and the
                                            // spinner adapter is then rebuilt from the re-sorted
                                            // list.
                                            for(WearableMultilist l:new ArrayList<>(mMultilists)) if(l.getId().equals(wList.getId())) mMultilists.remove(l);
                                            // The loop above walks a copy, so removing from
                                            // mMultilists during iteration does not throw
                                            // ConcurrentModificationException; the replace-by-id
                                            // keeps every id in mMultilists unique.
                                            mMultilists.add(wList);
                                            // Re-sorts, rebuilds the spinner and reselects the
                                            // saved list; the branch below may then replace that
                                            // saved list with a new active one.
                                            setMultilistSpinnerDataset();
                                            // This flag marks the list the phone treats as active,
                                            // which overrides the watch's saved choice.
                                            if(dataMap.getBoolean("com.belleria.cinnamon.multilist_is_active_one")){
                                                //new active list. set preference and select it in the spinner
                                                mPrefs.edit().putString(PREF_CURRENT_ACTIVE_MULTILIST,wList.getId()).apply();
                                                // Finds the list's position in the freshly sorted
                                                // mMultilists, which matches the spinner order.
                                                // Example: sorted [A(1), B(3), C(5)] with B active
                                                // gives setSelection(1).
                                                int count=0;
                                                for(WearableMultilist l:mMultilists){
                                                    if (l.getId().equals(wList.getId())){
                                                        mMultilistSpinner.setSelection(count);
                                                        break;
                                                    }
                                                    count++;
                                                }
                                                // items that came before the active list was known are asked for again
                                                requestData();
                                            }


                                        }
                                    } else if (event.getType() == DataEvent.TYPE_DELETED) {
                                        // DataItem deleted
                                    }
                                }
                            }
                        });

                        //Wearable message api listener to find out if phone wants to resend data.
                        Wearable.MessageApi.addListener(mGoogleApiClient, new MessageApi.MessageListener() {
                            @Override
                            public void onMessageReceived(MessageEvent messageEvent) {
                                // Only an exact path match triggers a resend request; other
                                // message paths are ignored.
                                if(messageEvent.getPath().equals("tell_wear_to_request_data")){
                                    //phone wants to resend data
                                    requestData();
                                }
                            }
                        });

                        // Each connection asks for items and lists with two separate messages,
                        // "wearable_data_request" and "wearable_multilist_request".
                        requestData();
                        requestMultilists();

                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        Log.d(TAG, "onConnectionSuspended(): " + i);
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        Log.d(TAG, "onConnectionFailed(): " + connectionResult);
                    }
                })
                .addApi(Wearable.API)
                .build();


    }

    /**
     * Sorts mMultilists in place, builds a new spinner adapter over it and restores the saved
     * selection, updating the top bar visibility first.
     */
    private void setMultilistSpinnerDataset(){
        setTopBarVisibility();

        Collections.sort(mMultilists, new Comparator<WearableMultilist>() {
            @Override
            public int compare(WearableMultilist o1, WearableMultilist o2) {
                // Ascending by sort value. Example: values 2 and 5 give -3, so the list with 2
                // comes first.
                return o1.getSortValue()-o2.getSortValue();
            }
        });
        mMultilistAdapter= new MultilistAdapter(this,R.layout.wear_spinner,mMultilists);
        mMultilistAdapter.setDropDownViewResource(R.layout.wear_spinner_dropdown_item);
        // A new adapter starts at position 0, so the saved list has to be selected again below.
        mMultilistSpinner.setAdapter(mMultilistAdapter);
        // A new adapter starts at position 0, so the saved list is selected again.
        String savedMultilistId=mPrefs.getString(PREF_CURRENT_ACTIVE_MULTILIST,"");
        // Because ids in mMultilists are unique, at most one position matches; with no match the
        // spinner stays at position 0.
        for(int i=0;i<mMultilists.size();i++) if(mMultilists.get(i).getId().equals(savedMultilistId)) mMultilistSpinner.setSelection(i);

    }

    /**
     * The bar is only worth showing with two or more lists; with zero or one there is nothing to
     * choose.
     */
    private void setTopBarVisibility(){
        if(mMultilists.size()>1)
            mMultilistSpinnerContainer.setVisibility(View.VISIBLE);
        else
            mMultilistSpinnerContainer.setVisibility(View.GONE);
    }

    /**
     * Asks every connected node to resend item data. await() blocks, so the node lookup runs on a
     * new thread rather than the UI thread.
     */
    private void requestData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).await();
                for(Node node : nodes.getNodes()) {
                    // The message carries no payload, only the path; the callback logs without
                    // checking the send status.
                    Wearable.MessageApi.sendMessage(mGoogleApiClient, node.getId(), "wearable_data_request", null).setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {
                        @Override
                        public void onResult(MessageApi.SendMessageResult sendMessageResult) {
                            Log.i(TAG, "wearable_data_request Message Sent");
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * Same shape as requestData, but the path asks the phone for its lists instead of items.
     */
    private void requestMultilists() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).await();
                for(Node node : nodes.getNodes()) {
                    Wearable.MessageApi.sendMessage(mGoogleApiClient, node.getId(), "wearable_multilist_request", null).setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {
                        @Override
                        public void onResult(MessageApi.SendMessageResult sendMessageResult) {
                            Log.i(TAG, "wearable_multilist_request Message Sent");
                        }
                    });
                }
            }
        }).start();

    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, "onStart()");
        // Paired with disconnect() in onStop; onConnected then registers listeners and requests
        // data.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop()");
        // Disconnecting on stop means no data events are handled while the activity is not
        // visible.
        mGoogleApiClient.disconnect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume()");
        // Refreshes items on return only when already connected; a fresh connection requests data
        // itself in onConnected.
        if(mGoogleApiClient.isConnected())
            requestData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause()");
    }

    @Override
    public void onEnterAmbient(Bundle ambientDetails) {
        super.onEnterAmbient(ambientDetails);
        // Repaints for ambient mode: clock shown, black background, white text.
        updateDisplay();
    }

    @Override
    public void onUpdateAmbient() {
        super.onUpdateAmbient();
        // Called periodically in ambient mode, so this keeps the clock text current.
        updateDisplay();
    }

    @Override
    public void onExitAmbient() {
        // Restores interactive colors and the top bar when leaving ambient mode.
        updateDisplay();
        super.onExitAmbient();
    }

    /**
     * Tells the adapter the mode so all rows rebind with matching colors, then swaps clock,
     * background and top bar. Example: at 9:05 in the evening the clock reads "21:05" in 24-hour
     * format and "9:05 PM" otherwise.
     */
    private void updateDisplay() {
        mAdapter.setAmbient(isAmbient());
        if (isAmbient()) {
            mClockTextView.setVisibility(View.VISIBLE);
            if (DateFormat.is24HourFormat(this)) {
                mClockTextView.setText(new SimpleDateFormat("H:mm", Locale.getDefault()).format(new Date()));
            } else {
                mClockTextView.setText(new SimpleDateFormat("h:mm a", Locale.getDefault()).format(new Date()));
            }

            mContainerView.setBackgroundColor(getResources().getColor(android.R.color.black));
            // The spinner bar is hidden in ambient mode whatever the number of lists.
            mMultilistSpinnerContainer.setVisibility(View.GONE);
        } else {
            mClockTextView.setVisibility(View.GONE);
            // Clearing the background removes the black set in ambient mode.
            mContainerView.setBackground(null);
            // Leaving ambient restores the bar according to the list count rather than forcing it
            // visible.
            setTopBarVisibility();
        }
    }

    /**
     * Merges by id: a known item is updated in place and keeps its position, including its deleted
     * flag; an unknown one is appended. The cache is never sorted.
     */
    public void add(WearableGroceryItem item){
        //check if already added.
        boolean alreadyAdded=false;
        for(WearableGroceryItem addedItem: mAllGroceryItems){
            if(addedItem.getId().equals(item.getId())) {
                alreadyAdded = true;
                addedItem.setModifiedMillis(item.getModifiedMillis());
                addedItem.setName(item.getName());
                addedItem.setListId(item.getListId());
                addedItem.setChecked(item.isChecked());
                addedItem.setDeletedFlag(item.isDeleted());
                addedItem.setAmountText(item.getAmountText());
                addedItem.setModifiedMillis(item.getModifiedMillis());
                addedItem.setIncrementingSortValue(item.getIncrementingSortValue());
                break;
            }
        }
        if(!alreadyAdded)
            mAllGroceryItems.add(item);
    }

     /**
      * Publishes the item as a data item at "/buy/" followed by its id, using the keys
      * onDataChanged reads, so the phone can pick up the change.
      */
     private void updateBuyItem(WearableGroceryItem item){
        PutDataMapRequest putDataMapReq = PutDataMapRequest.create("/buy/"+item.getId());
        putDataMapReq.getDataMap().putString("com.belleria.cinnamon.id", item.getId());
        putDataMapReq.getDataMap().putString("com.belleria.cinnamon.list_id",item.getListId());
        putDataMapReq.getDataMap().putString("com.belleria.cinnamon.name",item.getName());
        putDataMapReq.getDataMap().putString("com.belleria.cinnamon.amount_text",item.getAmountText());
        putDataMapReq.getDataMap().putBoolean("com.belleria.cinnamon.checked", item.isChecked());
        putDataMapReq.getDataMap().putBoolean("com.belleria.cinnamon.deleted", item.isDeleted());
        putDataMapReq.getDataMap().putLong("com.belleria.cinnamon.mod_ms",item.getModifiedMillis());
        putDataMapReq.getDataMap().putInt("com.belleria.cinnamon.item_incrementing_sort_value",item.getIncrementingSortValue());
        PutDataRequest putDataReq = putDataMapReq.asPutDataRequest();
        // putDataItem is asynchronous; the result arrives in the callback below.
        PendingResult<DataApi.DataItemResult> pendingResult = Wearable.DataApi.putDataItem(mGoogleApiClient, putDataReq);
        pendingResult.setResultCallback(new ResultCallback<DataApi.DataItemResult>() {
            @Override
            public void onResult(DataApi.DataItemResult dataItemResult) {
                // Only a success is logged; a failed put gives no further reaction here.
                if (dataItemResult.getStatus().isSuccess()) {
                    Log.d(TAG, "Data item set: " + dataItemResult.getDataItem().getUri());
                }
            }
        });
    }

    /**
     * Binds the visible items to rows of the watch list and keeps them ordered by incrementing
     * sort value after each add and checkbox change.
     */
    private final static class Adapter extends WearableListView.Adapter {
        private ArrayList<WearableGroceryItem> mDataset;
        private final Context mContext;
        private final LayoutInflater mInflater;
        /**
         * Read in onBindViewHolder to choose text and checkbox colors; changed through setAmbient.
         */
        boolean mIsAmbient=false;
        /**
         * Called after a user checkbox change so the activity can publish the item.
         */
        private ItemModifiedCallback mCallback;

        /**
         * Provide a reference to the type of views that you are using (custom ViewHolder)
         */
        public static class ItemViewHolder extends WearableListView.ViewHolder {
            private CheckBox mCheckBox;
            private View mItemTextContainer;
            private TextView mItemNameTextView;
            private TextView mItemAmountTextView;

            /**
             * Views are looked up once per holder, so each bind only sets values.
             */
            public ItemViewHolder(View itemView) {
                super(itemView);
                mCheckBox=((CheckBox) itemView.findViewById(R.id.wearable_list_item_CheckBox));
                mItemTextContainer=itemView.findViewById(R.id.wearable_list_item_text_Container);
                mItemNameTextView = (TextView) itemView
                        .findViewById(R.id.wearable_list_item_name_TextView);
                mItemAmountTextView= (TextView) itemView.findViewById(R.id.wearable_list_item_amount_TextView);
            }
        }

        /**
         * Lets the adapter report a user change without knowing how the activity sends it on.
         */
        public interface ItemModifiedCallback{
            public void itemModified(WearableGroceryItem item);
        }

        // Provide a suitable constructor (depends on the kind of dataset)
        public Adapter(Context context, ArrayList<WearableGroceryItem> dataset,ItemModifiedCallback callback) {
            mContext=context;
            mInflater= LayoutInflater.from(context);
            mDataset = dataset;
            mCallback=callback;
        }

        //Inflating layout
        @Override
        public WearableListView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {            return new ItemViewHolder(mInflater.inflate(R.layout.wear_list_item, null));
        }

        // Binding data
        @Override
        public void onBindViewHolder(final WearableListView.ViewHolder holder, int position) {
            // Each bind sets colors by mode, the amount line, the tap handling and the checkbox
            // state, in that order.
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final CheckBox checkBox= itemHolder.mCheckBox;
            TextView itemNameTV=itemHolder.mItemNameTextView;
            TextView itemAmountTV=itemHolder.mItemAmountTextView;
            itemHolder.mItemNameTextView.setText(mDataset.get(position).getName());
            if(mIsAmbient){
                itemNameTV.setTextColor(mContext.getResources().getColor(R.color.white));
                itemAmountTV.setTextColor(mContext.getResources().getColor(R.color.white));
                // setButtonTintList exists from API 21; older devices keep the default checkbox
                // tint.
                if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.LOLLIPOP){
                    checkBox.setButtonTintList(mContext.getResources().getColorStateList(R.color.color_checkbox_light));

                }
            }else{
                itemNameTV.setTextColor(mContext.getResources().getColor(R.color.black));
                itemAmountTV.setTextColor(mContext.getResources().getColor(R.color.black));
                if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.LOLLIPOP) {
                    checkBox.setButtonTintList(mContext.getResources().getColorStateList(R.color.color_checkbox_dark));
                }
            }

            // Trimming hides whitespace-only amounts. Example: "  " hides the view, while "2 kg"
            // shows it.
            if(mDataset.get(position).getAmountText().trim().length()>0) {
                itemAmountTV.setVisibility(View.VISIBLE);
                itemAmountTV.setText(mDataset.get(position).getAmountText());
            }else {
                itemAmountTV.setVisibility(View.GONE);
                itemAmountTV.setText("");
            }


            // A tap on the text toggles the checkbox, so it goes through the same change listener
            // as a tap on the box itself.
            itemHolder.mItemTextContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBox.setChecked(!checkBox.isChecked());
                }
            });


            //remove listener and reset the checked value (eliminates recycled view bug)
            checkBox.setOnCheckedChangeListener(null);


            // The stored value is applied while no listener is attached, so binding is never taken
            // as a user change.
            checkBox.setChecked(mDataset.get(position).isChecked());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Stamps the item with the current wall-clock time, stores the new checked
                    // state and re-sorts before the activity publishes it.
                    WearableGroceryItem item=mDataset.get(position);
                    item.setModifiedMillis(Calendar.getInstance().getTimeInMillis());

                    item.setChecked(isChecked);
                    sort();

                    // inform activity of item changed.
                    mCallback.itemModified(item);

                }
            });
            // Stores the bound position on the row view.
            holder.itemView.setTag(position);

        }


        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        /**
         * Rebinds every row so the new mode's colors are applied.
         */
        public void setAmbient(boolean ambient){
            mIsAmbient=ambient;
            notifyDataSetChanged();
        }
        public ArrayList<WearableGroceryItem> getDataset() {
            return mDataset;
        }

        public void setDataset(ArrayList<WearableGroceryItem> dataset) {
            mDataset = dataset;
        }

         /**
          * Linear search by id that skips null entries and null ids; returns null when nothing
          * matches.
          */
         public WearableGroceryItem getItem(String id){
            for(WearableGroceryItem item:mDataset){
                if(item!=null && item.getId()!=null && item.getId().equals(id))
                    return item;
            }
            return null;
        }

        /**
         * Merges by id like the activity's add, but also re-sorts and refreshes the list. Both
         * callers pass only non-deleted items, so the deleted flag is not copied here.
         */
        public void add(WearableGroceryItem item){
            //check if already added.
            boolean alreadyAdded=false;
            for(WearableGroceryItem addedItem: mDataset){
                if(addedItem.getId().equals(item.getId())) {
                    alreadyAdded = true;
                    addedItem.setModifiedMillis(item.getModifiedMillis());
                    addedItem.setName(item.getName());
                    addedItem.setListId(item.getListId());
                    addedItem.setChecked(item.isChecked());
                    addedItem.setAmountText(item.getAmountText());
                    addedItem.setModifiedMillis(item.getModifiedMillis());
                    addedItem.setIncrementingSortValue(item.getIncrementingSortValue());

                    sort();
                    notifyDataSetChanged();
                    break;
                }
            }
            if(!alreadyAdded) {
                mDataset.add(item);
                sort();
                notifyDataSetChanged();
            }

        }

        /**
         * Removes the first item with a matching id; the break right after remove keeps the
         * for-each from going on over a list it just changed.
         */
        public void delete(WearableGroceryItem item){
            for(WearableGroceryItem addedItem: mDataset){
                if(addedItem.getId().equals(item.getId())) {
                    mDataset.remove(addedItem);
                    notifyDataSetChanged();
                    break;
                }
            }

        }

        /**
         * Empties the visible list before the spinner listener refills it for the chosen list.
         */
        public void clear(){
            mDataset.clear();
            notifyDataSetChanged();
        }

        /**
         * Ascending by incrementing sort value; Collections.sort is stable, so equal values keep
         * their current order. Example: values 3, 1, 2 end up as 1, 2, 3.
         */
        public void sort(){
            Collections.sort(mDataset, new Comparator<WearableGroceryItem>() {
                @Override
                public int compare(WearableGroceryItem lhs, WearableGroceryItem rhs) {
                    return lhs.getIncrementingSortValue()-rhs.getIncrementingSortValue();
                }
            });
        }
    }

    /**
     * Spinner adapter for lists; the activity uses the List constructor, which hands the list to
     * ArrayAdapter for the rows and also keeps a separate copy in mDataset.
     */
    private static final class MultilistAdapter extends ArrayAdapter<WearableMultilist> {

        ArrayList<WearableMultilist> mDataset;

        public MultilistAdapter(Context context, int resource) {
            super(context, resource);
        }

        public MultilistAdapter(Context context, int resource, int textViewResourceId) {
            super(context, resource, textViewResourceId);
        }

        public MultilistAdapter(Context context, int resource, WearableMultilist[] objects) {
            super(context, resource, objects);
        }

        public MultilistAdapter(Context context, int resource, int textViewResourceId, WearableMultilist[] objects) {
            super(context, resource, textViewResourceId, objects);
        }

        public MultilistAdapter(Context context, int resource, List<WearableMultilist> objects) {
            super(context, resource, objects);
            // A new ArrayList copy, so later changes to mDataset do not touch the caller's list.
            mDataset= new ArrayList<>(objects);
        }

        public MultilistAdapter(Context context, int resource, int textViewResourceId, List<WearableMultilist> objects) {
            super(context, resource, textViewResourceId, objects);
        }

        /**
         * Appends to the mDataset copy rather than calling ArrayAdapter.add, then notifies the
         * spinner.
         */
        @Override
        public void add(WearableMultilist object) {
            mDataset.add(object);
            notifyDataSetChanged();
        }


    }
}
